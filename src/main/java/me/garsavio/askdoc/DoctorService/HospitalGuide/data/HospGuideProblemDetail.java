/*
 * Parses a hospital guide problem from JSON, mapping its one-letter status codes to numbers and
 * copying doctor fields onto the problem's own fields.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide.data;

import me.garsavio.model.data.ProblemDetail;

import org.json.JSONObject;

public class HospGuideProblemDetail extends ProblemDetail {

    @Override
    public void parseProblemInfo(JSONObject jsonObject) {
        mProblemId = jsonObject.optString("id");

        // "p" maps to 1, "c" to 2, "r" to 3 and "o" to 4. Any other or missing value leaves
        // mProblemStatus as it was.
        String status = jsonObject.optString("status");
        if ("p".equals(status)) {
            mProblemStatus = 1;
        } else if ("r".equals(status)) {
            mProblemStatus = 3;
        } else if ("c".equals(status)) {
            mProblemStatus = 2;
        } else if ("o".equals(status)) {
            mProblemStatus = 4;
        }

    }

    @Override
    public HospGuideProblemDetail fromJSONObject(JSONObject jsonObject) {
        // The cast requires the base parser to return an instance of this class.
        HospGuideProblemDetail problemDetail = (HospGuideProblemDetail)super.fromJSONObject(jsonObject);
        problemDetail.mDoctorImageUrl = problemDetail.getDoctor().mImage;
        problemDetail.mDoctorName = problemDetail.getDoctor().mName;
        problemDetail.mDoctorTitle = problemDetail.getDoctor().mTitle;
        problemDetail.mDoctorId = problemDetail.getDoctor().mDoctorId;
        return problemDetail;
    }

    @Override
    public boolean isHospGuideDetail(){
        return true;
    }
}
