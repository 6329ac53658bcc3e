/*
 * Stand-in for the health-record part of the app's backend (with ApiServer, which hands it the
 * requests of the routes of kind "handler" in stubs/server-data/records.json):
 * - each subscription of the "health_plan_subscriptions" collection (a plan the user joined, its
 *   day and the days already done) is served as the plan's detail, its day-by-day history, one
 *   day's task state and the plan's review; a task the app marks done is kept with the
 *   subscription and shows in those answers; a parenting plan keeps the baby's birthday;
 * - the user's unfinished plans (/my/) come from those subscriptions; joining a plan
 *   (/{id}/user/subscribe/) starts one at day 1, the plan list (/list/) marks those joined, and a plan's page (/{id}/detail/) says how many
 *   joined and, once joined, links to the user's plan;
 * - the period tracker's base info (last period, its length and the cycle) is kept (and
 *   get_menstruate_info says whether it and a health record are there), and that
 *   period joins the "menstruate_calendar" collection that the calendar lists; a period the
 *   calendar records there (create_record, of the base info's length), moves (update_record) or
 *   deletes (delete_record) changes that collection; the calendar (get_calendar) lists those
 *   periods, the periods predicted after the last one (one a cycle, through the month after the
 *   one asked for) and each cycle's fertile days around its ovulation day;
 * - a new health record joins "ehr_profiles" (what the records' screen lists) with its patient
 *   (the patient list's, as a new patient profile adds one), and an edited one takes the posted
 *   values (its phone too, when it had none), as does the patient profile of its id;
 * - a record's pregnancy and child history (birth, feeding, growth, vaccination) is kept and
 *   served back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordsHandler {

    private static final Pattern INFO = Pattern.compile("/product_operation/health_program/get_subscribe_record_info/?");
    private static final Pattern HISTORY = Pattern.compile("/product_operation/health_program/(\\d+)/completion_history/?");
    private static final Pattern DAY_TASK = Pattern.compile("/product_operation/health_program/(\\d+)/(\\d+)/task_list/?");
    private static final Pattern SET_STATUS = Pattern.compile("/product_operation/health_program/task/user/set_status/?");
    private static final Pattern DAY_STATS = Pattern.compile("/product_operation/health_program/(\\d+)/stats/day/?");
    private static final Pattern MENSTRUATE_BASE_INFO = Pattern.compile("/ehr/menstruate/update_base_info/?");
    private static final Pattern MENSTRUATE_RECORD = Pattern.compile("/ehr/menstruate/(create|update|delete)_record/?");
    private static final Pattern PREGNANCY_HISTORY = Pattern.compile("/ehr/v2/ehr_pregnancy_history/?");
    private static final String[] PREGNANCY_SECTIONS = {"birth_history", "feed_history", "growth_history", "vaccination_history"};
    private static final Pattern BABY_BIRTH = Pattern.compile("/product_operation/health_program/(\\d+)/user_info/update/?");
    private static final Pattern CREATE_PROFILE = Pattern.compile("/ehr/v2/ehr_basic_data/create/?");
    private static final Pattern UPDATE_PROFILE = Pattern.compile("/ehr/v2/ehr_basic_data/(?:(\\d+)/)?update/?");
    private static final Pattern TOTAL_STATS = Pattern.compile("/product_operation/health_program/(\\d+)/stats/total/?");

    /**
     * The answer to one request, or null when this handler has none for it (404).
     */
    public static JsonElement handle(String method, String path, Map<String, String> query, String body,
                                     JsonObject collections) {
        Map<String, String> params = AskHandler.merge(query, body);
        Matcher m;
        if (path.matches("/ehr/menstruate/get_menstruate_info/?")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("has_ehr_info", collections.getAsJsonArray("ehr_profiles").size() > 0);
            answer.addProperty("has_base_info", collections.has("menstruate_base_info"));
            return answer;
        }
        if ("GET".equals(method) && path.matches("/product_operation/health_program/list/?")) {
            // Every plan, added where the signed-in account joined it.
            JsonArray list = new JsonArray();
            for (JsonElement e : collections.getAsJsonArray("health_programs")) {
                JsonObject plan = e.getAsJsonObject().deepCopy();
                boolean joined = false;
                for (JsonElement sub : collections.getAsJsonArray("health_plan_subscriptions")) {
                    joined |= sub.getAsJsonObject().get("plan_id").getAsString().equals(plan.get("id").getAsString());
                }
                plan.addProperty("is_added", joined);
                list.add(plan);
            }
            JsonObject answer = new JsonObject();
            answer.add("banner_info", new JsonObject());
            answer.add("program_list", list);
            return answer;
        }
        if ("GET".equals(method) && path.matches("/product_operation/health_program/my/?")) {
            return myPlans(collections);
        }
        if ((m = Pattern.compile("/product_operation/health_program/(\\d+)/(user/subscribe|detail)/?").matcher(path)).matches()) {
            return m.group(2).equals("detail") ? planPage(collections, m.group(1)) : subscribe(collections, m.group(1));
        }
        if ("GET".equals(method) && INFO.matcher(path).matches()) {
            JsonObject sub = subscription(collections, params.get("subscribe_record_id"));
            if (sub == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add("title", sub.get("title"));
            answer.add("offset_day", sub.get("offset_day"));
            answer.add("total_days", sub.get("total_days"));
            return answer;
        }
        if ("GET".equals(method) && (m = HISTORY.matcher(path)).matches()) {
            JsonObject sub = subscription(collections, m.group(1));
            if (sub == null) {
                return null;
            }
            JsonArray days = new JsonArray();
            for (int day = 1; day <= sub.get("total_days").getAsInt(); day++) {
                JsonObject task = new JsonObject();
                task.addProperty("offset_day", day);
                task.addProperty("is_completed", isDone(sub, day));
                days.add(task);
            }
            JsonObject answer = new JsonObject();
            answer.add("completion_list", days);
            answer.add("today_offset", sub.get("offset_day"));
            return answer;
        }
        if ("GET".equals(method) && (m = DAY_TASK.matcher(path)).matches()) {
            JsonObject sub = subscription(collections, m.group(1));
            if (sub == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("is_completed", isDone(sub, Integer.parseInt(m.group(2))));
            return answer;
        }
        if ("POST".equals(method) && SET_STATUS.matcher(path).matches()) {
            JsonObject sub = subscription(collections, params.get("subscribe_record_id"));
            JsonObject answer = new JsonObject();
            if (sub == null) {
                answer.addProperty("success", false);
                answer.addProperty("error_msg", "没有这个计划");
                return answer;
            }
            // A plan day holds one task: marking today's done finishes the day.
            int today = sub.get("offset_day").getAsInt();
            boolean first = !isDone(sub, today);
            if (first) {
                sub.getAsJsonArray("completed_days").add(today);
            }
            answer.addProperty("success", true);
            answer.addProperty("is_day_first_task_complete", first);
            answer.addProperty("is_last_task_done", true);
            answer.add("community_id", sub.get("community_id"));
            answer.add("community_name", sub.get("community_name"));
            return answer;
        }
        if ("GET".equals(method) && (m = DAY_STATS.matcher(path)).matches()) {
            JsonObject sub = subscription(collections, m.group(1));
            if (sub == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("completed_days", sub.getAsJsonArray("completed_days").size());
            answer.add("total_days", sub.get("total_days"));
            return answer;
        }
        if ("POST".equals(method) && (m = BABY_BIRTH.matcher(path)).matches()) {
            // The baby's birthday a parenting plan asks for is kept with the plan.
            JsonObject answer = new JsonObject();
            for (JsonElement e : collections.getAsJsonArray("health_programs")) {
                JsonObject plan = e.getAsJsonObject();
                if (plan.get("id").getAsString().equals(m.group(1)) && params.get("birthday") != null) {
                    plan.addProperty("baby_birthday", params.get("birthday"));
                    answer.addProperty("success", true);
                    return answer;
                }
            }
            answer.addProperty("success", false);
            answer.addProperty("error_msg", "没有这个计划");
            return answer;
        }
        if ("POST".equals(method) && CREATE_PROFILE.matcher(path).matches()) {
            return createProfile(collections, params);
        }
        if ("POST".equals(method) && (m = UPDATE_PROFILE.matcher(path)).matches()) {
            return updateProfile(collections, m.group(1) != null ? m.group(1) : params.get("ehr_id"), params);
        }
        if (PREGNANCY_HISTORY.matcher(path).matches()) {
            return pregnancyHistory(method, collections, params);
        }
        if ("POST".equals(method) && MENSTRUATE_BASE_INFO.matcher(path).matches()) {
            return updateMenstruateBaseInfo(collections, params);
        }
        if ("GET".equals(method) && path.matches("/ehr/menstruate/get_calendar/?")) {
            return menstruateCalendar(collections, params.get("current_date"));
        }
        if ("POST".equals(method) && (m = MENSTRUATE_RECORD.matcher(path)).matches()) {
            return changeMenstruateRecord(collections, m.group(1), params);
        }
        if ("GET".equals(method) && (m = TOTAL_STATS.matcher(path)).matches()) {
            JsonObject sub = subscription(collections, m.group(1));
            if (sub == null) {
                return null;
            }
            // The review of a plan: the days so far, the days done and missed, the share done.
            int days = sub.get("offset_day").getAsInt();
            int done = sub.getAsJsonArray("completed_days").size();
            int total = sub.get("total_days").getAsInt();
            JsonObject answer = new JsonObject();
            answer.add("title", sub.get("title"));
            answer.addProperty("completion", String.valueOf(done * 100 / total));
            answer.addProperty("attendance_day", days);
            answer.addProperty("complete_task_days", done);
            answer.addProperty("absence_day", Math.max(0, days - done));
            answer.addProperty("text", "你已坚持" + done + "天");
            JsonObject share = new JsonObject();
            share.add("title", sub.get("title"));
            share.addProperty("content", "我完成了" + done + "天");
            share.addProperty("image", "");
            share.addProperty("url", "/product_operation/health_program/" + sub.get("plan_id").getAsString() + "/detail/");
            answer.add("share_info", share);
            return answer;
        }
        return null;
    }

    /**
     * A new health record (whose it is, name, sex, birth day) joins "ehr_profiles" with its patient
     * (the patient list's), as a new patient profile does (AskHandler.addPatient).
     */
    private static JsonObject createProfile(JsonObject collections, Map<String, String> params) {
        JsonObject answer = new JsonObject();
        if (params.get("relation") == null || params.get("sex") == null || params.get("born_time") == null) {
            answer.addProperty("error_msg", "信息不完整");
            return answer;
        }
        JsonObject patient = AskHandler.addPatient(collections, new JsonObject(), params.get("relation"),
                params.get("name"), params.get("sex"), params.get("born_time"));
        answer.addProperty("success", true);
        answer.addProperty("error_code", 0);
        answer.addProperty("ehr_id", patient.get("id").getAsInt());
        return answer;
    }

    /**
     * The posted fields that a kept health record has take the posted values (numbers stay
     * numbers).
     */
    static JsonObject updateProfile(JsonObject collections, String ehrId, Map<String, String> params) {
        JsonObject answer = new JsonObject();
        for (JsonElement e : collections.getAsJsonArray("ehr_profiles")) {
            JsonObject profile = e.getAsJsonObject();
            if (!profile.get("ehr_id").getAsString().equals(ehrId)) {
                continue;
            }
            for (Map.Entry<String, String> field : params.entrySet()) {
                JsonElement old = profile.get(field.getKey());
                // A record made without a phone takes the one its edit form asks for.
                if ((old == null && !field.getKey().equals("cellphone")) || field.getValue() == null) {
                    continue;
                }
                if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                    try {
                        profile.addProperty(field.getKey(), new java.math.BigDecimal(field.getValue()));
                    } catch (NumberFormatException notNumber) {
                        // A value that is no number leaves the number as it was.
                    }
                } else {
                    profile.addProperty(field.getKey(), field.getValue());
                }
            }
            AskHandler.patientOfRecord(collections, profile);
            answer.addProperty("success", true);
            answer.addProperty("error_code", 0);
            return answer;
        }
        answer.addProperty("error_msg", "没有这个档案");
        return answer;
    }

    /**
     * A record's birth, feeding, growth and vaccination history: GET gives the one kept for the
     * "ehr_id" parameter (empty sections when none is), POST keeps the posted sections (each sent
     * as a JSON text) for the posted "ehr_id".
     */
    private static JsonObject pregnancyHistory(String method, JsonObject collections, Map<String, String> params) {
        if (!collections.has("ehr_pregnancy_histories")) {
            collections.add("ehr_pregnancy_histories", new JsonObject());
        }
        JsonObject histories = collections.getAsJsonObject("ehr_pregnancy_histories");
        String ehrId = params.get("ehr_id");
        if (!"POST".equals(method)) {
            if (ehrId != null && histories.has(ehrId)) {
                return histories.getAsJsonObject(ehrId);
            }
            JsonObject empty = new JsonObject();
            for (String section : PREGNANCY_SECTIONS) {
                empty.add(section, new JsonObject());
            }
            return empty;
        }
        JsonObject answer = new JsonObject();
        if (ehrId == null) {
            answer.addProperty("success", false);
            return answer;
        }
        JsonObject history = new JsonObject();
        for (String section : PREGNANCY_SECTIONS) {
            String text = params.get(section);
            history.add(section, text == null || text.isEmpty() ? new JsonObject() : JsonParser.parseString(text));
        }
        histories.add(ehrId, history);
        answer.addProperty("success", true);
        return answer;
    }

    /**
     * The user's age, period length, cycle and last period's first day: kept, and the last period
     * (its days and the ovulation day 14 days before the next one) joins the calendar.
     */
    private static JsonObject updateMenstruateBaseInfo(JsonObject collections, Map<String, String> params) {
        JsonObject answer = new JsonObject();
        LocalDate first;
        int duration;
        int cycle;
        try {
            first = LocalDate.parse(params.get("last_time"));
            duration = Integer.parseInt(params.get("duration"));
            cycle = Integer.parseInt(params.get("cycle"));
        } catch (RuntimeException e) {
            answer.addProperty("success", false);
            answer.addProperty("error_msg", "信息不完整");
            return answer;
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"age", "duration", "cycle", "last_time", "user_type"}) {
            info.addProperty(key, params.get(key));
        }
        collections.add("menstruate_base_info", info);
        if (!collections.has("menstruate_calendar")) {
            collections.add("menstruate_calendar", new JsonArray());
        }
        JsonArray calendar = collections.getAsJsonArray("menstruate_calendar");
        JsonObject record = new JsonObject();
        record.addProperty("id", "m" + (calendar.size() + 1));
        record.addProperty("type", "menstruate_record");
        record.addProperty("first_date", first.toString());
        record.addProperty("last_date", first.plusDays(duration - 1).toString());
        record.addProperty("ovulation_date", first.plusDays(cycle - 14).toString());
        calendar.add(record);
        answer.addProperty("success", true);
        return answer;
    }

    /**
     * The recorded periods; then, after the last one, a predicted period every cycle (of the base
     * info's cycle and length, 28 and 5 days without it) through the end of the month after
     * current_date's (today's without one); then each period's cycle's fertile days: its
     * ovulation day 14 days before the next period, with the 5 days before and 4 after, between
     * the periods.
     */
    private static JsonObject menstruateCalendar(JsonObject collections, String currentDate) {
        JsonObject info = collections.getAsJsonObject("menstruate_base_info");
        int duration = info == null ? 5 : Integer.parseInt(info.get("duration").getAsString());
        int cycle = info == null ? 28 : Integer.parseInt(info.get("cycle").getAsString());
        LocalDate until;
        try {
            until = LocalDate.parse(currentDate);
        } catch (RuntimeException noDate) {
            until = LocalDate.now();
        }
        until = until.withDayOfMonth(1).plusMonths(2).minusDays(1);
        JsonArray infos = new JsonArray();
        java.util.TreeMap<LocalDate, LocalDate> periods = new java.util.TreeMap<LocalDate, LocalDate>();
        if (collections.has("menstruate_calendar")) {
            for (JsonElement e : collections.getAsJsonArray("menstruate_calendar")) {
                infos.add(e);
                periods.put(LocalDate.parse(e.getAsJsonObject().get("first_date").getAsString()),
                        LocalDate.parse(e.getAsJsonObject().get("last_date").getAsString()));
            }
        }
        if (!periods.isEmpty()) {
            int n = 0;
            for (LocalDate first = periods.lastKey().plusDays(cycle); !first.isAfter(until); first = first.plusDays(cycle)) {
                infos.add(calendarInfo("p" + ++n, "menstruate_predict", first, first.plusDays(duration - 1), null));
                periods.put(first, first.plusDays(duration - 1));
            }
        }
        int n = 0;
        for (Map.Entry<LocalDate, LocalDate> period : periods.entrySet()) {
            LocalDate next = periods.higherKey(period.getKey());
            LocalDate ovulation = (next == null ? period.getKey().plusDays(cycle) : next).minusDays(14);
            LocalDate start = ovulation.minusDays(5).isAfter(period.getValue()) ? ovulation.minusDays(5) : period.getValue().plusDays(1);
            LocalDate end = next != null && !ovulation.plusDays(4).isBefore(next) ? next.minusDays(1) : ovulation.plusDays(4);
            if (!start.isAfter(end)) {
                infos.add(calendarInfo("o" + ++n, "ovulation", start, end, ovulation));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("menstruate_calendar_infos", infos);
        return answer;
    }

    private static JsonObject calendarInfo(String id, String type, LocalDate first, LocalDate last, LocalDate ovulation) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("type", type);
        info.addProperty("first_date", first.toString());
        info.addProperty("last_date", last.toString());
        if (ovulation != null) {
            info.addProperty("ovulation_date", ovulation.toString());
        }
        return info;
    }

    /**
     * A period the calendar records from its first day (as long as the base info says, 5 days
     * without it), moves to a new first or last day, or deletes, by its record_id.
     */
    private static JsonObject changeMenstruateRecord(JsonObject collections, String change, Map<String, String> params) {
        if (!collections.has("menstruate_calendar")) {
            collections.add("menstruate_calendar", new JsonArray());
        }
        JsonArray calendar = collections.getAsJsonArray("menstruate_calendar");
        JsonObject answer = new JsonObject();
        JsonObject record = null;
        int last = 0;
        for (JsonElement each : calendar) {
            String id = each.getAsJsonObject().get("id").getAsString();
            if (id.equals(params.get("record_id"))) {
                record = each.getAsJsonObject();
            }
            last = Math.max(last, id.matches("m\\d+") ? Integer.parseInt(id.substring(1)) : 0);
        }
        try {
            if (change.equals("create")) {
                JsonObject info = collections.getAsJsonObject("menstruate_base_info");
                int duration = info == null ? 5 : Integer.parseInt(info.get("duration").getAsString());
                int cycle = info == null ? 28 : Integer.parseInt(info.get("cycle").getAsString());
                LocalDate first = LocalDate.parse(params.get("first_date"));
                record = new JsonObject();
                record.addProperty("id", "m" + (last + 1));
                record.addProperty("type", "menstruate_record");
                record.addProperty("first_date", first.toString());
                record.addProperty("last_date", first.plusDays(duration - 1).toString());
                record.addProperty("ovulation_date", first.plusDays(cycle - 14).toString());
                calendar.add(record);
            } else if (record == null) {
                answer.addProperty("success", false);
                answer.addProperty("msg", "没有这条记录");
                return answer;
            } else if (change.equals("delete")) {
                calendar.remove(record);
            } else {
                for (String key : new String[]{"first_date", "last_date"}) {
                    String day = params.get(key);
                    if (day != null && !day.isEmpty() && !day.equals("null")) {
                        record.addProperty(key, LocalDate.parse(day).toString());
                    }
                }
            }
        } catch (RuntimeException e) {
            answer.addProperty("success", false);
            answer.addProperty("msg", "日期不对");
            return answer;
        }
        answer.addProperty("success", true);
        return answer;
    }

    /** The plans the user joined and has not finished, each with whether its day is done, as the home's plan section reads them. */
    private static JsonObject myPlans(JsonObject collections) {
        JsonArray list = new JsonArray();
        for (JsonElement e : collections.getAsJsonArray("health_plan_subscriptions")) {
            JsonObject sub = e.getAsJsonObject();
            JsonObject plan = plan(collections, sub.get("plan_id").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("health_program_id", sub.get("plan_id").getAsInt());
            item.add("subscribe_record_id", sub.get("id"));
            item.add("title", sub.get("title"));
            item.add("sub_title", plan.get("intro"));
            item.addProperty("icon_url", "{host}/ads/banner.png");
            item.add("program_type", plan.get("program_type"));
            item.add("offset_day", sub.get("offset_day"));
            item.addProperty("is_completed", isDone(sub, sub.get("offset_day").getAsInt()));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("health_program_list", list);
        return answer;
    }

    /** Joins plan id: a new subscription from day 1, once; the plan counts one more member. */
    private static JsonObject subscribe(JsonObject collections, String id) {
        JsonObject plan = plan(collections, id);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", plan != null);
        if (plan == null) {
            answer.addProperty("error_msg", "no such plan");
            return answer;
        }
        JsonArray subs = collections.getAsJsonArray("health_plan_subscriptions");
        boolean joined = false;
        for (JsonElement e : subs) {
            joined |= e.getAsJsonObject().get("plan_id").getAsString().equals(id);
        }
        answer.addProperty("first_subscribe", subs.size() == 0);
        if (!joined) {
            JsonObject sub = new JsonObject();
            int next = 1;
            for (JsonElement e : subs) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            sub.addProperty("id", next);
            sub.addProperty("plan_id", id);
            sub.add("title", plan.get("title"));
            sub.addProperty("offset_day", 1);
            sub.addProperty("total_days", plan.has("total_days") ? plan.get("total_days").getAsInt() : 21);
            sub.add("completed_days", new JsonArray());
            subs.add(sub);
            plan.addProperty("joined_num", plan.get("joined_num").getAsInt() + 1);
        }
        return answer;
    }

    /** A plan's page: what it is, how many joined, and the user's plan once joined. */
    private static JsonElement planPage(JsonObject collections, String id) {
        JsonObject plan = plan(collections, id);
        if (plan == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(plan.get("title").getAsString())
                .append("</title></head><body><h3>").append(plan.get("title").getAsString()).append("</h3><p>")
                .append(plan.get("intro").getAsString()).append("</p><p>").append(plan.get("joined_num").getAsInt()).append("人已加入</p>");
        for (JsonElement e : collections.getAsJsonArray("health_plan_subscriptions")) {
            JsonObject sub = e.getAsJsonObject();
            if (sub.get("plan_id").getAsString().equals(id)) {
                html.append("<p><a href=\"{host}/webapp/healthplan/detail/?health_plan_subscribe_id=").append(sub.get("id").getAsInt())
                        .append("\">已加入，第").append(sub.get("offset_day").getAsInt()).append("天</a></p>");
            }
        }
        return new JsonPrimitive(html.append("</body></html>").toString());
    }

    private static JsonObject plan(JsonObject collections, String id) {
        for (JsonElement e : collections.getAsJsonArray("health_programs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject subscription(JsonObject collections, String id) {
        if (id == null || !collections.has("health_plan_subscriptions")) {
            return null;
        }
        for (JsonElement e : collections.getAsJsonArray("health_plan_subscriptions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isDone(JsonObject sub, int day) {
        return sub.getAsJsonArray("completed_days").contains(new JsonPrimitive(day));
    }
}
