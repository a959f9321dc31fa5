/*
 * Checks the FAQ screen against a stub backend that is started fresh for each test. The server's
 * "faq" array must appear as the list's rows, in the same order. The message button must open a
 * message screen, and sending from it must store a suggestion with type "2" and the logged-in
 * user's name as contact. Each test starts with an emptied cache and a user logged in, so the
 * activity opens as that user.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.entity.User;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class QuestionActivityTest {
    private Backend backend;
    private User user;
    private QuestionActivity qa;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The cache is cleared before logging in, so no user or data left by an earlier test
        // reaches the activity built below.
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        user = Accounts.logIn("secret1");
        qa = Robolectric.buildActivity(QuestionActivity.class).setup().get();
    }

    @Test
    public void theQuestionsAndAnswersOfTheServerAreListed() {
        RecyclerView list = qa.findViewById(R.id.my_recycler_view);
        // The adapter is filled only after the server answers, so the checks below wait until it
        // holds at least one item.
        Wait.until("the list", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("获取列表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, qa.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(backend.data.getAsJsonArray("faq").size(), list.getAdapter().getItemCount());
        // Measuring and laying out the list at a fixed 1080 by 1920 size makes it bind its first
        // rows, so getChildAt(0) below returns a row to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        JsonObject first = backend.data.getAsJsonArray("faq").get(0).getAsJsonObject();
        // The row's first TextView holds the question and its second holds the answer, both
        // matched against the first entry of "faq".
        LinearLayout row = (LinearLayout) list.getChildAt(0);
        assertEquals(first.get("question").getAsString(), ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(first.get("answer").getAsString(), ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void aMessageIsSentAsTypeTwoWithTheUserNameAsContact() {
        qa.findViewById(R.id.message).performClick();
        Intent next = shadowOf(qa).getNextStartedActivity();
        assertEquals(QuestionMessageActivity.class.getName(), next.getComponent().getClassName());
        QuestionMessageActivity message = Robolectric.buildActivity(QuestionMessageActivity.class, next).setup().get();
        // The count is taken before sending because "suggestions" may not exist yet. The new entry
        // then sits at index before, for example 0 when there was none.
        int before = backend.data.has("suggestions") ? backend.data.getAsJsonArray("suggestions").size() : 0;
        ((EditText) message.findViewById(R.id.content)).setText("认证要多久审核？");
        message.findViewById(R.id.right_bt).performClick();

        // Waiting for the message screen to finish gives the request time to reach the server
        // before the stored entry is read.
        Wait.until("the message", message::isFinishing);
        assertEquals("留言成功！", ShadowToast.getTextOfLatestToast());
        JsonObject sent = backend.data.getAsJsonArray("suggestions").get(before).getAsJsonObject();
        assertEquals(user.getUid(), sent.get("uid").getAsString());
        assertEquals("认证要多久审核？", sent.get("content").getAsString());
        assertEquals(user.getUsername(), sent.get("contact_way").getAsString());
        assertEquals("2", sent.get("type").getAsString());
    }
}
