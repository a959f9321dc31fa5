/*
 * ViewHolder used by BaseAdapter. Child views are looked up once and cached by id; the setters
 * return the holder so calls can be chained. A click on the item view, or on a child registered
 * with addOnClickListener, reports the row's position (as of the last layout) to the OnItemClickListener.
 */
package com.zf.comlib.widget.xrecycle;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final SparseArray<View> mViews = new SparseArray<>();
    private OnItemClickListener mOnItemClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    /**
     * false hides the view with INVISIBLE, so the row keeps its layout.
     */
    public BaseViewHolder setVisible(int id, boolean visible) {
        return setVisible(id, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public BaseViewHolder setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    /**
     * Routes clicks on the child to the item listener, like a click on the whole row.
     */
    public BaseViewHolder addOnClickListener(int id) {
        getView(id).setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Adapters that never set a listener leave it null; their rows simply ignore clicks.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClickListener(getLayoutPosition());
        }
    }
}
