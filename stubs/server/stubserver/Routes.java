/*
 * The paths of the replacement backend (see Backend): each answer is computed from the server's
 * state and the request.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

final class Routes {
    private static final Random RANDOM = new Random();

    private Routes() {
    }

    static void register(Backend b) {
        // user/updateVersion: code "1" and the newer version's data when the app's version is older.
        b.route("user/updateVersion", r -> {
            JsonObject app = b.data.getAsJsonObject("app");
            int current = app.get("version_code").getAsInt();
            if (Integer.parseInt(r.need("version")) >= current) return fail("0", "已是最新版本");
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("version_code", current);
            update.put("url", b.url() + "/" + app.get("apk").getAsString());
            update.put("content", app.get("content").getAsString());
            return ok("发现新版本", update);
        });

        // Accounts: an SMS code per phone number, sign-up with it, log-in by name and md5 password.
        b.route("sms/sendSms", r -> {
            String phone = r.need("mobile");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            b.smsCodes.put(phone, code);
            Backend.log("SMS code for " + phone + ": " + code);
            return ok("发送成功", null);
        });
        b.route("user/register", r -> {
            String phone = r.need("username");
            if (!r.need("rand_code").equals(b.smsCodes.get(phone))) return fail("0", "验证码错误");
            if (user(b, "username", phone) != null) return fail("0", "该手机号已注册");
            JsonObject user = AccountRoutes.newUser(b, r.need("password"));
            user.addProperty("username", phone);
            user.addProperty("phone", phone);
            b.smsCodes.remove(phone);
            return ok("注册成功", null);
        });
        b.route("user/login", r -> {
            JsonObject user = user(b, "username", r.need("username"));
            if (user == null || !user.get("password").getAsString().equals(r.need("password"))) {
                return fail("0", "用户名或密码错误");
            }
            return ok("登录成功", list(user));
        });
        AccountRoutes.register(b);

        // Regions: the provinces (id 0), or the cities of one province.
        b.route("task/getDistrictInfo", r -> {
            List<JsonElement> regions = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("districts")) {
                if (e.getAsJsonObject().get("pid").getAsString().equals(r.need("id"))) regions.add(e);
            }
            return regions.isEmpty() ? fail("0", "暂无数据") : ok("获取成功", regions);
        });

        // Pictures: the file is kept and served back; its record names what it belongs to
        // (type: 2 site stage, 3 bid, 5 ID card, 6 case, 8 work; with cons_id/case_id/task_id/work_id).
        b.route("task/upload_pic", r -> {
            account(b, r);
            byte[] file = r.files.get("filed");
            if (file == null || file.length == 0) return fail("0", "请选择图片");
            String path = "data/uploads/" + b.nextId() + ".jpg";
            b.uploads.put(path, file);
            JsonObject picture = new JsonObject();
            picture.addProperty("id", path.substring(13, path.length() - 4));
            for (String field : new String[]{"type", "uid", "pic_type", "cons_id", "case_id", "task_id", "work_id"}) {
                picture.addProperty(field, r.get(field) == null ? "0" : r.get(field));
            }
            picture.addProperty("path", "/" + path);
            array(b, "pictures").add(picture);
            return ok("上传成功", picture);
        });

        // Feedback (type 1), Q&A messages (type 2) and reports: kept as the user sent them.
        b.route("suggestion/add", r -> {
            account(b, r);
            if (r.get("content") == null || r.get("content").trim().isEmpty()) return fail("0", "内容不能为空");
            JsonObject suggestion = new JsonObject();
            r.form.forEach(suggestion::addProperty);
            array(b, "suggestions").add(suggestion);
            return ok("提交成功", null);
        });

        // Categories: the top level, then the children of one; a leaf has none.
        b.route("task/getOneClassify", r -> ok("获取成功", children(b, 0)));
        b.route("task/getClassify", r -> {
            List<JsonElement> children = children(b, Integer.parseInt(r.need("indus_id")));
            return children.isEmpty() ? fail("0", "获取信息失败") : ok("获取成功", children);
        });
        b.route("task/taskOtherList", r -> ok("获取成功", b.data.getAsJsonArray("options")));

        // The task hall: a city's tasks narrowed by the filters sent, a page at a time.
        b.route("task/taskListFn", r -> {
            List<JsonElement> tasks = tasks(b, t -> inCity(b, t.get("city").getAsString(), r.need("city"))
                    && matches(t, r, "indus_pid") && matches(t, r, "indus_id") && matches(t, r, "indus_grandson_id")
                    && matches(t, r, "model_id") && matches(t, r, "task_gratuity") && matches(t, r, "task_time"));
            Map<String, Object> reply = ok("获取成功", page(tasks, r));
            reply.put("page_count", r.need("page_count"));
            reply.put("page_current", r.need("page_current"));
            return reply;
        });
        // Nearby tasks: each with its distance in metres from the given point, nearest first.
        b.route("task/getNearbyTask", r -> {
            double lat = Double.parseDouble(r.need("latitude"));
            double lng = Double.parseDouble(r.need("longitude"));
            String category = r.need("indus_pid");
            List<JsonElement> tasks = tasks(b, t -> "0".equals(category)
                    || t.get("indus_pid").getAsString().equals(category));
            List<JsonElement> near = new ArrayList<>();
            for (JsonElement e : tasks) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                task.addProperty("distance", (int) distance(lat, lng,
                        task.get("latitude").getAsDouble(), task.get("longitude").getAsDouble()));
                near.add(task);
            }
            near.sort(Comparator.comparingInt(t -> t.getAsJsonObject().get("distance").getAsInt()));
            return ok("获取成功", page(near, r));
        });
        ProfileRoutes.register(b);
        MessageRoutes.register(b);
        StoreRoutes.register(b);
        WalletRoutes.register(b);
        TaskRoutes.register(b);
    }

    static JsonObject user(Backend b, String field, String value) {
        for (JsonElement e : b.data.getAsJsonArray("users")) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user a request names by its uid; an unknown uid is refused. */
    static JsonObject account(Backend b, Backend.Request r) {
        JsonObject user = user(b, "uid", r.need("uid"));
        if (user == null) throw new Backend.Refusal("0", "用户不存在");
        return user;
    }

    /** A field of a state object as text; "" when the field or the object is missing. */
    static String str(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A list of the server's state, made empty on first use. */
    static JsonArray array(Backend b, String name) {
        if (!b.data.has(name)) b.data.add(name, new JsonArray());
        return b.data.getAsJsonArray(name);
    }

    private static List<JsonElement> children(Backend b, int parent) {
        List<JsonElement> children = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("indus_pid").getAsInt() == parent) children.add(e);
        }
        return children;
    }

    static List<JsonElement> tasks(Backend b, Predicate<JsonObject> filter) {
        List<JsonElement> tasks = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("tasks")) {
            if (filter.test(e.getAsJsonObject())) tasks.add(e);
        }
        return tasks;
    }

    /** A task's city is the one asked for, or lies in it (a municipality is picked as a province). */
    private static boolean inCity(Backend b, String city, String asked) {
        if (city.equals(asked)) return true;
        for (JsonElement e : b.data.getAsJsonArray("districts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsString().equals(city)) return d.get("pid").getAsString().equals(asked);
        }
        return false;
    }

    /** A filter that was sent must equal the task's field; 0 stands for all. */
    private static boolean matches(JsonObject task, Backend.Request r, String field) {
        String wanted = r.get(field);
        return wanted == null || "0".equals(wanted) || task.get(field).getAsString().equals(wanted);
    }

    /** page_current counts from 1; page_count is the page size. */
    static List<JsonElement> page(List<JsonElement> all, Backend.Request r) {
        int size = Integer.parseInt(r.need("page_count"));
        int from = (Integer.parseInt(r.need("page_current")) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonArray list(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) array.add(item);
        return array;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
