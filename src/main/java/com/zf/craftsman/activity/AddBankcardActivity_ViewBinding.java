/*
 * Connects AddBankcardActivity to its layout. The constructor first fills six fields: two
 * TextViews and four EditTexts. It then routes clicks from the back button, the two selector rows
 * and the submit button to the activity's onclick. Those four clicked views are held privately
 * until unbind detaches their listeners. unbind also nulls the activity's fields and the target,
 * so it must be called exactly once after construction.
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

public class AddBankcardActivity_ViewBinding<T extends AddBankcardActivity> implements Unbinder {
  protected T target;

  /**
   * Holds a reference to each clicked view so that unbind can clear its listener. None of these
   * views is exposed to the activity.
   */
  private View view2131624167;

  private View view2131427548;

  private View view2131427550;

  private View view2131427554;

  @UiThread
  public AddBankcardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts the view in one step. It throws if the id is absent
    // or the view has a different type, so the layout must contain all six ids.
    target.mBnkcardTypeTx = Utils.findRequiredViewAsType(source, R.id.bankcard_type_tx, "field 'mBnkcardTypeTx'", TextView.class);
    target.mCertificateTx = Utils.findRequiredViewAsType(source, R.id.certificate_tx, "field 'mCertificateTx'", TextView.class);
    target.cardNumET = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNumET'", EditText.class);
    target.readNameET = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'readNameET'", EditText.class);
    target.idCardET = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCardET'", EditText.class);
    target.phoneNumET = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNumET'", EditText.class);
    // The four click targets below get no activity field, only a listener that forwards to
    // onclick.
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onclick'");
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // All four listeners call the same onclick, so the activity decides what to do from the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.select_bankcard_type_ll, "method 'onclick'");
    view2131427548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_certificate_type_ll, "method 'onclick'");
    view2131427550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bank_button, "method 'onclick'");
    view2131427554 = view;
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
    // A cleared target means this binding was already unbound, and repeating the call is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields releases its references to the views once the layout is no
    // longer in use.
    target.mBnkcardTypeTx = null;
    target.mCertificateTx = null;
    target.cardNumET = null;
    target.readNameET = null;
    target.idCardET = null;
    target.phoneNumET = null;

    // Each listener is removed before its reference is dropped. Otherwise a later click could
    // still reach the activity after unbinding.
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131427548.setOnClickListener(null);
    view2131427548 = null;
    view2131427550.setOnClickListener(null);
    view2131427550 = null;
    view2131427554.setOnClickListener(null);
    view2131427554 = null;

    this.target = null;
  }
}
