/*
 * Binds RegisterActivity's phone, verification-code and password inputs, the get-code text and the
 * iv_wx and iv_qq images into its fields, and wires five click sources. get_v_code, iv_wx, iv_qq
 * and register_button go to target.onclick, while left_bt goes to target.onClick, a separate
 * method whose name differs only in case. unbind clears the six fields and five listeners, and
 * throws on a second call.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view2131624284;

  private View view2131427693;

  private View view2131427694;

  private View view2131624167;

  private View view2131427692;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The three inputs are fields only, with no listeners.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEt'", EditText.class);
    target.mVerificationEt = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEt'", EditText.class);
    // get_v_code becomes both the getVCodeTx field and a click source from one lookup.
    view = Utils.findRequiredView(source, R.id.get_v_code, "field 'getVCodeTx' and method 'onclick'");
    target.getVCodeTx = Utils.castView(view, R.id.get_v_code, "field 'getVCodeTx'", TextView.class);
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // iv_wx and iv_qq follow the same pattern, each cast to ImageView and routed to onclick.
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWX' and method 'onclick'");
    target.ivWX = Utils.castView(view, R.id.iv_wx, "field 'ivWX'", ImageView.class);
    view2131427693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQQ' and method 'onclick'");
    target.ivQQ = Utils.castView(view, R.id.iv_qq, "field 'ivQQ'", ImageView.class);
    view2131427694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // This one calls onClick, not onclick; the binding depends on both methods existing on the
    // activity under exactly these names.
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onClick'");
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // register_button has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onclick'");
    view2131427692 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneEt = null;
    target.mVerificationEt = null;
    target.mPasswordEt = null;
    target.getVCodeTx = null;
    target.ivWX = null;
    target.ivQQ = null;

    // Detaching each listener frees the target it captured; the order follows the constructor.
    view2131624284.setOnClickListener(null);
    view2131624284 = null;
    view2131427693.setOnClickListener(null);
    view2131427693 = null;
    view2131427694.setOnClickListener(null);
    view2131427694 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131427692.setOnClickListener(null);
    view2131427692 = null;

    this.target = null;
  }
}
