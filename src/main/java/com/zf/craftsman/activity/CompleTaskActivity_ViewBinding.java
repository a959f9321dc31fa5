/*
 * Connects CompleTaskActivity to its layout. The constructor stores seven views on the activity:
 * two EditTexts, a CheckBox, a RecyclerView, a Toolbar and two TextViews. It then sends clicks
 * from three views to the activity's click method rather than onclick. Those three views are held
 * here until unbind removes their listeners. unbind also nulls every stored field and the target,
 * and a second call throws.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class CompleTaskActivity_ViewBinding<T extends CompleTaskActivity> implements Unbinder {
  protected T target;

  /**
   * Each field keeps one clicked view so that unbind can detach its listener.
   */
  private View view2131624152;

  private View view2131624156;

  private View view2131624157;

  @UiThread
  public CompleTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated type, so the layout
    // must contain all seven.
    target.compleInputTitle = Utils.findRequiredViewAsType(source, R.id.comple_input_title, "field 'compleInputTitle'", EditText.class);
    target.bidMiaoshu = Utils.findRequiredViewAsType(source, R.id.bid_miaoshu, "field 'bidMiaoshu'", EditText.class);
    target.checkHide = Utils.findRequiredViewAsType(source, R.id.check_hide, "field 'checkHide'", CheckBox.class);
    target.editProduceImg = Utils.findRequiredViewAsType(source, R.id.edit_produce_img, "field 'editProduceImg'", RecyclerView.class);
    target.taskDetailsToolbar = Utils.findRequiredViewAsType(source, R.id.task_details_toolbar, "field 'taskDetailsToolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ishide = Utils.findRequiredViewAsType(source, R.id.is_hide, "field 'ishide'", TextView.class);
    // The three click targets are not stored on the activity. Each of them forwards to the same
    // click method, which must branch on the view id.
    view = Utils.findRequiredView(source, R.id.iv_cancel_back, "method 'click'");
    view2131624152 = view;
    // The debouncing listener ignores clicks that arrive before the re-enable task posted by the
    // previous click has run, which blocks a quick double submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_select_img, "method 'click'");
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This button also goes to click, alongside the back and image-picking views.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "method 'click'");
    view2131624157 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these seven references leaves the activity holding no views after unbinding.
    target.compleInputTitle = null;
    target.bidMiaoshu = null;
    target.checkHide = null;
    target.editProduceImg = null;
    target.taskDetailsToolbar = null;
    target.title = null;
    target.ishide = null;

    // Listeners are removed before the references are cleared, so the views no longer call into
    // the activity.
    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;

    this.target = null;
  }
}
