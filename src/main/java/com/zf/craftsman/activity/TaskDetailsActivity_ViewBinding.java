/*
 * Connects TaskDetailsActivity to its layout. The constructor stores seven views in the activity's
 * fields: a toolbar, a favorites icon, an XRecyclerView, an EmptyView and three action TextViews.
 * Clicks on six views go to target.click through debounced listeners. The clickable views are also
 * kept in private fields, so unbind can clear the activity's fields and detach every listener. It
 * throws if the binding was already cleared.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.comlib.widget.xrecycle.EmptyView;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.R;

public class TaskDetailsActivity_ViewBinding<T extends TaskDetailsActivity> implements Unbinder {
  /**
   * Null after unbind. The null check at the start of unbind relies on this.
   */
  protected T target;

  private View view2131427718;

  private View view2131427721;

  private View view2131427722;

  private View view2131427723;

  private View view2131624152;

  private View view2131427719;

  @UiThread
  public TaskDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The toolbar, the recycler view and the empty view are stored without listeners, so none of
    // them has a private view field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.task_details_toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not an ImageView. Either way the activity is never left with a wrong-typed field.
    view = Utils.findRequiredView(source, R.id.iv_icon_icon_favorites, "field 'mFavoritesView' and method 'click'");
    target.mFavoritesView = Utils.castView(view, R.id.iv_icon_icon_favorites, "field 'mFavoritesView'", ImageView.class);
    view2131427718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six listeners calls the same click method, so click must branch on the view
        // it is given.
        target.click(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_details_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleview_empty_view, "field 'mEmptyView'", EmptyView.class);
    // The three action TextViews follow the same pattern: they are stored in the activity's fields
    // and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.task_details_liji_toubiao, "field 'mTvToubiao' and method 'click'");
    target.mTvToubiao = Utils.castView(view, R.id.task_details_liji_toubiao, "field 'mTvToubiao'", TextView.class);
    view2131427721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_details_liji_wancheng, "field 'mWancheng' and method 'click'");
    target.mWancheng = Utils.castView(view, R.id.task_details_liji_wancheng, "field 'mWancheng'", TextView.class);
    view2131427722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_details_liji_xiugaigaojian, "field 'mXiugai' and method 'click'");
    target.mXiugai = Utils.castView(view, R.id.task_details_liji_xiugaigaojian, "field 'mXiugai'", TextView.class);
    view2131427723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_cancel_back and iv_icon_warning take clicks but have no activity field. The private
    // fields here are the only references to them.
    view = Utils.findRequiredView(source, R.id.iv_cancel_back, "method 'click'");
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon_warning, "method 'click'");
    view2131427719 = view;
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
    // A second unbind throws here, since the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This drops the activity's references to views from the layout being torn down.
    target.mToolbar = null;
    target.mFavoritesView = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mTvToubiao = null;
    target.mWancheng = null;
    target.mXiugai = null;

    // Each listener is detached before its field is nulled. The listener holds target, so leaving
    // it attached would keep the activity reachable from the view.
    view2131427718.setOnClickListener(null);
    view2131427718 = null;
    view2131427721.setOnClickListener(null);
    view2131427721 = null;
    view2131427722.setOnClickListener(null);
    view2131427722 = null;
    view2131427723.setOnClickListener(null);
    view2131427723 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131427719.setOnClickListener(null);
    view2131427719 = null;

    // Marks the binding as cleared.
    this.target = null;
  }
}
