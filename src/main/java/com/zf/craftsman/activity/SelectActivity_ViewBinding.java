/*
 * Binds SelectActivity's annotated fields to views found under the given root, and routes clicks
 * on the OK and back views to SelectActivity.click; unbind undoes both. The constructor must run
 * after the layout is set, because each lookup requires its view to exist.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class SelectActivity_ViewBinding<T extends SelectActivity> implements Unbinder {
  protected T target;

  private View view2131690043;

  private View view2131690031;

  @UiThread
  public SelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'tvSelectTitle'", TextView.class);
    target.taskDetailsToolbar = Utils.findRequiredViewAsType(source, R.id.task_details_toolbar, "field 'taskDetailsToolbar'", Toolbar.class);
    target.selectRecycle = Utils.findRequiredViewAsType(source, R.id.select_recycle, "field 'selectRecycle'", RecyclerView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_select_title, "field 'mEditTitle'", TextView.class);
    // The OK view is looked up once and serves both the field and the click listener; the stored
    // reference lets unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_ok, "field 'mSelectOk' and method 'click'");
    target.mSelectOk = Utils.castView(view, R.id.tv_select_ok, "field 'mSelectOk'", TextView.class);
    view2131690043 = view;
    // DebouncingOnClickListener drops a further click that arrives before the pending one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_back, "method 'click'");
    view2131690031 = view;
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
    // Because target is cleared at the end, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSelectTitle = null;
    target.taskDetailsToolbar = null;
    target.selectRecycle = null;
    target.mEditTitle = null;
    target.mSelectOk = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // target.
    view2131690043.setOnClickListener(null);
    view2131690043 = null;
    view2131690031.setOnClickListener(null);
    view2131690031 = null;

    this.target = null;
  }
}
