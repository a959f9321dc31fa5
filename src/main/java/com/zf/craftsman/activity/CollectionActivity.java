/*
 * Lists the current user's saved tasks. The list is reloaded on every resume, so a task removed
 * from the favorites on its details screen disappears here; rows are bound through TaskAdapter's
 * IAdapter callback and a tap opens TaskDetailsActivity with the task id.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.FavoriteTaskResult;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.TaskAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收藏
 */
public class CollectionActivity extends AppCompatActivity implements View.OnClickListener,
        TaskAdapter.OnItemClickListener, TaskAdapter.IAdapter<FavoriteTaskResult.FavoriteTaskEntity> {

    /**
     * The list and empty_ll are shown one at a time by showRecyclerView.
     */
    RecyclerView mRecyclerView;
    View empty_ll;
    /**
     * This adapter holds the last non-empty favorites list, and onItemClick reads the tapped
     * entity from it.
     */
    TaskAdapter<FavoriteTaskResult.FavoriteTaskEntity> mAdapter;

    /**
     * Sets up the list only. The first load happens in onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_collection);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        empty_ll = findViewById(R.id.empty_ll);
        findViewById(R.id.left_bt).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is constructed with this activity, which implements its IAdapter interface.
        mAdapter = new TaskAdapter<>(this);
        mAdapter.setmOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getFavorites();
    }

    /**
     * 获取收藏的任务
     */
    private void getFavorites() {
        Api.getCraftsmanService(this).getFavoriteTask(Cache.getInstance(this).getUser().getUid())
                .enqueue(new Callback<FavoriteTaskResult>() {
                    @Override
                    public void onResponse(Call<FavoriteTaskResult> call, Response<FavoriteTaskResult> response) {
                        // A non-2xx response or an empty body gives a null result and list. That
                        // shows the empty view without a toast.
                        FavoriteTaskResult result = response.isSuccessful() ? response.body() : null;
                        List<FavoriteTaskResult.FavoriteTaskEntity> list = result == null ? null : result.getData();
                        // A code other than "1" shows the server's message if there is one. Any
                        // list in the same response is still displayed.
                        if (result != null && !"1".equals(result.getCode()) && result.getMsg() != null)
                            Toast.makeText(CollectionActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        boolean has = list != null && !list.isEmpty();
                        // Only a non-empty list replaces the adapter data. After an empty or
                        // failed reload, the old rows stay in the adapter, but the RecyclerView is
                        // hidden.
                        if (has) {
                            mAdapter.setDatas(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        showRecyclerView(has);
                    }

                    @Override
                    public void onFailure(Call<FavoriteTaskResult> call, Throwable t) {
                        Toast.makeText(CollectionActivity.this, "获取收藏失败", Toast.LENGTH_SHORT).show();
                        showRecyclerView(false);
                    }
                });
    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private void showRecyclerView(boolean hasDatas) {
        mRecyclerView.setVisibility(hasDatas ? View.VISIBLE : View.GONE);
        empty_ll.setVisibility(hasDatas ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(TaskAdapter.ViewHolder holder, FavoriteTaskResult.FavoriteTaskEntity entity) {
        holder.nameTx.setText(entity.getTask_title() != null ? entity.getTask_title() : entity.getObj_name());
        holder.pricell.setVisibility(View.VISIBLE);
        // hire "1" is a hire task, anything else a bidding task (as in the task hall).
        holder.typeTx.setVisibility(View.VISIBLE);
        holder.typeTx.setText("1".equals(entity.getHire()) ? R.string.hire_text : R.string.bidding_text);
        holder.priceTx.setText(entity.getTask_cash());
        holder.statusTx.setVisibility(View.GONE);
        // on_date is in seconds; a non-numeric value is shown as it is.
        String date = entity.getOn_date() == null ? "" : entity.getOn_date();
        // For an on_date of "1500000000", DateUtil.getDay receives 1500000000000 ms. A value of ""
        // or "2017-07-14" fails the digit check and is shown as it is.
        holder.timeTx.setText("收藏时间：" + (date.matches("\\d+") ? DateUtil.getDay(Long.parseLong(date) * 1000L) : date));
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current data, so the tapped row's task_id is passed to
        // the details screen.
        TaskDetailsActivity.startTaskDetailsActivity(this, mAdapter.getEntity(position).getTask_id());
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener.
        if (v.getId() == R.id.left_bt) onBackPressed();
    }
}
