// Backend stand-in: results of device inspections (xunjian) and maintenance/acceptance (weibao).
package backend;

import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class DeviceRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer server) {
        // An inspection result closes the pending task (state 0 → 1) and is kept on it.
        server.route(ApiUrls.DEVICE_XJ_SUBMIT, request -> {
            JsonObject task = server.find("deviceXjTasks", "id", request.param("id"));
            JsonObject refusal = server.refusal(request, task);
            if (refusal != null) {
                return refusal;
            }
            JsonObject result = request.fields("inspectionRelut", "directorId", "ipshuomingtext",
                    "overduesmtext", "bzIds", "network", "subtime");
            if (!request.param("allxcbzs").isEmpty()) {
                result.add("allxcbzs", JsonParser.parseString(request.param("allxcbzs")));
            }
            result.addProperty("filePaths", server.storeFiles(request));
            task.add("result", result);
            task.addProperty("state", 1);
            return BackendServer.ok(null);
        });
        // A manager closes an inspection task with a closing note.
        server.route(ApiUrls.DEVICE_XJ_FINISH, request -> finish(server, request, "deviceXjTasks"));
        // Maintenance (maintenanceType 0) done: the task waits for acceptance (4), with the photos
        // shown on its row. Acceptance done: the task is closed.
        server.route(ApiUrls.DEVICE_WB_SUBMIT, request -> {
            JsonObject task = server.find("deviceWbTasks", "id", request.param("id"));
            JsonObject refusal = server.refusal(request, task);
            if (refusal != null) {
                return refusal;
            }
            if (!task.get("maintenanceType").getAsString().equals(request.param("state"))) {
                return BackendServer.fail("任务状态已变更");
            }
            String files = server.storeFiles(request);
            if (request.param("state").equals("0")) {
                task.add("maintenance", request.fields("maintenancesm", "jsTime", "subtime"));
                task.addProperty("maintenanceType", 4);
                task.addProperty("filePaths", files);
            } else {
                JsonObject acceptance = request.fields("acceptanceResult", "acceptancesm", "subtime");
                acceptance.addProperty("filePaths", files);
                task.add("acceptance", acceptance);
                task.addProperty("state", 1);
            }
            return BackendServer.ok(null);
        });
        server.route(ApiUrls.DEVICE_WB_FINISH, request -> finish(server, request, "deviceWbTasks"));
    }

    private static JsonObject finish(BackendServer server, BackendServer.Request request, String kind) {
        JsonObject task = server.find(kind, "id", request.param("id"));
        JsonObject refusal = server.refusal(request, task);
        if (refusal != null) {
            return refusal;
        }
        task.addProperty("jieshu", request.param("jieshu"));
        task.addProperty("state", 1);
        return BackendServer.ok(null);
    }
}
