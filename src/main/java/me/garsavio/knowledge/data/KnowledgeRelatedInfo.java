/*
 * Parses a related-information JSON object into a tip string and six lists: similar problems,
 * other symptom strings, possible diseases, related doctors, related news and doctor topics.
 * fromJSONObject fills these lists in place and returns the same instance. The getters hand out
 * the live list fields, so callers see whatever parsing added. Each list starts empty and stays
 * empty when its key is missing or is not an array.
 */
package me.garsavio.knowledge.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONable;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.search.model.data.SearchResultNewsSubItem;
import me.garsavio.search.model.data.SearchResultProblemSubItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeRelatedInfo implements JSONable {
    /**
     * Stays null unless the response has a tip_info object that contains a content key.
     */
    private String mDiseaseTip;
    private ArrayList<SearchResultProblemSubItem> mProblemsList = new ArrayList<SearchResultProblemSubItem>();
    private ArrayList<String> mOtherSymptoms = new ArrayList<String>();
    private ArrayList<PossibleDisease> mDiseases = new ArrayList<PossibleDisease>();
    private ArrayList<DoctorInfo> mDoctorList = new ArrayList<DoctorInfo>();
    private ArrayList<SearchResultNewsSubItem> mRelatedNews = new ArrayList<SearchResultNewsSubItem>();
    private ArrayList<DoctorTopic> mDoctorTopics = new ArrayList<DoctorTopic>();

    public ArrayList<SearchResultProblemSubItem> getProblemsList() {
        return mProblemsList;
    }

    public ArrayList<String> getOtherSymptoms() {
        return mOtherSymptoms;
    }

    public ArrayList<DoctorInfo> getDoctorList() {
        return mDoctorList;
    }

    public ArrayList<PossibleDisease> getDiseases() {
        return mDiseases;
    }

    public ArrayList<SearchResultNewsSubItem> getRelatedNews() {
        return mRelatedNews;
    }

    public ArrayList<DoctorTopic> getDoctorTopics() {
        return mDoctorTopics;
    }
    
    public String getDiseaseTip() {
        return mDiseaseTip;
    }

    @Override
    public Object fromJSONObject(JSONObject jsonObject) {

        JSONArray problemList = jsonObject.optJSONArray("similar_problems");
        JSONObject stringObject = null;
        JSONObject diseaseObject = null;
        if (problemList != null) {
            for (int index = 0; index < problemList.length(); index++) {
                // optJSONObject yields null for an entry that is not an object, and that null is
                // passed on unchanged.
                stringObject = problemList.optJSONObject(index);
                // Problems go through JsonValueConverter.j2o, while the later object lists use
                // each type's own fromJSONObject.
                mProblemsList.add((SearchResultProblemSubItem) JsonValueConverter.j2o(stringObject,
                        SearchResultProblemSubItem.class));
            }
        }

        JSONArray otherSymptoms = jsonObject.optJSONArray("other_symptoms");
        if (otherSymptoms != null) {
            for (int index = 0; index < otherSymptoms.length(); index++) {
                // optString turns non-string entries into their text form, so a number arrives as
                // its digits.
                mOtherSymptoms.add(otherSymptoms.optString(index));
            }
        }

        JSONArray diseasesList = jsonObject.optJSONArray("possible_diseases");
        if (diseasesList != null) {
            for (int index = 0; index < diseasesList.length(); index++) {
                diseaseObject = diseasesList.optJSONObject(index);
                mDiseases.add((PossibleDisease) new PossibleDisease().fromJSONObject(diseaseObject));
            }
        }

        JSONArray doctorList = jsonObject.optJSONArray("doctor_related");
        if (doctorList != null) {
            for (int i = 0; i < doctorList.length(); i++) {
                // diseaseObject serves as a scratch variable for every object list from here on,
                // not only for diseases.
                diseaseObject = doctorList.optJSONObject(i);
                mDoctorList.add((DoctorInfo) new DoctorInfo().fromJSONObject(diseaseObject));
            }
        }
        JSONArray newsList = jsonObject.optJSONArray("news_related");
        if (newsList != null) {
            for (int i = 0; i < newsList.length(); i++) {
                diseaseObject = newsList.optJSONObject(i);
                mRelatedNews.add((SearchResultNewsSubItem) new SearchResultNewsSubItem().fromJSONObject(diseaseObject));
            }
        }
        JSONArray doctorTopics = jsonObject.optJSONArray("doctor_topic");
        if (doctorTopics != null) {
            for (int i = 0; i < doctorTopics.length(); i++) {
                diseaseObject = doctorTopics.optJSONObject(i);
                mDoctorTopics.add((DoctorTopic) new DoctorTopic().fromJSONObject(diseaseObject));
            }
        }
        try {
            // getJSONObject throws JSONException when tip_info is missing or is not an object. The
            // catch prints the trace and leaves mDiseaseTip null. All lists are already filled by
            // then, so a response without a tip still yields them.
            diseaseObject = jsonObject.getJSONObject("tip_info");
            // The has check guards getString, which would otherwise throw when content is absent.
            if(diseaseObject != null && diseaseObject.has("content")) {
                mDiseaseTip = diseaseObject.getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returning this lets callers cast the result, as the nested parses above do with their
        // own types.
        return this;
    }

    @Override
    public JSONObject toJSONObject() {
        return null;
    }

}
