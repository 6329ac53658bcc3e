package me.garsavio.search.model;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.search.model.data.SearchResultProblemSubItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 直接搜索到相似问题列表时，获取相似问题网络请求
 */
class SimilarProblemRequest extends PostOperation {

    /**
     * Only one group is filled: either the problem id, or the query, type and name, depending on
     * the constructor used.
     */
    private String mProblemId;
    private String mQuery;
    private String mDiseaseType;
    private String mDiseaseName;
    private int mStart;
    private int mSize;

    public SimilarProblemRequest(String problemId, int start, int size) {
        mProblemId = problemId;
        mStart = start;
        mSize = size;
    }

    public SimilarProblemRequest(String query, String type, String name, int start, int size) {
        mDiseaseName = name;
        mDiseaseType = type;
        mQuery = query;
        mStart = start;
        mSize = size;
    }

    @Override
    public String buildUrlQuery() {
        // In problem-id mode the id is sent both in the URL and in the POST body.
        if (!TextUtils.isEmpty(mProblemId)) {
            return String
                    .format("/api/v5/similar_problem/?problem_id=%s&start_num=%d&count=%d",
                            URLEncoder.encode(mProblemId), mStart, mSize);
        }
        // In query mode only the paging values go in the URL; the query fields travel in the body.
        return String.format("/api/v5/similar_problem/?start_num=%d&count=%d",
                mStart, mSize);
    }

    @Override
    protected String[] getPostData() {
        if (!TextUtils.isEmpty(mProblemId)) {
            return new String[]{
                    "problem_id", mProblemId
            };
        } else {
            // The body grows with what is present: for example, query "cough" with type "disease"
            // and no name sends query and type. A non-empty name sends all three fields, even when
            // the type is empty.
            if (TextUtils.isEmpty(mDiseaseName)) {
                if (TextUtils.isEmpty(mDiseaseType)) {
                    return new String[]{
                            "query", mQuery
                    };
                } else {
                    return new String[]{
                            "query", mQuery,
                            "type", mDiseaseType
                    };
                }
            } else {
                return new String[]{
                        "query", mQuery,
                        "type", mDiseaseType,
                        "name", mDiseaseName
                };
            }
        }
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        try {
            // The response is a bare array mapped to SearchResultProblemSubItem. Only JSON parse
            // errors are caught, and they give a result with null data.
            JSONArray jsonArray = new JSONArray(responseString);
            return new OperationResult<>(JsonValueConverter
                    .j2o(jsonArray, SearchResultProblemSubItem.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new OperationResult<>(null);
    }
}
