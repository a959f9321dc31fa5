/*
 * Lets a signed-in user pick one reason from a fixed list, add text and submit both as a report.
 * init reads the cached User, closing the screen when there is none, and fills the list from a
 * string array. ReportListAdapter tracks the single selected row. click reads that index,
 * validates the text, builds the request map and passes it to addSuggestion, whose callback shows
 * the outcome as a toast.
 */
package com.zf.craftsman.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.User;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ReportActivity extends ComBaseActivity{

    @BindView(R.id.task_details_toolbar)
    Toolbar taskDetailsToolbar;
    @BindView(R.id.list_report_reson)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_report)
    EditText editReport;
    private ReportListAdapter mListAdapter;
    private List<String> list;
    private User mUser;

    /**
     * Starts the screen from the caller's Context with no extras.
     */
    public static void startReportActivity(Context content){
        Intent intent = new Intent(content, ReportActivity.class);
        content.startActivity(intent);
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_report);
    }

    @Override
    protected void init() {
        mUser = Cache.getInstance(this).getUser();
        // With no cached user the screen closes, and the toolbar, list and adapter are left
        // untouched.
        if (mUser == null){
            finish();
        }else {
            taskDetailsToolbar.setTitle("");
            setSupportActionBar(taskDetailsToolbar);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            list = new ArrayList<>();
            mListAdapter = new ReportListAdapter(this, list);
            mRecyclerView.setAdapter(mListAdapter);
            // Empty entries are skipped, so adapter positions cover only the non-empty reasons,
            // and list.get(selectIndex) in click matches the row the user saw.
            String[] array = getResources().getStringArray(R.array.report_reson);
            for (String str:array) {
                if (!TextUtils.isEmpty(str)){
                    list.add(str);
                }
            }
            mListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Turns every outcome into one callback. A null response, a non-2xx status, a null body or a
     * network failure all report the same fixed failure text. Only a parsed body reports, through
     * onSuccess, the server's message, whatever its code.
     */
    private void addSuggestion(Map<String, String> map, final ZFCallBack<String, String> callBack) {
        Api.getCraftsmanService(this)
                .addSuggestion(map)
                .enqueue(new retrofit2.Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if (response == null) {
                            callBack.unSuccess("添加失败");
                        } else {
                            if (!response.isSuccessful()) {
                                callBack.unSuccess("添加失败");
                            } else {
                                Result result = response.body();
                                if (result == null) {
                                    callBack.unSuccess("添加失败");
                                } else {
                                    callBack.onSuccess(result.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        callBack.unSuccess("添加失败");
                        Log.e("hh", "意见反馈 error ---->" + t.getMessage());
                    }
                });
    }
    @OnClick({R.id.iv_cancel_back,R.id.tv_report_send})
    void click(View view){
        switch (view.getId()) {
            case R.id.iv_cancel_back:
                finish();
                break;
            case R.id.tv_report_send:
                int selectIndex = mListAdapter.getSelectIndex();
                // -1 is the adapter's initial value, meaning no row has been tapped yet.
                if (selectIndex == -1){
                    showToast("请说明举报理由");
                    return;
                }
                String other = editReport.getText().toString();
                // Text equal to the default string resource counts as empty.
                if (TextUtils.isEmpty(other) || getResources().getString(R.string.edit_report_default).equals(other)){
                    showToast("请说明举报理由");
                    return;
                }
                // The reason, a space, then the text; e.g. reason "Spam" and text "fake ad" give
                // "Spam fake ad".
                String content = list.get(selectIndex)+" "+other;
                Map<String, String> map = new HashMap<>();
                map.put("content",content);
                // Contact and uid come from the cached user; type is always "1" on this screen.
                map.put("contact_way",mUser.getPhone());
                map.put("type","1");
                map.put("uid",mUser.getUid());

                addSuggestion(map, new ZFCallBack<String, String>() {
                    @Override
                    public void onSuccess(String s) {
                        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void unSuccess(String s) {
                        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                    }
                });
                // The screen finishes right after enqueueing; the toasts use the application
                // context, so they can still appear after this activity is gone.
                finish();
                break;
        }

    }
    /**
     * Single-choice adapter over the activity's list; selectIndex starts at -1, meaning nothing is
     * selected.
     */
    class ReportListAdapter extends BaseAdapter<String>{
        private int selectIndex = -1;
        public ReportListAdapter(Context mContext, List<String> mDateList) {
            super(mContext, mDateList);
        }
        public int getSelectIndex(){
            return selectIndex;
        }
        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_report_reson;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            // Reads the outer list field, which is the same list passed to the constructor.
            holder.setText(R.id.tv_reson,list.get(position));
            if (selectIndex == position){
                holder.setImageResource(R.id.iv_select,R.drawable.pay_selete_icon);
            }else {
                holder.setImageResource(R.id.iv_select,R.drawable.pay_unselect_icon);
            }
            // Each bind installs a listener that captures this position; a tap stores it and
            // rebinds every row, so only the newly chosen row shows the selected icon.
            holder.getView(R.id.report_reson_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectIndex = position;
                    notifyDataSetChanged();
                }
            });

        }
    }
}
