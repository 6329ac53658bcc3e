/*
 * Parses one dialogue turn from a JSON object. The superclass fills the annotated fields, and then
 * the content_list array is read by hand into TalkDetail objects. After parsing, callers read the
 * result only through the getters.
 */
package me.garsavio.assistant.topic.model.topic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Dialogue主题: one turn of the health assistant's dialogue (/robot/start_dialogue/ and the next
 * ones): its id and the talks to show. Error code 4 marks a topic that asks to be loaded again.
 */
public class TopicDetail extends JSONableObject {

    @JSONDict(key = "success")
    private boolean mSuccess;

    @JSONDict(key = "error_code")
    private int mErrorCode;

    @JSONDict(key = "dialogue_id")
    private Integer mDialogueId;

    @JSONDict(key = "need_load_again")
    private boolean mNeedLoadAgain;

    private ArrayList<TalkDetail> mContentList;

    @Override
    public TopicDetail fromJSONObject(JSONObject jsonObject) {
        // This runs first, so the annotated fields are set before the talks are read. If
        // content_list is absent, mContentList is not reset: it stays null on a fresh object, and
        // a reused object keeps the talks from an earlier parse.
        super.fromJSONObject(jsonObject);
        JSONArray talks = jsonObject.optJSONArray("content_list");
        if (talks != null) {
            mContentList = new ArrayList<TalkDetail>();
            for (int i = 0; i < talks.length(); i++) {
                // optJSONObject returns null for an entry that is not an object, so such entries
                // are skipped. For example, [{...}, 5, {...}] yields two talks, kept in array
                // order.
                JSONObject talk = talks.optJSONObject(i);
                if (talk != null) {
                    mContentList.add(new TalkDetail().fromJSONObject(talk));
                }
            }
        }
        // Returning this allows a chained call such as new TopicDetail().fromJSONObject(json), in
        // the same way TalkDetail is built above.
        return this;
    }

    public boolean ismSuccess() {
        return mSuccess;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }

    public Integer getmDialogueId() {
        return mDialogueId;
    }

    public boolean ismNeedLoadAgain() {
        return mNeedLoadAgain;
    }

    public ArrayList<TalkDetail> getmContentList() {
        return mContentList;
    }
}
