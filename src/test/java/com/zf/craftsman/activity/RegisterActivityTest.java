/*
 * Covers sign-up and third-party sign-in against the stub backend. The cases are a phone sign-up
 * with the SMS code the server recorded, refusal of an empty phone and of a wrong code, QQ sign-in
 * followed by binding a phone, and WeChat sign-in through a built reply Intent. The phone binding
 * is reached from the profile and also from a task's bid check. weChatCode registers a code in the
 * server's "wechat_codes" array and weChatReply wraps a code the way the WeChat app replies, so
 * the WeChat tests call the first before sending the second to WXEntryActivity. Each test starts
 * with an emptied cache and reads the shared preferences to check what a sign-in stored.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.User;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;
import com.zf.craftsman.utils.StringUtils;
import com.zf.craftsman.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up by SMS code, QQ and WeChat sign-in, and binding a phone to such an account. */
@RunWith(AppTestRunner.class)
public class RegisterActivityTest {
    private Backend backend;
    private PreferenceUtils prefs;

    @Before
    public void setUp() {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        // After a third-party sign-in these preferences hold "reg_type", which is 1 after QQ and 2
        // after WeChat in these tests, along with "openId". After WeChat they also hold "wx_img"
        // and "wx_url".
        prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signUpWithTheSmsCodeThenLogIn() throws Exception {
        String phone = Accounts.newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone, phone);
        register.findViewById(R.id.get_v_code).performClick();
        Wait.until("the code", () -> "验证码成功发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        // The code is taken from the server's record for this phone, which is what the user would
        // read in the SMS.
        type(register, R.id.verification_code, backend.smsCodes.get(phone));
        type(register, R.id.password, "secret1");
        register.findViewById(R.id.register_button).performClick();

        Wait.until("the sign-up", register::isFinishing);
        assertEquals("注册成功，您现在可以登录了！", ShadowToast.getTextOfLatestToast());
        // The login goes through the app's own API with the md5 of the password, and the test
        // takes a code of "1" as an accepted login.
        assertEquals("1", Api.getCraftsmanService(register).login("1", phone, StringUtils.md5("secret1"))
                .execute().body().getCode());
    }

    @Test
    public void aWrongCodeOrAnEmptyPhoneIsRefused() {
        String phone = Accounts.newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.get_v_code).performClick();
        // With the phone left empty, the field shows an error and the server records no code for
        // the new number.
        assertEquals("请输入正确的手机号", ((EditText) register.findViewById(R.id.phone)).getError().toString());
        assertNull(backend.smsCodes.get(phone));
        // Settling here lets the next click on the code button be taken.
        Wait.settle(); // ButterKnife takes the next click only after the looper ran

        type(register, R.id.phone, phone);
        register.findViewById(R.id.get_v_code).performClick();
        Wait.until("the code", () -> backend.smsCodes.containsKey(phone));
        Wait.settle();
        // The test picks whichever of "000000" and "111111" differs from the code the server sent,
        // so the typed code is wrong in every run.
        String wrong = backend.smsCodes.get(phone).equals("000000") ? "111111" : "000000";
        type(register, R.id.verification_code, wrong);
        type(register, R.id.password, "secret1");
        register.findViewById(R.id.register_button).performClick();
        // The server checks the code it sent: the app never gets it to compare.
        Wait.until("the server's refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // The last path the server served is user/register, so the refusal came from the server
        // after the request went out.
        assertEquals("user/register", backend.served.get(backend.served.size() - 1));
    }

    @Test
    public void qqSignInThenBindAPhoneThatLogsIn() throws Exception {
        // The assertions below expect the QQ sign-in to take its openid and nickname from these
        // properties. The nanoTime suffix makes the openid new on each run.
        System.setProperty("qq.openid", "qq_" + System.nanoTime());
        System.setProperty("qq.nickname", "老王");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.iv_qq).performClick();
        Wait.until("the QQ sign-in", register::isFinishing);
        User user = Cache.getInstance(register).getUser();
        assertEquals("老王", user.getTruename());
        assertEquals(1, prefs.getInt("reg_type", 0));
        assertEquals(System.getProperty("qq.openid"), prefs.getString("openId", ""));

        // No phone yet: the profile's phone row is blank and opens the binding screen.
        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // Before binding, the profile's phone row is empty.
        assertEquals("", ((TextView) profile.findViewById(R.id.phone)).getText().toString());
        profile.findViewById(R.id.ll_phone).performClick();
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // The bid check in a task's details asks for a phone too, and opens the same screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The Intent comes from TaskDetailsActivity's own starter, so it is captured from a plain
        // Activity's started Intents.
        TaskDetailsActivity.startTaskDetailsActivity(from, "1004");
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Settling lets the details screen's pending work run before the bid button is clicked.
        Wait.settle();
        details.findViewById(R.id.task_details_liji_toubiao).performClick();
        Wait.until("the phone check", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // Tapping the dialog's "确认" button is what starts the binding screen checked below.
        Views.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        String phone = Accounts.newPhone();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.phone, phone);
        type(bind, R.id.password, "secret1");
        type(bind, R.id.password_agine, "secret2");
        bind.findViewById(R.id.bind_phone).performClick();
        // A mismatched repeat password puts an error on the second field. Retyping it to match
        // then lets the binding finish.
        assertEquals("两次输入的密码不同", ((EditText) bind.findViewById(R.id.password_agine)).getError().toString());
        type(bind, R.id.password_agine, "secret1");
        bind.findViewById(R.id.bind_phone).performClick();
        Wait.until("the binding", bind::isFinishing);

        // After binding, the cached user keeps the QQ account's uid, so the phone was attached to
        // that account.
        assertEquals(user.getUid(), Cache.getInstance(bind).getUser().getUid());
        PersonalInformationActivity again = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The profile masks the phone as its first 3 digits, four stars, and the digits from index
        // 7 on. For example, 13812345678 shows as 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) again.findViewById(R.id.phone)).getText().toString());
        // Logging in with the new phone and the bound password returns the uid of the QQ account.
        assertEquals(user.getUid(), Api.getCraftsmanService(bind).login("1", phone, StringUtils.md5("secret1"))
                .execute().body().getData().get(0).getUid());
    }

    @Test
    public void weChatSignInThroughTheReplyOfTheWeChatApp() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Tapping the WeChat icon starts the request that the built reply below answers.
        register.findViewById(R.id.iv_wx).performClick();

        // WeChat's part: the user agrees, the app hands out a code and replies to WXEntryActivity.
        String openId = weChatCode();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply("code_" + openId)).setup().get();
        Wait.until("the WeChat sign-in", entry::isFinishing);
        // The entry activity can finish before the account is cached, so the test waits for both.
        Wait.until("the account", () -> Cache.getInstance(entry).getUser() != null);

        assertEquals("小李", Cache.getInstance(entry).getUser().getTruename());
        assertEquals(2, prefs.getInt("reg_type", 0));
        assertEquals(openId, prefs.getString("openId", ""));
        // The stored WeChat image ends with the server's SHARE_IMAGE, and "wx_url" matches the
        // cached user's WeChat url.
        assertTrue(prefs.getString("wx_img", "").endsWith(Backend.SHARE_IMAGE));
        assertEquals(Cache.getInstance(entry).getUser().getWx_url(), prefs.getString("wx_url", ""));
    }

    @Test
    public void aFailedWeChatSignInEndsWithAMessage() {
        Object[][] cases = { // a path of the backend and what it answers now; null: a code WeChat never gave
                {"sns/oauth2/access_token", (Backend.Route) r -> { throw new IllegalStateException("down"); }},
                {"user/otherLogin", (Backend.Route) r -> Backend.ok("登录成功", new JsonArray())},
                {"user/otherLogin", (Backend.Route) r -> Backend.ok("登录成功", "no list")},
                {null, null}};
        // In each case one step fails: the token request throws, the login answers an empty list,
        // the login answers a string instead of a list, or the code was never registered. Every
        // case must end with the failure toast and no cached user.
        for (Object[] c : cases) {
            // Resetting the toasts keeps a toast left by an earlier case from passing the check.
            ShadowToast.reset();
            String code = c[0] == null ? "code_unknown" : "code_" + weChatCode();
            // route returns the handler it replaces. The finally block puts that handler back, so
            // later cases and tests see the normal server.
            Backend.Route served = c[0] == null ? null : backend.route((String) c[0], (Backend.Route) c[1]);
            try {
                WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(code)).setup().get();
                Wait.until("the end of the sign-in, " + c[0], entry::isFinishing);
                assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
                assertNull(Cache.getInstance(entry).getUser());
            } finally {
                if (served != null) backend.route((String) c[0], served);
            }
        }
    }

    /** A code that the WeChat app hands out for a new WeChat user 小李; returns his openid. */
    private String weChatCode() {
        String openId = "wx_" + System.nanoTime();
        JsonObject account = new JsonObject();
        account.addProperty("code", "code_" + openId);
        account.addProperty("openid", openId);
        account.addProperty("nickname", "小李");
        // The existence check and the append run under the backend's lock, as one step with
        // respect to other code that locks it.
        synchronized (backend) {
            // The array is created on first use, since a fresh backend may not hold
            // "wechat_codes".
            if (!backend.data.has("wechat_codes")) backend.data.add("wechat_codes", new JsonArray());
            backend.data.getAsJsonArray("wechat_codes").add(account);
        }
        return openId;
    }

    /** The Intent that the WeChat app sends with its reply to an auth request. */
    private static Intent weChatReply(String code) {
        // errCode 0 marks the auth request as approved, and code carries what the backend later
        // looks up in "wechat_codes".
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 638058496;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    /**
     * Sets the field's text only, without key events, and is package-private so other tests in
     * this package can reuse it.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
