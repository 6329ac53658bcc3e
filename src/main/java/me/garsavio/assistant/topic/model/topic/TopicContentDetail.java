/*
 * Holds one chat-window message entry: the type tag, normally one of the TYPE_FOR_* values,
 * decides which group of fields a caller reads (plain text, weather, sleep, news, audio state or
 * the step statistics), and the action tag, one of the ACTION_FOR_* values or empty, marks an
 * operation for the phone. The constructors set at most the content and the type, so every other
 * field keeps its placeholder default until a caller uses a setter or writes a public field. The
 * three parse helpers each turn one JSON object into a row of an inner class; those rows go into
 * the step and sport-length lists through the list setters. The lists stay null until they are
 * set.
 */
package me.garsavio.assistant.topic.model.topic;

import java.util.ArrayList;

import me.garsavio.cyutil.garsavio.DateTimeUtils;

import org.json.JSONObject;

public class TopicContentDetail {
    /**
     * 类型
     */
    public static final String TYPE_FOR_TEXT = "text";
    /**
     * 聊天窗口显示加载界面
     */
    public static final String TYPE_FOR_LOADING = "loading";
    /**
     * 聊天窗口显示语音
     */
    public static final String TYPE_FOR_AUDIO = "audio";
    /**
     * 聊天窗口显示图片
     */
    public static final String TYPE_FOR_IMAGE = "image";
    /**
     * 聊天窗口显示视频
     */
    public static final String TYPE_FOR_VIDEO = "video";
    /**
     * 聊天窗口显示天气
     */
    public static final String TYPE_FOR_WEATHER = "weather";
    /**
     * 聊天窗口显示睡眠条目1
     */
    public static final String TYPE_FOR_SLEEP1 = "sleep1";
    /**
     * 聊天窗口显示睡眠条目2
     */
    public static final String TYPE_FOR_SLEEP2 = "sleep2";
    /**
     * 聊天窗口显示新闻
     */
    public static final String TYPE_FOR_NEWS = "news";
    /**
     * 聊天窗口显示健康方案
     */
    public static final String TYPE_FOR_HEALTH_PLAN = "health_plan_info";
    /**
     * 聊天窗口显示计步
     */
    public static final String TYPE_FOR_TODAY_STEP = "today_step";
    /**
     * 聊天窗口显示步数对比
     */
    public static final String TYPE_FOR_COMPARISON_STEP = "comparison_step";
    /**
     * 聊天窗口显示运动时长
     */
    public static final String TYPE_FOR_SPORT_LENGTH = "sport_length";
    /**
     * 聊天窗口显示每周步数
     */
    public static final String TYPE_FOR_WEEKLY_STEP = "weekly_step";
    /**
     * 聊天窗口显示步行时长
     */
    public static final String TYPE_FOR_WALK_LENGTH = "walk_length";
    /**
     * 聊天窗口显示跑步时长
     */
    public static final String TYPE_FOR_RUN_LENGTH = "run_length";
    /**
     * 聊天窗口显示红包
     */
    public static final String TYPE_FOR_RED_ENVELOPE = "red_envelope";


    /**
     * action 表示需要手机执行的操作. 这里就只是表示作为标记，对聊天窗口显示内容没有影响
     */
    public static final String ACTION_FOR_JUMP_TO_URL = "jump_to_url";
    /**
     * action 表示需要手机执行的操作. 这里就只是表示作为标记，对聊天窗口显示内容没有影响
     */
    public static final String ACTION_FOR_JUMP_TO_SETTING = "jump_to_setting";
    /**
     * action 表示需要手机执行的操作. 这里就只是表示作为标记，对聊天窗口显示内容没有影响
     */
    public static final String ACTION_FOR_JUMP_TO_SET_SELF_STARTING = "jump_to_set_self_starting";
    /**
     * action 表示需要手机执行的操作. 这里就只是表示作为标记，对聊天窗口显示内容没有影响
     */
    public static final String ACTION_FOR_MODIFY_SLEEP = "modify_sleep_data";
    /**
     * action 表示需要手机执行的操作. 这里就只是表示作为标记，对聊天窗口显示内容没有影响
     */
    public static final String ACTION_FOR_CONFIRM_SLEEP = "confirm_sleep_data";
    /**
     * action 表示需要手机执行的操作. 这里就只是表示作为标记，对聊天窗口显示内容没有影响
     */
    public static final String ACTION_FOR_FEEDBACK = "feed_back";
    /**
     * action 表示需要手机执行的操作. 这里就只是表示作为标记，对聊天窗口显示内容没有影响
     */
    public static final String ACTION_FOR_FREE_ASK = "free_ask";
    /**
     * action 表示需要手机执行的操作. 这里就只是表示作为标记，对聊天窗口显示内容没有影响
     */
    public static final String ACTION_FOR_SET_STEP_TARGET = "modify_step_target";
    /**
     * action 表示需要手机执行的操作. 这里就只是表示作为标记，对聊天窗口显示内容没有影响
     */
    public static final String ACTION_FOR_SHARE_SCREEN = "share_screenshot";



    /**
     * An empty action means the entry asks the phone to do nothing; every constructor assigns it
     * again.
     */
    private String mAction = "";
    /**
     * Default target is an Android intent URI in the "#Intent;component=...;end" form that names
     * one specific activity component. It stays in place for any entry whose caller never calls
     * setmJumpTarget.
     */
    private String mJumpTarget = "#Intent;component=com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity;end";
    /**
     * Placeholder text ("this content cannot be shown for now") that the no-argument constructor
     * leaves in place.
     */
    private String mContent = "该内容暂时无法展示";
    private String mType = "text";
    private String mUrl = "http://www.health-assistant.example";
    private int mAudioStatus = 0;
    private int mAudioSeconds = 0;
    private boolean mIsAudioPlaying = false;

    private String mNewsId = "8655";
    private String mImageUrl = "";

    private String mTitle = "标题";
    private String mDigest = "摘要";

    /**
     * Both sleep and awake time default to the moment this object is created, formatted by
     * DateTimeUtils.convertTime2Str. Until they are set they carry the same text, and each entry
     * gets its own creation time.
     */
    private String mSleepTime = DateTimeUtils.convertTime2Str(System.currentTimeMillis());
    private String mAwakeTime = DateTimeUtils.convertTime2Str(System.currentTimeMillis());
    private String mDuration = "480";

    /**
     * The weather fields are strings with placeholder defaults, such as "N/A" for the high and low
     * temperatures, so a weather card can be shown even when nothing has been filled in.
     */
    private String mCity = "未知错误";
    private String mWeatherType = "1";
    private String mWeatherName = "晴";
    private String mHtmp = "N/A";
    private String mLtmp = "N/A";
    private String mAirQuality = "0";
    private String mPollution = "未知错误";

    /**
     * The target is kept as text like every other step figure; a caller that needs a number must
     * parse it.
     */
    private String mStepTarget = "8000";

    /**
     * These three lists and mSportLengthList have no initializer, so their getters return null
     * until the matching setter runs, and callers must check for null.
     */
    private ArrayList<WeeklyStepItem> mWeeklyStepList;
    private ArrayList<DailyStepItem> mTodayStepList;
    private ArrayList<DailyStepItem> mYestodayStepList;

    /**
     * Plan fields are public and have no accessors, so they are read and written directly; the ids
     * start at -1, while the counts and flags keep Java's defaults of 0 and false.
     */
    public int mPlanId = -1;
    public int mJoinedNum;
    public int mCompletion;
    public boolean mIsNew;
    public boolean isHealthPlanSubscribe;
    public int mSubscribeId = -1;
    /**
     * Default legend labels, "today" for the solid line and "weekly average" for the dotted line,
     * used by a step comparison chart.
     */
    private String mSolidLineName = "今日";
    private String mDottedLineName = "周平均";

    /**
     * Step, distance, calorie and walk-length figures are strings that start at "0"; the walk
     * begin and end times start empty.
     */
    private String mStep = "0";
    private String mFinished = "0";
    private String mDistance = "0";
    private String mCalorie = "0";
    private String mWalkBeginTime = "";
    private String mWalkEndTime = "";
    private String mWalkLengthTime = "0";

    private ArrayList<SportLengthItem> mSportLengthList;
    private String mStepCardTitle = "计步卡片标题";


    /**
     * Keeps every default, including the placeholder content and the "text" type.
     */
    public TopicContentDetail(){
        this.mAction = "";
    }
    public TopicContentDetail(String dialogueContent){
        this.mAction = "";
        mContent = dialogueContent;
    }

    /**
     * The type is stored as given and is not checked against the TYPE_FOR_* constants, so an
     * unknown string is kept unchanged.
     */
    public TopicContentDetail(String dialogueContent , String type){
        this.mAction = "";
        mContent = dialogueContent;
        mType = type;
    }

    /**
     * Builds one weekly row and copies "date" and "steps" only when the key is present; a missing
     * key leaves that field null. optString returns numbers in text form, so
     * {"date":"Mon","steps":1200} gives mStep "1200". The row is not added to mWeeklyStepList
     * here. It is an instance method because WeeklyStepItem is an inner class and needs an
     * enclosing instance.
     */
    public WeeklyStepItem parseWeeklyStepData(JSONObject weeklyStepData) {
        WeeklyStepItem item = new WeeklyStepItem();

        if (weeklyStepData.has("date")){
            item.mDate = weeklyStepData.optString("date");
        }
        if (weeklyStepData.has("steps")){
            item.mStep = weeklyStepData.optString("steps");
        }

        return item;
    }

    /**
     * Same pattern as the weekly parser, but it reads "time" and "steps". For example,
     * {"time":"08:00"} with no steps key gives mTime "08:00" and mStep null.
     */
    public DailyStepItem parseDailyStepData(JSONObject dailyStepData) {
        DailyStepItem item = new DailyStepItem();

        if (dailyStepData.has("time")){
            item.mTime = dailyStepData.optString("time");
        }
        if (dailyStepData.has("steps")){
            item.mStep = dailyStepData.optString("steps");
        }

        return item;
    }

    /**
     * Reads "time_name" and "time_value" into a SportLengthItem and leaves an absent key as null;
     * adding the row to mSportLengthList is left to the caller.
     */
    public SportLengthItem parseSportLengthData(JSONObject sportLengthData) {
        SportLengthItem item = new SportLengthItem();

        if (sportLengthData.has("time_name")){
            item.mTimeName = sportLengthData.optString("time_name");
        }
        if (sportLengthData.has("time_value")){
            item.mTimeValue = sportLengthData.optString("time_value");
        }

        return item;
    }

    /**
     * Only the content and the type appear in the output; all other fields are left out.
     */
    @Override
    public String toString() {
        return "TalkContentDetail{" +
                "mContent='" + mContent + '\'' +
                ", mType='" + mType + '\'' +
                '}';
    }

    public String getmStepCardTitle() {
        return mStepCardTitle;
    }

    public void setmStepCardTitle(String mStepCardTitle) {
        this.mStepCardTitle = mStepCardTitle;
    }

    public String getmDottedLineName() {
        return mDottedLineName;
    }

    public void setmDottedLineName(String mDottedLineName) {
        this.mDottedLineName = mDottedLineName;
    }

    public String getmSolidLineName() {
        return mSolidLineName;
    }

    public void setmSolidLineName(String mSolidLineName) {
        this.mSolidLineName = mSolidLineName;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmAirQuality() {
        return mAirQuality;
    }

    public void setmAirQuality(String mAirQuality) {
        this.mAirQuality = mAirQuality;
    }

    public String getmPollution() {
        return mPollution;
    }

    public void setmPollution(String mPollution) {
        this.mPollution = mPollution;
    }

    public String getmWalkBeginTime() {
        return mWalkBeginTime;
    }

    public void setmWalkBeginTime(String mWalkBeginTime) {
        this.mWalkBeginTime = mWalkBeginTime;
    }

    public String getmWalkEndTime() {
        return mWalkEndTime;
    }

    public void setmWalkEndTime(String mWalkEndTime) {
        this.mWalkEndTime = mWalkEndTime;
    }

    public String getmWalkLengthTime() {
        return mWalkLengthTime;
    }

    public void setmWalkLengthTime(String mWalkLengthTime) {
        this.mWalkLengthTime = mWalkLengthTime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this entry.
     */
    public ArrayList<SportLengthItem> getmSportLengthList() {
        return mSportLengthList;
    }

    public void setmSportLengthList(ArrayList<SportLengthItem> mSportLengthList) {
        this.mSportLengthList = mSportLengthList;
    }

    public String getmJumpTarget() {
        return mJumpTarget;
    }

    public void setmJumpTarget(String mJumpTarget) {
        this.mJumpTarget = mJumpTarget;
    }

    public String getmAction() {
        return mAction;
    }

    public void setmAction(String mAction) {
        this.mAction = mAction;
    }

    public String getmAwakeTime() {
        return mAwakeTime;
    }

    public void setmAwakeTime(String mAwakeTime) {
        this.mAwakeTime = mAwakeTime;
    }

    public String getmCalorie() {
        return mCalorie;
    }

    public void setmCalorie(String mCalorie) {
        this.mCalorie = mCalorie;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmDigest() {
        return mDigest;
    }

    public void setmDigest(String mDigest) {
        this.mDigest = mDigest;
    }

    public String getmDistance() {
        return mDistance;
    }

    public void setmDistance(String mDistance) {
        this.mDistance = mDistance;
    }

    public String getmDuration() {
        return mDuration;
    }

    public void setmDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getmFinished() {
        return mFinished;
    }

    public void setmFinished(String mFinished) {
        this.mFinished = mFinished;
    }

    public String getmHtmp() {
        return mHtmp;
    }

    public void setmHtmp(String mHtmp) {
        this.mHtmp = mHtmp;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmLtmp() {
        return mLtmp;
    }

    public void setmLtmp(String mLtmp) {
        this.mLtmp = mLtmp;
    }

    public String getmNewsId() {
        return mNewsId;
    }

    public void setmNewsId(String mNewsId) {
        this.mNewsId = mNewsId;
    }

    public String getmSleepTime() {
        return mSleepTime;
    }

    public void setmSleepTime(String mSleepTime) {
        this.mSleepTime = mSleepTime;
    }

    public String getmStep() {
        return mStep;
    }

    public void setmStep(String mStep) {
        this.mStep = mStep;
    }

    public String getmStepTarget() {
        return mStepTarget;
    }

    public void setmStepTarget(String mStepTarget) {
        this.mStepTarget = mStepTarget;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public ArrayList<DailyStepItem> getmTodayStepList() {
        return mTodayStepList;
    }

    /**
     * Stores the caller's list by reference; later changes the caller makes to it show up here.
     */
    public void setmTodayStepList(ArrayList<DailyStepItem> mTodayStepList) {
        this.mTodayStepList = mTodayStepList;
    }

    public String getmWeatherName() {
        return mWeatherName;
    }

    public void setmWeatherName(String mWeatherName) {
        this.mWeatherName = mWeatherName;
    }

    public String getmWeatherType() {
        return mWeatherType;
    }

    public void setmWeatherType(String mWeatherType) {
        this.mWeatherType = mWeatherType;
    }

    public ArrayList<WeeklyStepItem> getmWeeklyStepList() {
        return mWeeklyStepList;
    }

    public void setmWeeklyStepList(ArrayList<WeeklyStepItem> mWeeklyStepList) {
        this.mWeeklyStepList = mWeeklyStepList;
    }

    public ArrayList<DailyStepItem> getmYestodayStepList() {
        return mYestodayStepList;
    }

    public void setmYestodayStepList(ArrayList<DailyStepItem> mYestodayStepList) {
        this.mYestodayStepList = mYestodayStepList;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmType() {
        return mType;
    }

    /**
     * Switching the type does not reset the fields of the other types; any stale values stay in
     * place.
     */
    public void setmType(String mType) {
        this.mType = mType;
    }

    public int getmAudioStatus() {
        return mAudioStatus;
    }

    public void setmAudioStatus(int mAudioStatus) {
        this.mAudioStatus = mAudioStatus;
    }

    public int getmAudioSeconds() {
        return mAudioSeconds;
    }

    public void setmAudioSeconds(int mAudioSeconds) {
        this.mAudioSeconds = mAudioSeconds;
    }

    /**
     * The accessor keeps the field name as it is, so its name reads "ismIs...".
     */
    public boolean ismIsAudioPlaying() {
        return mIsAudioPlaying;
    }

    public void setmIsAudioPlaying(boolean mIsAudioPlaying) {
        this.mIsAudioPlaying = mIsAudioPlaying;
    }

    /**
     * The three row classes are non-static inner classes, so code outside this class needs an
     * instance of it to create one; the parse helpers above do this for callers.
     */
    public class SportLengthItem{
        public String mTimeName;
        public String mTimeValue;
    }
    public class DailyStepItem{
        public String mTime;
        public String mStep;
    }

    public class WeeklyStepItem{
        public String mDate;
        public String mStep;
    }

}
