/*
 * Stand-in for the health-knowledge and health-assistant parts of the app's backend (with
 * ApiServer, which hands it the requests of the routes of kind "handler" in
 * stubs/server-data/knowledge.json and tools.json): searches answer the entries of their
 * collection stored for the posted word (a second-level search, those stored for the posted item
 * id), a checkup is found by the id in its path, and the
 * health assistant's archive the app creates or updates is kept and sent back. The nearby
 * searches answer the doctors, hospitals or pharmacies held within a few kilometres of the position
 * sent (la, lo), nearest first. The search results page of a word lists the diseases ("diseases"),
 * drugs ("drugs"), similar questions ("similar_problems") and news ("more_news") whose names hold
 * it, each with the link the app opens it by; a disease's or drug's page is the one stored for it
 * ("detail_pages"), else its name and summary from "diseases" or "drugs".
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
    private static final Pattern LEVEL2_SEARCH = Pattern.compile("/api/v5/problem_search/([a-z_]+)/?");
    private static final Pattern SIMILAR = Pattern.compile("/api/v[45]/similar_problem/?");
    private static final Pattern CHECKUP = Pattern.compile("/api/checkup/([^/]+)/?");
    private static final Pattern GET_EHR = Pattern.compile("/robot/get_ehr/?");
    private static final Pattern NEARBY = Pattern.compile("/api/v4/nearby/(doctor|hospital|pharmacy)/search/?");
    /** How far (metres) the nearby searches look. */
    private static final double NEARBY_RADIUS = 5000;
    private static final Pattern SAVE_EHR = Pattern.compile("/robot/(create|update)_ehr/?");

    /**
     * The answer to one request, or null when this handler has none for it (404).
     */
    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
                                     JsonObject collections) {
        params = AskHandler.merge(params, body);
        Matcher m;
        Matcher detail = Pattern.compile("/api/(v4/disease_detail|drugdetail)/([^/]+)/?").matcher(path);
        if (detail.matches()) {
            for (JsonElement e : array(collections, "detail_pages")) {
                if ((path.endsWith("/") ? path : path + "/").equals(e.getAsJsonObject().get("path").getAsString())) {
                    return e.getAsJsonObject().get("html");
                }
            }
            JsonArray items = array(collections, detail.group(1).startsWith("v4") ? "diseases" : "drugs");
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsString().equals(detail.group(2))) {
                    String name = escape(item.get("name").getAsString());
                    return new com.google.gson.JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                            + name + "</h3>" + (item.has("brief") ? "<p>" + escape(item.get("brief").getAsString()) + "</p>" : "") + "</body></html>");
                }
            }
            return null;
        }
        if (path.matches("/api/v8/home_search/?")) {
            return new com.google.gson.JsonPrimitive(searchPage(params.getOrDefault("query", ""), collections));
        }
        if (PROBLEM_SEARCH.matcher(path).matches()) {
            return matching(array(collections, "problem_search"), "query", params.get("query"));
        }
        if (LEVEL2_SEARCH.matcher(path).matches()) {
            // A second-level search for one disease, drug or checkup: the entries stored for the
            // posted item id, else for the posted word.
            String id = params.get("id");
            return id != null && !id.isEmpty()
                    ? matching(array(collections, "problem_search"), "item_id", id)
                    : matching(array(collections, "problem_search"), "query", params.get("query"));
        }
        if (SIMILAR.matcher(path).matches()) {
            // The questions stored for the word, and those whose question holds it.
            JsonArray found = new JsonArray();
            for (JsonElement e : array(collections, "similar_problems")) {
                String query = params.getOrDefault("query", "");
                if (!query.isEmpty() && (query.equals(e.getAsJsonObject().get("query").getAsString())
                        || e.getAsJsonObject().get("ask").getAsString().contains(query))) {
                    found.add(e);
                }
            }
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
        if ((m = NEARBY.matcher(path)).matches()) {
            return nearby(array(collections, "nearby_" + m.group(1)), m.group(1), params);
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

    /**
     * The places of kind ("doctor", "hospital", "pharmacy") within NEARBY_RADIUS of (la, lo),
     * nearest first; a doctor search keeps only the doctors whose name, hospital, department or
     * speciality holds the keyword. Doctors and hospitals get their distance ("dist": text in km,
     * whole metres); pharmacies keep their map-search points (x: longitude, y: latitude).
     */
    private static JsonArray nearby(JsonArray places, String kind, Map<String, String> params) {
        double la = Double.parseDouble(params.get("la").replace(',', '.'));
        double lo = Double.parseDouble(params.get("lo").replace(',', '.'));
        String keyword = params.get("keyword");
        java.util.List<JsonObject> found = new java.util.ArrayList<JsonObject>();
        final Map<JsonObject, Double> distances = new java.util.HashMap<JsonObject, Double>();
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject().deepCopy();
            JsonObject point = kind.equals("pharmacy") ? place.getAsJsonObject("points") : null;
            double lat = point != null ? point.get("y").getAsDouble() : place.get("lat").getAsDouble();
            double lng = point != null ? point.get("x").getAsDouble() : place.get("lng").getAsDouble();
            double d = metres(la, lo, lat, lng);
            if (d > NEARBY_RADIUS) {
                continue;
            }
            if (kind.equals("doctor") && keyword != null && !keyword.isEmpty()) {
                String text = "";
                for (String key : new String[]{"name", "hospital_name", "department_name", "good_at"}) {
                    text += place.has(key) ? place.get(key).getAsString() + " " : "";
                }
                if (!text.contains(keyword)) {
                    continue;
                }
            }
            if (kind.equals("hospital")) {
                place.addProperty("dist", Math.round(d));
            } else if (kind.equals("doctor")) {
                place.addProperty("dist", String.format(java.util.Locale.US, "%.1fkm", d / 1000));
            }
            distances.put(place, d);
            found.add(place);
        }
        found.sort((a, b) -> Double.compare(distances.get(a), distances.get(b)));
        JsonArray answer = new JsonArray();
        for (JsonObject place : found) {
            answer.add(place);
        }
        return answer;
    }

    /** Distance in metres between two positions (haversine). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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

    /** The search results page of a word: what holds it in its name, with the app's own links. */
    private static String searchPage(String word, JsonObject collections) {
        String key = java.net.URLEncoder.encode(word, java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(word))
                .append("</title></head><body>");
        int found = 0;
        for (JsonElement e : collections.getAsJsonArray("diseases")) {
            JsonObject disease = e.getAsJsonObject();
            if (!word.isEmpty() && disease.get("name").getAsString().contains(word)) {
                html.append("<h3>").append(escape(disease.get("name").getAsString())).append("</h3><p>")
                        .append(escape(disease.get("brief").getAsString())).append("</p><p><a href=\"/api/v4/disease_detail/")
                        .append(disease.get("id").getAsString()).append("/?is_json=0\">查看疾病详情</a></p>");
                found++;
            }
        }
        StringBuilder drugs = new StringBuilder();
        for (JsonElement e : collections.getAsJsonArray("drugs")) {
            JsonObject drug = e.getAsJsonObject();
            String name = drug.get("name").getAsString();
            if (!word.isEmpty() && name.contains(word)) {
                drugs.append("<p><a href=\"garsavio://search_result/treat_drug/?id=").append(drug.get("id").getAsString())
                        .append("&amp;search_key=").append(key).append("&amp;type=drug&amp;name=")
                        .append(java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8))
                        .append("\">").append(escape(name)).append("</a></p>");
            }
        }
        if (drugs.length() > 0) {
            html.append("<h4>常用药</h4>").append(drugs);
            found++;
        }
        String[][] lists = {{"similar_problems", "ask", "相关问答", "problem_more", "更多相似问题"},
                {"more_news", "title", "相关资讯", "news_more", "更多科普文章"}};
        for (String[] list : lists) {
            // Questions and news whose text holds the word, and the app's link to all of them.
            StringBuilder items = new StringBuilder();
            for (JsonElement e : collections.getAsJsonArray(list[0])) {
                String text = e.getAsJsonObject().get(list[1]).getAsString();
                if (!word.isEmpty() && text.contains(word)) {
                    items.append("<p>").append(escape(text)).append("</p>");
                }
            }
            if (items.length() > 0) {
                html.append("<h4>").append(list[2]).append("</h4>").append(items).append("<p><a href=\"garsavio://search_result/")
                        .append(list[3]).append("/?search_key=").append(key).append("\">").append(list[4]).append("</a></p>");
                found++;
            }
        }
        if (found == 0) {
            html.append("<p>没有找到与“").append(escape(word)).append("”相关的内容</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
