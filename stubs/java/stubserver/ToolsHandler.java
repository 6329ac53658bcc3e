/*
 * Stand-in for the health assistant's step-data card and the recent daily steps of the app's
 * backend (with ApiServer, which hands it the requests of the routes of kind "handler" in
 * stubs/server-data/tools.json): both are built from the step records the app uploaded
 * (/robot/upload_steps_data/). The card is the day of the posted current_time, with the step
 * target of the user's health archive; the daily steps are each uploaded day's total, newest first,
 * with its walking minutes (the minutes whose record rose: the pedometer records at most once a
 * minute, when the count changed).
 * The recent nights' sleep (/robot/get_lately_sleep_data/) comes from the uploaded sleep records
 * (/robot/upload_sleep_raw_data/, screen on/off and shake records): a night's sleep is its longest
 * stretch from a screen-off record to the next screen-on one, dated the day it ends, newest first,
 * from "begin_date" to the day of "current_time".
 * The health assistant's dialogue (/robot/start_dialogue/, /robot/get_next_dialogue/,
 * /robot/upload_data_and_get_dialogue/) follows the posted "dialogue_id" and the last id of
 * "user_choice" through the tree of "dialogues": a turn is the chosen talk's children (the dialogue's
 * start without a choice), sent without the children of the user's choices, which the next turn
 * answers; a turn that leaves no choice ends the dialogue (error_code 4). The "steps_data" and
 * "sleep_raw_data" a turn carries are kept as the pedometer's uploads are, and its "{steps}" and
 * "{sleep_duration}" are the day's steps and last night's sleep (minutes) from them.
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
        if (path.matches("/robot/(start_dialogue|get_next_dialogue|upload_data_and_get_dialogue)/?")) {
            return dialogue(collections, params);
        }
        if (path.matches("/robot/get_lately_sleep_data/?")) {
            return sleepNights(collections, params.getOrDefault("begin_date", ""), params.getOrDefault("current_time", "9999"));
        }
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

    /** Each night's longest screen-off stretch (dated the day it ends) from "from" to the day of "to", newest first. */
    private static JsonObject sleepNights(JsonObject collections, String from, String to) {
        TreeMap<String, Integer> screens = new TreeMap<String, Integer>();
        JsonArray uploads = collections.has("sleep_uploads") ? collections.getAsJsonArray("sleep_uploads") : new JsonArray();
        for (JsonElement upload : uploads) {
            JsonElement data = upload.getAsJsonObject().get("sleep_raw_data");
            for (JsonElement record : data == null ? new JsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray()) {
                if (record.getAsJsonObject().has("screen")) {
                    screens.put(record.getAsJsonObject().get("time").getAsString(), record.getAsJsonObject().get("screen").getAsInt());
                }
            }
        }
        TreeMap<String, JsonObject> nights = new TreeMap<String, JsonObject>();
        String off = null;
        for (Map.Entry<String, Integer> record : screens.entrySet()) {
            if (record.getValue() == 0 && off == null) {
                off = record.getKey();
            } else if (record.getValue() == 1 && off != null) {
                java.time.LocalDateTime asleep = java.time.LocalDateTime.parse(off.replace(' ', 'T'));
                java.time.LocalDateTime awake = java.time.LocalDateTime.parse(record.getKey().replace(' ', 'T'));
                // A stretch that ends in the evening belongs to the night that follows.
                String day = (awake.getHour() > 12 ? awake.plusDays(1) : awake).toLocalDate().toString();
                int minutes = (int) java.time.Duration.between(asleep, awake).toMinutes();
                if (day.compareTo(from) >= 0 && day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0
                        && (!nights.containsKey(day) || nights.get(day).get("duration").getAsInt() < minutes)) {
                    JsonObject night = new JsonObject();
                    night.addProperty("date", day);
                    night.addProperty("duration", minutes);
                    night.addProperty("sleep_time", off);
                    night.addProperty("awake_time", record.getKey());
                    nights.put(day, night);
                }
                off = null;
            }
        }
        JsonArray list = new JsonArray();
        nights.descendingMap().values().forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", list);
        return answer;
    }

    /** The next turn of the assistant's dialogue, after the user's last choice. */
    private static JsonObject dialogue(JsonObject collections, Map<String, String> params) {
        for (String[] upload : new String[][]{{"steps_data", "steps_uploads"}, {"sleep_raw_data", "sleep_uploads"}}) {
            if (params.getOrDefault(upload[0], "").startsWith("[")) {
                JsonObject item = new JsonObject();
                item.addProperty(upload[0], params.get(upload[0]));
                collections.getAsJsonArray(upload[1]).add(item);
            }
        }
        JsonArray dialogues = collections.getAsJsonArray("dialogues");
        JsonObject dialogue = dialogues.get(0).getAsJsonObject();
        for (JsonElement e : dialogues) {
            if (e.getAsJsonObject().get("dialogue_id").getAsString().equals(params.get("dialogue_id"))) {
                dialogue = e.getAsJsonObject();
            }
        }
        JsonArray talks = dialogue.getAsJsonArray("content_list");
        JsonArray choices = JsonParser.parseString(params.getOrDefault("user_choice", "[]")).getAsJsonArray();
        JsonObject chosen = choices.size() == 0 ? null : talk(talks, choices.get(choices.size() - 1).getAsString());
        if (chosen != null) {
            talks = chosen.has("children") ? chosen.getAsJsonArray("children") : new JsonArray();
        }
        String time = params.getOrDefault("current_time", "");
        String day = time.substring(0, Math.min(10, time.length()));
        JsonArray nights = sleepNights(collections, day, time).getAsJsonArray("data");
        talks = JsonParser.parseString(talks.toString()
                .replace("{steps}", String.valueOf(dailyTotals(collections).getOrDefault(day, 0)))
                .replace("{sleep_duration}", nights.size() == 0 ? "0" : nights.get(0).getAsJsonObject().get("duration").getAsString()))
                .getAsJsonArray();
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("error_code", cut(talks) ? 0 : 4);
        answer.add("dialogue_id", dialogue.get("dialogue_id"));
        answer.add("content_list", talks);
        return answer;
    }

    /** The talk of the tree with the id, or null. */
    private static JsonObject talk(JsonArray talks, String id) {
        for (JsonElement e : talks) {
            JsonObject talk = e.getAsJsonObject();
            JsonObject found = id.equals(talk.get("id").getAsString()) ? talk
                    : talk.has("children") ? talk(talk.getAsJsonArray("children"), id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Takes off the children of the user's choices, which the next turn answers; whether any choice is left. */
    private static boolean cut(JsonArray talks) {
        boolean choices = false;
        for (JsonElement e : talks) {
            JsonObject talk = e.getAsJsonObject();
            if ("u".equals(talk.get("role").getAsString())) {
                talk.remove("children");
                choices = true;
            } else if (talk.has("children")) {
                choices |= cut(talk.getAsJsonArray("children"));
            }
        }
        return choices;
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
