/*
 * Wires a TerminationActivity to its layout. Required views are found by id, cast, and stored in
 * the activity's list, swipe layout, empty view and loading-text fields. The left button gets a
 * debounced listener that calls the activity's onClick. unbind nulls those fields, detaches the
 * listener and clears the target, and it throws if called a second time.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;
import com.zf.craftsman.view.RefreshRecyclerView;

public class TerminationActivity_ViewBinding<T extends TerminationActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listener it set; the activity keeps no field for this
     * button.
     */
    private View view2131624167;

    @UiThread
    public TerminationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RefreshRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", TextView.class);
        // findRequiredView throws if the id is absent from the layout, so the layout must contain
        // the left button.
        view2131624167 = Utils.findRequiredView(source, R.id.left_bt, "method 'onClick'");
        view2131624167.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.empty_ll = null;
        target.loadingProgress = null;

        // Removing the listener before dropping the reference stops the view from calling into a
        // cleared activity.
        view2131624167.setOnClickListener(null);
        view2131624167 = null;

        this.target = null;
    }
}
