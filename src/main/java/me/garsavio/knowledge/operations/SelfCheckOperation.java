/*
 * Builds the GET query for a symptom self-check and parses its JSON reply into a
 * KnowledgeRelatedInfo. The constructor copies the symptom list, so later changes to the caller's
 * list do not alter the query.
 */
package me.garsavio.knowledge.operations;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.knowledge.data.KnowledgeRelatedInfo;
import me.garsavio.knowledge.symptom.Symptom;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONObject;

public class SelfCheckOperation extends GetOperation {

    private ArrayList<Symptom> mSymptomList = new ArrayList<Symptom>();
    private int mGender;
    private int mAge;

    public SelfCheckOperation(List<Symptom> symptomList, int age, int gender, NetworkOperation.OperationCallback callback) {
        super(callback);
        mAge = age;
        mGender = gender;
        mSymptomList.addAll(symptomList);
    }

    @Override
    public String buildUrlQuery() {
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder contentBuilder = new StringBuilder();

        // gender 2 is female
        String gender = (mGender == 2 ? "女" : "男") + ",";
        contentBuilder.append(gender);
        // A negative age is left out of the content text but is still sent as the age parameter.
        if (mAge >= 0) {
            String ageString = mAge + "岁" + ",";
            contentBuilder.append(ageString);
        }

        // Ids and names are joined with commas in the same order, e.g. symptoms with ids 11 and 12
        // give symptoms=11,12 before encoding, and content holds gender, age and both names.
        for (int i = 0, n = mSymptomList.size(); i < n; i++) {
            Symptom symptom = mSymptomList.get(i);
            if (i > 0) {
                idBuilder.append(",");
                contentBuilder.append(",");
            }
            idBuilder.append(symptom.id);
            contentBuilder.append(symptom.name);
        }

        // The gender sent is 3 - mGender, so 2 becomes 1 and 1 becomes 2; both joined strings are
        // URL-encoded.
        return String.format(Locale.getDefault(), "/api/v5/self_check/?gender=%d&age=%d&symptoms=%s&content=%s",
                3 - mGender, mAge, URLEncoder.encode(idBuilder.toString()), URLEncoder.encode(contentBuilder.toString()));
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        KnowledgeRelatedInfo ret = new KnowledgeRelatedInfo();
        // Any parse exception is swallowed, and a result wrapping ret is returned either way.
        try {
            JSONObject responseJSON = new JSONObject(response);

            ret.fromJSONObject(responseJSON);
        } catch (Exception e) {
        }

        return new NetworkOperation.OperationResult(ret);
    }
}
