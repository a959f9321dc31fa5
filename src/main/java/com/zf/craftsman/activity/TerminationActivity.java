/*
 * Shows the current user's list of terminated business records, fetched once when the screen is
 * created. onCreate binds the views and sets up a vertical list with dividers, then getDummyDatas
 * sends an asynchronous request. Its callback routes the body through showContent, which picks
 * between the list and the empty view via showRecyclerView. A failure, a null body or an empty
 * list each end in the empty view, and every outcome hides the loading text.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.BadBusinessResult;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.TerminationAdapter;
import com.zf.craftsman.view.RefreshRecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 中止业务列表
 */
public class TerminationActivity extends AppCompatActivity {

    /**
     * This list and the swipe layout around it are shown or hidden together; no refresh listener
     * is attached here, so the list is loaded only once.
     */
    @BindView(R.id.my_recycler_view)
    RefreshRecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;//空视图
    @BindView(R.id.loading_progress)
    TextView loadingProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_termination);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Runs after ButterKnife.bind, because the callbacks later touch the bound views.
        getDummyDatas();
    }

    /**
     * Asks the craftsman service for the list belonging to the cached user's uid, with the fixed
     * argument "1". The callback runs later, so the result is handled in showContent rather than
     * returned.
     */
    public void getDummyDatas() {
        Api.getCraftsmanService(this).getBadBusinessList(Cache.getInstance(this).getUser().getUid(), "1")
                .enqueue(new Callback<BadBusinessResult>() {
                    @Override
                    public void onResponse(Call<BadBusinessResult> call, Response<BadBusinessResult> response) {
                        // A non-2xx HTTP status is treated like a network failure: a toast, then
                        // the empty view.
                        if (response.isSuccessful()) {
                            Toast.makeText(TerminationActivity.this, "获取列表成功", Toast.LENGTH_SHORT).show();
                            BadBusinessResult result = response.body();
                            showContent(result);
                        } else {
                            Toast.makeText(TerminationActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                            showRecyclerView(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BadBusinessResult> call, Throwable t) {
                        Toast.makeText(TerminationActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                        showRecyclerView(false);
                    }
                });
    }

    /**
     * Sets a fresh adapter on each call instead of updating an existing one. For example, a body
     * whose data holds three records shows three rows, while a null body or a null or empty data
     * list falls back to the empty view.
     */
    public void showContent(BadBusinessResult result) {
        if (result == null) {
            showRecyclerView(false);
            return;
        }
        List<BadBusinessResult.BadBusiness> list = result.getData();
        if (list != null && list.size() != 0) {
            mRecyclerView.setAdapter(new TerminationAdapter(list));
            showRecyclerView(true);
        } else {
            showRecyclerView(false);
        }
    }

    public void showRecyclerView(boolean visibale) {
        if (visibale) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            empty_ll.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
            empty_ll.setVisibility(View.VISIBLE);
        }
        // Whichever branch runs, the loading text is hidden, ending the loading state.
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Puts the screen into a loading-only state by hiding the list, the swipe layout and the empty
     * view.
     */
    private void showProgress() {
        loadingProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        empty_ll.setVisibility(View.GONE);
    }

    /**
     * Bound to the left button, which acts as back.
     */
    @OnClick({R.id.left_bt})
    public void onClick(View actionView) {
        switch (actionView.getId()) {

            case R.id.left_bt:
                onBackPressed();
                break;
        }
    }
}
