/*
 * Binds QuestionActivity's list, empty-state layout and two tappable text views, contact and
 * message, and sends taps on them and on left_bt to target.onClick, which tells them apart by id.
 * unbind reverses every step and throws if the bindings are already gone.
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

public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  protected T target;

  private View view2131427678;

  private View view2131427484;

  private View view2131624167;

  @UiThread
  public QuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // contact is found once and used both as the contactTx field and as a click source; castView
    // throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.contact, "field 'contactTx' and method 'onClick'");
    target.contactTx = Utils.castView(view, R.id.contact, "field 'contactTx'", TextView.class);
    view2131427678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // empty_ll, like mRecyclerView, gets a field but no listener.
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'messageTx' and method 'onClick'");
    target.messageTx = Utils.castView(view, R.id.message, "field 'messageTx'", TextView.class);
    view2131427484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_bt has no field, so its view lives only in view2131624167 until unbind.
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onClick'");
    view2131624167 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.contactTx = null;
    target.empty_ll = null;
    target.messageTx = null;

    // Listeners are removed in constructor order; each removal frees the captured target from the
    // anonymous listener.
    view2131427678.setOnClickListener(null);
    view2131427678 = null;
    view2131427484.setOnClickListener(null);
    view2131427484 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    this.target = null;
  }
}
