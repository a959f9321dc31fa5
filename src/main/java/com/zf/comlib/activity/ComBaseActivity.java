/*
 * Gives every activity one fixed startup order plus shared helpers. onCreate calls the subclass's
 * setContentView, binds ButterKnife views, then calls init, so init can use bound fields. The
 * toast helpers and the dp/sp/px converters read the current resources and their display metrics.
 */
package com.zf.comlib.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * @use 基础activity
 */

public abstract class ComBaseActivity extends AppCompatActivity {
	protected abstract void setContentView();

	protected abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setContentView();
		// 绑定注解库
		ButterKnife.bind(this);
		// init runs last, after binding; if it ran before ButterKnife.bind, the bound view fields
		// would still be null.
		init();
	}

	public ComBaseActivity getContext() {
		return this;
	}

	public void showToast(final CharSequence str) {
		Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
	}

	public void showToast(@StringRes final int strId) {
		showToast(getResources().getString(strId));
	}

    /**
     * Multiplies by density and rounds to the nearest int: at density 2.0, 10 dp gives 20 px; at
     * 1.5, 7 dp gives 10.5, which rounds to 11.
     */
    public int dp2px(int value) {
        final float scale = getResources().getDisplayMetrics().density;
        return Math.round(value * scale);
    }

    /**
     * Divides by density: 15 px at density 2.0 is 7.5, which rounds to 8, so converting back gives
     * 16 px and a round trip can drift.
     */
    public int px2dp(int pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return Math.round(pxValue / scale);
    }

    /**
     * sp转px
     */
    public int sp2px(int spVal) {
        // scaledDensity also carries the user's font-size setting, so the same sp value can give a
        // different px value after that setting changes.
        return Math.round(getResources().getDisplayMetrics().scaledDensity * spVal);
    }

    /**
     * px转sp
     */
    public int px2sp(int pxVal) {
        return Math.round(pxVal / getResources().getDisplayMetrics().scaledDensity);
    }

	/**
	 * 按键事件回调
	 */
	public interface OnEvent {
		public boolean onKeyDown(int keyCode, KeyEvent event);
	}
}
