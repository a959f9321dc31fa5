// Replacement for bigkoo AlertView, not served by the registry: written from the app's calls.
// A centred dialog (Style.Alert) or a bottom sheet (Style.ActionSheet) laid over the activity's content. Buttons
// are numbered as the callers read them: the destructive entries first, then the others, from 0 up; the cancel
// button reports -1. A click dismisses the view, then calls the listener with (this, position).
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style { ActionSheet, Alert }

    private static final int CANCEL = -1;

    private final Context context;
    private final Style style;
    private final OnItemClickListener listener;
    private final FrameLayout overlay;
    private final LinearLayout panel;
    private final LinearLayout extContainer;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.context = context;
        this.style = style;
        this.listener = listener;
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { dismiss(); }
        });

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true); // taps inside the panel do not reach the overlay
        FrameLayout.LayoutParams lp;
        if (style == Style.Alert) {
            lp = new FrameLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            lp.setMargins(dp(10), 0, dp(10), dp(10));
        }
        overlay.addView(panel, lp);

        LinearLayout card = vertical(Color.WHITE);
        panel.addView(card);
        if (!TextUtils.isEmpty(title)) card.addView(text(title, 18, Color.BLACK, true, dp(16)));
        if (!TextUtils.isEmpty(msg)) card.addView(text(msg, 15, Color.DKGRAY, false, dp(12)));
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        card.addView(extContainer);

        List<String> labels = new ArrayList<>();
        if (destructive != null) labels.addAll(Arrays.asList(destructive));
        int destructiveCount = labels.size();
        if (others != null) labels.addAll(Arrays.asList(others));

        if (style == Style.Alert && labels.size() + (cancel != null ? 1 : 0) <= 2) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            card.addView(divider(true));
            card.addView(row);
            if (cancel != null) addButton(row, cancel, CANCEL, Color.GRAY, true);
            for (int i = 0; i < labels.size(); i++) {
                if (row.getChildCount() > 0) row.addView(divider(false));
                addButton(row, labels.get(i), i, i < destructiveCount ? Color.RED : 0xFF007AFF, true);
            }
        } else {
            for (int i = 0; i < labels.size(); i++) {
                card.addView(divider(true));
                addButton(card, labels.get(i), i, i < destructiveCount ? Color.RED : 0xFF007AFF, false);
            }
            if (cancel != null) {
                LinearLayout target = card;
                if (style == Style.ActionSheet) { // the sheet's cancel sits apart, below the other buttons
                    target = vertical(Color.WHITE);
                    LinearLayout.LayoutParams gap = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    gap.topMargin = dp(8);
                    panel.addView(target, gap);
                } else {
                    card.addView(divider(true));
                }
                addButton(target, cancel, CANCEL, Color.GRAY, false);
            }
        }
    }

    public AlertView addExtView(View extView) {
        if (extView.getParent() instanceof ViewGroup) ((ViewGroup) extView.getParent()).removeView(extView);
        extContainer.addView(extView);
        return this;
    }

    /** Raises the view by margin pixels from its normal place (used to keep it above the soft keyboard). */
    public void setMarginBottom(int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) panel.getLayoutParams();
        lp.bottomMargin = (style == Style.ActionSheet ? dp(10) : 0) + margin;
        panel.setLayoutParams(lp);
    }

    public void show() {
        if (isShowing()) return;
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() { return overlay.getParent() != null; }

    public void dismiss() {
        if (overlay.getParent() instanceof ViewGroup) ((ViewGroup) overlay.getParent()).removeView(overlay);
    }

    private void addButton(LinearLayout parent, String label, final int position, int color, boolean weighted) {
        TextView button = text(label, 17, color, false, dp(12));
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onItemClick(AlertView.this, position);
            }
        });
        parent.addView(button, weighted
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout vertical(int color) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(10));
        layout.setBackground(bg);
        return layout;
    }

    private TextView text(String s, int sp, int color, boolean bold, int padding) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private View divider(boolean horizontal) {
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        line.setLayoutParams(horizontal
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        return line;
    }

    private int dp(int v) {
        return Math.round(v * context.getResources().getDisplayMetrics().density);
    }
}
