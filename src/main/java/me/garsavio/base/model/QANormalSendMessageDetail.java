/*
 * Holds the reply to sending a message on top of CommonResult: a limit text, the user balance, an
 * ask-more flag and a duplicate flag.
 */
package me.garsavio.base.model;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.CommonResult;

public class QANormalSendMessageDetail extends CommonResult {

    @JSONDict(key = "exceed_limit_string")
    public String exceed_limit_string = "";

    @JSONDict(key = "user_balance")
    public int userBalance = -1;


    @JSONDict(key = "trigger_recommend")
    public boolean mTriggerAskMore = false;

    @JSONDict(key = "is_duplicated")
    public boolean is_duplicated = false;
}
