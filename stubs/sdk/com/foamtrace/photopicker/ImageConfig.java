// Replacement for foamtrace PhotoPicker's ImageConfig, not served by the registry: written from the app's calls.
// Filters for the picker's list: images smaller than minWidth x minHeight pixels or minSize bytes, or whose MIME
// type is not in mimeType (when given), are not offered. A value of 0 (or null) means no limit.
package com.foamtrace.photopicker;

import java.io.Serializable;

public class ImageConfig implements Serializable {
    public int minHeight;
    public int minWidth;
    public long minSize;
    public String[] mimeType;
}
