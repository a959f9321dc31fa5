/*
 * Reply type of a service call that nothing in the app makes; no payload is read.
 */
package com.zf.comlib.entity;

public class RongTokenResult extends Result {
}
