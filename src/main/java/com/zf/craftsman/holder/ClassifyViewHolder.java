/*
 * Two-pane task-category picker shown inside the parent view, sized to 70% of the screen height.
 * The left list shows the top-level categories from getTaskClassify(0) plus a trailing "全部任务"
 * entry. Picking a left category checks it and fills the right list with its children, fetched
 * once and then cached in the bean's sunData, led by an "all" entry with id -1. A right-hand
 * layer-one row expands or collapses its own layer-two children inline. Picking a leaf, an "all"
 * entry or the left "全部任务" passes the bean to mHolderCallBack in a Message.
 */
package com.zf.craftsman.holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.TaskClassify;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.comlib.utils.PhoneUtile;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.comlib.widget.xrecycle.OnItemClickListener;
import com.zf.comlib.widget.xrecycle.RecycleViewDivider;
import com.zf.craftsman.R;
import com.zf.craftsman.fragment.DemandFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassifyViewHolder extends BaseHolder {
    /**
     * Base left indent in dp for right-hand rows. DRAW_PADDING_DOUBLE is the multiplier applied
     * for each layer above LAYER_ONE (see onBindViewHolder of ClassRightAdapter).
     */
    private static final int DRAW_PADDING = 10;
    private static final int DRAW_PADDING_DOUBLE = 5;
    @BindView(R.id.rl_class_window_left)
    RecyclerView mLeftRecyclerView;
    @BindView(R.id.rl_class_window_right)
    RecyclerView mRightRecyclerView;
    private CalassLeftAdapter mCalassLeftAdapter;
    /**
     * Filled in place and never reassigned after initViewHolder; each change is followed by
     * notifyDataSetChanged on the left adapter.
     */
    private List<TaskClassify.DataBean> mLeftList;//左侧列表
    /**
     * The right-hand rows hold the LAYER_ONE children of the checked left category. An expanded
     * child has its LAYER_TWO children inserted directly after it.
     */
    private List<TaskClassify.DataBean> mRightList;
    private ClassRightAdapter mClassRightAdapter;
    /**
     * The layer is stored on each bean. The right adapter uses it for indent and arrow, and the
     * right click handler uses it to tell expandable rows from leaves.
     */
    public static final int LAYER_ZEOR = 0;//左层
    public static final int LAYER_ONE = 1;//右层
    public static final int LAYER_TWO = 2;//右层的子层

    public ClassifyViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    protected int setLayout() {
        return R.layout.car_view_classify_window;
    }

    /**
     * Must run before showView, hiderView or any click, because it creates the lists and adapters
     * those use.
     */
    @Override
    public void initViewHolder() {
        ViewGroup.LayoutParams layoutParams = mParentView.getLayoutParams();
        // For example, a screen 1920 px high gives a panel 1344 px high.
        layoutParams.height = (int) (PhoneUtile.getHeightPixels(mContext) * 0.7);
        mParentView.setLayoutParams(layoutParams);

        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mLeftRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));// 添加分割线
        mLeftList = new ArrayList<>();
        mCalassLeftAdapter = new CalassLeftAdapter(mContext, mLeftList);
        mLeftRecyclerView.setAdapter(mCalassLeftAdapter);

        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRightRecyclerView.addItemDecoration(new RecycleViewDividerDrawPadding(mContext, LinearLayoutManager.HORIZONTAL));// 添加分割线
        mRightList = new ArrayList<>();
        mClassRightAdapter = new ClassRightAdapter(mContext, mRightList);
        mRightRecyclerView.setAdapter(mClassRightAdapter);

        // Id 0 requests the top-level categories.
        getTaskClassify(0, new ZFCallBack<List<TaskClassify.DataBean>, String>() {
            @Override
            public void onSuccess(List<TaskClassify.DataBean> parentDataList_) {
                if (parentDataList_ != null && !parentDataList_.isEmpty()) {
                    mLeftList.clear();
                    mLeftList.addAll(parentDataList_);
                    // The "全部任务" entry is appended only when the fetch returned rows. It gets id
                    // -1, pid 0 and LAYER_ZEOR.
                    mLeftList.add(buildaAllDataBean(-1, 0, LAYER_ZEOR));
                    mCalassLeftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void unSuccess(String info) {

            }
        });
    }

    /**
     * The left click handler recognises this bean by its name "全部任务", and the right click handler
     * by its id -1.
     */
    private TaskClassify.DataBean buildaAllDataBean(int indus_id, int indus_pid, int layer) {
        TaskClassify.DataBean allBean = new TaskClassify.DataBean();
        allBean.setIndus_name("全部任务");
        allBean.setLayer(layer);
        allBean.setIndus_id(indus_id);
        allBean.setIndus_pid(indus_pid);
        return allBean;
    }

    /**
     * Clears both panes and reloads the top level each time the panel is shown, so earlier checks
     * and cached children are dropped with the old beans. The panel becomes visible at once; the
     * left list fills when the response arrives.
     */
    public void showView() {
        mLeftList.clear();
        mRightList.clear();
        mCalassLeftAdapter.notifyDataSetChanged();
        mClassRightAdapter.notifyDataSetChanged();
        getTaskClassify(0, new ZFCallBack<List<TaskClassify.DataBean>, String>() {
            @Override
            public void onSuccess(List<TaskClassify.DataBean> parentDataList_) {
                if (parentDataList_ != null && !parentDataList_.isEmpty()) {
                    mLeftList.clear();
                    mLeftList.addAll(parentDataList_);
                    mLeftList.add(buildaAllDataBean(-1, 0, LAYER_ZEOR));
                    mCalassLeftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void unSuccess(String info) {

            }
        });
        mParentView.setVisibility(View.VISIBLE);
    }

    public void hiderView() {
        mParentView.setVisibility(View.GONE);
    }

    /**
     * Reads the parent's visibility, which showView and hiderView set.
     */
    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * industypeid 0 returns the top level; a category's indus_id returns its children. Non-empty
     * data goes to onSuccess. Empty or null data passes the body's message to unSuccess, and a
     * network failure passes the exception message.
     */
    private void getTaskClassify(int industypeid, final ZFCallBack<List<TaskClassify.DataBean>, String> zfCallBack) {
        Call<TaskClassify> taskData = Api.getCraftsmanService(mContext).getTaskClassify(industypeid);
        taskData.enqueue(new Callback<TaskClassify>() {
            @Override
            public void onResponse(Call<TaskClassify> call, Response<TaskClassify> response) {
                if (response == null) {
                    zfCallBack.unSuccess("");
                    return;
                }
                if (!response.isSuccessful()) {
                    zfCallBack.unSuccess("");
                    return;
                }
                TaskClassify body = response.body();
                if (body == null) {
                    zfCallBack.unSuccess("");
                    return;
                }
                List<TaskClassify.DataBean> data = body.getData();

                if (null != data && !data.isEmpty()) {
                    zfCallBack.onSuccess(data);
                } else {
                    zfCallBack.unSuccess(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<TaskClassify> call, Throwable t) {
                Log.e("hh", "getTaskClassify error " + t.getMessage());
                zfCallBack.unSuccess(t.getMessage());
            }
        });
    }

    class CalassLeftAdapter extends BaseAdapter<TaskClassify.DataBean> {

        public CalassLeftAdapter(Context mContext, List<TaskClassify.DataBean> mDateList) {
            super(mContext, mDateList);
            setOnItemClickListener(new LeftAdapterOnItemClickListener());
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_classify_left_text;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            final TaskClassify.DataBean dataBean = mDateList.get(position);
            if (dataBean != null) {
                // The background colour marks the one checked category.
                if (dataBean.isCheck()) {
                    holder.setBackgroundColor(R.id.item_classify_left_layout, mContext.getResources().getColor(R.color.color_bg_d4));
                } else {
                    holder.setBackgroundColor(R.id.item_classify_left_layout, mContext.getResources().getColor(R.color.color_bg_f2));
                }
                holder.setText(R.id.tv_classfly_text, dataBean.getIndus_name());
                holder.addOnClickListener(R.id.item_classify_left_layout);
            }
        }
    }

    /**
     * Tags each child with its layer and a back-reference to its parent, skipping null entries.
     */
    private void setParentData(List<TaskClassify.DataBean> parentDataList_, TaskClassify.DataBean parent, int layer) {
        if (parentDataList_ != null) {
            for (TaskClassify.DataBean sun : parentDataList_) {
                if (sun != null) {
                    sun.setLayer(layer);
                    sun.setParentData(parent);
                }
            }
        }
    }

    /**
     * 左侧点击事件
     */
    class LeftAdapterOnItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClickListener(int position) {
            final TaskClassify.DataBean bean = mLeftList.get(position);
            if (bean != null) {
                // Matched by display name, not id, so any server category with this exact name is
                // treated as the "all" entry too.
                if ("全部任务".equals(bean.getIndus_name())) {
                    callBack(bean);
                } else {
                    // Clicking the already checked category does nothing. Otherwise the loop
                    // unchecks every row and checks the clicked one, leaving exactly one checked.
                    if (!bean.isCheck()) {
                        for (int i = 0; i < mLeftList.size(); i++) {
                            TaskClassify.DataBean dataBean = mLeftList.get(i);
                            if (dataBean != null) {
                                dataBean.setCheck(false);
                                if (i == position) {
                                    dataBean.setCheck(true);
                                }
                            }
                        }
                        mCalassLeftAdapter.notifyDataSetChanged();

                        // Cached children are shown without a new request.
                        List<TaskClassify.DataBean> sunData = bean.getSunData();
                        if (null != sunData && !sunData.isEmpty()) {
                            mRightList.clear();
                            mRightList.addAll(sunData);
                            mClassRightAdapter.notifyDataSetChanged();
                        } else {
                            // Until this response arrives, and after a failure, the right list
                            // keeps showing the previous category's rows.
                            getTaskClassify(bean.getIndus_id(), new ZFCallBack<List<TaskClassify.DataBean>, String>() {
                                @Override
                                public void onSuccess(List<TaskClassify.DataBean> parentDataList_) {
                                    if (parentDataList_ != null) {
                                        // The "all" entry is inserted before caching, so later
                                        // cache hits show it too. It gets id -1, pid equal to the
                                        // chosen category's id, and LAYER_ONE.
                                        parentDataList_.add(0, buildaAllDataBean(-1, bean.getIndus_id(), LAYER_ONE));
                                        bean.setSunData(parentDataList_);
                                        setParentData(parentDataList_, bean, ClassifyViewHolder.LAYER_ONE);
                                        // Only the category still chosen on the left fills the right.
                                        if (!bean.isCheck()) return;
                                        mRightList.clear();
                                        mRightList.addAll(parentDataList_);
                                        mClassRightAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void unSuccess(String info) {
                                    Log.e("hh", "getTaskClassify error" + info);
                                }
                            });
                        }
                    }
                }

            }
        }
    }

    class ClassRightAdapter extends BaseAdapter<TaskClassify.DataBean> {

        public ClassRightAdapter(Context mContext, List<TaskClassify.DataBean> mDateList) {
            super(mContext, mDateList);
            setOnItemClickListener(new RightAdapterOnItemClickListener());
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_classify_right_text;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            final TaskClassify.DataBean dataBean = mDateList.get(position);
            if (dataBean != null) {
                holder.setText(R.id.tv_classfly_text, dataBean.getIndus_name());
                holder.addOnClickListener(R.id.item_classify_right_layout);

                int layer = dataBean.getLayer();
                View view = holder.getView(R.id.item_classify_right_layout);
                // With d = PhoneUtile.dp2px(mContext, 10), layer 1 gives d + 0 = d and layer 2
                // gives d + 1·5·d = 6d. LAYER_TWO rows are therefore indented six times as far as
                // LAYER_ONE rows.
                int padding = PhoneUtile.dp2px(mContext, DRAW_PADDING) + ((layer - 1) * DRAW_PADDING_DOUBLE * PhoneUtile.dp2px(mContext, DRAW_PADDING));
                if (layer == LAYER_ONE) {
                    view.setPadding(padding, 0, 0, 0);
                    // The arrow shows only on LAYER_ONE rows, the ones that can expand.
                    holder.setVisible(R.id.iv_classfly_arrows, true);
                } else if (layer == LAYER_TWO) {
                    view.setPadding(padding, 0, 0, 0);
                    holder.setVisible(R.id.iv_classfly_arrows, false);
                }
            }
        }
    }

    /**
     * A LAYER_ONE row with id -1 is the "all" entry and is reported as chosen. Other LAYER_ONE
     * rows toggle their children, and any deeper row is reported as a final choice.
     */
    class RightAdapterOnItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClickListener(int position) {
            final TaskClassify.DataBean dataBean = mRightList.get(position);
            if (dataBean != null) {
                if (dataBean.getLayer() == LAYER_ONE) {
                    if (dataBean.getIndus_id() == -1) {
                        callBack(dataBean);
                    } else {
                        addSun(dataBean, position);
                    }
                } else {
                    callBack(dataBean);
                }
            }
        }

        /**
         * With cached children the click toggles them: if they are all listed they are removed
         * (collapse), otherwise they are inserted right after the clicked position (expand).
         * removeAll removes by equals.
         */
        private void addSun(final TaskClassify.DataBean bean, final int position) {
            List<TaskClassify.DataBean> sunData = bean.getSunData();
            if (null != sunData && !sunData.isEmpty()) {// 有孩子节点
                if (!mRightList.containsAll(sunData)) {
                    mRightList.addAll(position + 1, sunData);
                    mClassRightAdapter.notifyDataSetChanged();
                } else {
                    mRightList.removeAll(sunData);
                    mClassRightAdapter.notifyDataSetChanged();
                }
            } else {// 没有孩子节点
                getTaskClassify(bean.getIndus_id(), new ZFCallBack<List<TaskClassify.DataBean>, String>() {
                    @Override
                    public void onSuccess(List<TaskClassify.DataBean> parentDataList_) {
                        if (null != parentDataList_) {
                            bean.setSunData(parentDataList_);
                            // Children fetched here are LAYER_TWO and are not followed up again,
                            // because clicks on LAYER_TWO rows only report a choice.
                            setParentData(parentDataList_, bean, ClassifyViewHolder.LAYER_TWO);
                            // The children go right after the clicked row where it stands now;
                            // a row no longer listed gets none.
                            int at = mRightList.indexOf(bean);
                            if (at < 0) return;
                            mRightList.addAll(at + 1, parentDataList_);
                            mClassRightAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void unSuccess(String info) {
                        // Only a failure carrying exactly this server message counts the clicked
                        // row as a leaf and reports it as chosen. Other failures are only logged.
                        if ("获取信息失败".equals(info)) {
                            callBack(bean);
                        }
                        Log.e("hh", "getTaskClassify error" + info);
                    }
                });
            }
        }
    }


    /**
     * Does nothing when no callback is set. The message's what tells the receiver that obj holds
     * the chosen TaskClassify.DataBean.
     */
    private void callBack(TaskClassify.DataBean dataBean) {
        if (mHolderCallBack != null) {
            Message message = Message.obtain();
            message.what = DemandFragment.CALL_BACK_TASk_CLASSIFY_DATDBENA;
            message.obj = dataBean;
            mHolderCallBack.handleMessage(message);
        }
    }

    /**
     * 有间隔
     */
    class RecycleViewDividerDrawPadding extends RecyclerView.ItemDecoration {

        private int mDividerHeight = 1;//分割线高度，默认为1px
        private int mOrientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
        private final int[] ATTRS = new int[]{android.R.attr.listDivider};
        private Drawable mDivider;
        private Paint mPaint;

        public RecycleViewDividerDrawPadding(Context context, int orientation) {
            // Only the two LinearLayoutManager orientation constants are accepted; any other value
            // throws.
            if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
                throw new IllegalArgumentException("请输入正确的参数！");
            }
            mOrientation = orientation;

            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The offset goes below every item, the last one included.
            outRect.set(0, 0, 0, mDividerHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                drawHorizontal(c, parent);
            }
        }

        /**
         * 绘制水平方向的分割线
         */
        private void drawHorizontal(Canvas c, RecyclerView parent) {
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDividerHeight;
                if (mDivider != null) {
                    // The divider runs from an x equal to the row view's own left padding to the
                    // list's inner right edge, one mDividerHeight tall, just under the row's
                    // bottom margin.
                    mDivider.setBounds(child.getPaddingLeft(), top, right, bottom);
                    mDivider.draw(c);
                }

                if (mPaint != null) {
                    c.drawRect(child.getPaddingLeft(), top, right, bottom, mPaint);
                }
            }
        }
    }

}
