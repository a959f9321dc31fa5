/*
 * Reply of an SMS send: the sent verify_code comes beside code and msg, not inside data.
 */
package com.zf.comlib.entity;

public class SmsResult extends Result {
    private String verify_code;

    public String getVerify_code() {
        return verify_code;
    }
}
