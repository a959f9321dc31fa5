/*
 * Shows the current user's list of BadBusiness entries in a RefreshRecyclerView, fetched once from
 * onCreate. getDummyDatas first calls showProgress, then enqueues a Retrofit request keyed by the
 * cached user's uid. The callback passes the body to showContent, which picks either the list or
 * the empty placeholder through showRecyclerView. Between them the three visibility helpers keep
 * exactly one of the loading text, the list or the empty layout visible at a time. The back button
 * in the layout leaves through onBackPressed.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.BadBusinessResult;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.ComplaintsAdapter;
import com.zf.craftsman.view.RefreshRecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields below are package-visible, not private, because the companion binding class assigns
 * them directly.
 */
public class ComplaintsActivity extends AppCompatActivity {

    @BindView(R.id.my_recycler_view)
    RefreshRecyclerView mRecyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    @BindView(R.id.loading_progress)
    TextView loadingProgress;

    /**
     * Kept as a field so the same manager stays attached to the recycler for the activity's
     * lifetime.
     */
    LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_complaints);
        // Must run right after setContentView and before any annotated field is touched; until
        // then those fields are null.
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {

            }
        });
        // The request starts on every onCreate, so a recreated activity (for example after
        // rotation) fetches the list again.
        getDummyDatas();
    }

    public void getDummyDatas() {
        showProgress();

        // Dereferences the cached user directly, so a user must already be stored in Cache when
        // this screen opens; the callbacks arrive on the main thread, which is why they can touch
        // views.
        Api.getCraftsmanService(this).getBadBusinessList(Cache.getInstance(this).getUser().getUid(), "2").enqueue(new Callback<BadBusinessResult>() {
            @Override
            public void onResponse(Call<BadBusinessResult> call, Response<BadBusinessResult> response) {
                // A non-2xx reply ends loading as a failure does.
                if (response.isSuccessful()) {
                    Toast.makeText(ComplaintsActivity.this, "获取列表成功", Toast.LENGTH_SHORT).show();
                    showContent(response.body());
                } else {
                    Toast.makeText(ComplaintsActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                    showRecyclerView(false);
                }
            }

            @Override
            public void onFailure(Call<BadBusinessResult> call, Throwable t) {
                Toast.makeText(ComplaintsActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                showRecyclerView(false);
            }
        });
    }

    /**
     * A null body and a null or empty data list both lead to the empty placeholder. Any other list
     * gets a fresh ComplaintsAdapter, which replaces whatever adapter was set before.
     */
    public void showContent(BadBusinessResult badBusinessResult) {
        if (badBusinessResult != null) {
            List<BadBusinessResult.BadBusiness> badBusinesses = badBusinessResult.getData();
            if (badBusinesses == null || badBusinesses.size() == 0) {
                showRecyclerView(false);
            } else {
                mRecyclerView.setAdapter(new ComplaintsAdapter(this,badBusinesses));
                showRecyclerView(true);
            }
        } else {
            showRecyclerView(false);
        }
    }

    /**
     * Called by every outcome that ends loading. It always hides the loading text, whichever
     * branch runs.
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

    /**
     * Hides both the list and the placeholder so that only the loading text shows while the
     * request is in flight.
     */
    private void showProgress() {
        loadingProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        empty_ll.setVisibility(View.GONE);
    }

    /**
     * The switch only handles left_bt; any other id falls through to the default and does nothing.
     */
    @OnClick({R.id.left_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
