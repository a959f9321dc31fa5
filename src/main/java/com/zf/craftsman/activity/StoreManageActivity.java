/*
 * Shows the store management screen with two text rows and a back button. One click handler opens
 * ProductCompleteActivity from the completed row and ProductBuildingActivity from the ongoing row,
 * and hands the back button to onBackPressed.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.craftsman.R;

/**
 * @describe 功能: 商品管理
 */

public class StoreManageActivity extends AppCompatActivity {
    @BindView(R.id.product_complete_itme_Tx)
    TextView mCompleteTx;
    @BindView(R.id.product_ongoing_itme_Tx)
    TextView mOngoingTx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_store_manage);
        // Binding fills the two row fields from the inflated layout. Nothing else reads them,
        // because clicks are routed by view id.
        ButterKnife.bind(this);

    }

    @OnClick({ R.id.product_complete_itme_Tx, R.id.product_ongoing_itme_Tx, R.id.left_bt })
    public void onclick(View view) {
        // Only ids listed in the @OnClick set reach this switch, so it needs no default branch.
        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.product_complete_itme_Tx:
                Intent intent = new Intent(this, ProductCompleteActivity.class);
                startActivity(intent);
                break;
            case R.id.product_ongoing_itme_Tx:
                Intent intent1 = new Intent(this, ProductBuildingActivity.class);
                startActivity(intent1);
                break;

        }
    }

}
