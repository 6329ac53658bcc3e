/*
 * Describes the POST to /robot/create_ehr/ that creates the record: the stored fields become form
 * values, and the JSON reply is converted to ArchivesDetail.
 */
package me.garsavio.assistant.archives.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public class CreateArchivesRequest extends NetworkOperation {

    private String mSex;
    private int mAge;
    private float mHeight;
    private float mWeight;
    private int mStepTarget;

    public CreateArchivesRequest(String sex, int age, float height, float weight, int stepTarget) {
        mSex = sex;
        mAge = age;
        mHeight = height;
        mWeight = weight;
        mStepTarget = stepTarget;
    }

    @Override
    protected String[] getPostData() {
        // Alternating key/value entries; numbers go through String.valueOf, so a height of 170f is
        // sent as "170.0" and an age of 30 as "30". A null sex is placed in the array as null.
        return new String[] {
                "sex", mSex,
                "age", String.valueOf(mAge),
                "height", String.valueOf(mHeight),
                "weight", String.valueOf(mWeight),
                "steps_target", String.valueOf(mStepTarget)
        };
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String data) {
        // Malformed JSON is logged and yields a result wrapping null instead of throwing, so
        // callers must expect null data.
        try {
            JSONObject jsonObject = new JSONObject(data);
            OperationResult opResult = new OperationResult(JsonValueConverter.j2o(jsonObject, ArchivesDetail.class));
            return opResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(null);
    }

    @Override
    public String buildUrlQuery() {
        return "/robot/create_ehr/";
    }

}
