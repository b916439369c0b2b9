// Backend stand-in: mobile meter reading: the reading periods (with their floors and meters) of
// the two list tabs, the projects to filter them by, and readings sent as JSON
// (FinishReadMeterBean): a finished reading period, or amended readings of single meters.
package backend;

import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeterRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer server) {
        // Finishing a period stores its readings and closes it (endLogo "1").
        server.route(ApiUrls.METER_READ_SUBMIT, request -> {
            JsonObject body = request.json();
            JsonObject period = server.find("meterPeriods", "meterperiodId", body.get("periodId").getAsString());
            if (period == null) {
                return BackendServer.fail("抄表期不存在");
            }
            if (period.get("endLogo").getAsString().equals("1")) {
                return BackendServer.fail("抄表期已结束");
            }
            JsonObject refusal = read(server, body, period);
            if (refusal != null) {
                return refusal;
            }
            period.addProperty("endLogo", "1");
            return BackendServer.ok(null);
        });
        // Amended readings of meters in any period.
        server.route(ApiUrls.METER_READ_UPDATE, request -> {
            JsonObject refusal = read(server, request.json(), null);
            return refusal != null ? refusal : BackendServer.ok(null);
        });
        // Periods by endLogo ("0" open, "1" finished), projects (hid: "id1,id2,", else hidwork),
        // month range, a meter, meter type and spec, and search text; endLogo "1" is paged.
        server.route(ApiUrls.METER_READ_LIST, request -> {
            String endLogo = request.param("endLogo");
            String hid = request.param("hid").isEmpty() ? request.param("hidwork") : request.param("hid");
            List<String> hids = Arrays.asList(hid.split(","));
            String from = request.param("yearMonth");
            String to = request.param("yearMonth1");
            String fuzzy = request.param("fuzzyQuery");
            JsonArray found = new JsonArray();
            for (JsonElement e : server.db.getAsJsonArray("meterPeriods")) {
                JsonObject period = e.getAsJsonObject();
                String month = period.get("yearMonth").getAsString();
                if ((endLogo.isEmpty() || endLogo.equals(period.get("endLogo").getAsString()))
                        && (hid.isEmpty() || hids.contains(period.get("hid").getAsString()))
                        && (from.isEmpty() || month.compareTo(from) >= 0)
                        && (to.isEmpty() || month.compareTo(to) <= 0)
                        && hasMeter(period, "meterId", request.param("meterId"), true)
                        && hasMeter(period, "fee_meterType", request.param("type"), true)
                        && hasMeter(period, "meterSpec", request.param("norms"), true)
                        && (period.get("meterperiodId").getAsString().contains(fuzzy)
                        || period.get("name").getAsString().contains(fuzzy)
                        || hasMeter(period, "meterNo", fuzzy, false) || hasMeter(period, "pName", fuzzy, false))) {
                    found.add(period);
                }
            }
            int pageCount = 1;
            JsonArray page = found;
            if (endLogo.equals("1")) {
                int size = Integer.parseInt(request.param("pageSize"));
                int first = (Integer.parseInt(request.param("pageIndex")) - 1) * size;
                pageCount = Math.max(1, (found.size() + size - 1) / size);
                page = new JsonArray();
                for (int i = first; i < Math.min(first + size, found.size()); i++) {
                    page.add(found.get(i));
                }
            }
            JsonObject data = new JsonObject();
            data.add("according", page);
            JsonObject parms = new JsonObject();
            parms.addProperty("pageCount", pageCount);
            JsonObject reply = BackendServer.ok(data);
            reply.add("parms", parms);
            return reply;
        });
        // The projects whose name holds the search text.
        server.route(ApiUrls.FIND_HOUSE, request -> {
            JsonArray houses = new JsonArray();
            for (JsonElement house : server.db.getAsJsonArray("meterHouses")) {
                if (house.getAsJsonObject().get("name").getAsString().contains(request.param("searchHouses"))) {
                    houses.add(house);
                }
            }
            return BackendServer.ok(houses);
        });
    }

    /**
     * Stores each reading of the body on its meter (in the period, or in any period when null);
     * refuses all of them, changing nothing, when one names no such meter.
     */
    private static JsonObject read(BackendServer server, JsonObject body, JsonObject period) {
        List<JsonObject> meters = new ArrayList<>();
        for (JsonElement reading : body.getAsJsonArray("params")) {
            String id = reading.getAsJsonObject().get("meterregisterId").getAsString();
            JsonObject meter = null;
            for (JsonElement p : server.db.getAsJsonArray("meterPeriods")) {
                if (period == null || period == p) {
                    for (JsonElement floor : p.getAsJsonObject().getAsJsonArray("floorDetails")) {
                        for (JsonElement m : floor.getAsJsonObject().getAsJsonArray("orderDetails")) {
                            if (m.getAsJsonObject().get("meterregisterId").getAsString().equals(id)) {
                                meter = m.getAsJsonObject();
                            }
                        }
                    }
                }
            }
            if (meter == null) {
                return BackendServer.fail("表计不存在：" + id);
            }
            meters.add(meter);
        }
        for (int i = 0; i < meters.size(); i++) {
            JsonObject reading = body.getAsJsonArray("params").get(i).getAsJsonObject();
            for (String name : new String[]{"theRead", "lastTimeRead", "theDosage", "lastTimeDosage"}) {
                meters.get(i).addProperty(name, reading.get(name).getAsDouble());
            }
            meters.get(i).addProperty("isEnd", "1");
        }
        return null;
    }

    /**
     * Whether a meter of the period has the value in the field (exactly, or as a part); an empty
     * value matches any period.
     */
    private static boolean hasMeter(JsonObject period, String field, String value, boolean exact) {
        if (value.isEmpty()) {
            return true;
        }
        for (JsonElement floor : period.getAsJsonArray("floorDetails")) {
            for (JsonElement meter : floor.getAsJsonObject().getAsJsonArray("orderDetails")) {
                String v = meter.getAsJsonObject().get(field).getAsString();
                if (exact ? v.equals(value) : v.contains(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
