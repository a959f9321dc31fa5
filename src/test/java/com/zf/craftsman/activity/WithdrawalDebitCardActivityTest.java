/*
 * Drives the debit-card withdrawal screen against the stub backend. setUp logs in, sets the pay
 * password and a 100.00 balance on the server, registers one card through the craftsman API, fixes
 * the date and opens the screen from the wallet's bank entry. choose goes through
 * BankcarListActivity and hands the picked card back as a result, and fill types the amount and
 * password and taps withdrawal_button. The tests check the server balance, the last withdrawals
 * record and whether user/withdraw appears among the paths served after a given point.
 */
package com.zf.craftsman.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "com.zf.comlib.utils") // DateUtil reads the device's clock
public class WithdrawalDebitCardActivityTest {
    private static final String CARD = "6228480402564890018";
    private Backend backend;
    private WithdrawalDebitCardActivity withdrawal;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        String uid = Accounts.logIn("secret1").getUid();
        Wallets.onServer().addProperty("sec_code", StringUtils.md5(StringUtils.md5("123456")));
        Wallets.onServer().addProperty("balance", "100.00");
        // The card is added through the same API the app calls, and code "1" confirms the stub
        // took it before the screen is built; CARD and this ID number reappear in the withdrawal
        // record.
        assertEquals("1", Api.getCraftsmanService(RuntimeEnvironment.getApplication()).addBank(uid, "张三",
                "110101199003071233", "中国农业银行", CARD, "13800138000").execute().body().getCode());
        // The date is fixed before the activity is built, so the screen starts on the day being
        // tested.
        Wallets.today(2024, 1, 3); // a Wednesday, and the 3rd
        withdrawal = Robolectric.buildActivity(WithdrawalDebitCardActivity.class,
                Wallets.fromWallet(R.id.wallet_withdrawal_bank)).setup().get();
    }

    @Test
    public void aWithdrawalToTheCardChosenInTheListTakesTheAmountOffOnTheServer() {
        choose();
        assertEquals(CARD, ((TextView) withdrawal.findViewById(R.id.card_num)).getText().toString());

        fill("40", "123456");
        Wait.until("the withdrawal", withdrawal::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // 100.00 less 40 leaves 60.00.
        assertEquals("60.00", Wallets.onServer().get("balance").getAsString());
        JsonArray withdrawals = backend.data.getAsJsonArray("withdrawals");
        JsonObject last = withdrawals.get(withdrawals.size() - 1).getAsJsonObject();
        assertEquals("bank_card", last.get("pay_type").getAsString());
        assertEquals(CARD, last.get("pay_account").getAsString());
        // The ID number comes from the card added in setUp, not from anything typed on this
        // screen.
        assertEquals("110101199003071233", last.get("id_card").getAsString());
        assertEquals("40.00", last.get("withdraw_cash").getAsString());
    }

    @Test
    public void aWrongPayPasswordAndAnAmountAboveTheBalanceAreRefused() {
        choose();
        fill("40", "654321");
        // This screen reports a wrong pay password with 支付密码错误.
        Wait.until("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Counted after the refusal, so the earlier request is not taken for one caused by the
        // next tap.
        int served = backend.served.size();
        fill("100.01", "123456");
        Wait.settle();
        // 100.01 is 0.01 above the balance and is stopped on the screen.
        assertEquals("金额不能高于余额", ((EditText) withdrawal.findViewById(R.id.amount)).getError().toString());
        assertFalse(backend.served.subList(served, backend.served.size()).contains("user/withdraw"));
        assertFalse(withdrawal.isFinishing());
        assertEquals("100.00", Wallets.onServer().get("balance").getAsString());
    }

    @Test
    public void withNoCardChosenOrAPartialAmountNothingIsSent() {
        // choose is not called here, so no card has been picked.
        int served = backend.served.size();
        fill(".", "123456");
        // "." is rejected as an amount at once, without waiting.
        assertEquals("金额不能为空或者小余10元", ((EditText) withdrawal.findViewById(R.id.amount)).getError().toString());
        fill("40", "123456");
        Wait.settle();
        // With a valid 40, the missing card is reported by a toast instead of a request.
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.served.subList(served, backend.served.size()).contains("user/withdraw"));
    }

    /** Picks the one card in BankcarListActivity, which hands it back. */
    private void choose() {
        Wallets.tap(withdrawal, R.id.add_bankcard);
        ShadowActivity.IntentForResult pick = shadowOf(withdrawal).getNextStartedActivityForResult();
        // The screen starts the card list with request code 2.
        assertEquals(2, pick.requestCode);
        BankcarListActivity list = Robolectric.buildActivity(BankcarListActivity.class, pick.intent).setup().get();
        RecyclerView cards = list.findViewById(R.id.banklist_rv);
        // The list fills from the server, so the test waits for its single row before clicking it.
        Wait.until("the cards", () -> cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        // Clicking a card sets result code 1 on the list.
        assertEquals(1, shadowOf(list).getResultCode());
        // The list's result intent is passed back by hand, as if the list had closed and returned
        // to the withdrawal screen.
        shadowOf(withdrawal).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private void fill(String amount, String password) {
        ((EditText) withdrawal.findViewById(R.id.amount)).setText(amount);
        ((EditText) withdrawal.findViewById(R.id.password)).setText(password);
        Wallets.tap(withdrawal, R.id.withdrawal_button);
    }
}
