/*
 * JSON container for the list of hot search words read from the hot_search_words key.
 */
package me.garsavio.base.fragment;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class HotWordList extends JSONableObject {
    @JSONDict(key = "hot_search_words")
    public ArrayList<HotWord> words;
}
