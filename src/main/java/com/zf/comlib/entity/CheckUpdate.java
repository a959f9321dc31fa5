/*
 * Reply of the app version check; only the code is read.
 */
package com.zf.comlib.entity;

public class CheckUpdate extends Result {
}
