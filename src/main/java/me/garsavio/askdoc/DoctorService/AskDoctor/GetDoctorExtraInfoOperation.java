/*
 * GET request for a doctor's extra info at "/api/v4/doctor/{id}/extra_info". The response is
 * parsed into DoctorExtraInfo, which fills its problem list from "problem_list" and its topic list
 * from "topic_list".
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.DoctorClassicProblem;
import me.garsavio.model.data.TopicDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetDoctorExtraInfoOperation extends GetOperation {
    /**
     * The getters return the parsed lists as they are. A list stays null when its key is missing
     * from the response.
     */
    public static class DoctorExtraInfo extends JSONableObject {
        @JSONDict(key = "problem_list")
        private ArrayList<DoctorClassicProblem> mProblemsList;
        @JSONDict(key = "topic_list")
        private ArrayList<TopicDetail> mTopicList;

        public ArrayList<DoctorClassicProblem> getProblemsList() {
            return this.mProblemsList;
        }

        public ArrayList<TopicDetail> getTopicList() {
            return this.mTopicList;
        }
    }

    /**
     * The id is concatenated unchanged, so "42" gives "/api/v4/doctor/42/extra_info". A null id
     * gives "null" in the path.
     */
    private String mDoctorId;

    public GetDoctorExtraInfoOperation(String docId, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mDoctorId = docId;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v4/doctor/" + this.mDoctorId + "/extra_info";
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new DoctorExtraInfo();
    }
}
