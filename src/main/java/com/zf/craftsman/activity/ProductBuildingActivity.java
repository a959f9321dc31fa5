/*
 * Lists the current user's building sites from the craftsman service and lets the user open or
 * delete one. Each time the screen resumes it shows the loading view and requests the list; the
 * response goes to showContent, which either builds a fresh adapter or switches to the empty view.
 * Tapping a row's delete control stores that site and its position and opens a two-button confirm
 * dialog. The dialog's confirm button reaches onItemClick, which sends the delete request and,
 * when the server returns code "1", removes the stored row from the adapter. Any other row tap
 * opens the detail screen for the site's cons_id.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.BuildingSite;
import com.zf.comlib.entity.OnlineResult;
import com.zf.comlib.entity.Result;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.ProductBuildingAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both the adapter's row clicks and the dialog's button clicks are routed back to this activity.
 */
public class ProductBuildingActivity extends AppCompatActivity implements ProductBuildingAdapter.ItemClickListener,OnItemClickListener {
    public static final String PRODUCT_TYPE = "product_type";
    public static final int TAG_COMPLETE = 0;
    public static final int TAG_BUILDING = 1;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    @BindView(R.id.right_bt)
    TextView addTx;
    @BindView(R.id.loading_progress)
            TextView loadingProgress;
    ProductBuildingAdapter mAdapter;
    private int mProductType;
    LinearLayoutManager mLayoutManager;
    /**
     * entity and postion carry the row chosen in the adapter callback over to the dialog's confirm
     * click, which arrives later in onItemClick.
     */
    BuildingSite entity;
    int postion;
    int stage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_product_building);
        ButterKnife.bind(this);
        // Defaults to 0, the same value as TAG_COMPLETE, when the launching intent carries no
        // extra.
        mProductType = getIntent().getIntExtra(PRODUCT_TYPE, 0);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list after returning from the edit
        // or detail screens.
        getDummyDatas();
    }

    public void getDummyDatas() {
        // Showing the progress view first leaves only the loading indicator visible until a
        // callback calls showRecyclerView, which hides it again.
        showProgress();

        Api.getCraftsmanService(this).
                getMyOnlineList(Cache.getInstance(this).getUser().getUid())
                .enqueue(new Callback<OnlineResult>() {
                    @Override
                    public void onResponse(Call<OnlineResult> call, Response<OnlineResult> response) {
                        if(response.isSuccessful()){
                            Toast.makeText(ProductBuildingActivity.this,"获取列表成功",Toast.LENGTH_SHORT).show();
                            showContent(response.body());
                        }else{
                            Toast.makeText(ProductBuildingActivity.this,"获取列表失败",Toast.LENGTH_SHORT).show();
                            showRecyclerView(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<OnlineResult> call, Throwable t) {
                        Toast.makeText(ProductBuildingActivity.this,"获取列表失败",Toast.LENGTH_SHORT).show();
                        showRecyclerView(false);
                    }
                });
    }

    /**
     * A null result, a null data list and an empty list all end in the empty view. Otherwise a new
     * adapter replaces any earlier one, so stored positions always refer to the latest loaded
     * list.
     */
    public void showContent(OnlineResult caseResult) {
        if (caseResult == null) {
            showRecyclerView(false);
        } else {
            List<BuildingSite> datas = caseResult.getData();
            if (datas == null || datas.size() == 0) {
                showRecyclerView(false);
            } else {
                mAdapter = new ProductBuildingAdapter(datas);
                mAdapter.setmItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter);
                showRecyclerView(true);
            }
        }
    }


    /**
     * Exactly one of the list and the empty view ends up visible, and the loading indicator is
     * always hidden.
     */
    public void showRecyclerView(boolean hasData) {
        if (hasData) {
            mRecyclerView.setVisibility(View.VISIBLE);
            empty_ll.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            empty_ll.setVisibility(View.VISIBLE);
        }
        loadingProgress.setVisibility(View.GONE);
    }

    private void showProgress(){
        loadingProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        empty_ll.setVisibility(View.GONE);
    }
    
    /**
     * left_bt leaves the screen and right_bt opens the edit screen to add a site.
     */
    @OnClick({R.id.right_bt,R.id.left_bt})
    public void onclick(View actionView) {
        switch (actionView.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.right_bt:
                startActivity(new Intent(this, ProductBuildingEditActivity.class));
                break;
        }
    }

    @Override
    public void onclick(View v, BuildingSite entity,int postion) {
        // entity is stored on every tap, but the position is stored only for delete, because only
        // the dialog path needs it later.
        this.entity=entity;
        switch (v.getId()) {
            case R.id.product_delete:
                this.postion=postion;
                // Because this activity is passed as the listener, the chosen button's index goes
                // to onItemClick. The first array entry is index 0 and the second is index 1.
                AlertView	 mAlertView = new AlertView("我的工地", "确定要删除该工地？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, this);
                mAlertView.show();
                break;
            default:
                Intent intent=new Intent(this,ProductOnlineDetailActivity.class);
                intent.putExtra("case_id",entity.getCons_id());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            // index 1 is the confirm button of the delete dialog
            case 1:
                // The request uses the entity saved by the last row tap, not anything passed in by
                // the dialog.
                Api.getCraftsmanService(this).deleteOnlineList(entity.getCons_id()).
                        enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                if(!response.isSuccessful()){
                                    Toast.makeText(ProductBuildingActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                                }else if(!"1".equals(response.body().getCode())){
                                    Toast.makeText(ProductBuildingActivity.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                                } else{
                                    // Removes the row at the position stored when the delete
                                    // control was tapped; with none left, the empty view shows.
                                    mAdapter.remove(postion);
                                    if(mAdapter.getItemCount()==0) showRecyclerView(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                Toast.makeText(ProductBuildingActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                            }
                        });
        }
    }



}
