package me.garsavio.askdoc.DoctorService.AskDoctor;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.askdoc.DoctorService.AskDoctor.Data.NewPatientProfile;
import me.garsavio.cycommon.bean.CommonResult;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONObject;

/**
 * Creates or updates a patient's health profile (the url says which): every field of the profile
 * is posted under its JSON key, the multiple-choice ones as JSON text. The answer is a
 * CommonResult.
 */
public class ProfileSaveOperation extends PostOperation {

    private final String mUrl;
    private final NewPatientProfile mProfile;

    public ProfileSaveOperation(String url, NewPatientProfile profile, NetworkOperation.OperationCallback callback) {
        super(callback);
        mUrl = url;
        mProfile = profile;
    }

    @Override
    public String buildUrlQuery() {
        return mUrl;
    }

    @Override
    protected String[] getPostData() {
        ArrayList<String> data = new ArrayList<String>();
        JSONObject json = mProfile.toJSONObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value == null || JSONObject.NULL.equals(value)) {
                continue;
            }
            data.add(key);
            data.add(String.valueOf(value));
        }
        return data.toArray(new String[data.size()]);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }
}
