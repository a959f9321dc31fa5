/*
 * Shows the current user's cases in a list that is fetched again each time the screen resumes. The
 * loading, empty and list views are switched so exactly one is visible. Tapping a row opens its
 * detail screen, and its delete control opens a confirmation dialog. The row click stores the case
 * and position, and the dialog callback, which gets only a button index, reads them back to call
 * the delete endpoint and remove the row. The add button opens the edit screen only for users
 * whose identity is "2" or "3".
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.entity.CaseInfo;
import com.zf.comlib.entity.CaseResult;
import com.zf.comlib.entity.Result;
import com.zf.comlib.widget.RecyclerDivider;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.ProductCompleteAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's row-click interface and the dialog's button-click interface, so both
 * delete steps arrive back in this activity.
 */
public class ProductCompleteActivity extends ComBaseActivity implements ProductCompleteAdapter.ItemClickListener,OnItemClickListener{
    ProductCompleteAdapter mAdapter;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_bt)
    TextView addTx;
    private int mProductType;
    public final static String PRODUCT_TYPE="product_type";
    public final static int TAG_COMPLETE=0;
    public final static int TAG_BUILDING=1;
    LinearLayoutManager mLayoutManager;

    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    @BindView(R.id.loading_progress)
    TextView loadingProgress;

    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_product_complete);
    }

    @Override
    protected void init() {
        // With no extra in the intent, the type falls back to TAG_COMPLETE (0).
        mProductType=getIntent().getIntExtra(PRODUCT_TYPE,TAG_COMPLETE);
        mLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Rows are separated by a 10dp divider drawn in the divider colour resource.
        mRecyclerView.addItemDecoration(new RecyclerDivider(
                this, LinearLayoutManager.VERTICAL, getResources().getDimensionPixelOffset(R.dimen.dimen_10dp),
                getResources().getColor(R.color.rv_divider_color)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume instead of init means the list is reloaded after returning from the
        // edit or detail screens, so new or changed cases appear.
        getDummyDatas();
    }

    public void getDummyDatas(){
        // The progress view stays up until a callback switches to the list or the empty view.
        showProgress();
        // The request is keyed by the uid of the user held in the cache.
        Call<CaseResult> listCall= Api.getCraftsmanService(this).getCasesList(Cache.getInstance(this).getUser().getUid());
        listCall.enqueue(new Callback<CaseResult>() {
            @Override
            public void onResponse(Call<CaseResult> call, Response<CaseResult> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(ProductCompleteActivity.this, "获取列表成功", Toast.LENGTH_SHORT).show();
                    showContent(response.body());
                } else {
                    Toast.makeText(ProductCompleteActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                    showRecyclerView(false);
                }
            }
            @Override
            public void onFailure(Call<CaseResult> call, Throwable t) {
                Toast.makeText(ProductCompleteActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                showRecyclerView(false);
            }
        });
    }
    /**
     * A null body, a null list or an empty list all end on the empty view. Otherwise a fresh
     * adapter replaces any earlier one, so each reload rebinds the whole list.
     */
    public void showContent(CaseResult caseResult){
        if(caseResult==null){
            showRecyclerView(false);
            return;
        }
        List<CaseInfo> types=caseResult.getData();

        if(types!=null&&types.size()!=0) {
            showRecyclerView(true);
            mAdapter = new ProductCompleteAdapter(types);
            // The activity registers itself so row taps come back through onclick(View, CaseInfo,
            // int).
            mAdapter.setmItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }else{
            showRecyclerView(false);
        }
    }
    /**
     * Hides both outcome views so only the loading indicator shows during a request.
     */
    private void showProgress(){
        loadingProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        empty_ll.setVisibility(View.GONE);
    }
    /**
     * Always hides the progress view, whichever of the list or empty view is chosen.
     */
    public void showRecyclerView(boolean hasData){
        if(hasData){
            mRecyclerView.setVisibility(View.VISIBLE);
            empty_ll.setVisibility(View.GONE);
        }else{
            mRecyclerView.setVisibility(View.GONE);
            empty_ll.setVisibility(View.VISIBLE);
        }
        loadingProgress.setVisibility(View.GONE);
    }
    @OnClick({R.id.left_bt,R.id.right_bt})
    public void onclick(View actionView){
        switch (actionView.getId()){
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.right_bt:
                // Identity is read from the cached user at tap time, so it reflects the user at
                // that moment.
                String type=com.zf.comlib.Cache.getInstance(this).getUser().getIndentity();
                // For any identity other than "2" or "3" the add button does nothing.
                if("2".equals(type)||"3".equals(type)){
                    startActivity(new Intent(this, ProductEditActivity.class));
                }
                break;
        }
    }
    /**
     * Remembered here because the dialog callback receives only a button index, not the row it was
     * opened for.
     */
    CaseInfo entity;
    int postion;
    @Override
    public void onclick(View actionView, CaseInfo entity,int postion) {
        switch (actionView.getId()){
            case R.id.product_delete:
                this.entity=entity;
                this.postion=postion;
                // With no separate cancel button, the two entries sit at positions 0 and 1, and
                // onItemClick acts only on 1, the second entry.
                AlertView mAlertView=new AlertView("我的案例", "确定要删除该案例吗？", null, new String[]{"取消", "确定"},null,this,AlertView.Style.Alert,this);
                mAlertView.show();
                break;
            // Any row view other than the delete control opens the detail screen, passing the case
            // id under ProductDetailActivity.CASE_ID.
            default:
                Intent intent=new Intent(this, ProductDetailActivity.class);
                intent.putExtra(ProductDetailActivity.CASE_ID,entity.getCase_id());
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position 1, the second dialog entry, deletes. Every other position closes the
        // dialog without a request.
        switch (position){
            case 1:
                Call<Result> deleteCall= Api.getCraftsmanService(this).deleteCase(entity.getCase_id());
                deleteCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if (response.isSuccessful()) {
                            // The server signals success with code "1". Any other code shows the
                            // server's own message and leaves the row in place.
                            if (!"1".equals(response.body().getCode())) {
                                Toast.makeText(ProductCompleteActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }else{
                                // The row is removed locally at the stored position, with no
                                // refetch. For example, confirming on the third row removes index
                                // 2. With none left, the empty view shows.
                                mAdapter.remove(postion);
                                if (mAdapter.getItemCount() == 0) showRecyclerView(false);
                            }
                        }else{
                            Toast.makeText(ProductCompleteActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Toast.makeText(ProductCompleteActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }
}
