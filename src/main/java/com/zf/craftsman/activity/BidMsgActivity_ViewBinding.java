/*
 * Connects BidMsgActivity's view fields and its click method to the inflated layout. The
 * constructor finds each view in source by id, stores it in the target's field, and puts debounced
 * listeners on three buttons that forward to click. unbind undoes this: it nulls the fields,
 * detaches the listeners and clears target, so calling it a second time throws.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class BidMsgActivity_ViewBinding<T extends BidMsgActivity> implements Unbinder {
  /**
   * Stays non-null while the bindings are active, and unbind checks it.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ivCancelBackView;

  private View editSelectImgView;

  private View emailSignInButtonView;

  @UiThread
  public BidMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if a view is absent or of the wrong type, and the quoted name goes into the error
    // message.
    target.taskDetailsToolbar = Utils.findRequiredViewAsType(source, R.id.task_details_toolbar, "field 'taskDetailsToolbar'", Toolbar.class);
    target.bidInputWorkNum = Utils.findRequiredViewAsType(source, R.id.bid_input_work_num, "field 'bidInputWorkNum'", EditText.class);
    target.bidRadioGroup = Utils.findRequiredViewAsType(source, R.id.bid_radio_group, "field 'bidRadioGroup'", RadioGroup.class);
    target.bidMiaoshu = Utils.findRequiredViewAsType(source, R.id.bid_miaoshu, "field 'bidMiaoshu'", EditText.class);
    target.offerLl = Utils.findRequiredViewAsType(source, R.id.offer_ll, "field 'offerLl'", LinearLayout.class);
    target.offerEt = Utils.findRequiredViewAsType(source, R.id.bid_input_offer, "field 'offerEt'", EditText.class);
    target.editProduceImg = Utils.findRequiredViewAsType(source, R.id.edit_produce_img, "field 'editProduceImg'", RecyclerView.class);
    target.checkHide = Utils.findRequiredViewAsType(source, R.id.check_hide, "field 'checkHide'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_back, "method 'click'");
    ivCancelBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_select_img, "method 'click'");
    editSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "method 'click'");
    emailSignInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskDetailsToolbar = null;
    target.bidInputWorkNum = null;
    target.bidRadioGroup = null;
    target.bidMiaoshu = null;
    target.offerLl = null;
    target.offerEt = null;
    target.editProduceImg = null;
    target.checkHide = null;

    // Each listener is removed before its view reference is dropped.
    ivCancelBackView.setOnClickListener(null);
    ivCancelBackView = null;
    editSelectImgView.setOnClickListener(null);
    editSelectImgView = null;
    emailSignInButtonView.setOnClickListener(null);
    emailSignInButtonView = null;

    this.target = null;
  }
}
