/*
 * Carries a list of NearTask records as the data payload of a Result. Each NearTask mixes int,
 * long and String fields with plain getters and setters.
 */
package com.zf.comlib.entity;

import java.util.List;

public class NearTaskResult extends Result {
    private List<NearTask> data;

    public List<NearTask> getData() {
        return data;
    }

    public void setData(List<NearTask> data) {
        this.data = data;
    }

    public static class NearTask {
        /**
         * distance, hire and task_status are ints, so an unset value reads as 0, and code that
         * treats 0 as a real distance or status cannot tell it from a missing one.
         */
        private int distance;
        private int hire;
        private String task_id;
        private String task_title;
        private int task_status;
        /**
         * task_cash is a String while hire and distance are ints, so the two kinds need different
         * handling.
         */
        private String task_cash;
        /**
         * start_time is a long rather than a String as in the other records, so it can hold values
         * beyond int range; its unit is not fixed here.
         */
        private long start_time;
        /**
         * Kept under this exact name and separate from task_id; its accessors are
         * getTasdistancek_id and setTasdistancek_id.
         */
        private String tasdistancek_id;

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setHire(int hire) {
            this.hire = hire;
        }

        public int getHire() {
            return hire;
        }

        public int getDistance() {
            return distance;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public String getTask_cash() {
            return task_cash;
        }

        public void setTask_cash(String task_cash) {
            this.task_cash = task_cash;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public String getTasdistancek_id() {
            return tasdistancek_id;
        }

        public void setTasdistancek_id(String tasdistancek_id) {
            this.tasdistancek_id = tasdistancek_id;
        }
    }
}
