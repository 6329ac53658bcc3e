/*
 * Stand-in for the health assistant's step-data card and the recent daily steps of the app's
 * backend (with ApiServer, which hands it the requests of the routes of kind "handler" in
 * stubs/server-data/tools.json): both are built from the step records the app uploaded
 * (/robot/upload_steps_data/). The card is the day of the posted current_time, with the step
 * target of the user's health archive; the daily steps are each uploaded day's total, newest first,
 * with its walking minutes (the minutes whose record rose: the pedometer records at most once a
 * minute, when the count changed).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ToolsHandler {

    private static final int DEFAULT_TARGET = 5000;
    // A step of about 0.6 m; about 0.04 kcal a step.
    private static final double KM_PER_STEP = 0.0006;
    private static final double KCAL_PER_STEP = 0.04;

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
                                     JsonObject collections) {
        params = AskHandler.merge(params, body);
        Map<String, Integer> totals = dailyTotals(collections);
        if (path.matches("/robot/get_lately_steps_data/?")) {
            Map<String, Integer> minutes = walkingMinutes(collections);
            JsonArray days = new JsonArray();
            for (Map.Entry<String, Integer> total : ((TreeMap<String, Integer>) totals).descendingMap().entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("date", total.getKey());
                day.addProperty("steps", total.getValue());
                day.addProperty("distance", String.format(Locale.US, "%.2f", total.getValue() * KM_PER_STEP));
                day.addProperty("calorie", String.format(Locale.US, "%.1f", total.getValue() * KCAL_PER_STEP));
                day.addProperty("sports_time", String.valueOf(minutes.getOrDefault(total.getKey(), 0)));
                days.add(day);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", days);
            return answer;
        }
        if (!path.matches("/robot/get_steps_detail/?")) {
            return null;
        }
        String time = params.get("current_time");
        String day = time == null || time.length() < 10 ? "" : time.substring(0, 10);
        int steps = totals.containsKey(day) ? totals.get(day) : -1;
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        JsonArray cards = new JsonArray();
        if (steps >= 0) {
            int target = target(collections);
            JsonObject card = new JsonObject();
            card.addProperty("type", "today_step");
            card.addProperty("step_card_title", day);
            card.addProperty("steps", String.valueOf(steps));
            card.addProperty("distance", String.format(Locale.US, "%.2f", steps * KM_PER_STEP));
            card.addProperty("calorie", String.format(Locale.US, "%.1f", steps * KCAL_PER_STEP));
            card.addProperty("finished", String.valueOf(target == 0 ? 100 : steps * 100 / target));
            card.addProperty("steps_target", String.valueOf(target));
            cards.add(card);
        }
        answer.add("content_list", cards);
        return answer;
    }

    /** Each uploaded day's total steps by date (yyyy-MM-dd). */
    private static Map<String, Integer> dailyTotals(JsonObject collections) {
        Map<String, Integer> totals = new TreeMap<String, Integer>();
        JsonArray uploads = collections.has("steps_uploads") ? collections.getAsJsonArray("steps_uploads") : new JsonArray();
        for (JsonElement upload : uploads) {
            JsonElement data = upload.getAsJsonObject().get("steps_data");
            if (data == null) {
                continue;
            }
            // The records hold the day's running count: the largest one of the day is its total.
            for (JsonElement record : JsonParser.parseString(data.getAsString()).getAsJsonArray()) {
                JsonObject r = record.getAsJsonObject();
                String day = r.get("time").getAsString().substring(0, 10);
                int steps = r.get("steps").getAsInt();
                if (!totals.containsKey(day) || totals.get(day) < steps) {
                    totals.put(day, steps);
                }
            }
        }
        return totals;
    }

    /** Each uploaded day's minutes (yyyy-MM-dd HH:mm) whose record holds more steps than the one before. */
    private static Map<String, Integer> walkingMinutes(JsonObject collections) {
        TreeMap<String, Integer> records = new TreeMap<String, Integer>();
        JsonArray uploads = collections.has("steps_uploads") ? collections.getAsJsonArray("steps_uploads") : new JsonArray();
        for (JsonElement upload : uploads) {
            JsonElement data = upload.getAsJsonObject().get("steps_data");
            for (JsonElement record : data == null ? new JsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray()) {
                records.put(record.getAsJsonObject().get("time").getAsString(), record.getAsJsonObject().get("steps").getAsInt());
            }
        }
        Map<String, java.util.Set<String>> minutes = new TreeMap<String, java.util.Set<String>>();
        String day = "";
        int before = 0;
        for (Map.Entry<String, Integer> record : records.entrySet()) {
            if (!record.getKey().substring(0, 10).equals(day)) {
                day = record.getKey().substring(0, 10);
                before = 0;
            }
            if (record.getValue() > before) {
                minutes.computeIfAbsent(day, d -> new java.util.HashSet<String>()).add(record.getKey().substring(0, Math.min(16, record.getKey().length())));
            }
            before = record.getValue();
        }
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        minutes.forEach((d, m) -> counts.put(d, m.size()));
        return counts;
    }

    private static int target(JsonObject collections) {
        JsonArray archives = collections.has("ehr") ? collections.getAsJsonArray("ehr") : new JsonArray();
        for (int i = archives.size() - 1; i >= 0; i--) {
            JsonElement target = archives.get(i).getAsJsonObject().get("steps_target");
            if (target != null && !target.getAsString().isEmpty()) {
                return Integer.parseInt(target.getAsString());
            }
        }
        return DEFAULT_TARGET;
    }
}
