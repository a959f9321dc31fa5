/*
 * Tests the rights-management screens reached from the "me" tab, a complaints list and a
 * terminated-business list, against the stub backend. Each test starts with a running backend, a
 * cleared cache and a logged-in user. proposal writes rows straight into the backend's "proposals"
 * array, with type "2" for complaints and "1" for terminated business, and the screens then fetch
 * them. start follows the intent the previous screen recorded, and text reads the first bound row.
 * The second test covers failures: an unparsable row, an empty list, and a route swapped to throw.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.entity.User;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;
import com.zf.craftsman.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rights management on the "me" tab: the user's complaints and terminated business. */
@RunWith(AppTestRunner.class)
public class ActivistManageActivityTest {
    /**
     * Shared with proposal, which writes into its data; setUp starts it before each test.
     */
    private Backend backend;
    private User me;

    @Before
    public void setUp() throws IOException {
        backend = Backend.start();
        // Cleared before logging in, so the user cached by an earlier test cannot leak into this
        // one.
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        me = Accounts.logIn("secret1");
    }

    @Test
    public void theMeTabOpensTheComplaintsAndTheTerminatedBusiness() throws IOException {
        // The second logIn replaces the cached user, so the next line puts me back; the lists must
        // then show only me's rows.
        User other = Accounts.logIn("secret1");
        Cache.getInstance(RuntimeEnvironment.getApplication()).setUser(me);
        proposal(me, "2", "客厅吊顶", "业主投诉施工延期", "1700000000");
        // This row belongs to the other user and is also a complaint; the count of 1 asserted
        // later proves the list filters by uid.
        proposal(other, "2", "别人的任务", "与我无关", "1700000000");
        proposal(me, "1", "厨房改造", "业主终止了合作", "1700100000");
        CraMainActivity main = Views.mainOnTab(3).get();
        // The rights item is found by its tag inside the "me" items container rather than by its
        // id.
        main.findViewById(R.id.me_items).findViewWithTag(MeFragment.ITEM_ACTIVIST).performClick();
        ActivistManageActivity rights = start(main, ActivistManageActivity.class);

        tap(rights.findViewById(R.id.complaints_item_ll));
        ComplaintsActivity complaints = start(rights, ComplaintsActivity.class);
        RecyclerView list = complaints.findViewById(R.id.my_recycler_view);
        Wait.until("the complaints", () -> list.getAdapter() != null);
        // The toast is checked as soon as the adapter is set, since the adapter appears only when
        // the load has finished.
        assertEquals("获取列表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("客厅吊顶", text(list, R.id.complaints_name));
        assertEquals("业主投诉施工延期", text(list, R.id.complaints_describe));
        assertEquals(View.GONE, complaints.findViewById(R.id.loading_progress).getVisibility());

        // Reset so that the next toast assertion cannot pass on the toast left by the complaints
        // list.
        ShadowToast.reset();
        // Tapping the rights screen again records a new intent, because start already popped the
        // complaints one.
        tap(rights.findViewById(R.id.termination_item_ll));
        TerminationActivity terminations = start(rights, TerminationActivity.class);
        RecyclerView ended = terminations.findViewById(R.id.my_recycler_view);
        Wait.until("the terminated business", () -> ended.getAdapter() != null);
        assertEquals("获取列表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ended.getAdapter().getItemCount());
        assertEquals("厨房改造", text(ended, R.id.termination_name));
        assertEquals("业主终止了合作", text(ended, R.id.termination_describe));
    }

    @Test
    public void aListThatCantBeReadSaysSoAndShowsTheEmptyView() {
        // The only row is a terminated business whose pro_desc becomes a JSON object instead of a
        // string, so that list fails to load. With no type "2" row present, the complaints list
        // loads empty.
        JsonObject unreadable = proposal(me, "1", "阳台封窗", "", "1700000000");
        unreadable.add("pro_desc", new JsonObject());
        TerminationActivity terminations = Robolectric.buildActivity(TerminationActivity.class).setup().get();
        Wait.until("the failure", () -> "获取列表失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, terminations.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(View.GONE, terminations.findViewById(R.id.loading_progress).getVisibility());

        ComplaintsActivity complaints = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
        Wait.until("the empty list", () -> complaints.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, complaints.findViewById(R.id.my_recycler_view).getVisibility());

        // A server error ends the loading of either list as a failure does.
        Backend.Route lists = backend.route("proposal/getBusinessList", r -> { throw new IllegalStateException("down"); });
        // The route kept from the replacing call is put back in finally, so later tests see the
        // normal list route even if an assertion here fails.
        try {
            for (Class<? extends Activity> screen : Arrays.asList(ComplaintsActivity.class, TerminationActivity.class)) {
                // Reset for each screen, so each one waits on its own error toast rather than on
                // the previous screen's.
                ShadowToast.reset();
                Activity failed = Robolectric.buildActivity(screen).setup().get();
                Wait.until("the error", () -> "获取列表失败".equals(ShadowToast.getTextOfLatestToast()));
                assertEquals(View.VISIBLE, failed.findViewById(R.id.empty_ll).getVisibility());
                assertEquals(View.GONE, failed.findViewById(R.id.loading_progress).getVisibility());
            }
        } finally {
            backend.route("proposal/getBusinessList", lists);
        }
    }

    /** A complaint ("2") or terminated business ("1") put into the server's state. */
    private JsonObject proposal(User user, String type, String task, String desc, String time) {
        JsonObject p = new JsonObject();
        // nextId gives each row its own p_id; every field is stored as a string, the time
        // included.
        p.addProperty("p_id", String.valueOf(backend.nextId()));
        p.addProperty("uid", user.getUid());
        p.addProperty("pro_type", type);
        p.addProperty("task_title", task);
        p.addProperty("pro_desc", desc);
        p.addProperty("pro_time", time);
        backend.data.getAsJsonArray("proposals").add(p);
        return p;
    }

    /** The screen the activity just started, started the same way. */
    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the class before building, so a wrong navigation fails here by name; if nothing
        // was started, the intent is null and this line throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A click on a view bound by ButterKnife, which takes further clicks only once the looper ran. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets pending layout run, so position 0 has a bound holder; without a bound
        // row, findViewHolderForAdapterPosition returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }
}
