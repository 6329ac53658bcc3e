/*
 * Parsed detail of a check card. As a HelpInfo it also carries the feedback flags, and below them
 * it holds a list of checks. Each check lists the institutes that perform it, with price, address,
 * distance, phone and link.
 */
package me.garsavio.askdoc.DoctorService.askcard.services.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A check card's detail: each check with the hospitals that do it near the user.
 */
public class CheckInfo extends HelpInfo {

    @JSONDict(key = {"location"})
    public String location = "";

    /**
     * card_detail and each institute list start as null, while the string fields start empty and
     * label starts as an empty list. Readers must test the lists for null.
     */
    @JSONDict(key = {"card_detail"})
    public ArrayList<CheckDetailBean> card_detail;

    public static class CheckDetailBean extends JSONableObject {
        @JSONDict(key = {"name"})
        public String name = "";

        @JSONDict(key = {"desc"})
        public String desc = "";

        @JSONDict(key = {"institute"})
        public ArrayList<InstituteBean> institute;

        public static class InstituteBean extends JSONableObject {
            @JSONDict(key = {"name"})
            public String name = "";

            @JSONDict(key = {"label"})
            public ArrayList<String> label = new ArrayList<String>();

            @JSONDict(key = {"price_str"})
            public String price_str = "";

            @JSONDict(key = {"address"})
            public String address = "";

            @JSONDict(key = {"distance"})
            public String distance = "";

            @JSONDict(key = {"telephone"})
            public String telephone = "";

            @JSONDict(key = {"url"})
            public String url = "";
        }
    }
}
