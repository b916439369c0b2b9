// Backend stand-in: login against the seed's users, and the file upload every photo flow uses.
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonObject;

import java.util.UUID;

public class LoginRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer server) {
        // A right login name and password get a new token (the old one stops working) and the
        // user as LoginDataBean reads it, with token, wyUrl (where uploaded images are found) and userIcon.
        server.route(ApiUrls.LOGIN, request -> {
            JsonObject user = server.find("users", "loginName", request.param("loginName"));
            if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
                return BackendServer.fail("用户名或密码错误");
            }
            user.addProperty("token", UUID.randomUUID().toString());
            JsonObject data = user.deepCopy();
            data.remove("loginName");
            data.remove("password");
            return BackendServer.ok(data);
        });
        // Stores the files and answers their stored names, comma-separated (DataStringBean).
        server.route(ApiUrls.FILE_UPLOAD, request -> {
            if (server.user(request) == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            if (request.files.isEmpty()) {
                return BackendServer.fail("没有上传文件");
            }
            return BackendServer.ok(server.storeFiles(request));
        });
    }
}
