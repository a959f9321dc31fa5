/*
 * Plays the device gallery in Robolectric tests. fill writes n blank 800x800 PNG files, registers
 * this class as the MediaStore provider and grants read permission. query lists the file paths in
 * the DATA column. pick drives PhotoPickerActivity as a user would, from the intent a screen
 * started to the result that screen receives. The picture list is static, so fill must run before
 * pick.
 */
package com.zf.craftsman;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.foamtrace.photopicker.PhotoPickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's picture gallery, which the photo picker lists through MediaStore: picture files and
 * a media provider that lists them. pick() plays the user in the picker a screen started.
 */
public class Gallery extends ContentProvider {
    /**
     * Holds the paths written by the last fill, and it is read by both query and the count check
     * in pick.
     */
    private static final List<String> PICTURES = new ArrayList<>();

    /** Puts n pictures in the gallery. */
    public static void fill(int n) throws IOException {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES");
        // Clearing the list first means that fill(3) after fill(5) leaves 3 pictures, not 8.
        PICTURES.clear();
        for (int i = 0; i < n; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PICTURES.add(file.getPath());
        }
    }

    /**
     * In the picker that screen started, ticks the first count pictures and taps 完成; the answer
     * goes back to the screen. Returns the picker.
     */
    public static PhotoPickerActivity pick(Activity screen, int count) {
        ShadowActivity.IntentForResult asked = Market.started(screen);
        assertEquals(PhotoPickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked.intent).setup().get();
        GridView grid = grid(picker.getWindow().getDecorView());
        // The grid holds one cell more than the gallery, so with 3 pictures the wait ends at 4
        // cells, and the loop below clicks positions 1 to count and leaves position 0 alone.
        Wait.until("the gallery", () -> grid.getAdapter().getCount() == PICTURES.size() + 1);
        for (int i = 1; i <= count; i++) grid.performItemClick(null, i, i);
        int max = asked.intent.getIntExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, 0);
        // The label pairs the ticks with the limit from the intent: a count of 3 with a max of 9
        // taps "完成(3/9)", and a count of 5 with a max of 2 taps "完成(2/2)".
        Views.tap(picker.getWindow().getDecorView(), "完成(" + Math.min(count, max) + "/" + max + ")");
        // Robolectric does not pass the result back on its own, so the picker's result code and
        // intent are given to the screen by hand.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /**
     * Searches the view tree depth-first for the first GridView and returns null if there is none.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every query gets the same one-column cursor, whatever the URI, projection, selection or
        // sort order.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String path : PICTURES) cursor.addRow(new Object[]{path});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
