/*
 * Stand-in for the cloud pharmacy part of the app's backend (with ApiServer, which hands it the
 * requests of the routes of kind "handler" in stubs/server-data/pharmacy.json): a medicine's
 * detail is the "pharmacy_goods" item of its goods_code, with what the cart already holds of it;
 * the cart ("pharmacy_cart", one line per goods and problem) takes added goods, changes a line's
 * count or selection, selects or clears every line, deletes lines, and is listed in groups by
 * source under the name of the pharmacy that sells them; each answer carries the prices of the selected lines ("pharmacy_info" gives the
 * pharmacy, its postage and the price from which postage is free). Nothing is paid here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class PharmacyHandler {

    /**
     * The answer to one request, or null when this handler has none for it (404).
     */
    public static JsonElement handle(String method, String path, Map<String, String> query, String body,
                                     JsonObject collections) {
        Map<String, String> params = AskHandler.merge(query, body);
        if (path.matches("/api/v8/special_service/goods/detail/?")) {
            return goodsDetail(collections, params);
        }
        if (path.matches("/api/v8/special_service/shopping_cart/info/?")) {
            return cartInfo(collections, params.get("problem_id"));
        }
        if ("POST".equals(method) && path.matches("/api/v8/special_service/shopping_cart/update/?")) {
            return update(collections, params);
        }
        if ("POST".equals(method) && path.matches("/api/v8/special_service/shopping_cart/delete/?")) {
            return delete(collections, params);
        }
        return null;
    }

    private static JsonObject goodsDetail(JsonObject collections, Map<String, String> params) {
        JsonObject goods = find(array(collections, "pharmacy_goods"), "goods_code", params.get("goods_code"));
        if (goods == null) {
            return null;
        }
        JsonObject answer = goods.deepCopy();
        int added = 0;
        for (JsonElement e : array(collections, "pharmacy_cart")) {
            if (matches(e.getAsJsonObject(), "goods_id", str(goods, "goods_id"))) {
                added += e.getAsJsonObject().get("count").getAsInt();
            }
        }
        JsonObject price = priceInfo(collections);
        answer.addProperty("added_count", added);
        answer.addProperty("goods_count", price.get("total_num").getAsInt());
        answer.add("price_info", price);
        answer.addProperty("problem_id", value(params.get("problem_id")));
        answer.addProperty("source", value(params.get("source")));
        return answer;
    }

    /** The cart's lines (those of the problem when one is named), grouped by source. */
    private static JsonObject cartInfo(JsonObject collections, String problemId) {
        JsonObject info = object(collections, "pharmacy_info");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : array(collections, "pharmacy_cart")) {
            JsonObject line = e.getAsJsonObject();
            if (problemId != null && !problemId.isEmpty() && !matches(line, "problem_id", problemId)) {
                continue;
            }
            String source = str(line, "source");
            JsonObject group = groups.get(source);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("source", source);
                group.addProperty("title", str(info, "pharmacy_name"));
                group.addProperty("problem_id", str(line, "problem_id"));
                group.addProperty("target_url", "");
                group.add("goods_list", new JsonArray());
                groups.put(source, group);
            }
            JsonObject goods = find(array(collections, "pharmacy_goods"), "goods_id", str(line, "goods_id"));
            JsonObject item = line.deepCopy();
            if (goods != null) {
                item.addProperty("goods_code", str(goods, "goods_code"));
                item.addProperty("goods_name", str(goods, "name"));
                item.add("show_price", goods.get("show_price"));
                item.add("stock", goods.get("stock"));
                item.addProperty("image_url", goods.has("image_url_list") && goods.getAsJsonArray("image_url_list").size() > 0
                        ? goods.getAsJsonArray("image_url_list").get(0).getAsString() : "");
            }
            group.getAsJsonArray("goods_list").add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pharmacy_name", str(info, "pharmacy_name"));
        answer.addProperty("pharmacy_icon", str(info, "pharmacy_icon"));
        answer.addProperty("is_hide_assistant", false);
        answer.addProperty("address_url", str(info, "address_url"));
        answer.addProperty("notice_text", str(info, "notice_text"));
        answer.addProperty("problem_id", value(problemId));
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            list.add(group);
        }
        answer.add("goods_info_list", list);
        answer.add("price_info", priceInfo(collections));
        return answer;
    }

    /**
     * all_selected "1" selects every line and "2" clears them; each posted goods with action "add"
     * adds its count to its line (a new line when the cart has none), any other changes the line's
     * count and selection. A count above the goods' stock is refused and nothing changes.
     */
    private static JsonObject update(JsonObject collections, Map<String, String> params) {
        JsonArray cart = array(collections, "pharmacy_cart");
        String allSelected = value(params.get("all_selected"));
        if (allSelected.equals("1") || allSelected.equals("2")) {
            for (JsonElement e : cart) {
                e.getAsJsonObject().addProperty("is_selected", allSelected.equals("1"));
            }
        }
        String posted = params.get("goods_info_list");
        JsonArray items = posted == null || posted.isEmpty() ? new JsonArray() : JsonParser.parseString(posted).getAsJsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject goods = find(array(collections, "pharmacy_goods"), "goods_id", str(item, "goods_id"));
            if (goods == null) {
                return error("没有这种药品");
            }
            int count = item.get("count").getAsInt();
            boolean add = "add".equals(str(item, "action"));
            JsonObject line = null;
            for (JsonElement l : cart) {
                JsonObject o = l.getAsJsonObject();
                boolean same = add ? matches(o, "goods_id", str(item, "goods_id")) && matches(o, "problem_id", str(item, "problem_id"))
                        : matches(o, "shopping_cart_id", str(item, "shopping_cart_id"));
                if (same) {
                    line = o;
                }
            }
            if (line == null && !add) {
                return error("购物车里没有这种药品");
            }
            int newCount = add && line != null ? line.get("count").getAsInt() + count : count;
            if (newCount > goods.get("stock").getAsInt()) {
                return error("超过库存");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("shopping_cart_id", String.valueOf(nextId(cart)));
                line.addProperty("goods_id", str(item, "goods_id"));
                line.addProperty("problem_id", str(item, "problem_id"));
                line.addProperty("source", str(item, "source"));
                line.addProperty("is_deleted", 0);
                cart.add(line);
            }
            line.addProperty("count", newCount);
            line.addProperty("is_selected", item.has("is_selected") && item.get("is_selected").getAsInt() == 1);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error_msg", "success");
        answer.add("price_info", priceInfo(collections));
        return answer;
    }

    private static JsonObject delete(JsonObject collections, Map<String, String> params) {
        JsonArray cart = array(collections, "pharmacy_cart");
        String ids = params.get("shopping_cart_id_list");
        JsonArray list = ids == null || ids.isEmpty() ? new JsonArray() : JsonParser.parseString(ids).getAsJsonArray();
        for (JsonElement id : list) {
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (matches(cart.get(i).getAsJsonObject(), "shopping_cart_id", id.getAsString())) {
                    cart.remove(i);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 0);
        answer.add("price_info", priceInfo(collections));
        return answer;
    }

    /** Price of the selected lines, postage below the free-postage price, and the goods counted. */
    private static JsonObject priceInfo(JsonObject collections) {
        JsonObject info = object(collections, "pharmacy_info");
        int postFree = info.has("post_free_price") ? info.get("post_free_price").getAsInt() : 0;
        double price = 0;
        int total = 0;
        for (JsonElement e : array(collections, "pharmacy_cart")) {
            JsonObject line = e.getAsJsonObject();
            int count = line.get("count").getAsInt();
            total += count;
            JsonObject goods = find(array(collections, "pharmacy_goods"), "goods_id", str(line, "goods_id"));
            if (goods != null && line.has("is_selected") && line.get("is_selected").getAsBoolean()) {
                price += goods.get("show_price").getAsDouble() * count;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("origin_price", price);
        answer.addProperty("post_price", price > 0 && price < postFree && info.has("post_price") ? info.get("post_price").getAsInt() : 0);
        answer.addProperty("post_free_price", postFree);
        answer.addProperty("total_num", total);
        return answer;
    }

    private static int nextId(JsonArray cart) {
        int max = 0;
        for (JsonElement e : cart) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "shopping_cart_id")));
        }
        return max + 1;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 1);
        answer.addProperty("error_msg", message);
        return answer;
    }

    private static JsonArray array(JsonObject collections, String name) {
        if (!collections.has(name)) {
            collections.add(name, new JsonArray());
        }
        return collections.getAsJsonArray(name);
    }

    private static JsonObject object(JsonObject collections, String name) {
        return collections.has(name) ? collections.getAsJsonObject(name) : new JsonObject();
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
        return value != null && item.has(field) && !item.get(field).isJsonNull() && value.equals(item.get(field).getAsString());
    }

    private static String str(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
