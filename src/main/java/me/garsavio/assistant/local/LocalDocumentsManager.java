/*
 * Caches the prompt texts that prefill the dialogue input and reads them back by key.
 * uploadLocalDocuments fetches them through LocalDocumentsLoader at most once per 24 hours. On
 * success it stores the raw JSON string and the time in the "assistant" SharedPreferences.
 * getLocalDocuments parses that stored string, takes the first entry listed under the given key,
 * reads it as a TalkDetail and returns the content strings of its detail list, or null when
 * anything along the way is absent.
 */
package me.garsavio.assistant.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import me.garsavio.assistant.topic.model.dialogue.LocalDocumentsLoader;
import me.garsavio.assistant.topic.model.dialogue.LocalDocumentsResult;
import me.garsavio.assistant.topic.model.topic.TalkDetail;
import me.garsavio.model.BaseModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取本地的用来预填充对话话筒的文字
 */
public class LocalDocumentsManager {

    /**
     * Preference key holding the time in milliseconds of the last successful store.
     */
    private static final String UPLOAD_LOCAL_DOCUMENTS_TIME = "upload_local_documents_time";

    private static final String tag = "LocalDocumentsManager";


    private static class InstanceHolder {
        static final LocalDocumentsManager instance = new LocalDocumentsManager();
    }

    public static LocalDocumentsManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 更新本地预填充对话数据，每天最多一次
     */
    public void uploadLocalDocuments(Context context) {
        final SharedPreferences sp = context.getSharedPreferences("assistant", Context.MODE_PRIVATE);
        long uploadTime = sp.getLong(UPLOAD_LOCAL_DOCUMENTS_TIME, 0);
        // The window is 86,400,000 ms. The time is only written on success, so after a failed load
        // the next call tries again. With no stored time the default 0 always lets the load run.
        if (System.currentTimeMillis() - uploadTime < 24 * 60 * 60 * 1000) {
            return;
        }

        LocalDocumentsLoader loader = new LocalDocumentsLoader(context.getApplicationContext());
        loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int modelStatus, Exception exception) {
                if (modelStatus == 3) {
                    LocalDocumentsResult result = (LocalDocumentsResult) model.getData();
                    // The result is stored as one raw string; getLocalDocuments does the parsing
                    // later.
                    sp.edit().putString("local_topic", result.getLocalDocuments()).apply();
                    sp.edit().putLong(UPLOAD_LOCAL_DOCUMENTS_TIME, System.currentTimeMillis()).apply();
                }
            }
        });
        loader.loadData();
    }

    /**
     * 根据key值取出本地对应的数据
     */
    public String[] getLocalDocuments(Context context, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("assistant", Context.MODE_PRIVATE);
        // Expected shape is an object whose "local_topic" member maps each key to an array, and
        // each array's first element is a talk object.
        String localTopicJson = preferences.getString("local_topic", "");
        String[] documents = null;
        try {
            if (!TextUtils.isEmpty(localTopicJson)) {
                JSONObject jsonObject = new JSONObject(localTopicJson);
                if (jsonObject.has("local_topic")) {
                    jsonObject = jsonObject.getJSONObject("local_topic");
                    if (jsonObject.has(key)) {
                        JSONArray jsonArray = jsonObject.getJSONArray(key);

                        // Only the first array element is used. An empty array makes get(0) throw
                        // a JSONException, which is caught below, so the method returns null.
                        if (jsonArray != null && jsonArray.get(0) != null) {
                            TalkDetail talk = new TalkDetail().fromJSONObject((JSONObject) jsonArray.get(0));
                            // One output slot per content detail, in list order, e.g. three
                            // details give a three-element array.
                            documents = new String[talk.getmContentDetailList().size()];
                            for (int i = 0; i < talk.getmContentDetailList().size(); i++) {
                                documents[i] = talk.getmContentDetailList().get(i).getmContent();
                            }
                            return documents;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A malformed stored string also ends in the null return below.
            e.printStackTrace();
        }
        return null;
    }
}
