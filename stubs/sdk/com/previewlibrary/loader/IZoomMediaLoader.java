// Replacement for the image-preview library's loader interface, not served by the registry: written from the app's
// calls. The app's image loader implements it; the preview screen calls it to show one image.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    /** Shows the image at path (a URL or a local file path) in imageView; context is the preview screen. */
    void displayImage(Context context, String path, ImageView imageView);
}
