/*
 * Connects StoreManageActivity to its layout. Two TextViews are stored in the activity's fields,
 * and clicks on those two views and on left_bt all go to target.onclick through debounced
 * listeners. unbind clears the fields and detaches the three listeners. It throws if it is called
 * again after the binding is cleared.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class StoreManageActivity_ViewBinding<T extends StoreManageActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Its null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  private View view2131427716;

  private View view2131427717;

  private View view2131624167;

  @UiThread
  public StoreManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view fills the field mCompleteTx and also takes a click handler, so it is kept in
    // view2131427716 for unbind.
    view = Utils.findRequiredView(source, R.id.product_complete_itme_Tx, "field 'mCompleteTx' and method 'onclick'");
    target.mCompleteTx = Utils.castView(view, R.id.product_complete_itme_Tx, "field 'mCompleteTx'", TextView.class);
    view2131427716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners share onclick, so the activity decides by the view passed in.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_ongoing_itme_Tx, "field 'mOngoingTx' and method 'onclick'");
    target.mOngoingTx = Utils.castView(view, R.id.product_ongoing_itme_Tx, "field 'mOngoingTx'", TextView.class);
    view2131427717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // left_bt has no activity field. Only view2131624167 holds it, so that its listener can be
    // removed later.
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
    // A repeated unbind throws before it can touch the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCompleteTx = null;
    target.mOngoingTx = null;

    view2131427716.setOnClickListener(null);
    view2131427716 = null;
    view2131427717.setOnClickListener(null);
    view2131427717 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    // After this, the binding cannot be unbound again.
    this.target = null;
  }
}
