/*
 * Small shared helpers of the craftsman module.
 */
package com.zf.craftsman.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * Converts a size in dp to pixels for the screen density of the given context, rounded.
     */
    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
