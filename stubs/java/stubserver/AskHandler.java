/*
 * Stand-in for the ask-a-doctor part of the app's backend (with ApiServer, which hands it the
 * requests of the routes of kind "handler" in stubs/server-data/ask.json): a question the app
 * posts is stored in the "problems" collection, with its posts (the patient's and the doctors'
 * replies that the data file holds) in the form the app parses, and served back as the
 * question's detail, the user's question list (and a rating of the answer, which closes it)
 * and the doctors offered for it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AskHandler {

    private static final Pattern CREATE_PROBLEM = Pattern.compile("/api/v4/free_problem/create/?");
    private static final Pattern APPEND = Pattern.compile("/api/v4/problem/([^/]+)/content/patient_create/?");
    private static final Pattern DETAIL = Pattern.compile("/api/problem/detail/user_view/?");
    private static final Pattern RECOMMEND = Pattern.compile("/api/v7/recommend_doctors/([^/]+)/?");
    private static final Pattern ASSESS = Pattern.compile("/api/problem/([^/]+)/assess/?");
    private static final Pattern LIST = Pattern.compile("/api/problem/?");
    private static final Pattern ENABLE_FREE = Pattern.compile("/api/v7/enable_free_problem/([^/]+)/?");

    /**
     * The answer to one request, or null when this handler has none for it (404).
     */
    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
                                     JsonObject collections) {
        params = merge(params, body);
        JsonArray problems = array(collections, "problems");
        Matcher m;
        if ("POST".equals(method) && CREATE_PROBLEM.matcher(path).matches()) {
            return createProblem(problems, params);
        }
        if ("POST".equals(method) && (m = APPEND.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null) {
                return error("no problem " + m.group(1));
            }
            JsonObject content = addContent(problem, "p", params.get("content"));
            JsonObject answer = new JsonObject();
            answer.addProperty("content_id", content.get("id").getAsString());
            return answer;
        }
        if ("POST".equals(method) && (m = ASSESS.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null) {
                return error("no problem " + m.group(1));
            }
            // The user's rating of the answer is kept with the question, which it closes.
            JsonObject assess = new JsonObject();
            for (String key : new String[]{"remark", "assess_info", "blacklist"}) {
                if (params.containsKey(key)) {
                    assess.addProperty(key, params.get(key));
                }
            }
            problem.add("assess", assess);
            problem.addProperty("status", "c");
            JsonObject answer = new JsonObject();
            answer.addProperty("id", problem.get("problem_id").getAsString());
            answer.addProperty("title", title(problem));
            answer.addProperty("status", "c");
            answer.addProperty("created_time_ms", problem.get("created_time").getAsLong() * 1000);
            return answer;
        }
        if (LIST.matcher(path).matches()) {
            return list(problems, params);
        }
        if (DETAIL.matcher(path).matches()) {
            JsonObject problem = find(problems, params.get("problem_id"));
            return problem == null ? error("no problem " + params.get("problem_id")) : detail(problem);
        }
        if ((m = RECOMMEND.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null) {
                return error("no problem " + m.group(1));
            }
            // The free question is offered, with the doctors the data file recommends.
            JsonObject answer = new JsonObject();
            JsonObject free = new JsonObject();
            free.addProperty("doctors_select_text", "免费提问");
            answer.add("free_doctor", free);
            JsonArray doctors = new JsonArray();
            for (JsonElement e : array(collections, "recommend_doctors")) {
                doctors.add(e);
            }
            if (doctors.size() > 0) {
                answer.add("doctors", doctors);
            }
            return answer;
        }
        if ((m = ENABLE_FREE.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null) {
                return error("no problem " + m.group(1));
            }
            // Sent on to the doctors: the question now waits for a reply.
            problem.addProperty("status", "n");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        return null;
    }

    private static JsonObject createProblem(JsonArray problems, Map<String, String> params) {
        String content = params.get("content");
        if (content == null || content.trim().isEmpty() || !content.trim().startsWith("[")) {
            return error("问题内容不能为空");
        }
        JsonObject problem = new JsonObject();
        int id = 1;
        for (JsonElement e : problems) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        problem.addProperty("id", id);
        problem.addProperty("problem_id", String.valueOf(id));
        problem.addProperty("title", params.containsKey("title") ? params.get("title") : "");
        problem.addProperty("status", "i");
        problem.addProperty("created_time", System.currentTimeMillis() / 1000);
        for (String key : new String[]{"clinic_no", "doc_type", "pre_id", "patient_id"}) {
            if (params.containsKey(key)) {
                problem.addProperty(key, params.get(key));
            }
        }
        problem.add("contents", new JsonArray());
        addContent(problem, "p", content);
        problems.add(problem);
        JsonObject answer = new JsonObject();
        answer.addProperty("problem_id", String.valueOf(id));
        return answer;
    }

    /**
     * One post group of a problem: its author ("p" patient, "d" doctor), when, and its posts as
     * the JSON text the app posted.
     */
    private static JsonObject addContent(JsonObject problem, String author, String postsJson) {
        JsonArray contents = problem.getAsJsonArray("contents");
        JsonObject content = new JsonObject();
        content.addProperty("id", problem.get("id").getAsString() + "_" + (contents.size() + 1));
        content.addProperty("type", author);
        content.addProperty("created_time_ms", System.currentTimeMillis());
        content.addProperty("content", postsJson == null ? "[]" : postsJson);
        contents.add(content);
        return content;
    }

    private static JsonObject detail(JsonObject problem) {
        JsonObject detail = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("id", problem.get("problem_id").getAsString());
        info.addProperty("status", problem.get("status").getAsString());
        info.addProperty("created_time", problem.get("created_time").getAsLong());
        if (problem.has("clinic_name")) {
            info.addProperty("clinic_name", problem.get("clinic_name").getAsString());
        }
        detail.add("problem", info);
        detail.add("doctor", problem.has("doctor") ? problem.get("doctor") : new JsonObject());
        JsonArray contents = new JsonArray();
        for (JsonElement e : problem.getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            // A doctor's reply may be held as a JSON array rather than as text.
            if (c.get("content").isJsonArray()) {
                c.addProperty("content", c.get("content").toString());
            }
            contents.add(c);
        }
        detail.add("contents", contents);
        // While the question is open (not closed, "c") the user may write: an "edit" bottom.
        JsonArray bottom = new JsonArray();
        if (!"c".equals(problem.get("status").getAsString())) {
            JsonObject edit = new JsonObject();
            edit.addProperty("type", "edit");
            bottom.add(edit);
        }
        detail.add("bottom", bottom);
        // The app reads these lists on every detail; this stand-in shows no menus or banners.
        for (String key : new String[]{"nav_menu", "header", "footer"}) {
            detail.add(key, new JsonArray());
        }
        return detail;
    }

    /**
     * The user's questions, newest first, paged by "start_num" and "limit": each with its title
     * (the first words asked when none was given), state and doctor.
     */
    private static JsonArray list(JsonArray problems, Map<String, String> params) {
        int start = params.containsKey("start_num") ? Integer.parseInt(params.get("start_num")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : problems.size();
        JsonArray page = new JsonArray();
        for (int i = problems.size() - 1 - start; i >= 0 && page.size() < limit; i--) {
            JsonObject p = problems.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", p.get("problem_id").getAsString());
            item.addProperty("title", title(p));
            item.addProperty("status", p.get("status").getAsString());
            item.addProperty("created_time", p.get("created_time").getAsLong());
            item.addProperty("created_time_ms", p.get("created_time").getAsLong() * 1000);
            if (p.has("clinic_name")) {
                item.addProperty("clinic_name", p.get("clinic_name").getAsString());
            }
            if (p.has("doctor")) {
                JsonObject doctor = p.getAsJsonObject("doctor");
                item.addProperty("doc_id", doctor.get("id").getAsString());
                item.addProperty("doc_name", doctor.get("name").getAsString());
            }
            page.add(item);
        }
        return page;
    }

    private static String title(JsonObject problem) {
        String title = problem.has("title") ? problem.get("title").getAsString() : "";
        if (!title.isEmpty()) {
            return title;
        }
        for (JsonElement c : problem.getAsJsonArray("contents")) {
            JsonElement posts = c.getAsJsonObject().get("content");
            JsonArray array = posts.isJsonArray() ? posts.getAsJsonArray() : JsonParser.parseString(posts.getAsString()).getAsJsonArray();
            for (JsonElement post : array) {
                JsonObject o = post.getAsJsonObject();
                if (o.has("text") && "text".equals(o.has("type") ? o.get("type").getAsString() : "")) {
                    return o.get("text").getAsString();
                }
            }
        }
        return "";
    }

    private static JsonObject find(JsonArray problems, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : problems) {
            JsonObject p = e.getAsJsonObject();
            if (id.equals(p.get("problem_id").getAsString())) {
                return p;
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject collections, String name) {
        if (!collections.has(name)) {
            collections.add(name, new JsonArray());
        }
        return collections.getAsJsonArray(name);
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 1);
        answer.addProperty("error_msg", message);
        return answer;
    }

    /** The query parameters with the posted form fields (or the posted JSON object's fields). */
    private static Map<String, String> merge(Map<String, String> query, String body) {
        Map<String, String> all = new LinkedHashMap<>(query);
        if (body == null || body.trim().isEmpty()) {
            return all;
        }
        String text = body.trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                all.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            return all;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                all.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }
}
