/*
 * Carries a single IndEntity, not a list, as the data payload of a Result; the entity holds bond
 * and franchise_fee as Strings.
 */
package com.zf.comlib.entity;

public class IndResult extends Result {
    /**
     * Null until setData is called.
     */
    private IndEntity data;

    public IndEntity getData() {
        return data;
    }

    public void setData(IndEntity data) {
        this.data = data;
    }

    public static class IndEntity {
        private String bond;
        private String franchise_fee;

        public String getBond() {
            return bond;
        }

        public void setBond(String bond) {
            this.bond = bond;
        }

        public String getFranchise_fee() {
            return franchise_fee;
        }

        public void setFranchise_fee(String franchise_fee) {
            this.franchise_fee = franchise_fee;
        }
    }
}
