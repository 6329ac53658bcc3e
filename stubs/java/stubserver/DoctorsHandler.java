/*
 * Stand-in for the doctor search part of the app's backend (the "doctors" routes of
 * stubs/server-data/doctors.json name it with the "handler" kind): it looks up the doctors of the
 * "doctors" collection by what the request asks for, as the real service would.
 *   /api/v4/doctor_list                 doctors of a clinic ("clinic_no"), province ("province")
 *                                       and kind of service ("type"), as {"doctors": [...]}
 *   /api/v5/doctor_list_by_good_at      doctors whose expertise holds "good_at", as an array
 *   /api/v8/search/new_suggestion/      names of doctors, clinics and expertise holding "query"
 *   /api/v8/search/                     doctors whose name, clinic, hospital or expertise holds
 *                                       "query", as {"items": {"doctors": [...]}}
 *   /api/v5/register_apply/create       POST: a registration with a doctor ("doctor_id", "content",
 *                                       "available_time", "time_type", "cellphone") is stored in
 *                                       "register_applies", unpaid (status "i")
 *   /api/v5/register_apply/{id}/detail  the stored registration, with its doctor
 *   /api/v5/register_apply/{id}/update  POST: the posted fields replace the registration's
 *   /api/clinic/order/{id}/             the phone consultation order of "phone_orders"
 *   /api/v6/phone/{id}/cancel/          POST: the order is cancelled (status "x"), keeping the
 *                                       posted "cancel_reason"
 *   /api/v6/video/{id}/detail/          the video consultation of "video_services"
 * The province "全部地区" (all regions) is no filter. "sort=price" orders the doctors by price.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DoctorsHandler {
    private static final String ALL_REGIONS = "全部地区";

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
            JsonObject collections) {
        JsonArray doctors = collections.has("doctors") ? collections.getAsJsonArray("doctors") : new JsonArray();
        String query = params.getOrDefault("query", "");
        if (path.startsWith("/api/v5/register_apply/")) {
            return registration(method, path, form(body), collections, doctors);
        }
        if (path.startsWith("/api/clinic/order/") || path.startsWith("/api/v6/phone/")) {
            return phoneOrder(method, path, form(body), collections);
        }
        if (path.startsWith("/api/v6/video/") && path.endsWith("/detail/")) {
            for (JsonElement e : collections.has("video_services") ? collections.getAsJsonArray("video_services") : new JsonArray()) {
                if (text(e.getAsJsonObject(), "video_id").equals(path.split("/")[4])) {
                    return e;
                }
            }
            return null;
        }
        if (path.startsWith("/api/v4/doctor_list")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : doctors) {
                JsonObject doctor = e.getAsJsonObject();
                if (matches(doctor, "clinic_no", params.get("clinic_no"))
                        && (ALL_REGIONS.equals(params.get("province")) || matches(doctor, "province", params.get("province")))
                        && (params.get("type") == null || has(doctor, "service_types", params.get("type")))) {
                    found.add(doctor);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("doctors", sorted(found, params.get("sort")));
            answer.addProperty("province", params.getOrDefault("province", ""));
            return answer;
        }
        if (path.startsWith("/api/v5/doctor_list_by_good_at")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : doctors) {
                if (text(e.getAsJsonObject(), "good_at").contains(params.getOrDefault("good_at", ""))) {
                    found.add(e.getAsJsonObject());
                }
            }
            return sorted(found, params.get("sort"));
        }
        if (path.startsWith("/api/v8/search/new_suggestion")) {
            Map<String, JsonArray> suggestions = new LinkedHashMap<>();
            if (!query.isEmpty()) {
                for (JsonElement e : doctors) {
                    JsonObject doctor = e.getAsJsonObject();
                    for (String field : new String[] {"name", "clinic", "good_at"}) {
                        String value = text(doctor, field);
                        if (value.contains(query) && !suggestions.containsKey(value)) {
                            JsonArray sub = new JsonArray();
                            if (!"clinic".equals(field) && !text(doctor, "clinic").isEmpty()) {
                                sub.add(text(doctor, "clinic"));
                            }
                            suggestions.put(value, sub);
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> s : suggestions.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("item", s.getKey());
                item.add("sub_items", s.getValue());
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("error_code", 0);
            answer.add("suggestions", list);
            return answer;
        }
        if (path.startsWith("/api/v8/search")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : doctors) {
                JsonObject doctor = e.getAsJsonObject();
                for (String field : new String[] {"name", "clinic", "hospital", "good_at"}) {
                    if (text(doctor, field).contains(query)) {
                        found.add(doctor);
                        break;
                    }
                }
            }
            JsonObject items = new JsonObject();
            items.add("doctors", sorted(found, params.get("sort")));
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return answer;
        }
        return null;
    }

    private static JsonElement registration(String method, String path, Map<String, String> posted,
            JsonObject collections, JsonArray doctors) {
        if (!collections.has("register_applies")) {
            collections.add("register_applies", new JsonArray());
        }
        JsonArray registrations = collections.getAsJsonArray("register_applies");
        String[] parts = path.split("/");
        if ("POST".equals(method) && path.endsWith("/create")) {
            JsonObject created = new JsonObject();
            created.addProperty("id", String.valueOf(registrations.size() + 1));
            created.addProperty("status", "i");
            for (Map.Entry<String, String> e : posted.entrySet()) {
                created.addProperty(e.getKey(), e.getValue());
            }
            for (JsonElement d : doctors) {
                if (text(d.getAsJsonObject(), "id").equals(posted.get("doctor_id"))) {
                    created.add("doctor", d);
                }
            }
            registrations.add(created);
            return created;
        }
        if (parts.length < 6) {
            return null;
        }
        for (JsonElement e : registrations) {
            JsonObject registration = e.getAsJsonObject();
            if (text(registration, "id").equals(parts[4])) {
                if ("POST".equals(method) && "update".equals(parts[5])) {
                    for (Map.Entry<String, String> p : posted.entrySet()) {
                        registration.addProperty(p.getKey(), p.getValue());
                    }
                }
                return registration;
            }
        }
        return null;
    }

    private static JsonElement phoneOrder(String method, String path, Map<String, String> posted,
            JsonObject collections) {
        String[] parts = path.split("/");
        if (parts.length < 5 || !collections.has("phone_orders")) {
            return null;
        }
        for (JsonElement e : collections.getAsJsonArray("phone_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!text(order, "order_id").equals(parts[4])) {
                continue;
            }
            if ("POST".equals(method) && path.endsWith("/cancel/")) {
                order.addProperty("status", "x");
                order.addProperty("cancel_reason", posted.getOrDefault("cancel_reason", ""));
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                return answer;
            }
            return order;
        }
        return null;
    }

    /** A form-encoded body as its fields. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body == null || body.trim().isEmpty() || body.trim().startsWith("{")) {
            return fields;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            try {
                fields.put(java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    private static boolean matches(JsonObject doctor, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(text(doctor, field));
    }

    private static boolean has(JsonObject doctor, String field, String wanted) {
        if (!doctor.has(field)) {
            return false;
        }
        for (JsonElement e : doctor.getAsJsonArray(field)) {
            if (wanted.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    private static JsonArray sorted(List<JsonObject> doctors, String sort) {
        List<JsonObject> list = new ArrayList<>(doctors);
        if ("price".equals(sort)) {
            list.sort(Comparator.comparingDouble(d -> d.has("price") ? d.get("price").getAsDouble() : 0));
        }
        JsonArray array = new JsonArray();
        for (JsonObject d : list) {
            array.add(d);
        }
        return array;
    }
}
