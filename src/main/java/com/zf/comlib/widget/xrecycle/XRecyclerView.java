/*
 * RecyclerView with pull-to-refresh, load-more and header rows. The adapter set by the caller is
 * wrapped: row 0 is the refresh header, then the views from addHeaderView, then the caller's
 * items, then one foot row that shows the foot view while more is loading. Positions seen by
 * holders therefore include getHeadersCounts() rows. Every change of the caller's adapter redraws
 * the whole list and swaps it with the empty view when there is nothing to show.
 */
package com.zf.comlib.widget.xrecycle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = -1000;
    private static final int TYPE_FOOTER = -1001;
    private static final int TYPE_HEADER = -2000;//头部 i 的类型为 TYPE_HEADER - i

    private final List<View> mHeaderViews = new ArrayList<>();
    private final RefreshHeader mRefreshHeader;
    private final FrameLayout mFootLayout;
    private View mFootView;
    private Adapter mAdapter;
    private WrapAdapter mWrapAdapter;
    private View mEmptyView;
    private LoadingListener mLoadingListener;
    private BindHeadListener mBindHeadListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMore;
    private boolean mHeadEmpty = true;
    private int mRefreshProgressStyle;
    private float mLastY = -1;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Range notifications are redrawn in full as well, so their positions never need the
            // header offset.
            mWrapAdapter.notifyDataSetChanged();
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new RefreshHeader(context);
        mFootLayout = new FrameLayout(context);
        mFootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar loading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int pad = mRefreshHeader.mTriggerHeight / 6;
        loading.setPadding(pad, pad, pad, pad);
        setFootView(loading);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();

        /**
         * Called as a refresh starts, before onRefresh.
         */
        void onRefreshStart();
    }

    public interface BindHeadListener {
        /**
         * Binds header row posstion (0 for the first view given to addHeaderView).
         */
        void onBindViewHolder(SimpleViewHolder holder, int posstion);
    }

    public static class SimpleViewHolder extends ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mWrapAdapter = new WrapAdapter();
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        checkEmpty();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setBindHeadListener(BindHeadListener listener) {
        mBindHeadListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.mArrow.setImageResource(resId);
    }

    public void setLastRefreshTime(long time) {
        mRefreshHeader.setLastRefreshTime(time);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    /**
     * Replaces the view shown in the foot row while more items load.
     */
    public void setFootView(View view) {
        mFootView = view;
        mFootLayout.removeAllViews();
        mFootLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setVisibility(mLoadingMore ? VISIBLE : GONE);
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows before the first item: the refresh header plus the added header views.
     */
    public int getHeadersCounts() {
        return mHeaderViews.size() + 1;
    }

    /**
     * Redraws the list; with header views, isEmpty tells whether there is anything to show.
     */
    public void notifyDataSetChanged(boolean isEmpty) {
        mHeadEmpty = isEmpty;
        mWrapAdapter.notifyDataSetChanged();
        checkEmpty();
    }

    /**
     * Shows the refreshing header and calls onRefreshStart; the caller runs the request itself.
     */
    public void onActiviRefresh() {
        scrollToPosition(0);
        mRefreshHeader.refreshing();
        mLoadingListener.onRefreshStart();
    }

    public void refreshComplete() {
        mRefreshHeader.complete();
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        mFootView.setVisibility(GONE);
    }

    /**
     * Without header views the list is empty when the adapter has no items; with them the last
     * notifyDataSetChanged(boolean) decides.
     */
    private void checkEmpty() {
        if (mEmptyView == null || mAdapter == null) {
            return;
        }
        boolean empty = mHeaderViews.isEmpty() ? mAdapter.getItemCount() == 0 : mHeadEmpty;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // The refresh header is attached only while row 0 is on screen, i.e. at the top.
                if (mPullRefreshEnabled && mRefreshHeader.getParent() != null
                        && mRefreshHeader.onMove(deltaY / 2)) {
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (mPullRefreshEnabled && mRefreshHeader.release()) {
                    mLoadingListener.onRefreshStart();
                    mLoadingListener.onRefresh();
                }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mLoadingMore
                || mRefreshHeader.mState == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // Loads more once the foot row is reached, if the list is longer than the screen.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            mLoadingMore = true;
            mFootView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return getHeadersCounts() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeadersCounts()) {
                return TYPE_HEADER - (position - 1);
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return mAdapter.getItemViewType(position - getHeadersCounts());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = mRefreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = mFootLayout;
            } else if (viewType <= TYPE_HEADER) {
                view = mHeaderViews.get(TYPE_HEADER - viewType);
            } else {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }
            // Each of these rows owns a single view, so its holder must not be reused elsewhere.
            SimpleViewHolder holder = new SimpleViewHolder(view);
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int headers = getHeadersCounts();
            if (position >= headers && position < headers + mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, position - headers);
            } else if (position > 0 && position < headers && mBindHeadListener != null) {
                mBindHeadListener.onBindViewHolder((SimpleViewHolder) holder, position - 1);
            }
        }
    }

    /**
     * Pull-to-refresh header shared with EmptyView: an arrow (a spinner while refreshing) beside a
     * status line and the last refresh time. Its height follows the pull; pulled past
     * mTriggerHeight and released it starts refreshing.
     */
    static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE = 1;
        static final int STATE_REFRESHING = 2;
        final int mTriggerHeight;
        final ImageView mArrow;
        private final ProgressBar mProgress;
        private final TextView mStatus;
        int mState;
        private long mLastRefreshTime;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            mTriggerHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
            mArrow = new ImageView(context);
            mArrow.setImageResource(android.R.drawable.arrow_down_float);
            addView(mArrow);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(mProgress);
            mStatus = new TextView(context);
            mStatus.setGravity(Gravity.CENTER);
            mStatus.setPadding(mTriggerHeight / 6, 0, 0, 0);
            addView(mStatus);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        private void setState(int state) {
            mState = state;
            mArrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
            mArrow.setRotation(state == STATE_RELEASE ? 180 : 0);
            mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            String text = state == STATE_NORMAL ? "下拉刷新" : state == STATE_RELEASE ? "释放立即刷新" : "正在刷新...";
            if (mLastRefreshTime > 0) {
                text += "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                        .format(new Date(mLastRefreshTime));
            }
            mStatus.setText(text);
        }

        void setLastRefreshTime(long time) {
            mLastRefreshTime = time;
            setState(mState);
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(height, 0);
            setLayoutParams(lp);
        }

        /**
         * Opens or closes the header by delta px; returns true while it is pulled open.
         */
        boolean onMove(float delta) {
            int height = getLayoutParams().height;
            if (mState == STATE_REFRESHING || (height == 0 && delta <= 0)) {
                return false;
            }
            setVisibleHeight(height + (int) delta);
            setState(height + delta > mTriggerHeight ? STATE_RELEASE : STATE_NORMAL);
            return true;
        }

        /**
         * On lifting the finger: starts refreshing and returns true when pulled far enough,
         * otherwise closes the header.
         */
        boolean release() {
            if (mState == STATE_RELEASE) {
                refreshing();
                return true;
            }
            if (mState == STATE_NORMAL) {
                setVisibleHeight(0);
            }
            return false;
        }

        void refreshing() {
            setState(STATE_REFRESHING);
            setVisibleHeight(mTriggerHeight);
        }

        void complete() {
            setState(STATE_NORMAL);
            setVisibleHeight(0);
        }
    }
}
