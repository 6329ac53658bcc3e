package me.garsavio.search.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 搜索结果项: one section of the search results; its "type" names the kind of
 * section, its "title" heads it.
 */
public class SearchResultItem extends JSONableObject {

    @JSONDict(key = "type", defValue = "")
    private String mResultType;

    @JSONDict(key = "title", defValue = "")
    private String mTitle;

    public String getResultType() {
        return mResultType;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isEmpty() {
        return false;
    }
}
