/*
 * Checks the login screen opened from the launcher and with the LOGIN_AGAIN extra. From the
 * launcher it shows the guide only on the first start and, after a log-in, opens the main screen
 * and stores the account in the Cache and preferences. With LOGIN_AGAIN it just finishes. A wrong
 * password is refused and caches no user, and a cached user skips the screen on the next launch.
 * logIn types the phone and password and taps the login button.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.widget.EditText;

import com.lanlatec.guidance.GuidanceActivity;
import com.zf.comlib.Cache;
import com.zf.comlib.utils.PreferenceUtils;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    /**
     * The package's own launch intent, so the screen starts as it would from the home screen.
     */
    private Intent launch;

    @Before
    public void setUp() {
        Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void theLauncherShowsTheGuideOnTheFirstStartOnly() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(GuidanceActivity.class.getName(), guide.getComponent().getClassName());
        // Hands the guide's result back with code 1001. The second launch must then start nothing,
        // so the first start has been recorded by this point.
        shadowOf(first).receiveResult(guide, 1001, null);

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void logInFromTheLauncherOpensTheMainScreen() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.signUp(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Takes the guide's intent off the queue so the next read sees the main screen.
        shadowOf(login).getNextStartedActivity(); // the guide
        logIn(login, phone, "secret1");

        Wait.until("the main screen", () -> login.isFinishing());
        assertEquals(CraMainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, Cache.getInstance(login).getUser().getUsername());
        PreferenceUtils prefs = PreferenceUtils.getInstance(login);
        assertEquals(phone, prefs.getString("login_name", ""));
        // The password is stored as its MD5 hash, not as typed.
        assertEquals(StringUtils.md5("secret1"), prefs.getString("pwd", ""));
        assertEquals(Cache.getInstance(login).getUser().getWx_img(), prefs.getString("wx_img", ""));
        assertTrue(prefs.getString("wx_url", "").endsWith("uid=" + Cache.getInstance(login).getUser().getUid()));
        // The first broadcast sent after the log-in must be the user-icon update.
        assertEquals("ACTION_UPDATE_USER_ICON", shadowOf(login.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void logInAgainReturnsToTheScreenThatAsked() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.signUp(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("LOGIN_AGAIN", true)).setup().get();
        logIn(login, phone, "secret1");

        Wait.until("the log-in", () -> login.isFinishing());
        // With LOGIN_AGAIN the screen only finishes and starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheScreenStays() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.signUp(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("LOGIN_AGAIN", true)).setup().get();
        logIn(login, phone, "wrong12");

        Wait.until("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused log-in must leave no user in the Cache.
        assertNull(Cache.getInstance(login).getUser());
    }

    @Test
    public void aCachedUserGoesStraightToTheMainScreen() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.signUp(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        shadowOf(login).getNextStartedActivity();
        logIn(login, phone, "secret1");
        Wait.until("the main screen", () -> login.isFinishing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // With a user already cached, the second launch finishes during setup and starts the main
        // screen without any input.
        assertTrue(again.isFinishing());
        assertEquals(CraMainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills the two fields and taps the button. The result arrives later, so callers wait for it.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }
}
