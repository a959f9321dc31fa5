/*
 * Connects BiddingDetailsActivity's annotated fields to views in a source view and routes the back
 * button's clicks to its click method. The constructor looks up every view by id, each lookup
 * required and cast to the field's type, and registers a debouncing listener that ignores rapid
 * repeat taps. unbind reverses this by nulling the fields, detaching the listener and dropping the
 * target, so it can succeed only once.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class BiddingDetailsActivity_ViewBinding<T extends BiddingDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Keeps the back button view so unbind can remove its listener.
   */
  private View view2131624152;

  @UiThread
  public BiddingDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the layout lacks the id or
    // the view has another type, so a layout change shows up as soon as the activity binds.
    target.taskDetailsToolbar = Utils.findRequiredViewAsType(source, R.id.task_details_toolbar, "field 'taskDetailsToolbar'", Toolbar.class);
    target.tvTaskDetailsIcon = Utils.findRequiredViewAsType(source, R.id.tv_task_details_icon, "field 'tvTaskDetailsIcon'", ImageView.class);
    target.tvTaskDetailsTruename = Utils.findRequiredViewAsType(source, R.id.tv_task_details_truename, "field 'tvTaskDetailsTruename'", TextView.class);
    target.tvTaskDetailsTrueLevel = Utils.findRequiredViewAsType(source, R.id.tv_task_details_true_level, "field 'tvTaskDetailsTrueLevel'", TextView.class);
    target.tvTaskDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_task_details_time, "field 'tvTaskDetailsTime'", TextView.class);
    target.tvTaskDetailsOfferState = Utils.findRequiredViewAsType(source, R.id.tv_task_details_offer_state, "field 'tvTaskDetailsOfferState'", TextView.class);
    target.tvTaskDetailsCompleTime = Utils.findRequiredViewAsType(source, R.id.tv_task_details_comple_time, "field 'tvTaskDetailsCompleTime'", TextView.class);
    target.tvTaskDetailsPlace = Utils.findRequiredViewAsType(source, R.id.tv_task_details_place, "field 'tvTaskDetailsPlace'", TextView.class);
    target.taskDetailsBiddingParticularsS = Utils.findRequiredViewAsType(source, R.id.task_details_bidding_particulars_s, "field 'taskDetailsBiddingParticularsS'", TextView.class);
    target.taskDetailsBiddingIcon = Utils.findRequiredViewAsType(source, R.id.task_details_bidding_icon, "field 'taskDetailsBiddingIcon'", ImageView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.tv_task_details_need_list, "field 'imageRv'", RecyclerView.class);
    target.mCompleteContext = Utils.findRequiredViewAsType(source, R.id.complete_context, "field 'mCompleteContext'", LinearLayout.class);
    target.mCompleteLable = Utils.findRequiredViewAsType(source, R.id.task_details_complete_particulars, "field 'mCompleteLable'", TextView.class);
    target.mCompleteLableValue = Utils.findRequiredViewAsType(source, R.id.task_details_complete_particulars_s, "field 'mCompleteLableValue'", TextView.class);
    // The description names the target method for the error message if iv_cancel_back is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_cancel_back, "method 'click'");
    view2131624152 = view;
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
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.taskDetailsToolbar = null;
    target.tvTaskDetailsIcon = null;
    target.tvTaskDetailsTruename = null;
    target.tvTaskDetailsTrueLevel = null;
    target.tvTaskDetailsTime = null;
    target.tvTaskDetailsOfferState = null;
    target.tvTaskDetailsCompleTime = null;
    target.tvTaskDetailsPlace = null;
    target.taskDetailsBiddingParticularsS = null;
    target.taskDetailsBiddingIcon = null;
    target.imageRv = null;
    target.mCompleteContext = null;
    target.mCompleteLable = null;
    target.mCompleteLableValue = null;

    // Detaching the listener stops the button from calling into an activity whose fields are
    // already null.
    view2131624152.setOnClickListener(null);
    view2131624152 = null;

    this.target = null;
  }
}
