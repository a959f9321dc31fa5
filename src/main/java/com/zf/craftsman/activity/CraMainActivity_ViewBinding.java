/*
 * Looks up the RadioGroup and stores it in CraMainActivity's mRadioGroup. No click listeners are
 * attached, so unbind only clears that field and the target.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class CraMainActivity_ViewBinding<T extends CraMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CraMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RadioGroup.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.cra_mian_radiogroup, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioGroup = null;

    this.target = null;
  }
}
