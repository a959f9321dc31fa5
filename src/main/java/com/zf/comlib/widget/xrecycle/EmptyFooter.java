/*
 * Blank foot view for XRecyclerView.setFootView, for lists that show nothing while loading more.
 */
package com.zf.comlib.widget.xrecycle;

import android.content.Context;
import android.view.View;

public class EmptyFooter extends View {

    public EmptyFooter(Context context) {
        super(context);
    }
}
