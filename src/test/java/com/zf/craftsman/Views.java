package com.zf.craftsman;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zf.craftsman.activity.CraMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What a screen shows: laid out like a phone screen, the texts of shown views, a tap on a row. */
public final class Views {
    private Views() {
    }

    /** The permissions that the main screen asks for at its start, granted as a user grants them. */
    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The main screen, its permissions granted, with the tab at this index (0 to 3) tapped. */
    public static ActivityController<CraMainActivity> mainOnTab(int tab) {
        grantStartPermissions();
        ActivityController<CraMainActivity> main = Robolectric.buildActivity(CraMainActivity.class).setup();
        ((RadioGroup) main.get().findViewById(R.id.cra_mian_radiogroup)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lays the activity's window out at 360x640 so lists bind the rows that fit. */
    public static void layout(Activity activity) {
        layout(activity, 640);
    }

    /** Lays the window out at 360 wide and this tall (tall enough for a whole list to be seen). */
    public static void layout(Activity activity, int height) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, height);
    }

    /** The texts of the shown TextViews with this id on the screen, laid out tall enough for all. */
    public static List<String> shown(Activity activity, int id) {
        layout(activity, 2400);
        return texts(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the shown TextViews with this id under root, in order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts, null);
        return texts;
    }

    /** The shown views with this id under root, in order. */
    public static List<View> find(View root, int id) {
        List<View> views = new ArrayList<>();
        collect(root, id, null, views);
        return views;
    }

    /** Taps the shown view that shows this text (a button of a dialog built in code, a radio button). */
    public static void tap(View root, String text) {
        View found = withText(root, text);
        if (found == null) fail("no view shows " + text);
        found.performClick();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown view with id clickId whose subtree shows the text. */
    public static void click(View root, int clickId, String text) {
        for (View v : find(root, clickId)) {
            if (shows(v, text)) {
                v.performClick();
                return;
            }
        }
        fail("no view shows " + text);
    }

    /** Taps the row of the list that shows the text. */
    public static void clickRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row shows " + text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void collect(View v, int id, List<String> texts, List<View> views) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) {
            if (texts != null && v instanceof TextView) texts.add(((TextView) v).getText().toString());
            if (views != null) views.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, texts, views);
        }
    }
}
