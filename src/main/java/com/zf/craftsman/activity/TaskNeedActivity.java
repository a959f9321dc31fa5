/*
 * Shows one task's request details from JSON passed in the intent: title, publish date,
 * description, a horizontal strip of images and a list of supplementary notes. init decodes the
 * JSON into TaskDetails.DataBean, fills two inner adapters and hides any section with no content.
 * The thumbnails and mThumbViewInfoList build their image URLs the same way, so tapping a
 * thumbnail opens the preview gallery at the matching index.
 */
package com.zf.craftsman.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.TaskDetails;
import com.zf.comlib.utils.DateUtil;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 抢单发布的任务
 */
public class TaskNeedActivity extends ComBaseActivity {

    @BindView(R.id.task_details_toolbar)
    Toolbar taskDetailsToolbar;

    @BindView(R.id.tv_task_nees_title)
    TextView tvTaskNeesTitle;
    @BindView(R.id.tv_task_nees_push_time)
    TextView tvTaskNeesPushTime;
    @BindView(R.id.tv_task_details_need_describe)
    TextView tvTaskDetailsNeedDescribe;


    @BindView(R.id.tv_task_details_need_img)
    RecyclerView taskDetailsNeedImg;

    @BindView(R.id.tv_task_details_need_replenish)
    TextView taskDetailsNeedReplenish;

    @BindView(R.id.tv_task_details_need_list)
    RecyclerView tvTaskDetailsNeedList;

    /**
     * init builds this in the same order as the image list, so a thumbnail's adapter position is
     * also its index here for the preview.
     */
    ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();

    /**
     * Entry point. Callers pass the DataBean as a JSON string, which is stored under need_model
     * and read back in init.
     */
    public static void startTaskNeedActivity(Context context,String json) {
        Intent intent = new Intent(context, TaskNeedActivity.class);
        intent.putExtra("need_model",json);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_task_need);

    }

    @Override
    protected void init() {
        taskDetailsToolbar.setTitle("");
        setSupportActionBar(taskDetailsToolbar);
        Intent intent = getIntent();
        String josn = intent.getStringExtra("need_model");
        Gson gson = new Gson();
        // Gson maps the JSON back to the DataBean; values come through only for JSON field names
        // that match the bean's fields.
        TaskDetails.DataBean dataBean = gson.fromJson(josn, TaskDetails.DataBean.class);
        tvTaskDetailsNeedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<TaskDetails.DataBean.Supplement> supplementsList = new ArrayList<>();
        // Both adapters are created over empty lists. Later in init those lists are filled, and
        // notifyDataSetChanged is called on each adapter.
        SupplementAdapter supplementAdapter = new SupplementAdapter(this, supplementsList);
        tvTaskDetailsNeedList.setAdapter(supplementAdapter);

        taskDetailsNeedImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<String> imgList = new ArrayList<>();
        ImgAdapter mImgAdapter = new ImgAdapter(this, imgList);
        taskDetailsNeedImg.setAdapter(mImgAdapter);
        tvTaskNeesTitle.setText(dataBean.getTask_title());
        // start_time arrives as a string of seconds. Long.valueOf parses it, and multiplying by
        // 1000 gives milliseconds for DateUtil.getDay; for example "1500000000" gives
        // 1500000000000.
        String time = DateUtil.getDay(Long.valueOf(dataBean.getStart_time()) * 1000L);
        String publish = String.format("%s%s", getResources().getString(R.string.tv_task_details_pubsh), time);
        tvTaskNeesPushTime.setText(publish);
        tvTaskDetailsNeedDescribe.setText(dataBean.getTask_desc());
        List<TaskDetails.DataBean.TaskPic> task_pic = dataBean.getTask_pic();
        if (task_pic != null && !task_pic.isEmpty()) {
            for (TaskDetails.DataBean.TaskPic taskPic : task_pic) {
                // Null entries are skipped, so imgList can end up shorter than task_pic.
                if (taskPic != null) {
                    imgList.add(taskPic.getPic());
                }
            }
        }
        // The check is on task_pic, not imgList. A missing or empty picture list hides the whole
        // strip, while a list holding only null entries leaves an empty strip visible.
        if (task_pic != null && !task_pic.isEmpty()) {
            mImgAdapter.notifyDataSetChanged();
        } else {
            taskDetailsNeedImg.setVisibility(View.GONE);
        }
        List<TaskDetails.DataBean.Supplement> task_supplement = dataBean.getTask_supplement();
        // The supplement header and the supplement list are shown together only when there is at
        // least one supplement; otherwise both are hidden.
        if (task_supplement != null && !task_supplement.isEmpty()) {
            taskDetailsNeedReplenish.setVisibility(View.VISIBLE);
            tvTaskDetailsNeedList.setVisibility(View.VISIBLE);
            supplementsList.addAll(task_supplement);
            supplementAdapter.notifyDataSetChanged();
        } else {
            taskDetailsNeedReplenish.setVisibility(View.GONE);
            tvTaskDetailsNeedList.setVisibility(View.GONE);
        }
        for (int i = 0; i < imgList.size(); i++) {
            String url = imgList.get(i);
            // A path that lacks the fixed host prefix gets it prepended; for example, img/a.jpg
            // becomes the prefix followed by img/a.jpg. A URL that already contains the prefix
            // passes through unchanged.
            if (!url.contains("http://craftsman.example/")) {
                url = String.format("%s%s", "http://craftsman.example/", url);
            }
            Log.e("hh", "url is " + url);
            mThumbViewInfoList.add(new ThumbViewInfo(url));
        }
    }

    @OnClick(R.id.iv_cancel_back)
    void click(View v) {
        // Only the cancel-back icon is bound here, and tapping it finishes this activity.
        switch (v.getId()) {
            case R.id.iv_cancel_back:
                finish();
                break;
        }
    }

    /**
     * Renders each supplement's description and publish time. The time is converted from seconds
     * to milliseconds in the same way as start_time.
     */
    class SupplementAdapter extends BaseAdapter<TaskDetails.DataBean.Supplement> {

        public SupplementAdapter(Context mContext, List<TaskDetails.DataBean.Supplement> mDateList) {
            super(mContext, mDateList);
        }


        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_task_need_supplement;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            TaskDetails.DataBean.Supplement supplement = mDateList.get(position);
            String time = DateUtil.getDay(supplement.getPub_time() * 1000l);
            holder.setText(R.id.task_details_need_add_describe, supplement.getSupp_task_desc())
                    .setText(R.id.task_details_need_add_time, time);
        }
    }

    class ImgAdapter extends BaseAdapter<String> {

        public ImgAdapter(Context mContext, List<String> mDateList) {
            super(mContext, mDateList);
        }


        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_edit_img_view;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            String url = mDateList.get(position);
            // Uses the same prefix rule as init, so the thumbnail loaded here and the preview
            // entry at this position share one URL.
            if (!url.contains("http://craftsman.example/")) {
                url = String.format("%s%s", "http://craftsman.example/", url);
            }
            // The default background image is shown both while loading and when loading fails.
            Glide.with(mContext).load(url)
                    .placeholder(R.drawable.def_img_bg)
                    .error(R.drawable.def_img_bg)
                    .into((ImageView) holder.getView(R.id.edit_img));
            holder.getView(R.id.edit_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is final so the listener can capture it. The tap opens the preview
                    // over the whole thumb list at that index, with a number indicator and
                    // setSingleFling(true).
                    GPreviewBuilder.from(TaskNeedActivity.this)
                            .setData(mThumbViewInfoList)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
        }
    }
}
