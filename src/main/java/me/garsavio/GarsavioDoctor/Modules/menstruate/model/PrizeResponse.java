/*
 * Holds the result of a reward request read from JSON: a success flag, an error message, and
 * optional coin reward details.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.model;

import android.support.annotation.Nullable;

import me.garsavio.g7json.annotation.JSONDict;

public class PrizeResponse {
    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "error_msg")
    public String msg;

    @JSONDict(key = "prize_info")
    @Nullable // 返回的金币奖励信息
    public PrizeInfo prizeInfo;

    /**
     * Describes the coins granted, with the count kept as a string and a flag for showing the coin
     * task dialog.
     */
    public static class PrizeInfo {
        @JSONDict(key = "title")
        public String coinTaskTitle;

        @JSONDict(key = "coin_num")
        public String coinNum; // 返回的金币数量

        @JSONDict(key = "first_time_completed")
        public boolean needShowCoinTaskDialog;// 标识是否需要显示金币任务弹框
    }
}
