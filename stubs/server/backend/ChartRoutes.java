// Backend stand-in: the home report charts. A report's values are kept per period ("1".."n",
// the place of the period in its timeOption); the admin has a login chart and a system-space pie.
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ChartRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer server) {
        // One report by id, for one period.
        server.route(ApiUrls.CHART_REPORT, request -> {
            if (server.user(request) == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            return period(server.find("reports", "id", request.param("reportId")), request.param("type"));
        });
        // The report of a module at home place sign, for one period (the first when none is sent).
        server.route(ApiUrls.PIE_CHART, request -> {
            if (server.user(request) == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            JsonObject report = null;
            for (JsonElement item : server.db.getAsJsonArray("reports")) {
                JsonObject r = item.getAsJsonObject();
                if (r.get("moduleId").getAsString().equals(request.param("moduleId"))
                        && r.get("sort").getAsString().equals(request.param("sign"))) {
                    report = r;
                }
            }
            return period(report, request.param("type").isEmpty() ? "1" : request.param("type"));
        });
        server.route(ApiUrls.ADMIN_LOGIN_CHART, request -> {
            JsonObject refusal = notAdmin(server, request);
            if (refusal != null) {
                return refusal;
            }
            JsonElement values = server.db.getAsJsonObject("adminCharts").getAsJsonObject("login").get(request.param("type"));
            return BackendServer.ok(values == null ? new JsonArray() : values);
        });
        server.route(ApiUrls.ADMIN_SPACE_CHART, request -> {
            JsonObject refusal = notAdmin(server, request);
            return refusal != null ? refusal : BackendServer.ok(server.db.getAsJsonObject("adminCharts").get("space"));
        });
    }

    private static JsonObject period(JsonObject report, String type) {
        if (report == null) {
            return BackendServer.fail("报表不存在");
        }
        JsonElement values = report.getAsJsonObject("data").get(type);
        return BackendServer.ok(values == null ? new JsonArray() : values);
    }

    private static JsonObject notAdmin(BackendServer server, BackendServer.Request request) {
        JsonObject user = server.user(request);
        if (user == null) {
            return BackendServer.fail(BaseResponse.TOKEN_INVALID);
        }
        return "admin".equals(user.get("userId").getAsString()) ? null : BackendServer.fail("无权限");
    }
}
