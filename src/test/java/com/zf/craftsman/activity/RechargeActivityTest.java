/*
 * Drives the recharge screen against the stub backend with a logged-in user. An Alipay recharge
 * and a WeChat recharge each leave an order with status "0" and a balance still at "0.00". A
 * membership fee paid from the balance is refused while the balance falls short, and is deducted
 * once only the service fee is selected. The last test builds the reply Intent for a cancelled
 * WeChat payment, checks that the app declares the activity that receives it, and checks that this
 * activity shows the cancellation and closes. lastOrder reads the newest order the server stored.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zf.comlib.Cache;
import com.zf.comlib.entity.User;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;
import com.zf.craftsman.Wallets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class RechargeActivityTest {
    private Backend backend;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        user = Accounts.logIn("secret1");
    }

    @Test
    public void aRechargeThroughAlipayIsOrderedOnTheServerAndEndsUnpaid() {
        // Wallets.fromWallet supplies the Intent for the wallet's recharge row, so the screen
        // opens as it would from the wallet.
        Intent intent = Wallets.fromWallet(R.id.wallet_recharge);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        assertEquals("充值", ((TextView) recharge.findViewById(R.id.title_tx)).getText().toString());
        ((EditText) recharge.findViewById(R.id.money)).setText("50");
        Wallets.tap(recharge, R.id.email_sign_in_button);

        // The test waits for the toast of the cancelled Alipay payment before it reads the order
        // the server stored.
        Wait.until("Alipay's answer", () -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = lastOrder();
        assertEquals(user.getUid(), order.get("uid").getAsString());
        assertEquals("alipayjs", order.get("pay_type").getAsString());
        assertEquals("2", order.get("pay_mode").getAsString());
        // The typed amount "50" is stored with two decimals, as "50.00". In the same way, "30.5"
        // becomes "30.50" in the next test.
        assertEquals("50.00", order.get("pay_money").getAsString());
        assertEquals("0", order.get("status").getAsString());
        assertEquals("0.00", Wallets.onServer().get("balance").getAsString());
    }

    @Test
    public void aRechargeThroughWeChatIsOrderedButWithNoWeChatAppTheScreenSaysItFailed() {
        // Here the screen is opened directly with the extra "type" set to 2, and the WeChat row is
        // tapped before submitting.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("type", 2)).setup().get();
        ((EditText) recharge.findViewById(R.id.money)).setText("30.5");
        Wallets.tap(recharge, R.id.layout_wx);
        Wallets.tap(recharge, R.id.email_sign_in_button);

        Wait.until("the order", () -> "调用微信支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = lastOrder();
        assertEquals("wecpay", order.get("pay_type").getAsString());
        assertEquals("30.50", order.get("pay_money").getAsString());
        assertEquals("0", order.get("status").getAsString());
        assertEquals("0.00", Wallets.onServer().get("balance").getAsString());
        // The failed WeChat call leaves the screen open rather than finishing it.
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void membershipPaidFromTheBalanceTakesTheFeeOffOnTheServerWhenTheBalanceCoversIt() {
        // The server's account gets identity "2" and a balance of 1200.00. The cached User gets
        // the same identity through setIndentity, so both sides agree.
        Wallets.onServer().addProperty("indentity", "2");
        Wallets.onServer().addProperty("balance", "1200.00");
        user.setIndentity("2");
        RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("type", 1)).setup().get();
        TextView amount = pay.findViewById(R.id.amount);
        // With both fees selected, the amount reads 1500.0, which 1200.00 cannot cover, so the
        // first payment is refused. Tapping the margin row leaves only the 500.0 service fee, and
        // the second payment leaves 1200.00 - 500.00 = 700.00.
        Wait.until("the fees", () -> "1500.0".equals(amount.getText().toString()));
        Wallets.tap(pay, R.id.layout_balance);
        Wallets.tap(pay, R.id.email_sign_in_button);
        Wait.until("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1200.00", Wallets.onServer().get("balance").getAsString());

        Wallets.tap(pay, R.id.margin); // the service fee alone
        assertEquals("500.0", amount.getText().toString());
        Wallets.tap(pay, R.id.email_sign_in_button);
        Wait.until("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
        JsonObject onServer = Wallets.onServer();
        assertEquals("700.00", onServer.get("balance").getAsString());
        assertEquals("1", onServer.get("is_joined").getAsString());
        // With only the service fee paid, the server sets "is_joined" to "1" and adds no
        // "is_quality".
        assertFalse(onServer.has("is_quality"));
    }

    @Test
    public void weChatsPayResultLandsInWXPayEntryActivityAndSaysItWasNotPaid() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The reply names the activity by class name inside the app's wxapi package, and
        // resolveActivity confirms that the manifest declares it.
        Intent reply = new Intent().setClassName(app, app + ".wxapi.WXPayEntryActivity");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(reply, 0));
        // A PayResp carrying ERR_USER_CANCEL is written into a Bundle by toBundle and sent as
        // extras. The other extras match the ones weChatReply in RegisterActivityTest adds for a
        // reply from the WeChat app.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        reply.putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));

        // The class is loaded by name, so the cast to an Activity subclass cannot be checked by
        // the compiler.
        @SuppressWarnings("unchecked")
        Activity entry = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(app + ".wxapi.WXPayEntryActivity"), reply).setup().get();
        assertEquals("已取消支付！", ((TextView) entry.findViewById(R.id.pay_info)).getText().toString());
        assertTrue(entry.isFinishing());
    }

    /**
     * This needs at least one stored order. An empty "orders" array makes get(-1) throw, and a
     * missing one leaves orders null.
     */
    private JsonObject lastOrder() {
        JsonArray orders = backend.data.getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }
}
