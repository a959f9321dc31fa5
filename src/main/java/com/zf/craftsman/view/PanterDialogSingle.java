/*
 * One-button form of PanterDialog: a message above a single button, whose click dismisses the
 * dialog and then calls the listener with this dialog.
 */
package com.zf.craftsman.view;

import android.content.Context;

import com.zf.comlib.widget.dialog.PanterDialog;
import com.zf.comlib.widget.dialog.interfaces.OnDialogClickListener;

public class PanterDialogSingle extends PanterDialog {

    public PanterDialogSingle(Context context) {
        super(context, true);
    }

    public PanterDialogSingle setNegative(String text, final OnDialogClickListenerSingle listener) {
        super.setNegative(text, new OnDialogClickListener() {
            @Override
            public void onDialogButtonClicked(PanterDialog dialog) {
                listener.onDialogButtonClicked(PanterDialogSingle.this);
            }
        });
        return this;
    }
}
