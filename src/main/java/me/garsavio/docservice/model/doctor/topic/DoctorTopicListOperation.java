/*
 * Loads one page of a doctor's topics by GET. The reply is parsed as a JSON array of objects into
 * a list of TopicDetail, and that list is wrapped as the operation's result.
 */
package me.garsavio.docservice.model.doctor.topic;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.model.data.TopicDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONException;

public class DoctorTopicListOperation extends GetOperation {

    private String mDoctorId;
    private int mPage;

    public DoctorTopicListOperation(String id, int page, NetworkOperation.OperationCallback cb) {
        super(cb);
        mDoctorId = id;
        mPage = page;
    }

    @Override
    public String buildUrlQuery() {
        // Locale.US keeps %d as ASCII digits whatever the device locale. Doctor 7 on page 2 gives
        // /api/v5/doctor_topic/list?doctor_id=7&page=2.
        return String.format(Locale.US,
                "/api/v5/doctor_topic/list?doctor_id=%s&page=%d", mDoctorId, mPage);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        ArrayList<TopicDetail> topicList = new ArrayList<TopicDetail>();
        // On a JSONException the topics parsed so far are kept. A bad third element leaves two
        // topics, and a reply that is not an array gives an empty list, never null.
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); ++i) {
                TopicDetail detail = new TopicDetail();
                detail.fromJSONObject(jsonArray.getJSONObject(i));
                topicList.add(detail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new NetworkOperation.OperationResult(topicList);
    }

}
