/*
 * Connects MeFragment's six view fields to views found by id under the inflated layout, and clears
 * those fields again on unbind. The constructor must run after the layout is inflated, and unbind
 * may be called only once.
 */
package com.zf.craftsman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted field name goes into that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_items, "field 'mRecyclerView'", RecyclerView.class);
    target.mSettingTx = Utils.findRequiredViewAsType(source, R.id.me_setting, "field 'mSettingTx'", TextView.class);
    target.mWalletTx = Utils.findRequiredViewAsType(source, R.id.me_wallet, "field 'mWalletTx'", TextView.class);
    target.mUserIconLl = Utils.findRequiredViewAsType(source, R.id.icon_ll, "field 'mUserIconLl'", LinearLayout.class);
    target.mUserIconTx = Utils.findRequiredViewAsType(source, R.id.me_icon, "field 'mUserIconTx'", CircleImageView.class);
    target.mUserNameTx = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'mUserNameTx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSettingTx = null;
    target.mWalletTx = null;
    target.mUserIconLl = null;
    target.mUserIconTx = null;
    target.mUserNameTx = null;

    this.target = null;
  }
}
