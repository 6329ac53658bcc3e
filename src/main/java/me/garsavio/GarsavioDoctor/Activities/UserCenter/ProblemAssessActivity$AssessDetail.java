/*
 * Parses the assessment-option response into three lists, one for each rating level. Each list is
 * built from the key/value pairs of a JSON object. fromJSONObject fills the bad, good and best
 * lists in that order and returns itself.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.g7json.JSONableObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemAssessActivity$AssessDetail extends JSONableObject {
    public ArrayList<ProblemAssessActivity$AssessDetail$AssessItem> mAssessBadList;
    public ArrayList<ProblemAssessActivity$AssessDetail$AssessItem> mAssessBestList;
    public ArrayList<ProblemAssessActivity$AssessDetail$AssessItem> mAssessGoodList;

    /**
     * Makes one item for each key of the object: the key becomes mKey and the key's string value
     * becomes mTag. An entry whose getString throws is logged and skipped, so the remaining items
     * are still returned.
     */
    private ArrayList<ProblemAssessActivity$AssessDetail$AssessItem> parseAssessItems(JSONObject json) {
        ArrayList<ProblemAssessActivity$AssessDetail$AssessItem> items = new ArrayList<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                ProblemAssessActivity$AssessDetail$AssessItem assessItem = new ProblemAssessActivity$AssessDetail$AssessItem();
                assessItem.mKey = key;
                assessItem.mTag = json.getString(key);
                items.add(assessItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    @Override
    public Object fromJSONObject(JSONObject json) {
        try {
            // A missing level object throws and ends parsing, so any list after it stays null. For
            // example, with no "good" object, both the good and best lists stay null. The
            // half-filled object is still returned.
            this.mAssessBadList = parseAssessItems(json.getJSONObject("bad"));
            this.mAssessGoodList = parseAssessItems(json.getJSONObject("good"));
            this.mAssessBestList = parseAssessItems(json.getJSONObject("best"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
