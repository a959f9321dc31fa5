/*
 * Binds RecommendActivity's image, about text and share image into its fields with no click
 * handling, so unbind only clears the three fields and the target.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_core = Utils.findRequiredViewAsType(source, R.id.iv_core, "field 'iv_core'", ImageView.class);
    target.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", TextView.class);
    // The field iv_share is filled from the view with id msg_share; field name and id differ.
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.msg_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_core = null;
    target.tv_about = null;
    target.iv_share = null;

    this.target = null;
  }
}
