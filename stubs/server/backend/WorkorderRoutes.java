// Backend stand-in: completion forms of work orders (banjie).
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WorkorderRoutes implements BackendServer.Routes {
    /** Parameters every completion carries; the others are the order's own form fields. */
    private static final List<String> FIXED = Arrays.asList("userId", "token", "mid", "banjieType",
            "subtime", "network", "materialName", "signature", "files");

    @Override
    public void register(BackendServer server) {
        BackendServer.Handler complete = request -> {
            if (server.user(request) == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            JsonObject order = server.find("workorders", "id", request.param("mid"));
            if (order == null) {
                return BackendServer.fail("工单不存在");
            }
            if (order.get("orderState").getAsInt() == 3) {
                return BackendServer.fail("工单已办结");
            }
            JsonObject result = request.fields("banjieType", "subtime", "network");
            JsonObject form = new JsonObject();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (!FIXED.contains(param.getKey())) {
                    form.addProperty(param.getKey(), param.getValue());
                }
            }
            result.add("form", form);
            if (!request.param("materialName").isEmpty()) {
                result.add("materials", JsonParser.parseString(request.param("materialName")));
            }
            String signature = request.param("signature");
            if (!signature.isEmpty()) {
                result.addProperty("signature", server.store(signature, request.files.get(signature)));
            }
            result.addProperty("filePaths", server.storeFiles(request, "signature"));
            order.add("result", result);
            order.addProperty("orderState", 3);
            return BackendServer.ok(null);
        };
        server.route(ApiUrls.WORKORDER_TEXT_SUBMIT, complete);
        server.route(ApiUrls.WORKORDER_FILE_SUBMIT, complete);
    }
}
