/*
 * Parsed suggestions for a typed search key: an error code and message, beside a list of
 * suggestions. Each suggestion is a text with the narrower terms under it.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Search suggestions for a typed key: each suggestion with the tags that refine it.
 */
public class KeySearchResult extends JSONableObject {
    @JSONDict(key = "error_code")
    public int errorNo;

    @JSONDict(key = "error_msg")
    public String errorMsg;

    @JSONDict(key = "suggestions")
    public ArrayList<SearchItem> mSearchItemList;

    public static class SearchItem extends JSONableObject {
        @JSONDict(key = "item")
        public String mItem;

        @JSONDict(key = "sub_items")
        public ArrayList<String> mSubItemList;

        /**
         * The empty constructor leaves both fields null. The second constructor builds a
         * suggestion in code from a text and a list, keeping the list reference as given.
         */
        public SearchItem() {
        }

        public SearchItem(String item, ArrayList<String> subItemList) {
            mItem = item;
            mSubItemList = subItemList;
        }
    }
}
