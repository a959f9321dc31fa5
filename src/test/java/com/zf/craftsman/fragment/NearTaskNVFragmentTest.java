/*
 * Drives the nearby-tasks tab of CraMainActivity. After a location fix, the second radio button
 * shows a TabLayout of top categories over a ViewPager, and each page lists tasks nearest first.
 * shown and page read the texts of the page the pager currently shows. The second test swaps the
 * stub's task/getOneClassify answer and puts the old route back in finally.
 */
package com.zf.craftsman.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;
import com.zf.craftsman.activity.CraMainActivity;
import com.zf.craftsman.activity.TaskDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NearTaskNVFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        // The static location is reset so the wait in the first test passes only on a fix
        // delivered to this activity.
        CraMainActivity.mBdLocation = null;
        Views.grantStartPermissions();
    }

    @Test
    public void eachTopCategoryHasAPageOfTheTasksNearestTheLocationFirst() throws Exception {
        Accounts.logIn("123456");
        CraMainActivity main = Robolectric.buildActivity(CraMainActivity.class).setup().get();
        // The tab is opened only after a location fix is stored, since the tasks are ordered by
        // distance from it.
        Wait.until("the location fix", () -> CraMainActivity.mBdLocation != null);
        ((RadioGroup) main.findViewById(R.id.cra_mian_radiogroup)).getChildAt(1).performClick();

        Wait.until("the category tabs", () -> main.findViewById(R.id.common_layout_tablayout_tl) != null
                && ((TabLayout) main.findViewById(R.id.common_layout_tablayout_tl)).getTabCount() == 5);
        TabLayout tabs = main.findViewById(R.id.common_layout_tablayout_tl);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("全部", "装修", "水电", "油漆", "泥瓦"), titles);
        // The 全部 page lists six tasks, nearest first.
        Wait.until("the nearest tasks", () -> shown(main, R.id.tv_near_task_title).equals(Arrays.asList(
                "两室一厅全包装修", "厨房卫生间水路改造", "客厅墙面刷乳胶漆", "卫生间瓷砖重新铺贴", "新房全屋电路布线", "办公室工装设计方案")));

        tabs.getTabAt(2).select();
        Wait.until("the 水电 page", () -> shown(main, R.id.tv_near_task_title).equals(
                Arrays.asList("厨房卫生间水路改造", "新房全屋电路布线")));
        // Distances for the two 水电 tasks, in the same nearest-first order.
        assertEquals(Arrays.asList("1.2km", "10.6km"), shown(main, R.id.tv_near_task_distance));

        Views.click(page(main), R.id.item_near_task_layout, "新房全屋电路布线");
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 新房全屋电路布线 carries task id 1004.
        assertEquals("1004", details.getStringExtra(TaskDetailsActivity.YASK_DETAILS_TASK_ID));
    }

    @Test
    public void aCategoryWithAOneCharacterNameOrNoneStillGetsItsTab() throws Exception {
        Backend backend = Backend.start();
        Accounts.logIn("123456");
        JsonObject wood = new JsonObject();
        wood.addProperty("indus_id", 7);
        wood.addProperty("indus_name", "木");
        JsonObject nameless = new JsonObject();
        nameless.addProperty("indus_id", 8);
        // route returns the route it replaces, which is kept in categories so finally can restore
        // it.
        Backend.Route categories = backend.route("task/getOneClassify", r -> Backend.ok("获取成功", Arrays.asList(wood, nameless)));
        try {
            CraMainActivity main = Robolectric.buildActivity(CraMainActivity.class).setup().get();
            ((RadioGroup) main.findViewById(R.id.cra_mian_radiogroup)).getChildAt(1).performClick();
            Wait.until("the category tabs", () -> main.findViewById(R.id.common_layout_tablayout_tl) != null
                    && ((TabLayout) main.findViewById(R.id.common_layout_tablayout_tl)).getTabCount() == 3);
            TabLayout tabs = main.findViewById(R.id.common_layout_tablayout_tl);
            assertEquals("木", tabs.getTabAt(1).getText().toString());
            // A category with no indus_name still gets a tab, with empty text.
            assertEquals("", tabs.getTabAt(2).getText().toString());
        } finally {
            backend.route("task/getOneClassify", categories);
        }
    }

    /** The texts of the page the pager shows. */
    private static List<String> shown(CraMainActivity main, int id) {
        Views.layout(main, 2400);
        View page = page(main);
        // The page is null until the fragment's view exists, and the empty list lets Wait.until
        // keep polling instead of failing.
        return page == null ? new ArrayList<>() : Views.texts(page, id);
    }

    private static View page(CraMainActivity main) {
        ViewPager pager = main.findViewById(R.id.near_task_vp);
        // getItem gives the fragment for the current position, and its view is null before that
        // fragment is created.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
