package me.garsavio.askdoc.DoctorService.ThankDoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One thanks a user gave a doctor (/api/v5/reward_doctor/ID/reward_list): who, the words and the
 * amount in yuan.
 */
public class ThankDocMsgDetail extends JSONableObject {
    @JSONDict(key = {"username", "user_name"})
    public String mUserName;

    @JSONDict(key = {"content", "reward_words"})
    public String mContent;

    @JSONDict(key = "price")
    public int mPrice;
}
