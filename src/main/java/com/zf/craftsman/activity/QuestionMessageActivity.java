/*
 * Lets the user type a message and send it to the server as feedback, tagged with the cached
 * user's id and username. onCreate binds the text field. The right button checks that the text is
 * not empty, then sends it asynchronously, and the callback reports the outcome in a toast. The
 * screen closes only when the server answers with code "1". The left button just goes back.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class QuestionMessageActivity extends AppCompatActivity {

    @BindView(R.id.content)
    EditText mContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_question_message);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.left_bt, R.id.right_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.right_bt:
                String feedbackContent = mContent.getText().toString();
                // Empty text stops before any request is made. TextUtils.isEmpty counts
                // whitespace-only text as non-empty, so such text is still sent.
                if (TextUtils.isEmpty(feedbackContent)){
                    Toast.makeText(QuestionMessageActivity.this,"请填写留言内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                Api.getCraftsmanService(this).feedback(Cache.getInstance(this).getUser().getUid(), feedbackContent,
                        Cache.getInstance(this).getUser().getUsername(), "2").enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        //请求有返回结果
                        if (!response.isSuccessful()){
                            Toast.makeText(QuestionMessageActivity.this,"留言失败",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Code "1" is treated as success and closes the screen. Any other code
                        // shows the server's own msg, and a missing body falls back to the generic
                        // failure toast.
                        if (response.body() != null && "1".equals(response.body().getCode())){
                            Toast.makeText(QuestionMessageActivity.this,"留言成功！",Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (response.body() != null){
                            Toast.makeText(QuestionMessageActivity.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(QuestionMessageActivity.this,"留言失败",Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        //请求出现异常
                        Toast.makeText(QuestionMessageActivity.this,"留言失败",Toast.LENGTH_SHORT).show();
                    }
                });
                break ;
        }
    }
}
