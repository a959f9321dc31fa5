/*
 * Shows a paged list of tasks for one city, filtered by a three-level classification, a module, a
 * bounty standard and a completion time. initView builds the task list, the two filter panels and
 * a four-tab bar, then loads page 1. Panel choices arrive in handleMessage, which updates the
 * filters and reloads page 1 through geTtaskListFnByRefresh. That method first stores the filters
 * in fields, so pull-to-refresh and load-more reuse them. geTtaskListFn builds the query and calls
 * the service, and the callback passed in decides whether the list is replaced or appended; the
 * back key and touches outside an open panel close it.
 */
package com.zf.craftsman.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.TaskClassify;
import com.zf.comlib.entity.TaskClassifyResult;
import com.zf.comlib.entity.User;
import com.zf.comlib.fragment.ComBaseFragment;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.comlib.storage.PreferenceManager;
import com.zf.comlib.utils.PhoneUtile;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.comlib.widget.xrecycle.EmptyView;
import com.zf.comlib.widget.xrecycle.OnItemClickListener;
import com.zf.comlib.widget.xrecycle.RecycleViewDividerNoDrawBottom;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.LoginActivity;
import com.zf.craftsman.activity.SelectCityActivity;
import com.zf.craftsman.activity.TaskDetailsActivity;
import com.zf.craftsman.activity.adapter.TaskListAdapter;
import com.zf.craftsman.holder.ClassifyViewHolder;
import com.zf.craftsman.holder.ModelViewHolder;
import com.zf.craftsman.holder.callback.HolderCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DemandFragment extends ComBaseFragment implements
        XRecyclerView.LoadingListener, HolderCallBack, OnItemClickListener {

    /**
     * Message "what" handled in handleMessage; its msg.obj is cast to TaskClassify.DataBean.
     */
    public static final int CALL_BACK_TASk_CLASSIFY_DATDBENA = 1000;
    /**
     * Message "what" handled in handleMessage; its msg.obj is cast to a Map<String, String> of
     * option keys.
     */
    public static final int CALL_BACK_TASK_OTHER_OPTIONS = 1001;


    @BindView(R.id.cra_demand_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cra_demand_bar_right)
    TextView mTvRight;
    @BindView(R.id.demand_tab_layout)
    RecyclerView mTabLayout;
    private TabAdapter mTabAdapter;
    /**
     * Holds exactly four entries: index 0 is the classify tab and indexes 1 to 3 are the module,
     * state and time tabs, which handleMessage renames by index.
     */
    private List<TabEntrty> mTabList;
    @BindView(R.id.recycleview_demand)
    XRecyclerView mRecyclerView;//任务列表
    @BindView(R.id.demand_class_window)
    FrameLayout mClassLayout;
    @BindView(R.id.demand_model_window)
    FrameLayout mModelLayout;
    @BindView(R.id.recycleview_empty_view)
    EmptyView mEmptyView;

    private ClassifyViewHolder mClassifyHolder;
    private ModelViewHolder mModelHolder;
    private TaskListAdapter mTaskListAdapter;
    /**
     * Shared with mTaskListAdapter: a refresh clears and refills it, and load-more appends to it,
     * so it must never be reassigned.
     */
    private List<TaskClassifyResult.TaskClassify> mTaskList;
    /**
     * Preference key under which onRefreshStart keeps the time of the last refresh.
     */
    private static String REFRESH_TIME = "REFRESH_TIME_DemandFragment";
    /**
     * Default tab titles, used to restore a tab's title when a chosen option comes back with an
     * empty "str".
     */
    private String[] TAB_TEXT;
    /**
     * For this and the other filter fields, -1 means "not set", and geTtaskListFn leaves that key
     * out of the request.
     */
    private int indus_pid = -1;//一级分类
    private int indus_id = -1;//二级分类
    private int indus_grandson_id = -1;
    //请求条件
    private int model_id = -1;//模块
    private int task_gratuity = -1;//赏金标准
    private int task_time = -1;//任务完成时间
    //分页
    private int currentPager = 1;
    /**
     * Sent as "city" with every request; replaced by the city chosen in SelectCityActivity.
     */
    private int city_id = 258;
    /**
     * Activity request code; it shares its value with a message constant, but the two travel
     * through different channels (onActivityResult and handleMessage).
     */
    public static final int CODE_SELECT_CITY = 1000;

    public static DemandFragment newInstance() {
        DemandFragment fragment = new DemandFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.cra_fragment_demand;
    }

    @Override
    protected void initView(View view) {
        mToolbar.setTitle("");
        getBaseActivity().setSupportActionBar(mToolbar);
        initTaskView();
        initPopuWindow();
        initTabLayout();
        mEmptyView.onActiviRefresh();
        geTtaskListFnByRefresh(0, -1, -1, -1, -1, -1, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent (for example, the picker closed without a choice) leaves the city and the
        // list unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case CODE_SELECT_CITY:
                String cName = data.getStringExtra("city_name");
                // Falls back to city 0 if the extra is missing.
                city_id = data.getIntExtra("city_id", 0);
                mTvRight.setText(cName);
                mRecyclerView.onActiviRefresh();
                //重新刷新
                geTtaskListFnByRefresh(0, -1, -1, -1, -1, -1, 1);
                break;
        }
    }

    @OnClick(R.id.cra_demand_bar_right)
    void click(View view) {
        switch (view.getId()) {
            case R.id.cra_demand_bar_right:
                SelectCityActivity.startSelectCityActivity(getBaseActivity(), CODE_SELECT_CITY);
                break;
        }
    }

    /**
     * 任务展示区域
     */
    private void initTaskView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDividerNoDrawBottom(getActivity(),
                                                                           LinearLayoutManager.HORIZONTAL));
        mTaskList = new ArrayList<>();
        mTaskListAdapter = new TaskListAdapter(getActivity(), mTaskList);
        mTaskListAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mTaskListAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setEmptyView(mEmptyView);
        mEmptyView.setLoadingListener(this);
    }

    /**
     * 中间的Tab
     */
    private void initTabLayout() {
        TAB_TEXT = new String[4];
        TAB_TEXT[0] = getString(R.string.demand_rb_text_classify);
        TAB_TEXT[1] = getString(R.string.demand_rb_text_model);
        TAB_TEXT[2] = getString(R.string.demand_rb_text_state);
        TAB_TEXT[3] = getString(R.string.demand_rb_text_time);


        mTabLayout.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTabList = new ArrayList<>();
        mTabAdapter = new TabAdapter(getActivity(), mTabList);
        mTabLayout.setAdapter(mTabAdapter);

        TabEntrty entrty1 = new TabEntrty(getString(R.string.demand_rb_text_classify), true);
        TabEntrty entrty2 = new TabEntrty(getString(R.string.demand_rb_text_model), false);
        TabEntrty entrty3 = new TabEntrty(getString(R.string.demand_rb_text_state), false);
        TabEntrty entrty4 = new TabEntrty(getString(R.string.demand_rb_text_time), false);
        mTabList.add(entrty1);
        mTabList.add(entrty2);
        mTabList.add(entrty3);
        mTabList.add(entrty4);

        mTabAdapter.notifyDataSetChanged();

        mTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // setTabCheck returns true when the tapped tab was already checked, so the tab bar
                // is redrawn only when the selection changes; the panel toggle runs either way.
                boolean isCheck = setTabCheck(position);
                if (!isCheck) {
                    mTabAdapter.notifyDataSetChanged();
                }
                tabSelected(position);
            }
        });
    }


    /**
     * 设置Tab选中状态
     */
    private boolean setTabCheck(int posstion) {

        int index = 0;
        boolean isCheck = false;
        for (TabEntrty entrty : mTabList) {
            if (entrty.isChcek && index == posstion) {
                isCheck = true;
            }
            entrty.isChcek = false;
            index++;
        }
        mTabList.get(posstion).isChcek = true;
        return isCheck;
    }

    /**
     * 请求的条件选项
     */
    private void initPopuWindow() {
        // Each holder builds its options inside its own FrameLayout and has this fragment set as
        // its HolderCallBack.
        mClassifyHolder = new ClassifyViewHolder(getActivity(), mClassLayout);
        mClassifyHolder.initViewHolder();
        mClassifyHolder.setHolderCallBack(this);

        mModelHolder = new ModelViewHolder(getActivity(), mModelLayout);
        mModelHolder.initViewHolder();
        mModelHolder.setHolderCallBack(this);
    }


    /**
     * Tab切换事件处理
     */
    private void tabSelected(int posstion) {
        if (posstion == 0) {
            if (mClassifyHolder.isShow()) {
                mClassifyHolder.hiderView();
            } else {
                mClassifyHolder.showView();
            }
        } else {
            if (mClassifyHolder.isShow()) {
                mClassifyHolder.hiderView();
            } else {
                mModelHolder.showView(posstion);
            }
        }
    }


    /*
      获取任务列表
     */
    private void geTtaskListFn(int indus_pid, int indus_id, int indus_grandson_id,
                               int model_id, int task_gratuity, int task_time,
                               int page_current,
                               final ZFCallBack<List<TaskClassifyResult.TaskClassify>, String> zfCallBack) {
        // "city", "page_count" (fixed at 10) and "page_current" are always sent; each other filter
        // is added only when it is not -1.
        Map<String, Integer> map = new HashMap<>();
        map.put("city", city_id);
        if (indus_pid != -1) {
            map.put("indus_pid", indus_pid);
        }
        if (indus_id != -1) {
            map.put("indus_id", indus_id);
        }
        if (indus_grandson_id != -1) {
            map.put("indus_grandson_id", indus_grandson_id);
        }
        if (model_id != -1) {
            map.put("model_id", model_id);
        }
        if (task_gratuity != -1) {
            map.put("task_gratuity", task_gratuity);
        }
        if (task_time != -1) {
            map.put("task_time", task_time);
        }
        map.put("page_count", 10);
        map.put("page_current", page_current);
        Log.d("androidmm", "  map " + map.toString());
        // The call runs asynchronously; Retrofit on Android delivers onResponse and onFailure on
        // the main thread, which is why the callbacks can touch views directly.
        Api.getCraftsmanService(getActivity()).geTtaskListFn(map).enqueue(new Callback<TaskClassifyResult>() {
            @Override
            public void onResponse(Call<TaskClassifyResult> call, Response<TaskClassifyResult> response) {
                // A null response, a non-2xx status and a null body all report unSuccess with an
                // empty message, and only a network failure passes a real message.
                // result.getData() may itself be null, and both callers check for that.
                if (response == null) {
                    zfCallBack.unSuccess("");
                    return;
                }
                if (!response.isSuccessful()) {
                    zfCallBack.unSuccess("");
                    return;
                }
                TaskClassifyResult result = response.body();
                if (result == null) {
                    zfCallBack.unSuccess("");
                    return;
                }
                zfCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(Call<TaskClassifyResult> call, Throwable t) {
                zfCallBack.unSuccess(t.getMessage());
                Log.e("hh", "geTtaskListFn error " + t.getMessage());
            }
        });
    }


    /**
     * 刷新获取数据
     */
    private void geTtaskListFnByRefresh(int indus_pid, int indus_id, int indus_grandson_id,
                                        int model_id, int task_gratuity, int task_time,
                                        final int page_current) {
        // The filters are stored before the request so that a later onRefresh or onLoadMore
        // repeats the same query; every call shown passes page 1.
        this.indus_pid = indus_pid;
        this.indus_id = indus_id;
        this.indus_grandson_id = indus_grandson_id;
        this.currentPager = page_current;
        this.model_id = model_id;
        this.task_gratuity = task_gratuity;
        this.task_time = task_time;

        ZFCallBack<List<TaskClassifyResult.TaskClassify>, String> zfCallBack = new ZFCallBack<List<TaskClassifyResult.TaskClassify>, String>() {
            @Override
            public void onSuccess(List<TaskClassifyResult.TaskClassify> t) {
                // On success the list is replaced outright, not merged, and both the list and the
                // empty view stop their refresh indicators.
                if (mTaskList != null) {
                    mTaskList.clear();
                }
                if (t != null) {
                    mTaskList.addAll(t);
                }
                mTaskListAdapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete();
                mEmptyView.refreshComplete();
            }

            @Override
            public void unSuccess(String s) {
                Log.e("hh", "geTtaskListFn error" + s);
                // On failure the old items are dropped as well, so the empty view shows instead of
                // stale results.
                if (mTaskList != null) {
                    mTaskList.clear();
                }
                mTaskListAdapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete();
                mEmptyView.refreshComplete();
            }
        };

        geTtaskListFn(indus_pid, indus_id, indus_grandson_id,
                model_id, task_gratuity, task_time, page_current, zfCallBack);
    }

    /**
     * 上拉加载更多
     */
    private synchronized void geTtaskListFnByloadMore(final int page_current) {
        ZFCallBack<List<TaskClassifyResult.TaskClassify>, String> zfCallBack = new ZFCallBack<List<TaskClassifyResult.TaskClassify>, String>() {
            @Override
            public void onSuccess(List<TaskClassifyResult.TaskClassify> t) {
                int size = mTaskList.size();
                if (t != null && !t.isEmpty()) {
                    currentPager = page_current + 1;
                    mTaskList.addAll(t);
                    // New rows start after any header rows and the existing items. Example: one
                    // header and ten items gives an insert at adapter position 11 for t.size()
                    // rows.
                    mTaskListAdapter.notifyItemRangeInserted(
                            mRecyclerView.getHeadersCounts() + size, t.size());
                }
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void unSuccess(String s) {
                mRecyclerView.loadMoreComplete();
            }
        };
        geTtaskListFn(indus_pid, indus_id, indus_grandson_id, model_id,
                task_gratuity, task_time, page_current + 1, zfCallBack);
    }

    @Override
    public void onRefresh() {
        geTtaskListFnByRefresh(indus_pid, indus_id, indus_grandson_id,
                model_id, task_gratuity, task_time, 1);
    }

    @Override
    public void onLoadMore() {
        geTtaskListFnByloadMore(currentPager);
    }

    @Override
    public void onRefreshStart() {
        PreferenceManager manager = PreferenceManager.getInstance(getActivity());
        long lastRefreshTime = manager.getLong(REFRESH_TIME, System.currentTimeMillis());
        manager.putLong(REFRESH_TIME, System.currentTimeMillis());
        mRecyclerView.setLastRefreshTime(lastRefreshTime);
        mEmptyView.setLastRefreshTime(lastRefreshTime);
    }

    @Override
    public int onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mClassifyHolder.isShow() || mModelHolder.isShow()) {
                mClassifyHolder.hiderView();
                mModelHolder.hiderView();
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int onTouchEvent(MotionEvent event) {
        return 0;
    }

    @Override
    public int dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();
            int locationTop = mTabLayout.getTop();
            if (mModelHolder.isShow()) {
                //模块选项显示
                int modelBottom = mModelLayout.getBottom();
                if (y <= locationTop || y >= modelBottom) {
                    mModelHolder.hiderView();
                    return 1;
                }
            } else if (mClassifyHolder.isShow() && !mModelHolder.isShow()) {
                //分类选项显示
                int classLayoutBottom = mClassLayout.getBottom();
                if (y <= locationTop || y >= classLayoutBottom) {
                    mClassifyHolder.hiderView();
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, handled or not, ends with a false return.
        if (msg == null) {
            return false;
        }
        switch (msg.what) {
            case CALL_BACK_TASk_CLASSIFY_DATDBENA:
                mClassifyHolder.hiderView();
                TaskClassify.DataBean dataBean = (TaskClassify.DataBean) msg.obj;
                int layer = dataBean.getLayer();
                // "All" resets the classification to indus_pid 0 with the lower levels unset, and
                // keeps the module, bounty and time filters.
                if (layer == ClassifyViewHolder.LAYER_ZEOR) {
                    //所有
                    mRecyclerView.onActiviRefresh();
                    geTtaskListFnByRefresh(0, -1, -1, model_id, task_gratuity, task_time, 1);
                } else if (layer == ClassifyViewHolder.LAYER_ONE) {
                    mRecyclerView.onActiviRefresh();
                    geTtaskListFnByRefresh(dataBean.getIndus_pid(), dataBean.getIndus_id(),
                            -1, model_id, task_gratuity, task_time, 1);
                } else if (layer == ClassifyViewHolder.LAYER_TWO) {
                    // For a third-level entry, the parent supplies indus_pid, the entry's own
                    // indus_pid becomes indus_id, and its indus_id becomes indus_grandson_id. An
                    // entry of any other layer closes the panel without reloading.
                    TaskClassify.DataBean parentData = dataBean.getParentData();
                    mRecyclerView.onActiviRefresh();
                    geTtaskListFnByRefresh(parentData.getIndus_pid(), dataBean.getIndus_pid(),
                            dataBean.getIndus_id(), model_id, task_gratuity, task_time, 1);
                }
                break;
            case CALL_BACK_TASK_OTHER_OPTIONS:
                mModelHolder.hiderView();
                // Each non-empty key among model_id, task_gratuity and task_time updates its
                // filter and selects tab 1, 2 or 3, and "str" becomes that tab's title. When
                // several keys are present, the last one checked (task_time) decides which tab is
                // renamed. A non-numeric value makes Integer.valueOf throw NumberFormatException.
                Map<String, String> map = (Map<String, String>) msg.obj;
                int changePosstion =0;
                String newTitle="";
                if (!TextUtils.isEmpty(map.get("model_id"))) {
                    //模块
                    model_id = Integer.valueOf(map.get("model_id"));
                    changePosstion = 1;
                    newTitle =  map.get("str");
                    if(TextUtils.isEmpty(newTitle)){
                        newTitle =  TAB_TEXT[1];
                    }
                }
                if (!TextUtils.isEmpty(map.get("task_gratuity"))) {
                    //赏金标准
                    task_gratuity = Integer.valueOf(map.get("task_gratuity"));
                    changePosstion = 2;
                    newTitle =  map.get("str");
                    if(TextUtils.isEmpty(newTitle)){
                        newTitle =  TAB_TEXT[2];
                    }
                }
                if (!TextUtils.isEmpty(map.get("task_time"))) {
                    //任务完成时间
                    task_time = Integer.valueOf(map.get("task_time"));
                    changePosstion = 3;
                    newTitle =  map.get("str");
                    if(TextUtils.isEmpty(newTitle)){
                        newTitle =  TAB_TEXT[3];
                    }
                }
                mTabList.get(changePosstion).tabTitle = newTitle;
                mTabAdapter.notifyDataSetChanged();
                mRecyclerView.onActiviRefresh();
                // The classification filters stay as stored, and only the option just chosen
                // changes in the reload.
                geTtaskListFnByRefresh(indus_pid, indus_id,
                        indus_grandson_id, model_id, task_gratuity, task_time, 1);
                break;
        }
        return false;
    }

    @Override
    public void onItemClickListener(int position) {
        // With no cached user, the login screen opens with LOGIN_AGAIN set, and no task is opened.
        User user = Cache.getInstance(getActivity()).getUser();
        if (user == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("LOGIN_AGAIN", true);
            startActivity(intent);
            return;
        }
        // Positions reported by the list run one ahead of mTaskList indexes: position 1 maps to
        // item 0, while 0 or anything past the end is ignored.
        int postTab = position - 1;
        if (postTab < 0 || postTab >= mTaskList.size()) {
            return;
        }
        TaskClassifyResult.TaskClassify data = mTaskList.get(postTab);
        if (data != null) {
            String task_id = data.getTask_id();
            if (!TextUtils.isEmpty(task_id)) {
                TaskDetailsActivity.startTaskDetailsActivity(getActivity(), task_id);
            }
        }
    }

    /**
     * Lays out each tab as a fixed quarter of the screen width, with its title and a down arrow
     * that changes color and image when the tab is checked.
     */
    class TabAdapter extends BaseAdapter<TabEntrty> {
        private int width = 0;
        private int imgWidth = 0;

        public TabAdapter(Context mContext, List<TabEntrty> mDateList) {
            super(mContext, mDateList);
            // Example: a screen 1080 px wide gives tabs 270 px wide each; the arrow is a 12 dp
            // square.
            width = PhoneUtile.getWidthPixels(getActivity()) / 4;
            imgWidth = PhoneUtile.dp2px(getActivity(), 12);
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_tab_layout;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            TabEntrty data = mDateList.get(position);
            TextView textView = (TextView) holder.getView(R.id.tab_text);
            RelativeLayout tabLayout = (RelativeLayout) holder.getView(R.id.tab_layout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.width = width;
            tabLayout.setLayoutParams(params);
            textView.setText(data.tabTitle);
            Drawable img;
            if (data.isChcek) {
                textView.setTextColor(getResources().getColor(R.color.radio_button_text));
                img = getActivity().getResources().getDrawable(R.drawable.arrows_down_select);
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_bg_33));
                img = getActivity().getResources().getDrawable(R.drawable.arrows_down_normer);
            }
            // setCompoundDrawables draws a drawable at its bounds, so the bounds must be set first
            // or the arrow has no size.
            img.setBounds(0, 0, imgWidth, imgWidth);
            textView.setCompoundDrawables(null, null, img, null);
            holder.addOnClickListener(R.id.tab_layout);
        }
    }

    /**
     * Entries are changed in place, by setTabCheck for isChcek and by handleMessage for tabTitle,
     * and then the adapter is notified.
     */
    class TabEntrty {
        String tabTitle;
        boolean isChcek;

        public TabEntrty(String tabTitle, boolean isChcek) {
            this.tabTitle = tabTitle;
            this.isChcek = isChcek;
        }
    }
}
