/*
 * Binds the views of the activity's layout into its fields and routes clicks on seven of those
 * views to the activity's single click(View) method. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on target. For each clickable view it keeps a
 * private reference and installs a debouncing listener. unbind() must run at most once after the
 * constructor: it clears the target's fields, detaches every listener and drops target, so a
 * second call throws.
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
 * The type parameter lets the same binder fill the package-visible fields of
 * ProductBuildingEditActivity or of any subclass of it.
 */
public class ProductBuildingEditActivity_ViewBinding<T extends ProductBuildingEditActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(); unbind() uses a null value to detect that it
   * has already run.
   */
  protected T target;

  /**
   * These private View fields exist only so unbind() can reach the clickable views again and clear
   * their listeners. Views bound without a click handler get no such field.
   */
  private View leftBtView;

  private View editProductStartTimeView;

  private View editProductDoorStyleView;

  private View editProductHomeTypeView;

  private View editProductDoorAddressView;

  private View emailSignInButtonView;

  private View editSelectImgView;

  @UiThread
  public ProductBuildingEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so the error raised for a
    // missing view identifies what needed it. The plain View is kept in view because it is needed
    // both for the cast and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.left_bt, "field 'leftBt' and method 'click'");
    target.leftBt = Utils.castView(view, R.id.left_bt, "field 'leftBt'", TextView.class);
    leftBtView = view;
    // DebouncingOnClickListener suppresses clicks that follow too closely on an earlier one before
    // calling doClick. Every clickable view forwards to the same target.click, which must branch
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // need a field but no click handler.
    target.craDemandToolbar = Utils.findRequiredViewAsType(source, R.id.cra_demand_toolbar, "field 'craDemandToolbar'", Toolbar.class);
    target.editProductTitle = Utils.findRequiredViewAsType(source, R.id.edit_product_title, "field 'editProductTitle'", EditText.class);
    target.editProductArea = Utils.findRequiredViewAsType(source, R.id.edit_product_area, "field 'editProductArea'", EditText.class);
    target.editProductOffer = Utils.findRequiredViewAsType(source, R.id.edit_product_offer, "field 'editProductOffer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_product_start_time, "field 'editProductStartTime' and method 'click'");
    target.editProductStartTime = Utils.castView(view, R.id.edit_product_start_time, "field 'editProductStartTime'", TextView.class);
    editProductStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_building_style, "field 'editProductDoorStyle' and method 'click'");
    target.editProductDoorStyle = Utils.castView(view, R.id.edit_product_building_style, "field 'editProductDoorStyle'", TextView.class);
    editProductDoorStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_home_type, "field 'editProductHomeType' and method 'click'");
    target.editProductHomeType = Utils.castView(view, R.id.edit_product_home_type, "field 'editProductHomeType'", TextView.class);
    editProductHomeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_door_address, "field 'editProductDoorAddress' and method 'click'");
    target.editProductDoorAddress = Utils.castView(view, R.id.edit_product_door_address, "field 'editProductDoorAddress'", TextView.class);
    editProductDoorAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.editProductDetailAddress = Utils.findRequiredViewAsType(source, R.id.edit_product_detail_address, "field 'editProductDetailAddress'", EditText.class);
    target.editProductDetailMsg = Utils.findRequiredViewAsType(source, R.id.edit_product_detail_msg, "field 'editProductDetailMsg'", EditText.class);
    target.editProduceImg = Utils.findRequiredViewAsType(source, R.id.edit_produce_img, "field 'editProduceImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'click'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
    emailSignInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.withdrawalForm = Utils.findRequiredViewAsType(source, R.id.withdrawal_form, "field 'withdrawalForm'", LinearLayout.class);
    // This view is wired for clicks only, so no field on target is set. Its reference is still
    // kept because unbind() must remove the listener.
    view = Utils.findRequiredView(source, R.id.edit_select_img, "method 'click'");
    editSelectImgView = view;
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
    // The check makes a second unbind() fail immediately instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBt = null;
    target.craDemandToolbar = null;
    target.editProductTitle = null;
    target.editProductArea = null;
    target.editProductOffer = null;
    target.editProductStartTime = null;
    target.editProductDoorStyle = null;
    target.editProductHomeType = null;
    target.editProductDoorAddress = null;
    target.editProductDetailAddress = null;
    target.editProductDetailMsg = null;
    target.editProduceImg = null;
    target.emailSignInButton = null;
    target.withdrawalForm = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // activity reachable through that view.
    leftBtView.setOnClickListener(null);
    leftBtView = null;
    editProductStartTimeView.setOnClickListener(null);
    editProductStartTimeView = null;
    editProductDoorStyleView.setOnClickListener(null);
    editProductDoorStyleView = null;
    editProductHomeTypeView.setOnClickListener(null);
    editProductHomeTypeView = null;
    editProductDoorAddressView.setOnClickListener(null);
    editProductDoorAddressView = null;
    emailSignInButtonView.setOnClickListener(null);
    emailSignInButtonView = null;
    editSelectImgView.setOnClickListener(null);
    editSelectImgView = null;

    // Cleared last, after every other field, so the already-unbound check works on any later call.
    this.target = null;
  }
}
