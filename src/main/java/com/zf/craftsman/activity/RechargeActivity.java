/*
 * Collects a payment, either a typed top-up amount or membership fees (a bond and a franchise fee
 * fetched from the server), and charges it through WeChat Pay, Alipay or the account balance.
 * onCreate picks the mode from the intent extra, starts the fee lookup and presets the fee
 * checkboxes from the cached user's flags, while every fee toggle rewrites the total through
 * getAmount. The confirm button reads the amount, lets setParams fill the shared fields mMoney,
 * mPayModel and mJoined, then calls wxPay, aliPay or balancePay, which read those fields, so
 * setParams must run first. WeChat orders return to callback, which signs and sends a PayReq;
 * Alipay orders return to aliOrderResultCallback, which runs PayTask on a worker thread and posts
 * its result to mHandler for a status toast.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.AliOrderResult;
import com.zf.comlib.entity.IndResult;
import com.zf.comlib.entity.OrderResult;
import com.zf.comlib.utils.MD5;
import com.zf.craftsman.R;
import com.zf.craftsman.event.ApplyEvent;
import com.zf.craftsman.utils.BusProvider;
import com.zf.craftsman.utils.PayResult;
import com.zf.craftsman.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity serves both modes; mType, read once in onCreate, decides which layout block is
 * shown, which amount is sent and which server endpoint each payment method calls.
 */
public class RechargeActivity extends AppCompatActivity {

    /**
     * Intent extra key read in onCreate; a missing extra falls back to TYPE_RECHARGE.
     */
    public static final String TYPE_DIS = "type";
    /**
     * The callbacks compare mType against the literal 1, which is this value, to choose between
     * their two failure texts.
     */
    public static final int TYPE_MEMBERS = 1;
    public static final int TYPE_RECHARGE = 2;

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.money)
    EditText mMoneyEt;

    @BindView(R.id.margin)
    CheckBox mMarginCb;
    @BindView(R.id.service_price)
    CheckBox mServiceCb;
    @BindView(R.id.margin_static)
    TextView mMarginStaticTx;
    @BindView(R.id.service_static)
    TextView mServiceStaticTx;
    @BindView(R.id.amount)
    TextView mAmountTx;
    @BindView(R.id.wechat_cb)
    CheckBox mWeChatCb;
    @BindView(R.id.alipay_cb)
    CheckBox mAliPayCb;
    @BindView(R.id.blance_cb)
    CheckBox mBalanceCb;

    @BindView(R.id.members_ll)
    LinearLayout mMembersLl;
    @BindView(R.id.recharge_ll)
    LinearLayout mRechargeLl;

    @BindView(R.id.layout_wx)
    LinearLayout mWxLayout;
    @BindView(R.id.layout_alipay)
    LinearLayout mAlipayLayout;
    @BindView(R.id.layout_balance)
    LinearLayout mBalanceLayout;
    @BindView(R.id.email_sign_in_button)
    Button mSure;

    /**
     * Set in onCreate to true when the cached user's identity is "2" or "3".
     */
    boolean mIsIndentity = false;

    /**
     * The what value on messages that carry an Alipay result map from the payment thread to
     * mHandler.
     */
    public static final int SDK_PAY_FLAG = 10;

    /**
     * mMoney, mPayModel and mJoined are written by setParams and read by the three pay methods.
     * Each setParams branch writes only some of them, so a field it skips keeps the value from an
     * earlier tap.
     */
    private String mMoney;
    private String mPayModel;
    private String mJoined;
    private int mType;

    /**
     * Bond and franchise amounts parsed in getExpenses; both stay 0 until that response arrives,
     * so totals shown before then read "0.0".
     */
    float mBood;
    float mFranchise;

    /**
     * Built during activity construction on the main thread, so messages posted from the Alipay
     * worker thread are handled on the main thread, where toasts can be shown.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by PayTask.payV2, which PayResult wraps to
                    // expose its status and result fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功！", Toast.LENGTH_LONG).show();
                        // Only this status closes the screen from here; every other status leaves
                        // a toast with the outcome.
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(RechargeActivity.this, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Toast.makeText(RechargeActivity.this, "订单支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        Toast.makeText(RechargeActivity.this, "重复请求", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(RechargeActivity.this, "用户中途取消", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        Toast.makeText(RechargeActivity.this, "网络连接出错", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        // 支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                        Toast.makeText(RechargeActivity.this, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(RechargeActivity.this, "其它支付错误", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    /**
     * Handles the server's reply to a WeChat order request from wxPay.
     */
    private Callback<String> callback = new Callback<String>() {

        @Override
        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
            // A non-2xx HTTP reply shows the membership failure text when mType is 1 and the
            // recharge failure text otherwise.
            if (!response.isSuccessful()) {
                if (mType == 1) {
                    Toast.makeText(RechargeActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RechargeActivity.this, "充值失败！", Toast.LENGTH_SHORT).show();
                }
            } else {
                String order = response.body();
                // The body comes back as a raw JSON string and is parsed here with Gson; any code
                // other than "1" shows the server's message and stops.
                OrderResult orderResult = new Gson().fromJson(order, OrderResult.class);
                if (!"1".equals(orderResult.getCode())) {
                    Toast.makeText(RechargeActivity.this, orderResult.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // The app id is registered with the WeChat SDK before sendReq so the request
                    // can be dispatched to the WeChat app.
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = orderResult.getData().getAppid();
                    request.partnerId = orderResult.getData().getPartnerid();
                    request.prepayId = orderResult.getData().getPrepay_id();
                    request.packageValue = orderResult.getData().getAboutPackage();
                    request.nonceStr = orderResult.getData().getNonce_str();
                    request.timeStamp = orderResult.getData().getTimestamp();
                    // The signature covers these six fields, not the PayReq fields directly; the
                    // appid entry here is the constant, not the appid returned in the order.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("appid", "YOUR_WECHAT_APP_ID");
                    map.put("partnerid", orderResult.getData().getPartnerid());
                    map.put("prepayid", orderResult.getData().getPrepay_id());
                    map.put("noncestr", orderResult.getData().getNonce_str());
                    map.put("package", orderResult.getData().getAboutPackage());
                    map.put("timestamp", orderResult.getData().getTimestamp());
                    // genAppSign sorts these keys, so the signed string runs appid, noncestr,
                    // package, partnerid, prepayid, timestamp, then the key.
                    request.sign = genAppSign(map, "YOUR_WECHAT_API_KEY");
                    Log.e("pay", "sign : " + genAppSign(map, "YOUR_WECHAT_API_KEY"));
                    if (!msgApi.sendReq(request)) {
                        // The request never reached WeChat (no WeChat app): nothing is paid.
                        Toast.makeText(RechargeActivity.this, "调用微信支付失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Once WeChat accepts the request, the screen posts the membership event and
                    // closes without waiting for the payment outcome.
                    if (mType == 1) {
                        sendEventToMineTab();
                    }
                    finish();
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
            if (mType == 1) {
                Toast.makeText(RechargeActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(RechargeActivity.this, "充值失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Handles the server's reply to an Alipay order request from aliPay; Retrofit has already
     * converted the body to AliOrderResult.
     */
    private Callback<AliOrderResult> aliOrderResultCallback = new Callback<AliOrderResult>() {

        @Override
        public void onResponse(@NonNull Call<AliOrderResult> call, @NonNull Response<AliOrderResult> response) {
            if (!response.isSuccessful()) {
                if (mType == 1) {
                    Toast.makeText(RechargeActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RechargeActivity.this, "充值失败！", Toast.LENGTH_SHORT).show();
                }
            } else {
                AliOrderResult order = response.body();
                if (!"1".equals(order.getCode())) {
                    Toast.makeText(RechargeActivity.this, order.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // The data field is the order string handed unchanged to payV2.
                    final String orderInfo = order.getData();
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the user leaves the Alipay flow, which is why it
                            // runs on its own thread; true asks the SDK to show its loading view.
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());

                            // The result map is handed to mHandler so the status toast is produced
                            // on the main thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                            // The activity is asked to finish from the worker thread right after
                            // the message is posted.
                            finish();
                        }
                    };
                    // 支付在后台线程中进行
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    // The membership event is posted as soon as the payment thread starts, before
                    // any Alipay result exists.
                    if (mType == 1) {
                        sendEventToMineTab();
                    }
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<AliOrderResult> call, @NonNull Throwable t) {
            // Only type 1 gets the membership failure text; type 2 and every other value share the
            // recharge failure text.
            if (mType == 1) {
                Toast.makeText(RechargeActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
            } else if (mType == 2) {
                Toast.makeText(RechargeActivity.this, "充值失败！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(RechargeActivity.this, "充值失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Fetches the membership fees for the cached user's identity. On success both strings are
     * parsed to floats, written into the checkbox labels and the total is recomputed; a failed
     * call is ignored and the amounts stay 0.
     */
    private void getExpenses() {
        Api.getCraftsmanService(this).userExpenses(Cache.getInstance(RechargeActivity.this).getUser().getIndentity()).enqueue(new Callback<IndResult>() {
            @Override
            public void onResponse(Call<IndResult> call, Response<IndResult> response) {
                if (response.isSuccessful()) {
                    IndResult indResult = response.body();
                    if (indResult != null && indResult.getData() != null) {
                        String bood = indResult.getData().getBond();
                        // The bond and franchise strings must parse as floats for the labels and
                        // totals to update.
                        mBood = Float.parseFloat(bood);
                        String franchise = indResult.getData().getFranchise_fee();
                        mFranchise = Float.parseFloat(franchise);
                        mMarginCb.setText(getString(R.string.margin_text, bood));
                        mServiceCb.setText(getString(R.string.service_price_text, franchise));
                        // The checkboxes were already set in onCreate while the amounts were still
                        // 0, so the total has to be refreshed now that real amounts exist.
                        mAmountTx.setText(getAmount(mMarginCb.isChecked(), mServiceCb.isChecked()));
                    }
                }
            }

            @Override
            public void onFailure(Call<IndResult> call, Throwable throwable) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_recharge);
        // Binding must happen before showView and the listeners below, since all of them use the
        // bound views.
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra(TYPE_DIS, TYPE_RECHARGE);
        showView(mType);
        // Reads the cached user again for each comparison; the result only sets mIsIndentity.
        mIsIndentity = "2".equals(Cache.getInstance(RechargeActivity.this).getUser().getIndentity()) || "3".equals(Cache.getInstance(RechargeActivity.this).getUser().getIndentity());
        // Keeps at most two digits after the decimal point of the top-up amount.
        mMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // No dot (-1) or a leading dot (0) skips trimming, so ".123" is left as typed.
                if (posDot <= 0) return;
                // For "12.345" the dot is at 2, 6 - 2 - 1 = 3 decimals, so delete(5, 6) drops the
                // '5' and leaves "12.34". The edit fires this watcher again, and it repeats until
                // two decimals remain.
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
        // Because ButterKnife is already bound, this also runs onCheckedChanged, which unchecks
        // the other two methods and enables the confirm button.
        mAliPayCb.setChecked(true);
        // Asynchronous: the fee labels and total update later, in its callback.
        getExpenses();

        // These listeners are attached before the setChecked calls below so that each state change
        // rewrites the total.
        mMarginCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mAmountTx.setText(getAmount(b, mServiceCb.isChecked()));
            }
        });

        mServiceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mAmountTx.setText(getAmount(mMarginCb.isChecked(), b));
            }
        });

        // An is_quality of "1" marks the bond as paid: its box is unchecked and locked, and the
        // status text and colour change. The same is done for the franchise fee using is_joined.
        boolean isMarginQuality = "1".equals(Cache.getInstance(this).getUser().getIs_quality());
        mMarginCb.setChecked(!isMarginQuality);
        mMarginCb.setClickable(!isMarginQuality);
        mMarginStaticTx.setText(isMarginQuality ? "已支付" : "未支付");
        mMarginStaticTx.setTextColor(isMarginQuality ? getResources().getColor(R.color.color_bg_cc) : getResources().getColor(R.color.darkorange));
        boolean isServiceQuality = "1".equals(Cache.getInstance(this).getUser().getIs_joined());
        mServiceCb.setChecked(!isServiceQuality);
        mServiceCb.setClickable(!isServiceQuality);
        mServiceStaticTx.setText(isServiceQuality ? "已支付" : "未支付");
        mServiceStaticTx.setTextColor(isServiceQuality ? getResources().getColor(R.color.color_bg_cc) : getResources().getColor(R.color.darkorange));
        // setChecked fires the listeners only when the state actually changes, so the total is
        // written once more here regardless.
        mAmountTx.setText(getAmount(mMarginCb.isChecked(), mServiceCb.isChecked()));
    }

    /**
     * Sums the selected fees. With mBood 500 and mFranchise 300: both checked gives "800.0", bond
     * only "500.0", neither "0.0", since String.valueOf always prints the float with a decimal
     * part.
     */
    private String getAmount(boolean marginCheck, boolean serviceCheck) {
        float amount = 0f;
        if (marginCheck && serviceCheck) {
            amount = mBood + mFranchise;
        } else if (!marginCheck && serviceCheck) {
            amount = mFranchise;
        } else if (marginCheck && !serviceCheck) {
            amount = mBood;
        }

        return String.valueOf(amount);
    }

    /**
     * Membership mode shows the fee block and the balance option; recharge mode shows the amount
     * field and hides balance. Any other type leaves the layout as inflated.
     */
    private void showView(int type) {
        if (type == TYPE_MEMBERS) {
            mTitleTx.setText("会员充值");
            mRechargeLl.setVisibility(View.GONE);
            mMembersLl.setVisibility(View.VISIBLE);
            mBalanceLayout.setVisibility(View.VISIBLE);
        } else if (type == TYPE_RECHARGE) {
            mTitleTx.setText("充值");
            mRechargeLl.setVisibility(View.VISIBLE);
            mMembersLl.setVisibility(View.GONE);
            mBalanceLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Checking one method unchecks the other two. Each setChecked(false) re-enters this method
     * with check false, which only refreshes the button, so at most one method stays checked,
     * though none is also possible.
     */
    @OnCheckedChanged({R.id.wechat_cb, R.id.alipay_cb, R.id.blance_cb})
    public void onCheckedChanged(CompoundButton view, boolean check) {
        switch (view.getId()) {
            case R.id.alipay_cb:
                if (check) {
                    mWeChatCb.setChecked(!check);
                    mBalanceCb.setChecked(!check);
                }
                changeSureButton();
                break;
            case R.id.wechat_cb:
                if (check) {
                    mAliPayCb.setChecked(!check);
                    mBalanceCb.setChecked(!check);
                }
                changeSureButton();
                break;
            case R.id.blance_cb:
                if (check) {
                    mAliPayCb.setChecked(!check);
                    mWeChatCb.setChecked(!check);
                }
                changeSureButton();
                break;
            default:
                break;
        }
    }

    /**
     * With no method checked the confirm button is disabled and drawn at half opacity; checking
     * any method restores it.
     */
    private void changeSureButton() {
        if (!mAliPayCb.isChecked() && !mWeChatCb.isChecked() && !mBalanceCb.isChecked()) {
            if (mSure != null) {
                mSure.setEnabled(false);
                mSure.setAlpha((float) 0.5);
            }
        } else {
            mSure.setEnabled(true);
            mSure.setAlpha(1);
        }

    }


    /**
     * Tapping a method row toggles its checkbox; turning it on clears the other two, and each
     * setChecked also runs onCheckedChanged.
     */
    @OnClick({R.id.left_bt, R.id.layout_alipay, R.id.layout_wx, R.id.layout_balance, R.id.email_sign_in_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.layout_wx:
                if (mWeChatCb.isChecked()) {
                    mWeChatCb.setChecked(false);
                } else {
                    mWeChatCb.setChecked(true);
                    mAliPayCb.setChecked(false);
                    mBalanceCb.setChecked(false);
                }
                changeSureButton();
                break;
            case R.id.layout_alipay:
                if (mAliPayCb.isChecked()) {
                    mAliPayCb.setChecked(false);
                } else {
                    mAliPayCb.setChecked(true);
                    mWeChatCb.setChecked(false);
                    mBalanceCb.setChecked(false);
                }
                changeSureButton();
                break;
            case R.id.layout_balance:

                if (mBalanceCb.isChecked()) {
                    mBalanceCb.setChecked(false);
                } else {
                    mBalanceCb.setChecked(true);
                    mAliPayCb.setChecked(false);
                    mWeChatCb.setChecked(false);
                }
                changeSureButton();
                break;
            case R.id.email_sign_in_button:
                // In membership mode the amount is the displayed total, such as "800.0"; in
                // recharge mode it is the typed text.
                String money = "0";
                if (mType == TYPE_MEMBERS) {
                    // A user with both the bond and the franchise marked "1" is told they are
                    // already a member, and no order is sent.
                    if ("1".equals(Cache.getInstance(RechargeActivity.this).getUser().getIs_quality()) && "1".equals(Cache.getInstance(RechargeActivity.this).getUser().getIs_joined())) {
                        Toast.makeText(this, "已经是会员，可以接单投标！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    money = mAmountTx.getText().toString();
                } else if (mType == TYPE_RECHARGE) {
                    money = mMoneyEt.getText().toString();
                }
                // Only recharge mode rejects an empty amount; the membership total is always a
                // formatted number.
                if (TextUtils.isEmpty(money) && mType == TYPE_RECHARGE) {
                    mMoneyEt.setError("充值请输入金额");
                    break;
                }
                String uid = Cache.getInstance(RechargeActivity.this).getUser().getUid();
                String userName = Cache.getInstance(RechargeActivity.this).getUser().getUsername();
                Log.e("hh", "支付--userName--" + userName);
                // setParams runs first because the pay methods send mMoney, mPayModel and mJoined.
                // The balance option is only visible in membership mode.
                if (mWeChatCb.isChecked()) {
                    setParams(money, false);
                    wxPay(uid, userName);
                } else if (mAliPayCb.isChecked()) {
                    setParams(money, false);
                    aliPay(uid, userName);
                } else if (mBalanceCb.isChecked()) {
                    setParams(money, true);
                    balancePay(uid);
                }

                break;
        }
    }


    /**
     * Posts an ApplyEvent carrying 202 on the shared bus for whatever subscribes to it.
     */
    private void sendEventToMineTab() {
        ApplyEvent applyEvent = new ApplyEvent(202);
        BusProvider.getInstance().post(applyEvent);
    }

    /**
     * Recharge mode calls wechatPay; every other mode calls wechatPayType, which also sends
     * mJoined. The remaining arguments are fixed.
     */
    private void wxPay(String uid, String userName) {
        if (mType == TYPE_RECHARGE) {
            Api.getCraftsmanService(this).wechatPay("充值", mMoney, "wecpay", mPayModel, "0", uid, userName, "0").enqueue(callback);
        } else {
            Api.getCraftsmanService(this).wechatPayType("充值", mMoney, "wecpay", mPayModel, "0", uid, userName, "0", mJoined).enqueue(callback);
        }

    }

    /**
     * Same split as wxPay, using pay or payBy with the "alipayjs" channel; both replies go to
     * aliOrderResultCallback.
     */
    private void aliPay(String uid, String userName) {
        if (mType == TYPE_RECHARGE) {
            Api.getCraftsmanService(this).pay("充值", mMoney, "alipayjs", mPayModel, "0", uid, userName, "0").enqueue(aliOrderResultCallback);
        } else {
            Api.getCraftsmanService(this).payBy("充值", mMoney, "alipayjs", mPayModel, "0", uid, userName, "0", mJoined).enqueue(aliOrderResultCallback);
        }

    }

    /**
     * Sends only uid, mMoney and mPayModel. When the body code is "1" it shows the server's
     * message, posts the event and closes; otherwise it shows the message longer and stays open.
     */
    private void balancePay(String uid) {
        Api.getCraftsmanService(this)
                .payByBalance(uid, mMoney, mPayModel).
                enqueue(new Callback<AliOrderResult>() {
                    @Override
                    public void onResponse(Call<AliOrderResult> call, Response<AliOrderResult> response) {
                        if (response != null) {

                            if (!response.isSuccessful()) {
                                Toast.makeText(RechargeActivity.this, "充值失败！", Toast.LENGTH_SHORT).show();
                            } else {
                                // isSuccessful accepts every 2xx status, but only 200 goes on to
                                // read the body; other 2xx replies show nothing.
                                if (response.code() == 200) {
                                    if (response.body() != null&&response.body().getCode().equals("1")) {
                                        Toast.makeText(RechargeActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                        sendEventToMineTab();
                                        finish();
                                    } else {
                                        Toast.makeText(RechargeActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                                    }

                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AliOrderResult> call, Throwable t) {
                        Toast.makeText(RechargeActivity.this, "充值失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Recharge: a non-blank amount sets mMoney and pay model "2"; a blank one leaves both as they
     * were. Membership: bond only gives "5", plus joined "2" when not paying by balance; franchise
     * only gives "6" by balance, or "5" with joined "1"; both give "7" by balance, or "5" with
     * joined "3"; neither changes nothing.
     */
    private void setParams(String money, boolean isByBalance) {
        if (mType == TYPE_RECHARGE) {
            if (!StringUtils.isBlank(money)) {
                mMoney = money;
                mPayModel = "2";
            }
        } else if (mType == TYPE_MEMBERS) {
            if (mMarginCb.isChecked() && !mServiceCb.isChecked()) {
                mMoney = getAmount(true, false);
                mPayModel = "5";
                if (!isByBalance) {
                    mJoined = "2";
                }
            } else if (!mMarginCb.isChecked() && mServiceCb.isChecked()) {
                mMoney = getAmount(false, true);
                if (isByBalance) {
                    mPayModel = "6";
                } else {
                    mPayModel = "5";
                    mJoined = "1";
                }
            } else if (mMarginCb.isChecked() && mServiceCb.isChecked()) {
                mMoney = getAmount(true, true);
                if (isByBalance) {
                    mPayModel = "7";
                } else {
                    mPayModel = "5";
                    mJoined = "3";
                }
            }
        }

    }

    /**
     sign签名生成
     */
    private String genAppSign(Map<String, String> map,String appKey) {
        // A null or empty map returns null. Otherwise the non-empty pairs are joined in sorted key
        // order, the key is appended and the result is MD5-hashed and uppercased: {b=2, a=1} with
        // key K hashes "a=1&b=2&key=K".
        if (map == null || map.isEmpty()) {
            return null;
        }
        Set<String> keySet = map.keySet();
        List<String> keyList = new ArrayList<>();
        keyList.addAll(keySet);
        // Natural String order is case-sensitive; every key used here is lowercase.
        Collections.sort(keyList);
        StringBuilder stringA = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = map.get(key);
            // Entries with a null or empty value are dropped, key included, so they do not count
            // toward the signature.
            if (!TextUtils.isEmpty(value)) {
                stringA.append(key);
                stringA.append('=');
                stringA.append(value);
                stringA.append('&');
            }
        }
        stringA.append("key=");
        stringA.append(appKey);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String result = MD5.getMessageDigest(stringA.toString().getBytes()).toUpperCase();
        return result;
    }

}
