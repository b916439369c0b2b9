// Backend stand-in: results of quality checks (pinzhi hecha).
package backend;

import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
    }
}
