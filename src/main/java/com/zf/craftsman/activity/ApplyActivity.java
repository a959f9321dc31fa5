/*
 * Lets the user choose one of five applicant categories, then opens ApplyDetailActivity with that
 * category's numeric code in the "apply_type" extra. The activity is registered on the Otto bus
 * from onCreate until onDestroy. An ApplyEvent with id 201 closes it, which lets other screens
 * dismiss it once an application is done.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.zf.craftsman.R;
import com.zf.craftsman.event.ApplyEvent;
import com.zf.craftsman.utils.BusProvider;

public class ApplyActivity extends AppCompatActivity {

    /**
     * Holds the last chosen category; the value 1 is used only if no case below sets one.
     */
    int applyType = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_apply);
        // Registration must be matched by the unregister in onDestroy. Otherwise the bus keeps a
        // reference to this destroyed activity and still delivers events to it.
        BusProvider.getInstance().register(this);

        ButterKnife.bind(this);
    }

    @OnClick({R.id.left_bt,R.id.sjs_item, R.id.gz_item, R.id.zxgs_item, R.id.gr_item, R.id.jz_item})
    public void onclick(View actionView) {
        switch (actionView.getId()) {
            case R.id.left_bt:
                onBackPressed();
                // Returns instead of breaking, so the back button never launches the detail
                // screen.
                return;
            case R.id.sjs_item:
                applyType = ApplyDetailActivity.TAG_APPLY_TYPE_SJS;
                break;
            case R.id.gz_item:
                applyType = ApplyDetailActivity.TAG_APPLY_TYPE_GZ;
                break;
            case R.id.zxgs_item:
                // The codes don't follow the order of the cases: zxgs_item sends 4 and gr_item
                // sends 3.
                applyType = ApplyDetailActivity.TAG_APPLY_TYPE_ZXGS;
                break;
            case R.id.gr_item:
                applyType = ApplyDetailActivity.TAG_APPLY_TYPE_GR;
                break;
            case R.id.jz_item:
                applyType = ApplyDetailActivity.TAG_APPLY_TYPE_JZ;
                break;
        }
        Intent intent = new Intent(this, ApplyDetailActivity.class);
        intent.putExtra("apply_type", applyType);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Called by the bus for each posted ApplyEvent; ids other than 201 are ignored.
     */
    @Subscribe
    public void handleEvent(ApplyEvent event){
        if(event.getEventId() == ApplyEvent.EVENT_APPLY_ID){
            finish();
        }
    }
}
