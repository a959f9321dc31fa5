/*
 * Checks the password reset by SMS. A correct code replaces the password and closes the screen,
 * while a wrong code is refused with a toast and leaves the old password working. fillIn opens the
 * screen, requests a code and types the new password twice. The tests then type the code from
 * backend.smsCodes, or one sure to differ from it. login asks the craftsman service directly and
 * returns its code, which tells the old and new passwords apart.
 */
package com.zf.craftsman.activity;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;
import com.zf.craftsman.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static com.zf.craftsman.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(AppTestRunner.class)
public class ForgetActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void aResetBySmsReplacesThePassword() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.signUp(phone, "secret1");
        ForgetActivity forget = fillIn(phone);
        // The code is read from what the backend stored for this phone when fillIn asked for it.
        type(forget, R.id.verification_code, backend.smsCodes.get(phone));
        forget.findViewById(R.id.find_pwd).performClick();

        Wait.until("the reset", forget::isFinishing);
        assertEquals("密码已找回，请用新密码登录！", ShadowToast.getTextOfLatestToast());
        // The old password must now get "0" and the new one "1".
        assertEquals("0", login(phone, "secret1"));
        assertEquals("1", login(phone, "newpass1"));
    }

    @Test
    public void theServerRefusesAWrongCode() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.signUp(phone, "secret1");
        ForgetActivity forget = fillIn(phone);
        // Picks a six-digit code that differs from the one sent, whatever that code is.
        type(forget, R.id.verification_code, backend.smsCodes.get(phone).equals("000000") ? "111111" : "000000");
        forget.findViewById(R.id.find_pwd).performClick();

        Wait.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        assertEquals("1", login(phone, "secret1"));
    }

    /** Opens the screen, asks for a code and types the new password twice. */
    private ForgetActivity fillIn(String phone) {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.phone, phone);
        // Drops any code stored for this phone, so the code read later comes from this screen's
        // request.
        backend.smsCodes.remove(phone);
        forget.findViewById(R.id.get_v_code).performClick();
        Wait.until("the code", () -> "验证码成功发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.password, "newpass1");
        type(forget, R.id.password_agine, "newpass1");
        return forget;
    }

    private static String login(String phone, String password) throws Exception {
        // Sends user type "1" and the MD5 hash of the password, and returns the service's code
        // without checking it.
        return Api.getCraftsmanService(RuntimeEnvironment.getApplication())
                .login("1", phone, StringUtils.md5(password)).execute().body().getCode();
    }
}
