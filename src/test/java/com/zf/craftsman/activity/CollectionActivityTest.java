/*
 * Checks the favourites screen. A task added as a favourite through the craftsman service shows
 * with its name and price, and tapping it opens its details. With no favourites, the empty view
 * replaces the list. Each test starts the backend, keeps its data for restoring afterwards, clears
 * the cache and logs in before the screen is built.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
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
public class CollectionActivityTest {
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
    public void myFavouriteTasksOpenTheirDetails() throws Exception {
        // The favourite is added through the service, not the UI, and the code must be "1" before
        // the screen opens, so a refused add fails here rather than as a timeout in the wait.
        assertEquals("1", Api.getCraftsmanService(RuntimeEnvironment.getApplication())
                .addFavorite("task", user.getUid(), "1004").execute().body().getCode());
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Wait.until("the favourites", () -> Views.shown(favourites, R.id.task_name).equals(Arrays.asList("新房全屋电路布线")));
        assertEquals(Arrays.asList("3200"), Views.shown(favourites, R.id.task_price));

        // Rows are found by their task name, so the click lands on the favourite just added.
        Views.clickRow(favourites.findViewById(R.id.my_recycler_view), "新房全屋电路布线");
        Intent details = Market.started(favourites).intent;
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The task id travels under the YASK_DETAILS_TASK_ID extra, and it must be the favourite's
        // id.
        assertEquals("1004", details.getStringExtra(TaskDetailsActivity.YASK_DETAILS_TASK_ID));
    }

    @Test
    public void withoutFavouritesTheListIsEmpty() {
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The empty view is awaited first and the list is checked after, so the screen must switch
        // both views by the time the empty view shows.
        Wait.until("the empty list", () -> favourites.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, favourites.findViewById(R.id.my_recycler_view).getVisibility());
    }
}
