/*
 * Shows one bid's details. A JSON item bean and an optional JSON task-work string arrive as intent
 * extras, are parsed with Gson in init, and fill the header, level, time, place, message and
 * completion views. The bid's images come from the work picture list when it has entries,
 * otherwise from the file id list. Each URL is prefixed with the image base when needed and stored
 * in mThumbViewInfoList before a two-column grid adapter is set. Tapping a thumbnail first
 * refreshes the thumbnails' on-screen bounds through the shared grid layout manager, then opens a
 * numbered preview of mThumbViewInfoList at the tapped position.
 */
package com.zf.craftsman.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.TaskDetails;
import com.zf.comlib.utils.DateUtil;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BiddingDetailsActivity extends ComBaseActivity {


    @BindView(R.id.task_details_toolbar)
    Toolbar taskDetailsToolbar;
    @BindView(R.id.tv_task_details_icon)
    ImageView tvTaskDetailsIcon;
    @BindView(R.id.tv_task_details_truename)
    TextView tvTaskDetailsTruename;
    @BindView(R.id.tv_task_details_true_level)
    TextView tvTaskDetailsTrueLevel;
    @BindView(R.id.tv_task_details_time)
    TextView tvTaskDetailsTime;
    @BindView(R.id.tv_task_details_offer_state)
    TextView tvTaskDetailsOfferState;
    @BindView(R.id.tv_task_details_comple_time)
    TextView tvTaskDetailsCompleTime;
    @BindView(R.id.tv_task_details_place)
    TextView tvTaskDetailsPlace;
    @BindView(R.id.task_details_bidding_particulars_s)
    TextView taskDetailsBiddingParticularsS;
    @BindView(R.id.task_details_bidding_icon)
    ImageView taskDetailsBiddingIcon;
    @BindView(R.id.tv_task_details_need_list)
    RecyclerView imageRv;
    @BindView(R.id.complete_context)
    LinearLayout mCompleteContext;
    @BindView(R.id.task_details_complete_particulars)
    TextView mCompleteLable;
    @BindView(R.id.task_details_complete_particulars_s)
    TextView mCompleteLableValue;



    /**
     * Preview entries, one per grid item in the same order; filled once in init and given bounds
     * just before each preview opens.
     */
    ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
    /**
     * Created in init in either branch before the adapter is set, so click handlers that read it
     * always find it assigned.
     */
    private GridLayoutManager mGridLayoutManager;
    /**
     * Holds the most recently loaded bitmap from ImgAdapterFileid; each finished load overwrites
     * it.
     */
    Bitmap mpic;

    /**
     * Only one of work_pics and fileidsBeanList feeds the grid: work_pics when it is non-null and
     * non-empty.
     */
    List<TaskDetails.DataBean.ItemBean.WorkPic> work_pics;
    List<TaskDetails.DataBean.ItemBean.FileidsBean> fileidsBeanList;


    /**
     * Intent extra keys; startBiddingDetailsActivity writes them and init reads them, so both
     * sides must use these same constants.
     */
    private static String TYPE = "TaskDetails.DataBean.ItemBean";

    private static String TASK_WORK = "TaskDetails.DataBean.TaskWork";

    /**
     * Callers pass the item and the task work already serialized to JSON; a null or empty work
     * string hides the completion block.
     */
    public static void startBiddingDetailsActivity(Context mContext, String stringItemData, String work) {
        Intent intent = new Intent(mContext, BiddingDetailsActivity.class);
        intent.putExtra(TYPE, stringItemData);
        intent.putExtra(TASK_WORK, work);
        mContext.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_bidding_details);
    }

    @Override
    protected void init() {
        taskDetailsToolbar.setTitle("");
        setSupportActionBar(taskDetailsToolbar);
        Intent intent = getIntent();
        String itemDetil = intent.getStringExtra(TYPE);
        String task_work = intent.getStringExtra(TASK_WORK);
        Gson gson = new Gson();
        // Gson returns null for a null or empty extra, which skips all population below and leaves
        // the layout's defaults.
        TaskDetails.DataBean.ItemBean itemBean = gson.fromJson(itemDetil, TaskDetails.DataBean.ItemBean.class);
        if (itemBean != null) {
            Glide.with(BiddingDetailsActivity.this).load(itemBean.getUser_pic()).placeholder(R.drawable.hui).error(R.drawable.user_icon).into(tvTaskDetailsIcon);

            String wk_level = itemBean.getWk_level();
            String level;
            // wk_level must be numeric text, e.g. "3" becomes Integer 3 for StringUtils.GetCH,
            // since Integer.valueOf throws NumberFormatException otherwise; a null or empty level
            // uses the fixed fallback text.
            if (!TextUtils.isEmpty(wk_level)) {
                level = StringUtils.GetCH(Integer.valueOf(wk_level));
            } else {
                level = "一";
            }
            // The %s%s pattern simply joins the level text and the fixed suffix.
            String wk = String.format("%s%s", level, "级工匠");
            tvTaskDetailsTrueLevel.setText(wk);
            tvTaskDetailsTruename.setText(itemBean.getTruename());
            // bid_time is in seconds; the 1000L factor yields a long millisecond value, e.g.
            // 1500000000 becomes 1500000000000, without int overflow.
            String datatime = DateUtil.getDay(itemBean.getBid_time() * 1000L);
            tvTaskDetailsTime.setText(datatime);
            tvTaskDetailsPlace.setText(itemBean.getArea_str());
            taskDetailsBiddingParticularsS.setText(itemBean.getMessage());
            // The completion block is shown only when a task work string was passed;
            // mCompleteLable keeps its layout text and only the value view is set.
            if (!TextUtils.isEmpty(task_work)) {
                TaskDetails.DataBean.TaskWork taskWork = gson.fromJson(task_work, TaskDetails.DataBean.TaskWork.class);
                mCompleteContext.setVisibility(View.VISIBLE);
                mCompleteLableValue.setText(taskWork.getWork_desc());
            } else {
                mCompleteContext.setVisibility(View.GONE);
            }
            work_pics = itemBean.getWork_pic();
            fileidsBeanList = itemBean.getFile_ids();
            Log.e("hh", "数据in...");
            // Preview data is built from the list the grid shows, so the preview index is the grid
            // position.
            if (work_pics != null && !work_pics.isEmpty()) {
                // A path lacking the base gets it prepended, e.g. "p/1.jpg" becomes the base
                // followed by "p/1.jpg", while a URL already containing the base is kept;
                // ImgAdapter applies the same rule, so grid and preview load the same address.
                for (int i = 0; i < work_pics.size(); i++) {
                    String url2 = work_pics.get(i).getPic();
                    if (!url2.contains("http://images.example/")) {
                        url2 = String.format("%s%s", "http://images.example/", url2);
                    }
                    Log.e("hh", "url2 is " + url2);
                    mThumbViewInfoList.add(new ThumbViewInfo(url2));
                }
                mGridLayoutManager = new GridLayoutManager(BiddingDetailsActivity.this, 2);
                imageRv.setLayoutManager(mGridLayoutManager);
                // Adapter content changes will not resize the RecyclerView itself; the list here
                // is set once.
                imageRv.setHasFixedSize(true);
                ImgAdapter mImgAdapter = new ImgAdapter(BiddingDetailsActivity.this, work_pics);
                imageRv.setAdapter(mImgAdapter);
            } else {
                // Reached when work_pics is null or empty; fileidsBeanList must then be non-null,
                // and its thumbnails follow the same prefix rule.
                for (int i = 0; i < fileidsBeanList.size(); i++) {
                    String url2 = fileidsBeanList.get(i).getPic();
                    if (!url2.contains("http://images.example/")) {
                        url2 = String.format("%s%s", "http://images.example/", url2);
                    }
                    Log.e("hh", "url is " + url2);
                    mThumbViewInfoList.add(new ThumbViewInfo(url2));
                }
                mGridLayoutManager = new GridLayoutManager(BiddingDetailsActivity.this, 2);
                imageRv.setLayoutManager(mGridLayoutManager);
                imageRv.setHasFixedSize(true);
                ImgAdapterFileid mImgAdapter = new ImgAdapterFileid(BiddingDetailsActivity.this, fileidsBeanList);
                imageRv.setAdapter(mImgAdapter);
            }

            // Codes "1" to "4" pick the unit suffix; any other value, null included, keeps the
            // default, which equals the "2" suffix. E.g. cycle 3 with type "1" displays 3 followed
            // by the type-1 unit.
            String cycleType = itemBean.getCycle_type();
            String time = "天";
            if ("1".equals(cycleType)) {
                time = "小时";
            } else if ("2".equals(cycleType)) {
                time = "天";
            } else if ("3".equals(cycleType)) {
                time = "月";
            } else if ("4".equals(cycleType)) {
                time = "次";
            }
            String timeSub = String.format("%s%s", itemBean.getCycle(), time);
            tvTaskDetailsCompleTime.setText(timeSub);
        }
    }

    @OnClick(R.id.iv_cancel_back)
    void click(View view) {
        // Only the back button is bound to this handler, so every bound click passes this check.
        if (view.getId() == R.id.iv_cancel_back) {
            onBackPressed();
        }
    }


    /**
     * Gives each preview entry from the start index to the list end the screen rectangle of its
     * thumbnail, so the preview can animate from it. A position whose item view is not laid out,
     * such as one scrolled off screen, gets an empty Rect; entries before the start index keep
     * bounds from an earlier call, or none. E.g. with 5 images and start index 2, entries 2 to 4
     * are updated.
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos) {

        for (int i = firstCompletelyVisiblePos; i < mThumbViewInfoList.size(); i++) {
            View itemView = mGridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.edit_img);
                thumbView.getGlobalVisibleRect(bounds);
            }
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
    }

    /**
     * Grid adapter over work pictures; each cell binds from mDateList and opens the preview at its
     * adapter position, which equals its index in mThumbViewInfoList.
     */
    class ImgAdapter extends BaseAdapter<TaskDetails.DataBean.ItemBean.WorkPic> {

        public ImgAdapter(Context mContext, List<TaskDetails.DataBean.ItemBean.WorkPic> mDateList) {
            super(mContext, mDateList);

        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_edit_img_view;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            String url = mDateList.get(position).getPic();
            if (!url.contains("http://images.example/")) {
                url = String.format("%s%s", "http://images.example/", url);
            }
            // The same placeholder drawable shows while loading and on error.
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.def_img_bg)
                    .error(R.drawable.def_img_bg)
                    .into((ImageView) holder.getView(R.id.edit_img));

            holder.getView(R.id.edit_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("hh", "url is 单机  " + mThumbViewInfoList.size());
                    // Bounds are measured right before start so the preview opens from where the
                    // cells sit after any scrolling.
                    computeBoundsBackward(mGridLayoutManager.findFirstVisibleItemPosition());
                    GPreviewBuilder.from(BiddingDetailsActivity.this)
                            .setData(mThumbViewInfoList)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });

        }
    }

    /**
     * Grid adapter over file ids; it reads the activity's fileidsBeanList, the same list passed to
     * the constructor.
     */
    class ImgAdapterFileid extends BaseAdapter<TaskDetails.DataBean.ItemBean.FileidsBean> {


        public ImgAdapterFileid(Context mContext, List<TaskDetails.DataBean.ItemBean.FileidsBean> dateList) {
            super(mContext, dateList);


        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_edit_img_view;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            String url = fileidsBeanList.get(position).getPic();
            if (!url.contains("http://images.example/")) {
                url = String.format("%s%s", "http://images.example/", url);
            }
            // Loads a Bitmap into a SimpleTarget and sets it as the view background rather than
            // its image content, so with no placeholder the cell stays blank until the load
            // finishes.
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mpic = resource;
                            holder.getView(R.id.edit_img).setBackground(new BitmapDrawable(mpic));
                        }
                    });
            holder.getView(R.id.edit_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("hh", position + "url is 单机  " + mThumbViewInfoList.size());
                    computeBoundsBackward(mGridLayoutManager.findFirstVisibleItemPosition());
                    GPreviewBuilder.from(BiddingDetailsActivity.this)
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
