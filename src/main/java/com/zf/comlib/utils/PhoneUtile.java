/*
 * Screen size in pixels and dp-to-pixel conversion for the current display.
 */
package com.zf.comlib.utils;

import android.content.Context;

public class PhoneUtile {

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
