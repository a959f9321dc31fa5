/*
 * Registers an account from a phone number, an SMS code and a password, and also offers
 * third-party sign-in through the Tencent and WX SDKs. getVCode checks the phone, requests an SMS
 * and runs a 60-second countdown on the code button. The register button checks all three fields,
 * hashes the password with MD5 and posts the form. The Tencent path runs login, then
 * BaseUiListener.onComplete, which stores openid and token, then updateUserInfo fetches the
 * profile, mHandler parses it into user, and otherLogin posts openid and nickname, caches the
 * returned User and preferences and closes the screen. The WX path only sends an auth request from
 * wxLogin.
 */
package com.zf.craftsman.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.OtherLoginResult;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.SmsResult;
import com.zf.comlib.entity.User;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.comlib.widget.CountDownTimer;
import com.zf.craftsman.R;
import com.zf.craftsman.entity.QQUser;
import com.zf.craftsman.utils.StringUtils;
import com.zf.craftsman.utils.Validator;

import io.rong.eventbus.EventBus;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Profile parsed in mHandler; otherLogin reads its nickname and picture when the server
     * answers, so it has to be set before that call is made.
     */
    QQUser user;
    private IWXAPI api;
    @BindView(R.id.phone)
    EditText mPhoneEt;
    @BindView(R.id.verification_code)
    EditText mVerificationEt;
    @BindView(R.id.password)
    EditText mPasswordEt;
    @BindView(R.id.get_v_code)
    TextView getVCodeTx;
    @BindView(R.id.iv_wx)
    ImageView ivWX;
    @BindView(R.id.iv_qq)
    ImageView ivQQ;
    /**
     * Created in onCreate; login, token setup and the profile request all go through this one
     * instance.
     */
    private Tencent mTencent;
    /**
     * Listener for the login started from the QQ icon; onActivityResult hands results to a fresh
     * BaseUiListener instead of this one.
     */
    private BaseUiListener listener = new BaseUiListener();
    /**
     * Holds whichever dialog, registration or SMS, was shown last; each callback cancels it only
     * if it is still showing.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_regist);

        //注册到qq
          mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // Binding after setContentView fills the @BindView fields and wires the @OnClick handlers;
        // the view fields are unset until this runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.left_bt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
        }
    }

    //微信登陆QQ登录
    @OnClick({R.id.register_button, R.id.get_v_code,R.id.iv_qq,R.id.iv_wx})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.register_button:
                String phoneStr = mPhoneEt.getText().toString();
                // Each check stops at the first failing field, sets its error and returns, so no
                // request goes out until phone, code and password all pass.
                if (TextUtils.isEmpty(phoneStr) || !Validator.checkPhone(phoneStr)) {
                    mPhoneEt.setError("请输入正确的手机号");
                    return;
                }

                String vNum = mVerificationEt.getText().toString();
                if (TextUtils.isEmpty(vNum)) {
                    mVerificationEt.setError("请输入验证码");
                    return;
                } else {
                    // Only the length is checked: the code has to be exactly 6 characters, so
                    // "12a456" passes here and "12345" does not.
                    if (vNum.length() != 6) {
                        mVerificationEt.setError("请输入6位验证码");
                        return;
                    }
                }
                String passwordStr = mPasswordEt.getText().toString();
                if (TextUtils.isEmpty(passwordStr)) {
                    mPasswordEt.setError("请输入密码");
                    return;
                } else if (passwordStr.length() < 6 || passwordStr.length() > 12) {
                    mPasswordEt.setError("请输入6-12位密码");
                    return;
                }
                // The last argument false makes the dialog non-cancelable, so it stays until one
                // of the callbacks below cancels it.
                progressDialog = ProgressDialog.show(RegisterActivity.this, "正在注册...", "请等待...", true, false);
                // Only the MD5 digest is sent; the length rule above applies to the plain text.
                passwordStr = StringUtils.md5(passwordStr);
                // Phone, hashed password, code and the platform tag are sent asynchronously;
                // Retrofit on Android delivers the callbacks on the main thread, so they can touch
                // views.
                Api.getCraftsmanService(this)
                        .register(phoneStr, passwordStr, vNum,"android")
                        .enqueue(new retrofit2.Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.cancel();
                                }
                                // A non-2xx HTTP status shows a generic failure and the body is
                                // not read.
                                if (!response.isSuccessful()) {
                                    Log.e("pp", "sendSms fail !");
                                    Toast.makeText(RegisterActivity.this, "注册失败！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Result result = response.body();
                                    // The server signals success with code "1"; any other code
                                    // shows the server's own message.
                                    if (!"1".equals(result.getCode())) {
                                        Toast.makeText(RegisterActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // On success the screen closes and the toast still
                                        // appears, since it is queued with the system.
                                        finish();
                                        Toast.makeText(RegisterActivity.this, "注册成功，您现在可以登录了！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.cancel();
                                }
                                Toast.makeText(RegisterActivity.this, "注册失败！", Toast.LENGTH_SHORT).show();
                            }
                        });

                break;
            case R.id.get_v_code:
                getVCode();
                break;
            case R.id.iv_qq:

                Log.e("hh","---mTencent.isSessionValid()--"+mTencent.isSessionValid());
                // Login starts only without a valid session; with a valid one the tap does nothing
                // more.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(this, "all", listener);
                }

                break;
            case R.id.iv_wx:  wxLogin();
                break;
        }
    }
//微信登录
    private void wxLogin() {
        String WXAPPID = "YOUR_WX_APP_ID";
        // Creates and registers the API object on every tap, then sends an auth request for the
        // userinfo scope.
        api = WXAPIFactory.createWXAPI(this, WXAPPID, true);
        api.registerApp(WXAPPID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string travels with the request and comes back with the reply, so a receiver
        // can match the two.
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Counts down 60 s in 1 s ticks; onTick shows whole seconds left, e.g. 45999 ms shows 45, and
     * onFinish re-enables the button and restores its label.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            getVCodeTx.setText(millisUntilFinished / 1000 + "秒");
        }

        public void onFinish() {
            getVCodeTx.setEnabled(true);
            getVCodeTx.setText(R.string.register_text_get_verification_code);
        }
    };

    private void getVCode() {
        String phoneStr = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phoneStr) || !Validator.checkPhone(phoneStr)) {
            mPhoneEt.setError("请输入正确的手机号");
            return;
        }
        progressDialog = ProgressDialog.show(RegisterActivity.this, "验证码发送中...", "请等待...", true, false);

        // The button is disabled and the countdown started before the request, so the button stays
        // locked for 60 s whether or not the send succeeds.
        getVCodeTx.setEnabled(false);
        timer.start();
        // Type "1" is sent with the phone; the reply handling mirrors registration, where code "1"
        // is success and any other code shows the server message.
        Api.getCustomerService(this).sendSms(phoneStr,"1")
                .enqueue(new retrofit2.Callback<SmsResult>() {
                    @Override
                    public void onResponse(Call<SmsResult> call, Response<SmsResult> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }

                        if (!response.isSuccessful()) {
                            Log.e("pp", "sendSms fail !");
                            Toast.makeText(RegisterActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            SmsResult smsResult = response.body();
                            if (!"1".equals(smsResult.getCode())) {
                                Toast.makeText(RegisterActivity.this, smsResult.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RegisterActivity.this, "验证码成功发送，请注意查收！", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<SmsResult> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        Toast.makeText(RegisterActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer write to the button of a destroyed
        // screen.
        timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the login result back to the SDK, which then calls the listener's onComplete,
        // onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // the response carries the access token, so it is not logged
            Log.e("hh", "授权成功");
            org.json.JSONObject jsonObject = null;
            try {
                // The result's string form is parsed as JSON; a parse failure only prints the
                // stack trace, and the profile request is skipped.
                jsonObject = new org.json.JSONObject(o.toString());
                // The token has to be stored first, because updateUserInfo requires a valid
                // session and builds UserInfo from mTencent's token.
                initOpenidAndToken(jsonObject);
                updateUserInfo();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            Log.e("hh", "onError:" + "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.e("hh", "onCancel");
        }
    }

    /**
     * 初始化 openid 和 token 值
     */
    public void initOpenidAndToken(org.json.JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {

                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);

                QQ_uid = openId;
            }
        } catch (Exception e) {
        }
    }

    //qq用户信息
    private UserInfo userInfo;
    /**
     * Starts empty; mHandler passes this value to otherLogin, so initOpenidAndToken has to fill it
     * first.
     */
    String openId = "";
    private String QQ_uid;

    /**
     * Does nothing without a valid session. The profile callback wraps its response in a message
     * with what 0 and posts it to mHandler, which does the parsing.
     */
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            com.tencent.tauth.IUiListener listener = new com.tencent.tauth.IUiListener() {
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCancel() {
                    Log.e("hh", "登录取消..");

                }
            };
            userInfo = new UserInfo(this, mTencent.getQQToken());

            userInfo.getUserInfo(listener);
        }
    }

    /**
     * 在qq登录成功后的回调中使用
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The response is turned to text, parsed, re-serialized, then mapped by field name
                // onto QQUser.
                JSONObject response = JSONObject.parseObject(String.valueOf(msg.obj));
                user = JSONObject.parseObject(response.toJSONString(), QQUser.class);

                if (user != null) {
                    Log.e("hh", "userInfo:" + "昵称：" + user.getNickname() + "  性别:" + user.getGender() + "  地址：" + user.getProvince() + user.getCity());
                    Log.e("hh", "头像路径：" + user.getFigureurl_qq_2());

                    // Uses the openId from the token step, not a value taken from the profile.
                    otherLogin(openId,user.getNickname());
                }



            }
        }
    };

    void otherLogin(final String openid,String nickname){
        Log.e("hh", "三方登录入参--" + openid+"--"+nickname);

                // Sends openid, nickname and type 1; the callback acts only when the response is
                // present, successful, has a body and carries code 1.
                Api.getCraftsmanService(RegisterActivity.this).otherLogin(openid,nickname,1).enqueue(new retrofit2.Callback<OtherLoginResult>() {
                  @Override
                  public void onResponse(Call<OtherLoginResult> call, Response<OtherLoginResult> response) {
                      if (response != null) {
                          Log.e("hh", "---response--"+response);
                          if (response.isSuccessful()) {
                              OtherLoginResult OtherLoginResult = response.body();
                              if (OtherLoginResult != null) {

                                  String msg = OtherLoginResult.getMsg();
                                  if (OtherLoginResult.getCode() == 1) {

                                      // On code 1, element 0 of the data list is taken as the
                                      // account, then given the profile's nickname and picture.
                                      User user_info = OtherLoginResult.getData().get(0);
                                      user_info.setTruename(user.getNickname());
                                      user_info.setUser_pic(user.getFigureurl_qq_2());
                                      Log.e("hh", user_info.getUsername()+"--user_info--" + user_info.getWx_text());

                                      // Persists the display name, the three wx_* fields, reg_type
                                      // 1 and the openid through PreferenceUtils.
                                      PreferenceUtils.getInstance(RegisterActivity.this).putString("login_name", user.getNickname());
                                      PreferenceUtils.getInstance(RegisterActivity.this).putString("wx_text", user_info.getWx_text());
                                      PreferenceUtils.getInstance(RegisterActivity.this).putString("wx_url", user_info.getWx_url());
                                      PreferenceUtils.getInstance(RegisterActivity.this).putString("wx_about", user_info.getWx_about());
                                      PreferenceUtils.getInstance(RegisterActivity.this).putInt("reg_type", 1);
                                      PreferenceUtils.getInstance(RegisterActivity.this).putString("openId",openid);


                                      // Stores the merged User in the shared Cache; the next line
                                      // reads it back from there.
                                      Cache.getInstance(RegisterActivity.this).setUser(user_info);

                                      String userName = Cache.getInstance(RegisterActivity.this).getUser().getUsername();
                                      Log.e("hh", "支付--userName--" + userName);
                                      // Broadcasts LoginActivity.LOGOUT on the default event bus
                                      // just before this screen closes.
                                      EventBus.getDefault().post(LoginActivity.LOGOUT);
                                      finish();

                                  }

                              }

                          }
                      }
                  }

                  @Override
                  public void onFailure(Call<OtherLoginResult> call, Throwable t) {

                  }
              });
    }
}
