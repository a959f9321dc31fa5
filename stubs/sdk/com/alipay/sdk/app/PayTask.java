// Stand-in for the Alipay billing service (com.alipay.sdk.app.PayTask): no payment is ever made and no network
// is used. payV2 always answers unpaid: resultStatus 6001 (the user cancelled), with "result" and "memo" keys.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) { this.activity = activity; }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
