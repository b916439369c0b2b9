// Backend stand-in: results of patrol points (the sub-tasks of a patrol task).
package backend;

import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PatrolRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer server) {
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
                point.addProperty(name, request.param(name));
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
}
