/*
 * Data model for the pedometer screen, filled from JSON by the key in each field's JSONDict
 * annotation. Nested static classes hold the gold totals, the activity link, the two step tasks
 * and the gift entries.
 */
package me.garsavio.model.gold.pedometer;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * 计步器Model
 */
public class PedometerInfo {

    /**
     * Holds gold and money totals as longs, unlike the int amounts in LotteryResult.
     */
    @JSONDict(key = { "gold_info" })
    public GoldInfo goldInfo;

    /**
     * 活动信息
     */
    @JSONDict(key = { "active_info" })
    public ActiveInfo activeInfo;

    /**
     * 分享图片地址
     */
    @JSONDict(key = { "share_image_url" })
    public String shareBannerUrl;

    /**
     * 当天任务信息
     */
    @JSONDict(key = { "step_task" })
    public StepTask stepTask;

    /**
     * Same structure as stepTask, read from the step_task_5day key.
     */
    @JSONDict(key = { "step_task_5day" })
    public StepTask stepTask5Day;

    /**
     * 奖品礼物
     */
    @JSONDict(key = { "gift_info" })
    public ArrayList<GiftInfo> gifts;

    /**
     * One element of the gift_info array: an image and its message.
     */
    public static class GiftInfo {

        @JSONDict(key = { "image" })
        public String image;

        @JSONDict(key= { "msg" })
        public String msg;
    }

    /**
     * Gold and money totals read from the gold_info object.
     */
    public static class GoldInfo {

        @JSONDict(key = { "gold" })
        public long gold;

        @JSONDict(key = { "money" })
        public long money;

    }

    public static class ActiveInfo {

        @JSONDict(key = { "active_title" })
        public String title;
        @JSONDict(key = { "active_url" })
        public String url;

    }

    /**
     * Shared by stepTask and stepTask5Day.
     */
    public static class StepTask {

        @JSONDict(key = { "image" })
        public String image;

        /**
         * Holds 5000 before any value is parsed into it.
         */
        @JSONDict(key = { "goal" })
        public int goal = 5000;

        /**
         * The Java names differ from the JSON keys: days is read from "days", while needDays comes
         * from "goal_days".
         */
        @JSONDict(key = { "days" })
        public int days;

        @JSONDict(key = { "goal_days" })
        public int needDays;

        @JSONDict(key = { "msg" })
        public String msg;

        @JSONDict(key = { "is_finished" })
        public boolean isFinished;

    }

}
