/*
 * One-button sibling of PanterDialog, built in code the same way: a message above the button row
 * on a white rounded card. Only the negative button can be given text and a listener; the positive
 * button of the two-button form keeps its place and style setters but is never shown. Clicking the
 * button dismisses the dialog, then calls the listener.
 */
package com.zf.craftsman.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PanterDialogSingle extends Dialog {
    private final TextView mMessage;
    private final TextView mNegative;
    private final TextView mPositive;

    public PanterDialogSingle(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        mMessage = new TextView(context);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mMessage.setTextColor(Color.DKGRAY);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setPadding(0, pad, 0, pad * 2);
        root.addView(mMessage);

        LinearLayout buttons = new LinearLayout(context);
        mNegative = addButton(buttons);
        mPositive = addButton(buttons);
        root.addView(buttons);
        setContentView(root, new LinearLayout.LayoutParams(dp(280), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    private TextView addButton(LinearLayout buttons) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1);
        lp.setMargins(dp(6), 0, dp(6), 0);
        buttons.addView(button, lp);
        return button;
    }

    public PanterDialogSingle setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public PanterDialogSingle setNegative(String text, final OnDialogClickListenerSingle listener) {
        mNegative.setText(text);
        mNegative.setVisibility(View.VISIBLE);
        mNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDialogButtonClicked(PanterDialogSingle.this);
            }
        });
        return this;
    }

    public PanterDialogSingle setPositiveBg(Drawable drawable) {
        mPositive.setBackground(drawable);
        return this;
    }

    public PanterDialogSingle setNegativeBg(Drawable drawable) {
        mNegative.setBackground(drawable);
        return this;
    }

    /**
     * Despite the name, the colour is the button's text colour.
     */
    public PanterDialogSingle setPositiveTextBg(int color) {
        mPositive.setTextColor(color);
        return this;
    }

    public PanterDialogSingle setNegativeTextBg(int color) {
        mNegative.setTextColor(color);
        return this;
    }
}
