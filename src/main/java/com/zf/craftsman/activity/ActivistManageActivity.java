/*
 * Menu screen that leads to the complaint and termination screens. onCreate inflates the layout
 * and binds views with ButterKnife. A single click handler then maps the back button and the two
 * rows to their actions.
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

public class ActivistManageActivity extends AppCompatActivity {

    @BindView(R.id.complaints_item_ll)
    TextView mComplaintsLl;
    @BindView(R.id.termination_item_ll)
    TextView mTermination;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_activist_manage);
        // Must run after setContentView, because the bound views are looked up in the layout set
        // there.
        ButterKnife.bind(this);
    }


    /**
     * One handler serves all three ids; the back button behaves like the system back key, and each
     * row starts its own activity without extras.
     */
    @OnClick({R.id.left_bt, R.id.complaints_item_ll, R.id.termination_item_ll})
    public void onclick(View actionView) {
        switch (actionView.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.complaints_item_ll:
                Intent intent = new Intent(this, ComplaintsActivity.class);
                startActivity(intent);
                break;
            case R.id.termination_item_ll:
                Intent intent1 = new Intent(this, TerminationActivity.class);
                startActivity(intent1);
                break;
        }
    }

}
