/*
 * Wires ForgetActivity's views for ButterKnife. The constructor finds each required view in
 * source, stores it in the target's fields and attaches debouncing click listeners that all call
 * target.onclick; unbind reverses this. The three view fields keep the clickable views so unbind
 * can remove their listeners. unbind must run only once, because a second call finds target null
 * and throws.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.comlib.widget.ClearEditText;
import com.zf.craftsman.R;

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  protected T target;

  private View view2131624284;

  private View view2131624328;

  private View view2131624167;

  @UiThread
  public ForgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEt'", ClearEditText.class);
    target.mVerificationEt = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationEt'", EditText.class);
    // get_v_code is both a field and a click source, so it is found once and then cast, not looked
    // up twice.
    view = Utils.findRequiredView(source, R.id.get_v_code, "field 'mGetVCode' and method 'onclick'");
    target.mGetVCode = Utils.castView(view, R.id.get_v_code, "field 'mGetVCode'", TextView.class);
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", ClearEditText.class);
    target.mPasswordAgine = Utils.findRequiredViewAsType(source, R.id.password_agine, "field 'mPasswordAgine'", ClearEditText.class);
    // find_pwd and left_bt have no field on the target; they are kept here only for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.find_pwd, "method 'onclick'");
    view2131624328 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneEt = null;
    target.mVerificationEt = null;
    target.mGetVCode = null;
    target.mPassword = null;
    target.mPasswordAgine = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131624284.setOnClickListener(null);
    view2131624284 = null;
    view2131624328.setOnClickListener(null);
    view2131624328 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    this.target = null;
  }
}
