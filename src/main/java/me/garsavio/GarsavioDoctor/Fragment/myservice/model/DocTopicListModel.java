/*
 * Pages a doctor's topic list, picking between two requests based on the query parameters. When
 * the query has a doctor id, a DoctorTopicListOperation for that doctor is sent; otherwise a
 * DocTopicListRequest is sent, which carries the query and the reply listener. Offsets are turned
 * into 1-based page numbers. The empty hint depends on where the query came from.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.Fragment.myservice.DocTopicObject;
import me.garsavio.GarsavioDoctor.Fragment.myservice.OnNewReplyListener;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicEntryParams;
import me.garsavio.docservice.model.doctor.topic.DoctorTopicListOperation;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.app.GarsavioApp;

public class DocTopicListModel extends HintedPagedModel<DocTopicObject> {

    /**
     * May be null; every method checks it before use.
     */
    private TopicEntryParams mQuery;
    private OnNewReplyListener mCallback;

    public DocTopicListModel(TopicEntryParams query) {
        mQuery = query;
    }

    /**
     * Queries from "search" or "self_check" keep the superclass hint; any other origin, including
     * a null query, shows the fixed empty-topic-list text.
     */
    @Override
    public String emptyHint() {
        if (mQuery != null &&
                (TextUtils.equals(mQuery.getFrom(), "search") ||
                TextUtils.equals(mQuery.getFrom(), "self_check"))) {
            return super.emptyHint();
        } else {
            Context context = GarsavioApp.getInstance();
            return context.getResources().getString(R.string.listview_topiclist_data_empty);
        }
    }

    /**
     * The listener is copied into each DocTopicListRequest when it is built, so it only affects
     * loads started after this call.
     */
    public void setCallback(OnNewReplyListener callback) {
        mCallback = callback;
    }

    /**
     * The page is begin / count + 1: begin 40 with count 20 gives page 3. A count of zero would
     * throw ArithmeticException.
     */
    @Override
    protected void getDataByRange(int begin, int count) {
        Context context = GarsavioApp.getInstance().getApplicationContext();
        // The doctor-id branch passes null for the third argument and never hands over mCallback,
        // so new-reply counts are reported only in the other branch.
        if (mQuery != null && !TextUtils.isEmpty(mQuery.getDoctorId())) {
            RequestManager.getInstance(context).sendRequest(
                    new DoctorTopicListOperation(mQuery.getDoctorId(), (begin / count) + 1, null),
                    defaultHttpCallback(begin));
        } else {
            RequestManager.getInstance(context).sendRequest(
                    new DocTopicListRequest((begin / count) + 1, mQuery, mCallback), defaultHttpCallback(begin));
        }
    }

}
