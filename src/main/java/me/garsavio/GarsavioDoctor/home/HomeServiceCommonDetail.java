package me.garsavio.GarsavioDoctor.home;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One home page section as the server sends it (hot selling, special services, live): its title,
 * the page behind its "more" button and its items.
 */
public class HomeServiceCommonDetail extends JSONableObject {

    @JSONDict(key = {"title"})
    public String title;

    @JSONDict(key = {"more_url"})
    public String moreUrl;

    @JSONDict(key = {"list"})
    public ArrayList<HomeServiceCommonItem> homeServiceItemList;
}
