/*
 * Reply of an SMS send: code and msg only; the server keeps the code it sent and checks it itself.
 */
package com.zf.comlib.entity;

public class SmsResult extends Result {
}
