/*
 * Binds the holder's left and right RecyclerViews by view id in the constructor, and unbind()
 * clears them so the views can be released. The two steps pair up: a second unbind() throws
 * because target is already null.
 */
package com.zf.craftsman.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class ClassifyViewHolder_ViewBinding<T extends ClassifyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // is not a RecyclerView, so a layout change shows up at bind time.
    target.mLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_class_window_left, "field 'mLeftRecyclerView'", RecyclerView.class);
    target.mRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_class_window_right, "field 'mRightRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard is what makes a repeated unbind() throw rather than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftRecyclerView = null;
    target.mRightRecyclerView = null;

    this.target = null;
  }
}
