/*
 * Parsed detail of a drug card. Beside HelpInfo's feedback flags it holds the location and a list
 * of drugs. Each drug has its maker, its specification and the sites that sell it, with price,
 * arrival time and link.
 */
package me.garsavio.askdoc.DoctorService.askcard.services.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A drug card's detail: each drug with the pharmacies that sell it.
 */
public class DrugInfo extends HelpInfo {

    @JSONDict(key = {"location"})
    public String location = "";

    @JSONDict(key = {"card_detail"})
    public ArrayList<DrugDetailBean> card_detail;

    public static class DrugDetailBean extends JSONableObject {
        @JSONDict(key = {"name"})
        public String name = "";

        @JSONDict(key = {"desc"})
        public String desc = "";

        @JSONDict(key = {"factory"})
        public String factory = "";

        @JSONDict(key = {"specification"})
        public String specification = "";

        /**
         * Only the lists (this one and card_detail) start as null. Every string field starts as an
         * empty string, so its text can be set on a view without a null test.
         */
        @JSONDict(key = {"website"})
        public ArrayList<WebsiteBean> website;

        public static class WebsiteBean extends JSONableObject {
            @JSONDict(key = {"name"})
            public String name = "";

            @JSONDict(key = {"price_str"})
            public String price_str = "";

            @JSONDict(key = {"arrive_time"})
            public String arrive_time = "";

            @JSONDict(key = {"url"})
            public String url = "";
        }
    }
}
