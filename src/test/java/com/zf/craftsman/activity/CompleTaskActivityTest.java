/*
 * Takes the chosen craftsman from the task details through handing in his work and editing it, and
 * checks what reaches the backend. The details screen starts the work screen for a result. Since
 * nothing routes that result back between built activities, the test hands it back itself, and
 * only then does the edit button appear. The second test swaps the task-details route for one that
 * throws, and checks that the work buttons hide on a failed refresh and return once the route is
 * restored. work() finds this user's handed-in work in the backend data.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.entity.User;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.Gallery;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CompleTaskActivityTest {
    private Backend backend;
    private JsonObject saved;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        saved = Market.save(backend);
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        user = Accounts.logIn("123456");
        // Every test here starts with this user ready to bid.
        Market.readyToBid(backend, user.getUid());
    }

    @After
    public void tearDown() {
        Market.restore(backend, saved);
    }

    @Test
    public void theChosenCraftsmanHandsInHisWorkAndEditsIt() throws Exception {
        // Puts two images in the gallery so that picking two below has something to return.
        Gallery.fill(2);
        Market.bid("1004", "强弱电一起做");
        Market.choose(backend, "1004", user.getUid(), 6);
        TaskDetailsActivity details = Market.openDetails("1004");
        Wait.until("立即完成", () -> details.findViewById(R.id.task_details_liji_wancheng).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.task_details_liji_wancheng).performClick();
        // The work screen must be started for a result under COMPLE_REQUEST_CODE, and the intent
        // is kept so the result can be delivered later.
        ShadowActivity.IntentForResult asked = Market.started(details);
        assertEquals(TaskDetailsActivity.COMPLE_REQUEST_CODE, asked.requestCode);
        CompleTaskActivity work = Robolectric.buildActivity(CompleTaskActivity.class, asked.intent).setup().get();

        ((EditText) work.findViewById(R.id.comple_input_title)).setText("布线完工");
        ((EditText) work.findViewById(R.id.bid_miaoshu)).setText("强电弱电全部布好");
        work.findViewById(R.id.edit_select_img).performClick();
        Gallery.pick(work, 2);
        // A long press asks whether to drop the photo: 取消 keeps it, 确定 drops it.
        RecyclerView photos = work.findViewById(R.id.edit_produce_img);
        // Lays out the window so the photo list has item views for find to return before any long
        // press.
        Views.layout(work);
        Views.find(photos, R.id.edit_img).get(0).performLongClick();
        Views.tap(work.getWindow().getDecorView(), "取消");
        // Cancelling keeps both photos; confirming below leaves one.
        assertEquals(2, photos.getAdapter().getItemCount());
        Views.find(photos, R.id.edit_img).get(0).performLongClick();
        Views.tap(work.getWindow().getDecorView(), "确定");
        assertEquals(1, photos.getAdapter().getItemCount());

        work.findViewById(R.id.email_sign_in_button).performClick();
        // Waits for the work screen to finish, which follows the server's answer to the submit.
        Wait.until("the work handed in", work::isFinishing);
        assertEquals("投搞成功", ShadowToast.getTextOfLatestToast());
        JsonObject handedIn = work();
        assertEquals("布线完工", handedIn.get("work_title").getAsString());
        assertEquals("20003", handedIn.get("to_uid").getAsString());
        assertEquals(0, handedIn.get("workhide").getAsInt());
        assertEquals(8, Market.task(backend, "1004").get("task_status").getAsInt());
        // Only the one photo kept after the drop is expected among the type "8" pictures of task
        // 1004.
        Wait.until("the photo", () -> Market.pictures(backend, "8", "1004") == 1);

        // Back in the details the work can be edited; it stays shown as it was handed in.
        shadowOf(details).receiveResult(asked.intent, shadowOf(work).getResultCode(), null);
        Wait.until("修改稿件", () -> details.findViewById(R.id.task_details_liji_xiugaigaojian).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.task_details_liji_xiugaigaojian).performClick();
        CompleTaskActivity edit = Robolectric.buildActivity(CompleTaskActivity.class, Market.started(details).intent).setup().get();
        // In edit mode the screen is titled 修改稿件 and shows the hide check box.
        assertEquals("修改稿件", Views.shown(edit, R.id.title).get(0));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.check_hide).getVisibility());
        ((EditText) edit.findViewById(R.id.comple_input_title)).setText("布线完工（补充）");
        edit.findViewById(R.id.email_sign_in_button).performClick();
        // Only the title was typed, so the description field starts empty here and the submit must
        // be refused with a toast, leaving the screen open.
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        // Drains the main looper after the refused click before the description is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) edit.findViewById(R.id.bid_miaoshu)).setText("补充了网络面板");
        edit.findViewById(R.id.email_sign_in_button).performClick();
        Wait.until("the edit", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("补充了网络面板", work().get("work_desc").getAsString());
        // The hide flag stays 0 because the check box is never touched.
        assertEquals(0, work().get("workhide").getAsInt());
    }

    @Test
    public void aFailedRefreshTakesTheWorkButtonsAwayUntilTheTaskLoadsAgain() throws Exception {
        Market.bid("1004", "强弱电一起做");
        Market.choose(backend, "1004", user.getUid(), 6);
        TaskDetailsActivity details = Market.openDetails("1004");
        View finish = details.findViewById(R.id.task_details_liji_wancheng);
        Wait.until("立即完成", () -> finish.getVisibility() == View.VISIBLE);
        // route returns the handler it replaces. The finally block puts it back so the second
        // refresh reaches the working route even when the wait fails.
        Backend.Route served = backend.route("task/details", r -> { throw new IllegalStateException("down"); });
        try {
            details.onRefresh();
            Wait.until("the failed refresh", () -> finish.getVisibility() == View.GONE);
        } finally {
            backend.route("task/details", served);
        }
        // With the route restored, a fresh refresh must bring the complete button back.
        details.onRefresh();
        Wait.until("立即完成 again", () -> finish.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns the first work whose uid is this user's, and fails the test when there is none.
     */
    private JsonObject work() {
        for (JsonElement e : backend.data.getAsJsonArray("works")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("uid").getAsString().equals(user.getUid())) return w;
        }
        throw new AssertionError("no work");
    }
}
