/*
 * Ordered container for parsed search items: the request parsers append them in response order,
 * and the models publish the whole object as their data.
 */
package me.garsavio.search.model;

import java.util.LinkedList;

import me.garsavio.search.model.data.SearchResultItem;

public class SearchResultList {
    //返回的搜索结果
    private LinkedList<SearchResultItem> mResultList;

    public SearchResultList() {
        mResultList = new LinkedList<SearchResultItem>();
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in this object.
     */
    public LinkedList<SearchResultItem> getResultList() {
        return mResultList;
    }

    public void addResultItem(SearchResultItem item) {
        mResultList.add(item);
    }

}
