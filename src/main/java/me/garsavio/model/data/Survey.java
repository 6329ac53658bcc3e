/*
 * Survey descriptor read from JSON, with id, title, message and url fields. fromString parses a
 * JSON string into this same instance and returns it. isEmpty treats a survey that has no url as
 * absent.
 */
package me.garsavio.model.data;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONException;
import org.json.JSONObject;

public class Survey extends JSONableObject {
    private static final String SURVEY_ID = "id";
    private static final String SURVEY_MSG = "msg";
    private static final String SURVEY_TITLE = "title";
    private static final String SURVEY_URL = "url";

    @JSONDict(key = {"msg"})
    private String mSurveyMsg;

    /**
     * Starts as "", so isEmpty stays true until a non-empty url is mapped in.
     */
    @JSONDict(key = {SURVEY_URL})
    private String mSurveyUrl = "";

    @JSONDict(key = {SURVEY_ID})
    private int mSurveyId = 0;

    @JSONDict(key = {SURVEY_TITLE})
    private String mSurveyTitle = "";

    public boolean isEmpty() {
        return TextUtils.isEmpty(this.mSurveyUrl);
    }

    public String getSurveyUrl() {
        return this.mSurveyUrl;
    }

    public int getSurveyId() {
        return this.mSurveyId;
    }

    public String getSurveyTitle() {
        return this.mSurveyTitle;
    }

    public String getSurveyMsg() {
        return this.mSurveyMsg;
    }

    /**
     * Fills this instance in place and returns it for chaining. Null or empty input is skipped.
     * Malformed JSON is printed and swallowed, so the fields keep their prior values, for example
     * url "" and id 0 on a fresh instance.
     */
    public Survey fromString(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                fromJSONObject(new JSONObject(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
