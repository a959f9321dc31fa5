/*
 * The store's paths of the replacement backend (see Backend): a craftsman's finished cases, his
 * building sites and their stages, their pictures (kept by task/upload_pic in "pictures"), and the
 * likes and comments on cases and stages. Each answer is computed from the server's state and the
 * request; counts are counted from the likes and comments held.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;
import static stubserver.Routes.str;

final class StoreRoutes {
    private StoreRoutes() {
    }

    static void register(Backend b) {
        // The pickers of the case and site forms: lists of id and name.
        b.route("task/getDecorTypeInfo", r -> ok("获取成功", b.data.getAsJsonArray("house_types")));
        b.route("cases/getCasesStyle", r -> ok("获取成功", b.data.getAsJsonArray("case_spaces")));
        b.route("task/getDecorStyleInfo", r -> ok("获取成功", b.data.getAsJsonArray("decor_styles")));
        b.route("cases/getCasesBudget", r -> ok("获取成功", b.data.getAsJsonArray("case_budgets")));

        // Finished cases: the user's own list, one case to anyone, added (case_id "0") or updated by
        // a designer or foreman (identity "2" or "3"), deleted by id.
        b.route("cases/getCasesList", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject c : all(b, "cases", "uid", uid)) list.add(caseInfo(b, c, uid));
            return ok("获取成功", list);
        });
        b.route("cases/getDetails", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            JsonObject c = find(b, "cases", "case_id", r.need("case_id"));
            return c == null ? fail("0", "案例不存在") : ok("获取成功", Routes.list(caseInfo(b, c, uid)));
        });
        b.route("cases/addUpdateCase", r -> {
            JsonObject user = Routes.account(b, r);
            String identity = str(user, "indentity");
            if (!"2".equals(identity) && !"3".equals(identity)) return fail("0", "只有设计师和工长可以添加案例");
            for (String name : new String[]{"case_name", "area_size", "design_price", "meaning", "cons_layout",
                    "specialty", "case_type", "province", "city", "case_desc"}) r.need(name);
            if (Long.parseLong(r.need("start_time")) >= Long.parseLong(r.need("end_time"))) {
                return fail("0", "结束时间必须大于开始时间");
            }
            String id = r.get("case_id");
            JsonObject c;
            if (id == null || "0".equals(id)) {
                id = String.valueOf(b.nextId());
                c = new JsonObject();
                c.addProperty("on_time", String.valueOf(System.currentTimeMillis() / 1000));
                Routes.array(b, "cases").add(c);
            } else {
                c = find(b, "cases", "case_id", id);
                if (c == null || !str(user, "uid").equals(str(c, "uid"))) return fail("0", "案例不存在");
            }
            r.form.forEach(c::addProperty);
            c.addProperty("case_id", id);
            JsonObject data = new JsonObject();
            data.addProperty("case_id", id);
            return ok("保存成功", data);
        });
        b.route("cases/deleteCase", r -> {
            JsonObject c = find(b, "cases", "case_id", r.need("case_id"));
            if (c == null) return fail("0", "案例不存在");
            Routes.array(b, "cases").remove(c);
            return ok("删除成功", null);
        });

        // Building sites: the user's own list, one site with its stages to anyone, added, deleted
        // with its stages.
        b.route("decoration/getMyOnlineList", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject s : all(b, "sites", "uid", uid)) list.add(site(b, s, uid));
            return ok("获取成功", list);
        });
        b.route("cases/getOtherDetails", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            JsonObject s = find(b, "sites", "cons_id", r.need("cons_id"));
            return s == null ? fail("0", "工地不存在") : ok("获取成功", Routes.list(site(b, s, uid)));
        });
        b.route("decoration/addOnlinelist", r -> {
            Routes.account(b, r);
            for (String name : new String[]{"online_title", "area_size", "cons_cash", "start_time", "cons_style",
                    "house_layout", "province", "cons_city", "address"}) r.need(name);
            JsonObject s = new JsonObject();
            r.form.forEach(s::addProperty);
            s.addProperty("cons_id", String.valueOf(b.nextId()));
            Routes.array(b, "sites").add(s);
            return ok("添加成功", id("cons_id", s));
        });
        b.route("decoration/deleteOnlineList", r -> {
            JsonObject s = find(b, "sites", "cons_id", r.need("cons_id"));
            if (s == null) return fail("0", "工地不存在");
            Routes.array(b, "sites").remove(s);
            for (JsonObject stage : all(b, "stages", "site_id", str(s, "cons_id"))) Routes.array(b, "stages").remove(stage);
            return ok("删除成功", null);
        });

        // A site's stages: its owner adds them in order, model 1 (准备阶段) to 6 (竣工阶段); a stage has
        // its own cons_id, under which its pictures are uploaded.
        b.route("decoration/addOnlinePart", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            JsonObject s = find(b, "sites", "cons_id", r.need("cons_id"));
            if (s == null || !uid.equals(str(s, "uid"))) return fail("0", "工地不存在");
            int next = all(b, "stages", "site_id", str(s, "cons_id")).size() + 1;
            if (next > 6) return fail("0", "工地已竣工");
            if (!String.valueOf(next).equals(r.need("model_id"))) return fail("0", "请按顺序添加阶段");
            if (Long.parseLong(r.need("start_time")) >= Long.parseLong(r.need("end_time"))) {
                return fail("0", "结束时间必须大于开始时间");
            }
            JsonObject stage = new JsonObject();
            stage.addProperty("cons_id", String.valueOf(b.nextId()));
            stage.addProperty("site_id", str(s, "cons_id"));
            for (String name : new String[]{"uid", "model_id", "start_time", "end_time", "online_desc"}) {
                stage.addProperty(name, r.get(name) == null ? "" : r.get(name));
            }
            Routes.array(b, "stages").add(stage);
            return ok("添加成功", id("cons_id", stage));
        });

        // Likes and comments on a case (by case_id) or a stage (by its cons_id): one like a user.
        b.route("fabulous/add", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            String obj = r.need("obj_id");
            if (!exists(b, obj)) return fail("0", "点赞对象不存在");
            if (like(b, uid, obj) != null) return fail("0", "您已经点过赞了");
            JsonObject like = new JsonObject();
            for (String name : new String[]{"uid", "obj_id", "p_id", "keep_type"}) like.addProperty(name, r.get(name));
            Routes.array(b, "likes").add(like);
            return ok("点赞成功", null);
        });
        b.route("fabulous/delectfab", r -> {
            String uid = Routes.account(b, r).get("uid").getAsString();
            JsonObject like = like(b, uid, r.need("obj_id"));
            if (like == null) return fail("0", "您还没有点赞");
            Routes.array(b, "likes").remove(like);
            return ok("已取消点赞", null);
        });
        b.route("comment/add", r -> {
            Routes.account(b, r);
            if (!exists(b, r.need("obj_id"))) return fail("0", "评论对象不存在");
            if (r.get("content") == null || r.get("content").trim().isEmpty()) return fail("0", "评论内容不能为空");
            JsonObject comment = new JsonObject();
            r.form.forEach(comment::addProperty);
            comment.addProperty("comment_id", String.valueOf(b.nextId()));
            comment.addProperty("on_time", String.valueOf(System.currentTimeMillis() / 1000));
            Routes.array(b, "comments").add(comment);
            return ok("评论成功", null);
        });
    }

    /** A case as CaseInfo reads it: its fields, names for its choices, counts, and its pictures (type 6). */
    private static JsonObject caseInfo(Backend b, JsonObject c, String viewer) {
        JsonObject info = c.deepCopy();
        info.addProperty("house_type", name(b, "house_types", str(c, "cons_layout")));
        info.addProperty("goodat_type", name(b, "decor_styles", str(c, "case_type")));
        info.addProperty("f_id", str(c, "case_id"));
        counts(b, info, str(c, "case_id"), viewer);
        info.add("case_pic", pictures(b, "6", "case_id", str(c, "case_id")));
        return info;
    }

    /**
     * A site as BuildingSite reads it: its fields, the owner, names for its place and choices, its
     * first picture, and its stages in order; category_id is the model of the last stage ("0": none).
     */
    private static JsonObject site(Backend b, JsonObject s, String viewer) {
        JsonObject site = s.deepCopy();
        JsonObject owner = Routes.user(b, "uid", str(s, "uid"));
        site.addProperty("username", str(owner, "username"));
        site.addProperty("user_pic", str(owner, "user_pic"));
        site.addProperty("city", name(b, "districts", str(s, "cons_city")));
        site.addProperty("area", name(b, "districts", str(s, "cons_area")));
        site.addProperty("house_layout", name(b, "house_types", str(s, "house_layout")));
        site.addProperty("goodat_type", name(b, "decor_styles", str(s, "cons_style")));
        JsonArray pics = pictures(b, "2", "cons_id", str(s, "cons_id"));
        site.addProperty("site_pic", pics.size() == 0 ? "" : str(pics.get(0).getAsJsonObject(), "pic"));
        JsonArray stages = new JsonArray();
        String category = "0";
        for (JsonObject st : all(b, "stages", "site_id", str(s, "cons_id"))) {
            JsonObject stage = st.deepCopy();
            stage.addProperty("model_name", name(b, "stage_models", str(st, "model_id")));
            counts(b, stage, str(st, "cons_id"), viewer);
            stage.add("cons_pic", pictures(b, "2", "cons_id", str(st, "cons_id")));
            stages.add(stage);
            category = str(st, "model_id");
        }
        site.add("stage", stages);
        site.addProperty("category_id", category);
        return site;
    }

    /** fabulous_count and comment_count of an object, and is_fabulous for the user who asks. */
    private static void counts(Backend b, JsonObject into, String obj, String viewer) {
        into.addProperty("fabulous_count", String.valueOf(all(b, "likes", "obj_id", obj).size()));
        into.addProperty("comment_count", String.valueOf(all(b, "comments", "obj_id", obj).size()));
        into.addProperty("is_fabulous", like(b, viewer, obj) == null ? "0" : "1");
    }

    private static JsonArray pictures(Backend b, String type, String field, String id) {
        JsonArray pics = new JsonArray();
        for (JsonObject p : all(b, "pictures", field, id)) {
            if (!type.equals(str(p, "type"))) continue;
            JsonObject pic = new JsonObject();
            pic.addProperty("pic", str(p, "path"));
            pic.addProperty("pic_desc", "");
            pics.add(pic);
        }
        return pics;
    }

    /** A case or a stage with this id. */
    private static boolean exists(Backend b, String id) {
        return find(b, "cases", "case_id", id) != null || find(b, "stages", "cons_id", id) != null;
    }

    private static JsonObject id(String name, JsonObject of) {
        JsonObject data = new JsonObject();
        data.addProperty(name, str(of, name));
        return data;
    }

    /** The first item of a state list whose field has the value. */
    private static JsonObject find(Backend b, String list, String field, String value) {
        List<JsonObject> found = all(b, list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user's like of an object. */
    private static JsonObject like(Backend b, String uid, String obj) {
        for (JsonObject like : all(b, "likes", "obj_id", obj)) {
            if (uid.equals(str(like, "uid"))) return like;
        }
        return null;
    }

    private static List<JsonObject> all(Backend b, String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Routes.array(b, list)) {
            if (value.equals(str(e.getAsJsonObject(), field))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The name of the item of a reference list with this id; "" for none. */
    private static String name(Backend b, String list, String id) {
        for (JsonElement e : b.data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return str(e.getAsJsonObject(), "name");
        }
        return "";
    }
}
