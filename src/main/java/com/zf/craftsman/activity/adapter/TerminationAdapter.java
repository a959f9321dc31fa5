/*
 * RecyclerView adapter that lists BadBusiness records, showing each one's task title, a day string
 * built from its time, and its description in the termination row layout. The constructor's list
 * is used directly, and both add methods append or insert into that same list without notifying
 * the RecyclerView, so callers refresh the view afterwards. Entity is a plain holder of three
 * strings that binding does not read.
 */
package com.zf.craftsman.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zf.comlib.entity.BadBusinessResult;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.R;

import java.util.List;

public class TerminationAdapter extends RecyclerView.Adapter<TerminationAdapter.ViewHolder> {
    /**
     * Null until the constructor sets it; a null list passed in makes getItemCount and both add
     * methods throw NullPointerException.
     */
    public List<BadBusinessResult.BadBusiness> datas = null;

    public TerminationAdapter(List<BadBusinessResult.BadBusiness> datas) {
        this.datas = datas;
    }

    public void add(List<BadBusinessResult.BadBusiness> businesses) {
        // addAll changes the caller's list in place and throws UnsupportedOperationException if
        // that list is fixed-size or unmodifiable, such as one from Arrays.asList.
        this.datas.addAll(businesses);
    }

    public void add(int index, List<BadBusinessResult.BadBusiness> businesses) {
        // The index must lie between 0 and the current size inclusive, or addAll throws
        // IndexOutOfBoundsException; index 0 puts the new records ahead of the existing ones.
        this.datas.addAll(index, businesses);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row root must be a LinearLayout for this cast; attachToRoot false leaves adding the
        // view to RecyclerView.
        LinearLayout view = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.cra_activity_termination_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BadBusinessResult.BadBusiness entity = datas.get(position);
        viewHolder.nameTx.setText(entity.getTask_title());
        // The time is treated as seconds and boxed to Long, so the multiplication by 1000 runs in
        // long arithmetic: 1500000000 becomes 1500000000000 ms before DateUtil formats it.
        viewHolder.timeTx.setText(DateUtil.getDay(Long.valueOf(entity.getPro_time()) * 1000));
        viewHolder.describeTx.setText(entity.getPro_desc());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 名字
         */
        public TextView nameTx;
        /**
         * 时间
         */
        public TextView timeTx;
        /**
         * 描述
         */
        public TextView describeTx;

        public ViewHolder(View view) {
            super(view);
            nameTx = view.findViewById(R.id.termination_name);
            timeTx = view.findViewById(R.id.termination_time);
            describeTx = view.findViewById(R.id.termination_describe);
        }
    }

    /**
     * Holds name, time and description text; the fields are public, so they can be read or written
     * without the getters and setters.
     */
    public static class Entity {
        public String nameTx;
        public String timeTx;
        public String describeTx;

        public Entity(String name, String time, String describe) {
            this.nameTx = name;
            this.timeTx = time;
            this.describeTx = describe;
        }

        public String getNameTx() {
            return nameTx;
        }

        public void setNameTx(String nameTx) {
            this.nameTx = nameTx;
        }

        public String getTimeTx() {
            return timeTx;
        }

        public void setTimeTx(String timeTx) {
            this.timeTx = timeTx;
        }

        public String getDescribeTx() {
            return describeTx;
        }

        public void setDescribeTx(String describeTx) {
            this.describeTx = describeTx;
        }
    }
}
