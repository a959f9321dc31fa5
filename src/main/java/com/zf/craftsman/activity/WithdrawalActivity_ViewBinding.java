package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

/**
 * Wires a WithdrawalActivity's layout into its fields and sends clicks on withdraw_button and
 * left_bt to the activity's onclick. The constructor looks up each required view in source and
 * casts it to the field's type. It keeps the two clickable views so that unbind can detach their
 * listeners. unbind nulls every bound field and then the target, so it must be called only once.
 */
public class WithdrawalActivity_ViewBinding<T extends WithdrawalActivity> implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and a second call is detected by that null.
     */
    protected T target;

    /**
     * Holds withdraw_button so that unbind can remove its listener.
     */
    private View view2131624489;
    /**
     * Holds left_bt, which has no field on the target, so only this reference lets unbind detach
     * its listener.
     */
    private View view2131624167;

    @UiThread
    public WithdrawalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from source or has the wrong view type, and the
        // failure names the field from the description string.
        target.mAliAccount = Utils.findRequiredViewAsType(source, R.id.ali_account, "field 'mAliAccount'", EditText.class);
        target.mRealName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealName'", EditText.class);
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
        target.mWithdrawTx = Utils.findRequiredViewAsType(source, R.id.withdraw_text, "field 'mWithdrawTx'", TextView.class);
        target.mWithdrawTipsTx = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mWithdrawTipsTx'", TextView.class);
        target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmountEt'", EditText.class);
        target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEt'", EditText.class);

        View view;
        // One lookup provides both the mWithdraw field and the click listener. The view is cast to
        // LinearLayout for the field.
        view = Utils.findRequiredView(source, R.id.withdraw_button, "field 'mWithdraw' and method 'onclick'");
        target.mWithdraw = Utils.castView(view, R.id.withdraw_button, "field 'mWithdraw'", LinearLayout.class);
        view2131624489 = view;
        // Debouncing drops rapid repeat taps, so a quick double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_bt, "method 'onclick'");
        view2131624167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This is reached on a second unbind and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAliAccount = null;
        target.mRealName = null;
        target.mBalance = null;
        target.mWithdrawTx = null;
        target.mWithdrawTipsTx = null;
        target.mAmountEt = null;
        target.mPasswordEt = null;
        target.mWithdraw = null;

        // Listeners are removed before the references are dropped, so the views stop keeping the
        // activity reachable through the anonymous listeners.
        view2131624489.setOnClickListener(null);
        view2131624489 = null;
        view2131624167.setOnClickListener(null);
        view2131624167 = null;

        this.target = null;
    }
}
