/*
 * JSON wrapper reading a CoinTask from the gold_task key; the separate gold_task detail field has
 * no JSONDict annotation.
 */
package me.garsavio.cynetwork.bean;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.CoinTask;

public class SingleCoinTask extends JSONableObject
{
    @JSONDict(key = "gold_task")
    public CoinTask coinTask;
    public GoldTaskDetail gold_task;
}
