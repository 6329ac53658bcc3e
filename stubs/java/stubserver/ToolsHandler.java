/*
 * Stand-in for the health assistant's step-data card of the app's backend (with ApiServer, which
 * hands it the requests of the routes of kind "handler" in stubs/server-data/tools.json): the
 * day's card is built from the step records the app uploaded (/robot/upload_steps_data/) for the
 * day of the posted current_time, with the step target of the user's health archive.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Map;

public class ToolsHandler {

    private static final int DEFAULT_TARGET = 5000;
    // A step of about 0.6 m; about 0.04 kcal a step.
    private static final double KM_PER_STEP = 0.0006;
    private static final double KCAL_PER_STEP = 0.04;

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
                                     JsonObject collections) {
        params = AskHandler.merge(params, body);
        if (!path.matches("/robot/get_steps_detail/?")) {
            return null;
        }
        String time = params.get("current_time");
        String day = time == null || time.length() < 10 ? "" : time.substring(0, 10);
        int steps = -1;
        JsonArray uploads = collections.has("steps_uploads") ? collections.getAsJsonArray("steps_uploads") : new JsonArray();
        for (JsonElement upload : uploads) {
            JsonElement data = upload.getAsJsonObject().get("steps_data");
            if (data == null) {
                continue;
            }
            // The records hold the day's running count: the largest one of the day is its total.
            for (JsonElement record : JsonParser.parseString(data.getAsString()).getAsJsonArray()) {
                JsonObject r = record.getAsJsonObject();
                if (r.get("time").getAsString().startsWith(day)) {
                    steps = Math.max(steps, r.get("steps").getAsInt());
                }
            }
        }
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
