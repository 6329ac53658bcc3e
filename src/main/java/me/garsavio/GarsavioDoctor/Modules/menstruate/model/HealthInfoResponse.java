/*
 * Holds the health news and evaluation lists read from JSON. getInfo turns the news entries into
 * the home page's news detail items, while the evaluation list is passed through unchanged. Each
 * news entry is copied field by field, with its summary becoming the item's type description.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.model;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.home.MainPageInfo;
import me.garsavio.askdoc.DoctorService.HealthTest.HealthTestItem;
import me.garsavio.g7json.annotation.JSONDict;

public class HealthInfoResponse {
    @JSONDict(key = "health_news")
    public ArrayList<HealthNewsItem> healthNews;

    @JSONDict(key = "health_evaluation_list")
    public ArrayList<HealthTestItem> healthTest;

    /**
     * Wraps the converted items in a fresh HealthNewsInfo; it is rebuilt on each call.
     */
    public MainPageInfo.HealthNewsInfo getInfo() {
        MainPageInfo.HealthNewsInfo healthNewsInfo = new MainPageInfo.HealthNewsInfo();
        healthNewsInfo.newsDetailList = parse();
        return healthNewsInfo;
    }


    /**
     * Returns a new list in the same order as healthNews; no entry is filtered out.
     */
    private ArrayList<MainPageInfo.NewsDetailItem> parse() {
        ArrayList<MainPageInfo.NewsDetailItem> infoList = new ArrayList<>();

        // A missing or empty news list gives an empty list, never null.
        if (healthNews == null || healthNews.isEmpty()) {
            return infoList;
        }

        MainPageInfo.NewsDetailItem item;
        for (HealthNewsItem newsItem : healthNews) {
            item = new MainPageInfo.NewsDetailItem();
            item.imgUrl = newsItem.imgUrl;
            item.title = newsItem.title;
            item.id = newsItem.id;
            // The summary text fills the item's typeDesc field.
            item.typeDesc = newsItem.newsSummery;
            infoList.add(item);
        }
        return infoList;
    }
}
