// Replacement for the image-preview library's GPreviewBuilder, not served by the registry: written from the app's
// calls. Collects the preview's settings into an Intent for GPreviewActivity and starts it from the given Activity.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;

public class GPreviewBuilder {
    /** How the position is shown: Dot, a row of dots; Number, "n/m". */
    public enum IndicatorType { Dot, Number }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) { return new GPreviewBuilder(activity); }

    public GPreviewBuilder setData(ArrayList<ThumbViewInfo> data) {
        intent.putParcelableArrayListExtra(GPreviewActivity.EXTRA_IMAGES, data);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.EXTRA_POSITION, index);
        return this;
    }

    /** When true, a single tap on the image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(GPreviewActivity.EXTRA_SINGLE_FLING, singleFling);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.EXTRA_TYPE, type);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
