/*
 * Holds one search ad as parsed from JSON by the field keys: its place, text, target url and page
 * title, image, and a nested block of share details.
 */
package me.garsavio.search.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One ad of the search pages; "pos" names the place it goes.
 */
public class SearchAdItem extends JSONableObject {

    @JSONDict(key = "pos")
    public String pos;

    @JSONDict(key = "text")
    public String text;

    @JSONDict(key = "url")
    public String url;

    @JSONDict(key = "wap_title")
    public String wapTitle;

    @JSONDict(key = "image_url")
    public String imageUrl;

    @JSONDict(key = "share_info")
    public ShareInfo share_info;

    public static class ShareInfo extends JSONableObject {
        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "desc")
        public String desc;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "url")
        public String url;

        /**
         * Joins title and url with a space; a missing field prints as "null".
         */
        @Override
        public String toString() {
            return title + " " + url;
        }
    }
}
