/*
 * Shows a question-and-answer list fetched from the server, or an empty placeholder when nothing
 * usable comes back. It also offers buttons to go back, contact by phone or open the message
 * screen. onCreate binds the views, sets up the RecyclerView with a vertical divider and the
 * adapter, then starts the request. The Retrofit callback passes the body to showContent, which
 * picks between the list and the placeholder through showRecyclerView. The contact button opens an
 * AlertView whose button clicks come back to onItemClick, where the second button opens the
 * dialer.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zf.comlib.entity.QuestionResult;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.QaAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnItemClickListener so the AlertView built in onClick can report which of its buttons
 * was pressed.
 */
public class QuestionActivity extends AppCompatActivity implements OnItemClickListener {

    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Not bound by ButterKnife. It is created in onCreate.
     */
    LinearLayoutManager mLayoutManager;
    @BindView(R.id.contact)
    TextView contactTx;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    @BindView(R.id.message)
    TextView messageTx;
    /**
     * Created in onCreate and filled only by showContent, which appends the entries of each
     * successful response.
     */
    QaAdapter mAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_question);
        // bind must come after setContentView so the bound ids resolve inside the inflated layout.
        ButterKnife.bind(this);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // measuring itself again when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new QaAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The request is asynchronous. Until it returns, the list and the placeholder keep the
        // visibility set in the layout.
        getDummyDatas();
    }
    public void getDummyDatas() {
        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the callbacks can change views directly.
        Api.getCraftsmanService(this).getQAList("1").enqueue(new Callback<QuestionResult>() {
            @Override
            public void onResponse(Call<QuestionResult> call, Response<QuestionResult> response) {
                //请求有返回结果
                Toast.makeText(QuestionActivity.this,"获取列表成功",Toast.LENGTH_SHORT).show();
                // A non-success HTTP status leaves the views as they are. Only a successful
                // response reaches showContent.
                if (response.isSuccessful()) {
                    showContent(response.body());
                }

            }

            @Override
            public void onFailure(Call<QuestionResult> call, Throwable t) {
                //请求出现异常
                Toast.makeText(QuestionActivity.this,"获取列表失败",Toast.LENGTH_SHORT).show();
                // A network or parsing failure shows the placeholder instead of the list.
                showRecyclerView(false);
            }
        });
    }
    /**
     * A null body, null data or an empty list all show the placeholder. For example, a body whose
     * data holds 3 entries adds those 3 to the adapter and shows the list.
     */
    public void showContent(QuestionResult questionResult) {
        if (questionResult == null) {
            showRecyclerView(false);
            return;
        }
        List<QuestionResult.QuestionEntity> datas = questionResult.getData();
        if (datas == null||datas.size() == 0) {
            showRecyclerView(false);
            return;
        }
        // addDatas appends to what the adapter already holds, and notifyDataSetChanged makes the
        // list redraw all rows.
        mAdapter.addDatas(datas);
        mAdapter.notifyDataSetChanged();
        showRecyclerView(true);
    }
    /**
     * Exactly one of the list and the placeholder is visible. GONE also releases the hidden view's
     * layout space.
     */
    public void showRecyclerView(boolean hasData) {
        if (hasData) {
            mRecyclerView.setVisibility(View.VISIBLE);
            empty_ll.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            empty_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves three ids. The switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.left_bt, R.id.contact, R.id.message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.contact:
                final String call;
                // Takes the cached user's phone, falling back to the username when the phone is
                // empty.
                if (!TextUtils.isEmpty(Cache.getInstance(this).getUser().getPhone())){
                    call = Cache.getInstance(this).getUser().getPhone();
                }else {
                    call = Cache.getInstance(this).getUser().getUsername();
                }

                // Passing this as the listener routes button presses to onItemClick, which acts on
                // position 1, the second of the two button labels.
                AlertView mAlertView = new AlertView("联系方式", "010-12345678", null, new String[]{"取消", "呼叫"}, null, this, AlertView.Style.Alert, this);
                mAlertView.show();
                break;
            case R.id.message:
                Intent intent = new Intent(this, QuestionMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position 1 starts the dialer. Any other position does nothing here.
        switch (position) {
            case 1:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-12345678"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
