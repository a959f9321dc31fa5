/*
 * Binds the edit-stage screen's views into fields of the target activity and sends five taps to
 * its single click(View) handler. The constructor looks up each view in source, checks its type,
 * stores it on the target and, where a click is bound, keeps the view in a private field. unbind()
 * undoes this. It clears the target's fields, detaches every listener and drops the target, so it
 * must run after the constructor and only once.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

/**
 * The generic parameter lets the same binding serve subclasses of the activity while still
 * assigning its view fields directly.
 */
public class ProductBuildingStageEditActivity_ViewBinding<T extends ProductBuildingStageEditActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null is how unbind detects that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener later.
   */
  private View view2131624167;

  private View view2131624299;

  private View view2131624306;

  private View view2131624157;

  private View view2131624156;

  @UiThread
  public ProductBuildingStageEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes this lookup throw, and the description string names the field and handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.left_bt, "field 'leftBt' and method 'click'");
    // castView checks that the found view really is a TextView before assigning it, failing with
    // the same kind of descriptive error.
    target.leftBt = Utils.castView(view, R.id.left_bt, "field 'leftBt'", TextView.class);
    view2131624167 = view;
    // The debouncing listener collapses rapid repeated taps, so click is not run several times for
    // one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Field-only binding: the view is typed and stored, but no listener is attached.
    target.editProductStage = Utils.findRequiredViewAsType(source, R.id.edit_product_stage, "field 'editProductStage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_product_start_time, "field 'editProductStartTime' and method 'click'");
    target.editProductStartTime = Utils.castView(view, R.id.edit_product_start_time, "field 'editProductStartTime'", TextView.class);
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_end_time, "field 'editProductEndTime' and method 'click'");
    target.editProductEndTime = Utils.castView(view, R.id.edit_product_end_time, "field 'editProductEndTime'", TextView.class);
    view2131624306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.editProductDetailMsg = Utils.findRequiredViewAsType(source, R.id.edit_product_detail_msg, "field 'editProductDetailMsg'", EditText.class);
    target.editProduceImg = Utils.findRequiredViewAsType(source, R.id.edit_produce_img, "field 'editProduceImg'", RecyclerView.class);
    target.craDemandToolbar = Utils.findRequiredViewAsType(source, R.id.cra_demand_toolbar, "field 'craDemandToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'click'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.withdrawalForm = Utils.findRequiredViewAsType(source, R.id.withdrawal_form, "field 'withdrawalForm'", LinearLayout.class);
    // This view has a click binding but no field, so the only reference to it is the private field
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_select_img, "method 'click'");
    view2131624156 = view;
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
    // A second unbind call fails fast here instead of dereferencing cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding onto views after teardown.
    target.leftBt = null;
    target.editProductStage = null;
    target.editProductStartTime = null;
    target.editProductEndTime = null;
    target.editProductDetailMsg = null;
    target.editProduceImg = null;
    target.craDemandToolbar = null;
    target.emailSignInButton = null;
    target.withdrawalForm = null;

    // Listeners are removed before the references are dropped because each listener captures
    // target and would otherwise keep the activity reachable from the view.
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624306.setOnClickListener(null);
    view2131624306 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    // Clearing target last arms the guard above for any later unbind call.
    this.target = null;
  }
}
