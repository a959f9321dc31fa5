/*
 * Generic RecyclerView adapter that shows every list element in the same task row layout and
 * leaves filling the row to an IAdapter callback supplied by the caller. Creating a row makes the
 * adapter itself the row's click handler. Binding stores the row's position as the view tag, and a
 * click reads that tag back to tell the registered OnItemClickListener which position was tapped.
 * The list can be replaced through setDatas or the public field, but the adapter calls no notify
 * method itself, so callers refresh the RecyclerView after changing data.
 */
package com.zf.craftsman.activity.adapter;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务
 */
public class TaskAdapter<T> extends RecyclerView.Adapter<TaskAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Held as a raw IAdapter, so each element reaches the callback unchecked and the callback must
     * cast it to the caller's element type.
     */
    private IAdapter mIAdapter;
    /**
     * Starts empty so getItemCount returns 0 before any data is set; the two-argument constructor
     * and setDatas keep the caller's list by reference.
     */
    public List<T> datas = new ArrayList<>();
    /**
     * 默认布局
     */
    public static final int TYPE_DEF = 0x00;

    /**
     * 收藏布局
     */
    public static final int TYPE_COLLECTION = 0x01;

    /**
     * 招聘布局
     */
    public static final int TYPE_HIRE = 0x03;

    //点击监听接口
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Taken from the parent of the first row created in onCreateViewHolder, so it stays null until
     * then unless a caller assigns it.
     */
    public Context mContext;


    public TaskAdapter(IAdapter mIAdapter) {
        this.mIAdapter = mIAdapter;
    }

    public TaskAdapter(IAdapter mIAdapter, List<T> mDatas) {
        this.mIAdapter = mIAdapter;
        this.datas = mDatas;
    }

    /**
     * Returns null only when the list reference is null; a position outside the list still throws
     * from List.get.
     */
    public T getEntity(int position) {
        return datas != null ? datas.get(position) : null;
    }

    /**
     * A null list here makes getItemCount and onBindViewHolder throw, although getEntity tolerates
     * it.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    /**
     * 获取监听点击事件
     */
    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * 设置监听事件
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }

        // The cast requires the row layout's root to be a LinearLayout; attachToRoot false lets
        // RecyclerView add the view itself while the parent still supplies layout params.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.cra_activity_task_manager_item, viewGroup, false);
        // One listener, this adapter, serves every row; which row was clicked comes from the tag
        // written during binding.
        view.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    @RequiresApi(api = 23)
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        T entity = datas.get(position);
        mIAdapter.onBindViewHolder(viewHolder, entity);
        // Rewritten on every bind because recycled views move to other positions, and set after
        // the callback, so a tag the callback puts on itemView is overwritten.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks before a listener is set are dropped; the int cast unboxes the Integer tag stored
        // in onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        public TextView nameTx;
        /**
         * 价格布局
         */
        public LinearLayout pricell;
        /**
         * 类型
         */
        public TextView typeTx;
        /**
         * 价格
         */
        public TextView priceTx;
        /**
         * 状态
         */
        public TextView statusTx;
        /**
         * 时间
         */
        public TextView timeTx;

        public ViewHolder(View view) {
            super(view);
            nameTx = view.findViewById(R.id.task_name);
            pricell = view.findViewById(R.id.price_ll);
            typeTx = view.findViewById(R.id.type_icon);
            priceTx = view.findViewById(R.id.task_price);
            statusTx = view.findViewById(R.id.task_status);
            timeTx = view.findViewById(R.id.task_time);
        }
    }

    /**
     * 因为用到了自定义的监听器，所以这里自定义了一个接口，其实这部分和RecyclerView无关
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param view     点击视图
         * @param position 点击的数据的位置
         */
        void onItemClick(View view, int position);
    }


    /**
     * Its type parameter is separate from the outer adapter's T, because the field holding it is
     * raw.
     */
    public interface IAdapter<T> {
        /**
         * 绑定viewholder
         *
         * @param viewHolder viewHolder
         * @param t          数据
         */
        void onBindViewHolder(ViewHolder viewHolder, T t);
    }
}
