/*
 * Lists the user's bid tasks in a RecyclerView, and a two-option segmented toggle chooses which
 * list to fetch. Each fetch shows a loading label, then calls getBidTask on the craftsman service
 * with the cached user's uid. A good reply builds a fresh TaskAdapter, and anything else shows the
 * empty layout. The activity implements the adapter's binding and click interfaces itself: rows
 * are filled in onBindViewHolder, and taps come back to onItemClick, which opens the task's
 * details.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.TaskClassifyResult;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.TaskAdapter;
import com.zf.craftsman.utils.StringUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @describe 功能 -- 我的任务
 */

public class TaskManagerActivity extends AppCompatActivity implements TaskAdapter.IAdapter<TaskClassifyResult.TaskClassify>,
        TaskAdapter.OnItemClickListener {

    @BindView(R.id.loading_progress)
    TextView loadingProgress;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    @BindView(R.id.segmented2)
    SegmentedGroup mSegmentedGroup;
    @BindView(R.id.bid_winning)
    RadioButton mBidWinning;
    @BindView(R.id.bid_contend)
    RadioButton mBidContend;
    /**
     * A new instance replaces this on every successful load, and onItemClick reads rows from it,
     * so a position always refers to the latest list.
     */
    TaskAdapter<TaskClassifyResult.TaskClassify> mAdapter;

    LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_task_manager);
        ButterKnife.bind(this);

        /**
         * use a linear layout manager
         */
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that changes to its content do not change its own size, so it can
        // skip relayout of itself.
        mRecyclerView.setHasFixedSize(true);

        /**
         * 设置间隔线
         */
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        /**
         *默认选择我已中标
         */
        mSegmentedGroup.check(R.id.bid_winning);

        /**
         * 单选监听
         */
        mSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The winning option requests type "2" and the contending option requests type
                // "1". The initial load below uses the same "2".
                switch (checkedId) {
                    case R.id.bid_winning:
                        getBidTask("2");
                        break;

                    case R.id.bid_contend:
                        getBidTask("1");
                        break;
                }
            }
        });
        // The default check above happens before the listener is attached, so it starts no fetch.
        // This explicit call loads the default list exactly once.
        getBidTask("2");

    }

    /**
     * Every path ends in showRecyclerView, directly or through showContent, which hides the
     * loading label that showProgress turned on. Fast toggling can start overlapping requests, and
     * whichever reply arrives last decides what is shown.
     */
    private void getBidTask(String type) {
        showProgress();
        String uid = Cache.getInstance(this).getUser().getUid();
        Api.getCraftsmanService(this).getBidTask(uid, type).enqueue(new retrofit2.Callback<TaskClassifyResult>() {
            @Override
            public void onResponse(Call<TaskClassifyResult> call, Response<TaskClassifyResult> response) {
                // An HTTP error status is handled like a network failure: a toast, then the empty
                // view.
                if (!response.isSuccessful()) {
                    Toast.makeText(TaskManagerActivity.this, "拉取任务信息失败", Toast.LENGTH_SHORT).show();
                    showRecyclerView(false);
                    return;
                }
                TaskClassifyResult result = response.body();
                // Any body code other than "1" counts as a refusal, and the server's message is
                // shown in the toast.
                if (!"1".equals(result.getCode())) {
                    Toast.makeText(TaskManagerActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    showRecyclerView(false);
                    return;
                }
                showContent(result);
            }

            @Override
            public void onFailure(Call<TaskClassifyResult> call, Throwable t) {
                showRecyclerView(false);
                Toast.makeText(TaskManagerActivity.this, "拉取任务信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null result, null data or an empty list all fall back to the empty view. Only a non-empty
     * list creates an adapter, and the previous adapter is replaced rather than updated.
     */
    public void showContent(TaskClassifyResult taskClassifyResult) {
        if (taskClassifyResult == null) {
            showRecyclerView(false);
            return;
        }
        List<TaskClassifyResult.TaskClassify> datas = taskClassifyResult.getData();
        if (datas == null || datas.size() == 0) {
            showRecyclerView(false);
            return;
        }
        showRecyclerView(true);
        /**
         * specify an adapter
         */
        mAdapter = new TaskAdapter<TaskClassifyResult.TaskClassify>(this, datas);
        mAdapter.setmOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Only the loading label is visible; the list and the empty layout stay hidden until a reply
     * decides which one to show.
     */
    private void showProgress() {
        loadingProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        empty_ll.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the list and the empty layout ends up visible, and the loading label is
     * always hidden.
     */
    public void showRecyclerView(boolean hasData) {
        if (hasData) {
            mRecyclerView.setVisibility(View.VISIBLE);
            empty_ll.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            empty_ll.setVisibility(View.VISIBLE);
        }
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Called once per row with that row's entity. Every row shows the price block and hides the
     * type label, and StringUtils.getTaskState turns the numeric status into text.
     */
    @Override
    public void onBindViewHolder(TaskAdapter.ViewHolder viewHolder, TaskClassifyResult.TaskClassify entity) {
        viewHolder.nameTx.setText(entity.getTask_title());
        viewHolder.pricell.setVisibility(View.VISIBLE);
        viewHolder.typeTx.setVisibility(View.GONE);
        viewHolder.priceTx.setText(entity.getTask_cash());
        viewHolder.statusTx.setText(StringUtils.getTaskState(this, Integer.valueOf(entity.getTask_status())));
        viewHolder.statusTx.setTextColor(getResources().getColor(R.color.darkorange));
        // start_time is in seconds, so it is multiplied by 1000L before formatting. For example,
        // 1500000000 becomes 1500000000000 ms, and the long literal keeps this product from
        // overflowing int.
        viewHolder.timeTx.setText(getString(R.string.task_manager_time, DateUtil.getDay(entity.getStart_time() * 1000L)));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the current adapter's list, and only the task id is passed on to
        // TaskDetailsActivity.
        TaskClassifyResult.TaskClassify task = mAdapter.getEntity(position);
        TaskDetailsActivity.startTaskDetailsActivity(this, task.getTask_id());
    }

    /**
     * The tv_place_city view acts as this screen's back control.
     */
    @OnClick(R.id.tv_place_city)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_place_city:
                onBackPressed();
                break;
        }
    }
}
