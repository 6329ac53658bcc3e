/*
 * Response of a lottery draw; each field is filled from the JSON key named in its JSONDict
 * annotation.
 */
package me.garsavio.model.gold.pedometer;

import java.io.Serializable;

import me.garsavio.g7json.annotation.JSONDict;

public class LotteryResult implements Serializable {

    @JSONDict(key = {"success"})
    public boolean success = true;

    @JSONDict(key = {"error_msg"})
    public String errorMsg;

    @JSONDict(key = {"image"})
    public String image;

    @JSONDict(key = {"msg"})
    public String msg;

    @JSONDict(key = {"money"})
    public int money;

    @JSONDict(key = {"gold"})
    public int gold;

}
