/*
 * Explains membership: a member pays a refundable deposit and a service fee before bidding. The
 * amounts for the user's identity come from the server, and the pay button opens RechargeActivity
 * in member mode. TaskDetailsActivity opens it with PAY_OLD_AGE_SECURITY when a bid was refused
 * because the deposit is unpaid, which adds a notice on top.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.IndResult;
import com.zf.comlib.entity.User;
import com.zf.craftsman.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员说明
 */
public class MemberInstructions extends AppCompatActivity implements View.OnClickListener {

    TextView mBondTx;
    TextView mFeeTx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_member_instructions);
        mBondTx = findViewById(R.id.member_bond);
        mFeeTx = findViewById(R.id.member_fee);
        findViewById(R.id.left_bt).setOnClickListener(this);
        findViewById(R.id.member_pay).setOnClickListener(this);
        boolean mustPay = getIntent().getIntExtra(TaskDetailsActivity.PAY_OLD_AGE_SECURITY, 0)
                == TaskDetailsActivity.PAY_OLD_AGE_SECURITY_CODE;
        findViewById(R.id.member_notice).setVisibility(mustPay ? View.VISIBLE : View.GONE);
        User user = Cache.getInstance(this).getUser();
        ((TextView) findViewById(R.id.member_bond_static)).setText("1".equals(user.getIs_quality()) ? "已支付" : "未支付");
        ((TextView) findViewById(R.id.member_fee_static)).setText("1".equals(user.getIs_joined()) ? "已支付" : "未支付");
        getExpenses(user.getIndentity());
    }

    /**
     * 获取当前身份的保证金和服务费
     */
    private void getExpenses(String identity) {
        Api.getCraftsmanService(this).userExpenses(identity).enqueue(new Callback<IndResult>() {
            @Override
            public void onResponse(Call<IndResult> call, Response<IndResult> response) {
                IndResult result = response.isSuccessful() ? response.body() : null;
                if (result != null && result.getData() != null) {
                    mBondTx.setText(getString(R.string.margin_text, result.getData().getBond()));
                    mFeeTx.setText(getString(R.string.service_price_text, result.getData().getFranchise_fee()));
                }
            }

            @Override
            public void onFailure(Call<IndResult> call, Throwable t) {
                // The layout keeps its placeholders.
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.member_pay:
                startActivity(new Intent(this, RechargeActivity.class)
                        .putExtra(RechargeActivity.TYPE_DIS, RechargeActivity.TYPE_MEMBERS));
                finish();
                break;
        }
    }
}
