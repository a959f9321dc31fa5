/*
 * Binds MsgDetailsActivity's toolbar, reply button, title and detail text into its fields and
 * sends clicks from reply, msg_deldte and left_bt to the one target method click, which must tell
 * them apart by view id. The constructor runs once per target; unbind clears the four fields,
 * detaches the three listeners and throws on a second call.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class MsgDetailsActivity_ViewBinding<T extends MsgDetailsActivity> implements Unbinder {
  protected T target;

  private View view2131427500;

  private View view2131427497;

  private View view2131624167;

  @UiThread
  public MsgDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.msgToolbar = Utils.findRequiredViewAsType(source, R.id.msg_toolbar, "field 'msgToolbar'", Toolbar.class);
    // One lookup serves both the mReply field and its listener; castView throws if the view is not
    // a Button.
    view = Utils.findRequiredView(source, R.id.reply, "field 'mReply' and method 'click'");
    target.mReply = Utils.castView(view, R.id.reply, "field 'mReply'", Button.class);
    view2131427500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.msgDetails = Utils.findRequiredViewAsType(source, R.id.msg_details, "field 'msgDetails'", TextView.class);
    // msg_deldte has no field, only a listener, so its view is kept only in view2131427497 for
    // unbind.
    view = Utils.findRequiredView(source, R.id.msg_deldte, "method 'click'");
    view2131427497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'click'");
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgToolbar = null;
    target.mReply = null;
    target.msgTitle = null;
    target.msgDetails = null;

    // Clearing each listener releases the anonymous listener's captured target, so the views no
    // longer reach the activity.
    view2131427500.setOnClickListener(null);
    view2131427500 = null;
    view2131427497.setOnClickListener(null);
    view2131427497 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;

    this.target = null;
  }
}
