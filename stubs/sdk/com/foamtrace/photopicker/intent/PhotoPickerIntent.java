// Replacement for foamtrace PhotoPicker's PhotoPickerIntent, not served by the registry: written from the app's calls.
// An Intent for PhotoPickerActivity carrying the picker's settings; the activity answers with the chosen paths as
// an ArrayList<String> under PhotoPickerActivity.EXTRA_RESULT ("select_result").
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setMaxTotal(int total) { putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, total); }

    public void setSelectModel(SelectModel model) { putExtra(PhotoPickerActivity.EXTRA_SELECT_MODEL, model); }

    public void setShowCarema(boolean show) { putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, show); }

    public void setImageConfig(ImageConfig config) { putExtra(PhotoPickerActivity.EXTRA_IMAGE_CONFIG, config); }

    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED, new ArrayList<>(paths));
    }
}
