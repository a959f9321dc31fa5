/*
 * Reply of a QQ or WeChat sign-in. Unlike Result its code is an int (1 = success); data holds the
 * signed-in User as the first element.
 */
package com.zf.comlib.entity;

import java.util.List;

public class OtherLoginResult {
    private int code;
    private String msg;
    private List<User> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<User> getData() {
        return data;
    }
}
