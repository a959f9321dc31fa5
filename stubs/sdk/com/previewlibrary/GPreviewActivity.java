// Replacement for the image-preview library's full-screen preview screen, not served by the registry: written from
// the app's calls. A ViewPager of ImageViews (views built in code) whose images are shown through the loader set in
// ZoomMediaLoader, opening at the chosen index and growing out of that thumbnail's bounds when they are known, with
// a position indicator ("n/m" for Number, a row of dots for Dot). With singleFling a tap closes it.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.previewlibrary.enitity.ThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;

import java.util.ArrayList;

public class GPreviewActivity extends Activity {
    public static final String EXTRA_IMAGES = "imagePaths";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_SINGLE_FLING = "isSingleFling";
    public static final String EXTRA_TYPE = "type";

    private ArrayList<ThumbViewInfo> images;
    private GPreviewBuilder.IndicatorType type;
    private boolean singleFling;
    private ViewPager pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        if (images == null) images = new ArrayList<>();
        Object t = getIntent().getSerializableExtra(EXTRA_TYPE);
        type = t instanceof GPreviewBuilder.IndicatorType ? (GPreviewBuilder.IndicatorType) t
                : GPreviewBuilder.IndicatorType.Dot;
        singleFling = getIntent().getBooleanExtra(EXTRA_SINGLE_FLING, false);
        int start = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), images.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new ImageAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = Math.round(24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { showIndicator(position); }
        });
        pager.setCurrentItem(start, false);
        showIndicator(start);
        if (!images.isEmpty()) growFrom(images.get(start).getBounds());
    }

    private void showIndicator(int position) {
        int total = images.size();
        if (total <= 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        if (type == GPreviewBuilder.IndicatorType.Number) {
            indicator.setText((position + 1) + "/" + total);
        } else {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < total; i++) dots.append(i == position ? '●' : '○').append(i < total - 1 ? " " : "");
            indicator.setText(dots);
        }
    }

    /** Opening animation: the pager starts over the thumbnail's bounds and grows to full screen. */
    private void growFrom(final Rect bounds) {
        if (bounds == null || bounds.isEmpty()) return;
        pager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                pager.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] at = new int[2];
                pager.getLocationOnScreen(at);
                if (pager.getWidth() == 0 || pager.getHeight() == 0) return true;
                pager.setPivotX(0);
                pager.setPivotY(0);
                pager.setScaleX(bounds.width() / (float) pager.getWidth());
                pager.setScaleY(bounds.height() / (float) pager.getHeight());
                pager.setTranslationX(bounds.left - at[0]);
                pager.setTranslationY(bounds.top - at[1]);
                pager.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(250).start();
                return true;
            }
        });
    }

    /**
     * Closing here only ends the screen with no transition, whereas the library's preview shrinks
     * the image back into its thumbnail's bounds on the way out.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() { return images.size(); }

        @Override
        public boolean isViewFromObject(View view, Object object) { return view == object; }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A plain ImageView with no pinch or drag handling, so pages here cannot be zoomed,
            // unlike the library, whose preview pages are zoomable.
            ImageView image = new ImageView(GPreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (singleFling) {
                image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) { finish(); }
                });
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            loader.displayImage(GPreviewActivity.this, images.get(position).getUrl(), image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
