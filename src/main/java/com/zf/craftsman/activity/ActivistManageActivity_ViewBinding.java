/*
 * Connects ActivistManageActivity to its layout. The constructor looks up two TextView rows and
 * the back button in the source view and stores the rows in the activity's fields. Clicks on all
 * three views go to the activity's single onclick method, so that method must tell the views apart
 * by id. Each clicked view is also kept in a private field so that unbind can detach its listener.
 * unbind then clears both the activity's fields and these references, and it may run only once.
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

public class ActivistManageActivity_ViewBinding<T extends ActivistManageActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields exist only so that unbind can remove the listeners attached in the
   * constructor.
   */
  private View view2131427546;

  private View view2131427547;

  private View view2131624167;

  @UiThread
  public ActivistManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, and the description
    // string names the field and method in that error. castView then throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.complaints_item_ll, "field 'mComplaintsLl' and method 'onclick'");
    target.mComplaintsLl = Utils.castView(view, R.id.complaints_item_ll, "field 'mComplaintsLl'", TextView.class);
    view2131427546 = view;
    // A debouncing listener ignores further clicks on debounced views until the main thread has
    // run the re-enable task posted by the first click, so a double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.termination_item_ll, "field 'mTermination' and method 'onclick'");
    target.mTermination = Utils.castView(view, R.id.termination_item_ll, "field 'mTermination'", TextView.class);
    view2131427547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The back button gets a listener but no field, because the activity only needs its clicks.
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
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // references.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mComplaintsLl = null;
    target.mTermination = null;

    view2131427546.setOnClickListener(null);
    view2131427546 = null;
    view2131427547.setOnClickListener(null);
    view2131427547 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    this.target = null;
  }
}
