/*
 * Binds ProductEditActivity's form and wires its taps. The constructor fills seventeen target
 * fields: a toolbar, five text inputs, eight tappable text views, an image picker, a button and an
 * image list. Eleven clickable views, the ten field-backed ones plus left_bt, all forward to the
 * single target method click, which must branch on the view id. Each clickable view is also kept
 * in a private field so that unbind can detach its listener; unbind clears the fields and
 * listeners and throws if called a second time.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class ProductEditActivity_ViewBinding<T extends ProductEditActivity> implements Unbinder {
  /**
   * Null after unbind; that is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * This and the ten view-prefixed fields below each hold one clickable view from the constructor
   * until unbind, only so unbind can detach its listener.
   */
  private View view2131427607;

  private View view2131427608;

  private View view2131427609;

  private View view2131427602;

  private View view2131427610;

  private View view2131624299;

  private View view2131624306;

  private View view2131427611;

  private View view2131624156;

  private View view2131624157;

  private View view2131624167;

  /**
   * Runs on the UI thread; a missing required id or a view of the wrong type throws here with the
   * quoted description in the message, and binding stops partway.
   */
  @UiThread
  public ProductEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.craDemandToolbar = Utils.findRequiredViewAsType(source, R.id.cra_demand_toolbar, "field 'craDemandToolbar'", Toolbar.class);
    target.editProductTitle = Utils.findRequiredViewAsType(source, R.id.edit_product_title, "field 'editProductTitle'", EditText.class);
    // findRequiredView then castView feeds both the field and the listener from one lookup;
    // castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.edit_product_door_model, "field 'editProductDoorModel' and method 'click'");
    target.editProductDoorModel = Utils.castView(view, R.id.edit_product_door_model, "field 'editProductDoorModel'", TextView.class);
    view2131427607 = view;
    // Every listener here forwards the tapped view to click; the debouncing base class drops rapid
    // repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // area is plain input: a field with no listener.
    target.editProductArea = Utils.findRequiredViewAsType(source, R.id.edit_product_area, "field 'editProductArea'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_product_door_space, "field 'editProductDoorSpace' and method 'click'");
    target.editProductDoorSpace = Utils.castView(view, R.id.edit_product_door_space, "field 'editProductDoorSpace'", TextView.class);
    view2131427608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_door_style, "field 'editProductDoorStyle' and method 'click'");
    target.editProductDoorStyle = Utils.castView(view, R.id.edit_product_door_style, "field 'editProductDoorStyle'", TextView.class);
    view2131427609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_door_address, "field 'editProductDoorAddress' and method 'click'");
    target.editProductDoorAddress = Utils.castView(view, R.id.edit_product_door_address, "field 'editProductDoorAddress'", TextView.class);
    view2131427602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_budget, "field 'editProductBudget' and method 'click'");
    target.editProductBudget = Utils.castView(view, R.id.edit_product_budget, "field 'editProductBudget'", TextView.class);
    view2131427610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // offer is plain input too, unlike budget above it, which takes taps.
    target.editProductOffer = Utils.findRequiredViewAsType(source, R.id.edit_product_offer, "field 'editProductOffer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_product_start_time, "field 'editProductStartTime' and method 'click'");
    target.editProductStartTime = Utils.castView(view, R.id.edit_product_start_time, "field 'editProductStartTime'", TextView.class);
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Start and end time are separate click sources, so click receives a distinct view for each.
    view = Utils.findRequiredView(source, R.id.edit_product_end_time, "field 'editProductEndTime' and method 'click'");
    target.editProductEndTime = Utils.castView(view, R.id.edit_product_end_time, "field 'editProductEndTime'", TextView.class);
    view2131624306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_sync_send, "field 'editProductSyncSend' and method 'click'");
    target.editProductSyncSend = Utils.castView(view, R.id.edit_product_sync_send, "field 'editProductSyncSend'", TextView.class);
    view2131427611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Both free-text inputs are fields only, with no listeners.
    target.editProduceDescribe = Utils.findRequiredViewAsType(source, R.id.edit_produce_describe, "field 'editProduceDescribe'", EditText.class);
    target.editProductDesign = Utils.findRequiredViewAsType(source, R.id.edit_product_design, "field 'editProductDesign'", EditText.class);
    // The only ImageView bound here; its taps also reach click.
    view = Utils.findRequiredView(source, R.id.edit_select_img, "field 'editSelectImg' and method 'click'");
    target.editSelectImg = Utils.castView(view, R.id.edit_select_img, "field 'editSelectImg'", ImageView.class);
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound from email_sign_in_button as a Button and routed to click like every other tappable
    // view.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'click'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The image list is a field with no listener; taps on its items are not routed through this
    // binding.
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_produce_img, "field 'imgRecyclerView'", RecyclerView.class);
    // left_bt is the one clickable view with no field on the target.
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'click'");
    view2131624167 = view;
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
    // Reads target into a local so the check and all the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all seventeen fields lets the activity drop its hold on the layout's views.
    target.craDemandToolbar = null;
    target.editProductTitle = null;
    target.editProductDoorModel = null;
    target.editProductArea = null;
    target.editProductDoorSpace = null;
    target.editProductDoorStyle = null;
    target.editProductDoorAddress = null;
    target.editProductBudget = null;
    target.editProductOffer = null;
    target.editProductStartTime = null;
    target.editProductEndTime = null;
    target.editProductSyncSend = null;
    target.editProduceDescribe = null;
    target.editProductDesign = null;
    target.editSelectImg = null;
    target.emailSignInButton = null;
    target.imgRecyclerView = null;

    // Listeners are removed in constructor order; each removal releases an anonymous listener that
    // captured target, so the views stop reaching the activity.
    view2131427607.setOnClickListener(null);
    view2131427607 = null;
    view2131427608.setOnClickListener(null);
    view2131427608 = null;
    view2131427609.setOnClickListener(null);
    view2131427609 = null;
    view2131427602.setOnClickListener(null);
    view2131427602 = null;
    view2131427610.setOnClickListener(null);
    view2131427610 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624306.setOnClickListener(null);
    view2131624306 = null;
    view2131427611.setOnClickListener(null);
    view2131427611 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    // Cleared last, so a later unbind throws.
    this.target = null;
  }
}
