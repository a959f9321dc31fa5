/*
 * Connects FeedbackActivity to its layout. The constructor stores a TextView and an EditText on
 * the activity and routes clicks from the left and right title buttons to onclick. This binding
 * keeps those two buttons so that unbind can detach their listeners before clearing the fields and
 * the target.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View view2131624167;

  private View view2131624254;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if either id is missing or has the wrong view type.
    target.mFeedbackTx = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mFeedbackTx'", TextView.class);
    target.mFeedbackWayTx = Utils.findRequiredViewAsType(source, R.id.feedback_way, "field 'mFeedbackWayTx'", EditText.class);
    // Both buttons forward to the same onclick, so the activity branches on the view id.
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onclick'");
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_bt, "method 'onclick'");
    view2131624254 = view;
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
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFeedbackTx = null;
    target.mFeedbackWayTx = null;

    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131624254.setOnClickListener(null);
    view2131624254 = null;

    this.target = null;
  }
}
