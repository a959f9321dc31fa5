/*
 * Shows a drop-down grid of selectable options for one of several numbered filter windows and
 * reports the chosen option through a Message. The task list is fetched once on init and again in
 * showView if it is still empty. loaderData copies the options of the selected window into the
 * list the adapter shows. A click in ModelItemClickListener turns the option into a key/value map
 * whose key depends on the window number, then hands it to mHolderCallBack. mCurrentIndex ties
 * these together: showView skips a repeat of the open window, and hiderView resets it to 0.
 */
package com.zf.craftsman.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.TaskOtherResult;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.comlib.widget.xrecycle.OnItemClickListener;
import com.zf.craftsman.R;
import com.zf.craftsman.fragment.DemandFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModelViewHolder extends BaseHolder {
    @BindView(R.id.rl_model_window)
    RecyclerView mRecyclerView;
    /**
     * mOptionsList is the adapter's backing list and is mutated in place by loaderData, so the
     * adapter instance must not be replaced after initViewHolder.
     */
    private ModelAdapter mModelAdapter;
    private List<TaskOtherResult.TaskOtherOptions> mOptionsList;
    /**
     * Holds the 1-based window now shown; 0 means none, so the first showView call for any window
     * passes the equality check.
     */
    private int mCurrentIndex = 0;
    /**
     * Each TaskOther entry is one window; the entry at index n-1 supplies the options for window
     * n.
     */
    private List<TaskOtherResult.TaskOther> mTaskList;

    public ModelViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    protected int setLayout() {
        return R.layout.car_view_model_window;
    }

    @Override
    public void initViewHolder() {
        // Both lists are created here, before the adapter and the request, because getOptions'
        // callback and loaderData write into them.
        mTaskList = new ArrayList<>();
        // Three options per row, matching the span count the item decoration reads.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mOptionsList = new ArrayList<>();
        mModelAdapter = new ModelAdapter(mContext, mOptionsList);
        mRecyclerView.setAdapter(mModelAdapter);
        // Starts an early fetch so that showView usually finds the task list filled and takes its
        // synchronous branch.
        getOptions();
    }

    private void getOptions() {
        @SuppressWarnings("unchecked") Call<TaskOtherResult> taskOtherList = Api.getCraftsmanService(mContext).getTaskOtherList();
        taskOtherList.enqueue(new Callback<TaskOtherResult>() {
            @Override
            public void onResponse(Call<TaskOtherResult> call, Response<TaskOtherResult> response) {
                if (response != null && response.isSuccessful()) {
                    TaskOtherResult body = response.body();
                    if (body != null) {
                        List<TaskOtherResult.TaskOther> data = body.getData();
                        // An empty or missing data list leaves any earlier contents in place
                        // rather than clearing them; a failed request is ignored the same way.
                        if (data != null && !data.isEmpty()) {
                            mTaskList.clear();
                            mTaskList.addAll(data);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<TaskOtherResult> call, Throwable t) {

            }
        });
    }

    /**
     * Example: showView(2) while window 2 is open returns at once; showView(2) after hiderView
     * runs again because hiderView set the index to 0.
     */
    @SuppressWarnings("unchecked")
	public void showView(final int posstion) {
        if (mCurrentIndex == posstion) {
            return;
        }
        // With no tasks yet, the list is fetched first and the whole display step runs inside the
        // callback, so the window appears only after a non-empty response.
        if (mTaskList.isEmpty()) {
            Call<TaskOtherResult> taskOtherList = Api.getCraftsmanService(mContext).getTaskOtherList();
            taskOtherList.enqueue(new Callback<TaskOtherResult>() {
                @Override
                public void onResponse(Call<TaskOtherResult> call, Response<TaskOtherResult> response) {
                    if (response != null && response.isSuccessful()) {
                        TaskOtherResult body = response.body();
                        if (body != null) {
                            List<TaskOtherResult.TaskOther> data = body.getData();
                            if (data != null && !data.isEmpty()) {
                                mTaskList.clear();
                                mTaskList.addAll(data);
                                loaderData(posstion);
                                // Only this asynchronous path resizes the parent to the
                                // RecyclerView's layout height; the synchronous branch below
                                // leaves the parent height unchanged.
                                ViewGroup.LayoutParams layoutParams = mParentView.getLayoutParams();
                                layoutParams.height = measureRecyclerView();
                                mParentView.setLayoutParams(layoutParams);
                                // The index is recorded only on success, so a second showView for
                                // the same window before the response arrives starts another
                                // request.
                                mCurrentIndex = posstion;
                                if (!isShow()) {
                                    mParentView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<TaskOtherResult> call, Throwable t) {
                }
            });

        } else {
            // The index is set even if loaderData found no options for this window and kept the
            // old grid contents.
            loaderData(posstion);
            mCurrentIndex = posstion;
            if (!isShow()) {
                mParentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resetting to 0 means the next showView for the previous window opens it again instead of
     * returning early.
     */
    public void hiderView() {
        mCurrentIndex = 0;
        mParentView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }


    /**
     * posstion is 1-based: window 1 reads mTaskList.get(0). With 3 tasks, window 3 reads index 2
     * and window 4 fails the size check and changes nothing.
     */
    private void loaderData(int posstion) {
        if (mTaskList.isEmpty()) {
            return;
        }
        //title 从1开始
        if (posstion - 1 < mTaskList.size()) {
            // The adapter's window number is updated with the data so clicks map to the matching
            // key.
            TaskOtherResult.TaskOther taskOther = mTaskList.get(posstion - 1);
            List<TaskOtherResult.TaskOtherOptions> options = taskOther.getOptions();
            if (options != null && !options.isEmpty()) {
                mOptionsList.clear();
                mOptionsList.addAll(options);
                mModelAdapter.setWindowPosstion(posstion);
                mModelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the declared layout height of the RecyclerView, not a measured size, so a layout
     * using a fixed height yields that value and MATCH_PARENT or WRAP_CONTENT yield their negative
     * constants.
     */
    private int measureRecyclerView() {
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        return layoutParams.height;
    }


    /**
     * Builds the result map for a clicked option; the window number decides which key carries the
     * option id.
     */
    class ModelItemClickListener implements OnItemClickListener {

        private List<TaskOtherResult.TaskOtherOptions> mDateList;
        private int windowPosstion;

        public ModelItemClickListener(List<TaskOtherResult.TaskOtherOptions> dateList, int windowPosstion) {
            mDateList = dateList;
            this.windowPosstion = windowPosstion;
        }

        public void setWindowPosstion(int windowPosstion) {
            this.windowPosstion = windowPosstion;
        }

        /**
         * posstion indexes mDateList, which is the same list the adapter binds from, so it matches
         * the row that was clicked.
         */
        @Override
        public void onItemClickListener(int posstion) {
            if (mDateList != null) {
                TaskOtherResult.TaskOtherOptions otherOptions = mDateList.get(posstion);
                if (mHolderCallBack != null) {
                    Map<String, String> map = new HashMap<>();
                    // The option in row 0 sends no "str" entry, only its id.
                    if (posstion != 0) {
                        map.put("str", otherOptions.getStr());
                    }

                    // Window 1 fills model_id, 2 fills task_gratuity, 3 fills task_time; any other
                    // window number sends a map with no id key.
                    if (windowPosstion == 1) {
                        map.put("model_id", otherOptions.getId());
                    } else if (windowPosstion == 2) {
                        map.put("task_gratuity", otherOptions.getId());
                    } else if (windowPosstion == 3) {
                        map.put("task_time", otherOptions.getId());
                    }

                    // The map travels as message.obj with what set to the DemandFragment constant,
                    // so the receiver must check what before casting obj.
                    Message message = Message.obtain();
                    message.what = DemandFragment.CALL_BACK_TASK_OTHER_OPTIONS;
                    message.obj = map;
                    mHolderCallBack.handleMessage(message);
                }
            }
        }
    }

    /**
     * Adapter for the options grid; every row shows the option text and is clickable through the
     * whole item layout.
     */
    class ModelAdapter extends BaseAdapter<TaskOtherResult.TaskOtherOptions> {
        int windowPosstion = 0;
        private ModelItemClickListener mModelItemClickListenerl;

        public ModelAdapter(Context mContext, List<TaskOtherResult.TaskOtherOptions> dateList) {
            super(mContext, dateList);
            // The listener receives the adapter's mDateList and starts at window 0 until
            // setWindowPosstion updates both it and the adapter.
            mModelItemClickListenerl = new ModelItemClickListener(mDateList, windowPosstion);
            setOnItemClickListener(mModelItemClickListenerl);
        }

        public void setWindowPosstion(int windowPosstion) {
            this.windowPosstion = windowPosstion;
            if (mModelItemClickListenerl != null) {
                mModelItemClickListenerl.setWindowPosstion(windowPosstion);
            }
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_model_text;
        }

        /**
         * A null entry is skipped, leaving the recycled row with its previous text and no click
         * registration.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            TaskOtherResult.TaskOtherOptions taskOtherOptions = mDateList.get(position);
            if (taskOtherOptions != null) {
                holder.setText(R.id.tv_model_text, taskOtherOptions.getStr());
                holder.addOnClickListener(R.id.item_model_layout);
            }
        }
    }

    /**
     * Spaces grid items so that outer edges get the full gap and inner edges half on each side,
     * which adds up to a full gap between neighbours.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Pixel value, not dp, so the visual gap changes with screen density.
         */
        private int space = 40;

        public SpaceItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                int spanCount = manager.getSpanCount();
                int childCount = manager.getItemCount();
                // Number of rows, rounded up: 7 items over 3 columns give 3 rows.
                int hang = (int) Math.ceil((double) childCount / spanCount);
                int position = parent.getChildLayoutPosition(view);
                // Integer division already floors, so position 6 with 3 columns gives row 2.
                int row = (int) Math.floor(position / spanCount);
                // Example: position 6 of 7 in a 3-column grid is row 2 (last) and column 0, so top
                // 20, bottom 40, left 40, right 20.
                int top = space / 2, bottom = space / 2, right = space / 2, left = space / 2;

                //第一行
                if (row == 0) {
                    top = space;
                }

                //最后一行
                if (row == (hang - 1)) {
                    bottom = space;
                }

                //第一列
                if (position % spanCount == 0) {
                    left = space;
                }

                //最后一列
                if ((position % spanCount) == (spanCount - 1)) {
                    right = space;
                }

                outRect.top = top;
                outRect.bottom = bottom;
                outRect.right = right;
                outRect.left = left;
            }
        }
    }
}
