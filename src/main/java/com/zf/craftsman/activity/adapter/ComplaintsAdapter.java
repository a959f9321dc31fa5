/*
 * Lists complaint records in a RecyclerView, one row per entry with its task title, a date and the
 * description text. Rows are filled in onBindViewHolder from datas. The constructor, setDatas and
 * the add methods all share that list with callers instead of copying it. None of them notify the
 * view, so the caller must refresh it after changing the data.
 */
package com.zf.craftsman.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zf.comlib.entity.BadBusinessResult;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  投诉
 */
public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ViewHolder> {
    public List<BadBusinessResult.BadBusiness> datas = new ArrayList<>();
    /**
     * Set only by the two-argument constructor; the binding code does not read it.
     */
    Context mContext;


    public ComplaintsAdapter() {
    }

    public ComplaintsAdapter(Context mContext, List<BadBusinessResult.BadBusiness> data) {
        this.mContext = mContext;
        this.datas = data;
    }


    public List<BadBusinessResult.BadBusiness> getDatas() {
        return datas;
    }

    public void setDatas(List<BadBusinessResult.BadBusiness> datas) {
        this.datas = datas;
    }

    /**
     * Appends to the end of the current list and throws if datas has been set to null.
     */
    public void add(List<BadBusinessResult.BadBusiness> more) {
        datas.addAll(more);
    }
    /**
     * Inserts before index and shifts later entries back. The index must lie between 0 and the
     * current size; for example, 0 puts the new entries at the top.
     */
    public void add(int index,List<BadBusinessResult.BadBusiness > more) {
        datas.addAll(index, more);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.cra_activity_complaints_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BadBusinessResult.BadBusiness entity = datas.get(position);

        holder.nameTx.setText(entity.getTask_title());
        // pro_time is parsed as a number and multiplied by 1000 before formatting, so 1500000000
        // becomes 1500000000000. A value that is not numeric throws NumberFormatException here.
        holder.timeTx.setText(DateUtil.getDay(Long.valueOf(entity.getPro_time()) * 1000));

        holder.describeTx.setText(entity.getPro_desc());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTx;
        public TextView timeTx;
        public TextView describeTx;

        public ViewHolder(View view) {
            super(view);
            nameTx = (TextView) view.findViewById(R.id.complaints_name);
            timeTx = (TextView) view.findViewById(R.id.complaints_time);
            describeTx = (TextView) view.findViewById(R.id.complaints_describe);
        }
    }
}
