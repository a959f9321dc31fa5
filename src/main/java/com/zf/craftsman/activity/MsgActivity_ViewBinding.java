/*
 * Connects MsgActivity's annotated view fields and its left_bt click handler to views found under
 * a source view, and undoes all of it in unbind. The constructor looks up each view by id and
 * fails if one is missing or of the wrong type. unbind clears the fields, detaches the click
 * listener and may run only once.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.comlib.widget.xrecycle.EmptyView;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.R;

public class MsgActivity_ViewBinding<T extends MsgActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View leftBtView;

  @UiThread
  public MsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.msgToolbar = Utils.findRequiredViewAsType(source, R.id.msg_toolbar, "field 'msgToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_msg, "field 'mRecyclerView'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleview_empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mEmptyTx = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mEmptyTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'click'");
    leftBtView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to MsgActivity.click.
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgToolbar = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyTx = null;

    leftBtView.setOnClickListener(null);
    leftBtView = null;

    this.target = null;
  }
}
