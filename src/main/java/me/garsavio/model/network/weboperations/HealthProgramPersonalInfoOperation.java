/*
 * Posts an image value to one health program's personal-info endpoint and parses the reply into
 * HealthProgramPersonalInfo. PersonalInfoParams is a final-field holder for the program id and the
 * image. It is read both when building the URL and when building the post body.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import me.garsavio.model.data.mediacenter.HealthProgramPersonalInfo;

public class HealthProgramPersonalInfoOperation extends PostOperation {
    public static class PersonalInfoParams {
        public final int mProgramId;
        public final String mImage;

        public PersonalInfoParams(int programId, String image) {
            super();
            mProgramId = programId;
            mImage = image;
        }
    }

    private PersonalInfoParams mParams;

    public HealthProgramPersonalInfoOperation(PersonalInfoParams params, OperationCallback callback) {
        super(callback);
        mParams = params;
    }

    @Override
    public String buildUrlQuery() {
        // The int id is formatted as a decimal, so 7 gives
        // /api/v4/health_program/7/personal_info/.
        return String.format("/api/v4/health_program/%s/personal_info/", mParams.mProgramId);
    }

    @Override
    protected String[] getPostData() {
        // A single key-value pair, in the same key-then-value order as the other post bodies.
        String[] data = {"image", mParams.mImage};
        return data;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        return new OperationResult(new HealthProgramPersonalInfo().fromJSONString(responseString));
    }
}
