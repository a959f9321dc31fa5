/*
 * Connects TaskManagerActivity to its layout. The constructor finds each required view in the
 * source view, stores it in the activity's fields, and attaches a click listener that forwards
 * taps on tv_place_city to target.onClick. unbind undoes this by clearing the fields and detaching
 * the listener, and it may be called only once.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class TaskManagerActivity_ViewBinding<T extends TaskManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the view that received the click listener, so unbind can detach it later.
   */
  private View view2131624456;

  @UiThread
  public TaskManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
    target.mSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmented2, "field 'mSegmentedGroup'", SegmentedGroup.class);
    target.mBidWinning = Utils.findRequiredViewAsType(source, R.id.bid_winning, "field 'mBidWinning'", RadioButton.class);
    target.mBidContend = Utils.findRequiredViewAsType(source, R.id.bid_contend, "field 'mBidContend'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_place_city, "method 'onClick'");
    view2131624456 = view;
    // DebouncingOnClickListener drops rapid repeat taps before it calls doClick.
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingProgress = null;
    target.mRecyclerView = null;
    target.empty_ll = null;
    target.mSegmentedGroup = null;
    target.mBidWinning = null;
    target.mBidContend = null;

    view2131624456.setOnClickListener(null);
    view2131624456 = null;

    this.target = null;
  }
}
