/*
 * Connects PersonalInformationActivity's views to its fields and click handler. The constructor
 * finds each required view in source, casts it to the field's type, stores it in the target's
 * package-visible field and, for clickable ids, registers a debouncing listener that forwards to
 * target.onclick. It keeps its own reference to each clickable view so unbind can detach those
 * listeners and null every field. The constructor must run before unbind, and unbind works only
 * once.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the same binding serve subclasses of the activity.
 */
public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> implements Unbinder {
  protected T target;

  /**
   * References held only so unbind can remove the click listeners; the other views are not kept
   * here.
   */
  private View view2131624340;

  private View view2131624346;

  private View view2131624347;

  private View view2131624341;

  private View view2131624343;

  private View view2131624167;

  /**
   * Runs on the UI thread. findRequiredView throws when an id is missing from source, and the
   * quoted description names the field or method in that error.
   */
  @UiThread
  public PersonalInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ali_account, "field 'mUserIcon' and method 'onclick'");
    target.mUserIcon = Utils.castView(view, R.id.ali_account, "field 'mUserIcon'", CircleImageView.class);
    view2131624340 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished posting, so a double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mNikeName = Utils.findRequiredViewAsType(source, R.id.nike_name, "field 'mNikeName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone' and method 'onclick'");
    target.ll_phone = Utils.castView(view, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    view2131624346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mPraise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'mPraise'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mTurnover = Utils.findRequiredViewAsType(source, R.id.turnover, "field 'mTurnover'", TextView.class);
    target.mIdentity = Utils.findRequiredViewAsType(source, R.id.identity_name, "field 'mIdentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.certification_status, "field 'mCertificationStatusLl' and method 'onclick'");
    target.mCertificationStatusLl = Utils.castView(view, R.id.certification_status, "field 'mCertificationStatusLl'", LinearLayout.class);
    view2131624347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nike_name_ll, "field 'mNikeNameLl' and method 'onclick'");
    target.mNikeNameLl = Utils.castView(view, R.id.nike_name_ll, "field 'mNikeNameLl'", LinearLayout.class);
    view2131624341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_ll, "field 'mRecommendLL' and method 'onclick'");
    target.mRecommendLL = Utils.castView(view, R.id.recommend_ll, "field 'mRecommendLL'", LinearLayout.class);
    view2131624343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The back button has no field and is bound only for its click, which is why it is found
    // without a cast.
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
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserIcon = null;
    target.mNikeName = null;
    target.mPhone = null;
    target.ll_phone = null;
    target.mPraise = null;
    target.mLevel = null;
    target.mStatus = null;
    target.mTurnover = null;
    target.mIdentity = null;
    target.mCertificationStatusLl = null;
    target.mNikeNameLl = null;
    target.mRecommendLL = null;

    view2131624340.setOnClickListener(null);
    view2131624340 = null;
    view2131624346.setOnClickListener(null);
    view2131624346 = null;
    view2131624347.setOnClickListener(null);
    view2131624347 = null;
    view2131624341.setOnClickListener(null);
    view2131624341 = null;
    view2131624343.setOnClickListener(null);
    view2131624343 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    this.target = null;
  }
}
