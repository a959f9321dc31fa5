/*
 * Wires a ProductDetailActivity's view fields and click handling to views found under a source
 * view, and undoes that wiring in unbind. The constructor looks up each required view by id and
 * casts it into the matching target field. For the like, message, send and back views it also
 * keeps the view in a private field and installs a debouncing listener that forwards to
 * target.onclick. unbind may run only once, after the constructor; it clears the target's fields
 * and detaches the listeners through the kept views.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other three
   * view fields.
   */
  private View view2131624358;

  private View view2131624359;

  private View view2131624361;

  private View view2131624167;

  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContentll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentll'", LinearLayout.class);
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mContentTx = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'mContentTx'", TextView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.images, "field 'mImageRv'", LinearLayout.class);
    // findRequiredView fails at bind time if the id is missing, so a layout without zan_tx cannot
    // be bound; the single lookup serves both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.zan_tx, "field 'mZanTx' and method 'onclick'");
    target.mZanTx = Utils.castView(view, R.id.zan_tx, "field 'mZanTx'", TextView.class);
    view2131624358 = view;
    // All four listeners hand the clicked view to target.onclick, which tells them apart by id;
    // DebouncingOnClickListener drops repeat clicks fired in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_tx, "field 'mMsgTx' and method 'onclick'");
    target.mMsgTx = Utils.castView(view, R.id.msg_tx, "field 'mMsgTx'", TextView.class);
    view2131624359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mMsgEt = Utils.findRequiredViewAsType(source, R.id.msg_et, "field 'mMsgEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_tx, "field 'mSendTx' and method 'onclick'");
    target.mSendTx = Utils.castView(view, R.id.send_tx, "field 'mSendTx'", TextView.class);
    view2131624361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The back button is bound only for its click; no target field receives it.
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
    // A second unbind throws rather than passing silently, because the target reference is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentll = null;
    target.mTitleTx = null;
    target.mContentTx = null;
    target.mImageRv = null;
    target.mZanTx = null;
    target.mMsgTx = null;
    target.mMsgEt = null;
    target.mSendTx = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so these views no
    // longer keep the activity reachable.
    view2131624358.setOnClickListener(null);
    view2131624358 = null;
    view2131624359.setOnClickListener(null);
    view2131624359 = null;
    view2131624361.setOnClickListener(null);
    view2131624361 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
  }
}
