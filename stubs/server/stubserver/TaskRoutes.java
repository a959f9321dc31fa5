/*
 * The paths of the replacement backend for the task market (see Backend): a task's details, the
 * bid check, bids, the hired order, submitted work, favourites and the craftsman's task lists.
 * Each answer is computed from the server's state and the request. State: arrays "bids",
 * "works" and "favorites"; a task's task_status follows what is done to it. A customer's choice
 * of a craftsman (a bid's bid_status "5" and the task's status) belongs to the customers' side,
 * which this app does not have.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;
import static stubserver.Routes.str;
import static stubserver.Routes.account;
import static stubserver.Routes.array;
import static stubserver.Routes.user;

final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register(Backend b) {
        // One task with what the asking user did to it (uid "0" for a guest): bids, own work, favourite.
        b.route("task/details", r -> {
            JsonObject task = task(b, r.need("task_id"));
            String uid = r.need("uid");
            String taskId = task.get("task_id").getAsString();
            JsonObject details = task.deepCopy();
            JsonObject own = bid(b, taskId, uid);
            JsonObject work = work(b, taskId, uid);
            details.addProperty("is_favorite", favorite(b, uid, taskId) == null ? 0 : 1);
            details.addProperty("is_bid", own == null ? "0" : "1");
            details.addProperty("is_bid_status", own != null && chosen(own) ? "1" : "0");
            details.addProperty("is_work_id", work == null ? "0" : "1");
            int favorites = 0;
            for (JsonElement e : array(b, "favorites")) {
                if (taskId.equals(str(e.getAsJsonObject(), "obj_id"))) favorites++;
            }
            details.addProperty("favorite_num", String.valueOf(favorites));
            JsonArray items = new JsonArray();
            for (JsonElement e : array(b, "bids")) {
                JsonObject bid = e.getAsJsonObject();
                if (taskId.equals(str(bid, "task_id"))) items.add(item(b, bid));
            }
            details.add("item", items);
            JsonArray works = new JsonArray();
            if (work != null) works.add(work);
            details.add("task_work", works);
            return ok("获取成功", Routes.list(details));
        });

        // Favourites of tasks: one per user and task.
        b.route("favorite/addFavorite", r -> {
            JsonObject user = account(b, r);
            JsonObject task = task(b, r.need("obj_id"));
            String uid = user.get("uid").getAsString();
            String taskId = task.get("task_id").getAsString();
            if (favorite(b, uid, taskId) != null) return fail("0", "您已收藏过该任务");
            JsonObject favorite = new JsonObject();
            favorite.addProperty("f_id", String.valueOf(b.nextId()));
            favorite.addProperty("uid", uid);
            favorite.addProperty("keep_type", r.need("keep_type"));
            favorite.addProperty("obj_id", taskId);
            favorite.addProperty("on_date", String.valueOf(System.currentTimeMillis() / 1000));
            array(b, "favorites").add(favorite);
            return ok("收藏成功", null);
        });
        b.route("favorite/deleteFavorite", r -> {
            JsonObject favorite = favorite(b, account(b, r).get("uid").getAsString(), r.need("obj_id"));
            if (favorite == null) return fail("0", "您未收藏该任务");
            array(b, "favorites").remove(favorite);
            return ok("取消收藏成功", null);
        });
        b.route("user/myFavoriteTask", r -> {
            String uid = account(b, r).get("uid").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : array(b, "favorites")) {
                JsonObject favorite = e.getAsJsonObject();
                if (!uid.equals(str(favorite, "uid"))) continue;
                JsonObject task = task(b, str(favorite, "obj_id"));
                JsonObject row = favorite.deepCopy();
                row.addProperty("obj_name", str(task, "task_title"));
                for (String field : new String[]{"task_id", "task_title", "task_cash", "hire"}) {
                    row.addProperty(field, str(task, field));
                }
                list.add(row);
            }
            return ok("获取成功", list);
        });

        // Before a bid: a bound phone (-3), the real-name check (-2), the deposit paid (-1).
        b.route("task/check_bid", r -> {
            JsonObject user = account(b, r);
            check(user);
            return ok("可以投标", null);
        });

        // A bid on a task that is open for bids; the reply's status says whether the craftsman's
        // profile is complete (his real name given), refusals included.
        b.route("task/bid_biddingFn", r -> {
            JsonObject user = account(b, r);
            String status = str(user, "truename").isEmpty() ? "0" : "1";
            Map<String, Object> reply;
            try {
                reply = bid(b, r, user);
            } catch (Backend.Refusal refusal) {
                reply = fail(refusal.code, refusal.getMessage());
            }
            reply.put("status", status);
            return reply;
        });

        // The hired craftsman takes the order (type 1, the task goes to work, 6) or gives it up (type 2, 9).
        b.route("task/taskOrder", r -> {
            String uid = account(b, r).get("uid").getAsString();
            JsonObject task = task(b, r.need("task_id"));
            JsonObject bid = bid(b, task.get("task_id").getAsString(), uid);
            if (bid == null || !chosen(bid) || task.get("task_status").getAsInt() != 2) {
                return fail("0", "没有待您接的订单");
            }
            String type = r.need("type");
            if (!"1".equals(type) && !"2".equals(type)) return fail("0", "参数错误");
            task.addProperty("task_status", "1".equals(type) ? 6 : 9);
            return ok("1".equals(type) ? "接单成功" : "已放弃接单", null);
        });

        // The chosen craftsman hands in his work while the task is at work (6); it then waits for
        // the customer (8), and the work can be edited.
        b.route("task/commit_file", r -> {
            String uid = account(b, r).get("uid").getAsString();
            JsonObject task = task(b, r.need("task_id"));
            String taskId = task.get("task_id").getAsString();
            JsonObject bid = bid(b, taskId, uid);
            if (bid == null || !chosen(bid) || task.get("task_status").getAsInt() != 6) {
                return fail("0", "该任务现在不能交稿");
            }
            if (work(b, taskId, uid) != null) return fail("0", "您已交过稿件");
            JsonObject work = new JsonObject();
            work.addProperty("work_id", String.valueOf(b.nextId()));
            work.addProperty("task_id", taskId);
            work.addProperty("uid", uid);
            work.addProperty("to_uid", r.need("to_uid"));
            work.addProperty("work_title", r.need("work_title"));
            work.addProperty("work_desc", r.need("work_desc"));
            work.addProperty("workhide", "1".equals(r.get("workhide")) ? 1 : 0);
            array(b, "works").add(work);
            task.addProperty("task_status", 8);
            return ok("投稿成功", work);
        });
        b.route("task/update_file", r -> {
            JsonObject work = null;
            for (JsonElement e : array(b, "works")) {
                if (r.need("work_id").equals(str(e.getAsJsonObject(), "work_id"))) work = e.getAsJsonObject();
            }
            if (work == null) return fail("0", "稿件不存在");
            if (task(b, str(work, "task_id")).get("task_status").getAsInt() != 8) return fail("0", "该稿件现在不能修改");
            work.addProperty("work_title", r.need("work_title"));
            work.addProperty("work_desc", r.need("work_desc"));
            work.addProperty("workhide", "1".equals(r.get("workhide")) ? 1 : 0);
            return ok("修改成功", work);
        });

        // The craftsman's bids: type 2 those he was chosen for, type 1 those still competing.
        b.route("user/myBidTask", r -> {
            String uid = account(b, r).get("uid").getAsString();
            boolean won = "2".equals(r.need("type"));
            JsonArray list = new JsonArray();
            for (JsonElement e : array(b, "bids")) {
                JsonObject bid = e.getAsJsonObject();
                if (uid.equals(str(bid, "uid")) && chosen(bid) == won) list.add(task(b, str(bid, "task_id")));
            }
            return ok("获取成功", list);
        });
        // The hire tasks (hire 1) whose customer chose this craftsman.
        b.route("task/wk_hireTask", r -> {
            String uid = r.need("wk_uid");
            if (user(b, "uid", uid) == null) return fail("0", "用户不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : array(b, "bids")) {
                JsonObject bid = e.getAsJsonObject();
                JsonObject task = task(b, str(bid, "task_id"));
                if (!uid.equals(str(bid, "uid")) || !chosen(bid) || task.get("hire").getAsInt() != 1) continue;
                JsonObject row = new JsonObject();
                for (String field : new String[]{"task_id", "task_title", "task_status", "start_time"}) {
                    row.addProperty(field, str(task, field));
                }
                row.addProperty("truename", str(task, "username"));
                list.add(row);
            }
            return ok("获取成功", list);
        });
    }

    private static Map<String, Object> bid(Backend b, Backend.Request r, JsonObject user) {
        check(user);
        JsonObject task = task(b, r.need("task_id"));
        String uid = user.get("uid").getAsString();
        String taskId = task.get("task_id").getAsString();
        if (task.get("hire").getAsInt() != 0 || task.get("task_status").getAsInt() != 2) {
            return fail("0", "该任务不在投标中");
        }
        if (bid(b, taskId, uid) != null) return fail("0", "您已投过该任务");
        if (!r.need("cycle").matches("[1-9][0-9]*")) return fail("0", "请填写完成周期");
        if (!r.need("cycle_type").matches("[1-4]")) return fail("0", "请选择周期单位");
        JsonObject bid = new JsonObject();
        bid.addProperty("bid_id", String.valueOf(b.nextId()));
        bid.addProperty("task_id", taskId);
        bid.addProperty("uid", uid);
        bid.addProperty("username", str(user, "username"));
        bid.addProperty("cycle", r.need("cycle"));
        bid.addProperty("cycle_type", r.need("cycle_type"));
        bid.addProperty("quote", r.get("quote") == null ? "0" : r.get("quote"));
        bid.addProperty("message", r.need("message"));
        bid.addProperty("workhide", "1".equals(r.get("workhide")) ? 1 : 0);
        bid.addProperty("bid_time", System.currentTimeMillis() / 1000);
        bid.addProperty("bid_status", "0");
        array(b, "bids").add(bid);
        return ok("投标成功", bid);
    }

    /** The refusals of the bid check, in the order the app handles them. */
    private static void check(JsonObject user) {
        if (str(user, "phone").isEmpty()) throw new Backend.Refusal("-3", "请先绑定手机号");
        if (!"1".equals(str(user, "is_auth"))) throw new Backend.Refusal("-2", "请先进行实名认证");
        if (!"1".equals(str(user, "is_quality"))) throw new Backend.Refusal("-1", "请先缴纳保证金后再投标");
    }

    /** One bid as the task's item list shows it: the bidder, his photos and his work. */
    private static JsonObject item(Backend b, JsonObject bid) {
        JsonObject item = bid.deepCopy();
        String taskId = str(bid, "task_id");
        String uid = str(bid, "uid");
        JsonObject bidder = user(b, "uid", uid);
        for (String field : new String[]{"truename", "user_pic", "wk_level", "area_str"}) {
            item.addProperty(field, bidder == null ? "" : str(bidder, field));
        }
        item.add("file_ids", pictures(b, "3", taskId, uid));
        JsonObject work = work(b, taskId, uid);
        item.add("work_pic", work == null ? new JsonArray() : pictures(b, "8", taskId, uid));
        if (work != null) {
            item.addProperty("work_desc", str(work, "work_desc"));
            item.addProperty("workhide", work.get("workhide").getAsInt());
        }
        return item;
    }

    /** The uploaded pictures of one kind that a user gave a task, as {pic, pic_desc}. */
    private static JsonArray pictures(Backend b, String type, String taskId, String uid) {
        JsonArray pictures = new JsonArray();
        for (JsonElement e : array(b, "pictures")) {
            JsonObject picture = e.getAsJsonObject();
            if (type.equals(str(picture, "type")) && taskId.equals(str(picture, "task_id"))
                    && uid.equals(str(picture, "uid"))) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic", str(picture, "path").substring(1));
                pic.addProperty("pic_desc", "");
                pictures.add(pic);
            }
        }
        return pictures;
    }

    static JsonObject task(Backend b, String taskId) {
        for (JsonElement e : b.data.getAsJsonArray("tasks")) {
            if (taskId.equals(str(e.getAsJsonObject(), "task_id"))) return e.getAsJsonObject();
        }
        throw new Backend.Refusal("0", "任务不存在");
    }

    private static JsonObject bid(Backend b, String taskId, String uid) {
        return find(b, "bids", taskId, uid);
    }

    private static JsonObject work(Backend b, String taskId, String uid) {
        return find(b, "works", taskId, uid);
    }

    private static JsonObject favorite(Backend b, String uid, String taskId) {
        for (JsonElement e : array(b, "favorites")) {
            JsonObject favorite = e.getAsJsonObject();
            if (uid.equals(str(favorite, "uid")) && taskId.equals(str(favorite, "obj_id"))) return favorite;
        }
        return null;
    }

    private static JsonObject find(Backend b, String name, String taskId, String uid) {
        for (JsonElement e : array(b, name)) {
            JsonObject o = e.getAsJsonObject();
            if (taskId.equals(str(o, "task_id")) && uid.equals(str(o, "uid"))) return o;
        }
        return null;
    }

    /** The customer chose this bid (5), or its craftsman handed in his work (8). */
    private static boolean chosen(JsonObject bid) {
        return "5".equals(str(bid, "bid_status")) || "8".equals(str(bid, "bid_status"));
    }
}
