/*
 * Shows a paged list of messages for the cached user, fetched ten at a time from the craftsman
 * service for the message type given in the launch intent. Pull-to-refresh resets to page 1 and
 * replaces the list, while load-more advances the page counter and appends. Both go through
 * getMsg, which turns the Retrofit reply into one success or failure callback that updates the
 * shared mMsgList and its adapter. Tapping a row serializes that message to JSON and opens
 * MsgDetailsActivity for a result, and any return from it reloads page 1. If no user is cached,
 * the screen closes at once.
 */
package com.zf.craftsman.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.Msg;
import com.zf.comlib.entity.User;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.comlib.storage.PreferenceManager;
import com.zf.comlib.utils.DateUtil;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.comlib.widget.xrecycle.EmptyView;
import com.zf.comlib.widget.xrecycle.OnItemClickListener;
import com.zf.comlib.widget.xrecycle.RecycleViewDivider;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息
 */
public class MsgActivity extends ComBaseActivity implements XRecyclerView.LoadingListener, OnItemClickListener {
    /**
     * The view fields are assigned by MsgActivity_ViewBinding from these layout ids and set back
     * to null by its unbind.
     */
    @BindView(R.id.msg_toolbar)
    Toolbar msgToolbar;
    @BindView(R.id.recycleview_msg)
    XRecyclerView mRecyclerView;
    @BindView(R.id.recycleview_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.textView)
    TextView mEmptyTx;

    /**
     * Given to MsgAdapter at construction, then changed in place by the refresh and load-more
     * callbacks before each notifyDataSetChanged.
     */
    private List<Msg.DataBean> mMsgList;
    private MsgAdapter mMsgAdapter;

    private static final String MSG_TYPE = "MSG_TYPE";
    /**
     * Stays 1 when the launch intent carries no MSG_TYPE extra.
     */
    private int msgType = 1;

    /**
     * A 1-based page number sent to the service: onRefresh sets it to 1, and onLoadMore adds 1
     * before each request.
     */
    private int pager_current = 1;//当前页
    private User mUser;
    // 上次刷新时间的key
    private static final String REFRESH_TIME = "MsgActivity_REFRESH_TIME";

    /**
     * Stores msgType under MSG_TYPE, and init reads it back with 1 as the default.
     */
    public static void startMsgActivity(Context context, int msgType) {
        Intent intent = new Intent(context, MsgActivity.class);
        intent.putExtra(MSG_TYPE, msgType);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_msg);
    }

    @Override
    protected void init() {
        Log.e("rong","MsgActivity---");
        // Without a cached user there is no uid to query, so the activity finishes before any view
        // is set up or any request is sent.
        mUser = Cache.getInstance(this).getUser();
        if (mUser == null) {
            finish();
            return;
        }

        msgType = getIntent().getIntExtra(MSG_TYPE, 1);

        mEmptyTx.setText("暂无消息");
        msgToolbar.setTitle("");
        setSupportActionBar(msgToolbar);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mMsgList = new ArrayList<>();
        mMsgAdapter = new MsgAdapter(this, mMsgList);
        mMsgAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mMsgAdapter);

        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setEmptyView(mEmptyView);

        // Lets the empty view drive refresh through this activity too, so pulling on the empty
        // state also reaches onRefresh and onRefreshStart.
        mEmptyView.setLoadingListener(this);
        mMsgAdapter.setOnItemClickListener(this);

        // Loads the first page right away; the list stays empty until the asynchronous reply
        // arrives.
        onRefresh();
        mMsgAdapter.notifyDataSetChanged();
    }

    // 获取 消息
    private void getMsg(final ZFCallBack<List<Msg.DataBean>, String> zfCallBack) {
        // Asks for page pager_current of type msgType with a page size of 10. zfCallBack gets
        // exactly one call: unSuccess for a null response, a non-2xx status, a null body or a
        // transport failure, and otherwise onSuccess with body.getData(), which may be null. On
        // Android, Retrofit runs these callbacks on the main thread, so callers may touch views.
        String uid = mUser.getUid();
        Log.e("hh",uid+"---getmsg ----->>>"+msgType+"---"+pager_current);
        // 保存的 用户的 id
        Call<Msg> msgCall = Api.getCraftsmanService(this).getMsg(uid, msgType, pager_current, 10);
        msgCall.enqueue(new Callback<Msg>() {
            @Override
            public void onResponse(Call<Msg> call, Response<Msg> response) {
                if (response == null) {
                    zfCallBack.unSuccess("response is null");
                    return;
                }

                // 获取失败了
                if (!response.isSuccessful()) {
                    // isSuccessful is true for any HTTP status from 200 to 299, not only 200.
                    zfCallBack.unSuccess("code != 200");
                    return;
                }
                Msg body = response.body();
                if (body == null) {
                    zfCallBack.unSuccess(" body is null");
                    return;
                }

                zfCallBack.onSuccess(body.getData());
                Log.e("hh",body.getData()+"---getmsg ----->>>"+body.getMsg());
            }

            @Override
            public void onFailure(Call<Msg> call, Throwable t) {
                Log.e("hh","getmsg ----->>> error"+t.getMessage());
                zfCallBack.unSuccess(t.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset before the request so getMsg asks for page 1.
        pager_current = 1;
        getMsg(new ZFCallBack<List<Msg.DataBean>, String>() {
            @Override
            public void onSuccess(List<Msg.DataBean> dataBeen) {
                // The list is cleared only once the reply arrives, so old rows stay visible while
                // the request runs.
                mMsgList.clear();
                if (dataBeen != null) mMsgList.addAll(dataBeen);
                mMsgAdapter.notifyDataSetChanged();
                // Both indicators are stopped, because the refresh may have been started from
                // either the list or the empty view.
                mRecyclerView.refreshComplete();
                mEmptyView.refreshComplete();
            }

            @Override
            public void unSuccess(String s) {
                // A failed refresh leaves the list empty rather than keeping the previous rows.
                mMsgList.clear();
                mMsgAdapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete();
                mEmptyView.refreshComplete();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request: after a refresh on page 1, the first load-more asks for
        // page 2 and the next for page 3.
        pager_current ++;
        getMsg(new ZFCallBack<List<Msg.DataBean>, String>() {
            @Override
            public void onSuccess(List<Msg.DataBean> dataBeen) {
                if (dataBeen != null) {
                    mMsgList.addAll(dataBeen);
                }
                mMsgAdapter.notifyDataSetChanged();
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void unSuccess(String s) {
                // On failure the rows already loaded are kept, and only the loading indicator is
                // stopped.
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onRefreshStart() {
        // 刷新上一次的
        PreferenceManager instance = PreferenceManager.getInstance(this);
        // On the first run nothing is stored, so the current time is shown. After that, each start
        // shows when the previous refresh began and then stores the current time for the next one.
        long lastRefreshTime = instance.getLong(REFRESH_TIME, System.currentTimeMillis());
        instance.putLong(REFRESH_TIME, System.currentTimeMillis());
        mRecyclerView.setLastRefreshTime(lastRefreshTime);
        mEmptyView.setLastRefreshTime(lastRefreshTime);
    }

    @Override
    public void onItemClickListener(int position) {
        if (mMsgList == null) return;
        // The position counts the XRecyclerView header rows, so subtracting getHeadersCounts gives
        // the index into mMsgList; with one header, position 1 maps to index 0.
        Msg.DataBean dataBean = mMsgList.get(position - mRecyclerView.getHeadersCounts());
        if (dataBean != null) {
            Gson gson = new Gson();
            // The message travels as a JSON string, which MsgDetailsActivity parses back into a
            // Msg.DataBean with Gson.
            String json = gson.toJson(dataBean);
            MsgDetailsActivity.startMsgDetailsActivity(this, json, START_MSG_DETAILS_ACTIVITY);
        }
    }

    private final static int START_MSG_DETAILS_ACTIVITY = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request code, including leaving with back, reloads page 1, so read
        // status or deletions made on the details screen show up.
        if (requestCode == START_MSG_DETAILS_ACTIVITY) {
            onRefresh();
        }
    }

    /**
     * Binds each message to a single row layout.
     */
    class MsgAdapter extends BaseAdapter<Msg.DataBean> {
        public MsgAdapter(Context mContext, List<Msg.DataBean> mDateList) {
            super(mContext, mDateList);
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_msg_layout;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            Msg.DataBean dataBean = mDateList.get(position);
            if (dataBean != null) {
                // on_time is in seconds; multiplying by 1000L gives milliseconds computed in long
                // arithmetic.
                String time = DateUtil.getDay(dataBean.getOn_time() * 1000L);
                // A null content is replaced by an empty string before Html.fromHtml renders its
                // markup.
                holder.setText(R.id.msg_title, dataBean.getTitle())
                        .setText(R.id.msg_msg, Html.fromHtml(dataBean.getContent() == null ? "" : dataBean.getContent()))
                        .setText(R.id.msg_time, time);
                // A view_status of 0 shows the unread icon. Any other value hides it with
                // INVISIBLE, which keeps its space in the row.
                if (dataBean.getView_status() == 0) // 未读
                    holder.setVisible(R.id.msg_isread_icon, View.VISIBLE);
                else
                    holder.setVisible(R.id.msg_isread_icon, View.INVISIBLE);
                // Registers the row's item_msg_loyout view for click handling by the adapter.
                holder.addOnClickListener(R.id.item_msg_loyout);
            }
        }
    }

    @OnClick(R.id.left_bt)
    void click(View view) {
        // left_bt is the only id bound to this handler.
        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
        }
    }
}
