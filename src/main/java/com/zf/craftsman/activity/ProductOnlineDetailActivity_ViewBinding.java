/*
 * Binds the views of ProductOnlineDetailActivity's layout into the activity's fields and sends
 * clicks on the right and left buttons to its onclick method. unbind undoes all of this. The
 * constructor looks up every view under source by id and keeps the two clickable views so their
 * listeners can be removed later. The binding holds the target until unbind clears it. unbind must
 * therefore run once, after the constructor, and a second call throws.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class ProductOnlineDetailActivity_ViewBinding<T extends ProductOnlineDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null at the end of unbind. A null value is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the right button's click listener after the activity's mRightTx
   * field has been cleared.
   */
  private View rightBtView;

  private View leftBtView;

  @UiThread
  public ProductOnlineDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContentll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentll'", LinearLayout.class);
    target.miconImg = Utils.findRequiredViewAsType(source, R.id.icon, "field 'miconImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRoom_modeTx = Utils.findRequiredViewAsType(source, R.id.room_mode, "field 'mRoom_modeTx'", TextView.class);
    target.mAddressTx = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressTx'", TextView.class);
    target.mStep1tx = Utils.findRequiredViewAsType(source, R.id.step_1, "field 'mStep1tx'", TextView.class);
    target.mStep2tx = Utils.findRequiredViewAsType(source, R.id.step_2, "field 'mStep2tx'", TextView.class);
    target.mStep3tx = Utils.findRequiredViewAsType(source, R.id.step_3, "field 'mStep3tx'", TextView.class);
    target.mStep4tx = Utils.findRequiredViewAsType(source, R.id.step_4, "field 'mStep4tx'", TextView.class);
    target.mStep5tx = Utils.findRequiredViewAsType(source, R.id.step_5, "field 'mStep5tx'", TextView.class);
    target.mStep6tx = Utils.findRequiredViewAsType(source, R.id.step_6, "field 'mStep6tx'", TextView.class);
    target.mDot1tx = Utils.findRequiredViewAsType(source, R.id.dot_1, "field 'mDot1tx'", TextView.class);
    target.mDot2tx = Utils.findRequiredViewAsType(source, R.id.dot_2, "field 'mDot2tx'", TextView.class);
    target.mDot3tx = Utils.findRequiredViewAsType(source, R.id.dot_3, "field 'mDot3tx'", TextView.class);
    target.mDot4tx = Utils.findRequiredViewAsType(source, R.id.dot_4, "field 'mDot4tx'", TextView.class);
    target.mDot5tx = Utils.findRequiredViewAsType(source, R.id.dot_5, "field 'mDot5tx'", TextView.class);
    target.mDot6tx = Utils.findRequiredViewAsType(source, R.id.dot_6, "field 'mDot6tx'", TextView.class);
    // The right button is both a field and a click target. It is looked up once as a plain View,
    // cast for mRightTx, and the same view is reused for the listener.
    view = Utils.findRequiredView(source, R.id.right_bt, "field 'mRightTx' and method 'onclick'");
    target.mRightTx = Utils.castView(view, R.id.right_bt, "field 'mRightTx'", TextView.class);
    rightBtView = view;
    // Both buttons go to the same onclick method. The activity tells them apart by the view passed
    // in as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.onLineListRv = Utils.findRequiredViewAsType(source, R.id.building_list, "field 'onLineListRv'", RecyclerView.class);
    // The left button has no field on the activity, only the click handler, so it is looked up
    // without a cast and only kept here.
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onclick'");
    leftBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Clears every field the constructor set so the activity no longer points at these views, then
   * detaches both listeners. A null target means unbind already ran, and that throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentll = null;
    target.miconImg = null;
    target.mTitle = null;
    target.mRoom_modeTx = null;
    target.mAddressTx = null;
    target.mStep1tx = null;
    target.mStep2tx = null;
    target.mStep3tx = null;
    target.mStep4tx = null;
    target.mStep5tx = null;
    target.mStep6tx = null;
    target.mDot1tx = null;
    target.mDot2tx = null;
    target.mDot3tx = null;
    target.mDot4tx = null;
    target.mDot5tx = null;
    target.mDot6tx = null;
    target.mRightTx = null;
    target.mTitleTx = null;
    target.onLineListRv = null;

    // After the listeners are removed, clicks on these views no longer reach the activity.
    rightBtView.setOnClickListener(null);
    rightBtView = null;
    leftBtView.setOnClickListener(null);
    leftBtView = null;

    // Cleared last, so a repeat call fails at the null check above instead of touching the views
    // again.
    this.target = null;
  }
}
