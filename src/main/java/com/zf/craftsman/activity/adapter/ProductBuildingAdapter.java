/*
 * Lists building-site entries with a picture, title, start date and area, plus a delete control.
 * The delete text and the whole row both call the same callback with the entry and its bind-time
 * position, so the listener tells the two apart by the clicked view. remove takes that position
 * and rebinds the rows after it. Pictures are loaded with Glide from a fixed host plus the part of
 * the site path starting at "data", or a default image when there is no path.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zf.comlib.entity.BuildingSite;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

public class ProductBuildingAdapter extends RecyclerView.Adapter<ProductBuildingAdapter.ViewHolder> {
    /**
     * This is the caller's list when given through the constructor or setDatas; neither copies it.
     */
    public List<BuildingSite> datas = new ArrayList<>();
    /**
     * Set from the first parent in onCreateViewHolder. onBindViewHolder uses it for strings and
     * Glide, and a holder is always created before it is bound.
     */
    private Context mContext;
    private ItemClickListener mItemClickListener;


    public ProductBuildingAdapter() {
    }

    public ProductBuildingAdapter(List<BuildingSite> data) {
        this.datas = data;
    }


    /**
     * v is the clicked view, either the delete text or the whole row, so one callback serves both
     * actions.
     */
    public interface ItemClickListener {
        void onclick(View v, BuildingSite pitcure, int position);
    }

    public ItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Appends without notifying; the caller refreshes the view afterwards.
     */
    public void add(List<BuildingSite> more) {
        datas.addAll(more);
    }

    /**
     * Inserts before index, which must lie between 0 and the current size.
     */
    public void add(int index, List<BuildingSite> more) {
        datas.addAll(index, more);
    }

    public List<BuildingSite> getDatas() {
        return datas;
    }

    public void setDatas(List<BuildingSite> datas) {
        this.datas = datas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) mContext = parent.getContext();
        final LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.cra_activity_product_building_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final BuildingSite entity = datas.get(position);
        // The area is formatted with the R.string.area resource, using the entry's area size as
        // the format argument.
        holder.areaTx.setText(mContext.getString(R.string.area, entity.getArea_size()));

        holder.nameTx.setText(entity.getOnline_title());

        // start_time is scaled by 1000 before formatting; a value that is not numeric throws
        // NumberFormatException.
        holder.timeTx.setText(DateUtil.getDay(Long.valueOf(entity.getStart_time()) * 1000));

        // position is captured at bind time; remove() binds the later rows again.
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

        // Fallback drawable, loaded directly when the entry has no picture path.
        int rId = R.drawable.def_img_bg;
        String picPath = entity.getSite_pic();

        // For example, "upload/data/site.jpg" becomes "data/site.jpg".
        picPath = getChildUrl(picPath);

        Log.e("hh", "picPath : " + picPath);
        // An empty path loads the default drawable; otherwise the trimmed path is appended to a
        // fixed host. The disk cache is skipped. The same default image is shown while loading and
        // on failure, and CenterCrop fills the image view.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(picPath) ? rId : "http://www.appsite.example/" + picPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.def_img_bg)  // 失败加载
                .placeholder(R.drawable.def_img_bg) // 加载中
                .dontAnimate()
                .transform(new CenterCrop(mContext))
                .into(holder.photoImg);
    }

    /**
     * A null or empty url gives "". Otherwise it returns the text from the first "data" on, so
     * "upload/data/a.jpg" gives "data/a.jpg".
     */
    private String getChildUrl(String url) {
        // A path without "data" is kept whole.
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
        // position must lie between 0 and size minus one, or List.remove throws
        // IndexOutOfBoundsException. For example, with 5 rows, remove(1) leaves 4 and rebinds
        // positions 1 to 3, a count of 4 - 1 = 3.
        notifyItemRemoved(position);            // 刷新被删除的地方
        // The rows from the removed one on are bound again, so their listeners get their new positions.
        notifyItemRangeChanged(position, datas.size() - position);

    }

    /**
     * Looks up the row's views once, so binding does not search the layout each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImg;
        public TextView nameTx;
        public TextView timeTx;
        public TextView areaTx;
        public TextView deleteTx;

        public ViewHolder(View view) {
            super(view);
            photoImg = (ImageView) view.findViewById(R.id.product_image);
            nameTx = (TextView) view.findViewById(R.id.product_name);
            timeTx = (TextView) view.findViewById(R.id.product_time);
            areaTx = (TextView) view.findViewById(R.id.product_area);
            deleteTx = (TextView) view.findViewById(R.id.product_delete);
        }
    }
}
