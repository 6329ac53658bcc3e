package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One coin task: its name and reward, its kind ("o": a newcomer's task done once, else daily), the
 * attribute that says where the user does it, and whether it is done.
 */
public class CoinTaskNew extends JSONableObject {

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "coin")
    public int coinIncNum;

    @JSONDict(key = "type")
    public String type;

    @JSONDict(key = "attribute")
    public String attribute;

    @JSONDict(key = "is_finished")
    public boolean isFinished;

    @JSONDict(key = "ever_finished")
    public boolean everFinished;

    @JSONDict(key = "finish_status")
    public FinishStatus mFinishStatus;

    public FinishStatus getFinishStatus() {
        return mFinishStatus;
    }

    /** How far an invite task went: by WeChat and by SMS. */
    public static class FinishStatus extends JSONableObject {
        @JSONDict(key = "wx")
        public boolean isFinishedWX;

        @JSONDict(key = "sms")
        public boolean isFinishedSMS;
    }
}
