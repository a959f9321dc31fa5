/*
 * Carries the top-level task categories shown as tabs of the nearby-task screen.
 */
package com.zf.comlib.entity;

import java.util.List;

public class NearTaskClassfiyTitleResult extends Result {
    private List<NearTaskClassfiyTitle> data;

    public List<NearTaskClassfiyTitle> getData() {
        return data;
    }

    public static class NearTaskClassfiyTitle {
        private int indus_id;
        private String indus_name;

        public int getIndus_id() {
            return indus_id;
        }

        public String getIndus_name() {
            return indus_name;
        }
    }
}
