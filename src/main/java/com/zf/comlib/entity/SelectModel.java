/*
 * Carries a list of selectable options (id and name) as the data payload of a Result. DataBean is
 * also built locally and passed between screens as Gson JSON.
 */
package com.zf.comlib.entity;

import java.util.List;

public class SelectModel extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
