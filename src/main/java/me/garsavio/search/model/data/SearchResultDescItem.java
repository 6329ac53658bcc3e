package me.garsavio.search.model.data;

import android.text.TextUtils;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * A described entry of the search results (disease, drug, checkup, department...): its id, title
 * and description.
 */
public class SearchResultDescItem extends SearchResultItem {

    @JSONDict(key = "id", defValue = "")
    private String mItemId;

    @JSONDict(key = "desc", defValue = "")
    private String mItemDesc;

    public String getItemId() {
        return mItemId;
    }

    public String getItemDesc() {
        return mItemDesc;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(getTitle()) && TextUtils.isEmpty(mItemDesc);
    }
}
