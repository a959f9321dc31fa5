/*
 * Routes clicks from six views in ApplyActivity's layout to the activity's onclick: the back
 * button and five items. No view is stored on the activity, so the only state is this binding's
 * private references to the clicked views. The constructor sets up every listener, and unbind
 * removes them and clears the target. unbind throws if it is called a second time.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class ApplyActivity_ViewBinding<T extends ApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Each field keeps one clicked view until unbind detaches its listener.
   */
  private View view2131624167;

  private View view2131427555;

  private View view2131427556;

  private View view2131427558;

  private View view2131427557;

  private View view2131427559;

  @UiThread
  public ApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain all six views.
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onclick'");
    view2131624167 = view;
    // The debouncing listener drops clicks that arrive before the re-enable task posted by an
    // earlier click has run, so one fast double tap opens only one screen or action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The five item views share onclick with the back button, so the activity must branch on the
    // view id.
    view = Utils.findRequiredView(source, R.id.sjs_item, "method 'onclick'");
    view2131427555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gz_item, "method 'onclick'");
    view2131427556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zxgs_item, "method 'onclick'");
    view2131427558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gr_item, "method 'onclick'");
    view2131427557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jz_item, "method 'onclick'");
    view2131427559 = view;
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
    // A null target means the bindings were already cleared, and this guard stops a second pass
    // from calling methods on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every listener set in the constructor is removed here, in a different order but with none
    // skipped.
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131427555.setOnClickListener(null);
    view2131427555 = null;
    view2131427556.setOnClickListener(null);
    view2131427556 = null;
    view2131427558.setOnClickListener(null);
    view2131427558 = null;
    view2131427557.setOnClickListener(null);
    view2131427557 = null;
    view2131427559.setOnClickListener(null);
    view2131427559 = null;

    // Clearing the target last marks this binding as unbound for the guard above.
    this.target = null;
  }
}
