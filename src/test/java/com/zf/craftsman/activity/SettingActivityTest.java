package com.zf.craftsman.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zf.comlib.Cache;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    @Before
    public void setUp() {
        Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        CraMainActivity.mBdLocation = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void logOutFromSettingsThenTheMeTabAsksForALogIn() throws Exception {
        Accounts.logIn("secret1");
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).putString("login_name", "someone");
        CraMainActivity main = Robolectric.buildActivity(CraMainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.cra_mian_radiogroup)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.me_setting).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
        assertNull(Cache.getInstance(setting).getUser());
        assertEquals("", PreferenceUtils.getInstance(setting).getString("login_name", null));

        main.findViewById(R.id.me_wallet).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("LOGIN_AGAIN", false));
    }

    @Test
    public void theAboutRowOpensAboutUs() throws Exception {
        Accounts.logIn("secret1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_about).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.about_version)).getText().toString().startsWith("版本"));
    }
}
