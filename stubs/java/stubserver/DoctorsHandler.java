/*
 * Stand-in for the doctor search part of the app's backend (the "doctors" routes of
 * stubs/server-data/doctors.json name it with the "handler" kind): it looks up the doctors of the
 * "doctors" collection by what the request asks for, as the real service would.
 *   /api/v4/doctor_list                 doctors of a clinic ("clinic_no"), province ("province")
 *                                       and kind of service ("type"), as {"doctors": [...]}
 *   /api/v5/doctor_list_by_good_at      doctors whose expertise holds "good_at", as an array
 *   /api/v8/search/new_suggestion/      names of doctors, clinics and expertise holding "query"
 *   /api/v8/search/                     doctors whose name, clinic, hospital or expertise holds
 *                                       "query", as {"items": {"doctors": [...]}}
 *   /api/v5/register_apply/create       POST: a registration with a doctor ("doctor_id", "content",
 *                                       "available_time", "time_type", "cellphone") is stored in
 *                                       "register_applies", unpaid (status "i")
 *   /api/v5/register_apply/apply_info/ the registration times of "doctor_id" ("register_times" of
 *                                       the doctor: a date and its slots a/p/n), a slot being
 *                                       unavailable when a registration with the doctor holds it
 *   /api/v5/register_apply/{id}/detail  the stored registration, with its doctor and its day and
 *                                       part of day as "user_tmp_time" and "time_type"
 *   /api/v5/register_apply/{id}/update  POST: the posted fields replace the registration's
 *   /api/clinic/order/{id}/             the phone consultation order of "phone_orders"
 *   /api/v6/phone/{id}/cancel/          POST: the order is cancelled (status "x"), keeping the
 *                                       posted "cancel_reason"
 *   /api/v6/video/{id}/detail/          the video consultation of "video_services"
 *   /api/v6/video/{id}/inquiry_hour/    doctor {id}'s video days ("video_hours"), a time being
 *                                       unavailable when a video consultation of "video_services"
 *                                       holds it
 *   /api/v8/doctor/{id}/detail/         a doctor's home: the doctor as "doctor_detail", with its
 *                                       expertise as "good_at_str" and each service of its
 *                                       "service_list" also under the key the home reads its price
 *                                       from ("graph", "telephone", "add_hsp_reg", "video", "hospital_guide")
 *                                       and the page of who the doctor is as "h5_urls"' "identify_info_url"
 *   /api/v8/famous_doctor/diagnosis/    the famous doctors' page: the doctors whose lessons
 *                                       "famous_doc_news" holds, with their title, clinic,
 *                                       hospital, expertise and price
 *   /webapp/doctor/{id}/identify/       that page: the doctor's name, clinic, title and hospital
 *   /telephone/patient_occupied_time/   the times of "doctor_id"'s phone orders that are not
 *                                       cancelled ("time_set"), and the first of the doctor's
 *                                       "phone_times" not among them ("recent_available_time")
 *                                       and the doctor's "phone_times" by day, each free unless
 *                                       an order holds it ("inquiry_hour")
 *   /v1/telephone/time/subscribe/validate/  success unless "start_time" is one of those times
 *   /api/search/hospital/list_h5/       a page of the hospitals whose name holds "query", each with
 *                                       its doctors ("can_register=1": those taking registrations)
 *   /api/v4/doctor_search_v2/           doctors whose name, clinic, hospital or expertise holds
 *                                       "query" (or any, with a clinic in "filter"), filtered by
 *                                       the "filter" JSON's clinic, province, services offered
 *                                       ("service_type_list") and price tiers or range, ordered by
 *                                       "sort_type", 20 a "page", as {"doctor_list": [...]}, with
 *                                       the search's token as "query_id" ("q1", ...: kept in
 *                                       "doctor_searches"; a request that sends it back runs that
 *                                       search for what it leaves out)
 *   /api/v5/doctor/{id}/follow          POST: "follow" 1 follows doctor {id}, 0 unfollows: its
 *                                       "follow" in "doctors" and "recommend_doctors", which the
 *                                       lists show from then on
 * The province "全部地区" (all regions) is no filter. "sort=price" orders the doctors by price.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DoctorsHandler {
    private static final String ALL_REGIONS = "全部地区";
    /** The find-doctor list's sorts and the field each orders by (most first; reply minutes least first). */
    private static final Map<String, String> SORT_FIELDS = Map.of("consult_num", "purchase_num",
            "recommend_rate", "recommend_rate", "speed", "reply_minutes");
    private static final double[] TIER_TOPS = {-1, 10, 30, 50};

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
            JsonObject collections) {
        JsonArray doctors = collections.has("doctors") ? collections.getAsJsonArray("doctors") : new JsonArray();
        String query = params.getOrDefault("query", "");
        if (path.startsWith("/api/v5/doctor/") && path.endsWith("/follow")) {
            boolean follow = "1".equals(form(body).get("follow"));
            JsonArray recommended = collections.has("recommend_doctors") ? collections.getAsJsonArray("recommend_doctors") : new JsonArray();
            for (JsonArray list : new JsonArray[] {doctors, recommended}) {
                for (JsonElement e : list) {
                    if (text(e.getAsJsonObject(), "id").equals(path.split("/")[4])) {
                        e.getAsJsonObject().addProperty("follow", follow);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("follow", follow);
            return answer;
        }
        if (path.startsWith("/api/v5/register_apply/")) {
            return registration(method, path, params, form(body), collections, doctors);
        }
        if (path.startsWith("/api/clinic/order/") || path.startsWith("/api/v6/phone/")) {
            return phoneOrder(method, path, form(body), collections);
        }
        if (path.startsWith("/api/v8/doctor/") && path.endsWith("/detail/")) {
            for (JsonElement e : doctors) {
                if (text(e.getAsJsonObject(), "id").equals(path.split("/")[4])) {
                    JsonObject home = new JsonObject();
                    home.addProperty("success", true);
                    JsonObject detail = e.getAsJsonObject().deepCopy();
                    Map<String, String> keys = Map.of("graph", "graph", "inquiry", "telephone",
                            "register_apply", "add_hsp_reg", "video", "video", "hospital_guide", "hospital_guide");
                    for (JsonElement item : detail.has("service_list") ? detail.getAsJsonArray("service_list") : new JsonArray()) {
                        JsonObject service = item.getAsJsonObject();
                        String key = keys.get(text(service, "service_type"));
                        if (key != null) {
                            JsonObject priced = new JsonObject();
                            priced.add("price", service.get("price"));
                            priced.add("tel_price_4_minute", service.get("price"));
                            priced.add("is_available", service.get("is_service_open"));
                            detail.add(key, priced);
                        }
                    }
                    home.add("doctor_detail", detail);
                    home.addProperty("good_at_str", text(e.getAsJsonObject(), "good_at"));
                    JsonObject h5 = new JsonObject();
                    h5.addProperty("identify_info_url", "{host}/webapp/doctor/" + text(detail, "id") + "/identify/");
                    home.add("h5_urls", h5);
                    return home;
                }
            }
            return null;
        }
        if (path.matches("/api/v8/famous_doctor/diagnosis/?")) {
            // The famous doctors: those whose lessons the famous-doctor news holds ("famous_doc_news").
            java.util.Set<String> famous = new java.util.LinkedHashSet<>();
            for (JsonElement e : collections.has("famous_doc_news") ? collections.getAsJsonArray("famous_doc_news") : new JsonArray()) {
                famous.add(text(e.getAsJsonObject(), "doctor_id"));
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>名医会诊</title></head><body>");
            for (JsonElement e : doctors) {
                JsonObject doctor = e.getAsJsonObject();
                if (famous.contains(text(doctor, "id"))) {
                    html.append("<h4>").append(text(doctor, "name")).append("</h4><p>").append(text(doctor, "title")).append(" ").append(text(doctor, "clinic")).append(" ")
                            .append(text(doctor, "hospital")).append("</p><p>擅长: ").append(text(doctor, "good_at")).append("</p><p>")
                            .append(text(doctor, "price")).append("元/次</p>");
                }
            }
            return new com.google.gson.JsonPrimitive(html.append("</body></html>").toString());
        }
        if (path.matches("/webapp/doctor/[a-z0-9]+/identify/?")) {
            for (JsonElement e : doctors) {
                JsonObject doctor = e.getAsJsonObject();
                if (text(doctor, "id").equals(path.split("/")[3])) {
                    return new com.google.gson.JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + text(doctor, "name")
                            + "</title></head><body><h3>" + text(doctor, "name") + "</h3><p>" + text(doctor, "clinic") + " "
                            + text(doctor, "title") + "</p><p>" + text(doctor, "hospital") + "</p></body></html>");
                }
            }
            return null;
        }
        if (path.startsWith("/telephone/patient_occupied_time") || path.startsWith("/v1/telephone/time/subscribe/validate")) {
            return phoneTimes(path, params, collections, doctors);
        }
        if (path.startsWith("/api/v6/video/") && path.endsWith("/inquiry_hour/")) {
            return videoHours(path.split("/")[4], collections);
        }
        if (path.startsWith("/api/v6/video/") && path.endsWith("/detail/")) {
            for (JsonElement e : collections.has("video_services") ? collections.getAsJsonArray("video_services") : new JsonArray()) {
                if (text(e.getAsJsonObject(), "video_id").equals(path.split("/")[4])) {
                    return e;
                }
            }
            return null;
        }
        if (path.startsWith("/api/search/hospital/list_h5")) {
            // The hospitals whose name holds "query", with their doctors ("can_register": only those
            // who take registrations).
            Map<String, List<String>> hospitals = new LinkedHashMap<>();
            for (JsonElement e : doctors) {
                JsonObject doctor = e.getAsJsonObject();
                if (text(doctor, "hospital").contains(query)
                        && (!"1".equals(params.get("can_register")) || has(doctor, "service_types", "register"))) {
                    hospitals.computeIfAbsent(text(doctor, "hospital"), k -> new ArrayList<>())
                            .add(text(doctor, "name") + " " + text(doctor, "clinic") + " " + text(doctor, "title"));
                }
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>预约挂号</title></head><body>");
            for (Map.Entry<String, List<String>> hospital : hospitals.entrySet()) {
                html.append("<h3>").append(hospital.getKey()).append("</h3>");
                for (String doctor : hospital.getValue()) {
                    html.append("<p>").append(doctor).append("</p>");
                }
            }
            return new com.google.gson.JsonPrimitive(html.append(hospitals.isEmpty() ? "<p>没有找到医院</p>" : "").append("</body></html>").toString());
        }
        if (path.startsWith("/api/v4/doctor_search_v2")) {
            // The search a "query_id" names (a token this server handed out) stands for what the
            // request leaves out; the answer names the search it ran by its token.
            JsonArray searches = collections.has("doctor_searches") ? collections.getAsJsonArray("doctor_searches") : new JsonArray();
            collections.add("doctor_searches", searches);
            JsonObject search = new JsonObject();
            for (JsonElement e : searches) {
                if (text(e.getAsJsonObject(), "query_id").equals(params.getOrDefault("query_id", ""))) {
                    search = e.getAsJsonObject().deepCopy();
                }
            }
            for (String key : new String[] {"query", "filter", "sort_type"}) {
                if (params.containsKey(key)) {
                    search.addProperty(key, params.get(key));
                }
            }
            search.remove("query_id");
            String token = null;
            for (JsonElement e : searches) {
                JsonObject known = e.getAsJsonObject().deepCopy();
                if (known.remove("query_id") != null && known.equals(search)) {
                    token = text(e.getAsJsonObject(), "query_id");
                }
            }
            if (token == null) {
                token = "q" + (searches.size() + 1);
                JsonObject stored = search.deepCopy();
                stored.addProperty("query_id", token);
                searches.add(stored);
            }
            query = text(search, "query");
            JsonObject filter = text(search, "filter").startsWith("{") ? com.google.gson.JsonParser.parseString(text(search, "filter")).getAsJsonObject() : new JsonObject();
            String province = text(filter, "province");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : doctors) {
                JsonObject doctor = e.getAsJsonObject();
                double price = doctor.get("price").getAsDouble();
                boolean named = false;
                for (String field : new String[] {"name", "clinic", "hospital", "good_at"}) {
                    named |= text(doctor, field).contains(query);
                }
                if ((named || filter.has("clinic_no")) && matches(doctor, "clinic_no", text(filter, "clinic_no"))
                        && matches(doctor, "clinic_no", params.get("clinic_no"))
                        && (ALL_REGIONS.equals(province) || matches(doctor, "province", province))
                        && (!filter.has("service_type") || has(doctor, "service_types", text(filter, "service_type")))
                        && offersAny(doctor, filter.getAsJsonArray("service_type_list"))
                        && inTiers(price, filter.getAsJsonArray("price_list"))
                        && (!filter.has("low_price") || price >= filter.get("low_price").getAsDouble())
                        && (!filter.has("high_price") || price <= filter.get("high_price").getAsDouble())) {
                    JsonObject item = doctor.deepCopy();
                    item.add("hospital_name", doctor.get("hospital"));
                    item.add("clinic_name", doctor.get("clinic"));
                    found.add(item);
                }
            }
            String sort = text(search, "sort_type");
            JsonArray all = sorted(found, sort.contains("price") ? "price" : SORT_FIELDS.get(sort));
            int page = Integer.parseInt(params.getOrDefault("page", "1"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * 20; i >= 0 && i < all.size() && i < page * 20; i++) {
                list.add(all.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("query_id", token);
            answer.add("doctor_list", list);
            return answer;
        }
        if (path.startsWith("/api/v4/doctor_list")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : doctors) {
                JsonObject doctor = e.getAsJsonObject();
                if (matches(doctor, "clinic_no", params.get("clinic_no"))
                        && (ALL_REGIONS.equals(params.get("province")) || matches(doctor, "province", params.get("province")))
                        && (params.get("type") == null || has(doctor, "service_types", params.get("type")))) {
                    found.add(doctor);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("doctors", sorted(found, params.get("sort")));
            answer.addProperty("province", params.getOrDefault("province", ""));
            return answer;
        }
        if (path.startsWith("/api/v5/doctor_list_by_good_at")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : doctors) {
                if (text(e.getAsJsonObject(), "good_at").contains(params.getOrDefault("good_at", ""))) {
                    found.add(e.getAsJsonObject());
                }
            }
            return sorted(found, params.get("sort"));
        }
        if (path.startsWith("/api/v8/search/new_suggestion")) {
            Map<String, JsonArray> suggestions = new LinkedHashMap<>();
            if (!query.isEmpty()) {
                for (JsonElement e : doctors) {
                    JsonObject doctor = e.getAsJsonObject();
                    for (String field : new String[] {"name", "clinic", "good_at"}) {
                        String value = text(doctor, field);
                        if (value.contains(query) && !suggestions.containsKey(value)) {
                            JsonArray sub = new JsonArray();
                            if (!"clinic".equals(field) && !text(doctor, "clinic").isEmpty()) {
                                sub.add(text(doctor, "clinic"));
                            }
                            suggestions.put(value, sub);
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> s : suggestions.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("item", s.getKey());
                item.add("sub_items", s.getValue());
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("error_code", 0);
            answer.add("suggestions", list);
            return answer;
        }
        if (path.startsWith("/api/v8/search")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : doctors) {
                JsonObject doctor = e.getAsJsonObject();
                for (String field : new String[] {"name", "clinic", "hospital", "good_at"}) {
                    if (text(doctor, field).contains(query)) {
                        found.add(doctor);
                        break;
                    }
                }
            }
            JsonObject items = new JsonObject();
            items.add("doctors", sorted(found, params.get("sort")));
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return answer;
        }
        return null;
    }

    private static JsonElement registrationTimes(String doctorId, JsonArray registrations, JsonArray doctors) {
        JsonArray days = new JsonArray();
        for (JsonElement d : doctors) {
            JsonObject doctor = d.getAsJsonObject();
            if (!text(doctor, "id").equals(doctorId) || !doctor.has("register_times")) {
                continue;
            }
            for (JsonElement t : doctor.getAsJsonArray("register_times")) {
                String date = text(t.getAsJsonObject(), "date");
                JsonArray slots = new JsonArray();
                for (JsonElement slot : t.getAsJsonObject().getAsJsonArray("slots")) {
                    String name = slot.getAsString();
                    String desc = "a".equals(name) ? "上午" : "p".equals(name) ? "下午" : "晚上";
                    boolean taken = false;
                    for (JsonElement r : registrations) {
                        JsonObject reg = r.getAsJsonObject();
                        taken |= reg.has("doctor") && text(reg.getAsJsonObject("doctor"), "id").equals(doctorId)
                                && !"x".equals(text(reg, "status"))
                                && ((text(reg, "available_time").equals(date) && text(reg, "time_type").equals(name))
                                    || text(reg, "available_time").equals(date + " " + desc));
                    }
                    JsonObject timeslot = new JsonObject();
                    timeslot.addProperty("slot", name);
                    timeslot.addProperty("available", !taken);
                    slots.add(timeslot);
                }
                JsonObject day = new JsonObject();
                day.addProperty("date", date);
                day.add("timeslots", slots);
                days.add(day);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("register_time", days);
        return answer;
    }

    private static JsonElement registration(String method, String path, Map<String, String> params,
            Map<String, String> posted,
            JsonObject collections, JsonArray doctors) {
        if (!collections.has("register_applies")) {
            collections.add("register_applies", new JsonArray());
        }
        JsonArray registrations = collections.getAsJsonArray("register_applies");
        String[] parts = path.split("/");
        if ("POST".equals(method) && path.endsWith("/create")) {
            JsonObject created = new JsonObject();
            created.addProperty("id", String.valueOf(registrations.size() + 1));
            created.addProperty("status", "i");
            for (Map.Entry<String, String> e : posted.entrySet()) {
                created.addProperty(e.getKey(), e.getValue());
            }
            for (JsonElement d : doctors) {
                if (text(d.getAsJsonObject(), "id").equals(posted.get("doctor_id"))) {
                    created.add("doctor", d);
                }
            }
            registrations.add(created);
            return withChosenTime(created);
        }
        if (path.contains("/apply_info")) {
            return registrationTimes(params.getOrDefault("doctor_id", ""), registrations, doctors);
        }
        if (parts.length < 6) {
            return null;
        }
        for (JsonElement e : registrations) {
            JsonObject registration = e.getAsJsonObject();
            if (text(registration, "id").equals(parts[4])) {
                if ("POST".equals(method) && "update".equals(parts[5])) {
                    for (Map.Entry<String, String> p : posted.entrySet()) {
                        registration.addProperty(p.getKey(), p.getValue());
                    }
                }
                return withChosenTime(registration);
            }
        }
        return null;
    }

    /**
     * The registration with the day and part of day it holds as the change-time screen reads
     * them: "user_tmp_time" (the date) and "time_type" (a, p or n), from "available_time" (a
     * date, or a date and the part of day's name).
     */
    private static JsonObject withChosenTime(JsonObject registration) {
        JsonObject answer = registration.deepCopy();
        String[] time = text(registration, "available_time").split(" ", 2);
        answer.addProperty("user_tmp_time", time[0]);
        if (!answer.has("time_type") && time.length > 1) {
            answer.addProperty("time_type", "上午".equals(time[1]) ? "a" : "下午".equals(time[1]) ? "p" : "n");
        }
        return answer;
    }

    private static JsonElement phoneOrder(String method, String path, Map<String, String> posted,
            JsonObject collections) {
        String[] parts = path.split("/");
        if (parts.length < 5 || !collections.has("phone_orders")) {
            return null;
        }
        for (JsonElement e : collections.getAsJsonArray("phone_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!text(order, "order_id").equals(parts[4])) {
                continue;
            }
            if ("POST".equals(method) && path.endsWith("/cancel/")) {
                order.addProperty("status", "x");
                order.addProperty("cancel_reason", posted.getOrDefault("cancel_reason", ""));
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                return answer;
            }
            return order;
        }
        return null;
    }

    private static JsonElement phoneTimes(String path, Map<String, String> params, JsonObject collections,
            JsonArray doctors) {
        String doctorId = params.getOrDefault("doctor_id", "");
        JsonArray occupied = new JsonArray();
        for (JsonElement e : collections.has("phone_orders") ? collections.getAsJsonArray("phone_orders") : new JsonArray()) {
            JsonObject order = e.getAsJsonObject();
            if (order.has("doctor") && text(order.getAsJsonObject("doctor"), "id").equals(doctorId)
                    && !"x".equals(text(order, "status"))) {
                occupied.add(text(order, "inquiry_time"));
            }
        }
        if (path.startsWith("/v1/telephone/time/subscribe/validate")) {
            JsonObject answer = new JsonObject();
            boolean free = !occupied.contains(new com.google.gson.JsonPrimitive(params.getOrDefault("start_time", "")));
            answer.addProperty("success", free);
            if (!free) {
                answer.addProperty("error_msg", "This time is taken");
            }
            return answer;
        }
        JsonObject answer = new JsonObject();
        answer.add("time_set", occupied);
        answer.addProperty("is_direct_available", false);
        String recent = "";
        // The doctor's phone hours by day, each time free unless an order holds it.
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonElement e : doctors) {
            JsonObject doctor = e.getAsJsonObject();
            if (text(doctor, "id").equals(doctorId) && doctor.has("phone_times")) {
                for (JsonElement time : doctor.getAsJsonArray("phone_times")) {
                    if (recent.isEmpty() && !occupied.contains(time)) {
                        recent = time.getAsString();
                    }
                    String[] dateTime = time.getAsString().split(" ");
                    JsonObject at = new JsonObject();
                    at.addProperty("time", dateTime[1]);
                    at.addProperty("available", !occupied.contains(time));
                    days.computeIfAbsent(dateTime[0], k -> new JsonArray()).add(at);
                }
            }
        }
        JsonArray hours = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            hours.add(day(java.time.LocalDate.parse(day.getKey()), day.getValue()));
        }
        answer.add("inquiry_hour", hours);
        answer.addProperty("recent_available_time", recent);
        return answer;
    }

    /** The doctor's video days ("video_hours"), each time free unless a video consultation holds it. */
    private static JsonElement videoHours(String doctorId, JsonObject collections) {
        JsonArray days = new JsonArray();
        for (JsonElement e : collections.getAsJsonArray("video_hours")) {
            JsonObject hours = e.getAsJsonObject();
            if (!text(hours, "doctor_id").equals(doctorId)) {
                continue;
            }
            java.time.LocalDate date = java.time.LocalDate.parse(text(hours, "date"));
            JsonArray times = new JsonArray();
            for (JsonElement t : hours.getAsJsonArray("times")) {
                boolean taken = false;
                for (JsonElement v : collections.getAsJsonArray("video_services")) {
                    JsonObject video = v.getAsJsonObject();
                    taken |= text(video.getAsJsonObject("doctor"), "id").equals(doctorId) && !"x".equals(text(video, "status"))
                            && text(video, "inquiry_time").equals(date + " " + t.getAsString());
                }
                JsonObject time = new JsonObject();
                time.addProperty("time", t.getAsString());
                time.addProperty("available", !taken);
                times.add(time);
            }
            days.add(day(date, times));
        }
        JsonObject answer = new JsonObject();
        answer.add("inquiry_hour", days);
        return answer;
    }

    /** One day of a doctor's phone or video hours, as the time pickers read it. */
    private static JsonObject day(java.time.LocalDate date, JsonArray times) {
        JsonObject day = new JsonObject();
        day.addProperty("date", date.toString());
        day.addProperty("date_str", date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
        day.addProperty("weekday", "周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
        day.add("phone_time", times);
        return day;
    }

    /** A form-encoded body as its fields. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body == null || body.trim().isEmpty() || body.trim().startsWith("{")) {
            return fields;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            try {
                fields.put(java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    private static boolean matches(JsonObject doctor, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(text(doctor, field));
    }

    private static boolean has(JsonObject doctor, String field, String wanted) {
        if (!doctor.has(field)) {
            return false;
        }
        for (JsonElement e : doctor.getAsJsonArray(field)) {
            if (wanted.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** True when no service kinds are asked for, or the doctor offers one of them. */
    private static boolean offersAny(JsonObject doctor, JsonArray kinds) {
        if (kinds == null || kinds.size() == 0) {
            return true;
        }
        for (JsonElement kind : kinds) {
            if ("personal_doctor".equals(kind.getAsString()) && has(doctor, "service_types", "family_doc")) {
                return true;
            }
            for (JsonElement service : doctor.has("service_list") ? doctor.getAsJsonArray("service_list") : new JsonArray()) {
                JsonObject offered = service.getAsJsonObject();
                if (kind.getAsString().equals(text(offered, "service_type")) && offered.get("is_service_open").getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when no price tiers are asked for, or the price is in one: 1 up to 10, 2 up to 30, 3 up to 50, 4 above. */
    private static boolean inTiers(double price, JsonArray tiers) {
        if (tiers == null || tiers.size() == 0) {
            return true;
        }
        for (JsonElement tier : tiers) {
            int t = tier.getAsInt();
            if (price > TIER_TOPS[t - 1] && (t == 4 || price <= TIER_TOPS[t])) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    private static JsonArray sorted(List<JsonObject> doctors, String sort) {
        List<JsonObject> list = new ArrayList<>(doctors);
        if ("price".equals(sort) || "reply_minutes".equals(sort)) {
            list.sort(Comparator.comparingDouble(d -> d.has(sort) ? d.get(sort).getAsDouble() : Double.MAX_VALUE));
        } else if (sort != null && !sort.isEmpty()) {
            list.sort(Comparator.comparingDouble(d -> d.has(sort) ? -d.get(sort).getAsDouble() : 0));
        }
        JsonArray array = new JsonArray();
        for (JsonObject d : list) {
            array.add(d);
        }
        return array;
    }
}
