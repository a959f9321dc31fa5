/*
 * Shows the current user's transaction details as a paged list with pull-to-refresh and load-more.
 * onCreate configures the list and empty view, registers the activity as loading listener on both,
 * and starts the first load with the progress text shown. onRefresh and onLoadMore adjust the
 * shared page index before calling LoadData. Its callback merges the page into mItems through
 * showContent; on failure it rolls the page index back and keeps the list visible only if items
 * remain. After each successful response, and on failure, both widgets are told refreshComplete so
 * their pull indicators stop.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.TransactionResult;
import com.zf.comlib.storage.PreferenceManager;
import com.zf.comlib.widget.xrecycle.EmptyView;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.DetailAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 交易列表
 */
public class TradingActivity extends AppCompatActivity implements
        XRecyclerView.LoadingListener {
    /**
     * Preferences key holding when this screen last began a refresh; onRefreshStart reads it and
     * then overwrites it.
     */
    private static String REFRESH_TIME = "REFRESH_TIME_TradingActivity";
    @BindView(R.id.my_recycler_view)
    XRecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    @BindView(R.id.recycleview_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.loading_progress)
    TextView loadingProgress;
    /**
     * Page number sent to the service, starting at 1. onRefresh resets it, onLoadMore raises it,
     * and a failed load-more lowers it again.
     */
    private int mPageIndex = 1;
    private int mPageCount = 10;
    /**
     * Accumulates the rows of all pages loaded since the last refresh that returned data, and is
     * what gets passed to the adapter.
     */
    private List<TransactionResult.TransactionEntity> mItems = new ArrayList<TransactionResult.TransactionEntity>();
    DetailAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_trading);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // The same listener is also given to the empty view below, so both widgets call back into
        // this activity.
        mRecyclerView.setLoadingListener(this);

        mRecyclerView.setEmptyView(mEmptyView);
        mEmptyView.setLoadingListener(this);

        mAdapter = new DetailAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // First load: page 1, not load-more, with the progress text shown until the callback
        // arrives.
        LoadData(false, true);
    }

    /**
     * isLoadMore decides whether the page is appended or replaces the rows; isFirst only controls
     * whether the progress text is shown. The caller must set the page index before calling.
     */
    public void LoadData(final boolean isLoadMore, final boolean isFirst) {
        if (isFirst) {
            showProgress();
        }

        Api.getCraftsmanService(this).payDetails(
                Cache.getInstance(this).getUser().getUid(), mPageIndex, mPageCount)
                .enqueue(new Callback<TransactionResult>() {
                    @Override
                    public void onResponse(Call<TransactionResult> call, Response<TransactionResult> response) {
                        Log.e("com.zf.craftsman","成功");
                        if (!response.isSuccessful()) {
                            Toast.makeText(TradingActivity.this, "获取交易明细失败", Toast.LENGTH_SHORT).show();
                            // Reuses the failure path so an unsuccessful status also rolls back
                            // the page index on load-more; t is null here.
                            onFailure(call, null);
                        } else {
                            showContent(response.body(), isLoadMore);
                            mRecyclerView.refreshComplete();
                            mEmptyView.refreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResult> call, Throwable t) {
                        if (isLoadMore) {
                            mPageIndex--; // the page not loaded is asked for again on the next load-more
                            mRecyclerView.loadMoreComplete();
                        }
                        mRecyclerView.refreshComplete();
                        mEmptyView.refreshComplete();
                        // After a failure the list stays visible if earlier pages are still held;
                        // otherwise the empty view is shown.
                        bindView(mItems.size() > 0);
                    }
                });
    }

    private void showProgress() {
        loadingProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    public void showContent(TransactionResult result, boolean isLoadMore) {
        if (result == null) {
            bindView(false);
            return;
        }
        List<TransactionResult.TransactionEntity> resultItems = result.getData();

        // Load-more appends even when the page is empty and still marks the list as having data.
        // For example, with 10 rows held and an empty page 2, the 10 rows stay shown.
        if (isLoadMore) {
            if (resultItems != null && resultItems.size() > 0) {
                mItems.addAll(resultItems);
            }
            mRecyclerView.loadMoreComplete();
            mAdapter.setDatas(mItems);
            mAdapter.notifyDataSetChanged();
            bindView(true);
        } else {
            // A refresh replaces the rows only when the new page has data. An empty or null page
            // shows the empty view but leaves the old rows in mItems.
            if (resultItems != null && resultItems.size() > 0) {
                Log.e("", mItems.size() + "数据不为空" + resultItems.size());
                if (mItems != null && mItems.size() > 0) {
                    mItems.clear();
                }
                mItems.addAll(resultItems);
                Log.e("", mItems.size() + "数据不为空" + resultItems.size());
                mAdapter.setDatas(mItems);
                mAdapter.notifyDataSetChanged();
                bindView(true);
            } else {
                Log.e("", "数据为空" + (resultItems == null ? 0 : resultItems.size()));
                bindView(false);
            }
        }
    }

    public void bindView(boolean hasData) {
        if (hasData) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        loadingProgress.setVisibility(View.GONE);
    }

    @OnClick(R.id.left_bt)
    public void onClick(View actionView) {
        switch (actionView.getId()) {

            case R.id.left_bt:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, so its response replaces the rows rather than
        // appending to them.
        mPageIndex = 1;
        LoadData(false, false);
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        LoadData(true, false);
    }

    /**
     * Reads the previous refresh time, defaulting to now when none is stored, then saves now and
     * shows the previous value. On the very first refresh both values are the current time.
     */
    @Override
    public void onRefreshStart() {
        long refreshTime = PreferenceManager.getInstance(this).getLong(
                REFRESH_TIME, System.currentTimeMillis());
        PreferenceManager.getInstance(this).putLong(REFRESH_TIME,
                System.currentTimeMillis());
        mRecyclerView.setLastRefreshTime(refreshTime);
        mEmptyView.setLastRefreshTime(refreshTime);
    }
}
