package com.zf.craftsman;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.HttpApi.CraftsmanService;
import com.zf.comlib.entity.User;
import com.zf.craftsman.activity.TaskDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task market's state on the replacement backend as tests need it: put back after a test, a
 * craftsman who may bid, and the customers' side of a task (choosing a craftsman), which this app
 * does not have.
 */
public final class Market {
    private static final String[] STATE = {"tasks", "bids", "works", "favorites"};

    private Market() {
    }

    public static JsonObject save(Backend b) {
        return b.data.deepCopy();
    }

    public static void restore(Backend b, JsonObject saved) {
        for (String key : STATE) {
            if (saved.has(key)) b.data.add(key, saved.get(key).deepCopy());
            else b.data.remove(key);
        }
    }

    public static JsonObject account(Backend b, String uid) {
        for (JsonElement e : b.data.getAsJsonArray("users")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no user " + uid);
    }

    /** The craftsman's profile, real-name check and deposit are done. */
    public static void readyToBid(Backend b, String uid) {
        JsonObject user = account(b, uid);
        user.addProperty("truename", "张师傅");
        user.addProperty("is_auth", "1");
        user.addProperty("is_quality", "1");
    }

    public static JsonObject task(Backend b, String taskId) {
        for (JsonElement e : b.data.getAsJsonArray("tasks")) {
            if (taskId.equals(e.getAsJsonObject().get("task_id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no task " + taskId);
    }

    /** The craftsman's bid on the task, or null. */
    public static JsonObject bid(Backend b, String taskId, String uid) {
        if (!b.data.has("bids")) return null;
        for (JsonElement e : b.data.getAsJsonArray("bids")) {
            JsonObject bid = e.getAsJsonObject();
            if (taskId.equals(bid.get("task_id").getAsString()) && uid.equals(bid.get("uid").getAsString())) return bid;
        }
        return null;
    }

    /**
     * The customer chooses the craftsman: his bid (for a hire task, the hire itself) gets
     * bid_status 5 and the task the given status (2 waits for him to take the order, 6 is at work).
     */
    public static void choose(Backend b, String taskId, String uid, int status) {
        JsonObject bid = bid(b, taskId, uid);
        if (bid == null) {
            if (!b.data.has("bids")) b.data.add("bids", new JsonArray());
            bid = new JsonObject();
            bid.addProperty("bid_id", String.valueOf(b.nextId()));
            bid.addProperty("task_id", taskId);
            bid.addProperty("uid", uid);
            bid.addProperty("username", account(b, uid).get("username").getAsString());
            bid.addProperty("workhide", 0);
            bid.addProperty("bid_time", System.currentTimeMillis() / 1000);
            b.data.getAsJsonArray("bids").add(bid);
        }
        bid.addProperty("bid_status", "5");
        task(b, taskId).addProperty("task_status", status);
    }

    /** Opens the task's details the way a list row does. */
    public static TaskDetailsActivity openDetails(String taskId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TaskDetailsActivity.startTaskDetailsActivity(from, taskId);
        return Robolectric.buildActivity(TaskDetailsActivity.class, started(from).intent).setup().get();
    }

    /** The screen the activity started last (taken off both of Robolectric's lists of started screens). */
    public static ShadowActivity.IntentForResult started(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The logged-in craftsman bids through the app's API, as the bid screen sends a bid. */
    public static void bid(String taskId, String message) throws IOException {
        User user = Cache.getInstance(RuntimeEnvironment.getApplication()).getUser();
        Map<String, String> map = new HashMap<>();
        map.put("task_id", taskId);
        map.put("uid", user.getUid());
        map.put("username", user.getUsername());
        map.put("cycle", "10");
        map.put("cycle_type", "2");
        map.put("quote", "0");
        map.put("message", message);
        map.put("workhide", "0");
        assertEquals("1", service().bidBidding(map).execute().body().getCode());
    }

    /** The logged-in craftsman hands in his work through the app's API. */
    public static void commitWork(String taskId, String toUid, String title, String desc) throws IOException {
        User user = Cache.getInstance(RuntimeEnvironment.getApplication()).getUser();
        Map<String, String> map = new HashMap<>();
        map.put("task_id", taskId);
        map.put("to_uid", toUid);
        map.put("uid", user.getUid());
        map.put("username", user.getUsername());
        map.put("work_title", title);
        map.put("work_desc", desc);
        map.put("workhide", "0");
        assertEquals("1", service().commitFile(map).execute().body().getCode());
    }

    /** Uploads a picture of the logged-in craftsman as the screens do (type 3 a bid's, 8 a work's). */
    public static void upload(String type, String taskId) throws IOException {
        User user = Cache.getInstance(RuntimeEnvironment.getApplication()).getUser();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cons_id", "0").addFormDataPart("type", type)
                .addFormDataPart("uid", user.getUid()).addFormDataPart("username", user.getUsername())
                .addFormDataPart("pic_type", "0").addFormDataPart("case_id", "0")
                .addFormDataPart("task_id", taskId).addFormDataPart("work_id", "0")
                .addFormDataPart("filed", "photo.png", RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3}))
                .build();
        assertEquals("1", service().upload_pic(body).execute().body().getCode());
    }

    /** The pictures of one kind the server holds for a task. */
    public static int pictures(Backend b, String type, String taskId) {
        int n = 0;
        synchronized (b) { // uploads still on their way are added meanwhile
            if (!b.data.has("pictures")) return 0;
            for (JsonElement e : b.data.getAsJsonArray("pictures")) {
                JsonObject p = e.getAsJsonObject();
                if (type.equals(p.get("type").getAsString()) && taskId.equals(p.get("task_id").getAsString())) n++;
            }
        }
        return n;
    }

    private static CraftsmanService service() {
        return Api.getCraftsmanService(RuntimeEnvironment.getApplication());
    }
}
