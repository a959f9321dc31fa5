/*
 * Lists account transactions, one row per entry with its type, a date, a signed amount and the
 * balance after it. setDatas copies entries into the list the adapter already holds instead of
 * adopting the caller's list, so that list object stays the same across reloads. During binding,
 * amounts and balances are parsed from strings and rounded to two decimals.
 */
package com.zf.craftsman.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zf.comlib.entity.TransactionResult;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {
    public List<TransactionResult.TransactionEntity> datas = new ArrayList<>();

    public DetailAdapter() {
    }

    public DetailAdapter(List<TransactionResult.TransactionEntity> data) {
        this.datas = data;
    }

    /**
     * Appends to the end; the caller must notify the view afterwards.
     */
    public void add(List<TransactionResult.TransactionEntity> more) {
        datas.addAll(more);
    }

    /**
     * Inserts before index, which must lie between 0 and the current size.
     */
    public void add(int index, List<TransactionResult.TransactionEntity > more) {
        datas.addAll(index, more);
    }

    public List<TransactionResult.TransactionEntity> getDatas() {
        return datas;
    }

    /**
     * Clears first, then copies every entry of pDatas into the held list.
     */
    public void setDatas(List<TransactionResult.TransactionEntity> pDatas) {
        datas.clear();
        datas.addAll(pDatas);
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.cra_activity_trading_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TransactionResult.TransactionEntity entity = datas.get(position);

        holder.nameTx.setText(entity.getObj_type());
        // fina_time is treated as a count to be scaled by 1000, so 1500000000 becomes
        // 1500000000000. A value that is not numeric throws NumberFormatException.
        holder.timeTx.setText(DateUtil.getDay(Long.parseLong(entity.getFina_time()) * 1000));

        // This parse has no try block, unlike the balance below, so a fina_cash that is not a
        // number throws.
        float cash = Float.parseFloat(entity.getFina_cash());
        // Rounds to two decimals. For example, 12.345 becomes 1234.5, Math.round gives 1235, and
        // dividing as a float gives 12.35. A whole amount such as 5 shows as 5.0.
        cash = (float)Math.round((cash)*100)/100;

        float userBalance = 0;
        // A missing or unparseable balance is caught and left at 0, so the row shows 0.0.
        try {
            userBalance = Float.parseFloat(entity.getUser_balance());
        } catch (Exception e) {            
        }
        userBalance = (float)Math.round((userBalance)*100)/100;

        // Only the types "充值" and "任务赏金" get a plus sign; every other type gets a minus. For
        // example, cash 12.35 shows as "+12.35" or "-12.35".
        holder.amountTx.setText(!"充值".equals(entity.getObj_type()) && !"任务赏金".equals(entity.getObj_type())
            ? "-" + cash
            : "+" + cash);

        holder.balanceTx.setText(userBalance + "");
    }

    @Override
    public int getItemCount() {
        // Reports no rows when datas is null, instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTx;
        public TextView timeTx;
        public TextView amountTx;
        public TextView balanceTx;

        public ViewHolder(View view) {
            super(view);
            nameTx = (TextView) view.findViewById(R.id.trading_name);
            timeTx = (TextView) view.findViewById(R.id.trading_time);
            amountTx = (TextView) view.findViewById(R.id.trading_amount);
            balanceTx = (TextView) view.findViewById(R.id.tvBalance);
        }
    }
}
