/*
 * The replacement backend's account paths beside sign-up and log-in (see Routes): a password reset by
 * SMS code, QQ/WeChat sign-in and the binding of a phone to such an account; and WeChat's own sign-in
 * endpoints (/sns/...), standing in for the sign-in service: a code that the WeChat app would hand out
 * buys a token, the token the account's profile.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend b) {
        b.route("user/findPwd", r -> {
            String phone = r.need("username");
            JsonObject user = Routes.user(b, "username", phone);
            if (user == null) return fail("0", "该手机号未注册");
            if (!r.need("rand_code").equals(b.smsCodes.get(phone))) return fail("0", "验证码错误");
            user.addProperty("password", r.need("password"));
            b.smsCodes.remove(phone);
            return ok("密码已重置", null);
        });
        // QQ (reg_type 1) or WeChat (2) sign-in: the account of that openid, made on its first sign-in.
        b.route("user/otherLogin", r -> {
            String field = openIdField(r.need("reg_type"));
            JsonObject user = Routes.user(b, field, r.need("id"));
            if (user == null) {
                user = newUser(b, "");
                user.addProperty("username", "");
                user.addProperty("phone", "");
                user.addProperty(field, r.need("id"));
            }
            user.addProperty("truename", r.need("nickname"));
            return ok("登录成功", Routes.list(user));
        });
        // Gives such an account a phone and password, so that it can log in with them.
        b.route("user/otherRegister", r -> {
            JsonObject user = Routes.user(b, openIdField(r.need("reg_type")), r.need("id"));
            if (user == null) return fail("0", "请先使用QQ或微信登录");
            String phone = r.need("username");
            JsonObject other = Routes.user(b, "username", phone);
            if (other != null && other != user) return fail("0", "该手机号已注册");
            user.addProperty("username", phone);
            user.addProperty("phone", phone);
            user.addProperty("password", r.need("password"));
            return ok("绑定成功", Routes.list(user));
        });

        b.route("sns/oauth2/access_token", r -> {
            JsonObject account = take(b, "wechat_codes", "code", r.need("code"));
            if (account == null) return wechatError(40029, "invalid code");
            String token = UUID.randomUUID().toString();
            account.addProperty("access_token", token);
            Routes.array(b, "wechat_tokens").add(account);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("access_token", token);
            reply.put("expires_in", 7200);
            reply.put("refresh_token", UUID.randomUUID().toString());
            reply.put("openid", account.get("openid").getAsString());
            reply.put("scope", "snsapi_userinfo");
            return reply;
        });
        b.route("sns/userinfo", r -> {
            for (com.google.gson.JsonElement e : Routes.array(b, "wechat_tokens")) {
                JsonObject account = e.getAsJsonObject();
                if (account.get("access_token").getAsString().equals(r.need("access_token"))
                        && account.get("openid").getAsString().equals(r.need("openid"))) {
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("openid", account.get("openid").getAsString());
                    reply.put("nickname", account.get("nickname").getAsString());
                    reply.put("sex", 1);
                    reply.put("headimgurl", b.url() + "/" + Backend.SHARE_IMAGE);
                    return reply;
                }
            }
            return wechatError(40001, "invalid credential");
        });
    }

    /**
     * A new account with no name yet; its picture address (no file until user/updatePic writes one)
     * and the referral texts it shares point at its uid.
     */
    static JsonObject newUser(Backend b, String password) {
        JsonObject share = b.data.getAsJsonObject("share");
        JsonObject user = new JsonObject();
        String uid = String.valueOf(10001 + b.data.getAsJsonArray("users").size());
        user.addProperty("uid", uid);
        user.addProperty("password", password);
        user.addProperty("truename", "");
        user.addProperty("balance", "0.00");
        user.addProperty("indentity", "0");
        user.addProperty("is_auth", "0");
        user.addProperty("user_pic", b.url() + "/" + avatar(uid));
        user.addProperty("wk_level", "0");
        user.addProperty("reputation", "0");
        user.addProperty("total_price", "0.00");
        user.addProperty("wx_text", share.get("text").getAsString());
        user.addProperty("wx_about", share.get("about").getAsString());
        user.addProperty("wx_url", b.url() + "/share?uid=" + uid);
        user.addProperty("wx_img", b.url() + "/" + Backend.SHARE_IMAGE);
        b.data.getAsJsonArray("users").add(user);
        return user;
    }

    /** Where an account's picture is served, the same address at every upload. */
    static String avatar(String uid) {
        return "uploads/avatar/" + uid + ".png";
    }

    private static String openIdField(String regType) {
        if ("1".equals(regType)) return "qq_openid";
        if ("2".equals(regType)) return "wx_openid";
        throw new Backend.Refusal("0", "不支持的登录方式");
    }

    /** Removes and returns the entry of a state list whose field has the value. */
    private static JsonObject take(Backend b, String list, String field, String value) {
        for (int i = 0; i < Routes.array(b, list).size(); i++) {
            JsonObject entry = Routes.array(b, list).get(i).getAsJsonObject();
            if (value.equals(entry.get(field).getAsString())) return Routes.array(b, list).remove(i).getAsJsonObject();
        }
        return null;
    }

    private static Map<String, Object> wechatError(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", code);
        reply.put("errmsg", msg);
        return reply;
    }
}
