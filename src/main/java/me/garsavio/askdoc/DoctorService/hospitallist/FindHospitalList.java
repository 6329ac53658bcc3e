/*
 * Parsed data of the hospital finder, holding three separate lists from one answer. The first
 * holds hot keywords with their links, the second holds banners (reusing DocServiceBannerInfo),
 * and the third holds clinics. Each clinic has an icon, its hospital names as plain strings and a
 * link to open. No list has an initial value.
 */
package me.garsavio.askdoc.DoctorService.hospitallist;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.DocServiceBannerInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The hospital finder: hot keywords, banners, and each clinic with its best hospitals.
 */
public class FindHospitalList extends JSONableObject {
    @JSONDict(key = "keyword_list")
    public ArrayList<KeywordBean> keyword_list;

    @JSONDict(key = "banner_list")
    public ArrayList<DocServiceBannerInfo> mBannerList;

    @JSONDict(key = "clinic_list")
    public ArrayList<FindHospitalListItem> clinicList;

    public static class KeywordBean extends JSONableObject {
        @JSONDict(key = "keyword")
        public String keyword;

        @JSONDict(key = "url")
        public String url;
    }

    public static class FindHospitalListItem extends JSONableObject {
        @JSONDict(key = "clinic_name")
        public String clinicName;

        @JSONDict(key = "clinic_icon")
        public String clinicIcon;

        @JSONDict(key = "hospitals")
        public ArrayList<String> hospitals;

        /**
         * Read from the key "url", the same key KeywordBean.url uses, though this field is named
         * directUrl.
         */
        @JSONDict(key = "url")
        public String directUrl;
    }
}
