/*
 * Connects a ProductDetailCommentActivity's view fields and its single onclick handler to views
 * found under a source view, and releases them in unbind. The constructor looks up every required
 * view by id and casts it into the target field of the matching type. For zan_tx, msg_tx, send_tx
 * and left_bt it also keeps the view in a private field and installs a debouncing listener that
 * forwards to target.onclick. unbind is allowed once; it nulls the target's fields and removes the
 * listeners through the kept views.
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

public class ProductDetailCommentActivity_ViewBinding<T extends ProductDetailCommentActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  protected T target;

  private View view2131624358;

  private View view2131624359;

  private View view2131624361;

  private View view2131624167;

  /**
   * Runs on the UI thread before the activity touches any bound field; a missing id or a view of
   * the wrong type fails here rather than at first use.
   */
  @UiThread
  public ProductDetailCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContentll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentll'", LinearLayout.class);
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mContentTx = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'mContentTx'", TextView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.images, "field 'mImageRv'", LinearLayout.class);
    // zan_tx is both a field and a click source, so one lookup serves the cast and the listener,
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.zan_tx, "field 'mZanTx' and method 'onclick'");
    target.mZanTx = Utils.castView(view, R.id.zan_tx, "field 'mZanTx'", TextView.class);
    view2131624358 = view;
    // DebouncingOnClickListener drops repeat clicks fired in quick succession, so one rapid double
    // tap reaches onclick only once.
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
    // The step, time and name views are fields only and get no listener, so unbind just nulls
    // them.
    target.mStepTx = Utils.findRequiredViewAsType(source, R.id.step, "field 'mStepTx'", TextView.class);
    target.mTimeTx = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTx'", TextView.class);
    target.mNameTx = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTx'", TextView.class);
    // left_bt has no target field; it is kept in view2131624167 solely so unbind can detach its
    // listener.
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
    // A second call throws, so a double unbind shows up at once instead of nulling fields twice.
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
    target.mStepTx = null;
    target.mTimeTx = null;
    target.mNameTx = null;

    // Detaching the listeners releases the anonymous listeners' reference to target, so the views
    // no longer hold the activity through them.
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
