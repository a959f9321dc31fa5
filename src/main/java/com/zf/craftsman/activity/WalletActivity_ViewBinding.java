/*
 * Connects WalletActivity to its layout. Four TextViews are both stored in the activity's fields
 * and given debounced click listeners that call target.onclick. The balance TextView is stored
 * without a listener. left_bt only takes a click. unbind clears the five activity fields and
 * detaches the five listeners, and it throws if it has already run.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  /**
   * The bound activity. Being null marks a binding that unbind has already cleared.
   */
  protected T target;

  private View view2131427751;

  private View view2131427752;

  private View view2131427753;

  private View view2131427754;

  private View view2131624167;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description names both the field and the
    // onclick method it was needed for.
    view = Utils.findRequiredView(source, R.id.wallet_recharge, "field 'mRecharge' and method 'onclick'");
    target.mRecharge = Utils.castView(view, R.id.wallet_recharge, "field 'mRecharge'", TextView.class);
    view2131427751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onclick receives clicks from all five views, so it must tell them apart by the
        // view argument.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_withdrawal_alipay, "field 'mWithdrawalAlipay' and method 'onclick'");
    target.mWithdrawalAlipay = Utils.castView(view, R.id.wallet_withdrawal_alipay, "field 'mWithdrawalAlipay'", TextView.class);
    view2131427752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_withdrawal_bank, "field 'mWithdrawalBankk' and method 'onclick'");
    target.mWithdrawalBankk = Utils.castView(view, R.id.wallet_withdrawal_bank, "field 'mWithdrawalBankk'", TextView.class);
    view2131427753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_detail, "field 'mDetail' and method 'onclick'");
    target.mDetail = Utils.castView(view, R.id.wallet_detail, "field 'mDetail'", TextView.class);
    view2131427754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // mBalance is only displayed. With no listener, it needs no private view field.
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    // left_bt is kept only in view2131624167, because the activity has no field for it.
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
    // A repeated unbind throws rather than calling setOnClickListener on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecharge = null;
    target.mWithdrawalAlipay = null;
    target.mWithdrawalBankk = null;
    target.mDetail = null;
    target.mBalance = null;

    // Listeners are removed one view at a time, each before its reference is dropped, so no view
    // keeps a listener that captures the activity.
    view2131427751.setOnClickListener(null);
    view2131427751 = null;
    view2131427752.setOnClickListener(null);
    view2131427752 = null;
    view2131427753.setOnClickListener(null);
    view2131427753 = null;
    view2131427754.setOnClickListener(null);
    view2131427754 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    // Once target is null, this binding cannot be used again.
    this.target = null;
  }
}
