/*
 * Butter Knife view binding for NearTaskNVFragment. The constructor finds the toolbar, the tab
 * layout and the pager in the inflated source view by id and stores them in the fragment's fields.
 * unbind clears those fields and the target, so a second unbind throws.
 */
package com.zf.craftsman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class NearTaskNVFragment_ViewBinding<T extends NearTaskNVFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NearTaskNVFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.cra_near_task_toolbar, "field 'mToolbar'", Toolbar.class);
    target.commonLayoutTablayoutTl = Utils.findRequiredViewAsType(source, R.id.common_layout_tablayout_tl, "field 'commonLayoutTablayoutTl'", TabLayout.class);
    target.nearByVp = Utils.findRequiredViewAsType(source, R.id.near_task_vp, "field 'nearByVp'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so reaching this line means unbind already
    // ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.commonLayoutTablayoutTl = null;
    target.nearByVp = null;

    this.target = null;
  }
}
