/*
 * Converts density-independent pixels to screen pixels for the current display.
 */
package com.zf.comlib.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
