// Backend stand-in: mobile meter reading: the reading periods (with their floors and meters) of
// the two list tabs, and the projects to filter them by.
package backend;

import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class MeterRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer server) {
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
