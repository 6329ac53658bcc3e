package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The promo entries shown on the quick find doctor page (search_doctor_conf). Each may be absent.
 */
public class SearchDoctorConfig extends JSONableObject {
    @JSONDict(key = "daily_volunteer")
    public Entry mDailyVolunteer;

    @JSONDict(key = "famous_doctor")
    public Entry mFamousDoctor;

    public static class Entry extends JSONableObject {
        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "desc")
        public String desc;

        @JSONDict(key = "icon")
        public String icon;
    }
}
