/*
 * The message and rights paths of the replacement backend (see Backend): each answer is computed
 * from the server's state and the request.
 * State list "messages": one record per message in one user's inbox: msg_id, uid (whose inbox),
 * to_uid (the other party, whom a reply goes to; "0" for the system), type, title, content, on_time
 * (seconds) and view_status (0 unread, 1 read). The data file's "welcome_messages" reach each user
 * the first time his inbox is listed (state list "welcomed" holds those uids).
 * State list "proposals": complaints (pro_type "2") and terminated business (pro_type "1"), each
 * with the uid it concerns and the fields of BadBusinessResult.BadBusiness.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(Backend b) {
        Routes.array(b, "messages");
        Routes.array(b, "welcomed");
        Routes.array(b, "proposals");

        // The inbox: the user's messages of one type, newest first, a page at a time.
        b.route("user/myMsg", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            String type = r.need("type");
            if (!Routes.array(b, "welcomed").contains(new JsonPrimitive(uid))) {
                Routes.array(b, "welcomed").add(uid);
                for (JsonElement e : b.data.getAsJsonArray("welcome_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    send(b, uid, "0", m.get("type").getAsString(), m.get("title").getAsString(),
                            m.get("content").getAsString());
                }
            }
            List<JsonElement> inbox = new ArrayList<>();
            for (JsonElement e : Routes.array(b, "messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("uid").getAsString().equals(uid) && m.get("type").getAsString().equals(type)) {
                    inbox.add(0, m);
                }
            }
            return ok("获取成功", Routes.page(inbox, r));
        });
        b.route("user/updateMsgStatus", r -> {
            message(b, r).addProperty("view_status", 1);
            return ok("已读", null);
        });
        b.route("user/deleteMsg", r -> {
            Routes.array(b, "messages").remove(message(b, r));
            return ok("删除成功", null);
        });

        // A private message from uid: kept in the addressee's inbox, with the sender to reply to.
        b.route("task/contactTa", r -> {
            String from = Routes.account(b, r).get("uid").getAsString();
            JsonObject to = Routes.user(b, "uid", r.need("to_uid"));
            if (to == null) return fail("0", "收信人不存在");
            send(b, to.get("uid").getAsString(), from, "1", "私信", r.need("content"));
            return ok("发送成功", null);
        });

        // Complaints (type "2") and terminated business (type "1") that concern the user.
        b.route("proposal/getBusinessList", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            String type = r.need("type");
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : Routes.array(b, "proposals")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("uid").getAsString().equals(uid) && p.get("pro_type").getAsString().equals(type)) {
                    list.add(p);
                }
            }
            return ok("获取成功", list);
        });
    }

    /** Puts a new unread message into uid's inbox; other routes may call it for what they tell a user. */
    static void send(Backend b, String uid, String toUid, String type, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", b.nextId());
        m.addProperty("uid", uid);
        m.addProperty("to_uid", toUid);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("on_time", System.currentTimeMillis() / 1000);
        m.addProperty("view_status", 0);
        Routes.array(b, "messages").add(m);
    }

    /** The message a request names by its msg_id; an unknown one is refused. */
    private static JsonObject message(Backend b, Backend.Request r) {
        for (JsonElement e : Routes.array(b, "messages")) {
            if (e.getAsJsonObject().get("msg_id").getAsString().equals(r.need("msg_id"))) return e.getAsJsonObject();
        }
        throw new Backend.Refusal("0", "消息不存在");
    }
}
