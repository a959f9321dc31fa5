/*
 * Wires an UpdatePasswordActivity's layout into its fields and sends clicks on the pay-password
 * button and on left_bt to the activity's onclick method. The constructor looks up each required
 * view in source and assigns it to the matching field. It keeps the clickable views in private
 * fields so that unbind can later detach their listeners. unbind clears the target's fields and
 * then clears the target itself, so it may run only once per binding.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and later calls test that null to reject a
     * second unbind.
     */
    protected T target;

    /**
     * Holds the update_pay_pwd view so that unbind can remove its click listener.
     */
    private View view2131624483;
    /**
     * Holds the left_bt view. That view has no field on the target, so this is the only reference
     * that lets unbind reach it.
     */
    private View view2131624167;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails if source has no update_pay_pwd view, and the description string names the field
        // and method in that failure. The same view is then cast to Button for the field.
        view = Utils.findRequiredView(source, R.id.update_pay_pwd, "field 'mPayPwdBt' and method 'onclick'");
        target.mPayPwdBt = Utils.castView(view, R.id.update_pay_pwd, "field 'mPayPwdBt'", Button.class);
        view2131624483 = view;
        // The debouncing listener drops rapid repeat clicks, so onclick runs at most once for a
        // quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwdEt'", EditText.class);
        target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwdEt'", EditText.class);
        target.newAgainPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_again, "field 'newAgainPwdEt'", EditText.class);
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
        // A second unbind on the same binding ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPayPwdBt = null;
        target.oldPwdEt = null;
        target.newPwdEt = null;
        target.newAgainPwdEt = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity through the anonymous listeners.
        view2131624483.setOnClickListener(null);
        view2131624483 = null;
        view2131624167.setOnClickListener(null);
        view2131624167 = null;

        this.target = null;
    }
}
