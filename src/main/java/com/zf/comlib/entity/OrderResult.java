/*
 * Reply of a WeChat payment order, read with Gson: data holds the PayReq parameters, all Strings.
 * The key "package" is a Java keyword, so it is read into aboutPackage.
 */
package com.zf.comlib.entity;

import com.google.gson.annotations.SerializedName;

public class OrderResult extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepay_id;
        @SerializedName("package")
        private String aboutPackage;
        private String nonce_str;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getAboutPackage() {
            return aboutPackage;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
