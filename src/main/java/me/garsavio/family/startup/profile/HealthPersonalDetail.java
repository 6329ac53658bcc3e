package me.garsavio.family.startup.profile;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The user's own health record (/ehr/personal_record/detail/my/): its ehr id (-1 when the user has
 * none yet) and the basic profile the family doctor needs: name and identity card.
 */
public class HealthPersonalDetail extends JSONableObject {

    @JSONDict(key = "ehr_id")
    public int mEhrId = -1;

    @JSONDict(key = "user_info")
    public UserInfo mUserInfo;

    public boolean hasIdentityCard() {
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.identityCard);
    }

    public static class UserInfo extends JSONableObject {
        /**
         * The personal record's id; 0 when none was created yet.
         */
        @JSONDict(key = "id")
        public int id;

        @JSONDict(key = "name")
        public String name;

        @JSONDict(key = "identity_card")
        public String identityCard;
    }
}
