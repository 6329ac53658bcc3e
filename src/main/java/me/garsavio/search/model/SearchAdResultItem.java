/*
 * Search result item holding a Survey read from the JSON "result" object; its emptiness is taken
 * from that survey.
 */
package me.garsavio.search.model;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.Survey;
import me.garsavio.search.model.data.SearchResultItem;

public class SearchAdResultItem extends SearchResultItem {
    @JSONDict(key = "result")
    public Survey survey;

    @Override
    public boolean isEmpty() {
        return survey.isEmpty();
    }
}
