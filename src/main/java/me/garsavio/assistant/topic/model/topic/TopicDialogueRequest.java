/*
 * Sends one POST request for the dialogue topic and parses the reply. Every input is fixed in the
 * constructor; buildUrlQuery and getPostData then each sort the same fields into cases. With no
 * dialogue id and no choices the request opens a new dialogue; otherwise the upload flag and the
 * sleep and awake times choose the path and the body. The reply becomes a TopicDetail wrapped in
 * an OperationResult, or a result holding null when the JSON cannot be parsed.
 */
package me.garsavio.assistant.topic.model.topic;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialogue主题接口
 */
public class TopicDialogueRequest extends NetworkOperation {

    private static final boolean DEBUG = false;
    /**
     * 对话id，相当于是上个回掉里的 dialogue_id 第一次可以传空
     */
    private Integer mDialogueId;
    /**
     * 用户的选择，第一次可以传空
     */
    private ArrayList<String> mUserChoice;
    /**
     * 前端当前时间
     */
    private String mCurrentTime;
    /**
     * 表示支持锁屏的数据
     */
    private Integer mIsSupportScreenLocked;
    /**
     * 表示可设置自启动
     */
    private Integer mIsSupportSelfStarting;

    /**
     * 表示用户上传数据的睡眠时间，可为空
     */
    private String mSleepTime;

    /**
     * 表示用户上传数据的起床时间，可为空
     */
    private String mAwakeTIme;

    /**
     * 配置开关，表示是否上传数据
     */
    private boolean mHaveUploadData;

    /**
     * 用户上传的睡眠数据
     */
    private String mSleepRawData;

    /**
     * 用户上传的步数数据
     */
    private String mStepsData;

    /**
     * All values are stored as given; the choice list is kept by reference, so changes to it
     * before sending reach the request body.
     */
    public TopicDialogueRequest(Integer dialogueId, ArrayList<String> userChoice, String currentTime, Integer isSupportScreenLocked, Integer isSupportSelfStarting,
                                String sleepTime, String awakeTime, boolean haveUploadData, String sleepRawData, String stepsData){
        mDialogueId = dialogueId;
        mUserChoice = userChoice;
        mCurrentTime = currentTime;
        mIsSupportScreenLocked = isSupportScreenLocked;
        mIsSupportSelfStarting = isSupportSelfStarting;
        mSleepTime = sleepTime;
        mAwakeTIme = awakeTime;
        mHaveUploadData = haveUploadData;
        mSleepRawData = sleepRawData;
        mStepsData = stepsData;
    }

    @Override
    public String buildUrlQuery() {
        String url = "/robot/start_dialogue/";

        // First-request test: a null id together with a null or empty choice list. getPostData
        // uses the same test, so the path and the body stay matched, and a change to one needs the
        // same change to the other.
        if (mDialogueId == null && (mUserChoice == null || mUserChoice.size() <= 0)){
            url = "/robot/start_dialogue/";
        } else if (!mHaveUploadData){
            // This path is taken whenever mHaveUploadData is false, and it comes with the body
            // that carries the raw sleep and step data.
            url = "/robot/upload_data_and_get_dialogue/";
        }else if (TextUtils.isEmpty(mSleepTime) || TextUtils.isEmpty(mAwakeTIme)){
            url = "/robot/get_next_dialogue/";
        } else {
            url = "/robot/get_next_dialogue/";
        }

        return url;
    }

    @Override
    protected String[] getPostData() {

        // The body is a flat array of alternating key and value entries. String.valueOf turns a
        // null Integer flag into the text "null".
        String[] postData = null;

        if (mDialogueId == null && (mUserChoice == null || mUserChoice.size() <= 0)){
            postData  = new String[]{"current_time", mCurrentTime,
                    "is_support_screen_locked", String.valueOf(mIsSupportScreenLocked),
                    "is_support_self_starting", String.valueOf(mIsSupportSelfStarting)
            };
        } else if(!mHaveUploadData){
            postData  = new String[]{"dialogue_id", String.valueOf(mDialogueId),
                    "user_choice", changeListToString(mUserChoice),
                    "current_time", mCurrentTime,
                    "sleep_raw_data", mSleepRawData,
                    "steps_data", mStepsData,
                    "is_support_screen_locked", String.valueOf(mIsSupportScreenLocked),
                    "is_support_self_starting", String.valueOf(mIsSupportSelfStarting)
            };
        }else if (mSleepTime == null || mAwakeTIme == null){
            postData  = new String[]{"dialogue_id", String.valueOf(mDialogueId),
                    "user_choice", changeListToString(mUserChoice),
                    "current_time", mCurrentTime,
                    "is_support_screen_locked", String.valueOf(mIsSupportScreenLocked),
                    "is_support_self_starting", String.valueOf(mIsSupportSelfStarting)
            };
        } else {
            postData  = new String[]{"dialogue_id", String.valueOf(mDialogueId),
                    "user_choice", changeListToString(mUserChoice),
                    "current_time", mCurrentTime,
                    "sleep_time", mSleepTime,
                    "awake_time", mAwakeTIme,
                    "is_support_screen_locked", String.valueOf(mIsSupportScreenLocked),
                    "is_support_self_starting", String.valueOf(mIsSupportSelfStarting)
            };
        }

        return postData;
    }

    /**
     * Encodes the choices as JSON array text, so a null list becomes "[]" and ["yes","later"]
     * becomes ["yes","later"].
     */
    private String changeListToString(ArrayList<String> userChoice) {
        if (userChoice == null){
            JSONArray jsonobj = new JSONArray();
            return jsonobj.toString();
        }
        JSONArray jsonobj = new JSONArray();
        for (String choice: userChoice) {
            jsonobj.put(choice);
        }
        return jsonobj.toString();
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    /**
     * A JSONException is printed and turned into a result with a null entity, so callers must
     * check the entity for null rather than expect an exception.
     */
    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(responseString);
            TopicDetail entity = new TopicDetail().fromJSONObject(jsonObj);
            return new OperationResult(entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new OperationResult(null);
    }
}
