// Backend stand-in: work orders: the pending list with its lookups, the detail actions, arrival,
// assist (xieban) results, common phrases, and completion forms (banjie). orderState: 1 returned to
// dispatch, 2 pending (待办结), 3 on hold (挂单中), 4 done, 5 cancelled.
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WorkorderRoutes implements BackendServer.Routes {
    /** Parameters every completion carries; the others are the order's own form fields. */
    private static final List<String> FIXED = Arrays.asList("userId", "token", "mid", "banjieType",
            "subtime", "network", "materialName", "signature", "files");
    private static final String[] LOOKUPS = {"orderBtnQx", "orderPtcanshu", "orderPropectList", "wupinList",
            "orderTslbList", "orderTypeList"};

    /** The pending order (state 2 or 3) an action is for, or null with the refusal in reply[0]. */
    private static JsonObject pending(BackendServer server, BackendServer.Request request, JsonObject[] reply) {
        JsonObject order = server.find("workorders", "id", request.param("mid"));
        if (server.user(request) == null) {
            reply[0] = BackendServer.fail(BaseResponse.TOKEN_INVALID);
        } else if (order == null) {
            reply[0] = BackendServer.fail("工单不存在");
        } else if (order.get("orderState").getAsInt() != 2 && order.get("orderState").getAsInt() != 3) {
            reply[0] = BackendServer.fail("工单已不在待办结中");
        } else {
            return order;
        }
        return null;
    }

    /** Adds a step to the order's trajectory. */
    private static void step(JsonObject order, String content) {
        if (!order.has("orderguiji")) {
            order.add("orderguiji", new JsonArray());
        }
        JsonObject step = new JsonObject();
        step.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        step.addProperty("content", content);
        order.getAsJsonArray("orderguiji").add(step);
    }

    private interface Action {
        JsonObject apply(JsonObject order, BackendServer.Request request);
    }

    private static BackendServer.Handler action(BackendServer server, Action action) {
        return request -> {
            JsonObject[] reply = new JsonObject[1];
            JsonObject order = pending(server, request, reply);
            return order == null ? reply[0] : action.apply(order, request);
        };
    }

    @Override
    public void register(BackendServer server) {
        // Orders of the states asked for (gsState, comma list) and project (hid, when given), each
        // processing field offered the common phrases of the order's type; with the lookups.
        server.route(ApiUrls.WORKORDER_TASK_LIST, request -> {
            if (server.user(request) == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            List<String> states = Arrays.asList(request.param("gsState").split(","));
            JsonObject settings = server.db.getAsJsonObject("workorderSettings");
            JsonArray orders = new JsonArray();
            for (JsonElement item : server.db.getAsJsonArray("workorders")) {
                JsonObject order = item.getAsJsonObject().deepCopy();
                if (!states.contains(order.get("orderState").getAsString())
                        || !request.param("hid").isEmpty() && !request.param("hid").equals(order.get("hid").getAsString())) {
                    continue;
                }
                if (order.has("toBanjie")) {
                    for (JsonElement field : order.getAsJsonArray("toBanjie")) {
                        if (field.getAsJsonObject().has("tooter")) {
                            field.getAsJsonObject().add("tooter", phrases(settings, order.get("orderTypeId").getAsString()));
                        }
                    }
                }
                orders.add(order);
            }
            JsonObject data = new JsonObject();
            data.add("orderList", orders);
            for (String lookup : LOOKUPS) {
                data.add(lookup, settings.get(lookup));
            }
            return BackendServer.ok(data);
        });
        // An order is urged once.
        server.route(ApiUrls.WORKORDER_URGE, action(server, (order, request) -> {
            if (order.has("cuiban")) {
                return BackendServer.fail("该工单已催办，请勿重复催办");
            }
            order.addProperty("cuiban", true);
            step(order, "催办");
            return BackendServer.ok(null);
        }));
        // 跟进 adds a step; 退单 returns the order to dispatch; 取消 cancels it.
        server.route(ApiUrls.WORKORDER_ACTION, action(server, (order, request) -> {
            String action = request.param("action");
            if (action.equals("退单")) {
                order.addProperty("orderState", 1);
            } else if (action.equals("取消")) {
                order.addProperty("orderState", 5);
            } else if (!action.equals("跟进")) {
                return BackendServer.fail("不支持的操作");
            }
            step(order, action + "：" + request.param("content"));
            return BackendServer.ok(null);
        }));
        server.route(ApiUrls.WORKORDER_GD_TYPES, request -> server.user(request) == null
                ? BackendServer.fail(BaseResponse.TOKEN_INVALID)
                : BackendServer.ok(server.db.getAsJsonObject("workorderSettings").get("gdTypes")));
        // On hold with one of the hold types and a reason.
        server.route(ApiUrls.WORKORDER_GUADAN, action(server, (order, request) -> {
            for (JsonElement type : server.db.getAsJsonObject("workorderSettings").getAsJsonArray("gdTypes")) {
                if (type.getAsJsonObject().get("id").getAsString().equals(request.param("gdtype"))) {
                    order.addProperty("orderState", 3);
                    order.addProperty("gdtype", request.param("gdtype"));
                    step(order, "挂单：" + type.getAsJsonObject().get("text").getAsString() + "，" + request.param("content"));
                    return BackendServer.ok(null);
                }
            }
            return BackendServer.fail("请选择挂单类型");
        }));
        server.route(ApiUrls.WORKORDER_REPORT, action(server, (order, request) -> {
            order.addProperty("reported", true);
            step(order, "上报");
            return BackendServer.ok(null);
        }));
        // Arrival with its time, and the watermark photo as an attachment when one is sent.
        server.route(ApiUrls.WORKORDER_ARRIVE, action(server, (order, request) -> {
            order.addProperty("daochang", "yes");
            order.addProperty("daochangtime", request.param("daochangtime"));
            String photo = server.storeFiles(request);
            if (!photo.isEmpty()) {
                JsonObject fujian = new JsonObject();
                fujian.addProperty("id", photo);
                fujian.addProperty("lujing", photo);
                JsonArray attachments = order.has("fujian") ? order.getAsJsonArray("fujian") : new JsonArray();
                attachments.add(fujian);
                order.add("fujian", attachments);
            }
            step(order, "确认到场");
            return BackendServer.ok(null);
        }));
        // An assist's explanation: the assist is done and leaves the helper's pending list.
        server.route(ApiUrls.WORKORDER_XB, action(server, (order, request) -> {
            if (!order.get("banjiehtml").getAsString().equals("xieban")) {
                return BackendServer.fail("不是协办工单");
            }
            order.add("xieban", request.fields("xiebanmsg", "xiebantime"));
            order.addProperty("orderState", 4);
            step(order, "协办说明：" + request.param("xiebanmsg"));
            return BackendServer.ok(null);
        }));
        server.route(ApiUrls.COMMON_PHRASES, request -> server.user(request) == null
                ? BackendServer.fail(BaseResponse.TOKEN_INVALID)
                : BackendServer.ok(server.db.getAsJsonObject("workorderSettings").get("commonPhrases")));
        server.route(ApiUrls.ADD_COMMON_PHRASE, request -> {
            if (server.user(request) == null) {
                return BackendServer.fail(BaseResponse.TOKEN_INVALID);
            }
            JsonObject settings = server.db.getAsJsonObject("workorderSettings");
            for (JsonElement phrase : phrases(settings, request.param("orderType"))) {
                if (phrase.getAsJsonObject().get("content").getAsString().equals(request.param("neirong"))) {
                    return BackendServer.fail("常用语已存在");
                }
            }
            JsonObject phrase = request.fields("orderType", "name");
            phrase.addProperty("content", request.param("neirong"));
            settings.getAsJsonArray("commonPhrases").add(phrase);
            return BackendServer.ok(null);
        });
        // A completion form: its fields, materials, signature and photos; the order is done.
        BackendServer.Handler complete = action(server, (order, request) -> {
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
            order.addProperty("orderState", 4);
            step(order, "办结");
            return BackendServer.ok(null);
        });
        server.route(ApiUrls.WORKORDER_TEXT_SUBMIT, complete);
        server.route(ApiUrls.WORKORDER_FILE_SUBMIT, complete);
    }

    /** The common phrases of an order type, as the form's tooter list. */
    private static JsonArray phrases(JsonObject settings, String orderType) {
        JsonArray phrases = new JsonArray();
        for (JsonElement phrase : settings.getAsJsonArray("commonPhrases")) {
            if (phrase.getAsJsonObject().get("orderType").getAsString().equals(orderType)) {
                JsonObject tooter = new JsonObject();
                tooter.addProperty("content", phrase.getAsJsonObject().get("content").getAsString());
                phrases.add(tooter);
            }
        }
        return phrases;
    }
}
