/*
 * Shows the current user's hire tasks in a vertical list that is fetched once when the screen is
 * created. onCreate wires the RecyclerView to a TaskAdapter that calls back into this activity
 * both for item clicks and for binding each row, so each row's content is set here rather than in
 * the adapter. The request runs asynchronously, and its callback feeds showContent, which either
 * fills the adapter or swaps the list for the empty view through showRecyclerView. Tapping a row
 * opens TaskDetailsActivity with that row's task id, and the left button acts as back.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.HireResult;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.TaskAdapter;
import com.zf.craftsman.utils.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 雇佣任务列表
 */
public class HireActivity extends AppCompatActivity implements TaskAdapter.OnItemClickListener, TaskAdapter.IAdapter<HireResult.Hire> {

    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;

    LinearLayoutManager mLayoutManager;
    TaskAdapter<HireResult.Hire> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_hire);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter gets this activity as its IAdapter, so onBindViewHolder below fills every
        // row.
        mAdapter = new TaskAdapter<>(this);
        // 设置Item的点击事件
        mAdapter.setmOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Runs only after the adapter is attached, because the response handler writes into
        // mAdapter.
        getDummyDatas();
    }

    /**
     * 获取当前用户的雇佣任务列表
     */
    public void getDummyDatas() {

        // The uid is read from the cached user when the request is built.
        Api.getCraftsmanService(this).toHireTask(Cache.getInstance(this).getUser().getUid()).enqueue(new Callback<HireResult>() {
            @Override
            public void onResponse(Call<HireResult> call, Response<HireResult> response) {
                Toast.makeText(HireActivity.this, "获取列表成功", Toast.LENGTH_SHORT).show();
                // A non-2xx response leaves the views as they are, and only a successful body
                // reaches showContent.
                if (response.isSuccessful()) {
                    showContent(response.body());
                }
            }

            @Override
            public void onFailure(Call<HireResult> call, Throwable t) {
                Toast.makeText(HireActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                // A network or parsing failure shows the empty view, the same as a list with no
                // items.
                showRecyclerView(false);
            }
        });
    }

    /**
     * 显示内容界面
     */
    public void showContent(HireResult result) {
        if(result==null){
            mRecyclerView.setVisibility(View.GONE);
            empty_ll.setVisibility(View.VISIBLE);
        }else{
            List<HireResult.Hire> list = result.getData();
            // Null data and an empty list both count as no data, so the empty view replaces the
            // list.
            if (list == null || list.size() == 0) {
                showRecyclerView(false);
            } else {
                mAdapter.setDatas(list);
                // A full refresh is used because the whole data list is replaced at once.
                mAdapter.notifyDataSetChanged();
                showRecyclerView(true);
            }
        }
    }

    /**
     * 根据是否有数据显示隐藏列表
     */
    public void showRecyclerView(boolean hasDatas) {
        if (hasDatas) {
            mRecyclerView.setVisibility(View.VISIBLE);
            empty_ll.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            empty_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, TaskDetailsActivity.class);
        // position indexes the adapter's current data, and the tapped row's task id is passed
        // under this exact key.
        intent.putExtra("YASK_DETAILS_TASK_ID", mAdapter.getEntity(position).getTask_id());
        startActivity(intent);
    }

    @Override
    public void onBindViewHolder(TaskAdapter.ViewHolder holder, HireResult.Hire entity) {
        holder.nameTx.setText(entity.getTask_title());
        // The price row and type are hidden, and the price text view is reused to show the
        // truename.
        holder.pricell.setVisibility(View.GONE);
        holder.typeTx.setVisibility(View.GONE);
        holder.priceTx.setText(entity.getTruename());
        // task_status is a numeric string, and a non-numeric value makes parseInt throw during
        // binding. Status "9" gets the muted color, and every other status gets the bidding color.
        holder.statusTx.setText(StringUtils.getTaskStateFour(this,Integer.parseInt(entity.getTask_status())));
        if("9".equals(entity.getTask_status())){
            holder.statusTx.setTextColor(getResources().getColor(R.color.color_bg_99));
        }else{
            holder.statusTx.setTextColor(getResources().getColor(R.color.demand_bidding_text));
        }
        // start_time is multiplied by 1000 before formatting, so "1700" becomes 1700000.
        holder.timeTx.setText(getString(R.string.hrie_time, DateUtil.getDay(Long.valueOf(entity.getStart_time())*1000)));
    }


    @OnClick({R.id.left_bt})
    public void onClick(View v) {
        // left_bt is the only id bound here, so this handler only ever goes back.
        switch (v.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
        }
    }
}
