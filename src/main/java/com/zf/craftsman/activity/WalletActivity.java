/*
 * Shows the cached user's wallet balance and opens the recharge, Alipay withdrawal, bank-card
 * withdrawal and transaction-detail screens. Each onResume requests login info for the cached
 * user's uid. When the reply has code "1", it copies the returned balance into the cached User and
 * displays it. The activity registers on the Otto bus in onCreate and unregisters in onDestroy,
 * and between the two an ApplyEvent with EVENT_BALANCE_PALY closes it.
 */
package com.zf.craftsman.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.LoginResult;
import com.zf.comlib.entity.User;
import com.zf.craftsman.R;
import com.zf.craftsman.event.ApplyEvent;
import com.zf.craftsman.utils.BusProvider;
import com.zf.craftsman.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends AppCompatActivity {

    /**
     * Holds only the most recently shown dialog. A hide request cancels that one.
     */
    ProgressDialog progressDialog;

    @BindView(R.id.wallet_recharge)
    TextView mRecharge;//充值

    @BindView(R.id.wallet_withdrawal_alipay)
    TextView mWithdrawalAlipay;//支付宝提现

    @BindView(R.id.wallet_withdrawal_bank)
    TextView mWithdrawalBankk;//银行卡提现

    @BindView(R.id.wallet_detail)
    TextView mDetail;//交易明细

    @BindView(R.id.balance)
    TextView mBalance;

    /**
     * show=true opens a new indeterminate dialog that the user cannot cancel. show=false cancels
     * the current dialog only if one exists and is still showing.
     */
    private void showProgress(boolean show) {
        if (show) {
            progressDialog = ProgressDialog.show(this, "登录中...", "请等待...", true, false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_wallet);
        // Registration here pairs with the unregister in onDestroy, so handleEvent can fire at any
        // time while the activity exists, even when it is paused.
        BusProvider.getInstance().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume updates the balance after the user returns from the recharge
        // or withdrawal screens.
        reUserInfo();
    }

    private void reUserInfo() {
        showProgress(true);
        // Uses the uid of the User held by Cache, so a user must already be cached before this
        // screen opens.
        Api.getCraftsmanService(this).loginInfo(Cache.getInstance(this).getUser().getUid()).enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                showProgress(false);
                // After this toast execution continues rather than returning. Retrofit's body() is
                // null for unsuccessful responses, so the update block below is then skipped.
                if (!response.isSuccessful()) {
                    Toast.makeText(WalletActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                }
                LoginResult loginResult = response.body();
                // Only code "1" counts as success. The first entry of the returned data list
                // supplies the balance.
                if (loginResult != null && "1".equals(loginResult.getCode())) {
                    User user = loginResult.getData().get(0);
                    Log.e("hh", "余额---" + Cache.getInstance(WalletActivity.this).getUser().getBalance());
                    // Writes the fresh balance into the shared cached User. The withdrawal screens
                    // read their balance from that same object.
                    Cache.getInstance(WalletActivity.this).getUser().setBalance(user.getBalance());

                    // If the cached balance is null or not a number, the parse throws and 0 is
                    // shown instead.
                    float number = 0.00f;
                    try {
                        number = Float.parseFloat(Cache.getInstance(WalletActivity.this).getUser().getBalance());
                    } catch (Exception e) {

                    }
                    mBalance.setText(StringUtils.formatTwo(number));
                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                // A network failure only closes the dialog, so the previously shown balance stays
                // on screen.
                showProgress(false);
            }
        });
    }

    /**
     * One handler serves every button, dispatching on the view id. The recharge screen receives
     * the extra "type" with value 2.
     */
    @OnClick({R.id.wallet_recharge, R.id.wallet_withdrawal_alipay, R.id.wallet_withdrawal_bank, R.id.wallet_detail, R.id.left_bt})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.wallet_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.wallet_withdrawal_alipay:
                startActivity(new Intent(this, WithdrawalActivity.class));
                break;
            case R.id.wallet_withdrawal_bank:
                startActivity(new Intent(this, WithdrawalDebitCardActivity.class));
                break;
            case R.id.wallet_detail:
                startActivity(new Intent(this, TradingActivity.class));
                break;
        }
    }

    @Subscribe
    public void handleEvent(ApplyEvent event) {
        if (event.getEventId() == ApplyEvent.EVENT_BALANCE_PALY) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
