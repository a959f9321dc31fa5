/*
 * Drives the Alipay withdrawal screen against the stub backend and checks what reaches the server.
 * setUp logs in, stores the double MD5 of pay password 123456 as the wallet's sec_code and sets
 * the balance to 100.00. Each test then fixes the date with Wallets.today, fills the form through
 * open and taps withdraw_button. A success shows as the activity finishing, the latest toast, the
 * server balance and the last entry of backend.data's withdrawals. A refusal shows as the balance
 * staying 100.00 and no user/withdraw among the paths in backend.served after the tap.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;
import com.zf.craftsman.Wallets;
import com.zf.craftsman.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "com.zf.comlib.utils") // DateUtil reads the device's clock
public class WithdrawalActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The cache is cleared before logging in so that no user or balance from an earlier test
        // is left in the app.
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        Accounts.logIn("secret1");
        // The pay password typed as 123456 matches this stored value; the 654321 used in the
        // refusal test does not.
        Wallets.onServer().addProperty("sec_code", StringUtils.md5(StringUtils.md5("123456")));
        Wallets.onServer().addProperty("balance", "100.00");
    }

    @Test
    public void aWithdrawalToAlipayOnTheWithdrawalDayTakesTheAmountOffOnTheServer() {
        Wallets.today(2024, 1, 3); // a Wednesday, and the 3rd
        WithdrawalActivity withdrawal = open("pay@example.com", "30", "123456");
        // The screen shows the balance the server holds, 100.00, before anything is sent.
        assertEquals("可提现余额：100.00元", ((TextView) withdrawal.findViewById(R.id.balance)).getText().toString());
        Wallets.tap(withdrawal, R.id.withdraw_button);

        Wait.until("the withdrawal", withdrawal::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // 100.00 less the 30 typed leaves 70.00.
        assertEquals("70.00", Wallets.onServer().get("balance").getAsString());
        JsonArray withdrawals = backend.data.getAsJsonArray("withdrawals");
        // The newest record is the last element, at index size - 1.
        JsonObject last = withdrawals.get(withdrawals.size() - 1).getAsJsonObject();
        assertEquals("alipayjs", last.get("pay_type").getAsString());
        assertEquals("pay@example.com", last.get("pay_account").getAsString());
        assertEquals("张三", last.get("pay_username").getAsString());
        // The typed 30 is recorded with two decimals, as 30.00.
        assertEquals("30.00", last.get("withdraw_cash").getAsString());
    }

    @Test
    public void aWrongPayPasswordOrAnAmountAboveTheBalanceTakesNothingOff() {
        Wallets.today(2024, 1, 3);
        WithdrawalActivity withdrawal = open("pay@example.com", "30", "654321");
        Wallets.tap(withdrawal, R.id.withdraw_button);
        // The wrong password is refused with the 提现失败 toast, and the same activity is then reused
        // for the second case.
        Wait.until("the refusal", () -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));

        EditText amount = withdrawal.findViewById(R.id.amount);
        amount.setText("100.01");
        ((EditText) withdrawal.findViewById(R.id.password)).setText("123456");
        // Paths served before this tap are skipped, so only requests this tap causes are searched
        // for user/withdraw.
        int served = backend.served.size();
        Wallets.tap(withdrawal, R.id.withdraw_button);
        Wait.settle();
        // 100.01 is 0.01 above the 100.00 balance, and the field's error is set without a request.
        assertEquals("金额不能高于余额", amount.getError().toString());
        assertFalse(backend.served.subList(served, backend.served.size()).contains("user/withdraw"));
        assertFalse(withdrawal.isFinishing());
        assertEquals("100.00", Wallets.onServer().get("balance").getAsString());
    }

    @Test
    public void aPartialAmountOrAnUnreadableBalanceIsRefusedOnTheScreen() {
        Wallets.today(2024, 1, 3);
        WithdrawalActivity withdrawal = open("pay@example.com", ".", "123456");
        int served = backend.served.size();
        Wallets.tap(withdrawal, R.id.withdraw_button);
        EditText amount = withdrawal.findViewById(R.id.amount);
        // The error is read right after the tap with no wait, because a lone "." fails the amount
        // check on the screen itself.
        assertEquals("金额不能为空或者小余10元", amount.getError().toString());
        // With the cached user's balance set to null, even 30 is refused as above the balance.
        Cache.getInstance(withdrawal).getUser().setBalance(null);
        amount.setText("30");
        Wallets.tap(withdrawal, R.id.withdraw_button);
        assertEquals("金额不能高于余额", amount.getError().toString());
        Wait.settle();
        assertFalse(backend.served.subList(served, backend.served.size()).contains("user/withdraw"));
    }

    @Test
    public void onAnyOtherDayTheButtonDoesNotAnswer() {
        Wallets.today(2024, 1, 4);
        WithdrawalActivity withdrawal = open("pay@example.com", "30", "123456");
        int served = backend.served.size();
        Wallets.tap(withdrawal, R.id.withdraw_button);
        Wait.settle();
        // On the day set above, the button is not clickable, so the tap sends no request and
        // leaves the balance alone.
        assertFalse(withdrawal.findViewById(R.id.withdraw_button).isClickable());
        assertFalse(backend.served.subList(served, backend.served.size()).contains("user/withdraw"));
        assertEquals("100.00", Wallets.onServer().get("balance").getAsString());
    }

    /** The Alipay withdrawal opened from the wallet, filled in. */
    private static WithdrawalActivity open(String account, String amount, String password) {
        Intent intent = Wallets.fromWallet(R.id.wallet_withdrawal_alipay);
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        ((EditText) withdrawal.findViewById(R.id.ali_account)).setText(account);
        ((EditText) withdrawal.findViewById(R.id.real_name)).setText("张三");
        ((EditText) withdrawal.findViewById(R.id.amount)).setText(amount);
        ((EditText) withdrawal.findViewById(R.id.password)).setText(password);
        // Confirms that the wallet's Alipay entry points at WithdrawalActivity, so the test
        // exercises the screen the wallet opens.
        assertTrue(intent.getComponent().getClassName().endsWith("WithdrawalActivity"));
        return withdrawal;
    }
}
