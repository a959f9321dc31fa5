/*
 * Click callback of the button of a PanterDialogSingle.
 */
package com.zf.craftsman.view;

public interface OnDialogClickListenerSingle {
    void onDialogButtonClicked(PanterDialogSingle dialog);
}
