/*
 * Shows one task, identified by the id in the launching intent, and lets the signed-in user
 * favourite it, bid on it, or act on their own order. getTaskDetails fetches the task, and
 * DetailsCallBack writes the result into two shared lists: mHeadList holds the task itself and
 * mItemList holds its rows. Those lists feed both the header binder (MyBindHeadListener) and the
 * row adapter (TaskDetailsAdapter), and DetailsCallBack also sets which bottom action buttons
 * show. The details are reloaded on every resume, on every activity result, and after each
 * successful accept or abandon. An Integer logout event received over EventBus closes the screen.
 */
package com.zf.craftsman.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.TaskDetails;
import com.zf.comlib.entity.TaskDetails.DataBean;
import com.zf.comlib.entity.TouBiaoResult;
import com.zf.comlib.entity.User;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.comlib.storage.PreferenceManager;
import com.zf.comlib.utils.DateUtil;
import com.zf.comlib.widget.ProgressDialog;
import com.zf.comlib.widget.dialog.PanterDialog;
import com.zf.comlib.widget.dialog.interfaces.OnDialogClickListener;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.comlib.widget.xrecycle.EmptyFooter;
import com.zf.comlib.widget.xrecycle.EmptyView;
import com.zf.comlib.widget.xrecycle.OnItemClickListener;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;
import com.zf.craftsman.view.OnDialogClickListenerSingle;
import com.zf.craftsman.view.PanterDialogSingle;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//任务详情
public class TaskDetailsActivity extends ComBaseActivity implements XRecyclerView.LoadingListener, OnItemClickListener {

    /**
     * Intent extra key for the task id; init finishes the activity when the extra is missing or
     * empty.
     */
    public static final String YASK_DETAILS_TASK_ID = "YASK_DETAILS_TASK_ID";
    /**
     * Extra key sent to MemberInstructions when the bid check answers "-1";
     * PAY_OLD_AGE_SECURITY_CODE is the value put under it.
     */
    public static final String PAY_OLD_AGE_SECURITY = "PAY_OLD_AGE_SECURITY";
    public static final int PAY_OLD_AGE_SECURITY_CODE = 1000;

    /**
     * Preference key under which onRefreshStart stores the time of the latest pull-to-refresh.
     */
    private static String REFRESH_TIME = "TaskDetailsActivity_REFRESH_TIME";

    /**
     * Request codes checked in onActivityResult; either one triggers a reload of the details.
     */
    public static final int BIND_REQUEST_CODE = 1000;
    public static final int COMPLE_REQUEST_CODE = 1001;
    @BindView(R.id.task_details_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_icon_icon_favorites)
    ImageView mFavoritesView;
    @BindView(R.id.task_details_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.recycleview_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.task_details_liji_toubiao)
    TextView mTvToubiao;
    @BindView(R.id.task_details_liji_wancheng)
    TextView mWancheng;
    @BindView(R.id.task_details_liji_xiugaigaojian)
    TextView mXiugai;
    /**
     * Holds zero or one entry: DetailsCallBack clears it on every load and adds only the first
     * DataBean of a successful response.
     */
    private List<TaskDetails.DataBean> mHeadList;
    /**
     * Rows shown under the header; a successful load that has no items leaves exactly one
     * placeholder ItemBean flagged empty, so the list is never empty while a task is loaded.
     */
    private List<TaskDetails.DataBean.ItemBean> mItemList;
    private TaskDetailsAdapter mTaskDetailsAdapter;
    private MyBindHeadListener myBindHeadListener;
    private String mTaskId;
    private User mUser;
    /**
     * Mirrors the server's is_favorite after each load (through setView) and is flipped only when
     * an add or delete call answers code "1"; the favourite click uses it to choose between adding
     * and deleting.
     */
    private boolean isFavorite;
    private boolean startBid =false;

    /**
     * Compared against Integer events in onEventMainThread; a matching event closes the screen.
     */
    static int LOGOUT = 1;

    /**
     * The EventBus registration made here is released in onDestroy, so the two must stay paired.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_task_details);
        EventBus.getDefault().register(this);
        System.out.print("TaskDetailsActivity ");
    }

    /**
     * Builds the intent that carries task_id under YASK_DETAILS_TASK_ID; init reads it back and
     * finishes at once if it is empty.
     */
    public static void startTaskDetailsActivity(Context context, String task_id) {
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra(YASK_DETAILS_TASK_ID, task_id);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // May be null for a guest; null makes getTaskDetails send uid "0" and makes the bid,
        // favourite and row-click paths open LoginActivity instead.
        mUser = Cache.getInstance(this).getUser();

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mTaskId = getIntent().getStringExtra(YASK_DETAILS_TASK_ID);
        // Without a task id nothing can be loaded, so the screen closes before any list or adapter
        // is created.
        if (TextUtils.isEmpty(mTaskId)) {
            finish();
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mItemList = new ArrayList<>();
        mHeadList = new ArrayList<>();

        // The header layout is inflated with no parent; its views are looked up and filled later
        // by MyBindHeadListener each time the header is bound.
        View view = LayoutInflater.from(this).inflate(R.layout.car_view_task_details_headview, null, false);
        mRecyclerView.addHeaderView(view);
        myBindHeadListener = new MyBindHeadListener();
        mRecyclerView.setBindHeadListener(myBindHeadListener);

        // The adapter is built over mItemList, which DetailsCallBack clears and refills in place
        // before it calls notifyDataSetChanged.
        mTaskDetailsAdapter = new TaskDetailsAdapter(this, mItemList);
        mRecyclerView.setAdapter(mTaskDetailsAdapter);

        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setFootView(new EmptyFooter(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setEmptyView(mEmptyView);
        // The empty view gets the same loading listener, so pulling on it also reaches onRefresh
        // and onRefreshStart.
        mEmptyView.setLoadingListener(this);
        mTaskDetailsAdapter.setOnItemClickListener(this);
        mEmptyView.setEmptyImgVisibility(View.GONE);

        // The bid button starts enabled; checkToubiao disables it while a check is running, and
        // the check's callbacks or dialogs enable it again.
        mTvToubiao.setEnabled(true);
        getTaskDetails(mTaskId, new DetailsCallBack(true));
    }

    @OnClick({R.id.iv_cancel_back, R.id.iv_icon_warning, R.id.iv_icon_icon_favorites, R.id.task_details_liji_toubiao,
            R.id.task_details_liji_wancheng, R.id.task_details_liji_xiugaigaojian
    })
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_back:
                finish();
                break;
            case R.id.iv_icon_warning://举报
                ReportActivity.startReportActivity(this);
                break;
            case R.id.iv_icon_icon_favorites://收藏
                // A user cannot favourite a task they published; if no task is loaded yet, this
                // guard is skipped and the toggle below still runs.
                if (mHeadList != null && !mHeadList.isEmpty()) {
                    DataBean dataBean = mHeadList.get(0);
                    if (mUser != null && dataBean.getUid().equals(mUser.getUid())) {
                        showToast("您不能收藏自己发布的任务");
                        return;
                    }
                }
                // The current isFavorite value picks the request; the icon and flag change only
                // when the server answers code "1".
                if (isFavorite) {
                    deleteFavorites();
                } else {
                    favorites();
                }
                break;
            case R.id.task_details_liji_toubiao://立即投标
                toubiao();
                break;
            case R.id.task_details_liji_wancheng://立即完成
                // Opens completion for this task, passing the publisher's uid taken from the
                // loaded task.
                DataBean dataBean = mHeadList.get(0);
                if (dataBean == null) {
                    return;
                }
                CompleTaskActivity.startCompleTaskActivity(this, mTaskId, dataBean.getUid());
                break;
            case R.id.task_details_liji_xiugaigaojian://修改稿件
                dataBean = mHeadList.get(0);
                if (dataBean == null) {
                    return;
                }
                List<DataBean.TaskWork> task_work = dataBean.getTask_work();
                if (task_work == null || task_work.isEmpty()) {
                    return;
                }
                DataBean.TaskWork taskWork = task_work.get(0);
                // As the row's button does, the work keeps the hide flag of the user's own item.
                String workhide = "0";
                // If several rows belong to the user, the last match wins; with no match the flag
                // stays "0".
                for (DataBean.ItemBean item : mItemList) {
                    if (mUser.getUid().equals(item.getUid())) workhide = "" + item.getWorkhide();
                }
                CompleTaskActivity.startCompleTaskActivityUpdate(this, mTaskId, taskWork.getWork_id(), workhide);

                break;
            default:
                break;
        }
    }

    /**
     *检查
     */
    private void checkToubiao() {
        // Disabled first so repeated taps cannot start overlapping checks; every outcome below,
        // directly or through a dialog button, enables it again.
        mTvToubiao.setEnabled(false);
        // The uid is read fresh from Cache rather than from mUser; toubiao only reaches this
        // method when mUser is non-null.
        Api.getCraftsmanService(this).checkBind(Cache.getInstance(TaskDetailsActivity.this).getUser().getUid())
                .enqueue(new Callback<TouBiaoResult>() {
            @Override
            public void onResponse(Call<TouBiaoResult> call, Response<TouBiaoResult> response) {
                Log.e("hh","--checkBind--投标--"+Cache.getInstance(TaskDetailsActivity.this).getUser().getUid());
                // A non-2xx reply counts as a failed check, just like onFailure.
                if (!response.isSuccessful()) {
                    mTvToubiao.setEnabled(true);
                    Toast.makeText(TaskDetailsActivity.this, "检测失败", Toast.LENGTH_SHORT).show();
                } else {
                    TouBiaoResult result = response.body();
                    Log.e("hh","--checkBind--投标--"+result.getCode());
                    // A blank code or "-3" opens the phone-binding dialog, "1" goes to the bid
                    // form, and any other code shows the server's message in alertShow5. Example:
                    // code "-1" reaches alertShow5, whose confirm button then opens
                    // MemberInstructions.
                    if (StringUtils.isBlank(result.getCode()) || result.getCode().equals("-3")) {
                        alertShow7(result.getMsg());
                    } else if ("1".equals(result.getCode())) {
                        mTvToubiao.setEnabled(true);
                        startBid =true;
                        // The last argument is true unless the task's task_cash_coverage is
                        // exactly "0"; for example "0.00" still gives true.
                        BidMsgActivity.startBidMsgActivity(TaskDetailsActivity.this, mTaskId,
                                !"0".equals(mHeadList.get(0).getTask_cash_coverage()));
                    } else {
                        alertShow5(result);
                    }
                }
            }

            @Override
            public void onFailure(Call<TouBiaoResult> call, Throwable t) {
                mTvToubiao.setEnabled(true);
                Toast.makeText(TaskDetailsActivity.this, "检测失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 投标
     * 未登录时先登录，已登录时先进行检测
     */
    private void toubiao() {
        // Guests are sent to login with LOGIN_AGAIN set; because onResume reloads mUser, the next
        // tap after logging in runs the check.
        if (mUser == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("LOGIN_AGAIN", true);
            startActivity(intent);
        } else {
            checkToubiao();
        }
    }

    //还没有绑定电话
    private void alertShow7(String mMsg) {
        // Single-button dialog showing the server's message; its only button enables the bid
        // button again and opens BindPhoneActivity.
        PanterDialogSingle dialogSingle = new PanterDialogSingle(this);
        dialogSingle.setMessage(mMsg);
        dialogSingle.setNegative("确认", new OnDialogClickListenerSingle() {//确定
            @Override
            public void onDialogButtonClicked(PanterDialogSingle dialog) {
                // Both dismiss and cancel are called on the dialog passed to the listener, after a
                // null check on that dialog.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }

                mTvToubiao.setEnabled(true);
                Log.e("hh","进行手机号绑定。。。");
                Intent intent = new Intent(TaskDetailsActivity.this,BindPhoneActivity.class);
                startActivity(intent);
            }
        });

        // Colours and backgrounds are set for both buttons even though only the negative one has a
        // listener here.
        dialogSingle.setNegativeBg(getResources().getDrawable(R.drawable.shape_dialog_bg_one));
        dialogSingle.setNegativeTextBg(getResources().getColor(R.color.demand_bidding_text));
        dialogSingle.setPositiveBg(getResources().getDrawable(R.drawable.shape_dialog_bg_two));
        dialogSingle.setPositiveTextBg(getResources().getColor(R.color.wheat));

        dialogSingle.show();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each resume reloads the details, so status changes made on other screens (binding,
        // bidding, completing, logging in) show up here.
        mUser = Cache.getInstance(this).getUser();
        // Also refreshes mUser first, so a login or logout done on another screen changes the uid
        // that getTaskDetails sends.
        onRefresh();
        startBid =false;
    }


    //后台返回不能投标时的提示弹框
    private void alertShow5(final TouBiaoResult resultOld) {
        Log.e("hh", "--alertShow5---" + resultOld.getMsg());
        PanterDialog dialog = new PanterDialog(this, true);
        dialog.setMessage(resultOld.getMsg());

        /**
         * 取消
         **/
        dialog.setNegative("取消", new OnDialogClickListener() {
            @Override
            public void onDialogButtonClicked(PanterDialog dialog) {
                    mTvToubiao.setEnabled(true);
            }
        });
        /**
         * 确定
         **/
        dialog.setPositive("确定", new OnDialogClickListener() {
            @Override
            public void onDialogButtonClicked(PanterDialog dialog) {
                    mTvToubiao.setEnabled(true);
                //进行交保证金
                if ("-1".equals(resultOld.getCode())) {//提交缴纳保证金
                    Intent intent = new Intent(TaskDetailsActivity.this, MemberInstructions.class);
                    // PAY_OLD_AGE_SECURITY_CODE is sent as an int extra under
                    // PAY_OLD_AGE_SECURITY.
                    intent.putExtra(PAY_OLD_AGE_SECURITY, PAY_OLD_AGE_SECURITY_CODE);
                    startActivity(intent);
                } else if ("-2".equals(resultOld.getCode())) {//进行实名认证
                    startActivity(new Intent(TaskDetailsActivity.this, ApplyActivity.class));
                }
            }
        });

        dialog.setNegativeBg(getResources().getDrawable(R.drawable.shape_dialog_bg_one));
        dialog.setNegativeTextBg(getResources().getColor(R.color.demand_bidding_text));
        dialog.setPositiveBg(getResources().getDrawable(R.drawable.shape_dialog_bg_two));
        dialog.setPositiveTextBg(getResources().getColor(R.color.wheat));
        dialog.show();
    }
    //后台信息  请到网站后台完善您的工匠资料!
    private void alertShow6() {
        PanterDialogSingle dialogSingle = new PanterDialogSingle(this);
        dialogSingle.setMessage("请到网站后台完善您的工匠资料!");
        dialogSingle.setNegative("确认", new OnDialogClickListenerSingle() {
            @Override
            public void onDialogButtonClicked(PanterDialogSingle dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
                mTvToubiao.setEnabled(true);
            }
        });

        dialogSingle.setNegativeBg(getResources().getDrawable(R.drawable.shape_dialog_bg_one));
        dialogSingle.setNegativeTextBg(getResources().getColor(R.color.demand_bidding_text));
        dialogSingle.setPositiveBg(getResources().getDrawable(R.drawable.shape_dialog_bg_two));
        dialogSingle.setPositiveTextBg(getResources().getColor(R.color.wheat));

        dialogSingle.show();
    }


    /**
     * Guests are sent as uid "0". A null response, a non-2xx reply or a null body each reach
     * unSuccess with an empty message, and a network failure passes the throwable's message. Any
     * parsed body goes to onSuccess whatever its code or msg says.
     */
    private void getTaskDetails(String task_id, final ZFCallBack<TaskDetails, String> zfCallback) {
        Log.e("hh", "---getTaskDetails---");
        String uid = "0";
        if (mUser != null) uid = mUser.getUid();
        Api.getCraftsmanService(this).getTaskDetails(uid, task_id).enqueue(new Callback<TaskDetails>() {
            @Override
            public void onResponse(Call<TaskDetails> call, Response<TaskDetails> response) {
                if (response == null) {
                    zfCallback.unSuccess("");
                } else if (!response.isSuccessful()) {
                    zfCallback.unSuccess("");
                } else {
                    TaskDetails taskDetails = response.body();
                    if (taskDetails == null) {
                        zfCallback.unSuccess("");
                    } else {
                        String msg = taskDetails.getMsg();
                        Log.e("hh", "任务详情---》" + msg);
                        zfCallback.onSuccess(taskDetails);
                    }
                }
            }

            @Override
            public void onFailure(Call<TaskDetails> call, Throwable t) {
                zfCallback.unSuccess(t.getMessage());
                Log.e("hh", "获取任务详情 error " + t.getMessage());
            }
        });
    }

    /**
     * Each call builds a new DetailsCallBack, and its constructor shows a progress dialog; this is
     * the single reload path used by resume, pull-to-refresh, activity results and accept or
     * abandon.
     */
    @Override
    public void onRefresh() {
        getTaskDetails(mTaskId, new DetailsCallBack(true));
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Shows the time of the previous refresh and stores the current one. The first refresh ever
     * falls back to "now". Example: saved 10:00 and a pull at 10:05 shows 10:00 and stores 10:05.
     */
    @Override
    public void onRefreshStart() {
        PreferenceManager preferenceManager = PreferenceManager.getInstance(this);
        long currentTimeMillis = System.currentTimeMillis();
        long saveTime = preferenceManager.getLong(REFRESH_TIME, currentTimeMillis);
        preferenceManager.putLong(REFRESH_TIME, currentTimeMillis);
        mRecyclerView.setLastRefreshTime(saveTime);
        mEmptyView.setLastRefreshTime(saveTime);
    }

    @Override
    public void onItemClickListener(final int position) {
        // Guests are sent to login instead of opening a row.
        if (mUser == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("LOGIN_AGAIN", true);
            startActivity(intent);
            return;
        }
        // Rows open only when the task's hire is not "1".
        if (!mItemList.isEmpty() && !"1".equals(mHeadList.get(0).getHire())) {//项目 选择
            // Adapter positions include header rows, so the header count is subtracted to index
            // into mItemList.
            DataBean.ItemBean itemBean = mItemList.get(position - mRecyclerView.getHeadersCounts());
            Gson gson = new Gson();
            //0：展示、1：隐藏   是否展示补充描述跟所添加图片视频
            int workhide = itemBean.getWorkhide();
            // A row whose work is hidden (workhide 1) still opens for the user who owns it.
            if (workhide == 0 || mUser.getUid().equals(itemBean.getUid())) {
                DataBean dataBean = mHeadList.get(0);
                List<DataBean.TaskWork> tsaks = mHeadList.get(0).getTask_work();
                DataBean.TaskWork taskWork = null;
                // task_work holds only the current user's own work, so it belongs to his own row.
                if (tsaks != null && !tsaks.isEmpty() && mUser.getUid().equals(itemBean.getUid())) {
                    taskWork = tsaks.get(0);
                }
                //mHeadList 是否是项目 是项目的话就进行跳转
                Log.e("hh", "点击 " + dataBean.getHire());
                // For hire "0" any qualifying row opens. For other hire values a row opens only
                // while task_status is not "2".
                if ("0".equals(dataBean.getHire())) {
                    //项目
                    BiddingDetailsActivity.startBiddingDetailsActivity(TaskDetailsActivity.this, gson.toJson(itemBean), taskWork != null ? gson.toJson(taskWork) : "");
                } else {
                    if (!"2".equals(dataBean.getTask_status())) {//已接单
                        BiddingDetailsActivity.startBiddingDetailsActivity(this, gson.toJson(itemBean), taskWork != null ? gson.toJson(taskWork) : "");
                    }
                }
            }
        }
    }

    //添加收藏
    private void favorites() {
        if (mUser == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("LOGIN_AGAIN", true);
            startActivity(intent);
            return;
        }
        String keep_type = "task";
        String uid = mUser.getUid();
        String obj_id = mTaskId;

        Api.getCraftsmanService(this).addFavorite(keep_type, uid, obj_id).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response == null) return;
                Result msg = response.body();
                if (msg == null) return;
                String code = msg.getCode();
                if ("1".equals(code)) {
                    setFavoritesView(true);
                    isFavorite = true;
                }
                showToast(msg.getMsg());
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                showToast("添加收藏失败");
                Log.e("hh", "收藏 error---> " + t.getMessage());
            }
        });
    }

    //删除收藏
    private void deleteFavorites() {
        if (null == mUser) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("LOGIN_AGAIN", true);
            startActivity(intent);
            return;
        }
        String uid = mUser.getUid();
        String obj_id = mTaskId;

        Api.getCraftsmanService(this).deleteFavorite(uid, obj_id).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response == null) return;
                Result msg = response.body();
                if (msg == null) return;
                String code = msg.getCode();
                if ("1".equals(code)) {
                    setFavoritesView(false);
                    isFavorite = false;
                }
                showToast(msg.getMsg());
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                showToast("取消收藏失败");
                Log.e("hh", "收藏 error---> " + t.getMessage());
            }
        });
    }

    /**
     * Only swaps the icon; callers keep isFavorite in step themselves.
     */
    private void setFavoritesView(boolean favoriteState) {
        if (favoriteState) {
            mFavoritesView.setImageResource(R.drawable.icon_favorites_yes);
        } else {
            mFavoritesView.setImageResource(R.drawable.icon_favorites_no);
        }
    }

    /**
     * 是否已收藏该任务
     *
     * @param dataBean
     */
    private void setView(DataBean dataBean) {
        int is_favorite = dataBean.getIs_favorite();
        if (is_favorite == 1) {
            isFavorite = true;
        } else {
            isFavorite = false;
        }
        setFavoritesView(isFavorite);
    }


    /**
     * Binds the single header view. Its views are looked up again on every bind, then
     * onRefreshView fills them from mHeadList, so a header bound before any load returns early and
     * keeps its layout defaults.
     */
    class MyBindHeadListener implements XRecyclerView.BindHeadListener {
        TextView taskDetailsBindingState;
        TextView taskDetailsTaskNum;
        TextView taskDetailsTaskBudgetMoney;
        TextView taskDetailsTaskTitle;
        TextView taskDetailsBinding;
        TextView taskDetailsPublish;
        TextView taskDetailsAddress;
        TextView taskDetailsDesc;
        TextView taskDetailsCraftsman;
        TextView taskDetailsCraftsmanNnum;
        TextView taskDetailsTaskCollocation;
        RelativeLayout task_details_craftsman_view;

        @Override
        public void onBindViewHolder(XRecyclerView.SimpleViewHolder simpleViewHolder, int posstion) {
            // The view fields are reassigned on each bind, so they always point at the holder
            // currently being bound.
            taskDetailsBindingState = (TextView) simpleViewHolder.getView(R.id.task_details_binding_state);
            taskDetailsTaskNum = (TextView) simpleViewHolder.getView(R.id.task_details_task_num);
            taskDetailsTaskBudgetMoney = (TextView) simpleViewHolder.getView(R.id.task_details_task_budget_money);
            taskDetailsTaskTitle = (TextView) simpleViewHolder.getView(R.id.task_details_task_title);
            taskDetailsBinding = (TextView) simpleViewHolder.getView(R.id.task_details_binding);
            taskDetailsPublish = (TextView) simpleViewHolder.getView(R.id.task_details_publish);
            taskDetailsAddress = (TextView) simpleViewHolder.getView(R.id.task_details_address);
            taskDetailsDesc = (TextView) simpleViewHolder.getView(R.id.task_details_desc);
            taskDetailsCraftsman = (TextView) simpleViewHolder.getView(R.id.task_details_craftsman);
            taskDetailsCraftsmanNnum = (TextView) simpleViewHolder.getView(R.id.task_details_craftsman_num);
            taskDetailsTaskCollocation = (TextView) simpleViewHolder.getView(R.id.task_details_task_collocation);
            task_details_craftsman_view = (RelativeLayout) simpleViewHolder.getView(R.id.task_details_craftsman_view);
            onRefreshView(simpleViewHolder);
        }

        private void onRefreshView(XRecyclerView.SimpleViewHolder simpleViewHolder) {

            if (mHeadList.isEmpty()) {
                return;
            }

            final DataBean dataBean = mHeadList.get(0);

            if (dataBean == null) {
                return;
            }

            if (mItemList.isEmpty()) {
                task_details_craftsman_view.setVisibility(View.GONE);
            } else {
                task_details_craftsman_view.setVisibility(View.VISIBLE);
            }

            // The status text mapping depends on hire; task_status must be an integer string,
            // because Integer.valueOf parses it.
            if ("0".equals(dataBean.getHire())) {
                taskDetailsBindingState.setText(StringUtils.getXQZB(TaskDetailsActivity.this, Integer.valueOf(dataBean.getTask_status())));
            } else {
                taskDetailsBindingState.setText(StringUtils.getXQHire(TaskDetailsActivity.this, Integer.valueOf(dataBean.getTask_status())));
            }

            taskDetailsTaskNum.setText("" + dataBean.getTask_id());

            String money;

            // A task_cash that parses to zero means the coverage amount is shown instead. Example:
            // "0.00" shows task_cash_coverage, and "500" shows "500".
            if (Float.parseFloat(dataBean.getTask_cash()) == 0) {
                money = dataBean.getTask_cash_coverage();
            } else {
                money = dataBean.getTask_cash();
            }

            taskDetailsTaskBudgetMoney.setText(money);

            taskDetailsTaskTitle.setText(dataBean.getTask_title());
            taskDetailsAddress.setText("任务地址： " + dataBean.getAddress());
            taskDetailsDesc.setText(dataBean.getTask_desc());

            if (dataBean.getHire().equals("0")) {//项目
                taskDetailsCraftsman.setText(R.string.tv_task_details_participation_craftsman);
                taskDetailsBinding.setText(R.string.task_call_for_bids);
                int num = 0;
                // 只有一条占位的空数据时人数为0
                if (!(mItemList.size() == 1 && mItemList.get(0).isEmpty())) {
                    num = mItemList.size();
                }
                if (num > 0 && dataBean.getHire().equals("0")) {
                    taskDetailsCraftsmanNnum.setVisibility(View.VISIBLE);
                    // %S upper-cases ")" and leaves it unchanged, so 3 rows give "(3)". A count of
                    // 0 still writes "(0)" but leaves the view's visibility as it was.
                    String numHead = String.format("%s%d%S", "(", num, ")");
                    taskDetailsCraftsmanNnum.setText(numHead);
                } else {
                    String numHead = String.format("%s%d%S", "(", num, ")");
                    taskDetailsCraftsmanNnum.setText(numHead);
                }

            } else {
                taskDetailsCraftsman.setText(R.string.tv_task_details_hire_craftsman);
                taskDetailsBinding.setText(R.string.task_hire);
                // For hire values other than "0" the craftsman count is hidden.
                taskDetailsCraftsmanNnum.setVisibility(View.GONE);
            }
            String username = dataBean.getUsername();
            // start_time is taken as seconds and multiplied by 1000 for DateUtil. Example:
            // "1500000000" becomes 1500000000000 ms.
            String start_time = DateUtil.getDay(Long.valueOf(dataBean.getStart_time()) * 1000);
            String format3 = String.format("%s%s%s", username, getResources().getString(R.string.tv_task_details_pubsh), "  " + start_time);
            taskDetailsPublish.setText(format3);
            // beforehand_type 1 gets the trusteeship label with its cash amount, left blank when
            // the amount parses to 0.0. Every other type gets the default label and grey colours.
            if (dataBean.getBeforehand_type() == 1) {//托管任务
                taskDetailsTaskCollocation.setText(getString(R.string.task_detail_trusteeship_label_text,
                        0.0 == Double.parseDouble(dataBean.getBeforehand_cash()) ? "" : dataBean.getBeforehand_cash()));
                taskDetailsTaskCollocation.setBackgroundColor(getResources().getColor(R.color.demand_bidding_text));
                taskDetailsTaskCollocation.setTextColor(Color.WHITE);
            } else {
                taskDetailsTaskCollocation.setText(getString(R.string.beforehand_collocation_default));
                taskDetailsTaskCollocation.setBackgroundColor(getResources().getColor(R.color.color_bg_99));
                taskDetailsTaskCollocation.setTextColor(getResources().getColor(R.color.color_bg_ee));
            }
            // The listener captures this bind's dataBean, so after a reload it serves the new task
            // only once the header is bound again.
            simpleViewHolder.getView(R.id.task_details_task_need).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    String json = gson.toJson(dataBean);
                    TaskNeedActivity.startTaskNeedActivity(TaskDetailsActivity.this, json);
                }
            });
        }
    }

    /**
     * Row adapter over the task's items; every row uses one layout and reads the shared mHeadList
     * entry to decide between the hire "0" layout and the other one.
     */
    class TaskDetailsAdapter extends BaseAdapter<DataBean.ItemBean> {

        public TaskDetailsAdapter(Context mContext, List<DataBean.ItemBean> mDateList) {
            super(mContext, mDateList);
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_task_details_hire_layout;
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, int position) {
            // Rows are not filled until a task is loaded, because each branch depends on its hire
            // and status.
            if (mHeadList.isEmpty()) {
                return;
            }

            final DataBean dataBean = mHeadList.get(0);
            if (dataBean == null) {
                return;
            }
            final DataBean.ItemBean itemBean = mDateList.get(position);


            // The placeholder added by DetailsCallBack shows only the empty image, and its return
            // comes before the click listener is attached.
            if (itemBean.isEmpty()) {
                holder.getView(R.id.content_view).setVisibility(View.GONE);
                holder.getView(R.id.empty_view_img).setVisibility(View.VISIBLE);
                return;
            } else {
                holder.getView(R.id.content_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.empty_view_img).setVisibility(View.GONE);
            }


            holder.addOnClickListener(R.id.item_task_details_layout);

            if (itemBean != null) {
                ImageView iconView = (ImageView) holder.getView(R.id.tv_task_details_icon);

                String user_pic = itemBean.getUser_pic();
                Glide.with(TaskDetailsActivity.this).load(user_pic).placeholder(R.drawable.user_icon)
                        .error(R.drawable.user_icon).into(iconView);

                // A blank truename shows the fixed sample name.
                holder.setText(R.id.tv_task_details_truename, StringUtils.isBlank(itemBean.getTruename()) ? "示例工匠" : itemBean.getTruename());

                String wk_level = itemBean.getWk_level();

                String GetCH;
                // wk_level must be an integer string when present; a missing or empty level is
                // shown as "一", and "级工匠" is appended in both cases.
                if (!TextUtils.isEmpty(wk_level)) {
                    GetCH = StringUtils.GetCH(Integer.valueOf(wk_level));
                } else {
                    GetCH = "一";
                }
                String format2 = String.format("%s%s", GetCH, "级工匠");

                holder.setText(R.id.tv_task_details_true_level, format2);
            }

            // For hire "0" the row shows the bid content; other hire values swap in the craftsman
            // status block and its action buttons.
            if ("0".equals(dataBean.getHire())) {//项目
                holder.getView(R.id.tv_task_details_craftsman).setVisibility(View.GONE);
                setDetailsContext(holder, itemBean);
            } else {
                holder.getView(R.id.tv_task_details_context).setVisibility(View.GONE);
                holder.getView(R.id.tv_task_details_empty_tv).setVisibility(View.GONE);
                holder.getView(R.id.tv_task_details_craftsman).setVisibility(View.VISIBLE);
                serDetailsCraftsman(holder, itemBean, dataBean);
            }


            ImageView zhongbiao = (ImageView) holder.getView(R.id.tv_task_details_zhong_biao);
            // Bid status "5" or "8" shows the zhongbiao badge; every other value hides it, so a
            // reused holder does not keep an old badge.
            if ("5".equals(itemBean.getBid_status()) || "8".equals(itemBean.getBid_status())) {
                zhongbiao.setVisibility(View.VISIBLE);
            } else {
                zhongbiao.setVisibility(View.GONE);
            }

        }

        /**
         * 项目
         * @param holder
         * @param itemBean
         */
        private void setDetailsContext(BaseViewHolder holder, DataBean.ItemBean itemBean) {
            // Fills a hire "0" row. Guests, and other users' rows when workhide is 1, see the
            // placeholder text instead of the details; a user's own row is always shown in full.
            if (itemBean == null) {
                return;
            }

            // Area and message are filled for every viewer, even when the block holding the
            // details is hidden.
            holder.setText(R.id.tv_task_details_place, itemBean.getArea_str());
            holder.setText(R.id.tv_task_details_message, itemBean.getMessage());
            if (mUser == null) {
                //游客状态不显示详细内容
                holder.getView(R.id.tv_task_details_context).setVisibility(View.GONE);
                holder.getView(R.id.tv_task_details_empty_tv).setVisibility(View.VISIBLE);
            } else {
                //0：展示、1：隐藏
                if (itemBean.getWorkhide() == 1 && !mUser.getUid().equals(itemBean.getUid())) {
                    holder.getView(R.id.tv_task_details_context).setVisibility(View.GONE);
                    holder.getView(R.id.tv_task_details_empty_tv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_task_details_context).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_task_details_empty_tv).setVisibility(View.GONE);
                }
                // cycle_type "1" to "4" map to hour, day, month and times; unknown values keep the
                // day unit. Example: cycle "3" with type "3" shows "3月". Guests never get this
                // text set.
                String getCycle_type = itemBean.getCycle_type();
                String timeTyepe = "天";
                if ("1".equals(getCycle_type)) {
                    timeTyepe = "小时";
                } else if ("2".equals(getCycle_type)) {
                    timeTyepe = "天";
                } else if ("3".equals(getCycle_type)) {
                    timeTyepe = "月";
                } else if ("4".equals(getCycle_type)) {
                    timeTyepe = "次";
                }
                String format1 = String.format("%s%s", itemBean.getCycle(), timeTyepe);
                holder.setText(R.id.tv_task_details_comple_time, format1);
            }
        }


        /**
         * 抢单
         * @param holder
         * @param itemBean
         * @param dataBean
         */
        private void serDetailsCraftsman(BaseViewHolder holder, final DataBean.ItemBean itemBean, final DataBean dataBean) {
            // Fills a row when hire is not "0". The status text comes from task_status, which must
            // be an integer string, and action buttons appear only on the signed-in user's own
            // row.
            if (itemBean != null) {
                final String task_status = dataBean.getTask_status();
                String format1 = StringUtils.getTaskStateTwo(TaskDetailsActivity.this, Integer.valueOf(task_status));
                //显示状态
                holder.setText(R.id.tv_task_details_craftsman_stateing, format1);

                TextView ordeRreceiving = (TextView) holder.getView(R.id.tv_task_details_order_receiving);
                TextView orderAbandon = (TextView) holder.getView(R.id.tv_task_details_order_abandon);

                if(mUser == null || !mUser.getUid().equals(itemBean.getUid())){
                    ordeRreceiving.setVisibility(View.GONE);
                    orderAbandon.setVisibility(View.GONE);
                }else {
                    // Status "2" offers accept and abandon, "6" offers confirm completion, "8"
                    // offers revising the work, and any other status hides both buttons.
                    if("2".equals(task_status)){//选标了
                        ordeRreceiving.setVisibility(View.VISIBLE);
                        orderAbandon.setVisibility(View.VISIBLE);
                        orderAbandon.setText("放弃接单");
                    }else if("6".equals(task_status)){//待工人确认完成
                        ordeRreceiving.setVisibility(View.GONE);
                        orderAbandon.setVisibility(View.VISIBLE);
                        orderAbandon.setText("确认完成");
                    }else if("8".equals(task_status)){//稿件被拒绝
                        ordeRreceiving.setVisibility(View.GONE);
                        orderAbandon.setVisibility(View.VISIBLE);
                        orderAbandon.setText("修改稿件");
                    }else{
                        ordeRreceiving.setVisibility(View.GONE);
                        orderAbandon.setVisibility(View.GONE);
                    }
                }

                // The listeners are set whatever the visibility; only the row's owner can see and
                // tap them.
                ordeRreceiving.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDiaLog("1");
                    }
                });

                // Branches on the task_status captured at bind time, which matches the label set
                // above.
                orderAbandon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("2".equals(task_status)) {
                            showDiaLog("2");
                        }else if("6".equals(task_status)){//待工人确认完成
                            CompleTaskActivity.startCompleTaskActivity(TaskDetailsActivity.this, mTaskId,  dataBean.getUid());
                        }else if("8".equals(task_status)){//稿件被拒绝
                            // Without a saved work entry there is nothing to revise, so the tap
                            // does nothing.
                            List<TaskDetails.DataBean.TaskWork> task_work = dataBean.getTask_work();
                            if (task_work == null || task_work.isEmpty()) {
                                return;
                            }
                            TaskDetails.DataBean.TaskWork taskWork = task_work.get(0);

                            //稿件被拒绝修改稿件
                            CompleTaskActivity.startCompleTaskActivityUpdate(TaskDetailsActivity.this, mTaskId, taskWork.getWork_id(), ""+itemBean.getWorkhide());
                        }
                    }
                });
            }
        }
    }

    /**
     * 承接或放弃接单的确认弹框
     * @param type
     */
    private void showDiaLog(String type) {

        // Type "1" asks to confirm accepting; any other value asks to confirm abandoning, which
        // the positive button sends to ordeRreceiving with the same type.
        PanterDialog panterDialog = new PanterDialog(this, false);

        String text = "";

        if ("1".equals(type)) {
            text = "您确认要承接此单";
        } else {
            text = "您确认要放弃此单？放弃后，这个任务将为失败的任务不在列表中展示！";
        }

        panterDialog.setMessage(text);
        final String finalType = type;
        panterDialog.setNegative("取消", new OnDialogClickListener() {
            @Override
            public void onDialogButtonClicked(PanterDialog dialog) {

            }
        });

        panterDialog.setPositive("确定", new OnDialogClickListener() {
            @Override
            public void onDialogButtonClicked(PanterDialog dialog) {
                //参数1为承接任务，2为放弃接单
                ordeRreceiving(finalType, new ZFCallBack<String, String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A successful accept or abandon reloads the details so buttons and status
                        // match the new task state. Failures are only logged.
                        onRefresh();
                    }

                    @Override
                    public void unSuccess(String msg) {
                        Log.e("hh", "taskOrder error msg " + msg);
                    }
                });
            }
        });
        panterDialog.setNegativeBg(getResources().getDrawable(R.drawable.shape_dialog_bg_one));
        panterDialog.setNegativeTextBg(getResources().getColor(R.color.black));
        panterDialog.setPositiveBg(getResources().getDrawable(R.drawable.shape_dialog_bg_two));
        panterDialog.setPositiveTextBg(getResources().getColor(R.color.wheat));
        panterDialog.show();
    }


    /**
     * 承接任务
     *
     * @param type 1承接，2放弃接单
     */
    private void ordeRreceiving(String type, final ZFCallBack<String, String> callBack) {
        // Sends the task id, type and uid; mUser is expected to be non-null here because only a
        // signed-in user's own row shows the buttons. Only code "1" counts as success, and a
        // non-2xx reply, null body or other code reach unSuccess.
        Api.getCraftsmanService(this).acceptOrder(mTaskId, type, mUser.getUid()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (!response.isSuccessful()) {
                    callBack.unSuccess("response isSuccessful is false");
                    return;
                }

                Result result = response.body();

                if (result == null) {
                    callBack.unSuccess("response body is null");
                    return;
                }

                String code = result.getCode();
                if ("1".equals(code)) {
                    callBack.onSuccess(result.getMsg());
                } else {
                    callBack.unSuccess(result.getMsg());
                }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                callBack.unSuccess(t.getMessage());
            }
        });
    }

    /**
     * One instance serves a single load. Its constructor shows a progress dialog at once, and both
     * outcomes dismiss it, clear and refill the shared lists, and notify the views. Both callers
     * pass true, so the pull-to-refresh indicators are always completed.
     */
    class DetailsCallBack implements ZFCallBack<TaskDetails, String> {
        private boolean isRefresh;
        private ProgressDialog dialog;

        public DetailsCallBack(boolean isRefresh) {
            this.isRefresh = isRefresh;
            dialog = ProgressDialog.createDialog(TaskDetailsActivity.this);
            dialog.show();
        }

        @Override
        public void onSuccess(TaskDetails taskDetails) {
            dialog.dismiss();

            if (taskDetails == null) return;
            List<DataBean> data = taskDetails.getData();
            // Both lists are cleared before filling so rows from a previous load cannot linger; a
            // body with no data leaves them empty.
            mItemList.clear();
            mHeadList.clear();

            if (data != null && !data.isEmpty()) {
                DataBean dataBean = data.get(0);
                if (dataBean != null) {

                    // The favourite icon follows the server's answer on every load, overriding any
                    // local toggle.
                    setView(dataBean);

                    mHeadList.add(dataBean);
                    List<DataBean.ItemBean> item = dataBean.getItem();
                    if (item == null || item.isEmpty()) {
                        //添加一个空数据
                        DataBean.ItemBean itemBean = new DataBean.ItemBean();
                        itemBean.setEmpty(true);
                        mItemList.add(itemBean);
                    } else {
                        mItemList.addAll(item);
                    }
                    // The bid button shows only when the user did not publish the task, hire is
                    // "0" and task_status is "2". Then it needs either no items yet, or an is_bid
                    // that is "0" or empty. Example: hire "0", status "2", is_bid "1" with items
                    // keeps it hidden.
                    if(mUser != null && dataBean.getUid().equals(mUser.getUid())){//雇主身份为自己
                        mTvToubiao.setVisibility(View.GONE);
                    }else if (!"0".equals(dataBean.getHire())) {//抢单模式不显示立即投标
                        mTvToubiao.setVisibility(View.GONE);
                    } else if (!"2".equals(dataBean.getTask_status())) {
                        mTvToubiao.setVisibility(View.GONE);
                    } else {
                        if (item != null && !item.isEmpty()) {
                            if ("0".equals(dataBean.getIs_bid()) || TextUtils.isEmpty(dataBean.getIs_bid())) {
                                mTvToubiao.setVisibility(View.VISIBLE);
                            } else {
                                mTvToubiao.setVisibility(View.GONE);
                            }
                        } else {
                            mTvToubiao.setVisibility(View.VISIBLE);
                        }

                    }

                    //项目状态为6且已投标、投标状态为1时显示按键：立即完成
                    if ("6".equals(dataBean.getTask_status()) && "0".equals(dataBean.getHire())
                            && "1".equals(dataBean.getIs_bid()) && "1".equals(dataBean.getIs_bid_status())) {
                        mWancheng.setVisibility(View.VISIBLE);
                    } else {
                        mWancheng.setVisibility(View.GONE);
                    }
                    //项目状态为8且已投标、投标状态为1、is_work_id为1时显示按键：修改稿件
                    if ("8".equals(dataBean.getTask_status()) && "0".equals(dataBean.getHire())
                            && "1".equals(dataBean.getIs_bid()) && "1".equals(dataBean.getIs_bid_status()) && "1".equals(dataBean.getIs_work_id())) {
                        mXiugai.setVisibility(View.VISIBLE);
                    } else {
                        mXiugai.setVisibility(View.GONE);
                    }
                }
            }
            // The flag passed says whether no task is loaded, for the list's empty-state handling.
            mRecyclerView.notifyDataSetChanged(mHeadList.isEmpty());
            mTaskDetailsAdapter.notifyDataSetChanged();
            // Ends the pull indicators on both the list and the empty view.
            if (isRefresh) {
                mRecyclerView.refreshComplete();
                mEmptyView.refreshComplete();
            }

        }

        @Override
        public void unSuccess(String msg) {
            // The dialog is dismissed first so a failed load never leaves the progress dialog on
            // screen.
            dialog.dismiss();
            mItemList.clear();
            mHeadList.clear();
            // No task is loaded now: its action buttons go until a load succeeds.
            mTvToubiao.setVisibility(View.GONE);
            mWancheng.setVisibility(View.GONE);
            mXiugai.setVisibility(View.GONE);
            mRecyclerView.notifyDataSetChanged(mHeadList.isEmpty());
            mTaskDetailsAdapter.notifyDataSetChanged();
            if (isRefresh) {
                mRecyclerView.refreshComplete();
                mEmptyView.refreshComplete();
            }

        }
    }

    /**
     * Both request codes reload the details; other codes and all result codes are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BIND_REQUEST_CODE) {
            onRefresh();
        } else if (requestCode == COMPLE_REQUEST_CODE) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in setContentView so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives Integer events on the main thread; the value is unboxed, so only an event equal to
     * LOGOUT (1) closes the screen.
     */
    public void onEventMainThread(Integer msg) {
        if (msg == LOGOUT) {
            finish();
        }
    }


}
