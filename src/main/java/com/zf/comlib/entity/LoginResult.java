/*
 * Carries the user record as the first element of a list, as the data payload of a Result.
 */
package com.zf.comlib.entity;

import java.util.List;

public class LoginResult extends Result {
    private List<User> data;

    public List<User> getData() {
        return data;
    }
}
