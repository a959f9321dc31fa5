/*
 * Exercises the profile screen and the screens it leads to under Robolectric with a stub backend.
 * The tests cover renaming, changing the avatar from the gallery or the camera, applying for
 * certification with two ID photos, and sharing the referral text. setUp logs in and starts a
 * profile screen, info, which most tests drive, and next() starts each further screen with the
 * intent its predecessor started. Photos are never really picked: pick() writes a PNG into the
 * media store, runs the photo picker the screen started, clicks the new entry and returns the
 * picker's result, so a click that opens the picker must come just before it.
 */
package com.zf.craftsman.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.foamtrace.photopicker.PhotoPickerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.zf.comlib.Cache;
import com.zf.comlib.entity.User;
import com.zf.comlib.storage.PreferenceManager;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.Market;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;
import com.zf.craftsman.event.ApplyEvent;
import com.zf.craftsman.fragment.MeFragment;
import com.zf.craftsman.utils.BusProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PersonalInformationActivityTest {
    /**
     * A stub server per test. Its data holds accounts, pictures and applications, and served lists
     * request paths in order.
     */
    private Backend backend;
    private User user;
    /**
     * The profile screen started in setUp.
     */
    private PersonalInformationActivity info;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        // Both read permissions are granted because the one that guards images depends on the
        // platform level, so the picker can list the media store either way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        user = Accounts.logIn("secret1");
        info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
    }

    @Test
    public void aNewNameIsSavedOnTheServerAndKeptAfterARestartAndAnEmptyOneIsRefused() {
        TextView name = info.findViewById(R.id.nike_name);
        assertEquals("zf_" + user.getUid(), name.getText().toString());
        int served = backend.served.size();
        // An empty name is refused with a toast and sends no request, which the unchanged count
        // below shows.
        rename("");
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(served, backend.served.size());

        rename("王师傅");
        Wait.until("the new name", () -> "更改昵称成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王师傅", name.getText().toString());
        assertEquals("王师傅", stored().get("truename").getAsString());
        // The logged-in user is also kept as Gson JSON under the USER preference, so the new name
        // outlasts a restart.
        User saved = new Gson().fromJson(PreferenceManager.getInstance(info).getString("USER", ""), User.class);
        assertEquals("王师傅", saved.getTruename());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChangedAvatarIsAnnouncedAndShownFromTheAccountsAddressOnTheMeTabAndTheProfile() throws Exception {
        ActivityController<CraMainActivity> main = Views.mainOnTab(3);
        String address = stored().get("user_pic").getAsString();
        // The account's picture address points at the stub server and answers 404 before any
        // upload.
        assertTrue(address.startsWith(backend.url() + "/"));
        assertEquals(404, ((HttpURLConnection) new URL(address).openConnection()).getResponseCode());

        // A red photo, then a blue one; each time, back on the me tab and in the profile opened
        // again, the picture comes from the account's address, with no new log-in.
        for (int tint : new int[]{0xFF0000, 0x0000FF}) {
            // Reset so the wait below can't be met by the previous pass's toast.
            ShadowToast.reset();
            PersonalInformationActivity profile = next(main.get(), R.id.icon_ll, PersonalInformationActivity.class);
            // The me tab is paused while the profile is in front of it, as when a real screen
            // covers it.
            main.pause();
            profile.findViewById(R.id.ali_account).performClick();
            click(profile, "从相册中选择");
            // pick() fills the tint's channel of every pixel while the other channels stay random,
            // so the first pass is red and the second blue.
            String image = pick(profile, "avatar" + tint, tint);
            Wait.until("the upload", () -> "更改头像传成功！".equals(ShadowToast.getTextOfLatestToast()));
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The upload is announced by a broadcast that carries the picked file's path.
            assertEquals("ACTION_UPLOAD_USER_ICON", sent.get(sent.size() - 1).getAction());
            assertEquals(image, sent.get(sent.size() - 1).getStringExtra("icon"));
            // The address stays the same, so the blue pass checks that the new picture shows at an
            // unchanged address instead of the red one shown before.
            assertEquals(address, stored().get("user_pic").getAsString());

            profile.finish();
            main.resume();
            // After the profile closes, both the me tab and a newly opened profile must show the
            // new colour.
            shows(main.get().findViewById(R.id.me_icon), tint);
            shows(next(main.get(), R.id.icon_ll, PersonalInformationActivity.class).findViewById(R.id.ali_account), tint);
        }
    }

    @Test
    public void aPhotoTakenWhileTheProfileIsRecreatedBecomesTheAvatar() throws Exception {
        // Registering a camera activity makes the capture intent resolve, and the profile then
        // starts it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A second profile screen with its own controller, so that it can be recreated.
        ActivityController<PersonalInformationActivity> profile = Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        profile.get().findViewById(R.id.ali_account).performClick();
        click(profile.get(), "拍照");
        Intent capture = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // While the camera is in front the screen is recreated; the camera writes its photo where it was asked to.
        profile.recreate();
        // A plain 400 by 400 picture written to the address the capture intent named, as a camera
        // would.
        BufferedImage photo = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        try (OutputStream out = info.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(photo, "png", out);
        }
        // The result goes to the recreated screen, which profile.get() now returns, with no data
        // intent.
        shadowOf(profile.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        Wait.until("the upload", () -> "更改头像传成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The account's address now serves the uploaded photo.
        assertEquals(200, ((HttpURLConnection) new URL(stored().get("user_pic").getAsString()).openConnection()).getResponseCode());
    }

    @Test
    public void certificationSendsTheNameAndNumberThenBothIdPhotos() throws Exception {
        List<ApplyEvent> events = new ArrayList<>();
        // Collects every ApplyEvent posted on the Otto bus while it is registered. The finally
        // block unregisters it, so a failed test leaves no subscriber behind.
        Object listener = new Object() {
            @Subscribe
            public void on(ApplyEvent event) {
                events.add(event);
            }
        };
        BusProvider.getInstance().register(listener);
        try {
            // The chain runs from the profile to the choice screen to the foreman form, each
            // started with the intent its predecessor started.
            ApplyActivity apply = next(info, R.id.certification_status, ApplyActivity.class);
            ApplyDetailActivity detail = next(apply, R.id.gz_item, ApplyDetailActivity.class);
            assertEquals("工长申请", ((TextView) detail.findViewById(R.id.title_tx)).getText().toString());
            ((EditText) detail.findViewById(R.id.real_name)).setText("张三");
            ((EditText) detail.findViewById(R.id.id_card)).setText("11010519491231002X");
            detail.findViewById(R.id.id_card_1).performClick();
            // Tint 0 leaves pure noise. Idling afterwards lets the form handle the photo before
            // the next click.
            pick(detail, "front", 0);
            shadowOf(Looper.getMainLooper()).idle();
            detail.findViewById(R.id.id_card_2).performClick();
            pick(detail, "back", 0);
            shadowOf(Looper.getMainLooper()).idle();
            detail.findViewById(R.id.auth_button).performClick();

            // Success closes both the form and the choice screen.
            Wait.until("the application", () -> detail.isFinishing() && apply.isFinishing());
            assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
            Wait.until("both ID photos", () -> events.size() == 3);
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
        // Pictures are counted by this user's uid and type "5", and two means both photos were
        // stored.
        int photos = 0;
        for (JsonElement e : backend.data.getAsJsonArray("pictures")) {
            JsonObject picture = e.getAsJsonObject();
            if (picture.get("uid").getAsString().equals(user.getUid()) && "5".equals(picture.get("type").getAsString())) photos++;
        }
        assertEquals(2, photos);
        JsonObject application = null;
        // If several applications are stored for this user, the loop keeps the last one.
        for (JsonElement e : backend.data.getAsJsonArray("auths")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(user.getUid())) application = e.getAsJsonObject();
        }
        assertEquals("张三", application.get("realname").getAsString());
        assertEquals("11010519491231002X", application.get("id_card").getAsString());
        assertEquals("foreman", application.get("auth_type").getAsString());

        // The certification state now reads as waiting for review, and the form no longer opens.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.certification_status).performClick();
        Wait.until("the state", () -> "认证审核中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        // No form is started while the application waits for review.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aCertificationAnswerThatComesAfterTheMeTabWasClosedOpensNothing() throws Exception {
        // The latch holds the answer to user/wk_auth until the me tab is gone.
        CountDownLatch left = new CountDownLatch(1);
        Backend.Route[] check = new Backend.Route[1];
        // The array lets the lambda reach the route that route() hands back, which is the one it
        // replaced. Once the latch opens, the request goes to that route, and if five seconds pass
        // first the handler returns null.
        check[0] = backend.route("user/wk_auth", r -> left.await(5, TimeUnit.SECONDS) ? check[0].handle(r) : null);
        try {
            ActivityController<CraMainActivity> main = Views.mainOnTab(3);
            // Counting the earlier wk_auth requests lets the wait below tell when this click's
            // request has been answered.
            int asked = Collections.frequency(backend.served, "user/wk_auth");
            main.get().findViewById(R.id.me_items).findViewWithTag(MeFragment.ITEM_APPLY).performClick();
            // The me tab is torn down while its request is still held back.
            main.pause().stop().destroy();
            left.countDown();
            Wait.until("the answer", () -> Collections.frequency(backend.served, "user/wk_auth") > asked);
            Wait.settle();
            // The answer arrives after destroy and must start nothing.
            assertNull(shadowOf(main.get()).getNextStartedActivity());
        } finally {
            // The saved route is put back even when the test fails.
            backend.route("user/wk_auth", check[0]);
        }
    }

    @Test
    public void anApplicationIsSentOnlyWithBothIdPhotosAndAgainAfterARefusal() throws Exception {
        // Starting the form directly skips the profile and the choice screen.
        ApplyDetailActivity detail = Robolectric.buildActivity(ApplyDetailActivity.class,
                new Intent(info, ApplyDetailActivity.class).putExtra("apply_type", 1)).setup().get();
        ((EditText) detail.findViewById(R.id.real_name)).setText("张三");
        ((EditText) detail.findViewById(R.id.id_card)).setText("11010519491231002X");
        detail.findViewById(R.id.id_card_1).performClick();
        pick(detail, "front", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Counting requests before the click shows below that a form with one photo sends nothing.
        int served = backend.served.size();
        detail.findViewById(R.id.auth_button).performClick();

        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());
        Wait.settle();
        assertEquals(served, backend.served.size());
        assertFalse(detail.isFinishing());

        // With both photos, a refusal of the server leaves the form open for a corrected application.
        detail.findViewById(R.id.id_card_2).performClick();
        pick(detail, "back", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The auth route is swapped for one that refuses with a message, and the finally block
        // restores the saved route.
        Backend.Route auth = backend.route("user/auth", r -> Backend.fail("0", "身份证号码有误"));
        try {
            detail.findViewById(R.id.auth_button).performClick();
            Wait.until("the refusal", () -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.route("user/auth", auth);
        }
        // The refusal leaves the form open, so sending it again reaches the restored route and
        // succeeds.
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.auth_button).performClick();
        Wait.until("the application", detail::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReferralIsSharedWithTheSavedTexts() {
        PreferenceUtils prefs = PreferenceUtils.getInstance(info);
        // The referral screen's texts come from these preferences, set before it opens.
        prefs.putString("wx_text", "筑凤工匠，接单更轻松");
        prefs.putString("wx_url", backend.url() + "/share?uid=" + user.getUid());
        prefs.putString("wx_about", "邀请好友注册，双方各得奖励");
        prefs.putString("wx_img", backend.url() + "/share.png");
        RecommendActivity recommend = next(info, R.id.recommend_ll, RecommendActivity.class);
        assertEquals("邀请好友注册，双方各得奖励", ((TextView) recommend.findViewById(R.id.tv_about)).getText().toString());

        recommend.findViewById(R.id.msg_share).performClick();
        Intent chooser = shadowOf(recommend).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("筑凤工匠，接单更轻松", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text joins the wx_text, wx_url and wx_img values with newlines.
        assertEquals("筑凤工匠，接单更轻松\n" + backend.url() + "/share?uid=" + user.getUid() + "\n" + backend.url() + "/share.png",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void rename(String name) {
        // The looper runs first, so a rename that follows an earlier one starts from a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.nike_name_ll).performClick();
        ((EditText) info.findViewById(R.id.etName)).setText(name);
        click(info, "完成");
    }

    /** Clicks a view of the screen and starts the screen it asks for, with its Intent, once it asks. */
    private static <T extends Activity> T next(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        // An array lets the lambda keep the intent once found. Later polls then stop at next[0] !=
        // null and don't take a second started activity.
        Intent[] next = new Intent[1];
        Wait.until(screen.getSimpleName(), () -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // Built with the started intent, so its extras reach the new screen.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /**
     * Waits until the view shows a picture that Glide loaded (inside Glide's squaring wrapper), in
     * which the tint's colour is the strongest.
     */
    private static void shows(ImageView view, int tint) {
        // The wait repeats until the load has finished and the colour matches, so a picture still
        // loading or left from the previous pass doesn't end it.
        Wait.until("the picture", () -> view.getDrawable() != null && view.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                && strongest(((GlideBitmapDrawable) view.getDrawable().getCurrent()).getBitmap()) == tint);
    }

    /** 0xFF0000 when red outweighs blue in the picture, else 0x0000FF. */
    private static int strongest(Bitmap picture) {
        // The sums are longs. A 760 by 760 picture at 255 per pixel already sums to 147,288,000
        // for one channel.
        long red = 0;
        long blue = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                red += Color.red(picture.getPixel(x, y));
                blue += Color.blue(picture.getPixel(x, y));
            }
        }
        // For example, with red forced to 255 and blue random, blue averages about half of red, so
        // red wins.
        return red > blue ? 0xFF0000 : 0x0000FF;
    }

    /**
     * Puts a new photo (a little over 1 MB, as the screens' picker asks for; noise, with the tint's
     * channels full) into the device's media store, picks it in the photo picker the screen just
     * started and hands the answer back.
     */
    private static String pick(Activity screen, String name, int tint) throws Exception {
        BufferedImage photo = new BufferedImage(760, 760, BufferedImage.TYPE_INT_RGB);
        // Seeded by the name's hash, so the same name always gives the same picture.
        Random noise = new Random(name.hashCode());
        // OR-ing the tint sets its channel to 255 in every pixel, and tint 0 leaves the random
        // colours as they are.
        for (int x = 0; x < 760; x++) for (int y = 0; y < 760; y++) photo.setRGB(x, y, noise.nextInt() | tint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(photo, "png", png);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.WIDTH, 760);
        values.put(MediaStore.Images.Media.HEIGHT, 760);
        values.put(MediaStore.Images.Media.SIZE, png.size());
        // The row is inserted first, then its content URI is opened and the PNG bytes written into
        // it.
        Uri stored = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = screen.getContentResolver().openOutputStream(stored)) {
            out.write(png.toByteArray());
        }

        // The screen must have just started the picker, whose intent is taken here.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // A non-null last item shows that the picker has filled its list.
        Wait.until("the picker's images", () -> grid.getAdapter().getCount() > 0
                && grid.getAdapter().getItem(grid.getAdapter().getCount() - 1) != null);
        int at = grid.getAdapter().getCount() - 1;
        while (at > 0 && !String.valueOf(grid.getAdapter().getItem(at)).contains("/" + name + "-")) at--;
        String path = (String) grid.getAdapter().getItem(at);
        assertTrue(path, path.contains("/" + name + "-"));
        // The item click picks the photo, and the picker's result then goes to the screen as if it
        // had returned from the picker.
        grid.performItemClick(null, at, at);
        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return path;
    }

    /** Clicks the button with this label, as in an AlertView. */
    private static void click(Activity screen, String label) {
        List<TextView> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), label, found);
        // Exactly one clickable view with this label must exist, so an ambiguous label fails the
        // test.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    private static void collect(View view, String label, List<TextView> found) {
        // Only clickable TextViews count, which leaves out plain text showing the same words.
        if (view instanceof TextView && view.isClickable() && label.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        // The loop runs only for ViewGroups and recurses into every child, so every match in the
        // tree is collected.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), label, found);
        }
    }

    private static <T> T find(View view, Class<T> type) {
        // A depth-first search that returns the first view of the type in the tree, or null.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The user as the server holds him. */
    private JsonObject stored() {
        return Market.account(backend, user.getUid());
    }
}
