/*
 * Stand-in for the family-doctor part of the app's backend (the routes of
 * stubs/server-data/family.json that name it with the "handler" kind):
 *   POST /personal_doctor/chat/message/v2/send/        a message ("content" is the JSON text the app
 *                                                      posts) from the user of conversation
 *                                                      "conversation_id" is stored and sent back
 *   /personal_doctor/chat/message/v2/receive/          the conversation's messages after
 *                                                      "local_latest_id", as {"msg_list": [...]}
 *   /personal_doctor/chat/message/v2/get_history/      the ones before "local_earliest_id"
 *   /offline_clinic/doctor/list/, /offline_clinic/clinic/list/  the "clinic_doctors" (or "clinics")
 *                                                      of the sent "city", "county" (district),
 *                                                      "clinic" (department) and "time" ("day|am",
 *                                                      "day|pm" or "day|": a doctor of theirs works
 *                                                      then, by the "schedule_list" of
 *                                                      "clinic_doctor_homes"), 20 a "page"; with
 *                                                      "with_select_info" 1, the city's departments
 *                                                      and districts to filter by
 *   /personal_doctor/appointment/user/clinic_doctor/time_list/  the hours that clinic doctor
 *                                                      "doctor_id" sees patients on "date" (all its
 *                                                      days without one), from its "schedule_list";
 *                                                      a time an appointment of "appoint_modifications"
 *                                                      or a paid clinic visit holds is not available
 *                                                      (a "clinic_appointment" order paid from the
 *                                                      balance books the visit: "clinic_appointments";
 *                                                      a cancelled one holds it no more)
 *   POST /offline_clinic/appointment/cancel/           the account's clinic visit (or the appointment
 *                                                      of "appoint_modifications") "appointment_id"
 *                                                      becomes "已取消", with the "reason" sent
 *   /offline_clinic/special_list/                      a page of the clinic experts, each with its
 *                                                      clinic and a link to call the clinic
 *   /offline_clinic/clinic/ID/home/                    the clinic home of "clinic_homes" with that id
 *   /offline_clinic/doctor/ID/home/                    the clinic doctor of "clinic_doctor_homes"
 *   /personal_doctor/online_referral/user/ID/detail/   the referral of "online_referrals"
 *   POST /personal_doctor/online_referral/user/ID/cancel/  marks it "canceled"
 *   POST /personal_doctor/online_referral/user/to_doc_problem/create/  sends referral "referral_id"
 *                                                      to doctor "doctor_id": it becomes "created"
 *                                                      with a new problem, whose id is sent back
 *   /api/v7/garsavio_clinic/ID/famous_doctor_list/    the doctors of that clinic home, as
 *                                                      {"doctor_list": [...]}
 *   /api/v7/garsavio_clinic/ID/schedule/               the clinic's days with the doctors working,
 *                                                      from its doctors' "schedule_list"
 *   /api/v7/garsavio_clinic/ID/get_doctor_month_schedule/  the month "schedule_time" (yyyy-MM) of
 *                                                      clinic doctor "doctor_id": each day
 *                                                      "available" when the doctor works then
 *   /api/v7/family_doctor_trial/ID/home/              the trial-card home of doctor ID
 *                                                      ("trial_doctor_homes")
 *   /personal_doctor/order/pay_success/                 for order "order_id" of "orders" once it is
 *                                                      paid ("s"): the coupon given with it
 *                                                      ("pay_success_coupons"); else no success
 *   POST /api/v5/family_doctor/to_doc_problem/create   the trial question ("content", "source")
 *                                                      to doctor "doctor_id" is kept in
 *                                                      "trial_problems"; the doctor's trial home
 *                                                      shows it "ongoing"; its id is sent back
 *   POST /ehr/personal_record/create/, POST /ehr/ID/personal_record/update/  the posted name,
 *                                                      identity card, sex and birthday become the
 *                                                      account's record of "ehr_personal_records"
 *                                                      (what /ehr/personal_record/detail/my/ shows),
 *                                                      the first one with a new health record of
 *                                                      its own (its ehr id); the card's record made
 *                                                      ("to_create_archive"); an update also edits
 *                                                      the health record ID of "ehr_profiles" and
 *                                                      its patient
 *   POST /ehr/medical_history/ID/create/               the posted health condition (JSON) is kept
 *                                                      in "ehr_medical_histories" for that ehr id;
 *                                                      that of the account's record puts its card
 *                                                      in service ("vip")
 *   /api/v7/garsavio_clinic/distribution/             the cities of the clinics ("clinics"), each once
 *   POST /personal_doctor/primary_doctor/choose/       "doctor_id" becomes the signed-in account's
 *                                                      family doctor ("primary_doctor_choices")
 *                                                      (the account's card to choose one for
 *                                                      then goes on to "to_create_record")
 *   /personal_doctor/primary_doctor/my_doctor_info/    the "primary_doctors" item the signed-in
 *                                                      account chose last; {} when none
 *   /personal_doctor/primary_doctor/v2/my_doctor_info/  the account's conversation of
 *                                                      "family_conversations" with "doctor_id"; with
 *                                                      the doctor of its card, one made from that
 *                                                      "primary_doctors" item, whose "vip_status"
 *                                                      is the card's step; {} when none
 *   /personal_doctor/vip/type_list/                    the cards of "vip_types", with the status of
 *                                                      the account's own ("family_doctor_card")
 *   POST /personal_doctor/vip_card/bind/               a "card_num" of "family_vip_cards" no account
 *                                                      has bound becomes the account's card, its
 *                                                      doctor to choose ("to_select_doctor", as a
 *                                                      card paid from the balance); else "卡号无效"
 *   /personal_doctor/vertical_service/user_get_info_list/  a page of the kinds of private doctor
 *                                                      ("sub_doctor_homes"), each linking to its
 *                                                      doctors, with how many are still available,
 *                                                      then the 全科 card of "vip_types" linking to
 *                                                      the family doctor cards' page
 *   /personal_doctor/vip_center/                       the family doctor's privileges page: whether
 *                                                      the user is a member ("vip_info"), then each
 *                                                      card of "vip_types" with its price and
 *                                                      privileges
 * Messages live in "family_chat_messages", conversations in "family_conversations".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FamilyHandler {

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
            JsonObject collections) {
        if (path.startsWith("/api/v5/family_doctor/") && path.matches(".*/payment_info/?")) {
            // A family doctor's prices are the services part's (ServicesHandler).
            return ServicesHandler.handle(method, path, params, body, collections);
        }
        if (path.startsWith("/api/v7/garsavio_clinic/distribution")) {
            // The cities that have a clinic ("clinics"), each once.
            JsonArray cities = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : list(collections, "clinics")) {
                JsonObject clinic = e.getAsJsonObject();
                if (clinic.has("city") && seen.add(clinic.get("city").getAsString())) {
                    JsonObject city = new JsonObject();
                    city.add("city", clinic.get("city"));
                    cities.add(city);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("clinics", cities);
            return answer;
        }
        if (path.startsWith("/personal_doctor/vertical_service/user_get_info_list")) {
            // Each kind of private doctor, with how many of its doctors still take patients.
            Map<String, int[]> open = new java.util.LinkedHashMap<>();
            Map<String, String> names = new java.util.HashMap<>();
            for (JsonElement e : list(collections, "sub_doctor_payment_infos")) {
                for (JsonElement service : e.getAsJsonObject().getAsJsonArray("service_list")) {
                    JsonObject kind = service.getAsJsonObject();
                    names.put(kind.get("vertical_type").getAsString(), kind.get("vertical_name").getAsString());
                }
            }
            for (JsonElement e : list(collections, "sub_doctor_homes")) {
                JsonObject home = e.getAsJsonObject();
                boolean available = "available".equals(home.getAsJsonObject("doctor_info").get("choose_info").getAsString());
                open.computeIfAbsent(home.get("vertical_type").getAsString(), k -> new int[1])[0] += available ? 1 : 0;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>私人医生</title></head><body>");
            for (Map.Entry<String, int[]> kind : open.entrySet()) {
                String name = names.getOrDefault(kind.getKey(), kind.getKey());
                html.append("<p><a href=\"{host}/webapp/subdoc/to_selector_doctor?vertical_type=").append(kind.getKey()).append("\">")
                        .append(name).append("</a> ").append(kind.getValue()[0]).append("位医生可选</p>");
            }
            // The 全科 family doctor card's entry: the app opens the card's page from this link.
            for (JsonElement e : collections.getAsJsonObject("vip_types").getAsJsonArray("vip_type_list")) {
                JsonObject card = e.getAsJsonObject();
                if ("quanke".equals(card.get("type").getAsString())) {
                    html.append("<p><a href=\"{host}/webapp/quanke/to_detail\">").append(card.get("name").getAsString()).append("</a> ")
                            .append(card.get("price").getAsBigDecimal().stripTrailingZeros().toPlainString()).append("元/年</p>");
                }
            }
            return new com.google.gson.JsonPrimitive(html.append("</body></html>").toString());
        }
        if (path.startsWith("/personal_doctor/vip_center")) {
            JsonObject vip = collections.getAsJsonObject("vip_info");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>家庭医生特权</title></head><body><h3>");
            html.append("vip".equals(vip.get("status").getAsString()) ? "你是" + vip.get("service_type_name").getAsString() + "会员"
                    : "你还不是家庭医生会员").append("</h3>");
            for (JsonElement e : collections.getAsJsonObject("vip_types").getAsJsonArray("vip_type_list")) {
                JsonObject card = e.getAsJsonObject();
                html.append("<p>").append(card.get("name").getAsString()).append(" ").append(card.get("price").getAsBigDecimal().stripTrailingZeros().toPlainString()).append("元/年</p><ul>");
                for (JsonElement privilege : card.getAsJsonArray("privileges")) {
                    html.append("<li>").append(privilege.getAsString()).append("</li>");
                }
                html.append("</ul>");
            }
            return new com.google.gson.JsonPrimitive(html.append("</body></html>").toString());
        }
        if (path.startsWith("/personal_doctor/chat/message/v2/")) {
            return chat(method, path, params, body, collections);
        }
        if (path.equals("/personal_doctor/online_referral/user/to_doc_problem/create/") && "POST".equals(method)) {
            Map<String, String> form = form(body);
            JsonObject referral = find(collections, "online_referrals", "id", form.get("referral_id"));
            JsonObject answer = new JsonObject();
            boolean open = referral != null && "to_create".equals(referral.get("status").getAsString());
            if (open) {
                referral.addProperty("status", "created");
                referral.addProperty("status_detail", "已转诊给医生");
                referral.addProperty("referral_doctor_id", form.get("doctor_id"));
                referral.addProperty("problem_id", "rp" + referral.get("id").getAsString());
                answer.addProperty("problem_id", referral.get("problem_id").getAsString());
            } else {
                answer.addProperty("error_msg", "转诊已无法修改");
            }
            answer.addProperty("success", open);
            return answer;
        }
        if ("POST".equals(method) && (path.equals("/ehr/personal_record/create/")
                || path.matches("/ehr/\\d+/personal_record/update/"))) {
            JsonObject record = collections.getAsJsonObject("ehr_personal_records");
            JsonObject user = record.getAsJsonObject("user_info");
            Map<String, String> sent = form(body);
            if (user.get("id").getAsInt() == 0) {
                // The account's first record is a health record of its own, under an id none of its records has.
                JsonObject patient = AskHandler.addPatient(collections, new JsonObject(), sent.getOrDefault("relation", "自己"),
                        sent.get("name"), sent.get("sex"), sent.getOrDefault("born_time", ""));
                user.add("id", patient.get("id"));
                record.add("ehr_id", patient.get("id"));
                // The health record takes the phone sent with the record too.
                RecordsHandler.updateProfile(collections, patient.get("id").getAsString(), sent);
            }
            moveCard(collections, "to_create_record", "to_create_archive");
            for (Map.Entry<String, String> e : sent.entrySet()) {
                user.addProperty(e.getKey(), e.getValue());
            }
            if (path.endsWith("/update/")) {
                RecordsHandler.updateProfile(collections, path.split("/")[2], sent);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("ehr_id", record.get("ehr_id").getAsInt());
            return answer;
        }
        if ("POST".equals(method) && path.matches("/ehr/medical_history/\\d+/create/")) {
            JsonObject history = JsonParser.parseString(body).getAsJsonObject();
            history.addProperty("ehr_id", path.split("/")[3]);
            list(collections, "ehr_medical_histories").add(history);
            if (path.split("/")[3].equals(collections.getAsJsonObject("ehr_personal_records").get("ehr_id").getAsString())) {
                // The health condition of the account's record: the last step before the service.
                moveCard(collections, "to_create_archive", "vip");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        if (path.equals("/personal_doctor/order/pay_success/")) {
            JsonObject order = find(collections, "orders", "order_id", params.get("order_id"));
            JsonObject answer = new JsonObject();
            boolean paid = order != null && "s".equals(order.get("status").getAsString());
            answer.addProperty("success", paid);
            if (paid) {
                answer.add("coupon_info", list(collections, "pay_success_coupons").get(0));
            } else {
                answer.addProperty("error_msg", "订单未支付");
            }
            return answer;
        }
        if ("POST".equals(method) && path.equals("/api/v5/family_doctor/to_doc_problem/create")) {
            Map<String, String> form = form(body);
            JsonObject home = find(collections, "trial_doctor_homes", "doctor_id", form.get("doctor_id"));
            JsonObject answer = new JsonObject();
            if (home == null || !"new".equals(home.getAsJsonObject("problem_info").get("status").getAsString())) {
                answer.addProperty("success", false);
                answer.addProperty("error_msg", "无法创建问题");
                return answer;
            }
            JsonArray problems = list(collections, "trial_problems");
            JsonObject problem = new JsonObject();
            for (Map.Entry<String, String> e : form.entrySet()) {
                problem.addProperty(e.getKey(), e.getValue());
            }
            problem.addProperty("problem_id", "tp" + (problems.size() + 1));
            problems.add(problem);
            home.getAsJsonObject("problem_info").addProperty("problem_id", problem.get("problem_id").getAsString());
            home.getAsJsonObject("problem_info").addProperty("status", "ongoing");
            answer.addProperty("success", true);
            answer.addProperty("problem_id", problem.get("problem_id").getAsString());
            return answer;
        }
        if (path.equals("/offline_clinic/doctor/list/") || path.equals("/offline_clinic/clinic/list/")) {
            return clinicList(path.startsWith("/offline_clinic/doctor/"), params, collections);
        }
        if (path.equals("/offline_clinic/special_list/")) {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>专家</title></head><body>");
            for (JsonElement e : list(collections, "clinic_doctors")) {
                JsonObject doctor = e.getAsJsonObject();
                JsonObject home = find(collections, "clinic_homes", "id", doctor.get("clinic_info_id").getAsString());
                html.append("<p>").append(doctor.get("name").getAsString()).append(" ").append(doctor.get("title").getAsString())
                        .append(" ").append(doctor.get("hospital").getAsString()).append(" ").append(doctor.get("clinic").getAsString())
                        .append(" ").append(doctor.get("good_at").getAsString());
                if (home != null) {
                    html.append(" <a href=\"tel:").append(home.get("phone").getAsString()).append("\">")
                            .append(home.get("name").getAsString()).append("</a>");
                }
                html.append("</p>");
            }
            return new com.google.gson.JsonPrimitive(html.append("</body></html>").toString());
        }
        if (path.equals("/personal_doctor/appointment/user/clinic_doctor/time_list/")) {
            return appointTimes(params, collections);
        }
        if (path.equals("/personal_doctor/primary_doctor/choose/") && "POST".equals(method)) {
            // The signed-in account's choice of family doctor.
            JsonObject choice = new JsonObject();
            choice.addProperty("doctor_id", form(body).getOrDefault("doctor_id", ""));
            choice.addProperty("username", AskHandler.account(collections));
            list(collections, "primary_doctor_choices").add(choice);
            JsonObject card = collections.getAsJsonObject("family_doctor_card");
            if ("to_select_doctor".equals(card.get("status").getAsString())) {
                // With the doctor chosen, the card's next step is the health record.
                card.addProperty("status", "to_create_record");
                card.addProperty("doctor_id", choice.get("doctor_id").getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("choice", choice);
            return answer;
        }
        if (path.equals("/personal_doctor/vip/type_list/")) {
            // The cards to buy, with where the account's own card stands.
            JsonObject types = collections.getAsJsonObject("vip_types").deepCopy();
            types.add("status", collections.getAsJsonObject("family_doctor_card").get("status"));
            return types;
        }
        if (path.equals("/personal_doctor/vip_card/bind/") && "POST".equals(method)) {
            // A card number of "family_vip_cards" that no account has bound is the account's card.
            JsonObject card = find(collections, "family_vip_cards", "card_num", form(body).get("card_num"));
            boolean free = card != null && !card.has("username");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", free);
            if (free) {
                card.addProperty("username", AskHandler.account(collections));
                cardTaken(collections, card.get("type").getAsString());
            } else {
                answer.addProperty("error_msg", "卡号无效");
            }
            return answer;
        }
        if (path.equals("/personal_doctor/primary_doctor/my_doctor_info/")) {
            // The family doctor the signed-in account chose last ("primary_doctors"); {} when none.
            JsonObject doctor = new JsonObject();
            for (JsonElement e : list(collections, "primary_doctor_choices")) {
                JsonObject choice = e.getAsJsonObject();
                JsonObject chosen = find(collections, "primary_doctors", "id", choice.get("doctor_id").getAsString());
                if (AskHandler.account(collections).equals(choice.get("username").getAsString()) && chosen != null) {
                    doctor = chosen;
                }
            }
            return doctor;
        }
        if (path.equals("/personal_doctor/primary_doctor/v2/my_doctor_info/")) {
            // The account's conversation with doctor "doctor_id"; with the doctor its card chose, one
            // is made from that doctor ("primary_doctors") and tells the card's step.
            JsonObject card = collections.getAsJsonObject("family_doctor_card");
            JsonObject conversation = find(collections, "family_conversations", "doctor_id", params.get("doctor_id"));
            JsonObject doctor = find(collections, "primary_doctors", "id", params.get("doctor_id"));
            if (conversation == null && doctor != null && doctor.get("id").equals(card.get("doctor_id"))) {
                JsonObject account = find(collections, "accounts", "username", AskHandler.account(collections));
                conversation = new JsonObject();
                conversation.add("doctor_id", doctor.get("id"));
                conversation.addProperty("conversation_id", "c" + doctor.get("user_id").getAsString() + "-" + AskHandler.account(collections));
                conversation.add("doctor_info", doctor.deepCopy());
                conversation.getAsJsonObject("doctor_info").add("doctor_id", doctor.get("id"));
                conversation.add("self_info", new JsonObject());
                // The account's own id (the data's own account is user 1, as its conversations say).
                conversation.getAsJsonObject("self_info").add("user_id", account == null ? new com.google.gson.JsonPrimitive(1) : account.get("id"));
                list(collections, "family_conversations").add(conversation);
            }
            if (conversation != null && conversation.get("doctor_id").equals(card.get("doctor_id"))) {
                // Its state is the card's; its record the account's own, once made.
                JsonElement ehrId = collections.getAsJsonObject("ehr_personal_records").get("ehr_id");
                JsonArray records = new JsonArray();
                if (ehrId.getAsInt() > 0) {
                    records.add(ehrId);
                }
                conversation.add("vip_status", card.get("status"));
                conversation.getAsJsonObject("self_info").add("ehr_id_list", records);
            }
            return conversation == null ? new JsonObject() : conversation;
        }
        String[] parts = path.split("/");
        // e.g. "", "api", "v7", "garsavio_clinic", "1", "schedule"
        if (path.startsWith("/api/v7/family_doctor_trial/") && path.endsWith("/home/") && parts.length == 6) {
            return find(collections, "trial_doctor_homes", "doctor_id", parts[4]);
        }
        if (path.startsWith("/api/v7/garsavio_clinic/") && parts.length == 6) {
            return clinic(parts[4], parts[5], params, collections);
        }
        // e.g. "", "offline_clinic", "clinic", "1", "home"
        if (path.startsWith("/offline_clinic/clinic/") && path.endsWith("/home/") && parts.length == 5) {
            return find(collections, "clinic_homes", "id", parts[3]);
        }
        if (path.startsWith("/offline_clinic/doctor/") && path.endsWith("/home/") && parts.length == 5) {
            return find(collections, "clinic_doctor_homes", "clinic_doctor_id", parts[3]);
        }
        if (path.startsWith("/personal_doctor/online_referral/user/") && parts.length == 6) {
            JsonObject referral = find(collections, "online_referrals", "id", parts[4]);
            if (referral == null) {
                return null;
            }
            if ("detail".equals(parts[5])) {
                return referral;
            }
            if ("cancel".equals(parts[5]) && "POST".equals(method)) {
                JsonObject answer = new JsonObject();
                boolean open = "to_create".equals(referral.get("status").getAsString());
                if (open) {
                    referral.addProperty("status", "canceled");
                    referral.addProperty("status_detail", "转诊已取消");
                } else {
                    answer.addProperty("error_msg", "转诊已无法取消");
                }
                answer.addProperty("success", open);
                return answer;
            }
        }
        if (path.equals("/offline_clinic/appointment/cancel/") && "POST".equals(method)) {
            Map<String, String> form = form(body);
            JsonObject visit = find(collections, "clinic_appointments", "appointment_id", form.get("appointment_id"));
            if (visit == null) {
                visit = find(collections, "appoint_modifications", "appointment_id", form.get("appointment_id"));
            }
            JsonObject answer = new JsonObject();
            boolean open = visit != null && (!visit.has("owner") || AskHandler.account(collections).equals(visit.get("owner").getAsString()))
                    && !new com.google.gson.JsonPrimitive("已取消").equals(visit.get("status"));
            if (open) {
                visit.addProperty("status", "已取消");
                visit.addProperty("cancel_reason", form.get("reason"));
            } else {
                answer.addProperty("error_msg", "预约已无法取消");
            }
            answer.addProperty("success", open);
            return answer;
        }
        return null;
    }

    private static JsonElement clinicList(boolean doctors, Map<String, String> params, JsonObject collections) {
        JsonObject answer = new JsonObject();
        if ("1".equals(params.get("with_select_info"))) {
            java.util.Set<String> departments = new java.util.LinkedHashSet<>();
            java.util.Set<String> counties = new java.util.LinkedHashSet<>();
            for (JsonElement e : list(collections, "clinics")) {
                JsonObject clinic = e.getAsJsonObject();
                if (same(clinic.get("city"), params.get("city"))) {
                    counties.add(clinic.get("district").getAsString());
                    clinic.getAsJsonArray("departments").forEach(d -> departments.add(d.getAsString()));
                }
            }
            JsonObject select = new JsonObject();
            select.add("clinic_list", new com.google.gson.Gson().toJsonTree(departments));
            select.add("county_list", new com.google.gson.Gson().toJsonTree(counties));
            answer.add("select_info", select);
            return answer;
        }
        String department = params.get("clinic");
        JsonArray found = new JsonArray();
        for (JsonElement e : list(collections, doctors ? "clinic_doctors" : "clinics")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject clinic = doctors ? find(collections, "clinics", "id", item.get("clinic_info_id").getAsString()) : item;
            if (clinic == null || !same(clinic.get("city"), params.get("city"))
                    || !same(clinic.get("district"), params.get("county"))) {
                continue;
            }
            boolean inDepartment = department == null || (doctors ? department.equals(item.get("clinic").getAsString())
                    : clinic.getAsJsonArray("departments").contains(new com.google.gson.JsonPrimitive(department)));
            boolean working = params.get("time") == null;
            for (JsonElement d : list(collections, "clinic_doctors")) {
                JsonObject doctor = d.getAsJsonObject();
                if (!working && (doctors ? doctor == item : clinic.get("id").equals(doctor.get("clinic_info_id")))) {
                    working = worksAt(find(collections, "clinic_doctor_homes", "clinic_doctor_id",
                            doctor.get("id").getAsString()), params.get("time"));
                }
            }
            if (inDepartment && working) {
                found.add(item);
            }
        }
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 20; i < found.size() && i < page * 20; i++) {
            rows.add(found.get(i));
        }
        answer.add(doctors ? "doctor_list" : "clinic_list", rows);
        return answer;
    }

    private static JsonElement appointTimes(Map<String, String> params, JsonObject collections) {
        JsonObject home = find(collections, "clinic_doctor_homes", "doctor_id", params.get("doctor_id"));
        Map<String, JsonArray> days = new TreeMap<>();
        for (JsonElement e : home == null ? new JsonArray() : home.getAsJsonArray("schedule_list")) {
            JsonObject slot = e.getAsJsonObject();
            String date = slot.get("working_date").getAsString();
            JsonObject appointment = slot.getAsJsonObject("appointment_info");
            if (!same(slot.get("working_date"), params.get("date"))) {
                continue;
            }
            // "8:00-12:00": one time an hour, from the first hour to the last.
            String[] hours = appointment.get("can_appoint_time").getAsString().split("-");
            for (int hour = Integer.parseInt(hours[0].split(":")[0]); hour < Integer.parseInt(hours[1].split(":")[0]); hour++) {
                JsonObject time = new JsonObject();
                time.addProperty("time", String.format("%02d:00", hour));
                time.addProperty("id", date + " " + time.get("time").getAsString());
                time.addProperty("available", appointment.get("can_appoint").getAsBoolean()
                        && !taken(collections, params.get("doctor_id"), date, time.get("time").getAsString()));
                time.add("period", slot.get("time_part"));
                days.computeIfAbsent(date, d -> new JsonArray()).add(time);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject dateTimes = new JsonObject();
            dateTimes.addProperty("date", day.getKey());
            dateTimes.add("time_list", day.getValue());
            list.add(dateTimes);
        }
        JsonObject answer = new JsonObject();
        answer.add("date_time_list", list);
        return answer;
    }

    /**
     * Whether an appointment of "appoint_modifications" or a paid clinic visit ("clinic_appointments")
     * not cancelled holds that doctor at that date and time.
     */
    private static boolean taken(JsonObject collections, String doctorId, String date, String time) {
        JsonArray held = list(collections, "appoint_modifications").deepCopy();
        held.addAll(list(collections, "clinic_appointments"));
        for (JsonElement e : held) {
            JsonObject appointment = e.getAsJsonObject();
            if (same(appointment.get("doctor_id"), doctorId) && !new com.google.gson.JsonPrimitive("已取消").equals(appointment.get("status"))
                    && date.equals(appointment.get("date").getAsString())
                    && time.equals(appointment.get("time").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The clinic visit a paid "clinic_appointment" order books ("clinic_appointments", for the
     * account): the clinic doctor's hour ordered ("appointment_time", a date and an hour) and the
     * patient; the order names it as its service; its id.
     */
    static String bookClinic(JsonObject order, JsonObject collections) {
        JsonObject sent = JsonParser.parseString(order.get("info").getAsString()).getAsJsonObject();
        JsonObject home = find(collections, "clinic_doctor_homes", "clinic_doctor_id", sent.get("clinic_doctor_id").getAsString());
        String[] at = sent.get("appointment_time").getAsString().split(" ");
        JsonObject visit = new JsonObject();
        visit.addProperty("appointment_id", String.valueOf(list(collections, "clinic_appointments").size() + 1));
        visit.addProperty("owner", AskHandler.account(collections));
        visit.add("clinic_doctor_id", sent.get("clinic_doctor_id"));
        visit.add("doctor_id", home == null ? null : home.get("doctor_id"));
        visit.addProperty("date", at[0]);
        visit.addProperty("time", at.length > 1 ? at[1] : "");
        visit.add("name", sent.get("name"));
        visit.add("cost", order.get("need_pay"));
        visit.addProperty("status", "未就诊");
        list(collections, "clinic_appointments").add(visit);
        order.add("service_id", visit.get("appointment_id"));
        return visit.get("appointment_id").getAsString();
    }

    /** Whether the value is the one sent, or none was sent. */
    private static boolean same(JsonElement value, String sent) {
        return sent == null || sent.isEmpty() || (value != null && value.getAsString().equals(sent));
    }

    /** Whether the doctor's schedule has a day of that weekday (1 Monday) and part of day ("day|am"). */
    private static boolean worksAt(JsonObject doctorHome, String time) {
        String[] wanted = time.split("\\|", -1);
        String part = "am".equals(wanted[1]) ? "上午" : "pm".equals(wanted[1]) ? "下午" : "";
        for (JsonElement e : doctorHome == null ? new JsonArray() : doctorHome.getAsJsonArray("schedule_list")) {
            JsonObject slot = e.getAsJsonObject();
            if (String.valueOf(LocalDate.parse(slot.get("working_date").getAsString()).getDayOfWeek().getValue()).equals(wanted[0])
                    && (part.isEmpty() || part.equals(slot.get("time_part").getAsString()))) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement clinic(String clinicId, String what, Map<String, String> params, JsonObject collections) {
        JsonObject home = find(collections, "clinic_homes", "id", clinicId);
        if (home == null) {
            return null;
        }
        JsonArray doctors = home.getAsJsonArray("doctor_list");
        JsonObject answer = new JsonObject();
        if ("famous_doctor_list".equals(what)) {
            answer.add("doctor_list", doctors);
            return answer;
        }
        if ("schedule".equals(what)) {
            // One day a working date, in date order, with the doctors working then.
            Map<String, JsonObject> days = new TreeMap<>();
            for (JsonElement d : doctors) {
                JsonObject doctor = d.getAsJsonObject();
                JsonObject home2 = find(collections, "clinic_doctor_homes", "clinic_doctor_id",
                        doctor.get("clinic_doctor_id").getAsString());
                if (home2 == null) {
                    continue;
                }
                for (JsonElement slot : home2.getAsJsonArray("schedule_list")) {
                    String date = slot.getAsJsonObject().get("working_date").getAsString();
                    JsonObject day = days.get(date);
                    if (day == null) {
                        day = new JsonObject();
                        day.addProperty("date", date);
                        day.addProperty("week_day", String.valueOf(LocalDate.parse(date).getDayOfWeek().getValue()));
                        day.add("doctor_list", new JsonArray());
                        days.put(date, day);
                    }
                    JsonObject working = new JsonObject();
                    working.add("clinic_doctor_id", doctor.get("clinic_doctor_id"));
                    working.add("name", doctor.get("name"));
                    working.add("title", doctor.get("title"));
                    working.add("clinic", doctor.get("clinic"));
                    working.add("time", slot.getAsJsonObject().get("time_part"));
                    day.getAsJsonArray("doctor_list").add(working);
                }
            }
            JsonArray schedule = new JsonArray();
            for (JsonObject day : days.values()) {
                schedule.add(day);
            }
            answer.add("schedule", schedule);
            return answer;
        }
        if ("get_doctor_month_schedule".equals(what)) {
            JsonObject doctor = find(collections, "clinic_doctor_homes", "doctor_id", params.get("doctor_id"));
            YearMonth month = params.get("schedule_time") == null || params.get("schedule_time").isEmpty()
                    ? YearMonth.now() : YearMonth.parse(params.get("schedule_time"));
            JsonObject detail = new JsonObject();
            if (doctor != null) {
                for (JsonElement slot : doctor.getAsJsonArray("schedule_list")) {
                    LocalDate date = LocalDate.parse(slot.getAsJsonObject().get("working_date").getAsString());
                    if (YearMonth.from(date).equals(month)) {
                        boolean open = slot.getAsJsonObject().getAsJsonObject("appointment_info").get("can_appoint").getAsBoolean();
                        detail.addProperty(String.valueOf(date.getDayOfMonth()), open ? "available" : "full");
                    }
                }
            }
            answer.addProperty("today_date", LocalDate.now().toString());
            answer.addProperty("next_month_date", YearMonth.now().plusMonths(1).toString());
            answer.addProperty("days_of_month", month.lengthOfMonth());
            answer.addProperty("start_day_of_week", String.valueOf(month.atDay(1).getDayOfWeek().getValue()));
            answer.add("schedule_detail", detail);
            return answer;
        }
        return null;
    }

    private static JsonElement chat(String method, String path, Map<String, String> params, String body,
            JsonObject collections) {
        JsonArray messages = list(collections, "family_chat_messages");
        if (path.endsWith("/send/") && "POST".equals(method)) {
            Map<String, String> form = form(body);
            String conversationId = form.get("conversation_id");
            JsonObject conversation = find(collections, "family_conversations", "conversation_id", conversationId);
            if (conversation == null || form.get("content") == null) {
                return null;
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", "m" + (messages.size() + 1));
            message.addProperty("conversation_id", conversationId);
            message.addProperty("addresser_id",
                    conversation.getAsJsonObject("self_info").get("user_id").getAsInt());
            message.addProperty("role", "patient");
            message.addProperty("show_target", "all");
            // Microseconds, as the app's own timestamps.
            message.addProperty("timestamp", System.currentTimeMillis() * 1000);
            message.add("content", JsonParser.parseString(form.get("content")));
            messages.add(message);
            return message;
        }
        String conversationId = params.get("conversation_id");
        boolean history = path.endsWith("/get_history/");
        String anchor = params.get(history ? "local_earliest_id" : "local_latest_id");
        JsonArray conversationMessages = new JsonArray();
        for (JsonElement e : messages) {
            if (conversationId != null && conversationId.equals(e.getAsJsonObject().get("conversation_id").getAsString())) {
                conversationMessages.add(e);
            }
        }
        int at = -1;
        for (int i = 0; i < conversationMessages.size(); i++) {
            if (conversationMessages.get(i).getAsJsonObject().get("id").getAsString().equals(anchor)) {
                at = i;
            }
        }
        JsonArray found = new JsonArray();
        for (int i = 0; i < conversationMessages.size(); i++) {
            // Without a known anchor every message is new (receive) and none is older (history).
            if (history ? (at >= 0 && i < at) : i > at) {
                found.add(conversationMessages.get(i));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("msg_list", found);
        return answer;
    }

    /** A family doctor card of the type is the account's ("family_doctor_card"): its doctor is to choose. */
    static void cardTaken(JsonObject collections, String type) {
        JsonObject card = collections.getAsJsonObject("family_doctor_card");
        card.addProperty("status", "to_select_doctor");
        card.addProperty("service_type", type);
    }

    /** The account's family doctor card at that step goes on to the next. */
    private static void moveCard(JsonObject collections, String step, String next) {
        JsonObject card = collections.getAsJsonObject("family_doctor_card");
        if (step.equals(card.get("status").getAsString())) {
            card.addProperty("status", next);
        }
    }

    /**
     * The account's family doctor card as My services lists it ("personal_doctor_list"): with its
     * doctor once chosen; none before a card is the account's.
     */
    static JsonArray serviceCards(JsonObject collections) {
        JsonObject card = collections.getAsJsonObject("family_doctor_card");
        JsonArray cards = new JsonArray();
        if ("to_buy".equals(card.get("status").getAsString())) {
            return cards;
        }
        String type = card.get("service_type").getAsString();
        String name = type;
        for (JsonElement e : collections.getAsJsonObject("vip_types").getAsJsonArray("vip_type_list")) {
            name = type.equals(e.getAsJsonObject().get("type").getAsString()) ? e.getAsJsonObject().get("name").getAsString() : name;
        }
        JsonObject doctor = card.has("doctor_id") ? find(collections, "primary_doctors", "id", card.get("doctor_id").getAsString()) : null;
        JsonObject service = new JsonObject();
        service.addProperty("service_id", type);
        service.addProperty("service_type", "personal_doctor");
        service.addProperty("service_sub_type", type);
        service.addProperty("service_sub_type_text", name);
        service.add("status", card.get("status"));
        String status = card.get("status").getAsString();
        service.addProperty("status_text", doctor == null ? "待选择医生" : "vip".equals(status) ? "服务中"
                : "to_create_archive".equals(status) ? "待完善档案" : "待建档");
        service.add("doctor", doctor != null ? doctor : JsonParser.parseString("{\"id\": \"\", \"name\": \"家庭医生\"}"));
        service.addProperty("can_delete", false);
        cards.add(service);
        return cards;
    }

    private static JsonArray list(JsonObject collections, String name) {
        if (!collections.has(name)) {
            collections.add(name, new JsonArray());
        }
        return collections.getAsJsonArray(name);
    }

    private static JsonObject find(JsonObject collections, String name, String field, String value) {
        for (JsonElement e : list(collections, name)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The fields of a form-encoded body. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
