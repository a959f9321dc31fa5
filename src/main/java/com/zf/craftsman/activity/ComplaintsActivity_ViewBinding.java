/*
 * Connects ComplaintsActivity's view fields and its back-button click to the inflated layout. The
 * constructor looks up each required id in source and writes the view into the target's fields,
 * and it routes left_bt clicks through a DebouncingOnClickListener to target.onClick. unbind
 * reverses all of that, and calling it a second time throws because target is already null.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;
import com.zf.craftsman.view.RefreshRecyclerView;

public class ComplaintsActivity_ViewBinding<T extends ComplaintsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View leftBtView;

  @UiThread
  public ComplaintsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RefreshRecyclerView.class);
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", TextView.class);
    View view;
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
    // Guards against a second unbind: the first call nulls this.target, so a repeat call fails
    // fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.empty_ll = null;
    target.loadingProgress = null;

    // Clearing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    leftBtView.setOnClickListener(null);
    leftBtView = null;

    this.target = null;
  }
}
