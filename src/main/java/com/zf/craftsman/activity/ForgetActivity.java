/*
 * Resets a password by phone. getVCode checks the number, locks the send button for a countdown
 * and asks the customer service to send an SMS code. The find_pwd button then validates the phone,
 * a six-character code and a 6 to 12 character password typed twice, and posts the hashed
 * password. progressDialog is shared by both requests and closed in each callback. timer is
 * started by getVCode and cancelled in onDestroy.
 */
package com.zf.craftsman.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.SmsResult;
import com.zf.comlib.widget.ClearEditText;
import com.zf.comlib.widget.CountDownTimer;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;
import com.zf.craftsman.utils.Validator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetActivity extends AppCompatActivity {

    @BindView(R.id.phone)
    ClearEditText mPhoneEt;

    @BindView(R.id.verification_code)
    EditText mVerificationEt;

    @BindView(R.id.get_v_code)
    TextView mGetVCode;

    @BindView(R.id.password)
    ClearEditText mPassword;

    @BindView(R.id.password_agine)
    ClearEditText mPasswordAgine;

    /**
     * Holds whichever dialog was shown last; both requests reassign it, and callbacks close it
     * only if it is still showing.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_forget);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.left_bt,R.id.get_v_code,R.id.find_pwd})
    public void onclick(View actionView){
        switch (actionView.getId()){
            case R.id.left_bt:
                onBackPressed();
                break;

            case R.id.get_v_code:
                getVCode();
                break;
            case R.id.find_pwd:
                String phone = mPhoneEt.getText().toString();
                // Checks run in screen order and stop at the first failure, putting the error on
                // that field.
                if(TextUtils.isEmpty(phone) || !Validator.checkPhone(phone)){
                    mPhoneEt.setError("请输入正确的手机号");
                    return;
                }

                String vCode = mVerificationEt.getText().toString();

                if(TextUtils.isEmpty(vCode)){
                    mVerificationEt.setError("请输入验证码");
                    return;
                }

                // Exactly six characters are required, so "12345" and "1234567" are both rejected.
                if(vCode.length() != 6){
                    mVerificationEt.setError("请输入6位验证码");
                    return;
                }

                String pwd = mPassword.getText().toString();

                if(TextUtils.isEmpty(pwd)){
                    mPassword.setError("请输入密码");
                    return;
                }

                // The bounds are inclusive: passwords of 6 or 12 characters pass, while 5 or 13
                // fail.
                if(pwd.length() < 6 || pwd.length() > 12){
                    mPassword.setError("请输入6-12位密码");
                    return;
                }



                String pwdAgine = mPasswordAgine.getText().toString();

                if(TextUtils.isEmpty(pwdAgine)){
                    mPasswordAgine.setError("请再次输入密码");
                    return;
                }

                if(!pwd.equals(pwdAgine)){
                    mPasswordAgine.setError("两次输入的密码不同");
                    return;
                }

                // Not cancelable, so the user cannot submit again until a callback closes it.
                progressDialog = ProgressDialog.show(ForgetActivity.this, "正在注册...",
                        "请等待...", true, false);

                // Only the StringUtils.md5 result is sent, never the typed password.
                pwd=StringUtils.md5(pwd);
                Api.getCraftsmanService(this)
                        .forgetPwd(phone,vCode,pwd)
                        .enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                // The dialog is closed first in both callbacks, so it never stays
                                // up whatever the outcome.
                                if(progressDialog !=null && progressDialog.isShowing()){
                                    progressDialog.cancel();
                                }

                                if(!response.isSuccessful()){
                                    Log.e("pp","sendSms fail !");
                                    Toast.makeText(ForgetActivity.this,"找回密码失败！", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                Result result = response.body();

                                // Any code except "1" shows the server's message and keeps the
                                // screen open.
                                if(!"1".equals(result.getCode())){
                                    Toast.makeText(ForgetActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
                                    return;
                                }



                                // Closes the screen, then tells the user to log in with the new
                                // password.
                                finish();

                                Toast.makeText(ForgetActivity.this, "密码已找回，请用新密码登录！", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                if(progressDialog !=null && progressDialog.isShowing()){
                                    progressDialog.cancel();
                                }
                                Toast.makeText(ForgetActivity.this, "找回密码失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;

        }
    }

    /**
     * Started with 60000 and 1000. Each tick shows whole seconds left; for example 45000 ms left
     * reads "45秒". onFinish re-enables the button and restores its label.
     */
    CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetVCode.setText(millisUntilFinished/1000 + "秒");
        }

        @Override
        public void onFinish() {
            mGetVCode.setEnabled(true);
            mGetVCode.setText(R.string.register_text_get_verification_code);
        }
    };

    private void getVCode() {
        String phone = mPhoneEt.getText().toString();

        if(TextUtils.isEmpty(phone) || !Validator.checkPhone(phone)){
            mPhoneEt.setError("请输入正确的手机号");
            return;
        }

        progressDialog = ProgressDialog.show(ForgetActivity.this, "验证码发送中...",
                "请等待...", true, false);

        // The button is disabled and the countdown started before the request, so it stays locked
        // for the full countdown even if sending fails.
        mGetVCode.setEnabled(false);

        timer.start();

        // The SMS goes through the customer service, while the reset itself uses the craftsman
        // service.
        Api.getCustomerService(this)
                .sendSms(phone,"1")
                .enqueue(new Callback<SmsResult>() {
                    @Override
                    public void onResponse(Call<SmsResult> call, Response<SmsResult> response) {
                        if(progressDialog !=null && progressDialog.isShowing()){
                            progressDialog.cancel();
                        }
                        if(!response.isSuccessful()){
                            Log.e("pp","sendSms fail !");
                            Toast.makeText(ForgetActivity.this,"验证码发送失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        SmsResult smsResult = response.body();

                        if(!"1".equals(smsResult.getCode())){
                            Toast.makeText(ForgetActivity.this,smsResult.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Toast.makeText(ForgetActivity.this,"验证码成功发送，请注意查收！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<SmsResult> call, Throwable t) {
                        if(progressDialog !=null && progressDialog.isShowing()){
                            progressDialog.cancel();
                        }
                        Toast.makeText(ForgetActivity.this,"验证码发送失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 停止倒计时
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelled so the countdown stops writing to mGetVCode once the screen is gone.
        timer.cancel();
    }

}
