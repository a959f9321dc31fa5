/*
 * Connects BankcarListActivity to its layout. The constructor stores the RecyclerView, the right
 * title button and the empty-state layout in the activity. It routes clicks on the right and left
 * title buttons to onclick. Only those two clicked views are kept here, so unbind can detach their
 * listeners before clearing the three fields and the target.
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

public class BankcarListActivity_ViewBinding<T extends BankcarListActivity> implements Unbinder {
  protected T target;

  private View view2131624254;

  private View view2131624167;

  @UiThread
  public BankcarListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.banklist_rv, "field 'mRecyclerView'", RecyclerView.class);
    // The right button is both stored and clickable, so it is looked up once and cast from the
    // same view.
    view = Utils.findRequiredView(source, R.id.right_bt, "field 'mAddBank' and method 'onclick'");
    target.mAddBank = Utils.castView(view, R.id.right_bt, "field 'mAddBank'", TextView.class);
    view2131624254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The empty layout gets no listener, and the activity only toggles it.
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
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
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mAddBank = null;
    target.empty_ll = null;

    // Removing the listeners before dropping the references stops later clicks from reaching the
    // unbound activity.
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    this.target = null;
  }
}
