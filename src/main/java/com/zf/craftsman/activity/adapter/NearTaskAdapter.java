/*
 * Binds nearby-task entries through the shared BaseAdapter, whose holder chains setText calls by
 * view id. Each row shows the title, a formatted distance, the cash amount, a status text from
 * StringUtils and a start date. Each row also registers its layout for clicks through
 * addOnClickListener.
 */
package com.zf.craftsman.activity.adapter;

import android.content.Context;

import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.NearTaskResult;
import com.zf.comlib.utils.DateUtil;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;

import java.util.List;

public class NearTaskAdapter extends BaseAdapter<NearTaskResult.NearTask> {

    public NearTaskAdapter(Context mContext, List<NearTaskResult.NearTask> mDateList) {
        super(mContext, mDateList);
    }

    @Override
    protected int setLayoutId(int viewType) {
        return R.layout.item_near_task;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NearTaskResult.NearTask nearTask = mDateList.get(position);
        // A null entry is left unbound, so its recycled view keeps whatever the previous row
        // showed.
        if (null != nearTask){
            int distance = nearTask.getDistance();
            // Multiplying by 1000L makes the start time product a long. For example, 1500000000
            // gives 1500000000000, which would not fit in an int.
            holder.setText(R.id.tv_near_task_title, nearTask.getTask_title())
                    .setText(R.id.tv_near_task_distance, DateUtil.formatKm(distance))
                    .setText(R.id.tv_near_task_money, nearTask.getTask_cash())
                    .setText(R.id.tv_near_task_state, StringUtils.getTaskState(mContext,nearTask.getTask_status()))
                    .setText(R.id.tv_near_task_time, DateUtil.getDay(1000L * nearTask.getStart_time()));

            holder.addOnClickListener(R.id.item_near_task_layout);
        }
    }
}
