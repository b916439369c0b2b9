// Backend stand-in routes of the messages area: message centre (lists, read marks, types, unread
// count), QR code and company card checks, phone book, profile edits and suggestions.
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class MessagesRoutes implements BackendServer.Routes {

    @Override
    public void register(final BackendServer server) {
        server.route(ApiUrls.UNREAD_COUNT, r -> BackendServer.ok(unreadCount(server)));
        server.route(ApiUrls.MESSAGE_LIST, r -> messageList(server, r));
        server.route(ApiUrls.MESSAGE_READ, r -> {
            JsonObject message = server.find("messages", "msgId", r.param("msgId"));
            if (message == null) {
                return BackendServer.fail("消息不存在");
            }
            message.addProperty("read", true);
            return BackendServer.ok("");
        });
        server.route(ApiUrls.MESSAGE_INFO, r -> {
            JsonObject message = server.find("messages", "msgId", r.param("msgId"));
            if (message == null) {
                return BackendServer.fail("消息不存在");
            }
            message.addProperty("read", true);
            return BackendServer.ok(message);
        });
        server.route(ApiUrls.MESSAGE_ALL_READ, r -> {
            for (JsonElement e : server.db.getAsJsonArray("messages")) {
                e.getAsJsonObject().addProperty("read", true);
            }
            return BackendServer.ok("");
        });
        server.route(ApiUrls.MESSAGE_TYPES, r -> BackendServer.ok(server.db.getAsJsonArray("messageTypes")));
        server.route(ApiUrls.VERIFY_QRCODE, r -> {
            JsonObject code = server.find("qrcodes", "codeId", r.param("codeId"));
            return code != null && code.get("dataId").getAsString().equals(r.param("dataId"))
                    ? BackendServer.ok("") : BackendServer.fail("二维码与任务不符");
        });
        server.route(ApiUrls.CHECK_COMPANY_CARD, r -> {
            JsonObject card = server.find("companyCards", "cardNo", r.param("cardNo"));
            return card != null && card.get("companyId").getAsString().equals(r.param("companyId"))
                    ? BackendServer.ok("") : BackendServer.fail("未找到该工作牌");
        });
        server.route(ApiUrls.PHONE_BOOK, r -> BackendServer.ok(server.db.getAsJsonArray("phoneBook")));
        server.route(ApiUrls.EDIT_USER, r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            user.addProperty("userName", r.param("userName"));
            user.addProperty("duty", r.param("duty"));
            String icon = server.storeFiles(r);
            if (!icon.isEmpty()) {
                user.addProperty("userIcon", user.get("wyUrl").getAsString() + icon);
            }
            return BackendServer.ok(icon);
        });
        server.route(ApiUrls.SUGGESTION, r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            if (r.param("content").trim().isEmpty()) {
                return BackendServer.fail("请输入意见内容");
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("userId", user.get("userId").getAsString());
            suggestion.addProperty("content", r.param("content"));
            server.db.getAsJsonArray("suggestions").add(suggestion);
            return BackendServer.ok("");
        });
    }

    private static int unreadCount(BackendServer server) {
        int count = 0;
        for (JsonElement e : server.db.getAsJsonArray("messages")) {
            if (!e.getAsJsonObject().get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    /**
     * type "0" lists the unread messages, "1" the read ones, anything else all of them; mohu is
     * looked for in the type, sender and text; the send times are days (yyyy-MM-dd), both ends
     * included; typeName is a comma list of message types. In seed order (newest first), in pages
     * of pageSize.
     */
    private static JsonObject messageList(BackendServer server, BackendServer.Request r) {
        String type = r.param("type");
        String mohu = r.param("mohu");
        String start = r.param("sendStartTime");
        String end = r.param("sendEndTime");
        List<String> typeNames = Arrays.asList(r.param("typeName").split(","));
        JsonArray matching = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            boolean read = m.get("read").getAsBoolean();
            String day = m.get("sendTime").getAsString().substring(0, 10);
            if (("0".equals(type) && read) || ("1".equals(type) && !read)
                    || (!mohu.isEmpty() && !(text(m, "messageType") + text(m, "senderName") + text(m, "content")).contains(mohu))
                    || (!start.isEmpty() && day.compareTo(start) < 0)
                    || (!end.isEmpty() && day.compareTo(end) > 0)
                    || (!r.param("typeName").isEmpty() && !typeNames.contains(text(m, "messageType")))) {
                continue;
            }
            matching.add(m);
        }
        int pageSize = Integer.parseInt(r.param("pageSize"));
        int pageIndex = Integer.parseInt(r.param("pageIndex"));
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(matching.size(), pageIndex * pageSize); i++) {
            page.add(matching.get(i));
        }
        JsonObject parms = new JsonObject();
        parms.addProperty("pageCount", (matching.size() + pageSize - 1) / pageSize);
        parms.addProperty("unReadCount", unreadCount(server));
        JsonObject reply = BackendServer.ok(page);
        reply.add("parms", parms);
        return reply;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
