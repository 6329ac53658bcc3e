/*
 * Stand-in for the message and test parts of the app's backend (with ApiServer, which hands it the
 * requests of the routes of kind "handler" in stubs/server-data/shell.json):
 *   /api/v6/message_center/   the "messages" newer than "last_message_time" (all of them without it)
 *   /api/v6/message_badge/    {"has_new": ...}: whether any of them is newer than "last_message_time"
 *   /api/test/username        {"username": ...} of the account that was stored last ("accounts"),
 *                             404 when none has logged in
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
        return null;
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
