/*
 * Shows one message passed as JSON from the list screen, marks it read on the server when it
 * opens, and offers delete and reply. Delete asks for confirmation, calls the service, then sets
 * RESULT_OK and finishes whatever the outcome. Reply opens ReplayPrivateMsgDialog addressed to the
 * message's to_uid. mDataBean and toUid are set in init, and every handler relies on that parse
 * having succeeded.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.entity.Msg;
import com.zf.comlib.entity.Result;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.comlib.widget.dialog.PanterDialog;
import com.zf.comlib.widget.dialog.interfaces.OnDialogClickListener;
import com.zf.craftsman.R;
import com.zf.craftsman.dialog.ReplayPrivateMsgDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgDetailsActivity extends ComBaseActivity {
    @BindView(R.id.msg_toolbar)
    Toolbar msgToolbar;
    @BindView(R.id.reply)
    Button mReply;
    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.msg_details)
    TextView msgDetails;


    private static final String DATA_JSON = "DATA_JSON";
    private Msg.DataBean mDataBean;
    private String toUid;

    /**
     * Needs an Activity so the request code comes back to that caller's onActivityResult.
     */
    public static void startMsgDetailsActivity(Activity context, String json, int requesCode) {
        Intent intent = new Intent(context, MsgDetailsActivity.class);
        intent.putExtra(DATA_JSON, json);
        context.startActivityForResult(intent, requesCode);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_msg_details);
    }

    @Override
    protected void init() {
        String json = getIntent().getStringExtra(DATA_JSON);
        // A missing or empty extra closes the screen. If Gson yields null, the views stay unfilled
        // and no status update is sent.
        if (TextUtils.isEmpty(json)) finish();
        else {
            Gson gson = new Gson();
            mDataBean = gson.fromJson(json, Msg.DataBean.class);
            if (mDataBean != null) {
                // Reply targets this uid, taken from the message's to_uid.
                toUid = mDataBean.getTo_uid();
                msgToolbar.setTitle("");
                setSupportActionBar(msgToolbar);
                msgTitle.setText(mDataBean.getTitle());
                msgDetails.setText(Html.fromHtml(mDataBean.getContent()));

                // Marks the message as read on the server; the reply is ignored and failures are
                // only logged.
                updateMsgStatus();
            }
        }
    }

    @OnClick({R.id.msg_deldte, R.id.left_bt, R.id.reply})
    void click(View view) {
        switch (view.getId()) {
            case R.id.msg_deldte:
                deleteMsg();
                break;
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.reply:
                // A new dialog is built on each tap, with toUid set before it is shown.
                ReplayPrivateMsgDialog replayPrivateMsgDialog = new ReplayPrivateMsgDialog(this);
                replayPrivateMsgDialog.setToUid(toUid);
                replayPrivateMsgDialog.showAtCenter();
                break;
        }
    }

    private void deleteMsg() {
        // Only the positive button sends the delete request; the negative handler is empty.
        PanterDialog panterDialog = new PanterDialog(this, false).setMessage("确定删除这条消息？").setPositive("确定", new OnDialogClickListener() {
            @Override
            public void onDialogButtonClicked(PanterDialog dialog) {
                deleteMsg(new ZFCallBack<String, String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("hh", "删除 msg ----> " + s);
                        // The success and failure branches both set RESULT_OK and finish, so the
                        // list screen reloads either way.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void unSuccess(String s) {
                        Log.e("hh", "删除 msg ----> " + s);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }).setNegative("取消", new OnDialogClickListener() {
            @Override
            public void onDialogButtonClicked(PanterDialog dialog) {

            }
        });

        panterDialog.setCancelable(true);
        panterDialog.show();
    }

    /**
     * Retrofit returns a null body for non-2xx responses, so those reach unSuccess along with
     * transport errors. onSuccess gets the server's message text.
     */
    private void deleteMsg(final ZFCallBack<String, String> zfCallBack) {
        Api.getCraftsmanService(this).deleteMsg(mDataBean.getMsg_id()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response == null) {
                    zfCallBack.unSuccess("删除失败");
                } else {
                    Result body = response.body();
                    if (body == null)
                        zfCallBack.unSuccess("删除失败");
                    else
                        zfCallBack.onSuccess(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Log.e("hh", "deleteMsg error---> " + t.getMessage());
                zfCallBack.unSuccess("删除失败");
            }
        });
    }

    private void updateMsgStatus() {
        // Uses the same msg_id as delete; the response content is not used.
        Api.getCraftsmanService(this).updateMsgStatus(mDataBean.getMsg_id()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Log.e("hh", "updateMsgStatus error---> " + t.getMessage());
            }
        });
    }
}
