/*
 * Stand-in for the my-services part of the app's backend (with ApiServer, which hands it the
 * requests of the routes of kind "handler" in stubs/server-data/services.json): the user's
 * current services are the user's open questions that a doctor took ("problems") and the phone and
 * video calls the user booked that are still to come ("phone_orders", "video_services"), the
 * clinic visits the user paid ("clinic_appointments") and the account's family doctor card
 * (FamilyHandler.serviceCards); the user's history is the account's own "history_services" and its
 * finished services (closed questions, finished phone and video calls); deleting a service takes it out
 * of the user's current and history lists ("deleted_services", "history_services"), so the lists
 * that the server then sends no longer hold it; and the
 * emergency (quick phone) calls: the online doctors of each clinic are counted from the
 * "emergency_doctors" collection, a created call is stored in "emergency_calls", its waiting
 * status names the doctors of its clinic who answer calls ("answers": true), choosing one of them
 * makes it the call's doctor, and a cancel ends the call; a doctor's topic (from
 * "doctor_topics") is sent with the users' comments on it ("topic_comments", by "topic_id"),
 * and a posted comment is added to them, and a doctor's topics are listed a page at a time; the service history is searched by type, doctor and
 * words; a doctor's thanks list is the "doctor_thanks" items of that doctor, and the thanks screen
 * of any doctor of "doctors" offers that doctor the amounts of "thank_rewards"; a hospital guide's
 * chat ("hospital_guides") keeps the patient's posts; a family doctor's price options are those
 * of "family_doctor_prices"; the download-apps task's gold ("gold_apps", by "app_id") is taken
 * once.
 * A health test's page (/webapp/evaluation/NAME/) asks the questions of its "health_evaluations"
 * item and, once they are answered, gives the score and the level it reaches.
 * The emergency page (/api/v8/inquiry_emergency/) names the doctors who take emergency calls now.
 * My doctors are those the user follows and those of the user's own questions.
 * The hot topics page (/inapp/doctor_topic/user_home/topic_list/) lists "doctor_topics", most read first.
 * A paid clinic visit's page (/offline_clinic/appointment/ID/detail/, its "url" in my services)
 * names its doctor, clinic, hour and patient.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServicesHandler {

    private static final String[] SERVICE_LISTS = {"history_services"};
    private static final Pattern EMERGENCY_CALL = Pattern.compile("/api/v5/emergency_call/([^/]+)/?([a-z_]*)/?");
    private static final int CALL_SECONDS = 3600;
    private static final int CALL_PAGE = 20;
    private static final Pattern TOPIC = Pattern.compile("/api/v5/doctor_topic/([^/]+)/(comments|add_user_comment)/?");
    private static final Pattern FAMILY_PRICES = Pattern.compile("/api/v5/family_doctor/([^/]+)/payment_info/?");
    private static final Pattern HOSP_GUIDE = Pattern.compile("/api/v7/hospital_guide/([^/]+)/(detail|content/patient_create)/?");
    private static final Pattern CLINIC_VISIT = Pattern.compile("/offline_clinic/appointment/([^/]+)/detail/?");
    private static final Pattern THANKS = Pattern.compile("/api/v5/reward_doctor/([^/]+)/reward_list/?");

    /**
     * The answer to one request, or null when this handler has none for it (404).
     */
    public static JsonElement handle(String method, String path, Map<String, String> query, String body,
                                     JsonObject collections) {
        Map<String, String> params = AskHandler.merge(query, body);
        if (path.matches("/inapp/doctor_topic/user_home/topic_list/?")) {
            // The doctors' topics ("doctor_topics"), most read first.
            java.util.List<JsonObject> topics = new java.util.ArrayList<>();
            for (JsonElement e : collections.getAsJsonArray("doctor_topics")) {
                topics.add(e.getAsJsonObject());
            }
            topics.sort((a, b) -> b.get("read_num").getAsInt() - a.get("read_num").getAsInt());
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>热门话题</title></head><body>");
            for (JsonObject topic : topics) {
                JsonObject doctor = topic.getAsJsonObject("doctor");
                html.append("<h4>").append(topic.get("title").getAsString()).append("</h4><p>").append(doctor.get("name").getAsString())
                        .append(" ").append(doctor.get("title").getAsString()).append("</p><p>").append(topic.get("digest").getAsString())
                        .append("</p><p>").append(topic.get("read_num").getAsInt()).append("人看过 ").append(topic.get("reply_num").getAsInt()).append("条回复</p>");
            }
            return new com.google.gson.JsonPrimitive(html.append("</body></html>").toString());
        }
        if (path.startsWith("/webapp/evaluation/")) {
            return evaluation(collections, path.endsWith("/") ? path : path + "/", params);
        }
        if ("POST".equals(method) && path.matches("/api/my_service/delete_service/?")) {
            return deleteService(collections, params.get("service_id"), params.get("service_type"));
        }
        if (path.matches("/api/v5/doctor_topic/list/?")) {
            // that doctor's topics, newest first, CALL_PAGE a page
            JsonArray list = new JsonArray();
            for (JsonElement e : array(collections, "doctor_topics")) {
                if (matches(e.getAsJsonObject().getAsJsonObject("doctor"), "id", params.get("doctor_id"))) {
                    list.add(e);
                }
            }
            return page(list, params.get("page"));
        }
        Matcher topic = TOPIC.matcher(path);
        if (topic.matches()) {
            return topicComments(collections, method, topic.group(1), topic.group(2), params);
        }
        Matcher thanks = THANKS.matcher(path);
        if (thanks.matches()) {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(collections, "doctor_thanks")) {
                if (matches(e.getAsJsonObject(), "doctor_id", thanks.group(1))) {
                    list.add(e);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("reward_list", list);
            return answer;
        }
        if (path.matches("/api/v5/reward_doctor/price_info/?")) {
            JsonObject doctor = find(array(collections, "doctors"), "id", params.get("doctor_id"));
            if (doctor == null) {
                return null;
            }
            JsonObject answer = collections.getAsJsonObject("thank_rewards").deepCopy();
            JsonObject info = new JsonObject();
            info.add("name", doctor.get("name"));
            info.add("image", doctor.get("image"));
            answer.addProperty("doctor_id", params.get("doctor_id"));
            answer.add("doctor_info", info);
            return answer;
        }
        Matcher guide = HOSP_GUIDE.matcher(path);
        if (guide.matches()) {
            return hospitalGuide(collections, method, guide.group(1), guide.group(2), params.get("content"));
        }
        Matcher familyPrices = FAMILY_PRICES.matcher(path);
        if (familyPrices.matches()) {
            // a family doctor's price options ("family_doctor_prices", by "doctor_id")
            JsonObject prices = find(array(collections, "family_doctor_prices"), "doctor_id", familyPrices.group(1));
            return prices;
        }
        if (path.matches("/api/v8/inquiry_emergency/?")) {
            // The emergency page: the doctors taking emergency calls now ("answers" in
            // "emergency_doctors").
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>急诊</title></head><body>");
            int online = 0;
            StringBuilder doctors = new StringBuilder();
            for (JsonElement e : array(collections, "emergency_doctors")) {
                JsonObject doctor = e.getAsJsonObject();
                if (doctor.get("answers").getAsBoolean()) {
                    online++;
                    doctors.append("<p>").append(doctor.get("name").getAsString()).append(" ").append(doctor.get("title").getAsString())
                            .append(" ").append(doctor.get("hospital").getAsString()).append("</p><p>擅长: ")
                            .append(doctor.get("good_at").getAsString()).append("</p>");
                }
            }
            html.append("<h3>").append(online).append("位医生正在接诊</h3>").append(doctors);
            return new com.google.gson.JsonPrimitive(html.append("</body></html>").toString());
        }
        if (path.matches("/api/v7/my_doctors/?")) {
            return myDoctors(collections, params.get("page"));
        }
        Matcher visit = CLINIC_VISIT.matcher(path);
        if (visit.matches()) {
            return clinicVisit(collections, visit.group(1));
        }
        if (path.matches("/api/my_service/current_list/?")) {
            return currentList(collections);
        }
        if (path.matches("/api/my_service/history_list/?")) {
            return historyList(collections, params);
        }
        if (path.matches("/api/app_download/gold/?")) {
            return takeAppGold(collections, params.get("app_id"));
        }
        if (path.matches("/api/v5/emergency_call/online_doctors/?")) {
            return onlineDoctors(array(collections, "emergency_doctors"));
        }
        if ("POST".equals(method) && path.matches("/api/v5/emergency_call/create/?")) {
            return createCall(array(collections, "emergency_calls"), params);
        }
        if (path.matches("/api/v5/emergency_call/my/?")) {
            return page(array(collections, "emergency_calls"), params.get("page"));
        }
        Matcher m = EMERGENCY_CALL.matcher(path);
        if (m.matches()) {
            JsonObject call = find(array(collections, "emergency_calls"), "id", m.group(1));
            if (call == null) {
                return null;
            }
            String action = m.group(2);
            if (action.isEmpty()) {
                return call;
            }
            if (action.equals("waiting_info")) {
                return waitingInfo(array(collections, "emergency_doctors"), call);
            }
            if (action.equals("choose_doctor") && "POST".equals(method)) {
                JsonObject doctor = find(array(collections, "emergency_doctors"), "id", params.get("doctor_id"));
                if (doctor == null) {
                    return null;
                }
                call.add("doctor", doctor.deepCopy());
                // the line the chosen doctor calls the user through
                if (doctor.has("service_phone")) {
                    call.add("service_phone", doctor.get("service_phone"));
                }
                call.addProperty("status", "a");
                return call;
            }
            if (action.equals("cancel")) {
                call.addProperty("status", "r");
                return call;
            }
        }
        return null;
    }

    /**
     * The user's current services: the account's own services still going (ownServices), and
     * the account's family doctor card.
     */
    private static JsonObject currentList(JsonObject collections) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("service_list", ownServices(collections, false));
        answer.add("personal_doctor_list", FamilyHandler.serviceCards(collections));
        return answer;
    }

    /**
     * The signed-in account's own services, still going or (finished) over: its questions that a
     * doctor took, newest first, open ones or closed (rated) ones (but those the user deleted);
     * then its phone and video calls, booked ones still to come or finished ones; and, still
     * going, its paid clinic visits ("clinic_appointments") not made yet nor cancelled.
     */
    private static JsonArray ownServices(JsonObject collections, boolean finished) {
        JsonArray problems = array(collections, "problems");
        JsonArray list = new JsonArray();
        for (int i = problems.size() - 1; i >= 0; i--) {
            JsonObject problem = problems.get(i).getAsJsonObject();
            String id = problem.get("problem_id").getAsString();
            if (!AskHandler.mine(problem, collections) || !problem.has("doctor") || finished != "c".equals(problem.get("status").getAsString())
                    || array(collections, "deleted_services").contains(new com.google.gson.JsonPrimitive(id))) {
                continue;
            }
            JsonObject service = new JsonObject();
            service.addProperty("service_id", id);
            service.addProperty("service_type", "graph");
            service.addProperty("problem_id", id);
            service.addProperty("desc", AskHandler.title(problem));
            service.addProperty("price_text", "图文问诊");
            service.addProperty("can_delete", true);
            if (finished) {
                service.addProperty("service_type_text", "图文问诊");
                service.addProperty("status_text", "已结束");
            }
            service.add("doctor", problem.get("doctor"));
            list.add(service);
        }
        // The user's phone and video calls: booked and still to come, or finished.
        for (String[] kind : new String[][] {{"phone_orders", "order_id", "inquiry", "电话问诊", finished ? "t|dt" : "s"},
                {"video_services", "video_id", "video", "视频问诊", finished ? "completed" : "subscribed"}}) {
            for (JsonElement e : array(collections, kind[0])) {
                JsonObject booked = e.getAsJsonObject();
                String owner = booked.has("owner") ? booked.get("owner").getAsString() : "";
                if (!owner.equals(AskHandler.account(collections)) || !booked.get("status").getAsString().matches(kind[4])) {
                    continue;
                }
                JsonObject service = new JsonObject();
                service.add("service_id", booked.get(kind[1]));
                service.addProperty("service_type", kind[2]);
                service.add("status", booked.get("status"));
                service.addProperty("service_type_text", kind[3]);
                service.addProperty("status_text", finished ? "已完成" : "已预约");
                service.add("service_time", booked.get("inquiry_time"));
                service.addProperty("price_text", booked.get("cost").getAsString() + "元");
                service.addProperty("can_delete", false);
                service.add("doctor", booked.get("doctor"));
                list.add(service);
            }
        }
        // The user's paid clinic visits, each as the appointment the list opens ("personal_appointment").
        for (JsonElement e : finished ? new JsonArray() : array(collections, "clinic_appointments")) {
            JsonObject visit = e.getAsJsonObject();
            JsonObject doctor = find(array(collections, "clinic_doctors"), "id", visit.get("clinic_doctor_id").getAsString());
            if (!matches(visit, "owner", AskHandler.account(collections)) || doctor == null || matches(visit, "status", "已取消")) {
                continue;
            }
            JsonObject card = new JsonObject();
            for (String key : new String[] {"name", "clinic", "hospital", "image"}) {
                card.add(key, doctor.get(key));
            }
            card.add("id", doctor.get("doctor_id"));
            JsonObject service = new JsonObject();
            service.add("service_id", visit.get("appointment_id"));
            service.addProperty("service_type", "personal_appointment");
            service.add("status", visit.get("status"));
            service.addProperty("service_type_text", "预约就诊");
            service.addProperty("status_text", "已预约");
            service.addProperty("desc", visit.get("name").getAsString() + " " + doctor.getAsJsonArray("clinic_list").get(0).getAsJsonObject().get("name").getAsString());
            service.addProperty("service_time", visit.get("date").getAsString() + " " + visit.get("time").getAsString());
            service.add("address", doctor.get("clinic_address"));
            service.addProperty("price_text", visit.get("cost").getAsString() + "元");
            service.addProperty("can_delete", false);
            service.addProperty("url", "/offline_clinic/appointment/" + visit.get("appointment_id").getAsString() + "/detail/");
            service.add("doctor", card);
            list.add(service);
        }
        return list;
    }

    /**
     * The page of the signed-in account's paid clinic visit ("clinic_appointments", by
     * "appointment_id"): its doctor, clinic, hour, patient and state; none for another's.
     */
    private static JsonElement clinicVisit(JsonObject collections, String id) {
        JsonObject visit = find(array(collections, "clinic_appointments"), "appointment_id", id);
        JsonObject doctor = visit == null ? null : find(array(collections, "clinic_doctors"), "id", visit.get("clinic_doctor_id").getAsString());
        if (doctor == null || !matches(visit, "owner", AskHandler.account(collections))) {
            return null;
        }
        return new com.google.gson.JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>预约详情</title></head><body><h3>"
                + doctor.get("name").getAsString() + " " + doctor.get("title").getAsString() + "</h3><p>"
                + doctor.getAsJsonArray("clinic_list").get(0).getAsJsonObject().get("name").getAsString() + " " + doctor.get("clinic_address").getAsString()
                + "</p><p>" + visit.get("date").getAsString() + " " + visit.get("time").getAsString() + "</p><p>就诊人: " + visit.get("name").getAsString()
                + "</p><p>" + visit.get("status").getAsString() + "</p></body></html>");
    }

    /**
     * The user's doctors, 20 a "page": those the user follows ("follow" in "doctors" and
     * "recommend_doctors", type "f"), then those of the user's own questions (type "p").
     */
    private static JsonArray myDoctors(JsonObject collections, String page) {
        JsonArray all = new JsonArray();
        java.util.Set<String> listed = new java.util.HashSet<>();
        for (String name : new String[] {"doctors", "recommend_doctors"}) {
            for (JsonElement e : array(collections, name)) {
                JsonObject doctor = e.getAsJsonObject();
                if (doctor.has("follow") && doctor.get("follow").getAsBoolean() && listed.add(doctor.get("id").getAsString())) {
                    JsonObject item = doctor.deepCopy();
                    item.addProperty("type", "f");
                    all.add(item);
                }
            }
        }
        JsonArray problems = array(collections, "problems");
        for (int i = problems.size() - 1; i >= 0; i--) {
            JsonObject problem = problems.get(i).getAsJsonObject();
            if (AskHandler.mine(problem, collections) && problem.has("doctor")
                    && listed.add(problem.getAsJsonObject("doctor").get("id").getAsString())) {
                JsonObject item = problem.getAsJsonObject("doctor").deepCopy();
                item.addProperty("type", "p");
                all.add(item);
            }
        }
        int first = (page == null ? 0 : Integer.parseInt(page) - 1) * 20;
        JsonArray list = new JsonArray();
        for (int i = first; i >= 0 && i < all.size() && i < first + 20; i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static JsonObject deleteService(JsonObject collections, String serviceId, String serviceType) {
        boolean removed = false;
        JsonObject problem = null;
        for (JsonElement e : array(collections, "problems")) {
            if (matches(e.getAsJsonObject(), "problem_id", serviceId) && AskHandler.mine(e.getAsJsonObject(), collections)) {
                problem = e.getAsJsonObject();
            }
        }
        if (problem != null && (serviceType == null || serviceType.isEmpty() || "graph".equals(serviceType))
                && !array(collections, "deleted_services").contains(new com.google.gson.JsonPrimitive(serviceId))) {
            array(collections, "deleted_services").add(serviceId);
            removed = true;
        }
        for (String name : SERVICE_LISTS) {
            JsonArray services = collections.has(name) ? collections.getAsJsonArray(name) : new JsonArray();
            for (int i = services.size() - 1; i >= 0; i--) {
                JsonObject service = services.get(i).getAsJsonObject();
                if (matches(service, "service_id", serviceId)
                        && (serviceType == null || serviceType.isEmpty() || matches(service, "service_type", serviceType))) {
                    services.remove(i);
                    removed = true;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", removed);
        if (!removed) {
            answer.addProperty("error_msg", "没有这项服务");
        }
        return answer;
    }

    private static JsonObject topicComments(JsonObject collections, String method, String topicId, String action,
                                            Map<String, String> params) {
        JsonObject topic = find(array(collections, "doctor_topics"), "id", topicId);
        if (topic == null) {
            return null;
        }
        JsonArray comments = array(collections, "topic_comments");
        if (action.equals("add_user_comment") && "POST".equals(method)) {
            JsonObject comment = new JsonObject();
            for (Map.Entry<String, String> e : params.entrySet()) {
                comment.addProperty(e.getKey(), e.getValue());
            }
            comment.addProperty("id", String.valueOf(comments.size() + 1));
            comment.addProperty("topic_id", topicId);
            comment.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            comments.add(comment);
            topic.addProperty("reply_num", topic.get("reply_num").getAsInt() + 1);
            JsonObject price = new JsonObject();
            price.addProperty("price", 0);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_medicine_comment", false);
            answer.add("graph_buy_info", price);
            answer.add("comment", comment);
            return answer;
        }
        if (!action.equals("comments")) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : comments) {
            if (matches(e.getAsJsonObject(), "topic_id", topicId)) {
                list.add(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("topic", topic);
        answer.addProperty("has_followed", false);
        answer.addProperty("supported", false);
        answer.add("comment_list", list);
        return answer;
    }

    private static JsonObject onlineDoctors(JsonArray doctors) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonElement e : doctors) {
            String clinic = e.getAsJsonObject().get("clinic_no").getAsString();
            counts.put(clinic, counts.getOrDefault(clinic, 0) + 1);
        }
        JsonArray clinics = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject clinic = new JsonObject();
            clinic.addProperty("clinic_no", Integer.parseInt(e.getKey()));
            clinic.addProperty("online_num", e.getValue());
            clinics.add(clinic);
        }
        JsonObject answer = new JsonObject();
        answer.add("clinics", clinics);
        return answer;
    }

    private static JsonObject createCall(JsonArray calls, Map<String, String> params) {
        JsonObject call = new JsonObject();
        call.addProperty("id", String.valueOf(calls.size() + 1));
        call.addProperty("cellphone", params.get("cellphone"));
        call.addProperty("clinic_no", params.get("clinic_no"));
        call.addProperty("status", "n");
        call.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        calls.add(call);
        return call;
    }

    private static JsonObject waitingInfo(JsonArray doctors, JsonObject call) {
        String clinic = call.get("clinic_no").getAsString();
        JsonArray answered = new JsonArray();
        int sentTo = 0;
        for (JsonElement e : doctors) {
            JsonObject doctor = e.getAsJsonObject();
            if (clinic.equals(doctor.get("clinic_no").getAsString())) {
                sentTo++;
                if (doctor.has("answers") && doctor.get("answers").getAsBoolean()) {
                    answered.add(doctor);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("doctor_num", sentTo);
        answer.add("doctors", answered);
        answer.addProperty("remain_seconds", answered.size() > 0 ? CALL_SECONDS : 0);
        return answer;
    }

    /**
     * The newest calls first, CALL_PAGE a page; page 1 is the first.
     */
    private static JsonArray page(JsonArray calls, String page) {
        int first = (page == null ? 0 : Integer.parseInt(page) - 1) * CALL_PAGE;
        JsonArray answer = new JsonArray();
        for (int i = calls.size() - 1 - first; i >= 0 && answer.size() < CALL_PAGE; i--) {
            answer.add(calls.get(i));
        }
        return answer;
    }

    /**
     * A hospital guide's chat ("hospital_guides", by "id"): its detail with the posts so far, and
     * the patient's new posts ("content", the posts as JSON text) added to them.
     */
    private static JsonElement hospitalGuide(JsonObject collections, String method, String id, String action,
                                             String content) {
        JsonObject guide = find(array(collections, "hospital_guides"), "id", id);
        if (guide == null) {
            return null;
        }
        if (action.equals("detail")) {
            return guide;
        }
        if (!"POST".equals(method) || content == null) {
            return null;
        }
        JsonArray posts = guide.getAsJsonArray("content");
        JsonObject post = new JsonObject();
        post.addProperty("type", "p");
        post.addProperty("created_time_ms", System.currentTimeMillis());
        post.addProperty("content", content);
        posts.add(post);
        JsonObject answer = new JsonObject();
        answer.addProperty("content_id", posts.size());
        return answer;
    }

    /**
     * The account's past services (those of its "history_services", then its finished ones of
     * ownServices), 20 a page ("page" from 1, "count_per_page"):
     * those of one "service_type" and one doctor ("doctor_id") when given, and with a search
     * ("query") those whose question, doctor, clinic or hospital holds the words.
     */
    private static JsonElement historyList(JsonObject collections, Map<String, String> params) {
        String type = params.get("service_type");
        String doctorId = params.get("doctor_id");
        String query = params.get("query");
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        int perPage = params.containsKey("count_per_page") ? Integer.parseInt(params.get("count_per_page")) : 20;
        JsonArray found = new JsonArray();
        JsonArray past = array(collections, "history_services").deepCopy();
        past.addAll(ownServices(collections, true));
        for (JsonElement e : past) {
            JsonObject service = e.getAsJsonObject();
            JsonObject doctor = service.has("doctor") ? service.getAsJsonObject("doctor") : new JsonObject();
            if (type != null && !type.isEmpty() && !matches(service, "service_type", type)) {
                continue;
            }
            if (doctorId != null && !doctorId.isEmpty() && !matches(doctor, "id", doctorId)) {
                continue;
            }
            if (query != null && !query.trim().isEmpty()) {
                StringBuilder text = new StringBuilder();
                for (JsonObject o : new JsonObject[]{service, doctor}) {
                    for (String key : new String[]{"desc", "name", "clinic", "hospital"}) {
                        if (o.has(key) && o.get(key).isJsonPrimitive()) {
                            text.append(o.get(key).getAsString()).append('\n');
                        }
                    }
                }
                if (!text.toString().contains(query.trim())) {
                    continue;
                }
            }
            found.add(service);
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < found.size() && pageItems.size() < perPage; i++) {
            pageItems.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("service_list", pageItems);
        return answer;
    }

    /**
     * The gold of a download-apps task: an app of "gold_apps" whose gold is not taken yet
     * ("is_install" false) gives it once; any other app gets success false.
     */
    private static JsonElement takeAppGold(JsonObject collections, String appId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", "没有这个应用的金币任务");
        for (JsonElement e : array(collections, "gold_apps")) {
            JsonObject app = e.getAsJsonObject();
            if (matches(app, "app_id", appId)) {
                if (app.has("is_install") && app.get("is_install").getAsBoolean()) {
                    answer.addProperty("message", "金币已经领取过了");
                } else {
                    app.addProperty("is_install", true);
                    answer.addProperty("success", true);
                    answer.addProperty("message", "领取了" + app.get("gold_coin").getAsInt() + "金币");
                }
            }
        }
        return answer;
    }

    private static JsonArray array(JsonObject collections, String name) {
        if (!collections.has(name)) {
            collections.add(name, new JsonArray());
        }
        return collections.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (matches(e.getAsJsonObject(), field, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean matches(JsonObject item, String field, String value) {
        return value != null && item.has(field) && !item.get(field).isJsonNull()
                && value.equals(item.get(field).getAsString());
    }

    /**
     * A health test's page: its questions (each answered 0 never to 3 always), or, with every
     * question answered ("q1", "q2", ...), the score and the level it reaches.
     */
    private static JsonElement evaluation(JsonObject collections, String path, Map<String, String> params) {
        for (JsonElement e : collections.getAsJsonArray("health_evaluations")) {
            JsonObject test = e.getAsJsonObject();
            if (!path.equals(test.get("url").getAsString()) || !test.has("questions")) {
                continue;
            }
            JsonArray questions = test.getAsJsonArray("questions");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(test.get("title").getAsString()).append("</title></head><body><h3>").append(test.get("title").getAsString()).append("</h3>");
            int score = 0;
            boolean answered = true;
            for (int i = 1; i <= questions.size(); i++) {
                String answer = params.get("q" + i);
                answered &= answer != null && answer.matches("[0-3]");
                score += answered ? Integer.parseInt(answer) : 0;
            }
            if (answered) {
                String level = "";
                for (JsonElement l : test.getAsJsonArray("levels")) {
                    level = score >= l.getAsJsonArray().get(0).getAsInt() ? l.getAsJsonArray().get(1).getAsString() : level;
                }
                html.append("<p>得分：").append(score).append("</p><p>").append(level).append("</p>");
            } else {
                html.append("<form action=\"").append(path).append("\">");
                for (int i = 1; i <= questions.size(); i++) {
                    html.append("<p>").append(questions.get(i - 1).getAsString()).append("</p>");
                    for (int v = 0; v <= 3; v++) {
                        html.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(v).append("\">")
                                .append(new String[] {"从不", "偶尔", "经常", "总是"}[v]).append("</label>");
                    }
                }
                html.append("<p><input type=\"submit\" value=\"提交\"></p></form>");
            }
            return new com.google.gson.JsonPrimitive(html.append("</body></html>").toString());
        }
        return null;
    }
}
