/*
 * Checks the transaction history in TradingActivity, which loads ten records per page as the list
 * is dragged to its end. The first test creates 22 records through the real CraftsmanService on
 * the stub Backend and then pages through them. For the second page it swaps the user/pay_detail
 * route to inject a thrown error and then an unreadable reply; route returns the handler it
 * replaced, and finally puts it back. The second test fails the first load.
 */
package com.zf.craftsman.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.HttpApi.CraftsmanService;
import com.zf.comlib.entity.User;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;
import com.zf.craftsman.Wallets;
import com.zf.craftsman.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TradingActivityTest {
    @Test
    public void theHistoryListsWhatTheServerRecordedTenAtATimeAsTheUserScrollsOn() throws Exception {
        Backend backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        User user = Accounts.logIn("secret1");
        Wallets.onServer().addProperty("indentity", "5");
        Wallets.onServer().addProperty("balance", "400.00");
        // The withdrawals send md5("123456") as the code, and the wallet stores md5 of that value
        // again.
        Wallets.onServer().addProperty("sec_code", StringUtils.md5(StringUtils.md5("123456")));
        // The service fee paid from the balance, then 21 withdrawals of 1 yuan.
        CraftsmanService api = Api.getCraftsmanService(RuntimeEnvironment.getApplication());
        // Every setup call must return code "1". Balance trace: 400.00 minus 100 leaves 300, and
        // 21 withdrawals of 1 leave 279.
        assertEquals("1", api.payByBalance(user.getUid(), "100", "6").execute().body().getCode());
        for (int i = 0; i < 21; i++) {
            assertEquals("1", api.withdraw(user.getUid(), StringUtils.md5("123456"), user.getUsername(), "张三",
                    "pay@example.com", "alipayjs", "1", "0", user.getPhone()).execute().body().getCode());
        }

        TradingActivity history = Robolectric.buildActivity(TradingActivity.class,
                Wallets.fromWallet(R.id.wallet_detail)).setup().get();
        RecyclerView list = history.findViewById(R.id.my_recycler_view);
        Wait.until("the first page", () -> rows(list) == 10);
        // Position 0 is the refresh header, so 1 is the newest record: the last withdrawal, which
        // leaves 279.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertEquals("提现", text(first, R.id.trading_name));
        assertEquals("-1.0", text(first, R.id.trading_amount));
        assertEquals("279.0", text(first, R.id.tvBalance));
        // A server error, then an unreadable reply, for the next page: the ten rows stay, the page is asked again.
        Backend.Route details = backend.route("user/pay_detail", r -> { throw new IllegalStateException("down"); });
        try {
            dragToTheEnd(list);
            Wait.until("the error", () -> "获取交易明细失败".equals(ShadowToast.getTextOfLatestToast()));
            // The server now answers with success and "none" as its data, which is not a list of
            // records.
            backend.route("user/pay_detail", r -> Backend.ok("获取成功", "none"));
            // Counting served requests before the drag lets the wait prove the page was requested
            // again.
            int served = backend.served.size();
            dragToTheEnd(list);
            Wait.until("the unreadable reply", () -> backend.served.size() > served);
            Wait.settle();
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, history.findViewById(R.id.loading_progress).getVisibility());
        } finally {
            backend.route("user/pay_detail", details);
        }
        dragToTheEnd(list);
        Wait.until("the second page", () -> rows(list) == 20);
        dragToTheEnd(list);
        // At ten a page, 22 records leave only 2 for the third page.
        Wait.until("the third page", () -> rows(list) == 22);
        dragToTheEnd(list); // to see the last rows
        // findViewHolderForAdapterPosition gives null for rows not laid out, which is why the list
        // is dragged once more; position 22 is the oldest record, the fee, with 300 left.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(22);
        assertEquals("服务费", text(last, R.id.trading_name));
        assertEquals("-100.0", text(last, R.id.trading_amount));
        assertEquals("300.0", text(last, R.id.tvBalance));
    }

    @Test
    public void aServerErrorOnTheFirstLoadEndsTheLoading() throws Exception {
        Backend backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        Accounts.logIn("secret1");
        Backend.Route details = backend.route("user/pay_detail", r -> { throw new IllegalStateException("down"); });
        try {
            TradingActivity history = Robolectric.buildActivity(TradingActivity.class).setup().get();
            Wait.until("the error", () -> "获取交易明细失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, history.findViewById(R.id.loading_progress).getVisibility());
            assertEquals(View.VISIBLE, history.findViewById(R.id.recycleview_empty_view).getVisibility());
        } finally {
            backend.route("user/pay_detail", details);
        }
    }

    /** Rows of the history (the list's adapter adds a refresh header and a foot row). */
    private static int rows(RecyclerView list) {
        // For example, 22 records give an item count of 24.
        return list.getAdapter().getItemCount() - 2;
    }

    /** A finger drags the list up until its end shows, then lets go without flinging. */
    private static void dragToTheEnd(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float y = 400;
        // Down at y 400, then 40 moves of 100 px upward every 20 ms, ending at y -3600 after 800
        // ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 40; i++, y -= 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y - 100, 0));
        }
        // The release comes 1200 ms after the last move and at the same point, leaving no recent
        // velocity to fling with.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, y, 0));
        // Running the main looper lets the scroll, and any page load it starts, be handled before
        // the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
