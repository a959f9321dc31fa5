/*
 * Button callback of PanterDialog; the dialog is already dismissed when it is called.
 */
package com.zf.comlib.widget.dialog.interfaces;

import com.zf.comlib.widget.dialog.PanterDialog;

public interface OnDialogClickListener {
    void onDialogButtonClicked(PanterDialog dialog);
}
