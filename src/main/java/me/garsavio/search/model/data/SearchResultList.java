/*
 * Parses one typed block of search results: the block's type string picks which sub-item class
 * each element of its result array is converted into, and the converted list is kept for callers.
 * The work is done in the JSONHook method fromJSONObject, which fills mList and returns this
 * instance, so getItemList and isEmpty depend on it having run first.
 */
package me.garsavio.search.model.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import me.garsavio.g7json.JSONHook;
import me.garsavio.g7json.JsonValueConverter;

public class SearchResultList extends SearchResultItem implements JSONHook {

    /**
     * Raw List because the element class depends on the block type; it stays null until
     * fromJSONObject assigns it.
     */
    private List mList;

    public List getItemList() {
        return mList;
    }

    /**
     * mList starts null and is dereferenced directly, so this must only be called after
     * fromJSONObject.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public JSONObject toJSONObject(JSONObject data) {
        return null;
    }

    @Override
    public Object fromJSONObject(JSONObject data) {
        // A missing type becomes the empty string, which matches no case and goes to the default
        // branch.
        String resultType = data.optString("type", "");
        // optJSONArray returns null when result is absent or not an array, which sends parsing to
        // the else branch.
        JSONArray arrayData = data.optJSONArray("result");

        if (arrayData != null) {
            // 根据type来决定子项的类型，并且创建相应的子项list
            switch (resultType) {
                case "DISEASE_PREDICT":
                    mList = (List) JsonValueConverter.j2o(arrayData, SearchResultDiseaseSubItem.class);
                    break;

                case "PEDIA_INFO":
                    mList = (List) JsonValueConverter.j2o(arrayData, SearchResultPediaSubItem.class);
                    break;

                case "TREAT_INFO":
                    mList = (List) JsonValueConverter.j2o(arrayData, SearchResultTreatSubItem.class);
                    break;

                case "SIMILAR_PRO":
                    mList = (List) JsonValueConverter.j2o(arrayData, SearchResultProblemSubItem.class);
                    break;

                case "TERM_LINK":
                    mList = (List) JsonValueConverter.j2o(arrayData, SearchResultTermSubItem.class);
                    break;

                // Both doctor block types share one class, so a block with type DOCTOR_RELATED
                // yields a list of SearchResultDoctorSubItem, just as DOCTOR_LIST does.
                case "DOCTOR_LIST":
                case "DOCTOR_RELATED":
                    mList = (List) JsonValueConverter.j2o(arrayData, SearchResultDoctorSubItem.class);
                    break;
                case "HOSPITAL_INFO":
                    mList = (List) JsonValueConverter.j2o(arrayData, SearchResultHospitalSubItem.class);
                    break;

                case "NEWS":
                    mList = (List) JsonValueConverter.j2o(arrayData, SearchResultNewsSubItem.class);
                    break;
                case "SPECIAL_SERVICE":
                	mList = (List) JsonValueConverter.j2o(arrayData, SearchResultSpecialServiceSubItem.class);
                	break;
                case "RECOMMEND_HOSPITAL":
                	mList = (List) JsonValueConverter.j2o(arrayData, SearchResultRecommendHospitalSubItem.class);
                	break;

                // An unrecognised type leaves mList as it was, or empty if it was never set.
                default:
                    if (mList == null) {
                        mList = new ArrayList();
                    }
                    break;
            }
        } else {
            // Unlike the default case, a missing array always replaces any earlier list, so
            // reparsing a block without results clears old items.
            mList = new ArrayList();
        }

        // Returns the same instance so the hook fills this object in place.
        return this;
    }


}
