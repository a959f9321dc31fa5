/*
 * Reply of adding or updating a case: data holds the case_id the photos are then uploaded under.
 */
package com.zf.comlib.entity;

public class UpdateCaseResult extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String case_id;

        public String getCase_id() {
            return case_id;
        }
    }
}
