/*
 * Carries the task categories below one parent as the data payload of a Result. layer, check,
 * sunData and parentData are not sent by the server; the category picker fills them.
 */
package com.zf.comlib.entity;

import java.util.List;

/**
 * Reused by several category replies only through data; every reply field here is read by Gson
 * from keys of the same name, while the tree fields below stay at Java defaults until the picker
 * sets them.
 */
public class TaskClassify extends Result {
    /**
     * Stays null when the reply has no data key, so callers check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int indus_id;
        private int indus_pid;
        private String indus_name;
        /**
         * Defaults to 0, and check to false, because Gson leaves fields missing from the JSON at
         * their Java defaults.
         */
        private int layer;
        private boolean check;
        /**
         * Children are DataBean nodes of this same type, so categories can nest to any depth; null
         * until set.
         */
        private List<DataBean> sunData;
        /**
         * Points back up the tree, so with sunData it forms a cycle, and Gson cannot turn a linked
         * node into JSON without recursing endlessly.
         */
        private DataBean parentData;

        public int getIndus_id() {
            return indus_id;
        }

        public void setIndus_id(int indus_id) {
            this.indus_id = indus_id;
        }

        public int getIndus_pid() {
            return indus_pid;
        }

        public void setIndus_pid(int indus_pid) {
            this.indus_pid = indus_pid;
        }

        public String getIndus_name() {
            return indus_name;
        }

        public void setIndus_name(String indus_name) {
            this.indus_name = indus_name;
        }

        public int getLayer() {
            return layer;
        }

        public void setLayer(int layer) {
            this.layer = layer;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<DataBean> getSunData() {
            return sunData;
        }

        public void setSunData(List<DataBean> sunData) {
            this.sunData = sunData;
        }

        public DataBean getParentData() {
            return parentData;
        }

        public void setParentData(DataBean parentData) {
            this.parentData = parentData;
        }
    }
}
