/*
 * Checks TaskManagerActivity, the list of the logged-in user's bids, against the stub Backend.
 * setUp starts the backend, snapshots it, logs in and calls Market.readyToBid for the user, and
 * tearDown restores the snapshot. One test places two bids and has one chosen, then checks how
 * they split between the default list and the bid_contend list and what Intent a row click starts.
 * The other test checks the empty state when no bid exists.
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

import java.util.Arrays;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class TaskManagerActivityTest {
    private Backend backend;
    private JsonObject saved;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        saved = Market.save(backend);
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        user = Accounts.logIn("123456");
        // Runs after Accounts.logIn because it needs the uid.
        Market.readyToBid(backend, user.getUid());
    }

    @After
    public void tearDown() {
        Market.restore(backend, saved);
    }

    @Test
    public void myBidsAreSplitIntoWonAndStillCompetingAndOpenTheirTask() throws Exception {
        Market.bid("1001", "全包可做");
        Market.bid("1002", "水路我熟");
        // Only 1001 is chosen, so it is the single row shown first, and 1002 is the single row
        // after switching to bid_contend.
        Market.choose(backend, "1001", user.getUid(), 6);

        TaskManagerActivity mine = Robolectric.buildActivity(TaskManagerActivity.class).setup().get();
        Wait.until("the bids won", () -> Views.shown(mine, R.id.task_name).equals(Arrays.asList("两室一厅全包装修")));
        assertEquals(Arrays.asList("工作中"), Views.shown(mine, R.id.task_status));
        mine.findViewById(R.id.bid_contend).performClick();
        Wait.until("the bids competing", () -> Views.shown(mine, R.id.task_name).equals(Arrays.asList("厨房卫生间水路改造")));

        Views.clickRow(mine.findViewById(R.id.my_recycler_view), "厨房卫生间水路改造");
        Intent details = Market.started(mine).intent;
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The task id travels as a String extra under YASK_DETAILS_TASK_ID.
        assertEquals("1002", details.getStringExtra(TaskDetailsActivity.YASK_DETAILS_TASK_ID));
    }

    @Test
    public void withoutBidsTheListIsEmpty() {
        TaskManagerActivity mine = Robolectric.buildActivity(TaskManagerActivity.class).setup().get();
        // No bid is placed in this test, so the empty layout shows and the list is hidden.
        Wait.until("the empty list", () -> mine.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.my_recycler_view).getVisibility());
    }
}
