/*
 * Tests bidding on a task: from the task details to the bid screen, and the cases where the bid
 * screen refuses. setUp keeps what Market.save returns and tearDown hands it to Market.restore,
 * because the tests change tasks and bids. The first test follows the details screen's for-result
 * intent, fills the form, picks photos, submits, and checks the stored bid and its pictures. It
 * then returns the result to the details screen. The second test opens the bid screen through
 * startBidMsgActivity with false, which hides the offer field, and checks a local refusal and a
 * server refusal.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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

import java.util.Arrays;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BidMsgActivityTest {
    private Backend backend;
    /**
     * What Market.save returned in setUp, kept so that tearDown can pass it to Market.restore.
     */
    private JsonObject saved;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        saved = Market.save(backend);
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        user = Accounts.logIn("123456");
        Market.readyToBid(backend, user.getUid());
    }

    @After
    public void tearDown() {
        Market.restore(backend, saved);
    }

    @Test
    public void aBidWithItsPhotosIsShownInTheTaskDetails() throws Exception {
        Gallery.fill(6);
        TaskDetailsActivity details = Market.openDetails("1001");
        Wait.until("the task", () -> !Views.shown(details, R.id.task_details_task_title).isEmpty());
        details.findViewById(R.id.task_details_liji_toubiao).performClick();
        // peekNextStartedActivityForResult leaves the intent in place, so Market.started can still
        // read it on the next line.
        Wait.until("the bid screen", () -> shadowOf(details).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = Market.started(details);
        // The request code ties the bid's result to the details screen that asked for it.
        assertEquals(TaskDetailsActivity.BIND_REQUEST_CODE, asked.requestCode);
        BidMsgActivity bid = Robolectric.buildActivity(BidMsgActivity.class, asked.intent).setup().get();

        assertEquals(View.VISIBLE, bid.findViewById(R.id.offer_ll).getVisibility());
        ((EditText) bid.findViewById(R.id.bid_input_offer)).setText("7500");
        ((EditText) bid.findViewById(R.id.bid_input_work_num)).setText("3");
        // Views.tap finds the radio button by its shown text; choosing the one labelled 月 is later
        // stored as cycle_type "3".
        Views.tap(bid.findViewById(R.id.bid_radio_group), "月");
        ((EditText) bid.findViewById(R.id.bid_miaoshu)).setText("十年经验，包工包料");
        // Ticking this box is what sets workhide to 1 on the stored bid.
        bid.findViewById(R.id.check_hide).performClick();
        // The picker lets five of the six photos be ticked.
        bid.findViewById(R.id.edit_select_img).performClick();
        Gallery.pick(bid, 6);
        assertEquals("最多选择5张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((RecyclerView) bid.findViewById(R.id.edit_produce_img)).getAdapter().getItemCount());

        bid.findViewById(R.id.email_sign_in_button).performClick();
        Wait.until("the bid", () -> bid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bid).getResultCode());
        JsonObject sent = Market.bid(backend, "1001", user.getUid());
        assertEquals("3", sent.get("cycle").getAsString());
        assertEquals("3", sent.get("cycle_type").getAsString());
        assertEquals("7500", sent.get("quote").getAsString());
        assertEquals(1, sent.get("workhide").getAsInt());
        // The pictures are counted with a wait of their own, because they can still arrive after
        // the bid screen has finished.
        Wait.until("the photos", () -> Market.pictures(backend, "3", "1001") == 5);

        // Handing the bid screen's result back makes the details screen reload and show the new
        // bid.
        shadowOf(details).receiveResult(asked.intent, shadowOf(bid).getResultCode(), null);
        Wait.until("the bid in the details", () -> Views.shown(details, R.id.tv_task_details_message)
                .equals(Arrays.asList("十年经验，包工包料")));
        assertEquals(Arrays.asList("张师傅"), Views.shown(details, R.id.tv_task_details_truename));
        assertEquals(Arrays.asList("3月"), Views.shown(details, R.id.tv_task_details_comple_time));
        // Once the user has bid, the details screen hides its bid button.
        assertEquals(View.GONE, details.findViewById(R.id.task_details_liji_toubiao).getVisibility());
    }

    @Test
    public void noBidWithoutADescriptionNorOnceTheTaskStoppedTakingBids() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BidMsgActivity.startBidMsgActivity(from, "1005", false);
        BidMsgActivity bid = Robolectric.buildActivity(BidMsgActivity.class, Market.started(from).intent).setup().get();
        // With false passed to startBidMsgActivity, the offer field is hidden.
        assertEquals(View.GONE, bid.findViewById(R.id.offer_ll).getVisibility());
        ((EditText) bid.findViewById(R.id.bid_input_work_num)).setText("5");
        Views.tap(bid.findViewById(R.id.bid_radio_group), "天");
        int before = backend.served.size();
        bid.findViewById(R.id.email_sign_in_button).performClick();
        // The toast is set during the click itself, so it is checked before any idling.
        assertEquals("请填写描述", ShadowToast.getTextOfLatestToast());
        // Settling first means a bid request sent by mistake would already show up in the served
        // log.
        Wait.settle();
        assertFalse(backend.served.subList(before, backend.served.size()).contains("task/bid_biddingFn"));

        // The customer stopped taking bids meanwhile: the server refuses, the screen stays.
        Market.task(backend, "1005").addProperty("task_status", 4);
        ((EditText) bid.findViewById(R.id.bid_miaoshu)).setText("可以马上开工");
        // Counted after the first attempt, so the wait below only sees the second request.
        int served = backend.served.size();
        bid.findViewById(R.id.email_sign_in_button).performClick();
        // Waits until the backend has received the bid; the settle that follows lets its refusal
        // be handled.
        Wait.until("the refusal", () -> backend.served.subList(served, backend.served.size()).contains("task/bid_biddingFn"));
        Wait.settle();
        assertFalse(bid.isFinishing());
        // A null from Market.bid means the backend stored no bid from this user on the task.
        assertNull(Market.bid(backend, "1005", user.getUid()));
    }
}
