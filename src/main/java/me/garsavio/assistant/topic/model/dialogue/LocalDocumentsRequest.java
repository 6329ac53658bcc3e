/*
 * Describes a GET to /robot/get_native_dialogue/ whose reply is kept as JSON text inside a
 * LocalDocumentsResult rather than mapped onto fields.
 */
package me.garsavio.assistant.topic.model.dialogue;

import android.content.Context;

import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalDocumentsRequest extends GetOperation {

    private Context mContext;

    public LocalDocumentsRequest(Context context) {
        mContext = context;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String s) {
        JSONObject jsObj = null;
        LocalDocumentsResult localDocumentsResult = null;
        try {
            // The body is parsed only to check that it is a JSON object; toString then
            // re-serialises it, so spacing can differ from the raw reply, and an invalid body
            // leaves the result null.
            jsObj = new JSONObject(s);
            localDocumentsResult = new LocalDocumentsResult();
            localDocumentsResult.setLocalDocuments(jsObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(localDocumentsResult);
    }

    @Override
    public String buildUrlQuery() {
        return "/robot/get_native_dialogue/";
    }

}
