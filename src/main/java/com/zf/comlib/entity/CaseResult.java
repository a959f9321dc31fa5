/*
 * Carries a list of CaseInfo records as the data payload of a Result.
 */
package com.zf.comlib.entity;

import java.util.List;

public class CaseResult extends Result {
    private List<CaseInfo> data;

    public List<CaseInfo> getData() {
        return data;
    }

    public void setData(List<CaseInfo> data) {
        this.data = data;
    }
}
