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
 * it (diseases also those of "self_check_diseases", drugs also the pharmacy's "pharmacy_goods",
 * each once by name), each with the link the app opens it by; a disease's or drug's page is the
 * one stored for it ("detail_pages"), else its name and summary from those lists. The self-check
 * of any symptoms is worked out from the diseases that have them ("self_check_diseases"). A drug
 * card's medicine assistant is a conversation of the signed-in account about the question
 * ("assistant_conversations"): its messages are paged by id, and what the user sends is kept and
 * answered from the pharmacy's medicines and the diseases the text names.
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
        if ("POST".equals(method) && path.matches("/api/v8/special_service/user_ask/assistant/?")) {
            return assistant(collections, params.getOrDefault("source_problem_id", ""));
        }
        if (path.matches("/api/chat/conversation/detail/?")) {
            return conversation(collections, params);
        }
        if ("POST".equals(method) && path.matches("/api/chat/content/create/?")) {
            return say(collections, params);
        }
        if (path.matches("/api/v5/self_check/?")) {
            return selfCheck(collections, params.getOrDefault("symptoms", ""), params.getOrDefault("content", ""));
        }
        Matcher detail = Pattern.compile("/api/(v4/disease_detail|drugdetail)/([^/]+)/?").matcher(path);
        if (detail.matches()) {
            for (JsonElement e : array(collections, "detail_pages")) {
                if ((path.endsWith("/") ? path : path + "/").equals(e.getAsJsonObject().get("path").getAsString())) {
                    return e.getAsJsonObject().get("html");
                }
            }
            boolean disease = detail.group(1).startsWith("v4");
            for (JsonObject item : disease ? named(collections, "diseases", "self_check_diseases") : named(collections, "drugs", "pharmacy_goods")) {
                if (item.get("id").getAsString().equals(detail.group(2))) {
                    String name = escape(item.get("name").getAsString());
                    return new com.google.gson.JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                            + name + "</h3>" + (str(item, "brief").isEmpty() ? "" : "<p>" + escape(str(item, "brief")) + "</p>") + "</body></html>");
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
     * The medicine assistant's conversation of the signed-in account about a question (its
     * "assistant_conversations"), opened on first asking with the assistant's greeting, which
     * names the medicines of the question's drug cards.
     */
    private static JsonObject assistant(JsonObject collections, String problemId) {
        String account = AskHandler.account(collections);
        JsonArray conversations = array(collections, "assistant_conversations");
        JsonObject conversation = null;
        for (JsonElement e : conversations) {
            JsonObject c = e.getAsJsonObject();
            if (account.equals(c.get("account").getAsString()) && problemId.equals(c.get("source_problem_id").getAsString())) {
                conversation = c;
            }
        }
        if (conversation == null) {
            conversation = new JsonObject();
            conversation.addProperty("conversation_id", String.valueOf(conversations.size() + 1));
            conversation.addProperty("account", account);
            conversation.addProperty("source_problem_id", problemId);
            conversation.add("messages", new JsonArray());
            conversations.add(conversation);
            StringBuilder greeting = new StringBuilder("您好，我是").append(str(object(collections, "pharmacy_info"), "pharmacy_name"))
                    .append("的用药助手。");
            java.util.List<JsonObject> goods = cardGoods(collections, problemId);
            for (int i = 0; i < goods.size(); i++) {
                greeting.append(i == 0 ? "医生为您推荐了：" : "、").append(str(goods.get(i), "name"))
                        .append(i == goods.size() - 1 ? "。" : "");
            }
            addMessage(collections, conversation, "doctor", "text", text(greeting.append("想了解哪种药，请直接问我。").toString()));
        }
        JsonObject answer = new JsonObject();
        answer.add("conversation_id", conversation.get("conversation_id"));
        return answer;
    }

    /** The signed-in account's assistant conversation of the id, or null. */
    private static JsonObject assistantConversation(JsonObject collections, String id) {
        for (JsonElement e : array(collections, "assistant_conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("conversation_id").getAsString().equals(id) && c.get("account").getAsString().equals(AskHandler.account(collections))) {
                return c;
            }
        }
        return null;
    }

    /**
     * A page of the conversation's messages: "up" those before last_id, else those after it (the
     * newest count of them when last_id is -1), with the pharmacy the assistant answers for.
     */
    private static JsonObject conversation(JsonObject collections, Map<String, String> params) {
        JsonObject conversation = assistantConversation(collections, params.get("conversation_id"));
        if (conversation == null) {
            return null;
        }
        int last = Integer.parseInt(params.getOrDefault("last_id", "-1"));
        int count = Integer.parseInt(params.getOrDefault("count", "20"));
        boolean up = "up".equals(params.get("direction"));
        java.util.List<JsonElement> found = new java.util.ArrayList<>();
        for (JsonElement e : conversation.getAsJsonArray("messages")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            if (last < 0 || (up ? id < last : id > last)) {
                found.add(e);
            }
        }
        int from = up || last < 0 ? Math.max(0, found.size() - count) : 0;
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size() && i < from + count; i++) {
            page.add(found.get(i));
        }
        JsonObject doctor = new JsonObject();
        doctor.addProperty("id", "pharmacy");
        doctor.addProperty("name", str(object(collections, "pharmacy_info"), "pharmacy_name"));
        doctor.addProperty("image", str(object(collections, "pharmacy_info"), "pharmacy_icon"));
        JsonObject answer = new JsonObject();
        answer.add("message_list", page);
        answer.add("doctor_info", doctor);
        answer.addProperty("error_code", 0);
        return answer;
    }

    /**
     * Stores what the user sends to the assistant and the assistant's answer: each medicine of the
     * pharmacy and each disease the text names, with what is held of it; else the medicines of the
     * question's drug cards (or of the pharmacy) to ask about.
     */
    private static JsonObject say(JsonObject collections, Map<String, String> params) {
        JsonObject conversation = assistantConversation(collections, params.get("conversation_id"));
        if (conversation == null) {
            return null;
        }
        String sent = params.getOrDefault("content", "");
        JsonObject content = sent.startsWith("{") ? com.google.gson.JsonParser.parseString(sent).getAsJsonObject() : text(sent);
        JsonObject mine = addMessage(collections, conversation, "patient", params.getOrDefault("format", "text"), content);
        String asked = content.has("text") ? content.get("text").getAsString() : "";
        StringBuilder reply = new StringBuilder();
        for (JsonElement e : array(collections, "pharmacy_goods")) {
            JsonObject goods = e.getAsJsonObject();
            String name = str(goods, "name");
            if (!asked.isEmpty() && (asked.contains(name) || asked.contains(name.replaceAll("(缓释|控释)?(胶囊|片|颗粒)$", "")))) {
                reply.append(name).append("（").append(str(goods, "sub_title")).append("，").append(str(goods, "category")).append("）：")
                        .append(str(goods, "detail_text")).append("售价").append(goods.get("show_price").getAsString()).append("元，")
                        .append(goods.get("stock").getAsInt() > 0 ? "有货" + goods.get("stock").getAsInt() + "件" : "暂时缺货")
                        .append(goods.get("is_prescription_drug").getAsBoolean() ? "，需凭处方购买。" : "。");
            }
        }
        for (JsonObject disease : named(collections, "diseases", "self_check_diseases")) {
            if (!asked.isEmpty() && asked.contains(str(disease, "name"))) {
                reply.append(str(disease, "name")).append("：").append(str(disease, "brief")).append("。");
            }
        }
        if (reply.length() == 0) {
            java.util.List<JsonObject> goods = cardGoods(collections, conversation.get("source_problem_id").getAsString());
            if (goods.isEmpty()) {
                for (JsonElement e : array(collections, "pharmacy_goods")) {
                    goods.add(e.getAsJsonObject());
                }
            }
            reply.append("没有找到与“").append(asked).append("”相关的药品，可以问我：");
            for (int i = 0; i < goods.size(); i++) {
                reply.append(i == 0 ? "" : "、").append(str(goods.get(i), "name"));
            }
            reply.append("。");
        }
        addMessage(collections, conversation, "doctor", "text", text(reply.toString()));
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 0);
        answer.add("id", mine.get("id"));
        return answer;
    }

    private static JsonObject addMessage(JsonObject collections, JsonObject conversation, String role, String format, JsonObject content) {
        JsonArray messages = conversation.getAsJsonArray("messages");
        JsonObject user = new JsonObject();
        user.addProperty("id", role.equals("patient") ? 0 : 1);
        user.addProperty("role", role);
        user.addProperty("name", role.equals("patient") ? conversation.get("account").getAsString()
                : str(object(collections, "pharmacy_info"), "pharmacy_name"));
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(messages.size() + 1));
        message.add("conversation_id", conversation.get("conversation_id"));
        message.addProperty("from_type", "user");
        message.addProperty("timestamp", System.currentTimeMillis());
        message.add("user_info", user);
        message.addProperty("format", format);
        message.add("content", content);
        messages.add(message);
        return message;
    }

    private static JsonObject text(String text) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        return content;
    }

    /** The pharmacy's goods that the drug cards ("buy_drug" posts) of the question offer. */
    private static java.util.List<JsonObject> cardGoods(JsonObject collections, String problemId) {
        java.util.List<JsonObject> goods = new java.util.ArrayList<>();
        for (JsonElement e : array(collections, "problems")) {
            JsonObject problem = e.getAsJsonObject();
            if (!problemId.equals(str(problem, "problem_id")) || !problem.has("contents")) {
                continue;
            }
            for (JsonElement c : problem.getAsJsonArray("contents")) {
                JsonElement posts = c.getAsJsonObject().get("content");
                posts = posts.isJsonPrimitive() && posts.getAsString().startsWith("[") ? com.google.gson.JsonParser.parseString(posts.getAsString()) : posts;
                for (JsonElement post : posts.isJsonArray() ? posts.getAsJsonArray() : new JsonArray()) {
                    if (!"buy_drug".equals(str(post.getAsJsonObject(), "type"))) {
                        continue;
                    }
                    for (JsonElement item : post.getAsJsonObject().getAsJsonArray("buy_drug_item_list")) {
                        JsonElement found = first(matching(array(collections, "pharmacy_goods"), "goods_code", str(item.getAsJsonObject(), "goods_code")));
                        if (found != null) {
                            goods.add(found.getAsJsonObject());
                        }
                    }
                }
            }
        }
        return goods;
    }

    /**
     * The diseases (or drugs) that the collections list, each once by name, as id, name and brief
     * (a self-check disease's tip, a pharmacy goods' code and description).
     */
    private static java.util.List<JsonObject> named(JsonObject collections, String... names) {
        Map<String, JsonObject> found = new java.util.LinkedHashMap<>();
        for (String name : names) {
            for (JsonElement e : array(collections, name)) {
                JsonObject item = e.getAsJsonObject();
                if (!found.containsKey(str(item, "name"))) {
                    JsonObject one = new JsonObject();
                    one.addProperty("id", item.has("goods_code") ? str(item, "goods_code") : str(item, "id"));
                    one.addProperty("name", str(item, "name"));
                    one.addProperty("goods", item.has("goods_code"));
                    one.addProperty("brief", item.has("brief") ? str(item, "brief") : item.has("tip") ? str(item, "tip") : str(item, "detail_text"));
                    found.put(str(item, "name"), one);
                }
            }
        }
        return new java.util.ArrayList<>(found.values());
    }

    private static String str(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    private static JsonObject object(JsonObject collections, String name) {
        return collections.has(name) ? collections.getAsJsonObject(name) : new JsonObject();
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

    /**
     * The search results page of a word: what holds it (or, for words the search suggests such as
     * a doctor's expertise "fever, diarrhea", any of its comma-separated words) in its name, with
     * the app's own links, and the doctors whose name, clinic or expertise holds it.
     */
    private static String searchPage(String word, JsonObject collections) {
        String key = java.net.URLEncoder.encode(word, java.nio.charset.StandardCharsets.UTF_8);
        java.util.List<String> words = new java.util.ArrayList<>();
        for (String w : word.split("[,，、\\s]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(word))
                .append("</title></head><body>");
        int found = 0;
        for (JsonObject disease : named(collections, "diseases", "self_check_diseases")) {
            if (holds(disease.get("name").getAsString(), words)) {
                html.append("<h3>").append(escape(disease.get("name").getAsString())).append("</h3><p>")
                        .append(escape(disease.get("brief").getAsString())).append("</p><p><a href=\"/api/v4/disease_detail/")
                        .append(disease.get("id").getAsString()).append("/?is_json=0\">查看疾病详情</a></p>");
                found++;
            }
        }
        StringBuilder drugs = new StringBuilder();
        for (JsonObject drug : named(collections, "drugs", "pharmacy_goods")) {
            String name = drug.get("name").getAsString();
            if (holds(name, words) && drug.get("goods").getAsBoolean()) {
                // A medicine the pharmacy sells: its page, with its description.
                drugs.append("<p><a href=\"/api/drugdetail/").append(drug.get("id").getAsString()).append("/\">").append(escape(name))
                        .append("</a> ").append(escape(str(drug, "brief"))).append("</p>");
            } else if (holds(name, words)) {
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
                if (holds(text, words)) {
                    items.append("<p>").append(escape(text)).append("</p>");
                }
            }
            if (items.length() > 0) {
                html.append("<h4>").append(list[2]).append("</h4>").append(items).append("<p><a href=\"garsavio://search_result/")
                        .append(list[3]).append("/?search_key=").append(key).append("\">").append(list[4]).append("</a></p>");
                found++;
            }
        }
        StringBuilder doctors = new StringBuilder();
        for (JsonElement e : array(collections, "doctors")) {
            JsonObject doctor = e.getAsJsonObject();
            if (holds(doctor.get("name").getAsString() + " " + doctor.get("clinic").getAsString() + " " + doctor.get("good_at").getAsString(), words)) {
                doctors.append("<p><a href=\"/webapp/doctor/").append(doctor.get("id").getAsString()).append("/identify/\">")
                        .append(escape(doctor.get("name").getAsString())).append("</a> ").append(escape(doctor.get("clinic").getAsString()))
                        .append(" ").append(escape(doctor.get("good_at").getAsString())).append("</p>");
            }
        }
        if (doctors.length() > 0) {
            html.append("<h4>相关医生</h4>").append(doctors);
            found++;
        }
        if (found == 0) {
            html.append("<p>没有找到与“").append(escape(word)).append("”相关的内容</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** Whether the text holds any of the words. */
    private static boolean holds(String text, java.util.List<String> words) {
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The self-check of the symptoms (ids) sent: the diseases of "self_check_diseases" that have
     * any of them, each as likely as the share of its symptoms that were sent (out of all
     * diseases found); the groups of symptoms that go with them ("related", as the app's symptom
     * groups number them); the tip of the likeliest; the questions whose title
     * names a symptom (from "content": the words sent, comma-separated) with a doctor's reply; and
     * the doctors of the clinics of the diseases found.
     */
    private static JsonObject selfCheck(JsonObject collections, String symptoms, String content) {
        java.util.List<String> asked = java.util.Arrays.asList(symptoms.split(","));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        java.util.Map<JsonObject, Double> share = new java.util.HashMap<>();
        double total = 0;
        for (JsonElement e : array(collections, "self_check_diseases")) {
            JsonObject disease = e.getAsJsonObject();
            JsonArray its = disease.getAsJsonArray("symptoms");
            int matched = 0;
            for (JsonElement symptom : its) {
                matched += asked.contains(symptom.getAsString()) ? 1 : 0;
            }
            if (matched > 0) {
                found.add(disease);
                share.put(disease, (double) matched / its.size());
                total += (double) matched / its.size();
            }
        }
        found.sort((a, b) -> Double.compare(share.get(b), share.get(a)));
        JsonArray diseases = new JsonArray();
        JsonArray others = new JsonArray();
        java.util.Set<String> clinics = new java.util.LinkedHashSet<>();
        for (JsonObject disease : found) {
            JsonObject item = new JsonObject();
            item.add("id", disease.get("id"));
            item.add("name", disease.get("name"));
            item.addProperty("possibility", Math.round(share.get(disease) / total * 100) / 100.0);
            diseases.add(item);
            clinics.add(disease.get("clinic_no").getAsString());
            for (JsonElement symptom : disease.getAsJsonArray("related")) {
                if (!others.contains(symptom)) {
                    others.add(symptom);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("possible_diseases", diseases);
        answer.add("other_symptoms", others);
        if (!found.isEmpty()) {
            JsonObject tip = new JsonObject();
            tip.add("content", found.get(0).get("tip"));
            answer.add("tip_info", tip);
        }
        JsonArray problems = new JsonArray();
        for (JsonElement e : array(collections, "problems")) {
            JsonObject problem = e.getAsJsonObject();
            String reply = null;
            for (JsonElement c : problem.getAsJsonArray("contents")) {
                JsonElement posts = c.getAsJsonObject().get("content");
                if (reply == null && "d".equals(c.getAsJsonObject().get("type").getAsString()) && posts.isJsonArray()
                        && posts.getAsJsonArray().size() > 0 && posts.getAsJsonArray().get(0).getAsJsonObject().has("text")) {
                    reply = posts.getAsJsonArray().get(0).getAsJsonObject().get("text").getAsString();
                }
            }
            boolean named = false;
            for (String word : content.split(",")) {
                named |= word.length() > 1 && problem.has("title") && problem.get("title").getAsString().contains(word);
            }
            if (named && reply != null && problem.has("doctor")) {
                JsonObject item = new JsonObject();
                item.add("id", problem.get("problem_id"));
                item.add("ask", problem.get("title"));
                item.addProperty("answer", reply);
                item.add("doctor", problem.get("doctor"));
                problems.add(item);
            }
        }
        answer.add("similar_problems", problems);
        JsonArray doctors = new JsonArray();
        for (String clinic : clinics) {
            for (JsonElement e : array(collections, "doctors")) {
                if (clinic.equals(e.getAsJsonObject().get("clinic_no").getAsString())) {
                    doctors.add(e);
                }
            }
        }
        answer.add("doctor_related", doctors);
        return answer;
    }
}
