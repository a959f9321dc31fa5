/*
 * The wallet paths of the replacement backend (see Backend): balance, payment orders, membership
 * paid from the balance, withdrawals, bank cards and the history of what was paid. Each answer is
 * computed from the server's state and the request. No path here marks an order paid: an Alipay or
 * WeChat order stays unpaid, as no payment company answers this server.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(Backend b) {
        // The user as the server holds him, balance included.
        b.route("user/getUserInfo", r -> ok("获取成功", Routes.list(Routes.account(b, r))));

        // Membership fees of an identity (data "expenses").
        b.route("user/expenses", r -> {
            JsonElement fees = b.data.getAsJsonObject("expenses").get(r.need("indentity"));
            return fees == null ? fail("0", "请认证为筑凤工匠") : ok("获取成功", fees);
        });

        // Payment orders: kept unpaid (status "0") and handed back for the payment company's SDK.
        b.route("pay/ali_order_paramFn", r -> {
            JsonObject order = order(b, r);
            return ok("下单成功", "out_trade_no=" + order.get("order_no").getAsString() + "&subject="
                    + order.get("order_name").getAsString() + "&total_amount=" + order.get("pay_money").getAsString());
        });
        b.route("pay/wechat_order_business_param", r -> {
            JsonObject order = order(b, r);
            JsonObject wechat = b.data.getAsJsonObject("wechat_pay");
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("appid", wechat.get("appid").getAsString());
            pay.put("partnerid", wechat.get("partnerid").getAsString());
            pay.put("prepay_id", "wx" + order.get("order_no").getAsString());
            pay.put("package", "Sign=WXPay");
            pay.put("nonce_str", md5(order.get("order_no").getAsString()).substring(0, 16));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return ok("下单成功", pay);
        });

        // Membership paid from the balance: pay_mode 5 the bond, 6 the service fee, 7 both.
        b.route("pay/payForWarranty", r -> {
            JsonObject user = Routes.account(b, r);
            String mode = r.need("pay_mode");
            boolean bond = "5".equals(mode) || "7".equals(mode);
            boolean fee = "6".equals(mode) || "7".equals(mode);
            if (!bond && !fee) return fail("0", "支付方式错误");
            BigDecimal due = due(b, user, bond, fee);
            if (due.compareTo(amount(r.need("pay_money"))) != 0) return fail("0", "支付金额不符");
            BigDecimal left = amount(user.get("balance").getAsString()).subtract(due);
            if (left.signum() < 0) return fail("0", "余额不足");
            user.addProperty("balance", left.toPlainString());
            if (bond) user.addProperty("is_quality", "1");
            if (fee) user.addProperty("is_joined", "1");
            record(b, user, bond && fee ? "保证金和服务费" : bond ? "保证金" : "服务费", due);
            return ok("支付成功", null);
        });

        // Withdrawal to Alipay or to one of the user's cards: md5 of the sent code must be his pay
        // password, the amount at most his balance; it is taken off and the withdrawal kept.
        b.route("user/withdraw", r -> {
            JsonObject user = Routes.account(b, r);
            JsonElement secCode = user.get("sec_code");
            if (secCode == null || secCode.getAsString().isEmpty()) return fail("0", "请先设置支付密码");
            if (!md5(r.need("sec_code")).equals(secCode.getAsString())) return fail("0", "支付密码错误");
            String payType = r.need("pay_type");
            if ("bank_card".equals(payType) && card(b, user, r.need("pay_account")) == null) {
                return fail("0", "银行卡不存在");
            } else if (!"bank_card".equals(payType) && !"alipayjs".equals(payType)) {
                return fail("0", "提现方式错误");
            }
            BigDecimal cash = amount(r.need("withdraw_cash"));
            if (cash.signum() <= 0) return fail("0", "提现金额错误");
            BigDecimal left = amount(user.get("balance").getAsString()).subtract(cash);
            if (left.signum() < 0) return fail("0", "余额不足");
            user.addProperty("balance", left.toPlainString());
            JsonObject withdrawal = new JsonObject();
            for (String field : new String[]{"uid", "pay_type", "pay_account", "pay_username", "id_card", "phone"}) {
                withdrawal.addProperty(field, r.get(field));
            }
            withdrawal.addProperty("withdraw_cash", cash.toPlainString());
            withdrawal.addProperty("status", "0");
            Routes.array(b, "withdrawals").add(withdrawal);
            record(b, user, "提现", cash);
            return ok("提现申请已提交", null);
        });

        // Bank cards: the user's own, and one more unless he has it already.
        b.route("user/banklist", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            List<JsonElement> cards = new ArrayList<>();
            for (JsonElement e : Routes.array(b, "bankcards")) {
                if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) cards.add(e);
            }
            return ok("获取成功", cards);
        });
        b.route("user/add_bankinfo", r -> {
            JsonObject user = Routes.account(b, r);
            if (card(b, user, r.need("card_num")) != null) return fail("0", "该银行卡已添加");
            JsonObject card = new JsonObject();
            for (String field : new String[]{"uid", "real_name", "card_id", "bank_name", "card_num", "bank_phone"}) {
                card.addProperty(field, r.need(field));
            }
            Routes.array(b, "bankcards").add(card);
            return ok("添加成功", null);
        });

        // History: what was paid from and taken off the balance, newest first, a page at a time.
        b.route("user/pay_detail", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            List<JsonElement> details = new ArrayList<>();
            for (JsonElement e : Routes.array(b, "pay_details")) {
                if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) details.add(0, e);
            }
            return ok("获取成功", Routes.page(details, r));
        });
    }

    /** A new unpaid order for a recharge (pay_mode 2) or membership (pay_mode 5 with joined 1 fee, 2 bond, 3 both). */
    private static JsonObject order(Backend b, Backend.Request r) {
        JsonObject user = Routes.account(b, r);
        BigDecimal money = amount(r.need("pay_money"));
        String mode = r.need("pay_mode");
        if ("5".equals(mode)) {
            String joined = r.need("joined");
            BigDecimal due = due(b, user, "2".equals(joined) || "3".equals(joined), "1".equals(joined) || "3".equals(joined));
            if (due.compareTo(money) != 0) throw new Backend.Refusal("0", "支付金额不符");
        } else if (!"2".equals(mode) || money.signum() <= 0) {
            throw new Backend.Refusal("0", "支付金额错误");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_no", String.valueOf(b.nextId()));
        for (String field : new String[]{"uid", "order_name", "pay_type", "pay_mode", "joined"}) {
            order.addProperty(field, r.get(field));
        }
        order.addProperty("pay_money", money.toPlainString());
        order.addProperty("status", "0");
        Routes.array(b, "orders").add(order);
        return order;
    }

    /** What the user's identity owes for the bond and/or the service fee. */
    private static BigDecimal due(Backend b, JsonObject user, boolean bond, boolean fee) {
        JsonElement fees = b.data.getAsJsonObject("expenses").get(user.get("indentity").getAsString());
        if (fees == null || !(bond || fee)) throw new Backend.Refusal("0", "请认证为筑凤工匠");
        BigDecimal due = BigDecimal.ZERO;
        if (bond) due = due.add(amount(fees.getAsJsonObject().get("bond").getAsString()));
        if (fee) due = due.add(amount(fees.getAsJsonObject().get("franchise_fee").getAsString()));
        return due;
    }

    private static JsonObject card(Backend b, JsonObject user, String cardNum) {
        for (JsonElement e : Routes.array(b, "bankcards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("uid").equals(user.get("uid")) && card.get("card_num").getAsString().equals(cardNum)) return card;
        }
        return null;
    }

    /** One line of the user's history, with the balance after it. */
    private static void record(Backend b, JsonObject user, String type, BigDecimal cash) {
        JsonObject detail = new JsonObject();
        detail.addProperty("uid", user.get("uid").getAsString());
        detail.addProperty("obj_type", type);
        detail.addProperty("fina_time", String.valueOf(System.currentTimeMillis() / 1000));
        detail.addProperty("fina_cash", cash.toPlainString());
        detail.addProperty("user_balance", user.get("balance").getAsString());
        Routes.array(b, "pay_details").add(detail);
    }

    /** An amount of money with two decimals; anything else is refused. */
    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Backend.Refusal("0", "金额错误");
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
