/*
 * Lets the user pick a region in two levels and returns the choice to the caller through
 * setResult. init requests district id 0 and fills the left list with the top level. Tapping a
 * left entry either returns that entry at once, for a fixed set of ids, or reveals the right list
 * and loads that entry's children into it. Tapping a child returns it. Every request goes through
 * getCity, which turns each Retrofit outcome into one call on a ZFCallBack. Those callbacks change
 * the activity's lists in place and then notify the matching adapter.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.DistrictInfoResult;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.comlib.utils.PhoneUtile;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.comlib.widget.xrecycle.OnItemClickListener;
import com.zf.comlib.widget.xrecycle.RecycleViewDivider;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCityActivity extends ComBaseActivity {

    /**
     * These four views are filled in by SelectCityActivity_ViewBinding before init can use them.
     */
    @BindView(R.id.select_city_toolbar) Toolbar mToolbar;
    @BindView(R.id.recycleview_provincial_level) RecyclerView mProvincialView;
    @BindView(R.id.recycleview_city_level) RecyclerView mCityView;
    @BindView(R.id.line_v) View mLine;

    private ProvinciaAdapter mProvincialAdapter;
    private CityAdapter mCityAdapter;
    /**
     * Each callback clears or appends to these lists in place and then calls notifyDataSetChanged
     * on the adapter that was constructed with the same list.
     */
    private List<DistrictInfoResult.DistrictInfo> mProvinciallist;
    private List<DistrictInfoResult.DistrictInfo> mCityList;
    /**
     * Set on every left-list tap. CityCallBack compares against it to drop late replies, and
     * CityItemCliack reads it.
     */
    private DistrictInfoResult.DistrictInfo mCurrentProvincia;

    /**
     * The caller receives the result in onActivityResult under REQUEST_CODE. On RESULT_OK the
     * Intent carries the extras city_id and city_name.
     */
    public static void startSelectCityActivity(ComBaseActivity activity,int REQUEST_CODE){
        Intent intent = new Intent(activity,SelectCityActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Cancel finishes without calling setResult, so the caller gets RESULT_CANCELED and no data.
     */
    @OnClick({ R.id.tv_cancel_button })
    void click(View view){
        int id = view.getId();
        if (id==R.id.tv_cancel_button){
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_select_city);
    }

    @Override
    protected void init() {
        // Clearing the title before setSupportActionBar keeps the action bar from showing any
        // title text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mProvincialView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The left list uses the local divider, which starts at the child's left padding. The
        // right list uses the library divider.
        mProvincialView.addItemDecoration(new RecycleViewDividerDrawPadding(this,LinearLayoutManager.HORIZONTAL));
        mProvinciallist = new ArrayList<>();
        mProvincialAdapter = new ProvinciaAdapter(this,mProvinciallist);
        mProvincialView.setAdapter(mProvincialAdapter);
        mProvincialAdapter.setOnItemClickListener(new ProvinciaItemCliack());

        mCityView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mCityView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL));
        mCityList = new ArrayList<>();
        mCityAdapter = new CityAdapter(this,mCityList);
        mCityView.setAdapter(mCityAdapter);
        mCityAdapter.setOnItemClickListener(new CityItemCliack());

        // Id 0 requests the top level. ProvinciaCallBack appends the reply to the left list.
        getCity(0,new ProvinciaCallBack());
    }

    /**
     * Each outcome ends in exactly one callback: onSuccess with the body's data, which may be
     * null, or unSuccess with "" or the throwable's message. A toast appears only for a non-2xx
     * reply and for a failed call.
     */
    private void getCity(int cityid,final ZFCallBack<List<DistrictInfoResult.DistrictInfo>,String> zfCallBack){
        Api.getCraftsmanService(this).getDistrictInfo(cityid).enqueue(new Callback<DistrictInfoResult>() {
            @Override
            public void onResponse(Call<DistrictInfoResult> call, Response<DistrictInfoResult> response) {
                if (response==null){
                    zfCallBack.unSuccess("");
                    return;
                }

                if (!response.isSuccessful()){
                    zfCallBack.unSuccess("");
                    showToast("请求出错");
                    return;
                }

                // An empty body on a successful status is reported as a failure without a toast.
                DistrictInfoResult districtInfoResult = response.body();
                if (districtInfoResult == null){
                    zfCallBack.unSuccess("");
                }else{
                    zfCallBack.onSuccess(districtInfoResult.getData());
                }
            }

            @Override
            public void onFailure(Call<DistrictInfoResult> call, Throwable t) {
                zfCallBack.unSuccess(t.getMessage());
                showToast("请求出错");
            }
        });
    }

    class RecycleViewDividerDrawPadding extends RecyclerView.ItemDecoration {


        private Paint mPaint;
        private Drawable mDivider;
        private int mDividerHeight = 1;//分割线高度，默认为1px
        private int mOrientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
        /**
         * Reads the theme's listDivider drawable; mDivider stays null if the theme has none.
         */
        private final int[] ATTRS = new int[]{ android.R.attr.listDivider };

        /**
         *
         * @param orientation 列表方向
         */
        public RecycleViewDividerDrawPadding(Context context, int orientation) {
            // Only HORIZONTAL draws anything. init passes it for the vertical province list, and
            // the lines then appear under each row.
            if( orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL ){
                throw new IllegalArgumentException("请输入正确的参数！");
            }
            mOrientation = orientation;

            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }


        //获取分割线尺寸
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves mDividerHeight pixels below every item whatever the orientation, so onDraw
            // has room to paint into.
            outRect.set(0,0,0,mDividerHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            //绘制分割线
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                drawHorizontal(c, parent);
            }
        }


        //绘制横向 item 分割线
        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            // The right edge sits at the list's inner right side. The left edge is the child's
            // left padding, used as an x position.
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line fills the gap reserved by getItemOffsets. For example, child bottom
                // 120, margin 0 and height 1 give a line from y=120 to 121.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + mDividerHeight;
                if(mDivider != null){
                    mDivider.setBounds(child.getPaddingLeft(), top, right, bottom);
                    mDivider.draw(canvas);
                }
                if(mPaint != null){
                    canvas.drawRect(child.getPaddingLeft(), top, right, bottom, mPaint);
                }
            }
        }
    }

    class ProvinciaAdapter extends BaseAdapter<DistrictInfoResult.DistrictInfo>{

        /**
         * -1 means no row is highlighted until the first tap.
         */
        private int mSelectIndex = -1;

        public ProvinciaAdapter(Context mContext, List<DistrictInfoResult.DistrictInfo> mDateList) {
            super(mContext, mDateList);
        }

        /**
         * Only stores the index; the caller must call notifyDataSetChanged for the highlight to
         * move.
         */
        public void setSelectIndex(int mSelectIndex) {
            this.mSelectIndex = mSelectIndex;
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_city_one_layout;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            DistrictInfoResult.DistrictInfo districtInfo = mDateList.get(position);
            if (districtInfo!=null){
                // Both branches set a background because rows are reused; without the white
                // branch, a reused row could keep the highlight.
                if (mSelectIndex == position){
                    holder.setBackgroundColor(R.id.city_one_layout,getResources().getColor(R.color.color_bg_d4));
                }else{
                    holder.setBackgroundColor(R.id.city_one_layout,0xffffffff);
                }
                holder.setText(R.id.tv_city_name,districtInfo.getName());
                holder.addOnClickListener(R.id.city_one_layout);
            }
        }
    }

    class ProvinciaItemCliack implements OnItemClickListener{

        @Override
        public void onItemClickListener(int position) {
            mCurrentProvincia = mProvinciallist.get(position);
            mProvincialAdapter.setSelectIndex(position);
            mProvincialAdapter.notifyDataSetChanged();
            // Ids in this fixed set end the selection at the first level and return that entry's
            // own id and name. Every other id loads its children.
            if (mCurrentProvincia.getId()==1||mCurrentProvincia.getId()==2||mCurrentProvincia.getId()==9
                    ||mCurrentProvincia.getId()==22||mCurrentProvincia.getId()==33||mCurrentProvincia.getId()==34){
                Intent intent = new Intent();
                intent.putExtra("city_id",mCurrentProvincia.getId());
                intent.putExtra("city_name",mCurrentProvincia.getName());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }else{
                // Runs only the first time a child list is needed: it shows the right list and the
                // divider and narrows the left list to 100 dp. Later taps keep that layout.
                if (mCityView.getVisibility()==View.GONE){
                    mCityView.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = mProvincialView.getLayoutParams();
                    layoutParams.width = PhoneUtile.dp2px(SelectCityActivity.this,100);
                    mProvincialView.setLayoutParams(layoutParams);
                }
                // Each tap starts a new request. The new CityCallBack captures the province
                // current at this moment.
                getCity(mCurrentProvincia.getId(),new CityCallBack());
            }
        }
    }

    class CityCallBack implements ZFCallBack<List<DistrictInfoResult.DistrictInfo>,String>{
        // The province asked for; the cities of one no longer chosen are not shown.
        private final DistrictInfoResult.DistrictInfo provincia = mCurrentProvincia;

        @Override
        public void onSuccess(List<DistrictInfoResult.DistrictInfo> districtInfos) {
            // The check compares object identity. If the user taps A and then B, and A's reply
            // arrives last, its provincia is A while mCurrentProvincia is B, so the reply is
            // ignored.
            if (provincia != mCurrentProvincia) return;
            mCityList.clear();
            // A null data list leaves the right list empty.
            if (districtInfos!=null){
                mCityList.addAll(districtInfos);
            }
            mCityAdapter.notifyDataSetChanged();
        }

        @Override
        public void unSuccess(String message) {
            // A failure empties the right list instead of leaving earlier cities in it.
            mCityList.clear();
            mCityAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Same row binding as the left list but with a different layout and no selection highlight.
     */
    class CityAdapter extends BaseAdapter<DistrictInfoResult.DistrictInfo>{

        public CityAdapter(Context mContext, List<DistrictInfoResult.DistrictInfo> mDateList) {
            super(mContext, mDateList);
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_city_two_layout;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            DistrictInfoResult.DistrictInfo districtInfo = mDateList.get(position);
            if (districtInfo!=null){
                holder.setText(R.id.tv_city_name,districtInfo.getName());
                holder.addOnClickListener(R.id.city_two_layout);
            }
        }
    }

    class CityItemCliack implements OnItemClickListener{

        @Override
        public void onItemClickListener(int position) {
            // Returns the tapped child's id and name as city_id and city_name with RESULT_OK; the
            // second city_name put replaces the first.
            DistrictInfoResult.DistrictInfo districtInfo = mCityList.get(position);
            Intent intent = new Intent();
            intent.putExtra("city_id",districtInfo.getId());
            intent.putExtra("city_name",mCurrentProvincia.getName());
            intent.putExtra("city_name",districtInfo.getName());
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Used once, from init, so appending to the initially empty list fills it.
     */
    class ProvinciaCallBack implements ZFCallBack<List<DistrictInfoResult.DistrictInfo>,String>{

        @Override
        public void onSuccess(List<DistrictInfoResult.DistrictInfo> districtInfos) {
            if (districtInfos!=null){
                mProvinciallist.addAll(districtInfos);
                mProvincialAdapter.notifyDataSetChanged();
            }
        }

        /**
         * On failure the left list stays empty. getCity has already shown a toast for a non-2xx
         * reply or a failed call.
         */
        @Override
        public void unSuccess(String message) {

        }
    }
}
