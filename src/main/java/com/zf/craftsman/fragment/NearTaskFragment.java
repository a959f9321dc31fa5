/*
 * Shows tasks near the user page by page and opens a task's details on tap. initView builds the
 * list and resets paging. onResume starts the first load when the list is empty, and the scroll
 * listener asks for the next page once the last row is visible. loadTask sends the location, page
 * number, page size and category through Retrofit. Its callback appends rows, moves page_current
 * on and sets hasMore, and loading stops a new request from starting while one is pending.
 * onDestroyView cancels the pending request, so a late reply never reaches rebuilt views.
 */
package com.zf.craftsman.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.NearTaskResult;
import com.zf.comlib.fragment.ComBaseFragment;
import com.zf.comlib.widget.xrecycle.OnItemClickListener;
import com.zf.comlib.widget.xrecycle.RecycleViewDivider;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.CraMainActivity;
import com.zf.craftsman.activity.LoginActivity;
import com.zf.craftsman.activity.TaskDetailsActivity;
import com.zf.craftsman.activity.adapter.NearTaskAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 附近任务
 * One page of NearTaskNVFragment: the tasks near CraMainActivity.mBdLocation for the category in
 * the "typeId" argument (0 = all), 10 a page; scrolling to the last row loads the next page.
 */
public class NearTaskFragment extends ComBaseFragment implements OnItemClickListener {
    /**
     * This is both the page size sent to the server and the length a full page must reach for
     * hasMore to stay true.
     */
    private static final int PAGE_COUNT = 10;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTx;
    private NearTaskAdapter mAdapter;
    /**
     * Shared with NearTaskAdapter, so rows added here show once the adapter is notified.
     */
    private List<NearTaskResult.NearTask> mTaskList = new ArrayList<>();
    private int typeId;
    /**
     * The 1-based page to request next. It only advances after a page that had rows.
     */
    private int page_current = 1;
    /**
     * Set while a request is pending. loadTask checks it, so repeated scroll events send only one
     * request.
     */
    private boolean loading;
    /**
     * The pending request, kept so that onDestroyView can cancel it.
     */
    private Call<NearTaskResult> mCall;
    // false once a page came back shorter than PAGE_COUNT, so no further page is asked for
    private boolean hasMore = true;

    @Override
    protected int setLayoutId() {
        return R.layout.cra_fragment_near_task;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, typeId is 0.
        typeId = getArguments() == null ? 0 : getArguments().getInt("typeId");
        mEmptyTx = (TextView) view.findViewById(R.id.near_task_empty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.near_task_recycler);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        mAdapter = new NearTaskAdapter(getActivity(), mTaskList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. For example, with 10 rows, a last visible position
                // of 9 meets size minus 1 (9) and triggers the next page.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= mTaskList.size() - 1) {
                    loadTask();
                }
            }
        });
        // The views are rebuilt when the pager recreates this page, so start again from page 1.
        mTaskList.clear();
        // Paging starts again from page 1 with hasMore restored, matching the cleared list.
        page_current = 1;
        hasMore = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply for the old views must not land in the rebuilt list.
        if (mCall != null) mCall.cancel();
        // The cancelled callback returns without touching loading, so it is reset here to let the
        // rebuilt view load.
        loading = false;
    }

    /**
     * Loads while the list is still empty, so a location that arrived after the page was created
     * is used when the page comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A list that already has rows is not reloaded on resume.
        if (mTaskList.isEmpty()) loadTask();
    }

    /**
     * Asks for page_current; the page number moves on only when a page arrived.
     */
    private void loadTask() {
        // Returns while a request is pending or after the last page was seen.
        if (loading || !hasMore) return;
        // The location is read from CraMainActivity's static field on each call. A null value
        // shows a message without setting loading, so a later resume or scroll tries again.
        BDLocation location = CraMainActivity.mBdLocation;
        if (location == null) {
            mEmptyTx.setText("未获取到定位信息");
            mEmptyTx.setVisibility(View.VISIBLE);
            return;
        }
        // Set before enqueue so that scroll events arriving before the reply are ignored.
        loading = true;
        mCall = Api.getCraftsmanService(getActivity()).getNearbyTask(String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()), page_current, PAGE_COUNT, typeId);
        mCall.enqueue(new Callback<NearTaskResult>() {
                    @Override
                    public void onResponse(Call<NearTaskResult> call, Response<NearTaskResult> response) {
                        // loading is cleared before the isAdded check. A fragment that was
                        // detached in the meantime can still load later.
                        loading = false;
                        if (!isAdded()) return;
                        NearTaskResult body = response.body();
                        // Retrofit gives a null body for unsuccessful HTTP responses. hasMore is
                        // left unchanged, so a later scroll retries the same page.
                        if (body == null) {
                            showEmpty();
                            return;
                        }
                        // Any code other than "1" counts as failure. It ends paging and shows the
                        // server's message when there is one.
                        if (!"1".equals(body.getCode())) {
                            hasMore = false;
                            if (!TextUtils.isEmpty(body.getMsg())) {
                                Toast.makeText(getActivity(), body.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            showEmpty();
                            return;
                        }
                        List<NearTaskResult.NearTask> data = body.getData();
                        int size = data == null ? 0 : data.size();
                        // For example, 10 rows keep hasMore true, while 7 rows or an empty page
                        // set it false.
                        hasMore = size >= PAGE_COUNT;
                        if (size > 0) {
                            int start = mTaskList.size();
                            mTaskList.addAll(data);
                            // Only the new range is announced. The rows already shown keep their
                            // positions.
                            mAdapter.notifyItemRangeInserted(start, size);
                            // The page number moves on only after rows arrived, so an empty reply
                            // does not skip a page.
                            page_current++;
                        }
                        showEmpty();
                    }

                    @Override
                    public void onFailure(Call<NearTaskResult> call, Throwable t) {
                        // A cancelled call comes from onDestroyView, which already reset loading.
                        // Resetting it here could clear the flag of a newer request.
                        if (call.isCanceled()) return;
                        loading = false;
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                        showEmpty();
                    }
                });
    }

    private void showEmpty() {
        mEmptyTx.setText("暂无附近任务");
        // The empty text shows only while the list has no rows. Once rows exist it stays hidden,
        // even after a failed next page.
        mEmptyTx.setVisibility(mTaskList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClickListener(int position) {
        // Task details need a logged-in user, as in DemandFragment.
        if (Cache.getInstance(getActivity()).getUser() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("LOGIN_AGAIN", true);
            startActivity(intent);
            return;
        }
        // Positions outside the list are ignored, for example a click delivered after the rows
        // changed.
        if (position < 0 || position >= mTaskList.size()) return;
        String task_id = mTaskList.get(position).getTask_id();
        // A task without an id opens nothing.
        if (!TextUtils.isEmpty(task_id)) {
            TaskDetailsActivity.startTaskDetailsActivity(getActivity(), task_id);
        }
    }

    /**
     * These overrides return 0 and ignore the event.
     */
    @Override
    public int onKeyDown(int keyCode, KeyEvent event) {
        // Like the other two overrides below, this returns 0 for every event.
        return 0;
    }

    @Override
    public int onTouchEvent(MotionEvent event) {
        return 0;
    }

    @Override
    public int dispatchTouchEvent(MotionEvent ev) {
        return 0;
    }
}
