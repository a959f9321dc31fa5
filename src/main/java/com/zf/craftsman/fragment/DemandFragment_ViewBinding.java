/*
 * Binds DemandFragment's annotated view fields from the source view with ButterKnife's Utils
 * lookups, and sends clicks on the right toolbar text to the fragment's click method through a
 * DebouncingOnClickListener. unbind reverses this: it clears every field and the listener, and
 * fails on a second call.
 */
package com.zf.craftsman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.comlib.widget.xrecycle.EmptyView;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.R;

public class DemandFragment_ViewBinding<T extends DemandFragment> implements Unbinder {
  protected T target;

  private View viewBarRight;

  @UiThread
  public DemandFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.cra_demand_toolbar, "field 'mToolbar'", Toolbar.class);
    // One view backs both the mTvRight field and the click handler, so it is kept in viewBarRight
    // and its listener can be removed in unbind.
    View view = Utils.findRequiredView(source, R.id.cra_demand_bar_right, "field 'mTvRight' and method 'click'");
    target.mTvRight = Utils.castView(view, R.id.cra_demand_bar_right, "field 'mTvRight'", TextView.class);
    viewBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.demand_tab_layout, "field 'mTabLayout'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_demand, "field 'mRecyclerView'", XRecyclerView.class);
    target.mClassLayout = Utils.findRequiredViewAsType(source, R.id.demand_class_window, "field 'mClassLayout'", FrameLayout.class);
    target.mModelLayout = Utils.findRequiredViewAsType(source, R.id.demand_model_window, "field 'mModelLayout'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleview_empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvRight = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mClassLayout = null;
    target.mModelLayout = null;
    target.mEmptyView = null;

    viewBarRight.setOnClickListener(null);
    viewBarRight = null;

    this.target = null;
  }
}
