// Replacement for the image-preview library's ZoomMediaLoader, not served by the registry: written from the app's
// calls. Holds the image loader that App installs and that the preview screen shows images through.
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private volatile IZoomMediaLoader loader;

    private ZoomMediaLoader() { }

    public static ZoomMediaLoader getInstance() { return INSTANCE; }

    public void init(IZoomMediaLoader loader) { this.loader = loader; }

    /** The loader given to init; throws IllegalStateException if init was never called. */
    public IZoomMediaLoader getLoader() {
        if (loader == null) throw new IllegalStateException("ZoomMediaLoader.init was not called");
        return loader;
    }
}
