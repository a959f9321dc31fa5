/*
 * Connects SettingActivity to its layout. The constructor looks up views by id in source and
 * stores six of them in the activity's fields. Clicks on eight views go to target.onclick through
 * debounced listeners. Each clickable view is also kept in a private field so that unbind can
 * later detach its listener. The constructor must run on the UI thread, and unbind may run only
 * once per binding.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity being filled in. It is null after unbind, and that is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each view field like this one keeps a clicked view only so that unbind can remove its
   * listener. The anonymous listener captures target, so a view that keeps its listener keeps the
   * activity reachable.
   */
  private View view2131427707;

  private View view2131427708;

  private View view2131427709;

  private View view2131427710;

  private View view2131427712;

  private View view2131427713;

  private View view2131624167;

  private View view2131427714;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when source has no view with this id. The
    // description string names the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.setting_reset_login_pwd, "field 'mResetLoginPwdLl' and method 'onclick'");
    // castView checks that the found view is a LinearLayout before it is stored in the activity's
    // field.
    target.mResetLoginPwdLl = Utils.castView(view, R.id.setting_reset_login_pwd, "field 'mResetLoginPwdLl'", LinearLayout.class);
    view2131427707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same onclick with the clicked view, so onclick
        // must tell the eight views apart by the view it receives.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_reset_pay_pwd, "field 'mResetPayPwdLl' and method 'onclick'");
    target.mResetPayPwdLl = Utils.castView(view, R.id.setting_reset_pay_pwd, "field 'mResetPayPwdLl'", LinearLayout.class);
    view2131427708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_set_pay_pwd, "field 'mSetPayPwdLl' and method 'onclick'");
    target.mSetPayPwdLl = Utils.castView(view, R.id.setting_set_pay_pwd, "field 'mSetPayPwdLl'", LinearLayout.class);
    view2131427709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear, "field 'mCleatLl' and method 'onclick'");
    target.mCleatLl = Utils.castView(view, R.id.setting_clear, "field 'mCleatLl'", LinearLayout.class);
    view2131427710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback, "field 'mFeedbackLl' and method 'onclick'");
    target.mFeedbackLl = Utils.castView(view, R.id.setting_feedback, "field 'mFeedbackLl'", LinearLayout.class);
    view2131427712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // mCacheSize is only displayed and gets no listener, so no view field is kept for it.
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'mCacheSize'", TextView.class);
    // setting_about, left_bt and logout are bound only for clicks. The activity has no field for
    // them, and the view fields here are their only references.
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onclick'");
    view2131427713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onclick'");
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onclick'");
    view2131427714 = view;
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
    // A second call throws instead of calling setOnClickListener on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These clear the activity's fields so that they no longer point at views of a layout that is
    // going away.
    target.mResetLoginPwdLl = null;
    target.mResetPayPwdLl = null;
    target.mSetPayPwdLl = null;
    target.mCleatLl = null;
    target.mFeedbackLl = null;
    target.mCacheSize = null;

    // Each listener is removed before its field is dropped, which breaks the link from the view
    // back to the activity.
    view2131427707.setOnClickListener(null);
    view2131427707 = null;
    view2131427708.setOnClickListener(null);
    view2131427708 = null;
    view2131427709.setOnClickListener(null);
    view2131427709 = null;
    view2131427710.setOnClickListener(null);
    view2131427710 = null;
    view2131427712.setOnClickListener(null);
    view2131427712 = null;
    view2131427713.setOnClickListener(null);
    view2131427713 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131427714.setOnClickListener(null);
    view2131427714 = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
