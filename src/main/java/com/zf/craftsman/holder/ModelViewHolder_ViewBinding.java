/*
 * Binds the RecyclerView field of a ModelViewHolder to the view with id rl_model_window inside the
 * source view, and unbind sets that field back to null. Each binding can be unbound only once,
 * because a second call finds no target and throws IllegalStateException.
 */
package com.zf.craftsman.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class ModelViewHolder_ViewBinding<T extends ModelViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ModelViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_model_window, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
