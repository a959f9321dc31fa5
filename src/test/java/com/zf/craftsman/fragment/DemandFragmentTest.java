/*
 * Drives the task hall on CraMainActivity against the stub backend: its task list, the 分类 and 模式
 * filters, the city picker with paging and pull-to-refresh, and what tapping a task opens. open
 * builds the activity and keeps recycleview_demand in list. titles lays the screen out and reads
 * the task titles shown, and showsTasks waits until they equal an expected list in order. pick
 * waits for a filter row's text to arrive from the server before tapping it. setUp clears the
 * cache, so a test that does not log in runs as a guest.
 */
package com.zf.craftsman.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;
import com.zf.craftsman.activity.CraMainActivity;
import com.zf.craftsman.activity.LoginActivity;
import com.zf.craftsman.activity.SelectCityActivity;
import com.zf.craftsman.activity.TaskDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DemandFragmentTest {
    /**
     * Titles of the default city's five tasks, in the order the list shows them with no filter.
     */
    private static final List<String> BEIJING = Arrays.asList("两室一厅全包装修", "厨房卫生间水路改造",
            "客厅墙面刷乳胶漆", "新房全屋电路布线", "卫生间瓷砖重新铺贴");
    private Backend backend;
    private CraMainActivity main;
    private XRecyclerView list;

    @Before
    public void setUp() {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        Views.grantStartPermissions();
    }

    @Test
    public void theHallNarrowsTheCitysTasksByCategoryAndOptionAndOpensATask() throws Exception {
        // Logged in, so tapping a task opens its details instead of the login screen.
        Accounts.logIn("123456");
        open();
        showsTasks(BEIJING);

        // 分类: 装修设计 > 室内设计 opens its sub-categories; 家装设计 narrows the list to its task.
        tab("分类");
        pick(R.id.item_classify_left_layout, "装修设计");
        pick(R.id.item_classify_right_layout, "室内设计");
        pick(R.id.item_classify_right_layout, "家装设计");
        // Only one task falls under 家装设计.
        showsTasks(Arrays.asList("两室一厅全包装修"));

        // 全部任务 drops the category; 模式 局部翻新 keeps the tasks of that option.
        tab("分类");
        pick(R.id.item_classify_left_layout, "全部任务");
        showsTasks(BEIJING);
        tab("模式");
        pick(R.id.item_model_layout, "局部翻新");
        showsTasks(Arrays.asList("厨房卫生间水路改造", "客厅墙面刷乳胶漆", "卫生间瓷砖重新铺贴"));
        // The chosen option's name appears as a tab's text.
        assertTrue(Views.texts(main.findViewById(R.id.demand_tab_layout), R.id.tab_text).contains("局部翻新"));

        Views.click(list, R.id.item_task_list_layout, "客厅墙面刷乳胶漆");
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 客厅墙面刷乳胶漆 carries task id 1003 in the intent.
        assertEquals("1003", details.getStringExtra(TaskDetailsActivity.YASK_DETAILS_TASK_ID));
    }

    @Test
    public void aCategoryWithoutSubCategoriesIsChosenAtOnceAndAnEmptyListShowsTheEmptyView() {
        open();
        showsTasks(BEIJING);
        tab("分类");
        pick(R.id.item_classify_left_layout, "水电安装");
        // 水电安装 has no deeper level, so tapping 水路改造 applies it at once and closes the category
        // window.
        pick(R.id.item_classify_right_layout, "水路改造");
        showsTasks(Arrays.asList("厨房卫生间水路改造"));
        assertEquals(View.GONE, main.findViewById(R.id.demand_class_window).getVisibility());

        tab("模式");
        pick(R.id.item_model_layout, "全包");
        // No Beijing task is 全包, so the list hides and the empty view shows.
        Wait.until("the empty view", () -> main.findViewById(R.id.recycleview_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void subCategoriesThatComeAfterAnotherCategoryWasChosenStayOutOfItsList() {
        open();
        showsTasks(BEIJING);
        tab("分类");
        pick(R.id.item_classify_left_layout, "水电安装");
        pick(R.id.item_classify_left_layout, "装修设计");
        // 室内设计 asks for its own sub-categories; before they come, 水电安装 (known by now) is chosen.
        pick(R.id.item_classify_right_layout, "室内设计");
        // Clicked directly instead of through pick, whose wait could let the answer for 室内设计
        // arrive before this click.
        Views.click(main.getWindow().getDecorView(), R.id.item_classify_left_layout, "水电安装");
        Wait.settle();
        Views.layout(main);
        // The right column keeps 水电安装's sub-categories, and the late answer for 室内设计 does not
        // replace them.
        assertEquals(Arrays.asList("全部任务", "水路改造", "电路改造"),
                Views.texts(main.findViewById(R.id.rl_class_window_right), R.id.tv_classfly_text));
    }

    @Test
    public void aGuestTappingATaskIsSentToLogIn() {
        open();
        showsTasks(BEIJING);
        Views.click(list, R.id.item_task_list_layout, "新房全屋电路布线");
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries LOGIN_AGAIN as true.
        assertTrue(login.getBooleanExtra("LOGIN_AGAIN", false));
    }

    @Test
    public void theCityChosenInTheCityPickerGivesItsTasksAPageAtATime() {
        // Customers of 保定市 posted twelve tasks.
        JsonArray tasks = backend.data.getAsJsonArray("tasks");
        // The fifth task serves as a template; deepCopy leaves it unchanged while each copy gets
        // its own id, title, city 76 and coordinates.
        JsonObject template = tasks.get(4).getAsJsonObject();
        JsonObject[] posted = new JsonObject[12];
        for (int i = 0; i < posted.length; i++) {
            posted[i] = template.deepCopy();
            posted[i].addProperty("task_id", String.valueOf(9001 + i));
            posted[i].addProperty("task_title", "保定任务" + (i + 1));
            posted[i].addProperty("city", 76);
            posted[i].addProperty("latitude", 38.87);
            posted[i].addProperty("longitude", 115.46);
            tasks.add(posted[i]);
        }
        // The finally removes the twelve added tasks from backend.data even when an assertion
        // fails.
        try {
            open();
            showsTasks(BEIJING);
            main.findViewById(R.id.cra_demand_bar_right).performClick();
            ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
            SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, forResult.intent).setup().get();
            View provinces = picker.findViewById(R.id.recycleview_provincial_level);
            Wait.until("the provinces", () -> {
                Views.layout(picker);
                // The layout runs inside the wait because the picker's rows appear only after the
                // server answers, and a layout pass gives them views.
                return Views.texts(provinces, R.id.tv_city_name).equals(Arrays.asList("北京", "河北省", "上海"));
            });
            Views.click(provinces, R.id.city_one_layout, "河北省");
            View cities = picker.findViewById(R.id.recycleview_city_level);
            Wait.until("the cities of 河北省", () -> {
                Views.layout(picker);
                return Views.texts(cities, R.id.tv_city_name).equals(Arrays.asList("石家庄市", "保定市"));
            });
            Views.click(cities, R.id.city_two_layout, "保定市");
            // Picking a city finishes the picker, and its result is then handed to main by hand.
            assertTrue(picker.isFinishing());
            shadowOf(main).receiveResult(forResult.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertEquals("保定市", ((TextView) main.findViewById(R.id.cra_demand_bar_right)).getText().toString());
            // Twelve tasks give a first page of ten, starting with 保定任务1.
            Wait.until("the first page", () -> titles().size() == 10 && titles().get(0).equals("保定任务1"));

            // Scrolling to the end of the list on the phone's screen loads the next page.
            Views.layout(main);
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            Wait.until("the second page", () -> {
                // Each poll advances the main looper by 100 ms so the smooth scroll's animation
                // moves on and reaches the end.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // 14 is the twelve tasks plus two adapter rows that are not tasks; titles()
                // returns only the twelve.
                return list.getAdapter().getItemCount() == 14;
            });
            assertEquals("保定任务12", titles().get(11));

            // The customer withdrew his first task: pulling the list down shows page 1 as it is now.
            tasks.remove(posted[0]);
            // The pull starts with the list at its top.
            list.scrollToPosition(0);
            Views.layout(main);
            pullDown();
            Wait.until("the refreshed list", () -> titles().size() > 0 && titles().get(0).equals("保定任务2"));
            // After the refresh only page 1 is loaded: ten tasks, 保定任务2 to 保定任务11, plus the same
            // two extra rows, giving 12.
            assertEquals(12, list.getAdapter().getItemCount());

            // A municipality is chosen as it is, and stands for the cities in it.
            main.findViewById(R.id.cra_demand_bar_right).performClick();
            ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
            SelectCityActivity picker2 = Robolectric.buildActivity(SelectCityActivity.class, again.intent).setup().get();
            Wait.until("the provinces", () -> {
                Views.layout(picker2);
                return !Views.texts(picker2.getWindow().getDecorView(), R.id.tv_city_name).isEmpty();
            });
            // 北京 is picked at province level with no city step, and the hall goes back to the
            // Beijing tasks.
            Views.click(picker2.findViewById(R.id.recycleview_provincial_level), R.id.city_one_layout, "北京");
            shadowOf(main).receiveResult(again.intent, shadowOf(picker2).getResultCode(), shadowOf(picker2).getResultIntent());
            showsTasks(BEIJING);
        } finally {
            for (JsonObject task : posted) tasks.remove(task);
        }
    }

    private void open() {
        main = Robolectric.buildActivity(CraMainActivity.class).setup().get();
        list = main.findViewById(R.id.recycleview_demand);
    }

    private List<String> titles() {
        // Laid out 2400 high so a whole page of rows has views before their titles are read.
        Views.layout(main, 2400);
        return Views.texts(list, R.id.tv_demand_bidding_title);
    }

    private void showsTasks(List<String> titles) {
        // Both conditions must hold, and the titles must match in count and order.
        Wait.until("the tasks " + titles, () -> list.getVisibility() == View.VISIBLE && titles().equals(titles));
    }

    private void tab(String title) {
        Views.layout(main);
        // Tabs are found by the text of their row after a layout pass gives them views.
        Views.click(main.findViewById(R.id.demand_tab_layout), R.id.tab_layout, title);
    }

    /** Taps the row that shows text once the server's answer has put it on screen. */
    private void pick(int rowId, String text) {
        // Looks in both the category rows and the option rows, so one helper serves both windows.
        Wait.until(text, () -> {
            Views.layout(main);
            return Views.texts(main.getWindow().getDecorView(), R.id.tv_classfly_text).contains(text)
                    || Views.texts(main.getWindow().getDecorView(), R.id.tv_model_text).contains(text);
        });
        // The click goes to the row of type rowId that shows text.
        Views.click(main.getWindow().getDecorView(), rowId, text);
    }

    /** A finger pulls the top of the list down and lets go. */
    private void pullDown() {
        long t = SystemClock.uptimeMillis();
        // Down at y 100, then a move every 50 from 150 to 500 timed at t + y, and up at 500 after
        // 600 ms: a 400-pixel downward drag.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 500; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
    }
}
