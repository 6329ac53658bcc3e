/*
 * Models one node of a dialogue tree sent by the server: a role, an id, an ordered list of content
 * items and child nodes. fromJSONObject reads role, id, content_list and children. Each content
 * entry becomes a TopicContentDetail through getDetail, and each child object is parsed
 * recursively into another TalkDetail. The two-argument constructor builds a node around a single
 * content item instead. mContentDetailIndex is a cursor that callers advance with
 * incContentDetailIndex or reset with setContentDetailIndex.
 */
package me.garsavio.assistant.topic.model.topic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkDetail extends JSONableObject {

    /**
     * Role codes for assistant and user nodes; fromJSONObject stores the raw role string without
     * checking it against these.
     */
    public static final String ROLE_TYPE_FOR_ASSISTANT = "r";
    public static final String ROLE_TYPE_FOR_USER = "u";

    private String mRole;
    private String mCurrentId;
    /**
     * Stays null until a children key is parsed, then becomes a new list that may be empty.
     */
    private ArrayList<TalkDetail> mChildrenList;
    /**
     * Set only when content_list is present, and it may hold null entries for empty or non-object
     * items.
     */
    private ArrayList<TopicContentDetail> mContentDetailList;
    /**
     * Filled by the two-argument constructor or its setter; fromJSONObject never sets it.
     */
    private TopicContentDetail mContentDetail;
    /**
     * The cursor starts at 0, and nothing in this class bounds it by the size of
     * mContentDetailList.
     */
    private int mContentDetailIndex = 0;

    public TalkDetail() {
    }

    /**
     * Builds a node around one content item; id and both lists stay null.
     */
    public TalkDetail(String role, TopicContentDetail detail) {
        mRole = role;
        mContentDetail = detail;
    }

    /**
     * Each key is applied only when present, so an instance parsed twice keeps earlier values for
     * keys the second object lacks. It returns this so that new TalkDetail().fromJSONObject(obj)
     * can be used as an expression.
     */
    @Override
    public TalkDetail fromJSONObject(JSONObject jsonObject) {
        super.fromJSONObject(jsonObject);
        if (jsonObject.has("role")) {
            setmRole(jsonObject.optString("role"));
        }
        if (jsonObject.has("id")) {
            setmCurrentId(jsonObject.optString("id"));
        }
        if (jsonObject.has("content_list")) {
            setmContentDetailList(getContentList(jsonObject.optJSONArray("content_list")));
        }
        if (jsonObject.has("children")) {
            parseChildrenContent(jsonObject);
        }
        return this;
    }

    /**
     * Always returns a non-null list, which is empty for a null or empty array. Non-object items
     * and empty objects pass through getDetail and become null entries, so positions line up with
     * the array; for example [{"type":"t"}, 5, {}] gives [detail, null, null].
     */
    private ArrayList<TopicContentDetail> getContentList(JSONArray contentArray) {
        ArrayList<TopicContentDetail> contentDetailList = new ArrayList<TopicContentDetail>();
        if (contentArray != null && contentArray.length() > 0) {
            for (int i = 0; i < contentArray.length(); i++) {
                try {
                    Object item = contentArray.get(i);
                    contentDetailList.add(getDetail(item instanceof JSONObject ? (JSONObject) item : null));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
            return contentDetailList;
        } else {
            return contentDetailList;
        }
    }

    /**
     * Replaces any earlier child list before parsing, so a children value that is not an array
     * leaves an empty list. Non-object entries are skipped rather than kept as nulls, unlike
     * content_list, so child positions may not match the array. Each child is parsed recursively,
     * so the depth of the tree follows the JSON nesting.
     */
    private void parseChildrenContent(JSONObject jsonObject) {
        mChildrenList = new ArrayList<TalkDetail>();
        JSONArray config = jsonObject.optJSONArray("children");
        if (config == null) {
            return;
        }
        for (int j = 0; j < config.length(); ++j) {
            JSONObject child = config.optJSONObject(j);
            TalkDetail childDetail = child == null ? null : new TalkDetail().fromJSONObject(child);
            if (childDetail != null) {
                mChildrenList.add(childDetail);
            }
        }
    }

    /**
     * Returns null for a null or empty object. Otherwise it copies each recognised key that is
     * present into a new TopicContentDetail and leaves absent fields at their defaults. Most
     * values go through setters as strings, while the health-plan keys at the end are read with
     * optBoolean or optInt and written straight to fields.
     */
    private TopicContentDetail getDetail(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.length() != 0) {
            TopicContentDetail contentDetail = new TopicContentDetail();
            // 设置类型
            if (jsonObject.has("type")) {
                contentDetail.setmType(jsonObject.optString("type"));
            }
            // 设置内容
            if (jsonObject.has("content")) {
                contentDetail.setmContent(jsonObject.optString("content"));
            }
            // 设置操作
            if (jsonObject.has("action")) {
                contentDetail.setmAction(jsonObject.optString("action"));
            }
            // 设置跳转
            if (jsonObject.has("jump_target")) {
                contentDetail.setmJumpTarget(jsonObject.optString("jump_target"));
            }
            // 设置url
            if (jsonObject.has("url")) {
                contentDetail.setmUrl(jsonObject.optString("url"));
            }
            // 设置news_id
            if (jsonObject.has("news_id")) {
                contentDetail.setmNewsId(jsonObject.optString("news_id"));
            }
            // 设置image_url
            if (jsonObject.has("image_url")) {
                contentDetail.setmImageUrl(jsonObject.optString("image_url"));
            }
            // 设置title
            if (jsonObject.has("title")) {
                contentDetail.setmTitle(jsonObject.optString("title"));
            }
            // 设置digest
            if (jsonObject.has("digest")) {
                contentDetail.setmDigest(jsonObject.optString("digest"));
            }
            // 设置睡眠时间
            if (jsonObject.has("sleep_time")) {
                contentDetail.setmSleepTime(jsonObject.optString("sleep_time"));
            }
            // 设置唤醒时间
            if (jsonObject.has("awake_time")) {
                contentDetail.setmAwakeTime(jsonObject.optString("awake_time"));
            }
            // 设置睡眠长度
            if (jsonObject.has("duration")) {
                contentDetail.setmDuration(jsonObject.optString("duration"));
            }
            // 设置城市
            if (jsonObject.has("city")) {
                contentDetail.setmCity(jsonObject.optString("city"));
            }
            // 设置天气类型
            if (jsonObject.has("weather_type")) {
                contentDetail.setmWeatherType(jsonObject.optString("weather_type"));
            }
            // 设置天气名字
            if (jsonObject.has("weather_name")) {
                contentDetail.setmWeatherName(jsonObject.optString("weather_name"));
            }
            // 设置天气高温
            if (jsonObject.has("h_tmp")) {
                contentDetail.setmHtmp(jsonObject.optString("h_tmp"));
            }
            // 设置天气低温
            if (jsonObject.has("l_tmp")) {
                contentDetail.setmLtmp(jsonObject.optString("l_tmp"));
            }
            // 设置空气质量
            if (jsonObject.has("air_quality")) {
                contentDetail.setmAirQuality(jsonObject.optString("air_quality"));
            }
            // 设置污染源
            if (jsonObject.has("pollution")) {
                contentDetail.setmPollution(jsonObject.optString("pollution"));
            }
            // 设置计步目标
            if (jsonObject.has("steps_target")) {
                contentDetail.setmStepTarget(jsonObject.optString("steps_target"));
            }
            // 设置每日计步
            if (jsonObject.has("steps_every_day")) {
                // The step and sport arrays are not stored as strings; they go through the list
                // helpers below, which build one item object per entry.
                contentDetail.setmWeeklyStepList(parseWeeklyStepData(jsonObject));
            }
            // 设置实线说明
            if (jsonObject.has("solid_line_name")) {
                contentDetail.setmSolidLineName(jsonObject.optString("solid_line_name"));
            }
            // 设置虚线说明
            if (jsonObject.has("dotted_line_name")) {
                contentDetail.setmDottedLineName(jsonObject.optString("dotted_line_name"));
            }
            // 设置今日计步
            if (jsonObject.has("today_steps")) {
                contentDetail.setmTodayStepList(parsDailyStepData(jsonObject, "today_steps"));
            }
            // 设置昨日计步
            if (jsonObject.has("yesterday_steps")) {
                contentDetail.setmYestodayStepList(parsDailyStepData(jsonObject,
                        "yesterday_steps"));
            }
            // 设置今日总步数
            if (jsonObject.has("steps")) {
                contentDetail.setmStep(jsonObject.optString("steps"));
            }
            // 设置完成度
            if (jsonObject.has("finished")) {
                contentDetail.setmFinished(jsonObject.optString("finished"));
            }
            // 设置距离
            if (jsonObject.has("distance")) {
                contentDetail.setmDistance(jsonObject.optString("distance"));
            }
            // 设置卡路里
            if (jsonObject.has("calorie")) {
                contentDetail.setmCalorie(jsonObject.optString("calorie"));
            }
            // 设置运动时长列表
            if (jsonObject.has("sport_length_list")) {
                contentDetail.setmSportLengthList(parseSportLengthData(jsonObject));
            }
            // 设置走步开始时间
            if(jsonObject.has("begin_time")) {
                contentDetail.setmWalkBeginTime(jsonObject.optString("begin_time"));
            }
            // 设置走步结束时间
            if(jsonObject.has("end_time")) {
                contentDetail.setmWalkEndTime(jsonObject.optString("end_time"));
            }
            // 设置走步持续时间
            if(jsonObject.has("length")) {
                contentDetail.setmWalkLengthTime(jsonObject.optString("length"));
            }
            // 设置计步卡片标题
            if(jsonObject.has("step_card_title")) {
                contentDetail.setmStepCardTitle(jsonObject.optString("step_card_title"));
            }
            // 设置健康计划是否已经订阅
            if (jsonObject.has("is_subscribed")) {
                // optBoolean and optInt fall back to false or 0 when a value cannot be converted,
                // so "joined_num":"abc" gives 0 and "is_subscribed":"yes" gives false.
                contentDetail.isHealthPlanSubscribe = jsonObject.optBoolean("is_subscribed");
            }
            // 设置健康计划已加入人数
            if (jsonObject.has("joined_num")) {
                contentDetail.mJoinedNum = jsonObject.optInt("joined_num");
            }
            // 设置健康计划是否新
            if (jsonObject.has("is_new")) {
                contentDetail.mIsNew = jsonObject.optBoolean("is_new");
            }
            // 设置健康计划完成度
            if (jsonObject.has("completion")) {
                contentDetail.mCompletion = jsonObject.optInt("completion");
            }
            // 设置健康计划订阅ID
            if (jsonObject.has("subscribe_id")) {
                contentDetail.mSubscribeId = jsonObject.optInt("subscribe_id");
            }
            // 设置健康计划ID
            if (jsonObject.has("program_id")) {
                contentDetail.mPlanId = jsonObject.optInt("program_id");
            }
            return contentDetail;
        } else {
            return null;
        }
    }

    /**
     * 运动时长
     */
    private ArrayList<TopicContentDetail.SportLengthItem> parseSportLengthData(JSONObject jsonObject) {
        // Returns a list that may be empty, with one item per array entry. optJSONObject yields
        // null for non-object entries, and that null is passed on as is. A new TopicContentDetail
        // is created for each entry only to call its parse method.
        ArrayList<TopicContentDetail.SportLengthItem> list =
                new ArrayList<TopicContentDetail.SportLengthItem>();
        JSONArray arr = jsonObject.optJSONArray("sport_length_list");
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject temp = arr.optJSONObject(i);
                list.add(new TopicContentDetail().parseSportLengthData(temp));
            }
        }
        return list;
    }

    /**
     * 周计步
     */
    private ArrayList<TopicContentDetail.WeeklyStepItem> parseWeeklyStepData(JSONObject jsonObject) {
        // Uses the same pattern for the steps_every_day array, again adding one item per entry,
        // including entries that are not objects.
        ArrayList<TopicContentDetail.WeeklyStepItem> list =
                new ArrayList<TopicContentDetail.WeeklyStepItem>();
        JSONArray arr = jsonObject.optJSONArray("steps_every_day");
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject temp = arr.optJSONObject(i);
                list.add(new TopicContentDetail().parseWeeklyStepData(temp));
            }
        }
        return list;
    }

    /**
     * 日计步
     */
    private ArrayList<TopicContentDetail.DailyStepItem> parsDailyStepData(JSONObject jsonObject, String p) {
        // Serves both today_steps and yesterday_steps, because p names the key whose array is
        // read.
        ArrayList<TopicContentDetail.DailyStepItem> list =
                new ArrayList<TopicContentDetail.DailyStepItem>();
        JSONArray arr = jsonObject.optJSONArray(p);
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject temp = arr.optJSONObject(i);
                list.add(new TopicContentDetail().parseDailyStepData(temp));
            }
        }
        return list;
    }

    /**
     * Returns null when the parsed object had no children key.
     */
    public ArrayList<TalkDetail> getmChildrenList() {
        return mChildrenList;
    }

    public void setmChildrenList(ArrayList<TalkDetail> mChildrenList) {
        this.mChildrenList = mChildrenList;
    }

    public TopicContentDetail getmContentDetail() {
        return mContentDetail;
    }

    /**
     * Returns null when content_list was absent, unlike getContentList, which gives an empty list.
     */
    public ArrayList<TopicContentDetail> getmContentDetailList() {
        return mContentDetailList;
    }

    public void setmContentDetailList(ArrayList<TopicContentDetail> mContentDetailList) {
        this.mContentDetailList = mContentDetailList;
    }

    public void setmContentDetail(TopicContentDetail mContentDetail) {
        this.mContentDetail = mContentDetail;
    }

    public String getmCurrentId() {
        return mCurrentId;
    }

    public void setmCurrentId(String mCurrentId) {
        this.mCurrentId = mCurrentId;
    }

    public String getmRole() {
        return mRole;
    }

    public void setmRole(String mRole) {
        this.mRole = mRole;
    }

    @Override
    public String toString() {
        // Prints the children recursively through their own toString, but leaves out
        // mContentDetailList and the cursor.
        return "TalkDetail{" +
                "mChildrenList=" + mChildrenList +
                ", mContentDetail=" + mContentDetail +
                ", mRole='" + mRole + '\'' +
                ", mCurrentId=" + mCurrentId +
                '}';
    }

    public int getContentDetailIndex() {
        return mContentDetailIndex;
    }

    /**
     * There is no upper bound, so callers must compare with the content list size themselves;
     * after the last of 3 items the index becomes 3.
     */
    public void incContentDetailIndex() {
        mContentDetailIndex = mContentDetailIndex + 1;
    }

    /**
     * Passing 0 rewinds the cursor to the first content item.
     */
    public void setContentDetailIndex(int currentIndex) {
        mContentDetailIndex = currentIndex;
    }
}
