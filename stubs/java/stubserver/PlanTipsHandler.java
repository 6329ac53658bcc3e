/*
 * Stand-in for the health-program part of the app's backend that the plan tips and plan preview
 * screens call (with ApiServer, which hands it the requests of the "handler" routes of
 * stubs/server-data/plantips.json): a plan's intro (its tips counted, how far the user has come
 * in it, its subscribers), the tips of the plans the user has subscribed to, the subscriptions
 * themselves, and subscribing / dropping a subscription, kept in the "plan_tips_subscriptions"
 * collection. The plans and their tips are the "plan_tips_programs" collection.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlanTipsHandler {

    private static final Pattern INTRO = Pattern.compile("/api/v4/health_program/([^/]+)/intro/?");
    private static final Pattern TIPS = Pattern.compile("/api/v4/health_program/tips/?");
    private static final Pattern MY_PROGRAMS = Pattern.compile("/api/v4/health_program/my_programs/?");
    private static final Pattern SUBSCRIBE = Pattern.compile("/api/v4/health_program/([^/]+)/subscribe/?");
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MS = 24 * 3600 * 1000L;

    /**
     * The answer to one request, or null when this handler has none for it (404).
     */
    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
                                     JsonObject collections) {
        params = AskHandler.merge(params, body);
        JsonArray programs = array(collections, "plan_tips_programs");
        JsonArray subscriptions = array(collections, "plan_tips_subscriptions");
        Matcher m;
        if ("POST".equals(method) && (m = SUBSCRIBE.matcher(path)).matches()) {
            return subscribe(programs, subscriptions, m.group(1), !"0".equals(params.get("subscribe")));
        }
        if (!"GET".equals(method)) {
            return null;
        }
        if (TIPS.matcher(path).matches()) {
            JsonArray answer = new JsonArray();
            for (JsonElement e : subscriptions) {
                JsonObject program = find(programs, "id", e.getAsJsonObject().get("plan_id").getAsString());
                if (program != null) {
                    JsonObject plan = new JsonObject();
                    plan.addProperty("plan_id", Integer.parseInt(program.get("id").getAsString()));
                    plan.add("plan_type", program.get("plan_type"));
                    plan.add("tips", program.get("tips"));
                    answer.add(plan);
                }
            }
            return answer;
        }
        if (MY_PROGRAMS.matcher(path).matches()) {
            return subscriptions;
        }
        if ((m = INTRO.matcher(path)).matches()) {
            JsonObject program = find(programs, "id", m.group(1));
            if (program == null) {
                return null;
            }
            int total = program.getAsJsonArray("tips").size();
            JsonObject subscription = find(subscriptions, "plan_id", m.group(1));
            JsonObject intro = new JsonObject();
            intro.add("title", program.get("title"));
            intro.add("image", program.get("image"));
            intro.add("author", program.get("author"));
            intro.addProperty("total", total);
            intro.addProperty("tip_index", subscription == null ? 0
                    : Math.min(total, daysSince(subscription.get("subscribed_date").getAsString()) + 1));
            intro.addProperty("message", program.get("subscribers").getAsInt() + "人正在参加");
            return intro;
        }
        return null;
    }

    private static JsonObject subscribe(JsonArray programs, JsonArray subscriptions, String planId, boolean subscribe) {
        JsonObject program = find(programs, "id", planId);
        JsonObject answer = new JsonObject();
        if (program == null) {
            answer.addProperty("success", false);
            answer.addProperty("error_msg", "no such plan");
            return answer;
        }
        JsonObject subscription = find(subscriptions, "plan_id", planId);
        int subscribers = program.get("subscribers").getAsInt();
        if (subscribe && subscription == null) {
            subscription = new JsonObject();
            subscription.addProperty("plan_id", planId);
            subscription.add("title", program.get("title"));
            subscription.addProperty("subscribed_date", new SimpleDateFormat(DATE_FORMAT).format(new Date()));
            subscriptions.add(subscription);
            program.addProperty("subscribers", subscribers + 1);
        } else if (!subscribe && subscription != null) {
            subscriptions.remove(subscription);
            program.addProperty("subscribers", Math.max(0, subscribers - 1));
        }
        answer.addProperty("success", true);
        return answer;
    }

    private static int daysSince(String date) {
        try {
            long begin = new SimpleDateFormat(DATE_FORMAT).parse(date).getTime();
            return (int) Math.max(0, (System.currentTimeMillis() - begin) / DAY_MS);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(field) && value.equals(item.get(field).getAsString())) {
                return item;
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
}
