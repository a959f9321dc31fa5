/*
 * Fills a grid of menu entries, each shown as one TextView with its icon drawn above the text. The
 * adapter does not handle clicks itself. Every entry's TextView gets the single listener passed to
 * the constructor and carries the entry's id as its tag, so that listener tells entries apart by
 * the tag.
 */
package com.zf.craftsman.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zf.craftsman.R;

import java.util.List;

public class GridAdapter extends
        RecyclerView.Adapter<GridAdapter.GridViewHolder> {
    /**
     * This is the caller's list, not a copy. It must not be null, since getItemCount reads its
     * size.
     */
    private List<Entity> data = null;
    /**
     * Taken from the first parent seen in onCreateViewHolder.
     */
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public GridAdapter(View.OnClickListener listener, List<Entity> data) {
        this.data = data;
        this.mOnClickListener = listener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mContext == null) mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cra_activity_setting_item, null);
        GridViewHolder gridViewHolder = new GridViewHolder(view);
        return gridViewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        holder.position = position;

        Entity entity = data.get(position);
        Drawable dra = entity.getDrawable();
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set to its minimum size first. The entry's drawable must not be null.
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        holder.item.setCompoundDrawables(null,dra,null,null);
        holder.item.setText(entity.getItem());
        // The id is boxed into an Integer tag, which the shared click listener reads.
        holder.item.setTag(entity.getId());
        holder.item.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        private int position;
        public TextView item;

        public GridViewHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.me_item);
            itemView
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                        }
                    });
        }
    }


    /**
     * Holds one menu entry: an id used as the click tag, a label, and an icon drawn above the
     * label.
     */
    public static class Entity {
        int id;
        String item;
        Drawable icon;

        public Entity(int id, String item, Drawable icon) {
            this.id = id;
            this.item = item;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public Drawable getDrawable() {
            return icon;
        }

        public void setDrawable(Drawable icon) {
            this.icon = icon;
        }
    }
}
