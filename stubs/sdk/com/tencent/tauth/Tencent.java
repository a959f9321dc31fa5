// Stand-in for the QQ sign-in service (com.tencent.tauth.Tencent): no QQ client or network is used. login() reports
// a local identity taken from system properties (qq.openid, qq.access_token, qq.expires_in) as the JSON answer
// {"ret":0,"openid":..,"access_token":..,"expires_in":..,...}, delivered on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Request code under which a login answer comes back through onActivityResultData. */
    public static final int REQUEST_LOGIN = 11101;
    /** Extra holding the JSON login answer in such a result. */
    public static final String KEY_RESPONSE = "key_response";

    private final QQToken token;

    private Tencent(String appId) { this.token = new QQToken(appId); }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() { return token.isSessionValid(); }

    public void setAccessToken(String accessToken, String expiresIn) { token.setAccessToken(accessToken, expiresIn); }

    public void setOpenId(String openId) { token.setOpenId(openId); }

    public QQToken getQQToken() { return token; }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            String openId = System.getProperty("qq.openid", "local_qq_openid");
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", System.getProperty("qq.access_token", "local_token_" + openId));
            answer.put("expires_in", System.getProperty("qq.expires_in", "7776000"));
            answer.put("pay_token", "");
            answer.put("scope", scope);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { listener.onComplete(answer); }
        });
    }

    /**
     * Hands a login answer that came back as an activity result to the listener. Returns false (and calls
     * nothing) when the result is not a login answer.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) return false;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            listener.onError(new UiError(-6, "no login answer in result", null));
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "malformed login answer", response));
        }
        return true;
    }
}
