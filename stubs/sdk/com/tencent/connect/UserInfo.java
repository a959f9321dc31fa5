// Stand-in for the QQ sign-in service (com.tencent.connect.UserInfo): no network is used. getUserInfo reports the
// local identity's profile from system properties (qq.nickname, qq.gender, qq.province, qq.city, qq.figureurl) as
// the JSON answer {"ret":0,"msg":"","nickname":..,"gender":..,"province":..,"city":..,"figureurl_qq_1":..,
// "figureurl_qq_2":..}, delivered on the main thread; without a valid session it reports an error instead.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) { this.token = token; }

    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            main.post(new Runnable() {
                public void run() { listener.onError(new UiError(100030, "session not valid", "login first")); }
            });
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            String figure = System.getProperty("qq.figureurl", "");
            answer.put("ret", 0);
            answer.put("msg", "");
            answer.put("nickname", System.getProperty("qq.nickname", "QQ用户"));
            answer.put("gender", System.getProperty("qq.gender", "男"));
            answer.put("province", System.getProperty("qq.province", "北京"));
            answer.put("city", System.getProperty("qq.city", "北京"));
            answer.put("figureurl_qq_1", figure);
            answer.put("figureurl_qq_2", figure);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            public void run() { listener.onComplete(answer); }
        });
    }
}
