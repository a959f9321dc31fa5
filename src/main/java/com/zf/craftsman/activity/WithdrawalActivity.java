/*
 * Submits an Alipay withdrawal using an account, real name, amount and password typed by the user.
 * onCreate enables the withdraw button only when DateUtil.isWithdrawalDay("3") returns true, and
 * it shows the cached user's balance. A click first runs verifyParam, which returns 0 only if
 * every check passes. Only then is a withdraw request sent with the MD5 of the password, via
 * StringUtils.md5, together with the cached user's uid and username. A reply with code "1" closes
 * the screen, and any other outcome shows a failure toast.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.Result;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalActivity extends AppCompatActivity {

    @BindView(R.id.ali_account)
    EditText mAliAccount; //支付宝账号
    @BindView(R.id.real_name)
    EditText mRealName; //真实姓名
    @BindView(R.id.balance)
    TextView mBalance;//余额
    @BindView(R.id.withdraw_text)
    TextView mWithdrawTx;
    @BindView(R.id.tips)
    TextView mWithdrawTipsTx;
    @BindView(R.id.amount)
    EditText mAmountEt;
    @BindView(R.id.password)
    EditText mPasswordEt;
    @BindView(R.id.withdraw_button)
    LinearLayout mWithdraw;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_withdrawal);
        ButterKnife.bind(this);
        // Binding happens first, and Android's setOnClickListener marks a view clickable. Calling
        // setClickable(false) after binding is what keeps the button disabled on other days.
        if (DateUtil.isWithdrawalDay("3")) {
            mWithdraw.setBackgroundResource(R.drawable.login_button_login);
            mWithdraw.setClickable(true);
        } else {
            mWithdraw.setBackgroundResource(R.drawable.login_button_withdrawal_false_shape);
            mWithdraw.setClickable(false);
        }
        // Shows the cached balance string as stored, through the withdrawal_text_balance_hide
        // format resource.
        mBalance.setText(getString(R.string.withdrawal_text_balance_hide, Cache.getInstance(this).getUser().getBalance()));
    }

    @OnClick({R.id.withdraw_button, R.id.left_bt})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;

            case R.id.withdraw_button:
                if (verifyParam() == 0) {
                    // The last argument sent is the phone if it is non-empty and the uid
                    // otherwise.
                    String phone = Cache.getInstance(this).getUser().getPhone();
                    String uid = Cache.getInstance(this).getUser().getUid();
                    // The literal "alipayjs" and "0" arguments are fixed for this screen. The
                    // debit-card screen passes "bank_card" and the card id in those positions.
                    Api.getCraftsmanService(this).withdraw(uid, StringUtils.md5(mPasswordEt.getText().toString()),
                            Cache.getInstance(this).getUser().getUsername(),
                            mRealName.getText().toString(), mAliAccount.getText().toString(),
                            "alipayjs",
                            mAmountEt.getText().toString(),
                            "0", !TextUtils.isEmpty(phone) ? phone : uid).enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            // The HTTP error, a non-"1" code and onFailure all show the same
                            // toast, and the screen stays open in each case.
                            if (!response.isSuccessful()) {
                                Toast.makeText(WithdrawalActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                            } else {
                                if (response.body() != null && "1".equals(response.body().getCode())) {
                                    Toast.makeText(WithdrawalActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(WithdrawalActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            Toast.makeText(WithdrawalActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Returns 0 when all checks pass. Otherwise it returns 3 for an empty account, 4 for an empty
     * name, 5 for an amount above the balance, 1 for a missing or too-small amount, or 2 for an
     * empty password. The checks are nested, so only the first failing field gets an error.
     */
    private int verifyParam() {

        int flag = 0;
        String account = mAliAccount.getText() == null ? "" : mAliAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            flag = 3;
            mAliAccount.setError("请输入正确的支付宝帐号");
        } else {
            String name = mRealName.getText() == null ? "" : mRealName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                flag = 4;
                mRealName.setError("请输入正确的真实姓名");
            } else {
                String amountStr = mAmountEt.getText() == null ? "" : mAmountEt.getText().toString();
                // an empty amount is rejected below instead of failing to parse
                float amount = 0f;
                try {
                    amount = TextUtils.isEmpty(amountStr) ? 0f : Float.parseFloat(amountStr);
                } catch (NumberFormatException e) {
                    amountStr = ""; // and so is a partial one (".")
                }
                float balance = 0f; // a missing or unreadable balance counts as none, as the wallet shows it
                try {
                    balance = Float.parseFloat(Cache.getInstance(this).getUser().getBalance());
                } catch (NullPointerException | NumberFormatException e) {
                }
                // This check runs before the minimum-amount check. With no readable balance (0),
                // any positive amount stops here with flag 5.
                if (amount > balance) {
                    flag = 5;
                    mAmountEt.setError("金额不能高于余额");
                    return flag;
                }
                // The minimum of 10 applies only when the amount is also below the balance. For
                // example, balance 50 and amount 5 gives flag 1. Balance 8 and amount 8 passes,
                // because 8 < 8 is false, which lets a balance under 10 be withdrawn in full.
                if (TextUtils.isEmpty(amountStr) || (amount < 10f && amount < balance)) {
                    flag = 1;
                    mAmountEt.setError("金额不能为空或者小余10元");
                } else {
                    String pwd = mPasswordEt.getText() == null ? "" : mPasswordEt.getText().toString();
                    if (TextUtils.isEmpty(pwd)) {
                        flag = 2;
                        mPasswordEt.setError("密码不能为空");
                    }
                }
            }
        }
        return flag;
    }
}
