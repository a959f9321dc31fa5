/*
 * Carries a list of FavoriteTaskEntity records as the data payload of a Result. Each entity is a
 * flat record of String properties, including task_cash and hire, with plain getters and setters.
 */
package com.zf.comlib.entity;

import java.util.List;

public class FavoriteTaskResult extends Result {

    /**
     * Null until setData is called; getData returns this same list, so edits made through it
     * change the result.
     */
    private List<FavoriteTaskEntity> data;

    /**
     * Static nested, so instances need no enclosing FavoriteTaskResult. Every field is a String,
     * so the caller must parse task_cash, hire or on_date before any arithmetic or comparison;
     * keep_type and obj_name are also left as raw text.
     */
    public static class FavoriteTaskEntity {
        private String f_id;
        private String keep_type;
        private String obj_name;
        private String on_date;
        private String task_id;
        private String task_cash;
        private String hire;
        private String task_title;

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getF_id() {
            return f_id;
        }

        public void setF_id(String f_id) {
            this.f_id = f_id;
        }

        public String getKeep_type() {
            return keep_type;
        }

        public void setKeep_type(String keep_type) {
            this.keep_type = keep_type;
        }

        public String getObj_name() {
            return obj_name;
        }

        public void setObj_name(String obj_name) {
            this.obj_name = obj_name;
        }

        public String getOn_date() {
            return on_date;
        }

        public void setOn_date(String on_date) {
            this.on_date = on_date;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTask_cash() {
            return task_cash;
        }

        public void setTask_cash(String task_cash) {
            this.task_cash = task_cash;
        }

        public String getHire() {
            return hire;
        }

        public void setHire(String hire) {
            this.hire = hire;
        }
    }

    public List<FavoriteTaskEntity> getData() {
        return data;
    }

    public void setData(List<FavoriteTaskEntity> data) {
        this.data = data;
    }
}
