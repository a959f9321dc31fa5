/*
 * Carries the extra task filters (model, reward, time) as the data payload of a Result; each
 * filter holds its options, whose id is a numeric String.
 */
package com.zf.comlib.entity;

import java.util.List;

public class TaskOtherResult extends Result {
    private List<TaskOther> data;

    public List<TaskOther> getData() {
        return data;
    }

    public static class TaskOther {
        private List<TaskOtherOptions> options;

        public List<TaskOtherOptions> getOptions() {
            return options;
        }
    }

    public static class TaskOtherOptions {
        private String id;
        private String str;

        public String getId() {
            return id;
        }

        public String getStr() {
            return str;
        }
    }
}
