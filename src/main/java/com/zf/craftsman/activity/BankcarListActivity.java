/*
 * Lists the current user's bank cards and lets the user pick one to return to the caller. The list
 * is fetched again on every onResume, so a card added in AddBankcardActivity shows up on return. A
 * null body or an empty data list swaps the RecyclerView for the empty view. Tapping a row puts
 * that row's entity in the "bankInfo" extra with BANKLIST_RESULT_CODE and finishes.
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

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.BankResult;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.BankcarkAdapter;
import com.zf.craftsman.activity.adapter.TaskAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankcarListActivity extends AppCompatActivity implements TaskAdapter.OnItemClickListener {

    @BindView(R.id.banklist_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.right_bt)
    TextView mAddBank;

    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;

    LinearLayoutManager mLayoutManager;

    BankcarkAdapter mAdapter;

    /**
     * Used as the result code itself, not as a request code; callers must compare resultCode
     * against this value.
     */
    public static final int BANKLIST_RESULT_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_bankcard_list);

        ButterKnife.bind(this);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mAdapter = new BankcarkAdapter();
        mAdapter.setmOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, refreshes the list after returning from the
        // add-card screen.
        getDummyDatas();
    }

    public void getDummyDatas() {
        Api.getCraftsmanService(this).getBanklist(Cache.getInstance(this).getUser().getUid()).enqueue(new Callback<BankResult>() {
            @Override
            public void onResponse(Call<BankResult> call, Response<BankResult> response) {
                // An unsuccessful response neither fills the list nor shows the empty view, so
                // whatever was shown before stays.
                if (response.isSuccessful()) {
                    Toast.makeText(BankcarListActivity.this, "获取列表成功", Toast.LENGTH_SHORT).show();
                    showContent(response.body());

                } else {
                    Toast.makeText(BankcarListActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BankResult> call, Throwable t) {
                Toast.makeText(BankcarListActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                showRecyclerView(false);
            }
        });
    }

    /**
     * The adapter is updated only when there is at least one card. For null or empty results the
     * previous adapter data stays but is hidden behind empty_ll.
     */
    public void showContent(BankResult bankResult) {
        if (bankResult == null) {
            showRecyclerView(false);
        } else {
            List<BankResult.BankEntity> data = bankResult.getData();
            if (data == null || data.size() == 0) {
                showRecyclerView(false);
                return;
            }

            mAdapter.setDatas(data);
            mAdapter.notifyDataSetChanged();

            showRecyclerView(true);
        }
    }

    /**
     * Keeps the RecyclerView and empty_ll mutually exclusive: exactly one of them is visible at a
     * time.
     */
    public void showRecyclerView(boolean show) {
        if (show) {
            mRecyclerView.setVisibility(View.VISIBLE);
            empty_ll.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            empty_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 单击事件
     *
     * @param view
     */
    @OnClick({
            R.id.left_bt,
            R.id.right_bt
    })
    public void onclick(View view) {

        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.right_bt:
                // Started without a request code; the new card reaches this list through the
                // onResume reload.
                startActivity(new Intent(this, AddBankcardActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        //点击列表后关闭当前界面
        BankResult.BankEntity entity = mAdapter.getDatas().get(postion);
        setResult(BANKLIST_RESULT_CODE, new Intent().putExtra("bankInfo", entity));
        finish();
    }


}
