/*
 * Builds the "content" JSON string from a list of posts and an optional patient profile.
 * generatePostContent walks the posts in list order and appends the entry that toJson builds for
 * each one, then appends the profile entry last. toJson picks its fields by the post's
 * contentTypeText.
 */
package me.garsavio.model.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.data.ProblemPost;

/**
 * The "content" field of question and feedback requests: a JSON array with one entry per post
 * ({"type": "text", "text": ...}, {"type": "image", "file": ...}, {"type": "audio", "file": ...,
 * "duration": ...}), followed by a "patient_meta" entry when a patient profile is given.
 */
public class PostContentUtils {

    public static String generatePostContent(List<ProblemPost> posts, PatientProfileInfo profile) {
        JSONArray array = new JSONArray();
        try {
            // A null list adds no post entries; if the profile is null as well, the result is
            // "[]".
            if (posts != null) {
                for (ProblemPost post : posts) {
                    JSONObject item = toJson(post);
                    if (item != null) {
                        array.put(item);
                    }
                }
            }
            if (profile != null) {
                JSONObject meta = new JSONObject();
                meta.put("type", ProblemPost.MESSAGE_TYPE_FOR_PATIENT_META);
                // patient_id is left out for ids of 0 or below; name, age and sex are put as they
                // come.
                if (profile.getPatientId() > 0) {
                    meta.put("patient_id", profile.getPatientId());
                }
                meta.put("name", profile.getName());
                meta.put("age", profile.getPatientAge());
                meta.put("sex", profile.getGender());
                array.put(meta);
            }
        } catch (JSONException e) {
            // A JSONException stops the building early, but the entries added before it are still
            // returned.
            e.printStackTrace();
        }
        return array.toString();
    }

    private static JSONObject toJson(ProblemPost post) throws JSONException {
        // Posts without a type are skipped rather than sent as entries with only a type.
        if (post == null || TextUtils.isEmpty(post.contentTypeText)) {
            return null;
        }
        JSONObject item = new JSONObject();
        String type = post.contentTypeText;
        item.put("type", type);
        if (ProblemPost.MESSAGE_TYPE_FOR_TEXT.equals(type)) {
            item.put("text", post.content);
        } else if (ProblemPost.MESSAGE_TYPE_FOR_IMAGE.equals(type)
                || ProblemPost.MESSAGE_TYPE_FOR_AUDIO.equals(type)) {
            // The uploaded url once there is one, else the file as it was picked.
            boolean uploaded = !TextUtils.isEmpty(post.remoteURI)
                    && !ProblemPost.INVALID_REMOTE_URI.equals(post.remoteURI);
            item.put("file", uploaded ? post.remoteURI : post.mediaURI);
            if (ProblemPost.MESSAGE_TYPE_FOR_AUDIO.equals(type)) {
                // Example: an audio post that is not yet uploaded, with audioSeconds 12, gives
                // {"type": its type, "file": its mediaURI, "duration": 12}.
                item.put("duration", post.audioSeconds);
            }
        } else if (ProblemPost.MESSAGE_TYPE_FOR_FEEDBACK_PROBLEM.equals(type)) {
            item.put("problem_id", post.feedbackProblemId);
        } else if (!TextUtils.isEmpty(post.content)) {
            item.put("text", post.content);
        }
        return item;
    }
}
