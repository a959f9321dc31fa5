/*
 * Binds the case-list screen's list, empty, progress and add views into the target activity, and
 * sends back-button and add-button taps to its onclick(View). The constructor stores each found
 * view on the target and keeps the two clickable views privately. unbind() clears the fields,
 * detaches both listeners and drops the target, and throws if it is called a second time.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class ProductCompleteActivity_ViewBinding<T extends ProductCompleteActivity> implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  protected T target;

  private View view2131624254;

  private View view2131624167;

  @UiThread
  public ProductCompleteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
    View view;
    // The add view is both a field and a click target, so it is looked up once and then cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.right_bt, "field 'addTx' and method 'onclick'");
    target.addTx = Utils.castView(view, R.id.right_bt, "field 'addTx'", TextView.class);
    view2131624254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", TextView.class);
    // The back view has only a click binding, so no field on the target receives it.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.empty_ll = null;
    target.addTx = null;
    target.loadingProgress = null;

    // Listeners hold target, so they are detached before the view references are released.
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    this.target = null;
  }
}
