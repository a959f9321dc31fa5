/*
 * AlertDialog that shows a caller-supplied view and applies the gravity, width, background and
 * window animation recorded by its setters when show() runs. The setters only store values, so
 * changes take effect at the next show(). Defaults put the dialog at the bottom at full width,
 * with an opaque-free null background and the dialog_show_anim animation.
 */
package com.zf.craftsman.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zf.craftsman.R;

/**
 * 自定义Dialog
 */
public class BaseAlertDialog extends AlertDialog {

    /**
     * Set as the window's content after super.show(), replacing the content the AlertDialog would
     * otherwise display.
     */
    private View v;

    /**
     * 设置dialog显示位置
     */
    private int mGravity = Gravity.BOTTOM;
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean isTransparent = false;
    private int animationStyle = R.style.dialog_show_anim;

    public BaseAlertDialog(Context context, int themeResId, View v) {
        super(context, themeResId);
        this.v = v;
    }

    public BaseAlertDialog(Context context, View v) {
        super(context);
        this.v = v;

    }

    /**
     * 设置对话框显示的位置
     */
    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }


    public void setWidth(int width) {
        this.mWidth = width;
    }


    /**
     * 背景是否透明
     */
    public void setDialogBackgroundTransparent(boolean transparent) {
        this.isTransparent = transparent;
    }


    public void setWindowAnimations(int res) {
        this.animationStyle = res;
    }

    @Override
    public void show() {
        try {
            // Shows nothing while the owning Activity is finishing, so no window is added over an
            // Activity that is going away; non-Activity contexts skip this check.
            if (getContext() instanceof Activity) {
                if (((Activity) getContext()).isFinishing()) {
                    return;
                }
            }
            // The window is configured after super.show(), so every show() reapplies the stored
            // settings on top of the shown dialog.
            super.show();
            getWindow().setContentView(v);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = mWidth;
            getWindow().setAttributes(params);
            getWindow().setGravity(mGravity);

            if (isTransparent) {
                getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } else {
                // Passing null removes the window background, leaving only the content view drawn.
                getWindow().setBackgroundDrawable(null);
            }

            getWindow().setWindowAnimations(animationStyle);

            //让弹窗内的输入框可以唤起软键盘
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        } catch (Exception e) {
            // Any failure while showing or configuring the window is only logged, so the dialog
            // may end up partly configured or not shown.
            Log.e("BaseAlertDialog", e.getMessage());
        }
    }
}
