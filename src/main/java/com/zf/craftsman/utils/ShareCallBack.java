/*
 * Reports the outcome of a share made through the share dialog: the channel and status codes
 * returned by the share library (extras "extra_show_channel" and "extra_share_status").
 */
package com.zf.craftsman.utils;

import android.util.Log;

public class ShareCallBack {

    private static final String TAG = "ShareCallBack";

    public void onShareCallback(int channel, int status) {
        String target;
        switch (channel) {
            case 1: target = "微信好友"; break;
            case 2: target = "微信朋友圈"; break;
            case 4: target = "新浪微博"; break;
            case 8: target = "QQ"; break;
            case 16: target = "QQ空间"; break;
            default: target = "其它(" + channel + ")"; break;
        }
        switch (status) {
            case 1: Log.i(TAG, "分享到" + target + "成功"); break;
            case 2: Log.e(TAG, "分享到" + target + "失败"); break;
            case 3: Log.i(TAG, "分享到" + target + "已取消"); break;
            default: Log.e(TAG, "分享到" + target + "出错: " + status); break;
        }
    }
}
