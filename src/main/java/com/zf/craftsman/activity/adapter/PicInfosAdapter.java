/*
 * Declares a raw BaseAdapter over task classification entries that inflates the demand bidding
 * item layout. onBindViewHolder leaves every row as inflated, so no entry data reaches the views.
 */
package com.zf.craftsman.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.TaskClassifyResult;
import com.zf.craftsman.R;

import java.util.List;

public class PicInfosAdapter extends BaseAdapter {


    public PicInfosAdapter(Context mContext, List<TaskClassifyResult.TaskClassify> mDateList) {
        super(mContext, mDateList);
    }


    @Override
    protected int setLayoutId(int viewType) {
        return R.layout.item_demand_bidding;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
