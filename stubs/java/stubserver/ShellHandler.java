/*
 * Stand-in for the message and test parts of the app's backend (with ApiServer, which hands it the
 * requests of the routes of kind "handler" in stubs/server-data/shell.json):
 *   /api/v6/message_center/   the "messages" newer than "last_message_time" (all of them without it)
 *   /api/v6/message_badge/    {"has_new": ...}: whether any of them is newer than "last_message_time"
 *   /api/v8/user_home_page/live/  the home's live lectures ("home_live"), each with its live room's name and type
 *   /api/test/username        {"username": ...} of the account that was stored last ("accounts"),
 *                             404 when none has logged in
 *   /api/news/pull/           the newest of media's "news_items" dated after "last_pull" (the app's
 *                             "MM-dd_HH:mm:ss"; "0" before its first pull), {} when none is
 *   /api/problem/new_replies/ for each of the user's questions in ask's "problems", the doctor replies ("d" contents) made
 *                             after "tstamp" (ms; empty before the first pull), and the newest
 *                             reply's time as the next "tstamp"
 * Times are "yyyy-MM-dd HH:mm:ss", so they compare as strings.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class ShellHandler {

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
                                     JsonObject collections) {
        String lastTime = params.get("last_message_time");
        if (path.startsWith("/api/v6/message_center")) {
            return newer(collections, lastTime);
        }
        if (path.startsWith("/api/v8/user_home_page/live")) {
            // The home's live card: each lecture takes the name and type of its live room, where one is held.
            JsonObject live = collections.getAsJsonObject("home_live").deepCopy();
            for (JsonElement e : live.getAsJsonArray("list")) {
                JsonObject item = e.getAsJsonObject();
                JsonElement room = collections.get("live_room_" + item.get("room_id").getAsString());
                if (room != null && room.isJsonObject() && room.getAsJsonObject().has("live_info")) {
                    item.add("live_type", room.getAsJsonObject().getAsJsonObject("live_info").get("live_type"));
                    item.add("name", room.getAsJsonObject().getAsJsonObject("room_info").get("name"));
                }
            }
            return live;
        }
        if (path.startsWith("/api/v6/message_badge")) {
            JsonObject badge = new JsonObject();
            badge.addProperty("has_new", newer(collections, lastTime).size() > 0);
            return badge;
        }
        if (path.startsWith("/api/test/username")) {
            JsonArray accounts = collections.has("accounts") ? collections.getAsJsonArray("accounts") : new JsonArray();
            if (accounts.size() == 0) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add("username", accounts.get(accounts.size() - 1).getAsJsonObject().get("username"));
            return answer;
        }
        if (path.startsWith("/api/news/pull")) {
            return pulledNews(collections, params.get("last_pull"));
        }
        if (path.startsWith("/api/problem/new_replies")) {
            return newReplies(collections, params.get("tstamp"));
        }
        return null;
    }

    private static JsonObject pulledNews(JsonObject collections, String lastPull) {
        JsonArray news = collections.has("news_items") ? collections.getAsJsonArray("news_items") : new JsonArray();
        JsonObject newest = null;
        String newestDate = "";
        for (JsonElement element : news) {
            JsonObject item = element.getAsJsonObject();
            String date = item.has("date") ? item.get("date").getAsString() : "";
            // "2026-12-14" -> "12-14_00:00:00", the form of the app's last pull time
            String pullForm = date.length() >= 10 ? date.substring(5, 10) + "_00:00:00" : "";
            boolean isNew = lastPull == null || "0".equals(lastPull) || pullForm.compareTo(lastPull) > 0;
            if (isNew && date.compareTo(newestDate) >= 0) {
                newest = item;
                newestDate = date;
            }
        }
        JsonObject answer = new JsonObject();
        if (newest != null) {
            answer.add("news_id", newest.has("news_id") ? newest.get("news_id") : newest.get("id"));
            answer.add("title", newest.get("title"));
            answer.add("digest", newest.get("digest"));
        }
        return answer;
    }

    private static JsonObject newReplies(JsonObject collections, String tstamp) {
        long since = 0;
        try {
            since = tstamp == null || tstamp.isEmpty() ? 0 : Long.parseLong(tstamp);
        } catch (NumberFormatException e) {
            since = 0;
        }
        long newest = since;
        JsonArray replies = new JsonArray();
        JsonArray problems = collections.has("problems") ? collections.getAsJsonArray("problems") : new JsonArray();
        for (JsonElement element : problems) {
            JsonObject problem = element.getAsJsonObject();
            if (!AskHandler.mine(problem)) {
                // Replies to other users' questions are not the user's.
                continue;
            }
            int count = 0;
            JsonArray contents = problem.has("contents") ? problem.getAsJsonArray("contents") : new JsonArray();
            for (JsonElement c : contents) {
                JsonObject content = c.getAsJsonObject();
                long time = content.has("created_time_ms") ? content.get("created_time_ms").getAsLong() : 0;
                if ("d".equals(content.get("type").getAsString()) && time > since) {
                    count++;
                    newest = Math.max(newest, time);
                }
            }
            if (count > 0) {
                JsonObject reply = new JsonObject();
                reply.addProperty("problem_id", problem.get("problem_id").getAsInt());
                reply.addProperty("reply_count", count);
                reply.add("title", problem.get("title"));
                replies.add(reply);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("tstamp", String.valueOf(newest));
        answer.add("replies", replies);
        return answer;
    }

    private static JsonArray newer(JsonObject collections, String lastTime) {
        JsonArray messages = collections.has("messages") ? collections.getAsJsonArray("messages") : new JsonArray();
        JsonArray answer = new JsonArray();
        for (JsonElement message : messages) {
            String time = message.getAsJsonObject().get("time").getAsString();
            if (lastTime == null || lastTime.isEmpty() || time.compareTo(lastTime) > 0) {
                answer.add(message);
            }
        }
        return answer;
    }
}
