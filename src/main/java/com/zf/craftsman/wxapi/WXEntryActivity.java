/*
 * Completes WeChat sign-in for the app: it takes the WeChat SDK's reply, swaps the one-time code
 * for an access token, fetches the WeChat profile, and then signs in to the app's own backend with
 * the openid. onCreate and onNewIntent hand the intent to api.handleIntent, which calls onReq or
 * onResp. A successful onResp starts a chain of async calls, getAccess_token then getUserInfo then
 * otherLogin, and each callback starts the next step. On success the user is stored in preferences
 * and Cache and an EventBus event is posted. Most failure paths show a toast and finish the
 * activity.
 */
package com.zf.craftsman.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.OtherLoginResult;
import com.zf.comlib.entity.User;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.activity.LoginActivity;
import com.zf.craftsman.entity.WXAccessTokenEntity;
import com.zf.craftsman.entity.WXUserInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import io.rong.eventbus.EventBus;

import okhttp3.Call;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IWXAPIEventHandler so that handleIntent can call back into onReq and onResp.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
	 * first.
	 */
	private IWXAPI api;
	/**
	 * Preference keys; otherLogin writes the nickname and the four wx_* values under these keys.
	 */
	public static final String P_K_USER_LOGINNAME = "login_name";
    public static final String P_K_USER_PWD = "pwd";
    public static final String P_K_WX_TEXT = "wx_text";
    public static final String P_K_WX_URL = "wx_url";
    public static final String P_K_WX_ABOUT = "wx_about";
    public static final String P_K_WX_IMG = "wx_img";
    /** WeChat's sign-in host; a setting, so a run here can point it at this machine. */
    static final String WX_API_HOST = System.getProperty("wx.api.host", "https://api.weixin.qq.com");
    private Context mContext;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The api is created and registered with the same app id. handleIntent returns false when
        // the intent holds no WeChat message, and the activity then closes at once. Exceptions are
        // printed, not rethrown.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        try{
            boolean result = api.handleIntent(getIntent(), this);
            if(!result){
                finish();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one, hands it to the SDK, and
		// then finishes the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests coming from WeChat are only logged, and the activity closes.
		Log.d("hh",req.toString());
		finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		String result="";
		Log.e("hh","onResp:------>");
		int type = baseResp.getType();
		Log.e("hh",type+"--baseResp.errCode-is " + baseResp.errCode);
		// Only ERR_OK goes on. That branch casts to SendAuth.Resp to read the one-time code and
		// keeps the activity open until the network chain ends. For example, a cancel arrives as
		// ERR_USER_CANCEL, sets the log text, and finishes without any network call.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			String code = ((SendAuth.Resp) baseResp).code;
			getAccess_token(code);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "发送取消";
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送被拒绝";
			finish();
			break;
		default:
			result = "发送返回";
			finish();
			break;
		}
		
		Log.e("hh","--返回--"+result);
	}

	/**
	 * 获取openid accessToken值用于后期操作
	 * @param code 请求码
	 */
	private void getAccess_token(String code) {
		// Makes a GET to /sns/oauth2/access_token with appid, secret, the code and grant_type
		// authorization_code. The reply is JSON and is parsed with fastjson.
		OkHttpUtils.get().url(WX_API_HOST + "/sns/oauth2/access_token")
				.addParams("appid", "YOUR_WECHAT_APP_ID")
				.addParams("secret", "YOUR_WECHAT_APP_SECRET")
				.addParams("code", code).addParams("grant_type", "authorization_code").build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(WXEntryActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onResponse(String response, int id) {
						// Goes on to the profile request only when parsing gives an object. If
						// parsing gives null, nothing more is requested.
						WXAccessTokenEntity accessTokenEntity = JSON.parseObject(response, WXAccessTokenEntity.class);
						if (accessTokenEntity != null) {
							getUserInfo(accessTokenEntity);
						}
					}
				});
	}

	/**
	 * 获取微信的个人信息
	 * @param accessTokenEntity
	 */
	private void getUserInfo(WXAccessTokenEntity accessTokenEntity) {

		// The access_token and openid from the token reply are both needed to read the profile.
		OkHttpUtils.get().url(WX_API_HOST + "/sns/userinfo").addParams("access_token", accessTokenEntity.getAccess_token())
				.addParams("openid", accessTokenEntity.getOpenid()).build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.e("hh","获取错误..");
						Toast.makeText(WXEntryActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onResponse(String response, int id) {

						Log.e("hh","userInfo:"+response);
						// Of the parsed profile, only openid, nickname and headimgurl are passed
						// on to the backend sign-in.
						WXUserInfo wxResponse = JSON.parseObject(response, WXUserInfo.class);
						Log.e("hh","微信登录资料已获取，后续未完成");
						String headUrl = wxResponse.getHeadimgurl();
						Log.e("hh","头像Url:"+headUrl);
						otherLogin(wxResponse.getOpenid(),wxResponse.getNickname(),wxResponse.getHeadimgurl());
					}
				});

	}
	
	
	
	/**
     * 通过微信Openid进行登录认证
     */
    void otherLogin(String id, String nickname,String url) {
        Log.e("hh", "三方登录入参--"+id+"--"+nickname);
        // Calls the app's backend with the openid, the nickname and the literal 2. The same value
        // 2 is later stored as reg_type.
        retrofit2.Call<OtherLoginResult> call = Api.getCraftsmanService(this).otherLogin(id,nickname,2);
        call.enqueue(new Callback<OtherLoginResult>() {
            @Override
            public void onResponse(retrofit2.Call<OtherLoginResult> call, Response<OtherLoginResult> response) {
                if (response == null){
                    return;
                }
                Log.e("hh","---response--"+response);
                // Sign-in succeeds only with an HTTP success, a non-null body, code 1 and a
                // non-empty data list. In that case the first user is used.
                if (response.isSuccessful()) {
                    OtherLoginResult body = response.body();
                    if (body != null) {
                        body.getMsg();
                        List<User> data = body.getData();
                        if (body.getCode() == 1 && data != null && !data.isEmpty()){
                            User user_info = data.get(0);
                            // The WeChat nickname and avatar URL replace the server's values
                            // before anything is stored.
                            user_info.setTruename(nickname);
                            user_info.setUser_pic(url);
                            Log.e("hh",user_info.getUsername()+"--user_info--"+user_info.getWx_text());

                            PreferenceUtils.getInstance(WXEntryActivity.this).putString(P_K_USER_LOGINNAME, nickname);
                            PreferenceUtils.getInstance(WXEntryActivity.this).putString(P_K_WX_TEXT, user_info.getWx_text());
                            PreferenceUtils.getInstance(WXEntryActivity.this).putString(P_K_WX_URL, user_info.getWx_url());
                            PreferenceUtils.getInstance(WXEntryActivity.this).putString(P_K_WX_ABOUT, user_info.getWx_about());
                            PreferenceUtils.getInstance(WXEntryActivity.this).putString(P_K_WX_IMG, user_info.getWx_img());

                            // Stores the user in Cache before saving reg_type and openId. The
                            // getUser call just after reads it back only for logging.
                            Cache.getInstance(WXEntryActivity.this).setUser(user_info);
                            PreferenceUtils.getInstance(WXEntryActivity.this).putInt("reg_type", 2);//记录受否为三方登录
                            PreferenceUtils.getInstance(WXEntryActivity.this).putString("openId", id);
                            String userName = Cache.getInstance(WXEntryActivity.this).getUser().getUsername();
                            Log.e("hh",PreferenceUtils.getInstance(WXEntryActivity.this).getString("openId",id)+"--支付--userName--"+userName+"=--"+id);
                            // Tells listeners that sign-in is done. The return keeps the failure
                            // toast below from running.
                            EventBus.getDefault().post(LoginActivity.LOGOUT);
                            WXEntryActivity.this.finish();
                            return;
                        }
                    }
                }
                // Reached when the response is not successful, the body is null, the code is not
                // 1, or data is null or empty.
                Toast.makeText(WXEntryActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                WXEntryActivity.this.finish();
            }

            @Override
            public void onFailure(retrofit2.Call<OtherLoginResult> call, Throwable t) {
                // Transport failures end the same way as a rejected sign-in.
                Toast.makeText(WXEntryActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                WXEntryActivity.this.finish();
            }
        });
    }

}
