/*
 * Lists completed cases, each row with its first picture, the case name and a date, plus a delete
 * control. The delete text and the whole row both call one callback with the entry and its
 * bind-time position. remove rebinds the rows after a deletion, so those captured positions stay
 * current. The picture is loaded with Glide from a fixed host plus the part of the first picture's
 * path starting at "data", or a default drawable when the case has no picture.
 */
package com.zf.craftsman.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zf.comlib.entity.CaseInfo;
import com.zf.comlib.entity.CasePicInfo;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

public class ProductCompleteAdapter extends RecyclerView.Adapter<ProductCompleteAdapter.ViewHolder> {
    /**
     * This is the caller's list when given through the constructor; it is not copied.
     */
    public List<CaseInfo> datas = new ArrayList<>();
    /**
     * Set from the first parent in onCreateViewHolder and used by onBindViewHolder for Glide.
     */
    private Context mContext;
    private ItemClickListener mItemClickListener;


    public ProductCompleteAdapter() {
    }

    public ProductCompleteAdapter(List<CaseInfo> data) {
        this.datas = data;
    }


    /**
     * v is the clicked view, either the delete text or the whole row, so one callback serves both
     * actions.
     */
    public interface ItemClickListener {
        void onclick(View v, CaseInfo pitcure, int position);
    }

    /**
     * Appends without notifying; the caller refreshes the view afterwards.
     */
    public void add(List<CaseInfo> more) {
        datas.addAll(more);
    }

    /**
     * Inserts before index, which must lie between 0 and the current size.
     */
    public void add(int index, List<CaseInfo> more) {
        datas.addAll(index, more);
    }

    public List<CaseInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<CaseInfo> datas) {
    }

    public ItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) mContext = parent.getContext();
        final LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.cra_activity_product_complete_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final CaseInfo entity = datas.get(position);
        holder.nameTx.setText(entity.getCase_name());


        // on_time is scaled by 1000 before formatting; a value that is not numeric throws
        // NumberFormatException.
        holder.timeTx.setText(DateUtil.getDay(Long.valueOf(entity.getOn_time()) * 1000));

        holder.deleteTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onclick(v, entity, position);
                }
            }
        });

        // 内容点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onclick(v, entity, position);
                }
            }
        });

        int rId = R.drawable.def_img_bg;
        // Only the first picture of a case is shown.
        List<CasePicInfo> casePicInfos = entity.getCase_pic();
        // A null or empty list has no first picture.
        CasePicInfo casePicInfo = casePicInfos == null || casePicInfos.isEmpty() ? null : casePicInfos.get(0);
        String picPath = "";
        if (casePicInfo != null) {
            picPath = casePicInfo.getPic();
            picPath = getChildUrl(picPath);
        }

        Log.e("hh", "picPath : " + picPath);
        // The default drawable is used only when there is no first picture; otherwise the host
        // plus the trimmed path is loaded. The default image shows while loading, and no error
        // image or disk cache option is set here.
        Glide.with(mContext)
                .load(casePicInfo == null ? rId : "http://www.appsite.example/" + picPath)
                .placeholder(R.drawable.def_img_bg) // 加载中
                .into(holder.photoImg);
    }

    /**
     * A null or empty url gives "". A path without "data" is kept whole, since indexOf returns -1
     * and Math.max raises it to 0; "upload/data/a.jpg" gives "data/a.jpg".
     */
    private String getChildUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : url.substring(Math.max(0, url.indexOf("data")));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * 移除
     */
    public void remove(int position) {

        datas.remove(position);                   // 删除数据源,移除集合中当前下标的数据
        // position must lie between 0 and size minus one. For example, with 5 rows, remove(1)
        // leaves 4 and rebinds positions 1 to 3, a count of 4 - 1 = 3.
        notifyItemRemoved(position);            // 刷新被删除的地方
        // The rows from the removed one on are bound again, so their listeners get their new positions.
        notifyItemRangeChanged(position, datas.size() - position);

    }

    /**
     * Uses the same view ids as the building list's holder, without the area field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImg;
        public TextView nameTx;
        public TextView timeTx;
        public TextView deleteTx;

        public ViewHolder(View view) {
            super(view);
            photoImg = (ImageView) view.findViewById(R.id.product_image);
            nameTx = (TextView) view.findViewById(R.id.product_name);
            timeTx = (TextView) view.findViewById(R.id.product_time);
            deleteTx = (TextView) view.findViewById(R.id.product_delete);
        }
    }
}
