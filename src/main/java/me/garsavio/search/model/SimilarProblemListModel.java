/*
 * Paged list of similar problems, fetched either by a problem id or by a query with an optional
 * disease type and name, depending on which constructor is used. For each page range,
 * getDataByRange builds a SimilarProblemRequest for the chosen mode and hands the start index to
 * the default HTTP callback. It shows "无内容" when the list is empty.
 */
package me.garsavio.search.model;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;

/**
 * 相似问题列表的Model
 */
public class SimilarProblemListModel extends HintedPagedModel {

    private Context mContext;

    /**
     * The problem-id constructor sets only this field, and the other constructor sets only the
     * query fields; getDataByRange picks the mode from whether it is empty.
     */
    private String mProblemId;
    private String mQuery;
    private String mDiseaseName;
    private String mDiseaseType;

    public SimilarProblemListModel(Context context, String problemId) {
        mContext = context.getApplicationContext();
        mProblemId = problemId;
    }

    public SimilarProblemListModel(Context context, String query, String diseaseType, String diseaseName) {
        mContext = context.getApplicationContext();
        mQuery = query;
        mDiseaseName = diseaseName;
        mDiseaseType = diseaseType;
    }

    @Override
    protected void getDataByRange(int start, int end) {
        // A non-empty problem id takes precedence; otherwise the query fields are used even if
        // they are null.
        if (!TextUtils.isEmpty(mProblemId)) {
            queryByProblemId(mProblemId, start, end);
        } else {
            queryByDisease(mQuery, mDiseaseType, mDiseaseName, start, end);

        }
    }

    private void queryByProblemId(String problemId, int start, int end) {
        // end is passed in the request's size slot and sent as the count parameter, so a range of
        // 20 to 40 asks for start_num=20 and count=40.
        RequestManager.getInstance(mContext).sendRequest(new SimilarProblemRequest(problemId, start, end), defaultHttpCallback(start));
    }

    private void queryByDisease(String query, String diseaseType, String diseaseName, int start, int end) {
        RequestManager.getInstance(mContext).sendRequest(new SimilarProblemRequest(query, diseaseType, diseaseName,
                start, end), defaultHttpCallback(start));
    }

    @Override
    public String emptyHint() {
        return "无内容";
    }
}
