/*
 * The launcher: log in by phone and password. Started by the system it first shows the first-run
 * guide once, skips to the main screen when a user is cached, and opens the main screen after a
 * log-in. Started with LOGIN_AGAIN (a screen that needs a user) it just returns there. It also
 * leads to sign-up (where QQ and WeChat log-ins are) and to the password reset.
 */
package com.zf.craftsman.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanlatec.guidance.GuidanceActivity;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.LoginResult;
import com.zf.comlib.entity.User;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;
import com.zf.craftsman.utils.Validator;

import io.rong.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener; onCreate points the four buttons at onClick, which
 * dispatches by view id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /** Posted on the event bus after a log-in; screens waiting for one close on it. */
    public static final int LOGOUT = 1;
    /**
     * Request code for the guide, matched in onActivityResult to record that the guide was shown.
     */
    private static final int REQUEST_GUIDANCE = 1000;
    /**
     * Preference key for the one-time guide flag, read in onCreate and written in
     * onActivityResult.
     */
    private static final String GUIDANCE_SHOWN = "guidance_shown";

    private EditText mPhoneEt;
    private EditText mPasswordEt;
    /**
     * True when started with the LOGIN_AGAIN extra; onEventMainThread uses it to decide between
     * finishing back to the caller and opening the main screen.
     */
    private boolean mLoginAgain;
    /**
     * Created in login and cancelled in both network callbacks, so it stays up for exactly one
     * request.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginAgain = getIntent().getBooleanExtra("LOGIN_AGAIN", false);
        // Returns before setContentView and EventBus registration, so with a cached user none of
        // the views below exist.
        if (!mLoginAgain && Cache.getInstance(this).getUser() != null) {
            openMain();
            return;
        }
        setContentView(R.layout.cra_activity_login);
        mPhoneEt = (EditText) findViewById(R.id.phone);
        mPasswordEt = (EditText) findViewById(R.id.password);
        // Prefills the phone with the name saved after the last successful log-in, or an empty
        // string the first time.
        mPhoneEt.setText(PreferenceUtils.getInstance(this).getString("login_name", ""));
        for (int id : new int[]{R.id.left_bt, R.id.login_button, R.id.register, R.id.forget}) {
            findViewById(id).setOnClickListener(this);
        }
        // Registers so that a LOGOUT post, including the one from this screen's own login, reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // The guide never shows on a LOGIN_AGAIN start.
        if (!mLoginAgain && !PreferenceUtils.getInstance(this).getBoolean(GUIDANCE_SHOWN, false)) {
            startActivityForResult(new Intent(this, GuidanceActivity.class), REQUEST_GUIDANCE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GUIDANCE) {
            // Any result code, including backing out of the guide, marks it shown.
            PreferenceUtils.getInstance(this).putBoolen(GUIDANCE_SHOWN, true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.login_button:
                login();
                break;
        }
    }

    private void login() {
        final String phoneStr = mPhoneEt.getText().toString();
        // The phone must be non-empty and pass Validator.checkPhone; otherwise the error goes on
        // the field and nothing is sent.
        if (TextUtils.isEmpty(phoneStr) || !Validator.checkPhone(phoneStr)) {
            mPhoneEt.setError("请输入正确的手机号");
            return;
        }
        String passwordStr = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(passwordStr)) {
            mPasswordEt.setError("请输入密码");
            return;
        }
        // Indeterminate and not cancelable, so the user waits until onResponse or onFailure closes
        // it.
        progressDialog = ProgressDialog.show(this, "正在登录...", "请等待...", true, false);
        // Only the MD5 of the password is sent and later saved under pwd.
        final String pwd = StringUtils.md5(passwordStr);
        Api.getCraftsmanService(this).login("1", phoneStr, pwd).enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                progressDialog.cancel();
                LoginResult result = response.body();
                // A non-2xx status and a missing body both get the same generic toast as a network
                // failure.
                if (!response.isSuccessful() || result == null) {
                    Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                } else if (!"1".equals(result.getCode())) {
                    // Any server code other than "1" shows the server's msg instead.
                    Toast.makeText(LoginActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // Expects data to hold at least one user and takes the first.
                    User user = result.getData().get(0);
                    Cache.getInstance(LoginActivity.this).setUser(user);
                    PreferenceUtils prefs = PreferenceUtils.getInstance(LoginActivity.this);
                    prefs.putString("login_name", phoneStr);
                    prefs.putString("pwd", pwd);
                    prefs.putString("wx_text", user.getWx_text());
                    prefs.putString("wx_url", user.getWx_url());
                    prefs.putString("wx_about", user.getWx_about());
                    prefs.putString("wx_img", user.getWx_img());
                    // Tells any receiver of ACTION_UPDATE_USER_ICON that the user has changed.
                    sendBroadcast(new Intent("ACTION_UPDATE_USER_ICON"));
                    // No navigation happens in this callback: the post comes back to
                    // onEventMainThread, which finishes or opens the main screen.
                    EventBus.getDefault().post(LOGOUT);
                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A log-in happened, here or through sign-up, QQ or WeChat. */
    public void onEventMainThread(Integer event) {
        // The Integer is unboxed for the comparison, so any posted Integer equal to 1 counts and
        // other values are ignored.
        if (event == LOGOUT) {
            if (mLoginAgain) {
                finish();
            } else {
                openMain();
            }
        }
    }

    /**
     * Finishing keeps the login screen off the back stack behind the main screen.
     */
    private void openMain() {
        startActivity(new Intent(this, CraMainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so no LOGOUT reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
