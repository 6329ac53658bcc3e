/*
 * JSON model filled by the g7json mapper: each annotated field takes the value under its key, and
 * InviteInfo and SignInfo are filled the same way from their own sub-objects.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The coin task page's data (/api/gold/info): the user's coins, the tasks, and the invite and
 * sign-in summaries.
 */
public class CoinTaskInfo extends JSONableObject {

    @JSONDict(key = "total_coin")
    public int totalCoin;

    @JSONDict(key = "tasks")
    public ArrayList<CoinTaskNew> tasks;

    @JSONDict(key = "invite_info")
    public InviteInfo mInviteInfo;

    @JSONDict(key = "sign_info")
    public SignInfo mSignInfo;

    /**
     * Invite summary: how many the user invited and the text shown with it.
     */
    public static class InviteInfo extends JSONableObject {
        @JSONDict(key = "invite_num")
        public int inviteNum;

        @JSONDict(key = "invite_msg")
        public String inviteMsg;
    }

    /**
     * Sign-in summary: the sign-in count and its text.
     */
    public static class SignInfo extends JSONableObject {
        @JSONDict(key = "sign_num")
        public int signNum;

        @JSONDict(key = "sign_msg")
        public String signMsg;
    }
}
