/*
 * Stand-in server part for the media jobs (community posts and the reply board), kind "handler"
 * in stubs/server-data/media.json:
 *   GET  /community/wap/channel/ID/     community ID's page: its name and its posts (held and new),
 *        each linked to its page
 *   GET  /community/wap/home/page/other/ID/ (or self/, the signed-in user's)  the user's page: the
 *        name and the posts they wrote, linked
 *   GET  /webapp/post/detail/ID/         post ID's page: its title, author, text and floors
 *   POST /community/v2/community/ID/post/  a post ("title", "content", "image_list", "ask_help") by
 *        the signed-in user in community ID: kept as "community_post_N" (N the next free post id);
 *        answers {"success": true, "post": its post_info}, or false when no one signed in
 *   GET  /community/v2/post/ID/detail/   "community_post_ID"
 *   GET  /api/live/ID/detail|detail_info|partner_info/  "live_room_ID", "live_intro_ID",
 *        "live_partners_ID"; the room's lecturer (the signed-in account is its room_info's
 *        "lecturer") has the role "speaker" there. The detail's msg_list holds only the messages
 *        of the conversation "chat_type" asks (live_group: the room's group chat, else its
 *        lecture): the first page after "last_id", else the last page before "first_id", else its
 *        last page
 *   POST /api/live/chat/send/            a message ("chat_type", "content": its JSON, "reply_id",
 *        "lecture_id") by the signed-in user: added to the msg_list of the room holding the
 *        lecture, in the conversation chat_type names, quoting message reply_id; answers
 *        {"success": true}, or false when no one signed in
 *   GET  /api/live/is_recording/?lecture_id=L  {"success": whether the user records lecture L: the
 *        room holding it is a video live that the signed-in account lectures}; 404 for no room
 *   GET  /community/v2/channel/detail/   "media_channel", each live row with its room's status,
 *        status text, live type and viewers
 *   GET  /api/news/ID/                   news item ID's detail, built from the item wherever the
 *        server holds it; its comment count adds the comments posted on it since
 *   GET  /webapp/news/ID/detail/       the page of news item ID, wherever the server holds it (home,
 *        hospital lessons, media news): its title, date, digest and doctor
 *   GET  /community/v2/post/ID/floor_list/?page=P&type=T  {"floor_list": [...]}: page P (1-based,
 *        20 a page) of the floors of "community_floors_ID"; type "host" keeps the post author's
 *        floors, "specialist" the doctors', "all" every floor
 *   POST /community/v2/post/ID/floor/   a reply to post ID ("content", "image_list"): stored as the
 *        next floor of "community_floors_ID", written by the signed-in user (the account that the
 *        login route stored last in "accounts"); answers {"success": true}
 *   GET  /community/v2/post/floor/ID/detail/?show_post=B  {"floor_info": the floor ID of any
 *        "community_floors_P", "post_info": post P's (only when B is "true")}
 *   GET  /community/v2/post/floor/ID/reply_list/?page=P  {"reply_list": [...]}: page P of floor
 *        ID's "reply_list"
 *   POST /community/v2/post/floor/ID/reply/  a reply ("content", and "reply_id" when it answers
 *        another reply) by the signed-in user: added to floor ID's "reply_list", aimed at the
 *        floor's writer or at the writer of reply "reply_id"; answers {"success": true}
 *   GET  /api/v5/comment_board/received|send?page=P  page P (20 a page) of "comment_board_received"
 *        or "comment_board_sent"
 *   POST /api/v4/news/ID/add_comment/  a comment ("content", and "comment_id" when it answers one)
 *        on news item ID: stored in "news_comments" and put first in the writer's sent board
 *        ("comment_board_sent", quoting the received reply "comment_id" answers); answers the new
 *        comment's id, text and the writer's masked address
 *   GET  /api/live/ID/past_lives/?page=P  {"past_lives": [...]}: page P of "past_lives_ID" (the
 *        lectures live room ID has held)
 *   GET  /api/live/live_rooms/?page=P  {"room_lecture_info_list": [...]}: page P of the live rooms
 *        the server holds ("live_room_ID", in id order), each with its lecture's state and viewers
 *   GET  /api/v8/medical_forum/user_home_list/?page=P  {"data": [...]}: page P (20 a page) of
 *        "medical_forum" (the doctors' topics and lecture news of the news tab's topics page)
 *   GET  /api/live/reward/gift/list/  the gifts ("live_gifts") and the signed-in account's coins
 *        ("gold_info"'s "total_coin") as "gold_coin"
 *   POST /api/live/reward/gift/use_gold_coin/  a gold-coin gift ("gift_id") for lecture "object_id":
 *        when the account's coins ("gold_info") cover the gift's "gold_coin", they are taken off, the gift is
 *        stored in "live_rewards" and the reward count of the room holding that lecture goes up;
 *        answers {"success": true}, or false with "error_msg" when the gift is unknown or the coins
 *        fall short
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaHandler {
    private static final int PAGE_SIZE = 20;
    private static final Pattern FLOOR_LIST = Pattern.compile("/community/v2/post/(\\d+)/floor_list/?");
    private static final Pattern FLOOR = Pattern.compile("/community/v2/post/(\\d+)/floor/?");
    private static final Pattern FLOOR_PART = Pattern.compile("/community/v2/post/floor/(\\d+)/(detail|reply_list|reply)/?");
    private static final Pattern PAST_LIVES = Pattern.compile("/api/live/(\\w+)/past_lives/?");
    private static final Pattern NEWS_COMMENT = Pattern.compile("/api/v4/news/(\\d+)/add_comment/?");
    private static final Pattern BOARD = Pattern.compile("/api/v5/comment_board/(received|send)/?");
    private static final Pattern USER_PAGE = Pattern.compile("/community/wap/home/page/(?:other/(\\d+)|self)/?");
    private static final Pattern POST_PAGE = Pattern.compile("/webapp/post/detail/(\\d+)/?");
    private static final Pattern NEW_POST = Pattern.compile("/community/v2/community/(\\d+)/post/?");
    private static final Pattern POST_DETAIL = Pattern.compile("/community/v2/post/(\\d+)/detail/?");
    private static final Pattern LIVE_ROOM = Pattern.compile("/api/live/(\\w+)/(detail|detail_info|partner_info)/?");
    private static final Pattern NEWS = Pattern.compile("/api/news/(\\d+)/?");

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
                                     JsonObject collections) {
        if (path.matches("/community/wap/channel/\\d+/?")) {
            // A community's page: its name and its posts, the held ones and those written since.
            String id = path.split("/")[4];
            String name = null;
            for (JsonElement e : collections.getAsJsonArray("communities")) {
                name = e.getAsJsonObject().get("id").getAsString().equals(id) ? e.getAsJsonObject().get("name").getAsString() : name;
            }
            return name == null ? null : postsPage(name, "community_id", id, collections);
        }
        Matcher m = USER_PAGE.matcher(path);
        if (m.matches()) {
            // A user's page (the signed-in user's for "self"): the name and the posts they wrote.
            JsonObject self = signedInUser(collections);
            String id = m.group(1) != null ? m.group(1) : self == null ? null : self.get("id").getAsString();
            String name = null;
            for (JsonElement e : posts(collections)) {
                JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
                name = user != null && string(user, "id").equals(id) ? string(user, "nickname") : name;
            }
            name = name == null && self != null && self.get("id").getAsString().equals(id) ? string(self, "nickname") : name;
            return name == null ? null : postsPage(name, "user", id, collections);
        }
        m = POST_PAGE.matcher(path);
        if (m.matches()) {
            // A post's web page: its title, author, text and floors.
            JsonElement post = collections.get("community_post_" + m.group(1));
            if (post == null || !post.isJsonObject()) {
                return null;
            }
            JsonObject info = post.getAsJsonObject().getAsJsonObject("post_info");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(string(info, "title"))
                    .append("</title></head><body><h3>").append(string(info, "title")).append("</h3><p>")
                    .append(string(info.getAsJsonObject("user"), "nickname")).append(" ").append(string(info, "time_str"))
                    .append("</p><p>").append(string(info, "content")).append("</p><ul>");
            for (JsonElement e : collection(collections, "community_floors_" + m.group(1))) {
                html.append("<li>").append(string(e.getAsJsonObject().getAsJsonObject("user"), "nickname")).append(": ")
                        .append(string(e.getAsJsonObject(), "content")).append("</li>");
            }
            return new com.google.gson.JsonPrimitive(html.append("</ul></body></html>").toString());
        }
        m = NEW_POST.matcher(path);
        if (m.matches() && "POST".equals(method)) {
            return newPost(m.group(1), form(body), collections);
        }
        m = POST_DETAIL.matcher(path);
        if (m.matches()) {
            return collections.has("community_post_" + m.group(1)) ? collections.get("community_post_" + m.group(1)) : null;
        }
        m = LIVE_ROOM.matcher(path);
        if (m.matches()) {
            // A live room's state, its lecture's intro and its partners, wherever the server holds the room.
            String kind = "detail".equals(m.group(2)) ? "live_room_" : "detail_info".equals(m.group(2)) ? "live_intro_" : "live_partners_";
            if ("live_room_".equals(kind) && collections.has(kind + m.group(1))) {
                // The asked conversation's messages; the room's lecturer sees it as its speaker.
                JsonObject room = collections.getAsJsonObject(kind + m.group(1)).deepCopy();
                room.add("msg_list", chat(room, params));
                if (lectures(room, collections)) {
                    room.getAsJsonObject("user_info").addProperty("role", "speaker");
                }
                return room;
            }
            return collections.has(kind + m.group(1)) ? collections.get(kind + m.group(1)) : null;
        }
        if (path.matches("/api/live/chat/send/?") && "POST".equals(method)) {
            return sendChat(form(body), collections);
        }
        if (path.matches("/api/live/is_recording/?")) {
            // Whether the user records the lecture: its room is a video live the signed-in account lectures.
            JsonObject room = roomOf(params.getOrDefault("lecture_id", ""), collections);
            if (room == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", "video_live".equals(string(room.getAsJsonObject("live_info"), "live_type"))
                    && lectures(room, collections));
            answer.addProperty("error_msg", "");
            return answer;
        }
        if (path.equals("/community/v2/channel/detail/")) {
            // The channel's live rows take their state from their live rooms.
            JsonObject channel = collections.getAsJsonObject("media_channel").deepCopy();
            for (JsonElement e : channel.getAsJsonArray("live_list")) {
                JsonElement room = collections.get("live_room_" + string(e.getAsJsonObject(), "id"));
                JsonObject lecture = e.getAsJsonObject().getAsJsonObject("lecture_info");
                if (room != null && room.isJsonObject() && lecture != null) {
                    JsonObject info = room.getAsJsonObject().getAsJsonObject("live_info");
                    for (String key : new String[] {"status", "status_text", "live_type"}) {
                        lecture.add(key, info.get(key));
                    }
                    lecture.add("current_cnt", info.get("part_in_num"));
                }
            }
            return channel;
        }
        m = NEWS.matcher(path);
        if (m.matches()) {
            return newsDetail(m.group(1), collections);
        }
        if (path.matches("/webapp/news/[a-z0-9]+/detail/?")) {
            // The media's own news items first, then any other the server holds.
            JsonObject news = collections.has("news_items") ? findNews(collections.get("news_items"), path.split("/")[3]) : null;
            news = news != null ? news : findNews(collections, path.split("/")[3]);
            if (news == null) {
                return null;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
            String title = news.get("title").getAsString();
            html.append(title).append("</title></head><body><h3>").append(title).append("</h3>");
            for (String field : new String[] {"date", "source", "channel_name", "digest", "content", "summery"}) {
                if (news.has(field) && news.get(field).isJsonPrimitive()) {
                    html.append("<p>").append(news.get(field).getAsString()).append("</p>");
                }
            }
            if (news.has("doctor") && news.get("doctor").isJsonObject()) {
                JsonObject doctor = news.getAsJsonObject("doctor");
                html.append("<p>").append(doctor.get("name").getAsString()).append(" ").append(doctor.get("title").getAsString()).append("</p>");
            }
            return new com.google.gson.JsonPrimitive(html.append("</body></html>").toString());
        }
        m = FLOOR_LIST.matcher(path);
        if (m.matches()) {
            int hostId = hostId(collections, m.group(1));
            String type = params.containsKey("type") ? params.get("type") : "all";
            JsonArray kept = new JsonArray();
            for (JsonElement e : collection(collections, "community_floors_" + m.group(1))) {
                JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
                if ("host".equals(type) && (user == null || user.get("id").getAsInt() != hostId)) {
                    continue;
                }
                if ("specialist".equals(type) && (user == null || !"doctor".equals(string(user, "user_type")))) {
                    continue;
                }
                kept.add(e);
            }
            JsonObject answer = new JsonObject();
            answer.add("floor_list", page(kept, params));
            return answer;
        }
        m = FLOOR_PART.matcher(path);
        if (m.matches()) {
            return floorPart(method, m.group(1), m.group(2), params, body, collections);
        }
        m = FLOOR.matcher(path);
        if (m.matches() && "POST".equals(method)) {
            Map<String, String> form = form(body);
            JsonArray floors = collection(collections, "community_floors_" + m.group(1));
            JsonObject answer = new JsonObject();
            JsonObject user = signedInUser(collections);
            if (user == null) {
                answer.addProperty("success", false);
                answer.addProperty("error_msg", "请先登录");
                return answer;
            }
            int hostId = hostId(collections, m.group(1));
            int id = Integer.parseInt(m.group(1)) * 10;
            for (JsonElement e : floors) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject floor = new JsonObject();
            floor.addProperty("id", id + 1);
            floor.addProperty("floor", floors.size() + 1);
            floor.addProperty("time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            floor.addProperty("content", form.getOrDefault("content", ""));
            JsonArray images = new JsonArray();
            String imageList = form.get("image_list");
            if (imageList != null && imageList.trim().startsWith("[")) {
                images = JsonParser.parseString(imageList).getAsJsonArray();
            }
            floor.add("image_list", images);
            floor.addProperty("is_host", user.get("id").getAsInt() == hostId);
            floor.addProperty("host_id", hostId);
            floor.add("reply_list", new JsonArray());
            floor.addProperty("favor_num", 0);
            floor.addProperty("is_favor", false);
            floor.addProperty("comment_num", 0);
            floor.add("user", user);
            floors.add(floor);
            answer.addProperty("success", true);
            answer.addProperty("error_msg", "");
            return answer;
        }
        m = NEWS_COMMENT.matcher(path);
        if (m.matches() && "POST".equals(method)) {
            Map<String, String> form = form(body);
            JsonArray comments = collection(collections, "news_comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", comments.size() + 1);
            comment.addProperty("news_id", Integer.parseInt(m.group(1)));
            comment.addProperty("content", form.getOrDefault("content", ""));
            comment.addProperty("comment_id", form.getOrDefault("comment_id", ""));
            comment.addProperty("image_list", form.getOrDefault("image_list", ""));
            comment.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comments.add(comment);
            addToSentBoard(comment, collections);
            JsonObject answer = new JsonObject();
            answer.addProperty("new_comment_id", comments.size());
            answer.addProperty("content", comment.get("content").getAsString());
            answer.addProperty("mask_ip", "127.0.0.*");
            answer.addProperty("news_id", Integer.parseInt(m.group(1)));
            if (form.containsKey("comment_id")) {
                answer.addProperty("comment_id", Integer.parseInt(form.get("comment_id")));
            }
            return answer;
        }
        if (path.matches("/api/live/live_rooms/?")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("room_lecture_info_list", page(liveRows(collections), params));
            return answer;
        }
        m = PAST_LIVES.matcher(path);
        if (m.matches()) {
            JsonObject answer = new JsonObject();
            answer.add("past_lives", page(collection(collections, "past_lives_" + m.group(1)), params));
            return answer;
        }
        if (path.equals("/api/live/reward/gift/list/")) {
            // The gifts, with the coins of the signed-in account ("gold_info").
            JsonObject gifts = collections.getAsJsonObject("live_gifts").deepCopy();
            gifts.add("gold_coin", collections.getAsJsonObject("gold_info").get("total_coin"));
            return gifts;
        }
        if (path.equals("/api/live/reward/gift/use_gold_coin/") && "POST".equals(method)) {
            return useGoldCoin(form(body), collections);
        }
        if (path.equals("/api/v8/medical_forum/user_home_list/")) {
            JsonObject answer = new JsonObject();
            answer.add("data", page(collection(collections, "medical_forum"), params));
            return answer;
        }
        m = BOARD.matcher(path);
        if (m.matches()) {
            return page(collection(collections, "received".equals(m.group(1))
                    ? "comment_board_received" : "comment_board_sent"), params);
        }
        return null;
    }

    /** A page named name listing, with their links, the posts whose community (key "community_id") or author (key "user") is id. */
    private static JsonElement postsPage(String name, String key, String id, JsonObject collections) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(name)
                .append("</title></head><body><h3>").append(name).append("</h3><ul>");
        for (JsonElement e : posts(collections)) {
            JsonObject info = e.getAsJsonObject();
            JsonElement owner = "user".equals(key) ? info.getAsJsonObject("user").get("id") : info.get(key);
            if (owner != null && owner.getAsString().equals(id)) {
                String title = string(info, "title").isEmpty() ? string(info, "content") : string(info, "title");
                html.append("<li><a href=\"{host}/webapp/post/detail/").append(string(info, "id")).append("/\">")
                        .append(title).append("</a> ").append(string(info, "community_name")).append("</li>");
            }
        }
        return new com.google.gson.JsonPrimitive(html.append("</ul></body></html>").toString());
    }

    /** The "post_info" of every post the server holds ("community_post_ID"), in id order. */
    private static JsonArray posts(JsonObject collections) {
        java.util.TreeMap<Integer, JsonElement> byId = new java.util.TreeMap<>();
        for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
            if (e.getKey().matches("community_post_\\d+") && e.getValue().isJsonObject()) {
                byId.put(Integer.valueOf(e.getKey().substring("community_post_".length())), e.getValue().getAsJsonObject().get("post_info"));
            }
        }
        JsonArray answer = new JsonArray();
        byId.values().forEach(answer::add);
        return answer;
    }

    /** A post by the signed-in user in community communityId, kept as "community_post_ID" with the next free id. */
    private static JsonObject newPost(String communityId, Map<String, String> form, JsonObject collections) {
        JsonObject answer = new JsonObject();
        JsonObject user = signedInUser(collections);
        JsonObject community = null;
        for (JsonElement e : collections.getAsJsonArray("communities")) {
            community = string(e.getAsJsonObject(), "id").equals(communityId) ? e.getAsJsonObject() : community;
        }
        if (user == null || community == null) {
            answer.addProperty("success", false);
            answer.addProperty("error_msg", user == null ? "请先登录" : "no such community");
            return answer;
        }
        JsonArray all = posts(collections);
        int id = all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt() + 1;
        int inCommunity = 1;
        for (JsonElement e : all) {
            inCommunity += string(e.getAsJsonObject(), "community_id").equals(communityId) ? 1 : 0;
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("title", form.getOrDefault("title", ""));
        info.addProperty("content", form.getOrDefault("content", ""));
        String imageList = form.getOrDefault("image_list", "");
        info.add("image_list", imageList.trim().startsWith("[") ? JsonParser.parseString(imageList) : new JsonArray());
        info.add("user", user);
        info.addProperty("is_favor", false);
        info.addProperty("is_collect", false);
        info.addProperty("is_ask_help", "true".equals(form.get("ask_help")));
        info.addProperty("favor_num", 0);
        info.addProperty("collect_num", 0);
        info.addProperty("time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        info.addProperty("community_id", Integer.parseInt(communityId));
        info.addProperty("community_name", string(community, "name"));
        info.addProperty("comment_num", 0);
        JsonObject communityInfo = new JsonObject();
        communityInfo.addProperty("id", Integer.parseInt(communityId));
        communityInfo.addProperty("name", string(community, "name"));
        communityInfo.addProperty("post_num", inCommunity);
        communityInfo.add("image_list", new JsonArray());
        JsonObject share = new JsonObject();
        share.add("title", info.get(string(info, "title").isEmpty() ? "content" : "title"));
        share.add("desc", info.get("content"));
        share.addProperty("url", "{host}/webapp/post/detail/" + id + "/");
        JsonObject post = new JsonObject();
        post.addProperty("success", true);
        post.addProperty("error_msg", "");
        post.add("post_info", info);
        post.add("community_info", communityInfo);
        post.add("share_info", share);
        collections.add("community_post_" + id, post);
        answer.addProperty("success", true);
        answer.addProperty("error_msg", "");
        answer.add("post", info);
        return answer;
    }

    /**
     * The messages of the room's conversation that "chat_type" names (live_group: its group chat,
     * else its lecture): the first page after "last_id", else the last page before "first_id",
     * else the last page.
     */
    private static JsonArray chat(JsonObject room, Map<String, String> params) {
        String conversation = conversation(room, params.get("chat_type"));
        boolean after = params.containsKey("last_id");
        long id = Long.parseLong(params.getOrDefault(after ? "last_id" : "first_id", String.valueOf(Long.MAX_VALUE)));
        JsonArray kept = new JsonArray();
        for (JsonElement e : room.has("msg_list") ? room.getAsJsonArray("msg_list") : new JsonArray()) {
            long msgId = e.getAsJsonObject().get("id").getAsLong();
            if (string(e.getAsJsonObject(), "conversation_id").equals(conversation) && (after ? msgId > id : msgId < id)) {
                kept.add(e);
            }
        }
        JsonArray answer = new JsonArray();
        int from = after ? 0 : Math.max(0, kept.size() - PAGE_SIZE);
        for (int i = from; i < kept.size() && i < from + PAGE_SIZE; i++) {
            answer.add(kept.get(i));
        }
        return answer;
    }

    /** The id of the room's conversation of that chat type: its group chat's for live_group, else its lecture's. */
    private static String conversation(JsonObject room, String chatType) {
        return string(room.getAsJsonObject("room_info"), "live_group".equals(chatType) ? "group_conversation_id" : "live_conversation_id");
    }

    /** A message by the signed-in user, kept in the msg_list of the room holding "lecture_id". */
    private static JsonObject sendChat(Map<String, String> form, JsonObject collections) {
        JsonObject room = roomOf(form.getOrDefault("lecture_id", ""), collections);
        JsonObject user = signedInUser(collections);
        if (room == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", user != null);
        answer.addProperty("error_msg", user == null ? "请先登录" : "");
        if (user == null) {
            return answer;
        }
        if (!room.has("msg_list")) {
            room.add("msg_list", new JsonArray());
        }
        JsonArray messages = room.getAsJsonArray("msg_list");
        long id = 0;
        JsonObject reply = null;
        for (JsonElement e : messages) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            reply = string(e.getAsJsonObject(), "id").equals(form.get("reply_id")) ? e.getAsJsonObject() : reply;
        }
        JsonObject sender = new JsonObject();
        sender.addProperty("id", user.get("id").getAsString());
        sender.add("name", user.get("nickname"));
        sender.add("image", user.get("avatar"));
        sender.addProperty("role", lectures(room, collections) ? "speaker" : "normal");
        JsonObject content = JsonParser.parseString(form.getOrDefault("content", "{}")).getAsJsonObject();
        if (reply != null) {
            content.add("reply", reply.deepCopy());
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", id + 1);
        message.addProperty("timestamp", System.currentTimeMillis());
        message.addProperty("conversation_id", conversation(room, form.get("chat_type")));
        message.addProperty("from_type", "user");
        message.add("user_info", sender);
        message.add("content", content);
        messages.add(message);
        return answer;
    }

    /** Whether the signed-in account is the room's lecturer (its room_info's "lecturer" username). */
    private static boolean lectures(JsonObject room, JsonObject collections) {
        String lecturer = room.has("room_info") ? string(room.getAsJsonObject("room_info"), "lecturer") : "";
        return !lecturer.isEmpty() && lecturer.equals(AskHandler.account(collections)) && room.has("user_info");
    }

    /** A live list row for each live room the server holds ("live_room_ID"), in id order. */
    private static JsonArray liveRows(JsonObject collections) {
        java.util.TreeMap<Integer, JsonObject> byId = new java.util.TreeMap<>();
        for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
            if (e.getKey().matches("live_room_\\d+") && e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("room_info")) {
                byId.put(Integer.valueOf(e.getKey().substring("live_room_".length())), e.getValue().getAsJsonObject());
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : byId.entrySet()) {
            JsonObject room = e.getValue().getAsJsonObject("room_info");
            JsonObject info = e.getValue().getAsJsonObject("live_info");
            JsonObject lecture = new JsonObject();
            lecture.add("id", room.get("lecture_id"));
            lecture.add("subject", room.get("name"));
            lecture.add("banner_image", room.get("banner_img"));
            for (String key : new String[] {"status", "status_text", "live_type"}) {
                lecture.add(key, info.get(key));
            }
            lecture.add("current_cnt", info.get("part_in_num"));
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(e.getKey()));
            row.add("title", room.get("name"));
            row.add("big_list_image", room.get("banner_img"));
            row.add("view_times", info.get("part_in_num"));
            row.addProperty("item_type", "live");
            row.add("lecture_info", lecture);
            rows.add(row);
        }
        return rows;
    }

    /** The live room whose lecture is lectureId, null when none is. */
    private static JsonObject roomOf(String lectureId, JsonObject collections) {
        for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
            if (e.getKey().startsWith("live_room_") && e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("room_info")
                    && string(e.getValue().getAsJsonObject().getAsJsonObject("room_info"), "lecture_id").equals(lectureId)) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * News item id's detail, built from the item wherever the server holds it (the media's own
     * "news_items" first): its counts, with the comments written on it since, and its share info.
     */
    private static JsonObject newsDetail(String id, JsonObject collections) {
        JsonObject held = collections.has("news_items") ? findNews(collections.get("news_items"), id) : null;
        held = held != null ? held : findNews(collections, id);
        if (held == null) {
            return null;
        }
        JsonObject news = new JsonObject();
        news.addProperty("news_id", Integer.parseInt(id));
        news.add("title", held.get("title"));
        news.addProperty("date", held.has("date") ? string(held, "date") : new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        news.addProperty("source", held.has("source") ? string(held, "source") : string(held, "channel_name"));
        news.addProperty("image", held.has("image") ? string(held, "image") : string(held, "img"));
        news.addProperty("digest", string(held, "digest"));
        int comments = held.has("comment_num") ? held.get("comment_num").getAsInt() : 0;
        for (JsonElement e : collection(collections, "news_comments")) {
            comments += string(e.getAsJsonObject(), "news_id").equals(id) ? 1 : 0;
        }
        news.addProperty("comment_num", comments);
        for (String key : new String[] {"share_num", "favor_num"}) {
            news.addProperty(key, held.has(key) ? held.get(key).getAsInt() : 0);
        }
        news.addProperty("is_favor", held.has("is_favor") && held.get("is_favor").getAsBoolean());
        news.addProperty("need_comment", !held.has("need_comment") || held.get("need_comment").getAsBoolean());
        JsonObject share = new JsonObject();
        share.add("title", held.get("title"));
        share.addProperty("desc", string(held, "digest"));
        share.addProperty("image", string(news, "image"));
        share.addProperty("url", "{host}/webapp/news/" + id + "/detail/");
        news.add("share_info", held.has("share_info") ? held.get("share_info") : share);
        return news;
    }

    /** The comment as the first reply of the sent board, with its news item and the reply it answers. */
    private static void addToSentBoard(JsonObject comment, JsonObject collections) {
        JsonObject sent = new JsonObject();
        sent.addProperty("id", comment.get("id").getAsInt());
        sent.addProperty("type", "news");
        JsonObject user = signedInUser(collections);
        sent.addProperty("nickname", user == null ? "" : string(user, "nickname"));
        sent.addProperty("created_time", comment.get("created_time").getAsString());
        sent.addProperty("content", comment.get("content").getAsString());
        JsonObject news = new JsonObject();
        news.addProperty("id", comment.get("news_id").getAsInt());
        news.addProperty("type", "news");
        for (JsonElement e : collection(collections, "news_items")) {
            if (string(e.getAsJsonObject(), "id").equals(string(comment, "news_id"))) {
                news.addProperty("title", string(e.getAsJsonObject(), "title"));
            }
        }
        sent.add("news", news);
        for (JsonElement e : collection(collections, "comment_board_received")) {
            if (string(e.getAsJsonObject(), "id").equals(string(comment, "comment_id"))) {
                JsonObject quote = new JsonObject();
                for (String key : new String[] {"id", "created_time", "content", "nickname"}) {
                    quote.add(key, e.getAsJsonObject().get(key));
                }
                sent.add("quote", quote);
            }
        }
        JsonArray board = collection(collections, "comment_board_sent");
        JsonArray newest = new JsonArray();
        newest.add(sent);
        newest.addAll(board);
        collections.add("comment_board_sent", newest);
    }

    /** A floor's detail, its replies, or a new reply to it (see the top); null for an unknown floor. */
    private static JsonObject floorPart(String method, String floorId, String part, Map<String, String> params,
                                        String body, JsonObject collections) {
        JsonObject floor = null;
        String postId = null;
        for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
            if (e.getKey().startsWith("community_floors_") && e.getValue().isJsonArray()) {
                for (JsonElement f : e.getValue().getAsJsonArray()) {
                    if (string(f.getAsJsonObject(), "id").equals(floorId)) {
                        floor = f.getAsJsonObject();
                        postId = e.getKey().substring("community_floors_".length());
                    }
                }
            }
        }
        if (floor == null) {
            return null;
        }
        if (!floor.has("reply_list") || !floor.get("reply_list").isJsonArray()) {
            floor.add("reply_list", new JsonArray());
        }
        JsonArray replies = floor.getAsJsonArray("reply_list");
        JsonObject answer = new JsonObject();
        if ("detail".equals(part)) {
            answer.add("floor_info", floor);
            JsonElement post = collections.get("community_post_" + postId);
            if ("true".equals(params.get("show_post")) && post != null && post.isJsonObject()) {
                answer.add("post_info", post.getAsJsonObject().get("post_info"));
            }
            return answer;
        }
        if ("reply_list".equals(part)) {
            answer.add("reply_list", page(replies, params));
            return answer;
        }
        if (!"POST".equals(method)) {
            return null;
        }
        JsonObject user = signedInUser(collections);
        if (user == null) {
            answer.addProperty("success", false);
            answer.addProperty("error_msg", "请先登录");
            return answer;
        }
        Map<String, String> form = form(body);
        JsonElement target = floor.get("user");
        int id = Integer.parseInt(floorId) * 100;
        for (JsonElement e : replies) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            if (string(e.getAsJsonObject(), "id").equals(form.getOrDefault("reply_id", ""))) {
                target = e.getAsJsonObject().get("from_user");
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id + 1);
        reply.addProperty("floor_id", Integer.parseInt(floorId));
        reply.addProperty("time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        reply.addProperty("content", form.getOrDefault("content", ""));
        reply.add("from_user", user);
        reply.add("target_user", target);
        reply.addProperty("reply_to_floor", !form.containsKey("reply_id"));
        replies.add(reply);
        floor.addProperty("comment_num", replies.size());
        answer.addProperty("success", true);
        answer.addProperty("error_msg", "");
        return answer;
    }

    private static JsonObject useGoldCoin(Map<String, String> form, JsonObject collections) {
        JsonObject answer = new JsonObject();
        JsonObject gifts = collections.getAsJsonObject("live_gifts");
        JsonObject gift = null;
        for (JsonElement e : gifts.getAsJsonArray("gift_list")) {
            if (string(e.getAsJsonObject(), "id").equals(form.getOrDefault("gift_id", ""))) {
                gift = e.getAsJsonObject();
            }
        }
        JsonObject gold = collections.getAsJsonObject("gold_info");
        int coins = gold.get("total_coin").getAsInt();
        if (gift == null || gift.get("gold_coin").getAsInt() <= 0 || coins < gift.get("gold_coin").getAsInt()) {
            answer.addProperty("success", false);
            answer.addProperty("error_msg", gift == null ? "no such gift" : "not enough gold coins");
            return answer;
        }
        gold.addProperty("total_coin", coins - gift.get("gold_coin").getAsInt());
        JsonObject reward = new JsonObject();
        reward.addProperty("gift_id", gift.get("id").getAsInt());
        reward.addProperty("object_id", form.getOrDefault("object_id", ""));
        reward.addProperty("reward_type", form.getOrDefault("reward_type", ""));
        collection(collections, "live_rewards").add(reward);
        for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
            if (e.getKey().startsWith("live_room_") && e.getValue().isJsonObject()) {
                JsonObject room = e.getValue().getAsJsonObject();
                if (room.has("room_info") && string(room.getAsJsonObject("room_info"), "lecture_id")
                        .equals(reward.get("object_id").getAsString())) {
                    JsonObject info = room.getAsJsonObject("live_info");
                    info.addProperty("reward_num", info.get("reward_num").getAsInt() + 1);
                }
            }
        }
        answer.addProperty("success", true);
        answer.addProperty("error_msg", "");
        return answer;
    }

    /** Page "page" (1-based, the first when absent) of the list, PAGE_SIZE a page. */
    private static JsonArray page(JsonArray all, Map<String, String> params) {
        int page = params.containsKey("page") ? Math.max(1, Integer.parseInt(params.get("page"))) : 1;
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
            answer.add(all.get(i));
        }
        return answer;
    }

    /** The author of the post: its detail is the object "community_post_ID". */
    /** The news item of that id wherever the server holds one (its "news_id", or a news "id"). */
    private static JsonObject findNews(JsonElement held, String id) {
        if (held.isJsonArray()) {
            for (JsonElement e : held.getAsJsonArray()) {
                JsonObject found = findNews(e, id);
                if (found != null) {
                    return found;
                }
            }
        } else if (held.isJsonObject()) {
            JsonObject item = held.getAsJsonObject();
            JsonElement key = item.has("news_id") ? item.get("news_id") : item.has("item_type") && "news".equals(item.get("item_type").getAsString()) ? item.get("id") : null;
            if (key != null && key.isJsonPrimitive() && key.getAsString().equals(id) && item.has("title")) {
                return item;
            }
            for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                JsonObject found = findNews(e.getValue(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int hostId(JsonObject collections, String postId) {
        JsonElement post = collections.get("community_post_" + postId);
        if (post != null && post.isJsonObject() && post.getAsJsonObject().has("post_info")) {
            return post.getAsJsonObject().getAsJsonObject("post_info").getAsJsonObject("user").get("id").getAsInt();
        }
        return 0;
    }

    /** The floor's "user" for the account that signed in last, null when none did. */
    private static JsonObject signedInUser(JsonObject collections) {
        JsonArray accounts = collection(collections, "accounts");
        if (accounts.size() == 0) {
            return null;
        }
        JsonObject account = accounts.get(accounts.size() - 1).getAsJsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("id", account.has("id") ? account.get("id").getAsInt() : accounts.size());
        user.addProperty("user_type", "common");
        String nickname = string(account, "nickname");
        user.addProperty("nickname", nickname.isEmpty() ? string(account, "username") : nickname);
        user.addProperty("avatar", string(account, "avatar"));
        user.addProperty("tag", "");
        return user;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static JsonArray collection(JsonObject collections, String name) {
        if (!collections.has(name) || !collections.get(name).isJsonArray()) {
            collections.add(name, new JsonArray());
        }
        return collections.getAsJsonArray(name);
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
