// Backend stand-in: quality checks (pinzhi hecha): the pending list, assigning a checker, results.
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class WaitCheckRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer server) {
        // A check result (state "0") closes the pending task as checked (1); "3" ends it unchecked (3).
        // The photos are names the upload answered; the problems come as JSON.
        server.route(ApiUrls.WAIT_CHECK_SUBMIT, request -> {
            JsonObject task = server.find("waitCheckTasks", "id", request.param("id"));
            JsonObject refusal = server.refusal(request, task);
            if (refusal != null) {
                return refusal;
            }
            JsonObject result = request.fields("arriveTime", "arriveImg", "leaveTime", "leaveImg",
                    "remark", "gbremark", "isRelated", "submitTime", "type");
            String problems = request.param("isRelated").equals("1") ? "bzData" : "wtData";
            result.add(problems, JsonParser.parseString(request.param(problems)));
            task.add("result", result);
            task.addProperty("state", request.param("state").equals("3") ? 3 : 1);
            return BackendServer.ok(null);
        });
        // The pending tasks (of the project when hid is sent) with what the screens need beside
        // them: the user's duties, the photo setting, problem types, check types and staff trees.
        server.route(ApiUrls.WAIT_CHECK_LIST, request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            JsonObject waitCheck = server.db.getAsJsonObject("waitCheck");
            String hid = request.param("hid");
            JsonArray tasks = new JsonArray();
            for (JsonElement task : server.db.getAsJsonArray("waitCheckTasks")) {
                JsonObject t = task.getAsJsonObject();
                if (t.get("state").getAsInt() == 0 && (hid.isEmpty() || hid.equals(t.get("hid").getAsString()))) {
                    tasks.add(t);
                }
            }
            JsonElement duty = waitCheck.getAsJsonObject("userDuty").get(user.get("userId").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("userDuty", duty == null ? "" : duty.getAsString());
            for (String name : new String[]{"paizhaoSeting", "wentilist", "hechaleixinglist", "userTree"}) {
                data.add(name, waitCheck.get(name));
            }
            data.add("datalist", tasks);
            return BackendServer.ok(data);
        });
        // leaderId lists the checkers' ids, each followed by a comma; their names come from the
        // task's project staff.
        server.route(ApiUrls.ASSIGN_PERSONNEL, request -> {
            JsonObject task = server.find("waitCheckTasks", "id", request.param("taskId"));
            JsonObject refusal = server.refusal(request, task);
            if (refusal != null) {
                return refusal;
            }
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (String id : request.param("leaderId").split(",")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                    names.add(staffName(server, task.get("hid").getAsString(), id));
                }
            }
            task.addProperty("checkUserId", String.join(",", ids));
            task.addProperty("checkUser", String.join(",", names));
            return BackendServer.ok(null);
        });
    }

    private static String staffName(BackendServer server, String hid, String id) {
        for (JsonElement tree : server.db.getAsJsonObject("waitCheck").getAsJsonArray("userTree")) {
            if (!hid.equals(tree.getAsJsonObject().get("hid").getAsString())) {
                continue;
            }
            for (String list : new String[]{"commonUser", "depUser", "dutyUser"}) {
                for (JsonElement staff : tree.getAsJsonObject().getAsJsonArray(list)) {
                    if (id.equals(staff.getAsJsonObject().get("id").getAsString())) {
                        return staff.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return id;
    }
}
