/*
 * Fetches one page of a clinic's problems with a GET. The query is built from the clinic number,
 * start offset, count, sort and an optional tag, with status=1 and type=4 fixed. The reply is a
 * JSON array parsed into ClinicProblem objects. The int constructor turns the clinic id into a
 * string and delegates, so both constructors fill the same fields.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.model.data.ClinicProblem;

import org.json.JSONArray;

public class ClinicProblemListOperation extends GetOperation {
    public ClinicProblemListOperation(int clinicId, int startNum, int count,
                                      int socr, String queryTag, OperationCallback callback) {
        // The int id becomes its decimal string, for example 12 becomes "12".
        this(clinicId + "", startNum, count, socr, queryTag, callback);
    }

    public ClinicProblemListOperation(String clinicId, int startNum, int count,
                                      int sort, String queryTag, OperationCallback callback) {
        super(callback);
        this.mSortType = sort;
        this.mClinicId = clinicId;
        this.mStartNum = startNum;
        this.mCount = count;
        this.mQuery = queryTag;
    }

    private int mStartNum;
    private int mCount;
    private String mQuery;
    private int mSortType;
    private String mClinicId;

    @Override
    public String buildUrlQuery() {
        // A null or empty tag leaves "query_tag=" with no value; any other tag is URL-encoded, so
        // "a b" becomes "a+b". With id "12", start 0, count 20 and sort 1, the path is
        // /api/clinic/problem/?clinic_no=12&start_num=0&count=20&status=1&sort=1&type=4&query_tag=.
        return String.format("/api/clinic/problem/?clinic_no=%s&start_num=%d&count=%d&status=1&sort=%d&type=4&query_tag=%s", mClinicId, mStartNum, mCount, mSortType, TextUtils.isEmpty(mQuery) ? "" : URLEncoder.encode(mQuery));
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        ArrayList<ClinicProblem> mProblems = new ArrayList<ClinicProblem>();
        // If the reply is not an array, or any element fails to parse, the items read so far are
        // dropped and the result carries null instead of a partial list. An empty array gives an
        // empty list.
        try {
            JSONArray array = new JSONArray(responseString);
            for (int i = 0; i < array.length(); ++i) {
                ClinicProblem problem = new ClinicProblem();
                problem.fromJSONObject(array.getJSONObject(i));
                mProblems.add(problem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mProblems = null;
        }
        return new OperationResult(mProblems);
    }
}
