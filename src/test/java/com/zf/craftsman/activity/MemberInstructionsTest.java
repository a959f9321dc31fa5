/*
 * Checks the membership screen for an account of identity "5". It shows the bond and service fee
 * from the server as unpaid, and its pay button opens the recharge screen with the summed amount.
 * Paying through the preset method ends with a cancelled answer, yet leaves an unpaid order on the
 * backend and sets no membership flags. The backend and cache are set up inside the test, and
 * nothing is restored after it.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;
import com.zf.craftsman.Wallets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MemberInstructionsTest {
    @Test
    public void membershipOpensTheRechargeScreenWithTheFeesOfTheIdentityAndOrdersThemUnpaid() throws Exception {
        Backend backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        // The identity is set both on the cached user and on the server wallet, so the screen and
        // the server agree on which fees apply.
        Accounts.logIn("secret1").setIndentity("5");
        Wallets.onServer().addProperty("indentity", "5");

        MemberInstructions member = Robolectric.buildActivity(MemberInstructions.class).setup().get();
        TextView bond = member.findViewById(R.id.member_bond);
        // The fees load after the screen opens, so the bond text is awaited before the other texts
        // are read.
        Wait.until("the fees", () -> "保证金200.00元".equals(bond.getText().toString()));
        assertEquals("服务费100.00元", ((TextView) member.findViewById(R.id.member_fee)).getText().toString());
        assertEquals("未支付", ((TextView) member.findViewById(R.id.member_bond_static)).getText().toString());

        Wallets.tap(member, R.id.member_pay);
        Intent next = shadowOf(member).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        TextView amount = pay.findViewById(R.id.amount);
        // The amount is the bond plus the service fee: 200 + 100 gives 300.0.
        Wait.until("the fees", () -> "300.0".equals(amount.getText().toString()));
        assertEquals("会员充值", ((TextView) pay.findViewById(R.id.title_tx)).getText().toString());
        assertEquals("保证金200.00元", ((CheckBox) pay.findViewById(R.id.margin)).getText().toString());

        Wallets.tap(pay, R.id.email_sign_in_button); // through Alipay, the preset choice
        // The payment ends with a cancelled answer, yet the order must already exist on the
        // backend.
        Wait.until("Alipay's answer", () -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray orders = backend.data.getAsJsonArray("orders");
        // The newest order is the last one in the array.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("5", order.get("pay_mode").getAsString());
        assertEquals("3", order.get("joined").getAsString());
        // The money is the same 300 sum, written with two decimals.
        assertEquals("300.00", order.get("pay_money").getAsString());
        // Status "0" marks the order unpaid, matching the cancelled payment.
        assertEquals("0", order.get("status").getAsString());
        // As nothing was paid, the server wallet must not gain either membership flag.
        assertFalse(Wallets.onServer().has("is_quality"));
        assertFalse(Wallets.onServer().has("is_joined"));
    }
}
