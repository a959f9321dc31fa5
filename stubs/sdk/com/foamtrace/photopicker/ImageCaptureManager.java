// Replacement for foamtrace PhotoPicker's ImageCaptureManager, not served by the registry: written from the app's
// calls. dispatchTakePictureIntent() creates an empty JPEG file in the app's picture folder and returns the system
// ACTION_IMAGE_CAPTURE intent with EXTRA_OUTPUT pointing at it (through CaptureFileProvider when the manifest
// declares it, else as a file: Uri); it throws IOException when the file cannot be made or no camera app exists.
package com.foamtrace.photopicker;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {
    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) { this.context = context; }

    /** The folder the captured photos are written to; CaptureFileProvider serves files from it. */
    static File captureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        return dir;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) == null) throw new IOException("no camera app");
        File dir = captureDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = File.createTempFile("IMG_" + stamp + "_", ".jpg", dir);
        currentPhotoPath = file.getAbsolutePath();
        String authority = CaptureFileProvider.authority(context);
        Uri uri = context.getPackageManager().resolveContentProvider(authority, 0) != null
                ? new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build()
                : Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public String getCurrentPhotoPath() { return currentPhotoPath; }

    /** Keeps the path of the photo being taken, so a screen recreated meanwhile still finds it. */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (currentPhotoPath != null) savedInstanceState.putString(KEY_PHOTO_PATH, currentPhotoPath);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) currentPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH, currentPhotoPath);
    }

    private static final String KEY_PHOTO_PATH = "mCurrentPhotoPath";

    /** Adds the captured photo to the device's image collection (MediaStore), where the picker lists it. */
    public void galleryAddPic() {
        if (currentPhotoPath == null) return;
        File file = new File(currentPhotoPath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            Uri row = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (row == null) return;
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(row)) {
                if (out == null) return;
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            Log.w("ImageCaptureManager", "could not add " + currentPhotoPath + " to the gallery", e);
        }
    }
}
