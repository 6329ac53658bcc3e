package me.garsavio.model.network.weboperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Asks for the news to show since the last pull ("0" before the first one); "failed" tells the
 * server that the previous pull did not get through. The answer is the news to show, with no
 * news_id when there is none.
 */
public class NewsPullOperation extends GetOperation {

    public static class PulledNews extends JSONableObject {
        @JSONDict(key = "news_id")
        public int newsId;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "digest")
        public String digest;
    }

    private final String mLastPull;
    private final boolean mLastFailed;

    public NewsPullOperation(String lastPull, boolean lastFailed, OperationCallback callback) {
        super(callback);
        mLastPull = lastPull;
        mLastFailed = lastFailed;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/news/pull/?last_pull=%s&failed=%s", mLastPull, mLastFailed ? "1" : "0");
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new PulledNews();
    }
}
