/*
 * Describes the POST to /robot/update_ehr/ that changes the record; it sends the same fields as
 * the create request plus job, and converts the JSON reply to ArchivesDetail.
 */
package me.garsavio.assistant.archives.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public class UpdateArchivesRequest extends NetworkOperation {

    private String mSex;
    private int mAge;
    private float mHeight;
    private float mWeight;
    private int mJob;
    private int mStepTarget;

    public UpdateArchivesRequest(String sex, int age, float height, float weight,
            int job, int stepTarget) {
        mSex = sex;
        mAge = age;
        mHeight = height;
        mWeight = weight;
        mJob = job;
        mStepTarget = stepTarget;
    }

    @Override
    protected String[] getPostData() {
        // Alternating key/value entries; job is sent as a plain integer string, and floats such as
        // a weight of 65.5f become "65.5".
        return new String[] {
                "sex", mSex,
                "age", String.valueOf(mAge),
                "height", String.valueOf(mHeight),
                "weight", String.valueOf(mWeight),
                "job", String.valueOf(mJob),
                "steps_target", String.valueOf(mStepTarget)
        };
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String data) {
        // A JSONException is logged and the method falls through to a result wrapping null, so a
        // malformed reply never throws from here.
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
        return "/robot/update_ehr/";
    }

}
