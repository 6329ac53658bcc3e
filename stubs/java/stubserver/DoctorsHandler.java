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
 * "sort=price" orders the doctors by price.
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

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
            JsonObject collections) {
        JsonArray doctors = collections.has("doctors") ? collections.getAsJsonArray("doctors") : new JsonArray();
        String query = params.getOrDefault("query", "");
        if (path.startsWith("/api/v4/doctor_list")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : doctors) {
                JsonObject doctor = e.getAsJsonObject();
                if (matches(doctor, "clinic_no", params.get("clinic_no"))
                        && matches(doctor, "province", params.get("province"))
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
