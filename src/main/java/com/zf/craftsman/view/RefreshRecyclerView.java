/*
 * RecyclerView that tells its OnLoadMoreListener when a scroll comes to rest with the last item
 * shown, so the screen can load the next page.
 */
package com.zf.craftsman.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RefreshRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void loadMoreListener();
    }

    /**
     * Stays null until setOnLoadMoreListener is called, and while it is null, scroll changes are
     * ignored.
     */
    private OnLoadMoreListener mOnLoadMoreListener;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a scroll coming to rest counts, so the listener is not called over and over while
        // the list is still moving.
        if (state != SCROLL_STATE_IDLE || mOnLoadMoreListener == null) return;
        LayoutManager manager = getLayoutManager();
        // Only a LinearLayoutManager (or a subclass) is checked, and with any other manager
        // nothing is reported. The item count test keeps an empty list out: with 0 items the last
        // index would be -1. Example: with 20 items, a last visible position of 19 equals 20 - 1,
        // so the next page is asked for.
        if (manager instanceof LinearLayoutManager && manager.getItemCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == manager.getItemCount() - 1) {
            mOnLoadMoreListener.loadMoreListener();
        }
    }
}
