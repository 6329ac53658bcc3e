package me.garsavio.model.network.weboperations;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Asks which of the user's problems got doctor replies after the stored time stamp (empty before
 * the first pull). The answer carries the new time stamp to send next time.
 */
public class RepliesPullOperation extends GetOperation {

    public static class NewReply extends JSONableObject {
        @JSONDict(key = "problem_id")
        public int problemId;

        @JSONDict(key = "reply_count")
        public int replyCount;

        @JSONDict(key = "title")
        public String title;
    }

    public static class PulledReplies extends JSONableObject {
        @JSONDict(key = "tstamp")
        public String timeStamp;

        @JSONDict(key = "replies")
        public ArrayList<NewReply> replies;
    }

    private final String mUsername;
    private final String mTimeStamp;

    public RepliesPullOperation(String username, String timeStamp, OperationCallback callback) {
        super(callback);
        mUsername = username;
        mTimeStamp = timeStamp;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/problem/new_replies/?username=%s&tstamp=%s", URLEncoder.encode(mUsername), URLEncoder.encode(mTimeStamp == null ? "" : mTimeStamp));
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new PulledReplies();
    }
}
