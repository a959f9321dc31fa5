/*
 * Shows bank cards in a RecyclerView, one row per entry with an icon, the bank name, a fixed card
 * type label and the card number. onBindViewHolder stores each row's position as the item view's
 * tag. The click handler, created once per view in onCreateViewHolder, reads that tag back, so a
 * click reports the position from the latest bind. The list in datas is shared with callers:
 * getDatas returns it, and setDatas and the data constructor keep the caller's list rather than a
 * copy.
 */
package com.zf.craftsman.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zf.comlib.entity.BankResult;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡
 */
public class BankcarkAdapter extends RecyclerView.Adapter<BankcarkAdapter.ViewHolder> implements TaskAdapter.OnItemClickListener {
    /**
     * Starts empty. The data constructor and setDatas replace it wholesale and may set it to null;
     * addDatas is the only method here that checks for null.
     */
    public List<BankResult.BankEntity> datas = new ArrayList<>();
    /**
     * Typed as the TaskAdapter listener interface. While it is null, row clicks are ignored.
     */
    private TaskAdapter.OnItemClickListener mOnItemClickListener = null;


    public BankcarkAdapter() {
    }

    public BankcarkAdapter(List<BankResult.BankEntity> data) {
        this.datas = data;
    }


    public List<BankResult.BankEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<BankResult.BankEntity> datas) {
        this.datas = datas;
    }

    /**
     * Appends in place and does not notify the RecyclerView, so the caller must call a notify
     * method afterwards. When datas is null, the given list becomes datas itself, so later appends
     * write into the caller's list.
     */
    public void addDatas(List<BankResult.BankEntity> more) {
        if (this.datas == null) {
            this.datas = more;
        } else {
            this.datas.addAll(more);
        }
    }

    public TaskAdapter.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(TaskAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.cra_activity_bankcard_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // The listener is made once per view, but the view is rebound to other rows later, so it
        // cannot capture a position. Instead it reads the Integer tag written in onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Must be set on every bind, because a recycled view still carries the tag of its previous
        // row.
        holder.itemView.setTag(position);

        BankResult.BankEntity bankcard = datas.get(position);
        holder.icon.setImageResource("工商银行".equals(bankcard.getBank_name()) ?
                R.drawable.bankcard_icbc_icon :
                R.drawable.bankcard_icbc_icon);

        holder.nameTx.setText(bankcard.getBank_name());
        // The same card type text is shown for every row, whatever the entry holds.
        holder.typeTx.setText("借记卡");
        holder.numTx.setText(bankcard.getCard_num());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameTx;
        public TextView typeTx;
        public TextView numTx;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.bankcard_item_icon);
            nameTx = (TextView) view.findViewById(R.id.bankcard_item_name);
            typeTx = (TextView) view.findViewById(R.id.bankcard_item_type);
            numTx = (TextView) view.findViewById(R.id.bankcard_item_num);
        }
    }
}
