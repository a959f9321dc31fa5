/*
 * The paths of the replacement backend (see Backend): each answer is computed from the server's
 * state and the request.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

final class Routes {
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
    }
}
