/*
 * Binds a RechargeActivity's views to its fields and routes their events back to the activity. The
 * constructor looks up each view by id inside the source view, checks it against the field's type
 * and stores it on the target. Views that also get a listener are kept in private fields so unbind
 * can detach them later. Checkbox toggles go to target.onCheckedChanged, and clicks on the three
 * payment layouts, the confirm button and the left button go to target.onClick. unbind may run
 * only once; afterwards every bound field and held view is null.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared, so a second unbind throws.
   */
  protected T target;

  /**
   * These private view fields exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View weChatCbView;

  private View aliPayCbView;

  private View balanceCbView;

  private View balanceLayoutView;

  private View wxLayoutView;

  private View alipayLayoutView;

  private View sureView;

  private View leftBtView;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both uses at
    // once.
    view = Utils.findRequiredView(source, R.id.wechat_cb, "field 'mWeChatCb' and method 'onCheckedChanged'");
    target.mWeChatCb = Utils.castView(view, R.id.wechat_cb, "field 'mWeChatCb'", CheckBox.class);
    weChatCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All three checkboxes share one handler, so the activity has to tell them apart by the
        // button passed in.
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_cb, "field 'mAliPayCb' and method 'onCheckedChanged'");
    target.mAliPayCb = Utils.castView(view, R.id.alipay_cb, "field 'mAliPayCb'", CheckBox.class);
    aliPayCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.blance_cb, "field 'mBalanceCb' and method 'onCheckedChanged'");
    target.mBalanceCb = Utils.castView(view, R.id.blance_cb, "field 'mBalanceCb'", CheckBox.class);
    balanceCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // These views only fill fields and get no listener, so no private reference is kept for
    // unbind.
    target.mServiceCb = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'mServiceCb'", CheckBox.class);
    target.mMarginCb = Utils.findRequiredViewAsType(source, R.id.margin, "field 'mMarginCb'", CheckBox.class);
    target.mRechargeLl = Utils.findRequiredViewAsType(source, R.id.recharge_ll, "field 'mRechargeLl'", LinearLayout.class);
    target.mMembersLl = Utils.findRequiredViewAsType(source, R.id.members_ll, "field 'mMembersLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_balance, "field 'mBalanceLayout' and method 'onClick'");
    target.mBalanceLayout = Utils.castView(view, R.id.layout_balance, "field 'mBalanceLayout'", LinearLayout.class);
    balanceLayoutView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx, "field 'mWxLayout' and method 'onClick'");
    target.mWxLayout = Utils.castView(view, R.id.layout_wx, "field 'mWxLayout'", LinearLayout.class);
    wxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alipay, "field 'mAlipayLayout' and method 'onClick'");
    target.mAlipayLayout = Utils.castView(view, R.id.layout_alipay, "field 'mAlipayLayout'", LinearLayout.class);
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button is bound from the email_sign_in_button id and stored in mSure.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'mSure' and method 'onClick'");
    target.mSure = Utils.castView(view, R.id.email_sign_in_button, "field 'mSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mServiceStaticTx = Utils.findRequiredViewAsType(source, R.id.service_static, "field 'mServiceStaticTx'", TextView.class);
    target.mMarginStaticTx = Utils.findRequiredViewAsType(source, R.id.margin_static, "field 'mMarginStaticTx'", TextView.class);
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mAmountTx = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmountTx'", TextView.class);
    target.mMoneyEt = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoneyEt'", EditText.class);
    // left_bt has no field on the target, only a click handler, so leftBtView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onClick'");
    leftBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, after which target and the held views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mWeChatCb = null;
    target.mAliPayCb = null;
    target.mBalanceCb = null;
    target.mServiceCb = null;
    target.mMarginCb = null;
    target.mRechargeLl = null;
    target.mMembersLl = null;
    target.mBalanceLayout = null;
    target.mWxLayout = null;
    target.mAlipayLayout = null;
    target.mSure = null;
    target.mServiceStaticTx = null;
    target.mMarginStaticTx = null;
    target.mTitleTx = null;
    target.mAmountTx = null;
    target.mMoneyEt = null;

    ((CompoundButton) weChatCbView).setOnCheckedChangeListener(null);
    weChatCbView = null;
    ((CompoundButton) aliPayCbView).setOnCheckedChangeListener(null);
    aliPayCbView = null;
    ((CompoundButton) balanceCbView).setOnCheckedChangeListener(null);
    balanceCbView = null;
    balanceLayoutView.setOnClickListener(null);
    balanceLayoutView = null;
    wxLayoutView.setOnClickListener(null);
    wxLayoutView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    leftBtView.setOnClickListener(null);
    leftBtView = null;

    // Set last, so the guard above rejects any later call.
    this.target = null;
  }
}
