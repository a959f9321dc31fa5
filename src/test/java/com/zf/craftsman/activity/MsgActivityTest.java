/*
 * Drives the inbox and message-details screens under Robolectric against a stub backend, and
 * checks what the screens show against the backend's JSON state. Each test seeds messages in one
 * of two ways: send() goes through the app's own API client, and store() writes straight into the
 * backend's data. It then starts the inbox through inbox(), which also sets the shared list field
 * that rows() and row() read, and drives it with touches and clicks. open() starts a details
 * screen with the intent the inbox asked for and keeps that request in opened, so back() must
 * follow open() for the same screen.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.User;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inbox (tab 2) and a message's details: list, page, refresh, read, delete, reply. */
@RunWith(AppTestRunner.class)
public class MsgActivityTest {
    /**
     * A fresh stub server per test. Its data holds the messages and the welcomed list, and served
     * records request paths in order, so comparing its size before and after an action shows
     * whether a request went out.
     */
    private Backend backend;
    private User sender;
    private User me;
    /**
     * Set by inbox() and read by rows() and row(), so a test must start an inbox before using
     * them.
     */
    private XRecyclerView list;
    /**
     * The details request from the last open(), kept so back() can answer it.
     */
    private ShadowActivity.IntentForResult opened;

    @Before
    public void setUp() throws IOException {
        backend = Backend.start();
        // Cleared so each test starts without cached app data from an earlier one.
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        sender = Accounts.logIn("secret1");
        me = Accounts.logIn("secret1");
    }

    @Test
    public void theMessageTabOpensTheInboxTenAtATimeWithRefreshAndLoadMore() throws IOException {
        // Ten quotes plus the two welcome messages make twelve, more than the first page of ten
        // holds.
        for (int i = 1; i <= 10; i++) send(sender, me, "报价" + i);
        CraMainActivity main = Views.mainOnTab(2).get();
        main.findViewById(R.id.cra_msg_item_mine).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("MSG_TYPE", 0));

        // The data file's welcome messages reach the new user too, newest first.
        MsgActivity inbox = inbox(intent);
        // Rows 0 and 1 hold the welcome messages, both unread, so the newest quote comes at row 2.
        assertEquals("系统通知", text(row(0), R.id.msg_title));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.msg_isread_icon).getVisibility());
        assertEquals("私信", text(row(2), R.id.msg_title));
        assertEquals("报价10", text(row(2), R.id.msg_msg));
        assertEquals(12, inboxOf(me).size());

        // Dragging from 400 up to -2000 scrolls to the end, which asks for the next page. The
        // first page holds the two welcomes and quotes 10 down to 3, and the second brings quotes
        // 2 and 1, so row 11 is the oldest.
        drag(list, 400, -2000);
        Wait.until("the second page", () -> rows() == 12);
        assertEquals("报价1", text(row(11), R.id.msg_msg));
        assertFalse(spinning(list));

        send(sender, me, "报价11");
        // row(0) scrolls the list back to its very top, where the downward drag that follows is a
        // pull-to-refresh rather than a scroll.
        row(0);
        drag(list, 100, 400);
        // A refresh replaces the loaded pages with a new first page of ten headed by the newest
        // quote, so the row count falls from 12 to 10 while the server holds 13.
        Wait.until("the refreshed first page", () -> rows() == 10 && "报价11".equals(text(row(0), R.id.msg_msg)));
        assertFalse(spinning(list));
        assertEquals(13, inboxOf(me).size());
    }

    @Test
    public void anEmptyInboxSaysSoAndCanBePulledToRefresh() throws IOException {
        // Listing the user as already welcomed keeps the welcome messages out of this inbox, so it
        // starts empty.
        backend.data.getAsJsonArray("welcomed").add(me.getUid());
        MsgActivity inbox = inbox(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
        View empty = inbox.findViewById(R.id.recycleview_empty_view);
        Wait.until("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(inbox, R.id.textView));
        assertEquals(View.GONE, list.getVisibility());

        send(sender, me, "明天能开工吗？");
        // The list is hidden while empty, so the pull-to-refresh is drawn on the empty view
        // instead.
        drag(empty, 100, 400);
        Wait.until("the new message", () -> rows() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("明天能开工吗？", text(row(0), R.id.msg_msg));
    }

    @Test
    public void aFailedLoadOrRefreshStopsItsSpinner() {
        backend.data.getAsJsonArray("welcomed").add(me.getUid());
        store(me, "昨天"); // a time the app can't read: that page's request fails
        // The ten readable messages are stored after the unreadable one and count as newer. The
        // first page of ten holds just them, and the unreadable one falls on the second page.
        for (int i = 1; i <= 10; i++) store(me, String.valueOf(1700000000 + i));
        MsgActivity inbox = inbox(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));

        // Nothing on screen changes when the page fails, so the wait watches the request count
        // instead.
        int served = backend.served.size();
        drag(list, 400, -2000);
        Wait.until("the failed second page", () -> backend.served.size() > served);
        // Settling lets the failed answer reach the app before the spinner is checked.
        Wait.settle();
        assertFalse(spinning(list));
        assertEquals(10, rows());

        // A second unreadable message is now the newest, so the first page a refresh asks for
        // fails as well.
        store(me, "昨天");
        row(0);
        int again = backend.served.size();
        drag(list, 100, 400);
        Wait.until("the failed refresh", () -> backend.served.size() > again);
        Wait.settle();
        assertFalse(spinning(list));
        // spinning() searches any view tree, so the empty view is checked the same way as the
        // list.
        assertFalse(spinning(inbox.findViewById(R.id.recycleview_empty_view)));
    }

    @Test
    public void openingAMessageMarksItReadAndTheInboxShowsIt() {
        MsgActivity inbox = inbox(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
        // Row 1 is the second welcome message, and inboxOf(me).get(1) is the same message on the
        // server, since both orders are newest first.
        MsgDetailsActivity details = open(inbox, 1);
        assertEquals("欢迎加入", text(details, R.id.msg_title));
        assertEquals("欢迎您成为平台工匠！完善个人资料并通过实名认证后即可投标接单。", text(details, R.id.msg_details));
        JsonObject read = inboxOf(me).get(1).getAsJsonObject();
        // read is the server's own object, so polling it sees the change once the details screen's
        // request has been handled.
        Wait.until("the message marked read", () -> read.get("view_status").getAsInt() == 1);

        // left_bt closes the details screen. back() then hands its result to the inbox, which
        // reloads.
        tap(details.findViewById(R.id.left_bt));
        back(inbox, details);
        Wait.until("the inbox reloaded", () -> row(1).findViewById(R.id.msg_isread_icon).getVisibility() == View.INVISIBLE);
        // Row 0 was never opened and stays unread.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.msg_isread_icon).getVisibility());
    }

    @Test
    public void aDeletedMessageIsGoneFromTheInbox() {
        MsgActivity inbox = inbox(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
        MsgDetailsActivity details = open(inbox, 0);
        tap(details.findViewById(R.id.msg_deldte));
        // Deleting asks for confirmation first, and the request follows the dialog's confirm
        // button.
        click(ShadowDialog.getLatestDialog(), "确定");
        Wait.until("the deletion", () -> details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Of the two welcome messages, only the one not opened remains.
        assertEquals(1, inboxOf(me).size());

        back(inbox, details);
        Wait.until("the inbox reloaded", () -> rows() == 1);
        assertEquals("欢迎加入", text(row(0), R.id.msg_title));
    }

    @Test
    public void aReplyReachesTheSendersInbox() throws IOException {
        send(sender, me, "请问卫生间防水怎么收费？");
        MsgActivity inbox = inbox(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
        MsgDetailsActivity details = open(inbox, 2); // below the two welcome messages
        tap(details.findViewById(R.id.reply));
        // The dialog's fields share one parent, taken here from the message field so the title
        // field and send button are found in the same layout.
        View dialog = (View) ShadowDialog.getLatestDialog().findViewById(R.id.edMsg).getParent();
        ((EditText) dialog.findViewById(R.id.title)).setText("回复报价");
        ((EditText) dialog.findViewById(R.id.edMsg)).setText("每平米80元，含材料。");
        dialog.findViewById(R.id.sure).performClick();

        Wait.until("the reply", () -> "回复成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is the newest message in the sender's inbox, so it comes first.
        JsonObject reply = inboxOf(sender).get(0).getAsJsonObject();
        assertEquals("每平米80元，含材料。", reply.get("content").getAsString());
        assertEquals(me.getUid(), reply.get("to_uid").getAsString());
        // A new reply arrives unread.
        assertEquals(0, reply.get("view_status").getAsInt());
    }

    @Test
    public void aReplyWithoutTextOrTooLongIsRefusedBeforeSending() {
        MsgActivity inbox = inbox(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
        MsgDetailsActivity details = open(inbox, 0);
        tap(details.findViewById(R.id.reply));
        View dialog = (View) ShadowDialog.getLatestDialog().findViewById(R.id.edMsg).getParent();
        ((EditText) dialog.findViewById(R.id.title)).setText("回复");
        // Counted before either attempt, so the check at the end shows that neither refused reply
        // made a request.
        int served = backend.served.size();

        dialog.findViewById(R.id.sure).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edMsg)).setText(new String(new char[101]).replace('\0', '好'));
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("内容不能超过100字！", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the dialog open for corrections.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Wait.settle();
        assertEquals(served, backend.served.size());
        assertEquals(0, inboxOf(sender).size());
    }

    /** Starts the inbox and waits for its first answer. */
    private MsgActivity inbox(Intent intent) {
        // Requests served before this point are skipped, so only the new screen's user/myMsg
        // request ends the wait.
        int served = backend.served.size();
        MsgActivity inbox = Robolectric.buildActivity(MsgActivity.class, intent).setup().get();
        list = inbox.findViewById(R.id.recycleview_msg);
        Wait.until("the inbox", () -> backend.served.subList(served, backend.served.size()).contains("user/myMsg"));
        // Settling after the answer lets the list bind its rows before the caller reads them.
        Wait.settle();
        return inbox;
    }

    /** Taps a row of the inbox and starts the details screen the way the inbox asks. */
    private MsgDetailsActivity open(MsgActivity inbox, int position) {
        // row() brings the row into view first, so any position with a message can be tapped.
        row(position).performClick();
        // The inbox starts details for a result, and opened keeps that request for back().
        opened = shadowOf(inbox).getNextStartedActivityForResult();
        assertEquals(MsgDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Built with the same intent, so whatever extras the inbox put in reach the details
        // screen.
        return Robolectric.buildActivity(MsgDetailsActivity.class, opened.intent).setup().get();
    }

    /** Hands the finished details screen's result back to the inbox. */
    private void back(MsgActivity inbox, MsgDetailsActivity details) {
        assertTrue(details.isFinishing());
        // Passing the result through the recorded request lets the inbox act as after a real
        // return, which in these tests means reloading.
        shadowOf(inbox).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
    }

    private void send(User from, User to, String content) throws IOException {
        // execute() runs the call synchronously, so the message is on the server before the test
        // goes on.
        Api.getCraftsmanService(RuntimeEnvironment.getApplication()).sendPrivateMsg(from.getUid(), to.getUid(), content).execute();
    }

    /** A message put straight into the server's state, with on_time as given. */
    private void store(User to, String onTime) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", backend.nextId());
        // uid names the inbox owner, which is the field inboxOf() filters on.
        m.addProperty("uid", to.getUid());
        m.addProperty("to_uid", "0");
        m.addProperty("type", "1");
        m.addProperty("title", "通知");
        m.addProperty("content", "内容");
        m.addProperty("on_time", onTime);
        m.addProperty("view_status", 0);
        // Appended last, the message comes first in inboxOf().
        backend.data.getAsJsonArray("messages").add(m);
    }

    /** The server's messages in one user's inbox, newest first. */
    private List<JsonElement> inboxOf(User user) {
        List<JsonElement> inbox = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("messages")) {
            // Inserting each match at the front reverses the stored order. With messages A, B and
            // C stored for this user, the list reads C, B, A.
            if (e.getAsJsonObject().get("uid").getAsString().equals(user.getUid())) inbox.add(0, e);
        }
        return inbox;
    }

    private int rows() {
        // Leaves out the header views and one more item that is not a message. For example, an
        // item count of 13 with two headers gives 10 rows.
        return list.getAdapter().getItemCount() - list.getHeadersCounts() - 1;
    }

    /** The inbox row at a position of the list, scrolled into view. */
    private View row(int position) {
        // Adapter positions are shifted by the header views.
        int at = position + list.getHeadersCounts();
        if (list.findViewHolderForAdapterPosition(at) == null) {
            // Position 0 scrolls to the very top so the headers show too, which is where a
            // pull-to-refresh starts. Other positions scroll just to the row.
            list.scrollToPosition(position == 0 ? 0 : at);
            // Idling the main looper runs the layout pass that binds the row before it is looked
            // up again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    private static String text(Object root, int id) {
        // Accepts either an activity or a view as the search root.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** A click on a view bound by ButterKnife, which takes further clicks only once the looper ran. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn over the view from one height to another, slowly enough not to fling. */
    private static void drag(View view, int fromY, int toY) {
        // All events share the down time t. The moves come every 50 ms and the lift comes 2000 ms
        // after the touch, so the final speed stays low.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move covers a tenth of the way. From 400 to -2000, move 5 lands at 400 +
            // (-2400) * 5 / 10 = -800.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idling lets the list act on the gesture, for example by asking for a page or starting a
        // refresh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a progress spinner shows anywhere in the view. */
    private static boolean spinning(View view) {
        // isShown counts the bar only when it and every ancestor are visible.
        if (view instanceof android.widget.ProgressBar) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A depth-first search that stops at the first spinner found.
                if (spinning(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void click(Dialog dialog, String label) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText also matches labels that only contain the text, so the loop below
        // clicks exact labels only.
        dialog.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (label.equals(((TextView) view).getText().toString())) view.performClick();
        }
    }
}
