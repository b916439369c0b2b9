// Backend stand-in: the user's patrol tasks, and results of patrol points (the sub-tasks of a patrol task).
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PatrolRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer server) {
        // The tasks the user is listed on (userIds).
        server.route(ApiUrls.PATROL_TASK_LIST, request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            JsonArray tasks = new JsonArray();
            for (JsonElement task : server.db.getAsJsonArray("patrolTasks")) {
                if (task.getAsJsonObject().getAsJsonArray("userIds").contains(user.get("userId"))) {
                    tasks.add(forUser(task.getAsJsonObject(), user));
                }
            }
            return BackendServer.ok(tasks);
        });
        // One of the user's tasks by id.
        server.route(ApiUrls.PATROL_TASK, request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            JsonObject task = server.find("patrolTasks", "id", request.param("id"));
            if (task == null || !task.getAsJsonArray("userIds").contains(user.get("userId"))) {
                return BackendServer.fail("任务不存在");
            }
            return BackendServer.ok(forUser(task, user));
        });
        // A point's result finishes the point (state 0 → 1); its patrol task is then underway (1),
        // or finished (2) once every point is.
        server.route(ApiUrls.PATROL_TASK_SUBMIT, request -> {
            JsonObject patrol = null;
            JsonObject point = null;
            for (JsonElement task : server.db.getAsJsonArray("patrolTasks")) {
                for (JsonElement son : task.getAsJsonObject().getAsJsonArray("sonTaskList")) {
                    if (son.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
                        patrol = task.getAsJsonObject();
                        point = son.getAsJsonObject();
                    }
                }
            }
            JsonObject refusal = server.refusal(request, point);
            if (refusal != null) {
                return refusal;
            }
            for (String name : new String[]{"patrolResult", "leaderId", "leaderName", "isSubmitOrder",
                    "abnormalRemark", "subtime", "userId"}) {
                if (request.params.containsKey(name)) {
                    point.addProperty(name, request.param(name));
                }
            }
            point.addProperty("filePaths", server.storeFiles(request));
            point.addProperty("state", 1);
            boolean allDone = true;
            for (JsonElement son : patrol.getAsJsonArray("sonTaskList")) {
                allDone &= son.getAsJsonObject().get("state").getAsInt() == 1;
            }
            patrol.addProperty("state", allDone ? 2 : 1);
            return BackendServer.ok(null);
        });
    }

    /** The task as the user gets it: isPatrolPeople 1 when the user is its patroller. */
    private static JsonObject forUser(JsonObject task, JsonObject user) {
        JsonObject copy = task.deepCopy();
        copy.addProperty("isPatrolPeople", task.get("patrolUserId").equals(user.get("userId")) ? 1 : 0);
        return copy;
    }
}
