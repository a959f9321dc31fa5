/*
 * Click callback of BaseViewHolder rows. The position is the row's position in the RecyclerView, so inside
 * an XRecyclerView it counts the header rows as well.
 */
package com.zf.comlib.widget.xrecycle;

public interface OnItemClickListener {
    void onItemClickListener(int position);
}
