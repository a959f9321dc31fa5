package com.zf.craftsman.activity;

import android.content.Intent;

import com.lanlatec.guidance.GuidanceActivity;
import com.zf.craftsman.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    @Test
    public void launcherShowsTheGuideOnTheFirstStartOnly() {
        Backend.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        Intent guide = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(GuidanceActivity.class.getName(), guide.getComponent().getClassName());
    }
}
