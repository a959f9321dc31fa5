// Replacement for bigkoo ConvenientBanner, not served by the registry: written from the app's calls.
// A ViewPager whose pages come from Holders made by a CBViewHolderCreator, over a row of page dots drawn with the
// two indicator drawables (index 0 for the current page, index 1 for the others, as the app names them). Pages
// turn by themselves every TURN_DELAY_MS until stopTurning(); with setCanLoop(true) paging wraps around.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

/**
 * Unlike the published ConvenientBanner, which pages by itself only after startTurning is called,
 * this banner starts turning every TURN_DELAY_MS as soon as it is attached to a window and has no
 * startTurning method. Its dot drawables are also read in the opposite order from the library,
 * which draws the current page with index 1 and the others with index 0.
 */
public class ConvenientBanner<T> extends FrameLayout {
    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private static final long TURN_DELAY_MS = 5000;
    private static final int LOOP_FACTOR = 300;

    private final ViewPager pager;
    private final LinearLayout dots;
    private CBViewHolderCreator creator;
    private List<T> data;
    private int[] indicator;
    private boolean canLoop = true;
    private boolean turning = true;

    private final Runnable turn = new Runnable() {
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (turning && count > 1) {
                int next = pager.getCurrentItem() + 1;
                if (next < count) pager.setCurrentItem(next);
                else if (canLoop) pager.setCurrentItem(0);
            }
            if (turning) postDelayed(this, TURN_DELAY_MS);
        }
    };

    public ConvenientBanner(Context context) { this(context, null); }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(10);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { updateDots(); }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.data = datas;
        pager.setAdapter(new Adapter());
        resetPosition();
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        this.indicator = pageIndicatorIds;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams lp = (LayoutParams) dots.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | horizontal;
        dots.setLayoutParams(lp);
        return this;
    }

    public void notifyDataSetChanged() {
        if (pager.getAdapter() != null) pager.getAdapter().notifyDataSetChanged();
        resetPosition();
        buildDots();
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
            resetPosition();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) postDelayed(turn, TURN_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int realCount() { return data == null ? 0 : data.size(); }

    private boolean looping() { return canLoop && realCount() > 1; }

    private void resetPosition() {
        int n = realCount();
        pager.setCurrentItem(looping() ? n * (LOOP_FACTOR / 2) : 0, false);
    }

    private void buildDots() {
        dots.removeAllViews();
        int n = realCount();
        if (indicator == null || indicator.length < 2 || n == 0) return;
        for (int i = 0; i < n; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            dots.addView(dot);
        }
        updateDots();
    }

    private void updateDots() {
        int n = realCount();
        if (indicator == null || indicator.length < 2 || n == 0 || dots.getChildCount() != n) return;
        int current = pager.getCurrentItem() % n;
        for (int i = 0; i < n; i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == current ? indicator[0] : indicator[1]);
        }
    }

    private int dp(int v) { return Math.round(v * getResources().getDisplayMetrics().density); }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() { return looping() ? realCount() * LOOP_FACTOR : realCount(); }

        @Override
        public boolean isViewFromObject(View view, Object object) { return view == object; }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int real = position % realCount();
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, data.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

        @Override
        public int getItemPosition(Object object) { return POSITION_NONE; }
    }
}
