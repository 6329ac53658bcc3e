/*
 * Paged model for the extra news results of one fixed query. Every page request sends the same
 * SearchMoreNewsRequest and ignores the range, passing only start to the default callback. Both
 * hasMore and checkIfHasMore return false, so no further page is offered.
 */
package me.garsavio.search.model;

import android.content.Context;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;

/**
 * 搜索更多新闻
 */
public class MoreNewsListModel extends HintedPagedModel {
    private Context appContext;
    private String query;

    public MoreNewsListModel(Context context, String query) {
        this.query = query;
        this.appContext = context.getApplicationContext();
    }

    @Override
    protected void getDataByRange(int start, int end) {

        // The end index is not used, because the more-news endpoint takes no paging parameters.
        RequestManager.getInstance(appContext).sendRequest(new SearchMoreNewsRequest(query),
                defaultHttpCallback(start));
    }

    @Override
    protected boolean checkIfHasMore(Object list) {
        return false;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
