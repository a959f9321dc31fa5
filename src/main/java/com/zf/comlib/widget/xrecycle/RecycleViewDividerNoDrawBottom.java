/*
 * RecycleViewDivider that leaves out the line under the last row on screen, so the bottom row of
 * the list has no divider under it. Collapsed rows at the end (an XRecyclerView footer that is not
 * loading) are passed over, so the line of the last real row is left out.
 */
package com.zf.comlib.widget.xrecycle;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public class RecycleViewDividerNoDrawBottom extends RecycleViewDivider {

    public RecycleViewDividerNoDrawBottom(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int last = parent.getChildCount() - 1;
        while (last >= 0 && parent.getChildAt(last).getHeight() == 0) {
            last--;
        }
        drawDividers(c, parent, last);
    }
}
