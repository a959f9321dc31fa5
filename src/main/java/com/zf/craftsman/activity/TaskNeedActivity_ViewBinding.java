/*
 * Connects a TaskNeedActivity to its layout. The constructor looks up each required view by id
 * under the source view, casts it to the declared type and stores it in the matching activity
 * field. It also attaches a debounced click listener that forwards taps on the cancel-back view to
 * the activity's click method. unbind undoes all of this: it clears the fields, detaches the
 * listener and drops the target, so it can succeed at most once per binding.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class TaskNeedActivity_ViewBinding<T extends TaskNeedActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view that received it.
     */
    private View view2131624152;

    @UiThread
    public TaskNeedActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.taskDetailsToolbar = Utils.findRequiredViewAsType(source, R.id.task_details_toolbar, "field 'taskDetailsToolbar'", Toolbar.class);
        target.tvTaskNeesTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_nees_title, "field 'tvTaskNeesTitle'", TextView.class);
        target.tvTaskNeesPushTime = Utils.findRequiredViewAsType(source, R.id.tv_task_nees_push_time, "field 'tvTaskNeesPushTime'", TextView.class);
        target.tvTaskDetailsNeedDescribe = Utils.findRequiredViewAsType(source, R.id.tv_task_details_need_describe, "field 'tvTaskDetailsNeedDescribe'", TextView.class);
        target.taskDetailsNeedImg = Utils.findRequiredViewAsType(source, R.id.tv_task_details_need_img, "field 'taskDetailsNeedImg'", RecyclerView.class);
        target.taskDetailsNeedReplenish = Utils.findRequiredViewAsType(source, R.id.tv_task_details_need_replenish, "field 'taskDetailsNeedReplenish'", TextView.class);
        target.tvTaskDetailsNeedList = Utils.findRequiredViewAsType(source, R.id.tv_task_details_need_list, "field 'tvTaskDetailsNeedList'", RecyclerView.class);
        // Unlike the views above, this one is not stored in the activity; only its clicks matter,
        // so the reference lives here.
        view2131624152 = Utils.findRequiredView(source, R.id.iv_cancel_back, "method 'click'");
        view2131624152.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind finds target already null and throws, so callers must unbind at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.taskDetailsToolbar = null;
        target.tvTaskNeesTitle = null;
        target.tvTaskNeesPushTime = null;
        target.tvTaskDetailsNeedDescribe = null;
        target.taskDetailsNeedImg = null;
        target.taskDetailsNeedReplenish = null;
        target.tvTaskDetailsNeedList = null;

        view2131624152.setOnClickListener(null);
        view2131624152 = null;

        // Clearing target last is what marks the binding as spent for the check at the top.
        this.target = null;
    }
}
