/*
 * Reply of the may-I-bid check; only code and msg are read.
 */
package com.zf.comlib.entity;

public class TouBiaoResult extends Result {
}
