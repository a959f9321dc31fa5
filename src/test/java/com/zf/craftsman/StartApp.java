/*
 * Drives the app through a launch from its launcher entry under Robolectric, prints what each
 * screen reached shows, and saves the last one as a PNG. start boots the stub backend, grants the
 * start permissions and builds LoginActivity. If that screen started the guide, start runs the
 * guide, pages it to its end, taps its images and hands the guide's result code back so the first
 * screen starts its next one. Any screen started next is built from its intent and settled before
 * show prints its tree. find and print both walk the view tree depth-first, parents before
 * children.
 */
package com.zf.craftsman;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatec.guidance.GuidanceActivity;
import com.zf.craftsman.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; run with `mvn -q test -Dtest=StartApp`): starts the replacement backend,
 * then the app at its launcher as a user starts it: on the first start the guide, which the user
 * pages through, then the screen the launcher shows. Prints what each screen shows and writes the
 * last one to target/screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, because Views documents these as the permissions
        // the main screen asks for when it starts.
        Views.grantStartPermissions();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent is only passed along as the activity's intent; the class built is
        // always LoginActivity, and setup() takes it through create, start and resume.
        Activity front = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Pops the first intent the login screen started; this is null when it started nothing,
        // and then that screen is the one shown.
        Intent next = shadowOf(front).getNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(GuidanceActivity.class.getName())) {
            // The first-run guide: shown, then paged to its end and tapped, as a user does.
            GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, next).setup().get();
            Wait.settle();
            show(guide);
            ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
            // Jumps to the last page: with a 3-page adapter this is index 2.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            Wait.settle();
            // The pager's children are the pages it currently holds, and a child's index does not
            // tell which page it holds, so every held page's banner image is tapped.
            for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).findViewById(R.id.banner_img_view).performClick();
            // Delivers the guide's result code without data, as onActivityResult would; only then
            // does the login screen start the screen read on the next line.
            shadowOf(front).receiveResult(next, shadowOf(guide).getResultCode(), null);
            next = shadowOf(front).getNextStartedActivity();
        }
        if (next != null) {
            // Loads the started class by name, so any screen the launch leads to can be built;
            // this unchecked cast is why the method suppresses warnings.
            front = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        Wait.settle();
        show(front);
        View root = front.getWindow().getDecorView();
        // The decor must already be laid out, because a zero width or height makes createBitmap
        // throw. With 360dp by 640dp at xhdpi (2 px per dp), a full-screen decor is 720 by 1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Returns the first match in pre-order, which can be the starting view itself, or null when
     * none matches; start would then fail on the pager it dereferences.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so returning here also
        // skips the whole subtree.
        if (!view.isShown()) return;
        // An empty EditText prints its hint in brackets. A non-empty one falls through to the
        // TextView branch, since EditText is a TextView.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Prints the image's laid-out size in pixels rather than its drawable's size.
            System.out.println("  (image " + view.getWidth() + "x" + view.getHeight() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
