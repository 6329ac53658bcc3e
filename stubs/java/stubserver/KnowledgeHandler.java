/*
 * Stand-in for the health-knowledge and health-assistant parts of the app's backend (with
 * ApiServer, which hands it the requests of the routes of kind "handler" in
 * stubs/server-data/knowledge.json and tools.json): searches answer the entries of their
 * collection stored for the posted word, a checkup or drug is found by the id in its path, and the
 * health assistant's archive the app creates or updates is kept and sent back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KnowledgeHandler {

    private static final Pattern PROBLEM_SEARCH = Pattern.compile("/api/v5/problem_search/?");
    private static final Pattern SIMILAR = Pattern.compile("/api/v[45]/similar_problem/?");
    private static final Pattern CHECKUP = Pattern.compile("/api/checkup/([^/]+)/?");
    private static final Pattern DRUG = Pattern.compile("/api/drugdetail/([^/]+)/?");
    private static final Pattern GET_EHR = Pattern.compile("/robot/get_ehr/?");
    private static final Pattern SAVE_EHR = Pattern.compile("/robot/(create|update)_ehr/?");

    /**
     * The answer to one request, or null when this handler has none for it (404).
     */
    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
                                     JsonObject collections) {
        params = AskHandler.merge(params, body);
        Matcher m;
        if (PROBLEM_SEARCH.matcher(path).matches()) {
            return matching(array(collections, "problem_search"), "query", params.get("query"));
        }
        if (SIMILAR.matcher(path).matches()) {
            JsonArray found = matching(array(collections, "similar_problems"), "query", params.get("query"));
            int start = params.containsKey("start_num") ? Integer.parseInt(params.get("start_num")) : 0;
            int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : found.size();
            JsonArray page = new JsonArray();
            for (int i = start; i < found.size() && i < start + count; i++) {
                page.add(found.get(i));
            }
            return page;
        }
        if ((m = CHECKUP.matcher(path)).matches()) {
            return first(matching(array(collections, "checkups"), "id", m.group(1)));
        }
        if ((m = DRUG.matcher(path)).matches()) {
            return first(matching(array(collections, "drugs"), "id", m.group(1)));
        }
        if (GET_EHR.matcher(path).matches()) {
            JsonArray archives = array(collections, "ehr");
            if (archives.size() == 0) {
                JsonObject none = new JsonObject();
                none.addProperty("success", false);
                none.addProperty("error_code", 2);
                none.addProperty("error_msg", "no archive");
                return none;
            }
            return archives.get(archives.size() - 1);
        }
        if ("POST".equals(method) && SAVE_EHR.matcher(path).matches()) {
            JsonArray archives = array(collections, "ehr");
            JsonObject archive = archives.size() > 0 ? archives.get(archives.size() - 1).getAsJsonObject() : null;
            if (archive == null) {
                archive = new JsonObject();
                archive.addProperty("ehr_id", String.valueOf(archives.size() + 1));
                archives.add(archive);
            }
            for (String key : new String[]{"sex", "age", "height", "weight", "job", "steps_target"}) {
                if (params.containsKey(key)) {
                    archive.addProperty(key, params.get(key));
                }
            }
            archive.addProperty("success", true);
            return archive;
        }
        return null;
    }

    private static JsonArray matching(JsonArray items, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonElement first(JsonArray found) {
        return found.size() > 0 ? found.get(0) : null;
    }

    private static JsonArray array(JsonObject collections, String name) {
        if (!collections.has(name)) {
            collections.add(name, new JsonArray());
        }
        return collections.getAsJsonArray(name);
    }
}
