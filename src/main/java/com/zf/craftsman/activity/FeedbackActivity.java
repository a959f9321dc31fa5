/*
 * Lets the user send feedback text and a contact method. The right button checks that both fields
 * are filled, then posts them with the cached user's uid through the craftsman Retrofit service,
 * and closes the screen only when the server answers code "1".
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.Result;
import com.zf.craftsman.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {

    @BindView(R.id.feedback_content)
    TextView mFeedbackTx;

    @BindView(R.id.feedback_way)
    EditText mFeedbackWayTx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_feedback);
        // Binding must follow setContentView so the bound feedback fields exist.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.left_bt,R.id.right_bt})
    public void onclick(View actionView){
        switch (actionView.getId()){
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.right_bt:
                String feedbackContent = mFeedbackTx.getText().toString();
                String feedbackWay = mFeedbackWayTx.getText().toString();

                // Content is checked before contact, so when both are empty only the content
                // prompt shows.
                if(TextUtils.isEmpty(feedbackContent)){
                    Toast.makeText(this,"请填写反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(TextUtils.isEmpty(feedbackWay)){
                    Toast.makeText(this,"请留下您的联系方式！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The cached user must exist here, because getUid is called on it directly.
                Api.getCraftsmanService(this)
                        .feedback(Cache.getInstance(this).getUser().getUid(),feedbackContent,feedbackWay,"1")
                        .enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                if(!response.isSuccessful()){
                                    Toast.makeText(FeedbackActivity.this,"意见反馈失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // A null body, or any code other than "1", counts as failure; the
                                // server's message is shown when there is a body.
                                if(response.body() == null || !"1".equals(response.body().getCode())){
                                    Toast.makeText(FeedbackActivity.this,
                                            response.body() == null ? "意见反馈失败" : response.body().getMsg(),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                Toast.makeText(FeedbackActivity.this,"意见反馈成功！", Toast.LENGTH_SHORT).show();
                                // The screen closes only on success, so after a failure the typed
                                // text stays for another try.
                                finish();
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                Toast.makeText(FeedbackActivity.this,"意见反馈失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
        }
    }

}
