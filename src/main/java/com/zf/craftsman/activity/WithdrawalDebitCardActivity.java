/*
 * Submits a withdrawal to a bank card that the user picks from BankcarListActivity, using a typed
 * amount and password. The withdrawal button is enabled only when DateUtil.isWithdrawalDay("3")
 * returns true. A selected card arrives through onActivityResult and is kept in mBankEntity. A
 * click first runs verifyParam, then requires a password of at least 6 characters and a chosen
 * card. Only then does it send the withdraw request with the card's name, number, id and phone and
 * the MD5 of the password. Code "1" closes the screen, and otherwise the server's message is shown
 * if it is not blank.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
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
import com.zf.comlib.entity.BankResult;
import com.zf.comlib.entity.Result;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalDebitCardActivity extends AppCompatActivity {
    /**
     * The request code passed to startActivityForResult when opening the card list.
     */
    public final static int BANKLIST_REQUEST_CODE = 2;

    @BindView(R.id.card_num)
    TextView mCardNum;
    @BindView(R.id.amount)
    EditText mAmountEt;
    @BindView(R.id.password)
    EditText mPasswordEt;
    @BindView(R.id.withdrawal_button)
    LinearLayout mWithdrawal;
    @BindView(R.id.balance)
    TextView mBalance;

    /**
     * Stays null until a card is chosen. The withdrawal click refuses to proceed while it is null.
     */
    BankResult.BankEntity mBankEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_debit_card_withdrawal);
        ButterKnife.bind(this);
        // setClickable runs after ButterKnife.bind because setOnClickListener makes a view
        // clickable, so disabling the button earlier would be undone.
        if (DateUtil.isWithdrawalDay("3")) {
            mWithdrawal.setBackgroundResource(R.drawable.login_button_login);
            mWithdrawal.setClickable(true);
        } else {
            mWithdrawal.setBackgroundResource(R.drawable.login_button_withdrawal_false_shape);
            mWithdrawal.setClickable(false);
        }

        mBalance.setText(getResources().getString(R.string.withdrawal_text_balance_hide, Cache.getInstance(this).getUser().getBalance()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, not the request code. The chosen card is read from the
        // Serializable extra "bankInfo", and its card number is displayed.
        if (resultCode == BankcarListActivity.BANKLIST_RESULT_CODE) {
            mBankEntity = (BankResult.BankEntity) data.getSerializableExtra("bankInfo");
            if (mBankEntity != null) {
                mCardNum.setText(mBankEntity.getCard_num());
            }
        }
    }


    @OnClick({R.id.add_bankcard, R.id.withdrawal_button, R.id.left_bt})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.add_bankcard:
                // Opens the card list and waits for a result, which arrives in onActivityResult.
                startActivityForResult(new Intent(this, BankcarListActivity.class), BANKLIST_REQUEST_CODE);
                break;
            case R.id.withdrawal_button:
                if (verifyParam() == 0) {
                    // This length rule is checked only after verifyParam has rejected an empty
                    // password. A 5-character password therefore passes verifyParam but stops
                    // here.
                    if (mPasswordEt.getText().toString().length() < 6) {
                        Toast.makeText(this, "密码不能少于6位数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mBankEntity == null) {
                        Toast.makeText(this, "请选择银行卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Api.getCraftsmanService(this)
                            .withdraw(Cache.getInstance(this).getUser().getUid(),
                                    StringUtils.md5(mPasswordEt.getText().toString()),
                                    Cache.getInstance(this).getUser().getUsername(),
                                    mBankEntity.getReal_name(), mBankEntity.getCard_num(),
                                    "bank_card",
                                    mAmountEt.getText().toString(),
                                    mBankEntity.getCard_id(), mBankEntity.getBank_phone()).enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            if (!response.isSuccessful()) {
                                Toast.makeText(WithdrawalDebitCardActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                            } else {
                                if (response.body() != null && "1".equals(response.body().getCode())) {
                                    Toast.makeText(WithdrawalDebitCardActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    // A non-blank server message is preferred over the generic
                                    // failure text.
                                    if (response.body() != null && !StringUtils.isBlank(response.body().getMsg())) {
                                        Toast.makeText(WithdrawalDebitCardActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(WithdrawalDebitCardActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            Toast.makeText(WithdrawalDebitCardActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Returns 0 when all checks pass. Otherwise it returns 5 for an amount above the balance, 1
     * for an empty, unparseable or too-small amount, or 2 for an empty password. The error is set
     * on the first failing field only.
     */
    private int verifyParam() {

        int flag = 0;
        String amountStr = mAmountEt.getText() == null ? "" : mAmountEt.getText().toString();
        // an empty amount is rejected below instead of failing to parse
        float amount = 0f;
        try {
            // An amount of "." makes parseFloat throw, so amountStr is blanked and the amount is
            // later rejected with flag 1.
            amount = TextUtils.isEmpty(amountStr) ? 0f : Float.parseFloat(amountStr);
        } catch (NumberFormatException e) {
            amountStr = ""; // and so is a partial one (".")
        }
        float balance = 0f; // a missing or unreadable balance counts as none, as the wallet shows it
        try {
            balance = Float.parseFloat(Cache.getInstance(this).getUser().getBalance());
        } catch (NullPointerException | NumberFormatException e) {
        }
        // The cached balance is not refreshed here. It is the value last stored, for example by
        // the wallet screen's refresh.
        if (amount > balance) {
            flag = 5;
            mAmountEt.setError("金额不能高于余额");
            return flag;
        }
        // Amounts under 10 pass only when they equal the balance. For example, balance 6 and
        // amount 6 passes, while balance 20 and amount 6 gives flag 1.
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


        return flag;
    }
}
