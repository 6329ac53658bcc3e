/*
 * Stand-in for the ask-a-doctor part of the app's backend (with ApiServer, which hands it the
 * requests of the routes of kind "handler" in stubs/server-data/ask.json): a question the app
 * posts is stored in the "problems" collection, with its posts (the patient's and the doctors'
 * replies that the data file holds) in the form the app parses, and served back as the
 * question's detail (an account's to that account only), the user's question list (and a rating of the answer, which closes it)
 * and the doctors offered for it; and the user's phone services for the service history.
 * The cards in a doctor's reply are shown in detail and take the user's word on them. The
 * user's patient profiles are listed with their ages as the app reads them, and may be removed;
 * a new one gets its health record, as the backend gives every patient one (and a new record its
 * patient), is kept with its sex as 男/女 and the age its birthday gives, and an edit of that
 * record edits the patient too. A question goes to the clinic of its words, chosen department or
 * patient's age. A free question spends the user's rain drops
 * ("rain_drops": what the user has, what a free question costs, and the price of a paid one
 * when they fall short).
 * The user may keep the clinic a new question was sent to (confirm_clinic) or change it to
 * another of the clinics the app lists (user_change_clinic).
 * After a rating, the share page names the question's doctor (/api/v8/common/share_info/page/).
 * It also hands out the upload tokens that the app asks for before it uploads a chat's pictures
 * and voice (to UploadServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDate;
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
    private static final Pattern CONFIRM_CLINIC = Pattern.compile("/api/problem/([^/]+)/confirm_clinic/?");
    private static final Pattern CHANGE_CLINIC = Pattern.compile("/api/problem/([^/]+)/user_change_clinic/?");
    private static final Pattern LIST = Pattern.compile("/api/problem/?");
    private static final Pattern ENABLE_FREE = Pattern.compile("/api/v7/enable_free_problem/([^/]+)/?");
    private static final Pattern REASSESS_INFO = Pattern.compile("/api/v6/problem/([^/]+)/get_reassess_info/?");
    private static final Pattern REASSESS = Pattern.compile("/api/v6/problem/([^/]+)/user_reassess/?");
    private static final Pattern LIMIT = Pattern.compile("/api/v5/limit_ask/infos/?");
    private static final Pattern REFUND_INFO = Pattern.compile("/api/v8/problem/([^/]+)/refund_info/?");
    private static final Pattern REVIEWS = Pattern.compile("/api/problem_review/([^/]+)/reviews/?");
    private static final Pattern REVIEW_FEEDBACK = Pattern.compile("/api/problem_review/([^/]+)/user_feedback/?");
    private static final Pattern UNREAD = Pattern.compile("/api/problem/unread_count/?");
    private static final Pattern PHONE_HISTORY = Pattern.compile("/api/v5/inquiry/my/?");
    private static final Pattern RECOMMEND_LIST = Pattern.compile("/api/v7/recommend_doctor_list/([^/]+)/?");
    private static final Pattern QA_AD_INFO = Pattern.compile("/ad/get_qa_ad_info/?");
    private static final Pattern QA_AD_SUCCESS = Pattern.compile("/api/v8/qa_ad_success/?");
    private static final Pattern UPLOAD_TOKEN = Pattern.compile("/files/upload_token/?");
    private static final Pattern PATIENT_PROFILE = Pattern.compile("/api/patient_profile/?");
    private static final Pattern CARD_DETAIL = Pattern.compile("/problem_card/detail/?");
    private static final Pattern CARD_FEEDBACK = Pattern.compile("/problem_card/feedback/?");
    private static final int PHONE_HISTORY_PAGE = 20;
    private static final long UPLOAD_TOKEN_LIFE_MS = 3600 * 1000L;

    /**
     * The answer to one request, or null when this handler has none for it (404).
     */
    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
                                     JsonObject collections) {
        if (path.matches("/api/v8/common/share_info/page/?")) {
            return sharePage(collections, params);
        }
        params = merge(params, body);
        JsonArray problems = array(collections, "problems");
        Matcher m;
        if ("DELETE".equals(method) && PATIENT_PROFILE.matcher(path).matches()) {
            // The user removes one of the patient profiles the user asks for.
            JsonArray profiles = array(collections, "patient_profiles");
            for (int i = 0; i < profiles.size(); i++) {
                if (profiles.get(i).getAsJsonObject().get("id").getAsString().equals(params.get("id"))) {
                    profiles.remove(i);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("success", true);
                    return answer;
                }
            }
            return error("no patient profile " + params.get("id"));
        }
        if ("POST".equals(method) && PATIENT_PROFILE.matcher(path).matches()) {
            return savePatientProfile(collections, params);
        }
        if ("GET".equals(method) && PATIENT_PROFILE.matcher(path).matches()) {
            // The user's patient profiles, each with its age also as "new_age" (years, or months
            // for an age given in months) where the profile was kept with its age alone.
            JsonArray list = new JsonArray();
            for (JsonElement e : array(collections, "patient_profiles")) {
                JsonObject profile = e.getAsJsonObject().deepCopy();
                if (params.containsKey("id") && !params.get("id").equals(profile.get("id").getAsString())) {
                    continue;
                }
                String age = profile.has("age") ? profile.get("age").getAsString() : "";
                if (!profile.has("new_age") && age.matches("\\d+.*")) {
                    JsonObject newAge = new JsonObject();
                    newAge.addProperty("type", age.contains("月") ? "m" : "y");
                    newAge.addProperty("value", Integer.parseInt(age.replaceAll("\\D.*", "")));
                    profile.add("new_age", newAge);
                }
                list.add(profile);
            }
            return list;
        }
        if ("POST".equals(method) && CREATE_PROBLEM.matcher(path).matches()) {
            return createProblem(problems, params, account(collections), collections);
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
        if ((m = CONFIRM_CLINIC.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null || !mine(problem, collections)) {
                JsonObject refused = error("no problem " + m.group(1));
                refused.addProperty("success", false);
                return refused;
            }
            // The user keeps the clinic the question was sent to: it stays with that clinic.
            problem.addProperty("clinic_confirmed", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        if ("POST".equals(method) && (m = CHANGE_CLINIC.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            JsonObject clinic = clinic(collections, params.get("to_clinic_no"));
            boolean confirm = "change_confirm".equals(params.get("action"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", problem != null && mine(problem, collections) && (!confirm || clinic != null));
            if (!answer.get("success").getAsBoolean()) {
                answer.addProperty("error_msg", "no problem or clinic");
                return answer;
            }
            if (confirm) {
                // The user moves the question to the clinic (or sub-clinic) chosen in the list.
                problem.addProperty("clinic_no", clinic.get("clinic_no").getAsString());
                problem.addProperty("clinic_name", clinic.get("clinic_name").getAsString());
                problem.addProperty("clinic_confirmed", true);
            }
            // The clinics the list offers as a whole, with no sub-clinics of their own.
            JsonArray whole = new JsonArray();
            for (JsonElement e : daily(collections, "clinic_list")) {
                String no = e.getAsJsonObject().get("clinic_no").getAsString();
                boolean subs = false;
                for (JsonElement sub : daily(collections, "second_class_clinic_list")) {
                    JsonObject o = sub.getAsJsonObject();
                    subs |= no.equals(o.get("first_class_clinic_no").getAsString()) && !no.equals(o.get("clinic_no").getAsString());
                }
                if (!subs) {
                    whole.add(no);
                }
            }
            answer.add("no_second_clinic_clinic_no_list", whole);
            return answer;
        }
        if ((m = REASSESS_INFO.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            return problem == null ? error("no problem " + m.group(1)) : reassessInfo(problem);
        }
        if ("POST".equals(method) && (m = REASSESS.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null) {
                return error("no problem " + m.group(1));
            }
            if (!"c".equals(reassessInfo(problem).get("status").getAsString())) {
                return error("这个问题不能追评");
            }
            // The user's second word on a rated question is kept with it.
            JsonObject reassess = new JsonObject();
            reassess.addProperty("reassess_attitude", params.get("reassess_attitude"));
            reassess.addProperty("reassess_content", params.containsKey("reassess_content") ? params.get("reassess_content") : "");
            problem.add("reassess", reassess);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        if ((m = REFUND_INFO.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null || !problem.has("refund")) {
                return error("这个问题没有退款");
            }
            // The refund of a paid question that no doctor answered, and no doctors offered
            // instead, under "data" with a zero "error_code".
            JsonObject refund = new JsonObject();
            refund.add("refund_info", problem.get("refund"));
            refund.add("doctors", new JsonArray());
            JsonObject answer = new JsonObject();
            answer.addProperty("error_code", 0);
            answer.add("data", refund);
            return answer;
        }
        if ((m = REVIEWS.matcher(path)).matches()) {
            // Other doctors' second opinions on the question.
            JsonObject problem = find(problems, m.group(1));
            if (problem == null) {
                return error("no problem " + m.group(1));
            }
            JsonArray comments = problem.has("reviews") ? problem.getAsJsonArray("reviews") : new JsonArray();
            JsonObject answer = new JsonObject();
            answer.addProperty("comment_num", comments.size());
            answer.add("comments", comments);
            return answer;
        }
        if ("POST".equals(method) && (m = REVIEW_FEEDBACK.matcher(path)).matches()) {
            // The user's word on one second opinion ("ul": no help) is kept with it.
            for (JsonElement e : problems) {
                JsonObject problem = e.getAsJsonObject();
                for (JsonElement r : problem.has("reviews") ? problem.getAsJsonArray("reviews") : new JsonArray()) {
                    JsonObject review = r.getAsJsonObject();
                    if (m.group(1).equals(review.get("review_id").getAsString())) {
                        review.addProperty("user_feedback", params.get("attitude"));
                        JsonObject answer = new JsonObject();
                        answer.addProperty("success", true);
                        return answer;
                    }
                }
            }
            return error("no review " + m.group(1));
        }
        if (LIMIT.matcher(path).matches()) {
            // The free asks are used up: how many of the user's questions wait ("w") for a free
            // doctor.
            int queued = 0;
            for (JsonElement e : problems) {
                JsonObject problem = e.getAsJsonObject();
                if (mine(problem, collections) && "w".equals(problem.get("status").getAsString())) {
                    queued++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("header", "今天的免费提问次数已用完");
            answer.addProperty("subheader", "您有" + queued + "个问题在排队等待免费医生回复");
            return answer;
        }
        if (UNREAD.matcher(path).matches()) {
            return unreadCount(problems, array(collections, "phone_orders"), collections);
        }
        if (LIST.matcher(path).matches()) {
            return list(problems, params, collections);
        }
        if (DETAIL.matcher(path).matches()) {
            JsonObject problem = find(problems, params.get("problem_id"));
            // An account's question is shown to that account only; others' ("asker") are public,
            // as the others' question screen reads them through this path too.
            if (problem == null || mine(problem) && !mine(problem, collections)) {
                return error("no problem " + params.get("problem_id"));
            }
            // The user has now seen the replies so far.
            problem.addProperty("viewed_time_ms", System.currentTimeMillis());
            return detail(problem, collections);
        }
        if ((m = RECOMMEND_LIST.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null) {
                return error("no problem " + m.group(1));
            }
            // More doctors to ask about the question: those good at a word it uses.
            JsonObject info = new JsonObject();
            if (problem.has("clinic_no")) {
                info.add("clinic_no", problem.get("clinic_no"));
            }
            JsonObject answer = new JsonObject();
            answer.add("problem_info", info);
            JsonArray doctors = goodAt(collections, title(problem));
            for (JsonElement e : doctors) {
                // Each with what it is good at, as the list shows it.
                JsonObject doctor = e.getAsJsonObject();
                for (JsonElement d : array(collections, "recommend_doctors")) {
                    if (d.getAsJsonObject().get("id").equals(doctor.get("id"))) {
                        StringBuilder words = new StringBuilder();
                        for (JsonElement word : d.getAsJsonObject().getAsJsonArray("goodat")) {
                            words.append(words.length() == 0 ? "擅长: " : ", ").append(word.getAsString());
                        }
                        JsonObject goodAt = new JsonObject();
                        goodAt.addProperty("text", words.toString());
                        goodAt.addProperty("font_size", 26);
                        goodAt.addProperty("text_color", "#666666");
                        doctor.add("good_at", goodAt);
                    }
                }
            }
            answer.add("doctors", doctors);
            return answer;
        }
        if ((m = RECOMMEND.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null) {
                return error("no problem " + m.group(1));
            }
            // The free question is offered, with the doctors of the data file that are good at
            // a word the question uses.
            JsonObject answer = new JsonObject();
            JsonObject free = new JsonObject();
            free.addProperty("doctors_intro_text", "免费提问");
            free.addProperty("doctors_money_text", "0元/次");
            free.addProperty("doctors_select_text", "免费提问");
            // A free question costs the user rain drops: the user's drops ("rain_drops" of the data
            // file, less those spent) and what one more costs; when they fall short the question
            // may still be paid for, or sent for free after watching ads.
            JsonObject drops = collections.getAsJsonObject("rain_drops");
            int total = drops.get("total").getAsInt();
            int consume = drops.get("consume").getAsInt();
            free.addProperty("total_raindrop", total);
            free.addProperty("consume_raindrop", consume);
            free.addProperty("is_ad_qa", true);
            if (consume > total) {
                free.addProperty("doctors_coin_text", "您的雨滴不足，免费提问需要" + consume + "滴，您还有" + total + "滴");
                free.addProperty("doctors_money_text", "付费提问");
                free.addProperty("pay_type_text", "付费提问");
                free.addProperty("pay_money", drops.get("pay_money").getAsInt());
            }
            answer.add("free_doctor", free);
            // A free question may be upgraded to a better doctor for the prices of "qa_upgrade".
            if (collections.has("qa_upgrade")) {
                answer.add("qa_upgrade", collections.get("qa_upgrade").deepCopy());
            }
            JsonArray doctors = goodAt(collections, title(problem));
            if (doctors.size() > 0) {
                answer.add("doctors", doctors);
            }
            return answer;
        }
        if (QA_AD_INFO.matcher(path).matches()) {
            // The ads shown before a free question (an ad stand-in): none.
            JsonObject answer = new JsonObject();
            answer.add("ad_list", new JsonArray());
            answer.addProperty("duration", 0);
            return answer;
        }
        if ("POST".equals(method) && QA_AD_SUCCESS.matcher(path).matches()) {
            JsonObject problem = find(problems, params.get("problem_id"));
            if (problem == null || !params.containsKey("sign")) {
                return error("no problem " + params.get("problem_id"));
            }
            // The ads were watched: the question goes to the doctors for free and waits for a
            // reply.
            problem.addProperty("status", "n");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        if (CARD_DETAIL.matcher(path).matches() || ("POST".equals(method) && CARD_FEEDBACK.matcher(path).matches())) {
            // The cards (drugs, checks, operations) that a doctor's reply to the question holds,
            // named by "sub_card_list" ("[id1, id2]"), and the user's word on whether they helped.
            JsonArray cards = cards(find(problems, params.get("problem_id")), params.get("type"), params.get("sub_card_list"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", cards.size() > 0);
            if (CARD_FEEDBACK.matcher(path).matches()) {
                for (JsonElement card : cards) {
                    card.getAsJsonObject().addProperty("feedback", params.get("attitude"));
                }
            }
            String feedback = cards.size() > 0 && cards.get(0).getAsJsonObject().has("feedback")
                    ? cards.get(0).getAsJsonObject().get("feedback").getAsString() : "";
            answer.addProperty("feedback", feedback);
            answer.addProperty("can_feedback", cards.size() > 0 && feedback.isEmpty());
            JsonArray details = new JsonArray();
            for (JsonElement card : cards) {
                JsonObject detail = card.getAsJsonObject().deepCopy();
                detail.remove("sub_card_id");
                detail.remove("feedback");
                details.add(detail);
            }
            answer.add("card_detail", details);
            return answer;
        }
        if (UPLOAD_TOKEN.matcher(path).matches()) {
            // A signed request gets a new upload token, kept with the time it runs out.
            JsonObject answer = new JsonObject();
            if (!params.containsKey("sign") || !params.containsKey("timestamp")) {
                answer.addProperty("success", false);
                return answer;
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", java.util.UUID.randomUUID().toString());
            token.addProperty("deadline", System.currentTimeMillis() + UPLOAD_TOKEN_LIFE_MS);
            array(collections, "upload_tokens").add(token);
            answer.addProperty("success", true);
            answer.add("token", token.get("token"));
            answer.add("deadline", token.get("deadline"));
            return answer;
        }
        if (PHONE_HISTORY.matcher(path).matches()) {
            return phoneHistory(array(collections, "phone_orders"), params);
        }
        if ((m = ENABLE_FREE.matcher(path)).matches()) {
            JsonObject problem = find(problems, m.group(1));
            if (problem == null) {
                return error("no problem " + m.group(1));
            }
            // A free question paid with rain drops (not with watched ads or a VIP benefit) spends them; without
            // enough it is not sent.
            if (!params.containsKey("show_qa_ad") && !params.containsKey("enable_way")) {
                JsonObject drops = collections.getAsJsonObject("rain_drops");
                int left = drops.get("total").getAsInt() - drops.get("consume").getAsInt();
                if (left < 0) {
                    return error("您的雨滴不足");
                }
                drops.addProperty("total", left);
            }
            // Sent on to the doctors: the question now waits for a reply.
            problem.addProperty("status", "n");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        return null;
    }

    /** The doctors of the data file's "recommend_doctors" that are good at a word of the question. */
    private static JsonArray goodAt(JsonObject collections, String question) {
        String asked = question.toLowerCase();
        JsonArray doctors = new JsonArray();
        for (JsonElement e : array(collections, "recommend_doctors")) {
            JsonObject doctor = e.getAsJsonObject().deepCopy();
            JsonElement goodAt = doctor.remove("goodat");
            for (JsonElement word : goodAt == null ? new JsonArray() : goodAt.getAsJsonArray()) {
                if (asked.contains(word.getAsString().toLowerCase())) {
                    doctors.add(doctor);
                    break;
                }
            }
        }
        return doctors;
    }

    /** A list of the app's daily data ("daily_request"): its clinics and sub-clinics. */
    private static JsonArray daily(JsonObject collections, String name) {
        JsonObject daily = collections.has("daily_request") ? collections.getAsJsonObject("daily_request") : new JsonObject();
        return daily.has(name) ? daily.getAsJsonArray(name) : new JsonArray();
    }

    /** The clinic or sub-clinic of the daily data with the number, or null. */
    private static JsonObject clinic(JsonObject collections, String no) {
        for (String list : new String[]{"clinic_list", "second_class_clinic_list"}) {
            for (JsonElement e : daily(collections, list)) {
                if (e.getAsJsonObject().get("clinic_no").getAsString().equals(no)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The clinic a new question goes to, of those the app lists: the one the user chose
     * ("clinic_no", or the department a free question was asked from, "emergency_graph_clinic_no");
     * else the first whose tag a word of the question names; else the first that takes patients as
     * young as the question's (its kept patient's age, "patient_max_age"); else the first listed.
     */
    private static JsonObject clinicFor(JsonObject collections, Map<String, String> params) {
        JsonObject chosen = clinic(collections, params.get("clinic_no"));
        chosen = chosen != null ? chosen : clinic(collections, params.get("emergency_graph_clinic_no"));
        JsonArray clinics = daily(collections, "clinic_list");
        if (chosen != null || clinics.size() == 0) {
            return chosen;
        }
        // The question's words (its title and text posts) and its patient's age.
        String words = params.containsKey("title") ? params.get("title").toLowerCase() : "";
        String age = "";
        for (JsonElement post : JsonParser.parseString(params.get("content")).getAsJsonArray()) {
            JsonObject o = post.getAsJsonObject();
            String type = o.has("type") ? o.get("type").getAsString() : "";
            if ("text".equals(type) && o.has("text")) {
                words += " " + o.get("text").getAsString().toLowerCase();
            } else if ("patient_meta".equals(type)) {
                JsonObject patient = o.has("patient_id") ? patient(collections, o.get("patient_id").getAsString()) : null;
                JsonObject aged = patient != null && patient.has("age") ? patient : o;
                age = aged.has("age") ? aged.get("age").getAsString() : "";
            }
        }
        for (JsonElement e : clinics) {
            for (JsonElement tag : e.getAsJsonObject().has("tag_keywords") ? e.getAsJsonObject().getAsJsonArray("tag_keywords") : new JsonArray()) {
                if (words.contains(tag.getAsJsonObject().get("tag").getAsString().toLowerCase())) {
                    return e.getAsJsonObject();
                }
            }
        }
        if (age.matches("\\d+.*")) {
            int years = age.contains("月") ? 0 : Integer.parseInt(age.replaceAll("\\D.*", ""));
            for (JsonElement e : clinics) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("patient_max_age") && years < c.get("patient_max_age").getAsInt()) {
                    return c;
                }
            }
        }
        return clinics.get(0).getAsJsonObject();
    }

    private static JsonObject createProblem(JsonArray problems, Map<String, String> params, String owner,
                                            JsonObject collections) {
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
        if (!owner.isEmpty()) {
            problem.addProperty("owner", owner);
        }
        for (String key : new String[]{"clinic_no", "doc_type", "pre_id", "patient_id"}) {
            if (params.containsKey(key)) {
                problem.addProperty(key, params.get(key));
            }
        }
        problem.add("contents", new JsonArray());
        addContent(problem, "p", content);
        // The question is sent to a clinic, which the user may confirm or change.
        JsonObject clinic = clinicFor(collections, params);
        if (clinic != null) {
            problem.addProperty("clinic_no", clinic.get("clinic_no").getAsString());
            problem.addProperty("clinic_name", clinic.get("clinic_name").getAsString());
        }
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

    private static JsonObject detail(JsonObject problem, JsonObject collections) {
        JsonObject detail = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("id", problem.get("problem_id").getAsString());
        info.addProperty("status", problem.get("status").getAsString());
        info.addProperty("created_time", createdTime(problem));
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
        // What the user may do next follows the question's state. While the user's own question
        // is open (not closed, "c") the user may write: an "edit" bottom. Once a doctor has
        // answered, an unrated question may be rated (the menu's "assess"; when closed, the
        // bottom's "assess", with asking the doctor again, "re_checkup", beside it); a rated one
        // may be taken to the doctor again ("re_checkup") and the doctor thanked ("reward"). An
        // open question that a doctor answered offers thanking him in its input bar's "more", and
        // the case book that the doctor's answer gives it ("case_book").
        JsonArray bottom = new JsonArray();
        JsonArray menu = new JsonArray();
        boolean closed = "c".equals(problem.get("status").getAsString());
        boolean answered = false;
        for (JsonElement e : problem.getAsJsonArray("contents")) {
            answered |= "d".equals(e.getAsJsonObject().get("type").getAsString());
        }
        if (mine(problem, collections)) {
            if (!closed) {
                JsonObject edit = typed("edit");
                if (answered) {
                    JsonArray more = new JsonArray();
                    more.add(typed("reward"));
                    more.add(typed("case_book"));
                    edit.add("more", more);
                }
                bottom.add(edit);
            }
            if (answered && !problem.has("assess")) {
                menu.add(typed("assess"));
                if (closed) {
                    JsonObject assess = typed("assess");
                    assess.addProperty("extra_type", "re_checkup");
                    bottom.add(assess);
                }
            } else if (answered && closed) {
                bottom.add(typed("re_checkup"));
                JsonObject reward = typed("reward");
                reward.addProperty("extra_type", "re_checkup");
                bottom.add(reward);
            }
        }
        detail.add("bottom", bottom);
        detail.add("nav_menu", menu);
        // The server offers the user more doctors to ask when the question is marked for it.
        if (problem.has("trigger_recommend")) {
            detail.add("trigger_recommend", problem.get("trigger_recommend"));
        }
        // The app reads these lists on every detail; this stand-in shows no banners.
        for (String key : new String[]{"header", "footer"}) {
            detail.add(key, new JsonArray());
        }
        return detail;
    }

    /**
     * The user's questions, newest first, paged by "start_num" and "limit": each with its title
     * (the first words asked when none was given), state, doctor and whether the user has seen
     * its last reply.
     */
    private static JsonArray list(JsonArray problems, Map<String, String> params, JsonObject collections) {
        int start = params.containsKey("start_num") ? Integer.parseInt(params.get("start_num")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : problems.size();
        JsonArray page = new JsonArray();
        int skipped = 0;
        for (int i = problems.size() - 1; i >= 0 && page.size() < limit; i--) {
            JsonObject p = problems.get(i).getAsJsonObject();
            if (!mine(p, collections) || skipped++ < start) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", p.get("problem_id").getAsString());
            item.addProperty("title", title(p));
            item.addProperty("status", p.get("status").getAsString());
            item.addProperty("created_time", createdTime(p));
            item.addProperty("created_time_ms", p.get("created_time").getAsLong() * 1000);
            item.addProperty("is_viewed", !unread(p));
            // An answered question waits for the user's rating until the user rates it.
            boolean answered = false;
            for (JsonElement c : p.getAsJsonArray("contents")) {
                answered |= "d".equals(c.getAsJsonObject().get("type").getAsString());
            }
            item.addProperty("need_assess", answered && !p.has("assess"));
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

    /**
     * How many of the user's questions hold a doctor's reply newer than the user's last look at
     * them ("text"), and how many phone services the user hasn't looked at ("phone").
     */
    private static JsonObject unreadCount(JsonArray problems, JsonArray orders, JsonObject collections) {
        int text = 0;
        for (JsonElement e : problems) {
            JsonObject problem = e.getAsJsonObject();
            if (mine(problem, collections) && unread(problem)) {
                text++;
            }
        }
        int phone = 0;
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if (order.has("is_viewed") && !order.get("is_viewed").getAsBoolean()) {
                phone++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("text", text);
        answer.addProperty("phone", phone);
        return answer;
    }

    /**
     * The user's phone services (the "phone_orders" the phone service books), newest first, 20 a
     * page ("page" counts from 1), each as a "general" entry with its order in the form the
     * service history lists it.
     */
    private static JsonArray phoneHistory(JsonArray orders, Map<String, String> params) {
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        JsonArray answer = new JsonArray();
        for (int i = orders.size() - 1 - (page - 1) * PHONE_HISTORY_PAGE;
             i >= 0 && answer.size() < PHONE_HISTORY_PAGE; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            JsonObject inquiry = new JsonObject();
            for (String key : new String[]{"order_id", "problem_id", "status", "inquiry_time", "real_time",
                    "tel_no", "cost", "duration", "need_assess"}) {
                if (order.has(key)) {
                    inquiry.add(key, order.get(key));
                }
            }
            if (order.has("description")) {
                inquiry.add("problem_title", order.get("description"));
            }
            JsonObject doctor = order.has("doctor") ? order.getAsJsonObject("doctor") : new JsonObject();
            String[][] names = {{"id", "doc_id"}, {"name", "doc_name"}, {"title", "doc_title"},
                    {"hospital", "doc_hospital"}, {"clinic", "doc_clinic_name"}, {"image", "doc_image"}};
            for (String[] name : names) {
                if (doctor.has(name[0])) {
                    inquiry.add(name[1], doctor.get(name[0]));
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("type", "general");
            entry.add("inquiry", inquiry);
            answer.add(entry);
        }
        return answer;
    }

    /**
     * What the reassessment screens show of a question: "c" while the user's closed question
     * may still be reassessed, "a" once it has been, its own state while it is still open.
     */
    private static JsonObject reassessInfo(JsonObject problem) {
        JsonObject info = new JsonObject();
        String status = problem.get("status").getAsString();
        info.addProperty("status", problem.has("reassess") ? "a" : ("c".equals(status) && mine(problem)) ? "c" : status);
        info.addProperty("ask", title(problem));
        JsonObject doctor = problem.has("doctor") ? problem.getAsJsonObject("doctor") : new JsonObject();
        String[][] names = {{"id", "doctor_id"}, {"name", "doctor_name"}, {"title", "doctor_title"}, {"image", "doctor_image"}};
        for (String[] name : names) {
            if (doctor.has(name[0])) {
                info.add(name[1], doctor.get(name[0]));
            }
        }
        return info;
    }

    /**
     * The cards of the given type and ids in the doctors' replies to the problem: a card post of
     * that type holds them under "sub_card_list", a mixed one under "<type>_list".
     */
    private static JsonArray cards(JsonObject problem, String type, String idList) {
        JsonArray cards = new JsonArray();
        if (problem == null || type == null || idList == null) {
            return cards;
        }
        java.util.List<String> ids = java.util.Arrays.asList(idList.replaceAll("[\\[\\] ]", "").split(","));
        for (JsonElement c : problem.getAsJsonArray("contents")) {
            JsonElement posts = c.getAsJsonObject().get("content");
            if (!posts.isJsonArray()) {
                continue;
            }
            for (JsonElement p : posts.getAsJsonArray()) {
                JsonObject post = p.getAsJsonObject();
                String list = type.equals(post.has("type") ? post.get("type").getAsString() : "") ? "sub_card_list" : type + "_list";
                for (JsonElement card : post.has(list) ? post.getAsJsonArray(list) : new JsonArray()) {
                    if (ids.contains(card.getAsJsonObject().get("sub_card_id").getAsString())) {
                        cards.add(card);
                    }
                }
            }
        }
        return cards;
    }

    /** Whether the question is the user's own (the data file marks others' with "asker": "other"). */
    /** Whether a doctor replied after the user's last look at the question. */
    private static boolean unread(JsonObject problem) {
        long viewed = problem.has("viewed_time_ms") ? problem.get("viewed_time_ms").getAsLong() : 0;
        for (JsonElement c : problem.getAsJsonArray("contents")) {
            JsonObject content = c.getAsJsonObject();
            if ("d".equals(content.get("type").getAsString()) && content.get("created_time_ms").getAsLong() > viewed) {
                return true;
            }
        }
        return false;
    }

    /** When the question was asked (kept in epoch seconds), in the form the app reads ("yyyy-MM-dd HH:mm:ss"). */
    private static String createdTime(JsonObject problem) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(problem.get("created_time").getAsLong() * 1000));
    }

    private static JsonObject typed(String type) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        return item;
    }

    static boolean mine(JsonObject problem) {
        return !problem.has("asker") || "self".equals(problem.get("asker").getAsString());
    }

    /**
     * Whether the signed-in account asked the question: one the user asked while that account was
     * the last registered ("owner"); those of the data file are the user's before any account
     * is registered.
     */
    static boolean mine(JsonObject problem, JsonObject collections) {
        String owner = problem.has("owner") ? problem.get("owner").getAsString() : "";
        return mine(problem) && owner.equals(account(collections));
    }

    /** The username of the account registered last ("accounts"), or "" when there is none. */
    static String account(JsonObject collections) {
        JsonArray accounts = array(collections, "accounts");
        JsonObject last = accounts.size() == 0 ? null : accounts.get(accounts.size() - 1).getAsJsonObject();
        return last != null && last.has("username") ? last.get("username").getAsString() : "";
    }

    static String title(JsonObject problem) {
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

    /**
     * A posted patient profile: the kept one with the posted "id" takes the posted fields; else it
     * is kept as a new patient (addPatient) from the posted relation, name, sex and birthday (else
     * the birth day that its age gives).
     */
    private static JsonObject savePatientProfile(JsonObject collections, Map<String, String> params) {
        JsonObject kept = patient(collections, params.get("id"));
        if (kept != null) {
            params.forEach(kept::addProperty);
            return kept;
        }
        JsonObject profile = new JsonObject();
        params.forEach(profile::addProperty);
        String born = params.getOrDefault("birthday", "");
        String age = params.getOrDefault("age", "");
        if (!born.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            // A patient given by age alone was born that many years (or months) ago.
            int count = age.matches("\\d+.*") ? Integer.parseInt(age.replaceAll("\\D.*", "")) : 0;
            born = count == 0 ? "" : (age.contains("月") ? LocalDate.now().minusMonths(count) : LocalDate.now().minusYears(count)).toString();
        }
        return addPatient(collections, profile, params.get("relation"), params.get("patient_name"), params.get("sex"), born);
    }

    /**
     * A new patient: its health record ("ehr_profiles", what the records' screen reads; the user's
     * first one the default) and the profile, both under an id that no profile or record has; the
     * profile takes the record's relation, name, sex and age (patientOfRecord).
     */
    static JsonObject addPatient(JsonObject collections, JsonObject profile, String relation, String name,
                                 String sex, String born) {
        JsonArray profiles = array(collections, "patient_profiles");
        JsonArray records = array(collections, "ehr_profiles");
        int next = 1;
        for (JsonElement e : profiles) {
            next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        for (JsonElement e : records) {
            next = Math.max(next, e.getAsJsonObject().get("ehr_id").getAsInt() + 1);
        }
        profile.addProperty("id", next);
        profile.addProperty("created_time", System.currentTimeMillis() / 1000);
        profiles.add(profile);
        JsonObject record = new JsonObject();
        record.addProperty("ehr_id", next);
        record.addProperty("default", records.size() == 0);
        record.addProperty("relation", relation);
        record.addProperty("sex", "m".equals(sex) || "男".equals(sex) ? "m" : "f");
        record.addProperty("born_time", born);
        record.addProperty("name", name);
        records.add(record);
        patientOfRecord(collections, record);
        return profile;
    }

    /**
     * The patient profile whose id is the health record's takes the record's relation, name, sex
     * (男/女), birthday and the age that birthday gives by the server's clock, as the patient list
     * shows them.
     */
    static void patientOfRecord(JsonObject collections, JsonObject record) {
        JsonObject profile = patient(collections, record.get("ehr_id").getAsString());
        if (profile == null) {
            return;
        }
        profile.add("relation", record.get("relation"));
        profile.add("patient_name", record.get("name"));
        profile.addProperty("sex", "m".equals(record.get("sex").getAsString()) ? "男" : "女");
        String born = record.get("born_time").getAsString();
        if (born.matches("\\d{4}-\\d{2}-\\d{2}")) {
            java.time.Period age = java.time.Period.between(LocalDate.parse(born), LocalDate.now());
            profile.addProperty("birthday", born);
            profile.addProperty("age", age.getYears() > 0 ? age.getYears() + "岁" : age.toTotalMonths() + "月");
            profile.remove("new_age");
        }
    }

    /** The kept patient profile with the id, or null. */
    private static JsonObject patient(JsonObject collections, String id) {
        for (JsonElement e : array(collections, "patient_profiles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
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
    static Map<String, String> merge(Map<String, String> query, String body) {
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

    /**
     * The page offered after a rating: the question and its doctor (from "problems", else
     * "doctors"), asking a pleased user to recommend the doctor and telling an unhappy one that the
     * rating was taken.
     */
    private static JsonElement sharePage(JsonObject collections, Map<String, String> query) {
        JsonObject doctor = null;
        String title = "";
        for (JsonElement e : array(collections, "problems")) {
            JsonObject problem = e.getAsJsonObject();
            if (problem.get("id").getAsString().equals(query.get("problem_id")) && problem.has("doctor")) {
                title = problem.get("title").getAsString();
                doctor = problem.getAsJsonObject("doctor");
            }
        }
        for (JsonElement e : array(collections, "doctors")) {
            if (doctor == null && e.getAsJsonObject().get("id").getAsString().equals(query.get("doctor_id"))) {
                doctor = e.getAsJsonObject();
            }
        }
        if (doctor == null) {
            return null;
        }
        String name = doctor.get("name").getAsString();
        boolean good = "evaluate_good".equals(query.get("from_type")) || "to_mind".equals(query.get("from_type"));
        return new com.google.gson.JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name + " "
                + doctor.get("title").getAsString() + "</h3><p>" + (doctor.has("hospital") ? doctor.get("hospital").getAsString() : "")
                + "</p><p>" + title + "</p><p>" + (good ? "把" + name + "推荐给朋友" : "谢谢你的评价，我们会跟进改进") + "</p></body></html>");
    }
}
