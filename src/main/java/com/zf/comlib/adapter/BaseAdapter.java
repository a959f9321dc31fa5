/*
 * Base RecyclerView adapter that keeps the caller's data list and builds BaseViewHolder instances
 * from a layout the subclass picks for each view type. The item count follows the list, and
 * binding is left to subclasses.
 */
package com.zf.comlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.comlib.widget.xrecycle.OnItemClickListener;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mDateList;
    private OnItemClickListener mOnItemClickListener;

    public BaseAdapter(Context context, List<T> datas) {
        mContext = context;
        mDateList = datas;
    }

    /**
     * Only holders created after this call get the listener, because it is handed to each holder
     * in onCreateViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter before the RecyclerView shows
     * the new data.
     */
    public void setDateList(List<T> dates) {
        this.mDateList = dates;
    }

    protected abstract int setLayoutId(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflate call below passes the parent only for layout params; attachToRoot is false
        // because RecyclerView attaches the view itself.
        int layoutId = setLayoutId(viewType);
        //create view
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.setOnItemClickListener(mOnItemClickListener);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return mDateList != null ? mDateList.size() : 0;
    }
}
