/*
 * Placeholder shown by XRecyclerView in place of an empty list. It stacks a pull-to-refresh
 * header, an empty-state image and any children declared in XML, so an empty list can still be
 * pulled down to refresh; the LoadingListener gets onRefreshStart, then onRefresh.
 */
package com.zf.comlib.widget.xrecycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EmptyView extends LinearLayout {
    private final XRecyclerView.RefreshHeader mRefreshHeader;
    private final ImageView mEmptyImg;
    private XRecyclerView.LoadingListener mLoadingListener;
    private float mLastY;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mRefreshHeader = new XRecyclerView.RefreshHeader(context);
        addView(mRefreshHeader);
        mEmptyImg = new ImageView(context);
        mEmptyImg.setImageResource(android.R.drawable.ic_menu_info_details);
        addView(mEmptyImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingListener(XRecyclerView.LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setEmptyImgVisibility(int visibility) {
        mEmptyImg.setVisibility(visibility);
    }

    public void setLastRefreshTime(long time) {
        mRefreshHeader.setLastRefreshTime(time);
    }

    /**
     * Shows the refreshing header and calls onRefreshStart; the caller runs the request itself.
     */
    public void onActiviRefresh() {
        mRefreshHeader.refreshing();
        mLoadingListener.onRefreshStart();
    }

    public void refreshComplete() {
        mRefreshHeader.complete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The header follows the finger at half speed.
                mRefreshHeader.onMove((event.getRawY() - mLastY) / 2);
                mLastY = event.getRawY();
                break;
            default:
                if (mRefreshHeader.release()) {
                    mLoadingListener.onRefreshStart();
                    mLoadingListener.onRefresh();
                }
        }
        return true;
    }
}
