/*
 * Wires a WithdrawalDebitCardActivity's layout into its fields and sends clicks on
 * withdrawal_button, add_bankcard and left_bt to the activity's onclick. The constructor finds
 * each required view in source, casting it to the field's type. It keeps the three clickable views
 * so that unbind can remove their listeners. unbind nulls every bound field and then the target,
 * so a second call throws.
 */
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

public class WithdrawalDebitCardActivity_ViewBinding<T extends WithdrawalDebitCardActivity> implements Unbinder {
    /**
     * The bound activity. It is cleared by unbind, and a second unbind is detected by that null.
     */
    protected T target;

    /**
     * Holds withdrawal_button so its listener can be cleared in unbind.
     */
    private View view2131624294;
    /**
     * Holds add_bankcard. That view has no field on the target, so only this reference lets unbind
     * detach it.
     */
    private View view2131624291;
    /**
     * Holds left_bt, which is also listener-only.
     */
    private View view2131624167;

    @UiThread
    public WithdrawalDebitCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'mCardNum'", TextView.class);
        // A missing id or a wrong view type fails here, and the message names the field from the
        // description string.
        target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEt'", EditText.class);
        target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmountEt'", EditText.class);

        View view;
        // The same lookup serves both the mWithdrawal field and the click listener. It is cast to
        // LinearLayout for the field.
        view = Utils.findRequiredView(source, R.id.withdrawal_button, "field 'mWithdrawal' and method 'onclick'");
        target.mWithdrawal = Utils.castView(view, R.id.withdrawal_button, "field 'mWithdrawal'", LinearLayout.class);
        view2131624294 = view;
        // Debouncing drops quick repeat taps, so a double tap does not send two withdraw requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // mBalance is assigned after the button wiring. Field order here does not matter, since
        // every field is set before the constructor returns.
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_bankcard, "method 'onclick'");
        view2131624291 = view;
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
        // This throws if unbind already ran on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCardNum = null;
        target.mPasswordEt = null;
        target.mAmountEt = null;
        target.mWithdrawal = null;
        target.mBalance = null;

        // Listeners are detached before references are dropped, so the views stop holding the
        // activity through the anonymous listeners.
        view2131624294.setOnClickListener(null);
        view2131624294 = null;
        view2131624291.setOnClickListener(null);
        view2131624291 = null;
        view2131624167.setOnClickListener(null);
        view2131624167 = null;

        this.target = null;
    }
}
