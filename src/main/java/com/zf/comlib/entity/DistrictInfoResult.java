/*
 * Carries provinces or the cities of one province as the data payload of a Result; each entry is
 * an int id and a name.
 */
package com.zf.comlib.entity;

import java.util.List;

public class DistrictInfoResult extends Result {
    private List<DistrictInfo> data;

    public List<DistrictInfo> getData() {
        return data;
    }

    public static class DistrictInfo {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
