/*
 * Reply of the app version check: code "1" when a newer version exists, with its download url
 * and what changed.
 */
package com.zf.comlib.entity;

public class CheckUpdate extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String content;

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
