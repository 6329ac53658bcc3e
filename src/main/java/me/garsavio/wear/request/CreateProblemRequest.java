package me.garsavio.wear.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

/**
 * Posts a free question about one wear record (its type and record ids, the text, sex and age).
 * The answer holds the new problem's id, or null when the server did not take it.
 */
public class CreateProblemRequest extends NetworkOperation {

    private final int mTypeId;
    private final int mRecordId;
    private final String mContent;
    private final String mSex;
    private final String mAge;

    public CreateProblemRequest(int typeId, int recordId, String content, String sex, String age,
            OperationCallback callback) {
        super(callback);
        mTypeId = typeId;
        mRecordId = recordId;
        mContent = content;
        mSex = sex;
        mAge = age;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String[] getPostData() {
        return new String[] {
                "type_id", String.valueOf(mTypeId),
                "record_id", String.valueOf(mRecordId),
                "content", mContent,
                "sex", mSex,
                "age", mAge
        };
    }

    @Override
    public String buildUrlQuery() {
        return "/api/wear/create_problem/";
    }

    @Override
    protected OperationResult parseResponseString(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String id = jsonObject.optString("id", null);
            return new OperationResult(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(null);
    }
}
