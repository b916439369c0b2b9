// Backend stand-in: device inspection (xunjian) and maintenance/acceptance (weibao) tasks: the
// users' pending lists, the inspection list's filter levels, and the results and finishes.
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        // The user's pending inspection tasks in the work project (hidWork, all when empty),
        // narrowed by location (hid), system (sid) and device type (cid) when given.
        server.route(ApiUrls.DEVICE_XJ_TASK_LIST, request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            JsonArray list = new JsonArray();
            for (JsonObject task : pending(server, "deviceXjTasks", user, request.param("hidWork"))) {
                if (matches(task, "hid", request.param("hid")) && matches(task, "sid", request.param("sid"))
                        && matches(task, "cid", request.param("cid"))) {
                    list.add(withTimeLeft(task));
                }
            }
            return BackendServer.ok(list);
        });
        // The filter levels: the locations of the work project (hid), the systems of a location,
        // the device types of a location's system; each with its number of pending tasks.
        server.route(ApiUrls.DEVICE_XJ_TASK_BY_HID, request -> levels(server, request, request.param("hid"), "", null, "hid", "houseName"));
        server.route(ApiUrls.DEVICE_XJ_TASK_BY_SYS, request -> levels(server, request, "", request.param("hid"), null, "sid", "sysName"));
        server.route(ApiUrls.DEVICE_XJ_TASK_BY_CRI, request -> levels(server, request, "", request.param("hid"), request.param("sysId"), "cid", "criName"));
        // One inspection task of the user.
        server.route(ApiUrls.DEVICE_XJ_TASK, request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            JsonObject task = server.find("deviceXjTasks", "id", request.param("id"));
            if (task == null || !matches(task, "userId", user.get("userId").getAsString())) {
                return BackendServer.fail("任务不存在");
            }
            return BackendServer.ok(withTimeLeft(task));
        });
        // The user's pending maintenance tasks (deviceTaskType 1: maintenanceType 0) or
        // acceptance tasks (2: maintenanceType 4).
        server.route(ApiUrls.DEVICE_WB_TASK_LIST, request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            String type = "1".equals(request.param("deviceTaskType")) ? "0" : "4";
            JsonArray list = new JsonArray();
            for (JsonObject task : pending(server, "deviceWbTasks", user, request.param("hidWork"))) {
                if (matches(task, "maintenanceType", type)) {
                    list.add(withTimeLeft(task));
                }
            }
            return BackendServer.ok(list);
        });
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

    /** An empty filter value matches every task. */
    private static boolean matches(JsonObject task, String field, String value) {
        return value == null || value.isEmpty() || (task.has(field) && task.get(field).getAsString().equals(value));
    }

    private static List<JsonObject> pending(BackendServer server, String kind, JsonObject user, String hidWork) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement item : server.db.getAsJsonArray(kind)) {
            JsonObject task = item.getAsJsonObject();
            if (task.get("state").getAsInt() == 0 && matches(task, "userId", user.get("userId").getAsString())
                    && matches(task, "projectId", hidWork)) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** Counts the user's pending inspection tasks by one field, within a project and/or location and system. */
    private static JsonObject levels(BackendServer server, BackendServer.Request request, String hidWork, String hid,
                                     String sid, String idField, String nameField) {
        JsonObject user = server.user(request);
        if (user == null) {
            return BackendServer.fail(BaseResponse.TOKEN_INVALID);
        }
        Map<String, JsonObject> levels = new LinkedHashMap<>();
        for (JsonObject task : pending(server, "deviceXjTasks", user, hidWork)) {
            if (!matches(task, "hid", hid) || !matches(task, "sid", sid)) {
                continue;
            }
            String id = task.get(idField).getAsString();
            JsonObject level = levels.get(id);
            if (level == null) {
                level = new JsonObject();
                level.addProperty("hid", task.get("hid").getAsString());
                level.addProperty("sid", "hid".equals(idField) ? "" : task.get("sid").getAsString());
                level.addProperty("cid", "cid".equals(idField) ? id : "");
                level.addProperty("name", task.get(nameField).getAsString());
                level.addProperty("num", 0);
                levels.put(id, level);
            }
            level.addProperty("num", level.get("num").getAsInt() + 1);
        }
        JsonArray data = new JsonArray();
        for (JsonObject level : levels.values()) {
            data.add(level);
        }
        return BackendServer.ok(data);
    }

    /** A copy of the task with the time left until its window closes (syTime). */
    private static JsonObject withTimeLeft(JsonObject task) {
        JsonObject copy = task.deepCopy();
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(task.get("losetime").getAsString()).getTime()
                    - System.currentTimeMillis();
            copy.addProperty("syTime", left < 0 ? "已超时" : "剩余" + left / 86400000 + "天" + left / 3600000 % 24 + "小时");
        } catch (ParseException e) {
            copy.addProperty("syTime", "");
        }
        return copy;
    }
}
