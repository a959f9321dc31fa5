package com.zf.craftsman.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.User;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.Gallery;
import com.zf.craftsman.Market;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;
import com.zf.craftsman.utils.StringUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import stubserver.Backend;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the store's screens: log in as a craftsman, type, pick, choose photos. */
final class StoreScreens {
    private StoreScreens() {
    }

    /** A new craftsman with this identity on the server, logged in, as the cached user. */
    static User craftsman(String identity) throws IOException {
        User user = Accounts.logIn("secret1");
        Market.account(Backend.start(), user.getUid()).addProperty("indentity", identity);
        user = Api.getCraftsmanService(RuntimeEnvironment.getApplication())
                .login("1", user.getUsername(), StringUtils.md5("secret1")).execute().body().getData().get(0);
        Cache.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
        return user;
    }

    /** The screen that the given one started, as the system starts it. */
    static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " not started but " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    /**
     * A tap; then the main looper runs, as between a user's taps, so ButterKnife's one-tap-a-frame
     * guard (DebouncingOnClickListener) lets the next tap through.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clears a guard left shut by an earlier test whose looper was dropped before it reopened. */
    static void tapsEnabled() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a choice field, then in SelectActivity the rows named (and 确定 for a region). */
    static void pick(Activity screen, int id, String... names) {
        click(screen.findViewById(id));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, request.intent).setup().get();
        View list = select.findViewById(R.id.select_recycle);
        for (String name : names) {
            Wait.until("the choice " + name, () -> text(list, name) != null);
            click((View) text(list, name).getParent());
        }
        if (!select.isFinishing()) click(select.findViewById(R.id.tv_select_ok));
        shadowOf(screen).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Taps a date field and sets the day in its date picker (month from 0). */
    static void date(Activity screen, int id, int year, int month, int day) {
        click(screen.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The device holds count photos; the user taps 添加, ticks them all in the picker and taps 完成. */
    static void photos(Activity screen, int count) throws IOException {
        Gallery.fill(count);
        click(screen.findViewById(R.id.edit_select_img));
        Gallery.pick(screen, count);
    }

    /** Pictures the screens load from their picture hosts come from the replacement server, by path. */
    static void picturesFromBackend(Context context) {
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory factories) {
                return (url, width, height) -> new HttpUrlFetcher(new GlideUrl(Backend.start().url()
                        + URI.create(url.toStringUrl()).getPath().replaceAll("^/+", "/")));
            }

            @Override
            public void teardown() {
            }
        });
    }

    /** The first shown TextView under root with exactly this text. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * With exactly these rows listed, here and among the user's items of the server's list, the user
     * taps the delete of the row at index and confirms; both then hold the others, in order.
     */
    static void deleteRow(RecyclerView rows, int index, List<String> listed, String list, String name, String uid) {
        Supplier<List<String>> onServer = () -> names(held(list, "uid", uid), name);
        Wait.until("the rows " + listed, () -> names(rows).equals(listed) && onServer.get().equals(listed));
        click(rows.getChildAt(index).findViewById(R.id.product_delete));
        click(text(rows.getRootView(), "确定"));
        List<String> left = new ArrayList<>(listed);
        left.remove(index);
        Wait.until("the rows " + left, () -> names(rows).equals(left) && onServer.get().equals(left));
    }

    /** The names the rows show, top to bottom; none while the list is hidden. */
    static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; rows.isShown() && i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.product_name)).getText().toString());
        }
        return names;
    }

    /** The field of each item. */
    private static List<String> names(List<JsonObject> items, String field) {
        List<String> names = new ArrayList<>();
        for (JsonObject item : items) names.add(item.get(field).getAsString());
        return names;
    }

    /** A form of these names and values, in pairs. */
    static Map<String, String> form(String... fields) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        return form;
    }

    /** A picture the server holds, of this type, for the item that field names, at path. */
    static void picture(String type, String field, String id, String path) {
        JsonObject picture = new JsonObject();
        picture.addProperty("type", type);
        picture.addProperty(field, id);
        picture.addProperty("path", path);
        if (!Backend.start().data.has("pictures")) Backend.start().data.add("pictures", new JsonArray());
        Backend.start().data.getAsJsonArray("pictures").add(picture);
    }

    /** 长安区, a district of 石家庄市 (ids past 534 are districts), among the server's regions. */
    static void district() {
        if (!held("districts", "id", "600").isEmpty()) return;
        JsonObject district = new JsonObject();
        district.addProperty("id", 600);
        district.addProperty("pid", 75);
        district.addProperty("name", "长安区");
        Backend.start().data.getAsJsonArray("districts").add(district);
    }

    /** The items of a state list of the replacement server whose field has the value. */
    static List<JsonObject> held(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        if (!Backend.start().data.has(list)) return found;
        for (JsonElement e : Backend.start().data.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && value.equals(v.getAsString())) found.add(e.getAsJsonObject());
        }
        return found;
    }
}
