// Backend stand-in: meter readings, sent as JSON (FinishReadMeterBean): a finished reading period, or
// amended readings of single meters.
package backend;

import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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
}
