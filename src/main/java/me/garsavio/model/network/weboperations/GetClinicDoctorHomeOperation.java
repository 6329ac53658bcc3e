/*
 * Fetches a doctor's identified-info record from /api/v5/doctor/<id>/identified_info with a GET
 * request. parseResponseString parses the reply text as a JSON object and fills a
 * ClinicDoctorHomeDetail from it, including a list of name/value extra-info entries.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class GetClinicDoctorHomeOperation extends GetOperation {

    private String mDoctorId;

    public GetClinicDoctorHomeOperation(String doctorId, OperationCallback callback) {
        super(callback);
        this.mDoctorId = doctorId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/v5/doctor/%s/identified_info", this.mDoctorId);
    }

    @Override
    protected OperationResult parseResponseString(Context context, String response) {
        ClinicDoctorHomeDetail output = null;
        try {
            JSONObject obj = new JSONObject(response);
            output = new ClinicDoctorHomeDetail();
            // The object returned by fromJSONObject replaces the fresh instance, so the result is
            // whatever that call hands back, cast to ClinicDoctorHomeDetail.
            output = (ClinicDoctorHomeDetail) output.fromJSONObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so that a half-built object from a failed mapping is never returned.
            output = null;
        }
        return new OperationResult<ClinicDoctorHomeDetail>(output);
    }

    public static class ClinicDoctorHomeDetail extends JSONableObject {

        private static final long serialVersionUID = -1086781945953185266L;

        @JSONDict(key = "id")
        private String mDoctorId;

        @JSONDict(key = "name")
        private String mDoctorName;

        @JSONDict(key = "title")
        private String mDoctorTitle;

        @JSONDict(key = "image")
        private String mDoctorImage;

        @JSONDict(key = "level_title")
        private String mLevelTitle;

        @JSONDict(key = "clinic")
        private String mClinic;

        /**
         * Public, unlike its sibling fields, so it can also be set or read directly.
         */
        @JSONDict(key = "hospital")
        public String mHospital;

        /**
         * Each element of the extra_info array becomes an ExtraInfo holding one name and value
         * pair.
         */
        @JSONDict(key = "extra_info")
        private ArrayList<ExtraInfo> mExtraInfos;

        public String getDoctorId() {
            return mDoctorId;
        }

        public String getDoctorName() {
            return mDoctorName;
        }

        public String getDoctorTitle() {
            return mDoctorTitle;
        }

        public String getDoctorImage() {
            return mDoctorImage;
        }

        public String getLevelTitle() {
            return mLevelTitle;
        }

        public String getClinic() {
            return mClinic;
        }

        public String getHospital() {
            return mHospital;
        }

        public ArrayList<ExtraInfo> getExtraInfos() {
            return mExtraInfos;
        }

        public static class ExtraInfo extends JSONableObject {
            @JSONDict(key = "name")
            public String name;

            @JSONDict(key = "value")
            public String value;
        }
    }

}
