/*
 * Maps a coin task reply onto public fields through g7json key annotations. The nested Privilege
 * and GoldTask types are parsed the same way from the privilege list and the gold_task object.
 */
package me.garsavio.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 金币任务完成后服务器返回的结果（也是请求回复里 "gold_task" 的内容）：获得的金币、
 * 用户等级及各级特权。签到接口另带 goldTask 和金币总数。
 */
public class CoinTask extends JSONableObject {

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "gold_coin")
    public int golds;

    @JSONDict(key = "experience")
    public int experience;

    @JSONDict(key = "level")
    public int level;

    /**
     * 第 i 项是 Lv(i+1) 的特权。
     */
    @JSONDict(key = "privilege")
    public ArrayList<Privilege> privilege;

    @JSONDict(key = "total_coin")
    public int coinsAllNum;

    @JSONDict(key = "gold_task")
    public GoldTask goldTask;

    /**
     * One entry of the privilege list. Index i holds level i+1, so Lv3's entry is
     * privilege.get(2).
     */
    public static class Privilege extends JSONableObject {
        @JSONDict(key = "required_experience")
        public int experience;

        @JSONDict(key = "introduction")
        public String introduction;
    }

    public static class GoldTask extends JSONableObject {
        @JSONDict(key = "name")
        public String name;

        @JSONDict(key = "grow_coin")
        public int growCoin;
    }
}
