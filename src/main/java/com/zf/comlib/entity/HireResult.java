/*
 * Carries the tasks the craftsman was hired for as the data payload of a Result. Every field is a
 * String; start_time is in seconds and task_status is numeric.
 */
package com.zf.comlib.entity;

import java.util.List;

public class HireResult extends Result {
    private List<Hire> data;

    public List<Hire> getData() {
        return data;
    }

    public static class Hire {
        private String task_id;
        private String task_title;
        private String truename;
        private String task_status;
        private String start_time;

        public String getTask_id() {
            return task_id;
        }

        public String getTask_title() {
            return task_title;
        }

        public String getTruename() {
            return truename;
        }

        public String getTask_status() {
            return task_status;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
