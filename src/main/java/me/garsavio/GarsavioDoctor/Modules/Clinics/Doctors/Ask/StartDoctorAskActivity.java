/*
 * Opens the ask screen for an already created problem after a phone consultation is paid, with the
 * title passed in the intent. The question is sent as a JSON array of image, text and patient_meta
 * items, posted to that problem's patient_create endpoint.
 */
package me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.StartAskActivity;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LoginRequired(entry = GarsavioLoginActivity40.class)
public class StartDoctorAskActivity extends StartAskActivity {
    /**
     * The keys "f1" and "d5" match those that DoctorPhoneAskPayActivity passes after payment.
     */
    @IntentArgs(key = "f1")
    protected String mProblemId;
    @IntentArgs(key = "d5")
    protected String mTitle;

    /**
     * Item order is images first, then text, then patient_meta. For example, two photos give four
     * items. A null photos array adds no images, and any item whose building throws is skipped.
     */
    protected void addProblemPosts(String content, String[] photos) {
        JSONArray items = new JSONArray();

        if (photos != null) {
            for (String photo : photos) {
                JSONObject data = new JSONObject();
                try {
                    data.put("type", "image");
                    data.put("file", photo);
                    data.put("tag", "");
                    items.put(data);
                } catch (JSONException ignored) {
                }
            }
        }

        try {
            JSONObject data = new JSONObject();
            data.put("type", "text");
            data.put("text", content);
            items.put(data);

        } catch (JSONException ignored) {
        }

        try {
            JSONObject data = new JSONObject();
            data.put("type", "patient_meta");
            data.put("sex", this.mCurrentProfileInfo.getGender());
            data.put("age", this.mCurrentProfileInfo.getPatientAge());
            items.put(data);

        } catch (Exception ignored) {
        }

        // The whole array is sent as one JSON string under the name "content".
        String[] params = new String[]{"content",items.toString()};
        String url = String.format("/api/v4/problem/%s/content/patient_create/", mProblemId);
        // The request is a POST whose result is parsed as j, with callback i. sendBlockOperation
        // shows the given label while it runs.
        et request = new et(url, j.class, params, G7HttpMethod.POST, new i(this, this));
        getScheduler().sendBlockOperation(this, request, "正在提交");
    }

    /**
     * Argument order differs from addProblemPosts, which takes content first.
     */
    protected void createFreeProblem(String[] photos, String content) {
        addProblemPosts(content, photos);
    }

    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        this.setTitle(mTitle);
    }

}
