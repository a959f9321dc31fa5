/*
 * Reply of adding a building site or one of its stages: data holds the cons_id the photos are
 * then uploaded under.
 */
package com.zf.comlib.entity;

public class AddOnlinelistResult extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cons_id;

        public String getCons_id() {
            return cons_id;
        }
    }
}
