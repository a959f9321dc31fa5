/*
 * Runs TaskDetailsActivity and the screens it starts under Robolectric against the stub Backend,
 * checking both the views shown and the records the backend holds afterwards. Each test opens a
 * task by id and waits with Wait.until for the fields that load asynchronously. It then clicks
 * buttons and follows either the Intent the activity recorded, turning it into a newly built
 * activity, or a confirmation dialog through confirm. setUp starts the backend, snapshots it with
 * Market.save, clears the Cache and logs in, and tearDown passes that snapshot to Market.restore.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.ThumbViewInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TaskDetailsActivityTest {
    private Backend backend;
    /**
     * Snapshot taken right after the backend starts, before any test edits it, and handed back to
     * Market.restore in tearDown.
     */
    private JsonObject saved;
    /**
     * The logged-in account, whose uid is matched against the uid fields of backend records and
     * passed to Market.choose and Market.account.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        saved = Market.save(backend);
        // Cleared before logging in; the guest test clears it a second time so it can run without
        // a user.
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        user = Accounts.logIn("123456");
    }

    @After
    public void tearDown() {
        Market.restore(backend, saved);
    }

    @Test
    public void aTaskShowsItsDetailsAndTheFullRequestWithItsImages() {
        TaskDetailsActivity details = Market.openDetails("1001");
        Wait.until("the task", () -> Views.shown(details, R.id.task_details_task_title).equals(Arrays.asList("两室一厅全包装修")));
        assertEquals(Arrays.asList("8000"), Views.shown(details, R.id.task_details_task_budget_money));
        assertEquals(Arrays.asList("任务地址： 北京市东城区和平里街道3号"), Views.shown(details, R.id.task_details_address));
        assertEquals(Arrays.asList("投标中"), Views.shown(details, R.id.task_details_binding_state));
        assertTrue(Views.shown(details, R.id.task_details_publish).get(0).startsWith("业主王先生"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.task_details_liji_toubiao).getVisibility());

        Views.find(details.getWindow().getDecorView(), R.id.task_details_task_need).get(0).performClick();
        // Robolectric records the Intent from startActivity without launching it, so the next
        // screen is built here from getNextStartedActivity.
        TaskNeedActivity need = Robolectric.buildActivity(TaskNeedActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("两室一厅全包装修"), Views.shown(need, R.id.tv_task_nees_title));
        assertEquals(Arrays.asList("两室一厅89平米，全包装修，现代简约风格，要求三个月内完工。"),
                Views.shown(need, R.id.tv_task_details_need_describe));
        assertEquals(Arrays.asList("客厅需要做吊顶"), Views.shown(need, R.id.task_details_need_add_describe));
        // Images are looked up only inside the need image container, and two are expected for task
        // 1001.
        List<View> images = Views.find(need.findViewById(R.id.tv_task_details_need_img), R.id.edit_img);
        assertEquals(2, images.size());
        // Clicking the second image, index 1, must open the preview at position 1 with both urls
        // in display order.
        images.get(1).performClick();
        Intent preview = shadowOf(need).getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("http://craftsman.example/demo/1001-1.jpg", "http://craftsman.example/demo/1001-2.jpg"),
                urls(preview));
        assertEquals(1, preview.getIntExtra(GPreviewActivity.EXTRA_POSITION, -1));
    }

    @Test
    public void aTaskIsAddedToTheFavouritesRemovedAgainAndReported() {
        TaskDetailsActivity details = Market.openDetails("1002");
        Wait.until("the task", () -> !Views.shown(details, R.id.task_details_task_title).isEmpty());
        ImageView star = details.findViewById(R.id.iv_icon_icon_favorites);
        // getCreatedFromResId tells which drawable resource the star shows, which stands for the
        // favourite state before and after each click.
        assertEquals(R.drawable.icon_favorites_no, shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        Wait.until("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_favorites_yes, shadowOf(star.getDrawable()).getCreatedFromResId());
        // favourites counts every matching backend row, so adding the same favourite twice would
        // show up here as 2.
        assertEquals(1, favourites("1002"));

        star.performClick();
        Wait.until("the removal", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_favorites_no, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(0, favourites("1002"));

        details.findViewById(R.id.iv_icon_warning).performClick();
        // Same pattern as the need screen: the recorded Intent is turned into a ReportActivity by
        // hand.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        Views.layout(report);
        Views.click(report.findViewById(R.id.list_report_reson), R.id.report_reson_layout, "虚假信息");
        ((EditText) report.findViewById(R.id.edit_report)).setText("预算与实际不符");
        report.findViewById(R.id.tv_report_send).performClick();
        Wait.until("the report", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = null;
        // Keeps the last entry of the suggestions array as the one just sent; with an empty array,
        // sent stays null and the next line throws.
        for (JsonElement e : backend.data.getAsJsonArray("suggestions")) sent = e.getAsJsonObject();
        // The stored content is the picked reason and the typed text joined by one space.
        assertEquals("虚假信息 预算与实际不符", sent.get("content").getAsString());
        assertEquals(user.getUid(), sent.get("uid").getAsString());
    }

    @Test
    public void theHiredCraftsmanTakesOneOrderAndGivesAnotherUp() {
        // Both tasks are set up through Market.choose for this user before either details screen
        // is opened.
        Market.choose(backend, "1003", user.getUid(), 2);
        Market.choose(backend, "1006", user.getUid(), 2);

        TaskDetailsActivity details = Market.openDetails("1003");
        Wait.until("the hired order", () -> Views.shown(details, R.id.tv_task_details_craftsman_stateing).equals(Arrays.asList("待接单")));
        assertEquals(Arrays.asList("待接单"), Views.shown(details, R.id.task_details_binding_state));
        Views.find(details.getWindow().getDecorView(), R.id.tv_task_details_order_receiving).get(0).performClick();
        confirm("您确认要承接此单");
        Wait.until("the order taken", () -> Views.shown(details, R.id.tv_task_details_order_abandon).equals(Arrays.asList("确认完成")));
        assertEquals(Arrays.asList("工作中"), Views.shown(details, R.id.task_details_binding_state));
        // task_status is read straight from the backend record, so this checks what the server
        // stored and not only what the screen shows.
        assertEquals(6, Market.task(backend, "1003").get("task_status").getAsInt());

        TaskDetailsActivity other = Market.openDetails("1006");
        Wait.until("the hired order", () -> Views.shown(other, R.id.tv_task_details_order_abandon).equals(Arrays.asList("放弃接单")));
        Views.find(other.getWindow().getDecorView(), R.id.tv_task_details_order_abandon).get(0).performClick();
        // Giving up asks a different question, and confirm matches whole text, so this must equal
        // the dialog's text character for character.
        confirm("您确认要放弃此单？放弃后，这个任务将为失败的任务不在列表中展示！");
        Wait.until("the order given up", () -> Views.shown(other, R.id.tv_task_details_craftsman_stateing).equals(Arrays.asList("放弃接单")));
        // Views.shown returns nothing for the abandon button once the order has been given up.
        assertTrue(Views.shown(other, R.id.tv_task_details_order_abandon).isEmpty());
        assertEquals(9, Market.task(backend, "1006").get("task_status").getAsInt());
    }

    @Test
    public void aBidWithoutTheDepositPaidOpensTheMembershipInstructions() {
        // With is_auth set to "1" on the account, the bid click is expected to reach the deposit
        // question.
        Market.account(backend, user.getUid()).addProperty("is_auth", "1");
        TaskDetailsActivity details = Market.openDetails("1004");
        Wait.until("the task", () -> !Views.shown(details, R.id.task_details_task_title).isEmpty());
        details.findViewById(R.id.task_details_liji_toubiao).performClick();
        confirm("请先缴纳保证金后再投标");
        Intent member = shadowOf(details).getNextStartedActivity();
        assertEquals(MemberInstructions.class.getName(), member.getComponent().getClassName());
        // The extra carries the request-code constant under the PAY_OLD_AGE_SECURITY key.
        assertEquals(TaskDetailsActivity.PAY_OLD_AGE_SECURITY_CODE,
                member.getIntExtra(TaskDetailsActivity.PAY_OLD_AGE_SECURITY, 0));
        assertTrue(details.findViewById(R.id.task_details_liji_toubiao).isEnabled());
    }

    @Test
    public void aGuestWhoLogsInFromTheBidButtonIsCheckedForTheBidOnReturn() {
        // Clears the cache that setUp filled, so the screen opens as a guest; the user field still
        // holds the account to put back later.
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        // A bare Activity only acts as the caller: the Intent from startTaskDetailsActivity is
        // captured from it to build the details screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TaskDetailsActivity.startTaskDetailsActivity(from, "1004");
        // The controller is kept, not just the activity, so the test can pause and resume it.
        ActivityController<TaskDetailsActivity> details = Robolectric.buildActivity(TaskDetailsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        Wait.until("the task", () -> !Views.shown(details.get(), R.id.task_details_task_title).isEmpty());
        details.get().findViewById(R.id.task_details_liji_toubiao).performClick();
        Intent login = shadowOf(details.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // He logs in there and comes back: the bid button now checks him for the bid.
        details.pause();
        // The user goes into the cache while the screen is paused, so the resume finds a logged-in
        // user, as it would on return from LoginActivity.
        Cache.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
        details.resume();
        Wait.settle();
        // Counts the check_bid calls served so far; only a later increase shows that the next
        // click reached the server.
        int checks = Collections.frequency(backend.served, "task/check_bid");
        details.get().findViewById(R.id.task_details_liji_toubiao).performClick();
        Wait.until("the bid check", () -> Collections.frequency(backend.served, "task/check_bid") > checks);
        // The login Intent was already taken by the earlier getNextStartedActivity, so null here
        // means the second click started no screen at all.
        assertNull(shadowOf(details.get()).getNextStartedActivity());
    }

    /** Waits for the dialog that asks this, and confirms it. */
    private static void confirm(String question) {
        // Polls until the latest dialog exists, is showing and holds a TextView whose text equals
        // the question exactly; an older dialog with other text does not count.
        Wait.until(question, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog(), question));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Views.tap(dialog.getWindow().getDecorView(), "确定");
    }

    private static boolean shows(Dialog dialog, String text) {
        // Scans the views Views.find returns for View.NO_ID in the dialog window; only a TextView
        // with exactly equal text matches, so a longer message that contains the text does not.
        for (View v : Views.find(dialog.getWindow().getDecorView(), View.NO_ID)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        }
        return false;
    }

    private int favourites(String taskId) {
        int n = 0;
        for (JsonElement e : backend.data.getAsJsonArray("favorites")) {
            JsonObject f = e.getAsJsonObject();
            // Both ids are compared through getAsString, so ids stored as JSON numbers or as
            // strings match alike.
            if (f.get("uid").getAsString().equals(user.getUid()) && f.get("obj_id").getAsString().equals(taskId)) n++;
        }
        return n;
    }

    private static List<String> urls(Intent preview) {
        List<String> urls = new ArrayList<>();
        // Each parcelable in EXTRA_IMAGES is cast to ThumbViewInfo, and the list keeps the
        // Intent's order for the comparison.
        for (Object o : preview.getParcelableArrayListExtra(GPreviewActivity.EXTRA_IMAGES)) {
            urls.add(((ThumbViewInfo) o).getUrl());
        }
        return urls;
    }
}
