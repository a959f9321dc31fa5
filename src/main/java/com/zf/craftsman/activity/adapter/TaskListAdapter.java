/*
 * Binds TaskClassify entries into the demand-bidding row layout through the common library's
 * BaseAdapter, which supplies mDateList, mContext and BaseViewHolder. Every text and visibility
 * choice branches on getHire(): zero gives the bidding label, the bid count and visible count
 * views, while any other value gives the hire label, the work number and hidden count views. The
 * row layout is also registered with the holder for click handling.
 */
package com.zf.craftsman.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.TaskClassifyResult;
import com.zf.comlib.utils.DateUtil;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;

import java.util.List;

public class TaskListAdapter extends BaseAdapter<TaskClassifyResult.TaskClassify> {

    public TaskListAdapter(Context context, List<TaskClassifyResult.TaskClassify> list) {
        super(context, list);
    }

    @Override
    protected int setLayoutId(int viewtype) {
        // Every view type uses this one layout.
        return R.layout.item_demand_bidding;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TaskClassifyResult.TaskClassify item = mDateList.get(position);
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (item != null) {

            String type;
            boolean isDT;
            if (item.getHire() == 0) {
                type = mContext.getResources().getString(R.string.bidding_text);
                isDT = false;
            } else {
                type = mContext.getResources().getString(R.string.hire_text);
                isDT = true;
            }
            String money;
            // The cash string must parse as a float, or parseFloat throws. A cash of "0" or "0.00"
            // switches the money text to the coverage value, while a cash of "150" is shown as
            // "150".
            if (Float.parseFloat(item.getTask_cash()) == 0) {
                money = item.getTask_cash_coverage();
            } else {
                money = item.getTask_cash();
            }
            String num;
            if (item.getHire() == 0) {
                num = item.getTask_bid_conut() + "";
            } else {
                num = item.getWork_num();
            }

            holder
                    .setText(R.id.tv_demand_bidding_title, item.getTask_title())
                    .setText(R.id.tv_demand_bidding_num, num)
                    .setText(R.id.tv_demand_bidding_money, money)
                    .setText(R.id.tv_demand_bidding_time, DateUtil.getDay(item.getStart_time() * 1000l))
                    .setText(R.id.tv_demand_bidding_state, isDT ? StringUtils.getDTHire(mContext, item.getTask_status()) : StringUtils.getDTZB(mContext, item.getTask_status()))
                    .setText(R.id.tv_demand_bidding_mark, type);
            TextView tvType = (TextView) holder.getView(R.id.tv_demand_bidding_type);
            TextView tvNum = (TextView) holder.getView(R.id.tv_demand_bidding_num);

            // Visibility is set in both branches because rows are recycled; INVISIBLE keeps the
            // views' space, so the row keeps its layout for hire tasks.
            if (item.getHire() == 0) {
                tvType.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.VISIBLE);
            } else {
                tvType.setVisibility(View.INVISIBLE);
                tvNum.setVisibility(View.INVISIBLE);
            }
            TextView tvProName = (TextView) holder.getView(R.id.tv_demand_bidding_num);
            if (item.getHire() == 0) {
                tvProName.setVisibility(View.VISIBLE);
            } else {
                tvProName.setVisibility(View.INVISIBLE);
            }

            holder.addOnClickListener(R.id.item_task_list_layout);
        }
    }
}
