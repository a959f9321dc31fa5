/*
 * Checks the list of tasks this user was hired for. A task chosen for him shows with its name and
 * status and opens its details, and with no hires only the empty view shows. Each test starts the
 * backend, keeps its data for restoring after, clears the cache and logs in before building the
 * screen.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.entity.User;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.Market;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class HireActivityTest {
    private Backend backend;
    private JsonObject saved;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        saved = Market.save(backend);
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        user = Accounts.logIn("123456");
    }

    @After
    public void tearDown() {
        Market.restore(backend, saved);
    }

    @Test
    public void theTasksIWasHiredForOpenTheirDetails() {
        // Makes this user the chosen craftsman of task 1003, which is the only row the list must
        // then hold.
        Market.choose(backend, "1003", user.getUid(), 2);
        HireActivity hired = Robolectric.buildActivity(HireActivity.class).setup().get();
        Wait.until("the hired tasks", () -> Views.shown(hired, R.id.task_name).equals(Arrays.asList("客厅墙面刷乳胶漆")));
        // The list load reports success with a toast, which must be the latest one.
        assertEquals("获取列表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("待接单"), Views.shown(hired, R.id.task_status));

        Views.clickRow(hired.findViewById(R.id.my_recycler_view), "客厅墙面刷乳胶漆");
        Intent details = Market.started(hired).intent;
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The task id travels under the YASK_DETAILS_TASK_ID extra.
        assertEquals("1003", details.getStringExtra(TaskDetailsActivity.YASK_DETAILS_TASK_ID));
    }

    @Test
    public void withoutHiresTheListIsEmpty() {
        HireActivity hired = Robolectric.buildActivity(HireActivity.class).setup().get();
        // An empty list gives no row to wait for, so the success toast marks when loading ended
        // before the views are checked.
        Wait.until("the empty list", () -> "获取列表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, hired.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(View.GONE, hired.findViewById(R.id.my_recycler_view).getVisibility());
    }
}
