/*
 * Reply of an Alipay or balance payment order: data is the order string handed to PayTask.
 */
package com.zf.comlib.entity;

public class AliOrderResult extends Result {
    private String data;

    public String getData() {
        return data;
    }
}
