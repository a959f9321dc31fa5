/*
 * Binds ReportActivity's toolbar, reason list and report text input into its fields, and sends
 * taps on iv_cancel_back and tv_report_send to target.click, which tells them apart by id. unbind
 * clears the three fields and both listeners and throws if run twice.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  private View view2131624152;

  private View view2131427695;

  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.taskDetailsToolbar = Utils.findRequiredViewAsType(source, R.id.task_details_toolbar, "field 'taskDetailsToolbar'", Toolbar.class);
    // The field mRecyclerView is filled from the view with id list_report_reson.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_report_reson, "field 'mRecyclerView'", RecyclerView.class);
    target.editReport = Utils.findRequiredViewAsType(source, R.id.edit_report, "field 'editReport'", EditText.class);
    // Neither clickable view has a field; each is kept privately only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_cancel_back, "method 'click'");
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_send, "method 'click'");
    view2131427695 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskDetailsToolbar = null;
    target.mRecyclerView = null;
    target.editReport = null;

    // Removing the listeners drops the target they captured; the fields were cleared just above.
    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131427695.setOnClickListener(null);
    view2131427695 = null;

    this.target = null;
  }
}
