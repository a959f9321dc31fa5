/*
 * Narrows the indicator of a TabLayout to the tab text: every tab view in the tab strip is given
 * the width of its text plus the given left/right margins, so the indicator, drawn under the
 * whole tab view, is as wide as the text.
 */
package com.zf.craftsman.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zf.craftsman.utils.CommonUtil;

public class TabIndicator {

    private final Context mContext;

    public TabIndicator(Context context) {
        mContext = context;
    }

    /**
     * Call after the TabLayout has been laid out; leftDip and rightDip are the margins in dp.
     */
    public void setIndicatorNone(TabLayout tabLayout, int leftDip, int rightDip) {
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        int left = CommonUtil.dip2px(mContext, leftDip);
        int right = CommonUtil.dip2px(mContext, rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            int width = 0;
            for (int j = 0; j < tabView.getChildCount(); j++) {
                View child = tabView.getChildAt(j);
                if (child instanceof TextView) {
                    width = child.getWidth();
                    if (width == 0) {
                        child.measure(0, 0);
                        width = child.getMeasuredWidth();
                    }
                }
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.width = width;
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
