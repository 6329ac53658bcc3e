/*
 * Posts a share for one news item with no body, and leaves the reply unparsed.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import me.garsavio.g7network.HttpMethod;

public class NewsShareOperation extends PostOperation {
    private int mNewsId;

    public NewsShareOperation(int newsId, OperationCallback callback) {
        super(callback);
        mNewsId = newsId;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    /**
     * No OperationResult is built; null is returned in its place.
     */
    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        return null;
    }

    @Override
    protected String[] getPostData() {
        return null;
    }

    @Override
    public String buildUrlQuery() {
        // For example, 42 gives /api/news/42/share/.
        return String.format("/api/news/%d/share/", mNewsId);
    }

}
