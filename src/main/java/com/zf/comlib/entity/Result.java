/*
 * Common head of every server reply: code ("1" = success), msg and status. Subclasses declare
 * their own data payload, so data is not declared here.
 */
package com.zf.comlib.entity;

public class Result {
    private String code;
    private String msg;
    private String status;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
