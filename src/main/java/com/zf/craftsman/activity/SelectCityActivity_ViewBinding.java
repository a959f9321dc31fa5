/*
 * Connects SelectCityActivity to its layout. The constructor looks up four views and assigns them
 * to the activity's fields, and routes the cancel button's clicks to click(). unbind clears those
 * fields, detaches the listener and drops the target, so calling it a second time throws.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel view so unbind can detach its listener.
   */
  private View view2131624423;

  @UiThread
  public SelectCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has the wrong type;
    // the message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.select_city_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProvincialView = Utils.findRequiredViewAsType(source, R.id.recycleview_provincial_level, "field 'mProvincialView'", RecyclerView.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.recycleview_city_level, "field 'mCityView'", RecyclerView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line_v, "field 'mLine'");
    view2131624423 = Utils.findRequiredView(source, R.id.tv_cancel_button, "method 'click'");
    // The debouncing listener drops rapid repeat clicks before forwarding to target.click.
    view2131624423.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mProvincialView = null;
    target.mCityView = null;
    target.mLine = null;

    // Detaching the listener stops the view from keeping the activity alive through the listener.
    view2131624423.setOnClickListener(null);
    view2131624423 = null;

    this.target = null;
  }
}
