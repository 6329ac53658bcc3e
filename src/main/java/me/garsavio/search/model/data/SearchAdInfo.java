/*
 * Models an ad response as a success flag plus a list of ad items that can be looked up by
 * position.
 */
package me.garsavio.search.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class SearchAdInfo extends JSONableObject {

    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "ads_list")
    public ArrayList<SearchAdItem> ads;

    /**
     * Scans ads in order and returns the first item whose pos equals type; a null ads list or no
     * match gives null, and type must not be null because equals is called on it.
     */
    public SearchAdItem getItemByType(String type) {
        if (ads != null) {
            for (SearchAdItem item : ads) {
                if (type.equals(item.pos)) {
                    return item;
                }
            }
        }
        return null;
    }
}
