/*
 * Checks the main screen. Its radio group has four tabs that each bring one tab fragment to the
 * front, and it gets a location fix on start. It also runs an update check that opens a dialog
 * only when the backend's version_code is raised, and the dialog's positive button files a
 * download request for the app package. The static location is reset and start permissions are
 * granted before each test. This class does not save the backend data, so the update test puts
 * version_code back itself.
 */
package com.zf.craftsman.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;
import com.zf.craftsman.fragment.DemandFragment;
import com.zf.craftsman.fragment.MeFragment;
import com.zf.craftsman.fragment.MsgFragment;
import com.zf.craftsman.fragment.NearTaskNVFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CraMainActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        // mBdLocation is static and outlives one activity, so it is reset here. Otherwise the wait
        // for a fix would pass at once on a value left by an earlier test.
        CraMainActivity.mBdLocation = null;
        Views.grantStartPermissions();
    }

    @Test
    public void theMainScreenShowsFourTabsAndSwitchesBetweenThem() {
        CraMainActivity main = Robolectric.buildActivity(CraMainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.cra_mian_radiogroup);
        assertEquals(4, tabs.getChildCount());
        assertTrue(front(main) instanceof DemandFragment);
        Wait.until("the location fix", () -> CraMainActivity.mBdLocation != null);
        // The fix must carry the expected latitude within 1e-9.
        assertEquals(39.915, CraMainActivity.mBdLocation.getLatitude(), 1e-9);

        Class<?>[] expected = {DemandFragment.class, NearTaskNVFragment.class, MsgFragment.class, MeFragment.class};
        // Visits tabs 1, 2 and 3 and ends on 0, so returning to a tab whose fragment already
        // exists is checked too. Each index i expects expected[i] in front.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(i).performClick();
            // Idles the main looper so the fragment change from the click is applied before front
            // looks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(expected[i].isInstance(front(main)));
        }
    }

    @Test
    public void theUpdateCheckOpensItsDialogOnlyWhenTheServerHasANewerVersion() {
        JsonObject app = backend.data.getAsJsonObject("app");
        // Keeps the count of requests served so far, so that only requests made after this point
        // are searched for the update check.
        int served = backend.served.size();
        Robolectric.buildActivity(CraMainActivity.class).setup();
        Wait.until("the update check", () -> backend.served.subList(served, backend.served.size()).contains("user/updateVersion"));
        // Lets pending work run, so a dialog opened late by the check would be caught by the
        // assertion.
        Wait.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // A version_code of 2 must open the dialog, and the finally block sets it back to 1 for
        // the rest of the run.
        app.addProperty("version_code", 2);
        try {
            Robolectric.buildActivity(CraMainActivity.class).setup();
            Wait.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            app.addProperty("version_code", 1);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题，提升稳定性", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // 立即更新 downloads the new version through the system's download service.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is looked up by the id the app stored under EXTRA_DOWNLOAD_ID in the default
        // preferences. The default of -1 matches no request.
        long id = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The request must point at the backend's download path for the app package.
        assertEquals(Uri.parse(backend.url() + "/download/craftsman.apk"), shadowOf(shadowOf(dm).getRequest(id)).getUri());
    }

    /** The one tab fragment that is shown. */
    private static Fragment front(CraMainActivity main) {
        // Asserts that at most one tab fragment is added and not hidden, and returns null when
        // none is.
        Fragment shown = null;
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden() && (f instanceof DemandFragment || f instanceof NearTaskNVFragment
                    || f instanceof MsgFragment || f instanceof MeFragment)) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
