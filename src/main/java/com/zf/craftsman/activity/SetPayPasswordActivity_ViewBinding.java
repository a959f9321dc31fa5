/*
 * Connects SetPayPasswordActivity to its layout. The constructor assigns four views to the
 * activity's fields and routes clicks on three views, "get code", "set" and the back button, to
 * onclick. onclick tells them apart by view id. unbind reverses all of this and throws if called
 * twice.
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

import com.zf.craftsman.R;

public class SetPayPasswordActivity_ViewBinding<T extends SetPayPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the three clickable views so unbind can detach their listeners. Only get_v_code is
   * also a field on the activity.
   */
  private View view2131624284;

  private View view2131624430;

  private View view2131624167;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.bindPhoneTv = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bindPhoneTv'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.get_v_code, "field 'getVCodeTv' and method 'onclick'");
    target.getVCodeTv = Utils.castView(view, R.id.get_v_code, "field 'getVCodeTv'", TextView.class);
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.verifiCodePwdEt = Utils.findRequiredViewAsType(source, R.id.verifi_code, "field 'verifiCodePwdEt'", EditText.class);
    target.payPwdEt = Utils.findRequiredViewAsType(source, R.id.pay_pwd, "field 'payPwdEt'", EditText.class);
    // The set and back buttons are kept only here, not on the activity.
    view = Utils.findRequiredView(source, R.id.set_pay_pwd, "method 'onclick'");
    view2131624430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onclick'");
    view2131624167 = view;
    // All three listeners forward to the same onclick and are debounced against rapid repeat taps.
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindPhoneTv = null;
    target.getVCodeTv = null;
    target.verifiCodePwdEt = null;
    target.payPwdEt = null;

    // Listeners are detached before the references are dropped so none of the views keeps the
    // activity alive.
    view2131624284.setOnClickListener(null);
    view2131624284 = null;
    view2131624430.setOnClickListener(null);
    view2131624430 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    this.target = null;
  }
}
