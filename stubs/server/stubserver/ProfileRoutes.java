/*
 * The paths of the replacement backend (see Backend) for the profile and its security: name,
 * avatar, passwords, the pay password, real-name certification and the Q&A list. Each answer is
 * computed from the server's state and the request.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;
import static stubserver.Routes.str;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(Backend b) {
        // The name the app shows is the user's truename; it is sent as "username".
        b.route("user/updateUserName", r -> {
            JsonObject user = Routes.account(b, r);
            user.addProperty("truename", r.need("username"));
            return ok("修改成功", null);
        });
        // The avatar: the file (part "filed") is served back at the account's own picture address.
        b.route("user/updatePic", r -> {
            JsonObject user = Routes.account(b, r);
            byte[] file = r.files.get("filed");
            if (file == null || file.length == 0) return fail("0", "请选择图片");
            String path = AccountRoutes.avatar(str(user, "uid"));
            b.uploads.put(path, file);
            user.addProperty("user_pic", b.url() + "/" + path);
            return ok("上传成功", "/" + path);
        });

        // Passwords, kept as the app sends them: the log-in password by user name, the pay password
        // ("sec_code") by uid, set with an SMS code sent to the user's phone.
        b.route("user/updatePwd", r -> {
            JsonObject user = Routes.user(b, "username", r.need("username"));
            if (user == null) return fail("0", "用户不存在");
            if (!user.get("password").getAsString().equals(r.need("old_password"))) return fail("0", "原密码错误");
            user.addProperty("password", r.need("new_password"));
            return ok("修改成功", null);
        });
        b.route("user/updatePayPwd", r -> {
            JsonObject user = Routes.account(b, r);
            String secCode = str(user, "sec_code");
            if (secCode.isEmpty()) return fail("0", "请先设置支付密码");
            if (!secCode.equals(r.need("old_password"))) return fail("0", "原支付密码错误");
            user.addProperty("sec_code", r.need("new_password"));
            return ok("修改成功", null);
        });
        b.route("user/settingsPayPwd", r -> {
            JsonObject user = Routes.account(b, r);
            String phone = str(user, "phone").isEmpty() ? str(user, "username") : str(user, "phone");
            if (!r.need("rand_code").equals(b.smsCodes.get(phone))) return fail("0", "验证码错误");
            user.addProperty("sec_code", r.need("sec_code"));
            b.smsCodes.remove(phone);
            return ok("设置成功", null);
        });

        // Certification: code "1" while the user may still apply; one application a user, which
        // waits for review (is_auth "1" once approved). Its ID photos come through task/upload_pic (type 5).
        b.route("user/wk_auth", r -> {
            JsonObject user = Routes.account(b, r);
            if ("1".equals(str(user, "is_auth"))) return fail("0", "您已通过认证");
            if (application(b, str(user, "uid")) != null) return fail("0", "认证审核中，请耐心等待");
            return ok("未认证", null);
        });
        b.route("user/auth", r -> {
            JsonObject user = Routes.account(b, r);
            if (application(b, str(user, "uid")) != null) return fail("0", "您已提交过认证");
            JsonObject application = new JsonObject();
            for (String field : new String[]{"uid", "realname", "id_card", "auth_type"}) {
                application.addProperty(field, r.need(field));
            }
            application.addProperty("username", r.get("username"));
            application.addProperty("type", r.get("type"));
            Routes.array(b, "auths").add(application);
            return ok("提交成功", null);
        });

        // Q&A: the questions of the type asked for.
        b.route("faq", r -> {
            List<JsonElement> questions = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("faq")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(r.need("type"))) questions.add(e);
            }
            return questions.isEmpty() ? fail("0", "暂无数据") : ok("获取成功", questions);
        });
    }

    /** The user's certification request, or null. */
    static JsonObject application(Backend b, String uid) {
        for (JsonElement e : Routes.array(b, "auths")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
