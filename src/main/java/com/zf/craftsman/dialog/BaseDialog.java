/*
 * Abstract wrapper that keeps a BaseDialogBuilder and forwards display settings and lifecycle
 * calls to it; subclasses only supply the content view through getView(). The builder is made and
 * created in the constructor, the view is built on the first show and handed to the builder once,
 * and later shows reuse it. Settings such as gravity and width go straight to the builder and are
 * skipped when it is null.
 */
package com.zf.craftsman.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dailog基类
 */
public abstract class BaseDialog {

    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * Made in the constructor, so any instance built through it has a builder; touchDismiss and
     * onKeyBack rely on that and skip the null check.
     */
    protected BaseDialogBuilder mBuilder;

    protected View mView;

    /**
     * This runs before subclass field initializers, so a getView that reads subclass fields works
     * only because it is first called at show time; mInflater is kept for subclasses to inflate
     * their layouts.
     */
    public BaseDialog(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        if (mBuilder == null)
            mBuilder = new BaseDialogBuilder(mContext);
        mBuilder.create();

    }

    /**
     * Shows with x and y offsets of 0.
     */
    public void show() {
        show(0, 0);
    }

    /**
     * 居中显示
     */
    public void showAtCenter() {
        // These settings stay on the builder, so later plain show() calls also appear centered,
        // wrap-content width, with rounded rectangle background and the platform dialog animation.
        setGravity(Gravity.CENTER);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackGroundStyle(BaseDialogBuilder.BACKGROUND_STYLE_RECTANGLE_RADIUS);
        setWindowAnimations(android.R.style.Animation_Dialog);
        show(0, 0);
    }

    public void show(int x, int y) {

        if (mBuilder != null) {
            // getView runs only once per instance, and the transparent flag and x, y are read only
            // then; setTransparent or different offsets after the first show do not change how the
            // view was handed to the builder.
            if (mView == null) {
                mView = getView();
                if (mBuilder.transparent) {
                    mBuilder.setView2(mView, x, y);
                } else {
                    mBuilder.setView(mView, x, y);
                }
            }
            mBuilder.show();
        }
    }

    /**
     * Called at most once, from the first show, after construction has finished.
     */
    protected abstract View getView();

    /**
     * 设置Dialog布局位置
     */
    public void setGravity(int gravity) {
        if (mBuilder != null) {
            mBuilder.setGravity(gravity);
        }
    }

    /**
     * 宽度
     */
    public void setWidth(int width) {
        if (mBuilder != null) {
            mBuilder.setWidth(width);
        }
    }


    /**
     * 背景风格
     */
    public void setBackGroundStyle(int style) {
        if (mBuilder != null) {
            mBuilder.setmBackGroundStyle(style);
        }
    }

    /**
     * dialog是否透明
     */
    public void setTransparent(boolean transparent) {
        if (mBuilder != null) {
            mBuilder.setTransparent(transparent);
        }
    }

    /**
     * 关闭Dialog监听
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (mBuilder != null) {
            mBuilder.setOnDismissListener(listener);
        }
    }

    public void setWindowAnimations(int res) {
        if (mBuilder != null) {
            mBuilder.setWindowAnimations(res);
        }
    }


    public void dismiss() {
        if (mBuilder != null) {
            mBuilder.dismiss();
        }
    }

    public boolean isShowing() {

        return mBuilder != null && mBuilder.isShowing();
    }

    public void touchDismiss(boolean isDismiss) {

        // true lets a tap outside the dialog cancel it.
        mBuilder.setCanceledOnTouchOutside(isDismiss);
    }

    /**
     * 用户点击返回键时关闭所在的Activity
     */

    public void onKeyBack(final Activity mContext) {
        mBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back finishes the given Activity and returns true to consume the key while the
                // dialog is showing; other keys return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && mBuilder != null && mBuilder.isShowing()) {
                    mContext.finish();
                    return true;
                }
                return false;
            }
        });
    }
}
