/*
 * Sets a payment password after SMS verification. The bound phone number is shown masked. "Get
 * code" disables itself, starts a 60-second countdown and asks the server to send an SMS. "Set"
 * checks the inputs, applies MD5 twice to the password and sends it with the cached user's uid and
 * the code. It closes the screen when the server answers with code "1". The countdown is cancelled
 * in onDestroy.
 */
package com.zf.craftsman.activity;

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

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.SmsResult;
import com.zf.comlib.widget.CountDownTimer;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPayPasswordActivity extends AppCompatActivity {

    @BindView(R.id.bind_phone) TextView bindPhoneTv;
    @BindView(R.id.get_v_code) TextView getVCodeTv;
    @BindView(R.id.verifi_code) EditText verifiCodePwdEt;
    @BindView(R.id.pay_pwd) EditText payPwdEt;

    /**
     * Taken from the cached user, falling back to the username. getVCode sends it to the SMS
     * request.
     */
    String phone;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cra_activity_set_pay_pwd);
        ButterKnife.bind(this);

        phone = Cache.getInstance(this).getUser().getPhone();
        if(TextUtils.isEmpty(phone)){
            phone = Cache.getInstance(this).getUser().getUsername();
        }
        // Keeps the first three characters and everything from index 7 on, so "12345678901"
        // becomes "123****8901". This needs at least 7 characters.
        String mphone = phone.substring(0,3)+"****"+phone.substring(7,phone.length());


        bindPhoneTv.setText(mphone);

    }

    @OnClick({R.id.left_bt,R.id.get_v_code,R.id.set_pay_pwd})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.get_v_code:
                getVCode();
                break;
            case R.id.set_pay_pwd:
                // verifyParam returns 0 only when every check passes; otherwise it has already put
                // an error on the field that failed.
                if(verifyParam()==0) {
                    updatePayPwd();
                }
                break;

        }

    }

    /**
     * The countdown runs for 60000 ms and ticks every 1000 ms. Integer division shows whole
     * seconds left, so 42500 ms displays "42秒".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
        getVCodeTv.setText(millisUntilFinished/1000+ "秒");
    }

    @Override
    public void onFinish() {
        // Only onFinish re-enables the button; a failed SMS request does not.
        getVCodeTv.setEnabled(true);
        getVCodeTv.setText(R.string.register_text_get_verification_code);

    }
};

    /**
     * The button is locked and the countdown started before the request is sent, so repeat taps
     * are blocked whatever the reply is.
     */
    private void getVCode(){
        getVCodeTv.setEnabled(false);
        timer.start();
        Api.getCustomerService(this).sendSms(phone,"1").enqueue(new Callback<SmsResult>() {
            @Override
            public void onResponse(Call<SmsResult> call, Response<SmsResult> response) {
                // Failures are only logged; the user sees no message.
                if (!response.isSuccessful()){
                    Log.e("pp","sendSms fail !");
                    return;
                }

                Log.e("pp","sendSms sucess");

            }

            @Override
            public void onFailure(Call<SmsResult> call, Throwable t) {
                Log.e("pp","sendSms onFailure !");
            }
        });
    }


    private void updatePayPwd(){
        String verifiCode = verifiCodePwdEt.getText().toString();
        String pwd	 = payPwdEt.getText().toString();
        // The server receives MD5 of the MD5 hex string, not the typed text.
        pwd = StringUtils.md5(StringUtils.md5(pwd));

        Api.getCraftsmanService(this).setPayPwd(Cache.getInstance(this).getUser().getUid(),verifiCode,pwd).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (!response.isSuccessful()){
                    Toast.makeText(SetPayPasswordActivity.this, "设置支付密码失败！", Toast.LENGTH_SHORT).show();
                }else{
                    Result result = response.body();
                    // Only code "1" counts as success. Otherwise the toast shows the server's msg,
                    // or a generic message if there is no body.
                    if(result!=null&&"1".equals(result.getCode())){
                        Toast.makeText(SetPayPasswordActivity.this, "设置支付密码成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(SetPayPasswordActivity.this, result != null ? result.getMsg() : "设置支付密码失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(SetPayPasswordActivity.this, "设置支付密码失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns 0 when the code field is non-empty and the password has at least six characters. Any
     * other value names the first check that failed.
     */
    private int verifyParam(){
        String verifiCode = verifiCodePwdEt.getText().toString();
        if(TextUtils.isEmpty(verifiCode)){
            verifiCodePwdEt.setError("请输入验证码");
            return 1;
        }

        String pwd = payPwdEt.getText().toString();
        if(pwd.length()<6){
            payPwdEt.setError("密码长度不能小于6位");
            return 2;
        }

        if(TextUtils.isEmpty(pwd)){
            payPwdEt.setError("密码不能为空");
            return 3;
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to views after the activity is gone.
        timer.cancel();
    }
}
