/*
 * Builds the request that creates EHR basic data from a ProfileRecord and reads the EHR id out of
 * the reply. The constructor hands the callback to PostOperation. getPostData sends only the
 * relation name, gender and birth date, and buildUrlQuery supplies the path. parseResponseString
 * turns the JSON into an Integer result, which is -1 when neither id key is present or the text
 * does not parse.
 */
package me.garsavio.ehr.profile;

import android.content.Context;

import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

//创建EHR基础数据的网络请求，返回新建或已存在的ehr id
public class CreateBasicDataOperation extends PostOperation {


    public CreateBasicDataOperation(
            ProfileRecord record,
            NetworkOperation.OperationCallback callback) {
        super(callback);
        mProfileRecord = record;
    }

    private ProfileRecord mProfileRecord;

    @Override
    protected String[] getPostData() {
        final ProfileRecord record = mProfileRecord;
        // The array alternates key and value. Gender 1 maps to "m" and every other code maps to
        // "f".
        return new String[]{
                "relation", record.name,
                "sex", (record.gender == 1 ? "m" : "f"),
                "born_time", DateTimeUtils.getCalendarStrYMD(record.birth)
        };
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        int ehrId = -1;
        try {
            JSONObject json = new JSONObject(responseString);
            // A fresh id takes precedence when both keys appear.
            if (json.has("ehr_id")) {
                ehrId = json.getInt("ehr_id");
            } else if (json.has("exist_ehr_id")) {
                ehrId = json.getInt("exist_ehr_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new NetworkOperation.OperationResult<Integer>(ehrId);
    }

    @Override
    public String buildUrlQuery() {
        return "/ehr/v2/ehr_basic_data/create/";
    }
}
