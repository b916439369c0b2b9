// Backend stand-in: the main screen's tabs (modules, work counts by project, projects, banner,
// home reports, photo modules), the push id, logout and the version check.
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer server) {
        // The modules the logged-in user has (its userId in the module's userIds), in seed order.
        server.route(ApiUrls.MODULE_LIST, request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            return BackendServer.ok(modulesOf(server, user));
        });
        // The work counts of one project (hid), or of all projects summed by card and position
        // when hid is empty: a row for every card and position of any project, 0 where none.
        server.route(ApiUrls.WORK_NUM, request -> {
            if (server.user(request) == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            String hid = request.param("hid");
            Map<String, JsonObject> counts = new LinkedHashMap<>();
            for (JsonElement element : server.db.getAsJsonArray("workNums")) {
                JsonObject item = element.getAsJsonObject();
                String key = item.get("stateMobile").getAsString() + "/" + item.get("position").getAsString();
                JsonObject count = counts.get(key);
                if (count == null) {
                    count = item.deepCopy();
                    count.remove("hid");
                    count.addProperty("num", 0);
                    counts.put(key, count);
                }
                if (hid.isEmpty() || hid.equals(item.get("hid").getAsString())) {
                    count.addProperty("num", count.get("num").getAsInt() + item.get("num").getAsInt());
                }
            }
            return BackendServer.ok(new ArrayList<>(counts.values()));
        });
        // The home reports (the chart seed's reports without their figures, in seed order).
        server.route(ApiUrls.REPORT_LIST, request -> {
            if (server.user(request) == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            JsonArray reports = new JsonArray();
            for (JsonElement report : server.db.getAsJsonArray("reports")) {
                JsonObject copy = report.getAsJsonObject().deepCopy();
                copy.remove("data");
                reports.add(copy);
            }
            return BackendServer.ok(reports);
        });
        server.route(ApiUrls.USER_HID, request -> listOf(server, request, "mainProjects"));
        server.route(ApiUrls.PHOTO_MODULES, request -> listOf(server, request, "photoModules"));
        server.route(ApiUrls.COMMON_FUNCTIONS, request -> listOf(server, request, "commonFunctions"));
        // The banner's image names, comma-separated.
        server.route(ApiUrls.BANNERS, request -> {
            List<String> names = new ArrayList<>();
            for (JsonElement name : server.db.getAsJsonArray("mainBanners")) {
                names.add(name.getAsString());
            }
            return BackendServer.ok(String.join(",", names));
        });
        // Only a user with the add-work-order module may add one.
        server.route(ApiUrls.ADD_ORDER_CHECK, request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            for (JsonElement module : modulesOf(server, user)) {
                if ("addWorkorder".equals(module.getAsJsonObject().get("moduleUrl").getAsString())) {
                    return BackendServer.ok(null);
                }
            }
            return BackendServer.fail("您没有新增工单的权限");
        });
        server.route(ApiUrls.PUSH_BIND, request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            user.addProperty("pushId", request.param("pushId"));
            return BackendServer.ok(null);
        });
        // The token stops working.
        server.route(ApiUrls.LOGOUT, request -> {
            JsonObject user = server.user(request);
            if (user != null) {
                user.remove("token");
            }
            return BackendServer.ok(null);
        });
        server.route(ApiUrls.CHECK_VERSION, request -> BackendServer.ok(server.db.get("appVersion")));
    }

    private static JsonArray modulesOf(BackendServer server, JsonObject user) {
        JsonArray modules = new JsonArray();
        for (JsonElement element : server.db.getAsJsonArray("mainModules")) {
            JsonObject module = element.getAsJsonObject();
            if (module.getAsJsonArray("userIds").contains(user.get("userId"))) {
                JsonObject copy = module.deepCopy();
                copy.remove("userIds");
                modules.add(copy);
            }
        }
        return modules;
    }

    private static JsonObject listOf(BackendServer server, BackendServer.Request request, String kind) {
        if (server.user(request) == null) {
            return BackendServer.fail(BaseResponse.TOKEN_INVALID);
        }
        return BackendServer.ok(server.db.getAsJsonArray(kind));
    }
}
