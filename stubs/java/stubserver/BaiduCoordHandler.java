/*
 * Stand-in for the map vendor's coordinate-convert service (a fixed outside host that can't be had
 * here; the app reaches this server through the device's HTTP proxy setting instead):
 *   /ag/coord/convert?from=0&to=4&x=LNG,LNG...&y=LAT,LAT...  each point turned from the
 *   national (GCJ-02) grid into the map's own (BD-09) one, as [{"x": base64, "y": base64}, ...]
 *   in the order sent, the numbers as Base64 text as the vendor sends them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class BaiduCoordHandler {

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
            JsonObject collections) {
        String[] xs = params.getOrDefault("x", "").split(",");
        String[] ys = params.getOrDefault("y", "").split(",");
        JsonArray points = new JsonArray();
        for (int i = 0; i < xs.length && i < ys.length && !xs[i].isEmpty(); i++) {
            double x = Double.parseDouble(xs[i]);
            double y = Double.parseDouble(ys[i]);
            double pi = Math.PI * 3000.0 / 180.0;
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
            JsonObject point = new JsonObject();
            point.addProperty("x", encode(z * Math.cos(theta) + 0.0065));
            point.addProperty("y", encode(z * Math.sin(theta) + 0.006));
            points.add(point);
        }
        return points;
    }

    private static String encode(double value) {
        return Base64.getEncoder().encodeToString(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }
}
