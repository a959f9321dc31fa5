package com.zf.craftsman;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Backend;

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
            if (!b.data.has("bids")) b.data.add("bids", new com.google.gson.JsonArray());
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
}
