/*
 * Holds a list of BadBusiness records as the data payload of a Result subclass. Each record is a
 * flat set of String properties with plain getters and setters.
 */
package com.zf.comlib.entity;

import java.util.List;

public class BadBusinessResult extends Result {
    /**
     * Null until setData is called; getData returns this same list, not a copy, so changes made
     * through it show up here.
     */
    private List<BadBusiness> data;

    public List<BadBusiness> getData() {
        return data;
    }

    public void setData(List<BadBusiness> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a BadBusinessResult instance. All seven fields
     * are Strings, including pro_time and the id fields, so any parsing or arithmetic is left to
     * the caller.
     */
    public static class BadBusiness {
        private String p_id;
        private String pro_title;
        private String obj_id;
        private String pro_type;
        private String pro_desc;
        private String pro_time;
        private String task_title;

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getPro_title() {
            return pro_title;
        }

        public void setPro_title(String pro_title) {
            this.pro_title = pro_title;
        }

        public String getObj_id() {
            return obj_id;
        }

        public void setObj_id(String obj_id) {
            this.obj_id = obj_id;
        }

        public String getPro_type() {
            return pro_type;
        }

        public void setPro_type(String pro_type) {
            this.pro_type = pro_type;
        }

        public String getPro_desc() {
            return pro_desc;
        }

        public void setPro_desc(String pro_desc) {
            this.pro_desc = pro_desc;
        }

        public String getPro_time() {
            return pro_time;
        }

        public void setPro_time(String pro_time) {
            this.pro_time = pro_time;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }
    }
}
