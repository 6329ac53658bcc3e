/*
 * Loads one page of topics, either from search results or from the doctor news list, and parses
 * the "topics" array into TopicDetail objects. While parsing it also reads the new-comment count
 * and passes it to the optional OnNewReplyListener before returning the list.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Fragment.myservice.OnNewReplyListener;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicEntryParams;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.TopicDetail;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocTopicListRequest extends GetOperation {
    private int mPage = 1;
    private OnNewReplyListener mCallback;
    private TopicEntryParams mQuery;

    public DocTopicListRequest(int page, TopicEntryParams query, OnNewReplyListener callback){
        mPage = page;
        mCallback = callback;
        mQuery = query;
    }

    /**
     * The search endpoint is used only when the origin is "search" or "self_check" and the query
     * text is not empty; otherwise the news list is fetched, for example
     * "/api/v8/doctor_news/list/?page=2".
     */
    @Override
    public String buildUrlQuery() {
        if(mQuery != null &&
                (TextUtils.equals(mQuery.getFrom(), "search") ||
                        TextUtils.equals(mQuery.getFrom(), "self_check") )
                        && !TextUtils.isEmpty(mQuery.getQueryStr())) {
            // Uri.encode escapes the query text so spaces and reserved characters cannot break the
            // URL.
            return String.format(Locale.getDefault(), "/api/v8/home_search/more_topic/?page=%d&query=%s", mPage, Uri.encode(mQuery.getQueryStr()));
        } else {
            return String.format(Locale.getDefault(), "/api/v8/doctor_news/list/?page=%d", mPage);
        }
    }

    /**
     * Malformed JSON or a missing "topics" key is printed and gives a result wrapping null, and
     * the listener is not called in that case.
     */
    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        List resultList = null;
        try {
            JSONObject result = new JSONObject(responseString);
            // getJSONArray throws when "topics" is missing, which sends control to the catch
            // block.
            JSONArray jArray = result.getJSONArray("topics");
            // optInt gives 0 when the key is missing or is not a number, so a missing count is
            // reported as no new replies.
            int newMessageCount = result.optInt("new_comments_count", 0);

            resultList = JSONableObject.fromJSONArray(jArray, TopicDetail.class);
            // The listener runs during parsing, before the result reaches the model, and only
            // after the topic array was converted.
            if (null != mCallback) {
                mCallback.onNewReply(newMessageCount);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(resultList);
    }

}
