/*
 * Binds a TradingActivity to its layout by finding the list, empty view and loading text by id,
 * casting them and storing them in the activity. Debounced taps on the left button go to the
 * activity's onClick. unbind clears those fields and the listener, and it throws if the binding
 * was already cleared.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.comlib.widget.xrecycle.EmptyView;
import com.zf.comlib.widget.xrecycle.XRecyclerView;
import com.zf.craftsman.R;

public class TradingActivity_ViewBinding<T extends TradingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener from the left button.
     */
    private View view2131624167;

    @UiThread
    public TradingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleview_empty_view, "field 'mEmptyView'", EmptyView.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", TextView.class);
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
        // Guards against a second unbind, which would otherwise find the fields already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.loadingProgress = null;

        view2131624167.setOnClickListener(null);
        view2131624167 = null;

        this.target = null;
    }
}
