/*
 * Carries a list of BuildingSite records as the data payload of a Result.
 */
package com.zf.comlib.entity;

import java.util.List;

public class OnlineResult extends Result {
    private List<BuildingSite> data;

    public List<BuildingSite> getData() {
        return data;
    }

    public void setData(List<BuildingSite> data) {
        this.data = data;
    }
}
