/*
 * Binds a phone number and a login password to the QQ/WeChat account the user signed in with.
 * The account's openId and reg_type (1 = QQ, 2 = WeChat) were saved at that sign-in; the server
 * answers with the updated user, which replaces the cached one before the screen closes.
 */
package com.zf.craftsman.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.LoginResult;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;
import com.zf.craftsman.utils.Validator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The input fields are looked up once in onCreate. The second password field is only compared
     * against the first.
     */
    EditText mPhoneEt;
    EditText mPasswordEt;
    EditText mPasswordAgainEt;
    /**
     * Null until the first bind attempt. Each attempt replaces it with a new dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_bind_phone);
        mPhoneEt = findViewById(R.id.phone);
        mPasswordEt = findViewById(R.id.password);
        mPasswordAgainEt = findViewById(R.id.password_agine);
        findViewById(R.id.left_bt).setOnClickListener(this);
        findViewById(R.id.bind_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.bind_phone:
                bindPhone();
                break;
        }
    }

    /**
     * Checks the inputs in order: phone, password length, matching passwords, then the saved
     * sign-in. It stops at the first failure, either marking that field with an error or showing a
     * toast. The request is sent only after all four checks pass.
     */
    private void bindPhone() {
        // The phone is trimmed before validation, so surrounding spaces do not make it fail.
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !Validator.checkPhone(phone)) {
            mPhoneEt.setError("请输入正确的手机号");
            return;
        }
        String pwd = mPasswordEt.getText().toString();
        // Accepts 6 to 12 characters inclusive, so 5 or 13 characters fail. The password is not
        // trimmed, so spaces count toward its length.
        if (pwd.length() < 6 || pwd.length() > 12) {
            mPasswordEt.setError("请输入6-12位密码");
            return;
        }
        if (!pwd.equals(mPasswordAgainEt.getText().toString())) {
            mPasswordAgainEt.setError("两次输入的密码不同");
            return;
        }
        // An empty openId or a reg_type of 0, which is the default when nothing was saved, means
        // there is no QQ or WeChat account to bind to.
        String openId = PreferenceUtils.getInstance(this).getString("openId", "");
        int regType = PreferenceUtils.getInstance(this).getInt("reg_type", 0);
        if (TextUtils.isEmpty(openId) || regType == 0) {
            Toast.makeText(this, "请先使用QQ或微信登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is indeterminate and not cancelable, so it stays up until one of the
        // callbacks below dismisses it.
        progressDialog = ProgressDialog.show(this, "正在绑定...", "请等待...", true, false);
        // The server receives the StringUtils.md5 value of the password, not the raw text.
        Api.getCraftsmanService(this).bindPhone(openId, phone, StringUtils.md5(pwd), regType)
                .enqueue(new Callback<LoginResult>() {
                    @Override
                    public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                        dismissProgress();
                        // A non-2xx status and a missing body are both treated as a failed bind.
                        LoginResult result = response.isSuccessful() ? response.body() : null;
                        if (result == null) {
                            Toast.makeText(BindPhoneActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
                        } else if ("1".equals(result.getCode()) && result.getData() != null && !result.getData().isEmpty()) {
                            Cache.getInstance(BindPhoneActivity.this).setUser(result.getData().get(0));
                            Toast.makeText(BindPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(BindPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResult> call, Throwable t) {
                        // Network and conversion errors land here. The dialog is closed before the
                        // toast.
                        dismissProgress();
                        Toast.makeText(BindPhoneActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The guard makes this a no-op when the dialog was never created or is no longer showing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
    }
}
