/*
 * Exercises the settings screen against the stub backend with a logged-in user. Each row is
 * clicked through open, which checks the started Intent and builds the next screen from it.
 * Password changes are checked on the server's stored account through stored. Feedback is checked
 * through the "suggestions" array that count measures, cache clearing through the app's cache
 * directory, and logout through the main screen's tab asking for a log-in again. setUp clears the
 * cache, logs in, and builds the SettingActivity that open and the cache test use.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.entity.User;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.Market;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;
import com.zf.craftsman.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    private Backend backend;
    private User user;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        user = Accounts.logIn("secret1");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void theLoginPasswordRowChangesTheLoginPassword() {
        UpdatePasswordActivity update = open(R.id.setting_reset_login_pwd, UpdatePasswordActivity.class);
        type(update, "secret1", "secret2", "secret2");
        Wait.until("the change", update::isFinishing);
        assertEquals("修改登录密码成功！", ShadowToast.getTextOfLatestToast());
        // The server keeps the login password as md5 of the plain text, so the check compares with
        // md5("secret2").
        assertEquals(StringUtils.md5("secret2"), stored().get("password").getAsString());
    }

    @Test
    public void thePayPasswordRowChangesThePayPassword() {
        // The pay password is seeded as md5 of md5 of "123456", so the old pay password typed
        // below matches.
        stored().addProperty("sec_code", StringUtils.md5(StringUtils.md5("123456")));
        UpdatePasswordActivity update = open(R.id.setting_reset_pay_pwd, UpdatePasswordActivity.class);
        type(update, "123456", "654321", "654321");
        Wait.until("the change", update::isFinishing);
        assertEquals("修改支付密码成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(StringUtils.md5(StringUtils.md5("654321")), stored().get("sec_code").getAsString());
        // The login password is still md5("secret1"), so changing the pay password touched only
        // "sec_code".
        assertEquals(StringUtils.md5("secret1"), stored().get("password").getAsString());
    }

    @Test
    public void mismatchedNewPasswordsAndAWrongOldPasswordChangeNothing() {
        UpdatePasswordActivity update = open(R.id.setting_reset_login_pwd, UpdatePasswordActivity.class);
        // The count of served requests is taken before typing, to show whether the mismatch sent
        // anything.
        int served = backend.served.size();
        type(update, "secret1", "secret2", "secret3");
        assertEquals("再次输入的新密码不同，请确认！", ((EditText) update.findViewById(R.id.new_pwd_again)).getError().toString());
        // Settling first means that any request the click queued would already appear in served.
        Wait.settle();
        assertEquals(served, backend.served.size());

        type(update, "wrong12", "secret2", "secret2");
        // A wrong old password is refused by the server, and the stored password stays unchanged.
        Wait.until("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        assertEquals(StringUtils.md5("secret1"), stored().get("password").getAsString());
    }

    @Test
    public void aPayPasswordSetBySmsIsTheOneAWithdrawalIsCheckedAgainst() {
        SetPayPasswordActivity set = open(R.id.setting_set_pay_pwd, SetPayPasswordActivity.class);
        // The bound phone is shown masked as the first 3 digits, four stars, and the digits from
        // index 7 on.
        assertEquals(user.getPhone().substring(0, 3) + "****" + user.getPhone().substring(7),
                ((TextView) set.findViewById(R.id.bind_phone)).getText().toString());
        set.findViewById(R.id.get_v_code).performClick();
        Wait.until("the SMS code", () -> backend.smsCodes.containsKey(user.getPhone()));
        ((EditText) set.findViewById(R.id.verifi_code)).setText(backend.smsCodes.get(user.getPhone()));
        ((EditText) set.findViewById(R.id.pay_pwd)).setText("135790");
        set.findViewById(R.id.set_pay_pwd).performClick();

        Wait.until("the pay password", set::isFinishing);
        assertEquals("设置支付密码成功！", ShadowToast.getTextOfLatestToast());
        // A withdrawal sends md5 of the password once; the server hashes that once more to compare.
        assertEquals(StringUtils.md5(StringUtils.md5("135790")), stored().get("sec_code").getAsString());
    }

    @Test
    public void feedbackIsSentAsTypeOneAndEmptyFeedbackIsNot() {
        FeedbackActivity feedback = open(R.id.setting_feedback, FeedbackActivity.class);
        int suggestions = count("suggestions");
        feedback.findViewById(R.id.right_bt).performClick();
        // Empty content only raises this toast, and the screen stays open.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // Running the looper lets the next click be taken.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("列表加载有点慢");
        ((EditText) feedback.findViewById(R.id.feedback_way)).setText("qq 12345");
        feedback.findViewById(R.id.right_bt).performClick();
        Wait.until("the feedback", feedback::isFinishing);
        assertEquals("意见反馈成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one suggestion was added, and it sits at the index equal to the old count.
        assertEquals(suggestions + 1, count("suggestions"));
        JsonObject sent = backend.data.getAsJsonArray("suggestions").get(suggestions).getAsJsonObject();
        assertEquals(user.getUid(), sent.get("uid").getAsString());
        assertEquals("列表加载有点慢", sent.get("content").getAsString());
        assertEquals("qq 12345", sent.get("contact_way").getAsString());
        // Feedback is stored as type "1", while a message from the FAQ screen is stored as type
        // "2".
        assertEquals("1", sent.get("type").getAsString());
    }

    @Test
    public void clearingTheCacheBringsTheSizeShownToZero() throws Exception {
        // A 4096-byte file gives 4096 / 1024 = 4 KB, shown as "已使用4.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "page.cache"))) {
            out.write(new byte[4096]);
        }
        // A new screen is built so that the size it shows includes the file just written.
        SettingActivity shown = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = shown.findViewById(R.id.cache_size);
        assertEquals("已使用4.00KB", size.getText().toString());
        shown.findViewById(R.id.setting_clear).performClick();
        Wait.until("the cleared cache", () -> "已使用0K".equals(size.getText().toString()));
        assertEquals(0, settings.getCacheDir().list().length);

        // Closed while the wipe runs: the wipe still ends, and its dialog went with the screen.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "page.cache"))) {
            out.write(new byte[4096]);
        }
        ActivityController<SettingActivity> closed = Robolectric.buildActivity(SettingActivity.class).setup();
        closed.get().findViewById(R.id.setting_clear).performClick();
        // The dialog is taken right after the click, while the screen is still alive.
        Dialog dialog = ShadowDialog.getLatestDialog();
        closed.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        // The files are still deleted after the screen is gone.
        Wait.until("the wipe", () -> settings.getCacheDir().list().length == 0);
        // Settling drains any remaining work so none of it runs into the next test.
        Wait.settle();
    }

    @Test
    public void logOutFromSettingsThenTheMeTabAsksForALogIn() {
        // This static field of CraMainActivity is reset, so a value left by an earlier test does
        // not carry over.
        CraMainActivity.mBdLocation = null;
        // "login_name" is seeded so the test can see logout clear it to "".
        PreferenceUtils.getInstance(settings).putString("login_name", user.getUsername());
        // Tab 3 is the tab that holds the me_setting and me_wallet rows used below.
        CraMainActivity main = Views.mainOnTab(3).get();
        main.findViewById(R.id.me_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        setting.findViewById(R.id.logout).performClick();
        // Idling the looper runs the logout's queued work before the finish check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
        assertNull(Cache.getInstance(setting).getUser());
        assertEquals("", PreferenceUtils.getInstance(setting).getString("login_name", null));

        // Once logged out, the wallet row starts LoginActivity with LOGIN_AGAIN set to true
        // instead of the wallet.
        main.findViewById(R.id.me_wallet).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("LOGIN_AGAIN", false));
    }

    @Test
    public void theAboutRowOpensAboutUs() {
        AboutActivity about = open(R.id.setting_about, AboutActivity.class);
        // Only the "版本" prefix is checked, so the version number that follows it can vary.
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().startsWith("版本"));
    }

    /** Clicks a row of the settings and starts the screen it asks for, with its Intent. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The test fails here if the row starts a different screen than the one expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void type(UpdatePasswordActivity update, String old, String pwd, String again) {
        ((EditText) update.findViewById(R.id.old_pwd)).setText(old);
        ((EditText) update.findViewById(R.id.new_pwd)).setText(pwd);
        ((EditText) update.findViewById(R.id.new_pwd_again)).setText(again);
        update.findViewById(R.id.update_pay_pwd).performClick();
    }

    /** The user as the server holds him. */
    private JsonObject stored() {
        // Changes made through this object, such as the seeded "sec_code", are what the server
        // later checks against.
        return Market.account(backend, user.getUid());
    }

    private int count(String list) {
        // A list the server has not created yet counts as 0.
        return backend.data.has(list) ? backend.data.getAsJsonArray(list).size() : 0;
    }
}
