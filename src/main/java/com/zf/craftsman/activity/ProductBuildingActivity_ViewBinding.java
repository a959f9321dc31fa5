/*
 * Connects ProductBuildingActivity's view fields and click handlers to views found under a layout
 * root, and detaches them again. The constructor looks up each required view by id, casts it to
 * the field's type, and routes taps on right_bt and left_bt to the activity's onclick(View).
 * unbind nulls the fields, removes the listeners and may run only once.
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

public class ProductBuildingActivity_ViewBinding<T extends ProductBuildingActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can clear their listeners.
   */
  private View rightBtView;

  private View leftBtView;

  @UiThread
  public ProductBuildingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
    View view;
    // right_bt is looked up once and serves as both the addTx field and a click source. The
    // description names both, so a missing view reports every use.
    view = Utils.findRequiredView(source, R.id.right_bt, "field 'addTx' and method 'onclick'");
    target.addTx = Utils.castView(view, R.id.right_bt, "field 'addTx'", TextView.class);
    rightBtView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // starts the edit screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onclick'");
    leftBtView = view;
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
    // The target is nulled at the end of unbind, so a second call fails here instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.empty_ll = null;
    target.addTx = null;
    target.loadingProgress = null;

    rightBtView.setOnClickListener(null);
    rightBtView = null;
    leftBtView.setOnClickListener(null);
    leftBtView = null;

    this.target = null;
  }
}
