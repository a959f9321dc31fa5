/*
 * Base for panels that inflate their own layout into a parent view the caller supplies. The
 * constructor calls the subclass's setLayout, adds the inflated view to the parent, and binds the
 * subclass's @BindView fields. The owner must then call initViewHolder. getVisibility reports the
 * parent's visibility, not the inflated child's.
 */
package com.zf.craftsman.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zf.craftsman.holder.callback.HolderCallBack;

/**
 *  所有有继承于ViewHolder的数据请写在此处
 */
public abstract class BaseHolder {
    protected Context mContext;
    protected HolderCallBack mHolderCallBack;
    protected ViewGroup mParentView;
    protected LayoutInflater mLayoutInflater;

    public BaseHolder(Context contxt, ViewGroup viewGroup) {
        this.mContext = contxt;
        mParentView = viewGroup;
        mLayoutInflater = LayoutInflater.from(contxt);
        // setLayout runs during superclass construction, before the subclass's own fields are set,
        // so it must only return a layout id. With a null root, the root layout params from the
        // XML are dropped, and addView then gives the child the parent's default params.
        View chileView = mLayoutInflater.inflate(setLayout(), null, false);
        mParentView.addView(chileView);
        ButterKnife.bind(this, chileView);
    }

    public int getVisibility() {
        return mParentView.getVisibility();
    }

    /**
     * @return 布局的layoutId
     */
    protected abstract int setLayout();

    public abstract void initViewHolder();

    public void setHolderCallBack(HolderCallBack mHolderCallBack) {
        this.mHolderCallBack = mHolderCallBack;
    }
}
