/*
 * Shows search results for a single item reached through an intent, adjusting the title, the ask
 * button and the hint from the mType and mFrom extras. It then hands the item details to the
 * embedded result fragment. onContinueCreate configures the screen after the superclass builds it.
 * doSearch queries a SearchResultModel with the keywords plus the item fields, and its listener
 * renders either results or an error on this activity. Submitting a problem opens the ask action,
 * carrying the current search key when one exists.
 */
package me.garsavio.knowledge.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.model.BaseModel;
import me.garsavio.search.model.SearchResultList;
import me.garsavio.search.model.SearchResultModel;

@ContentView(idStr = "activity_l2_search_result")
@URLRegister(url = "garsavio://search/level2/")
public class Level2SearchResultActivity extends SearchResultActivity {

    /*疾病/药品ID*/
    @IntentArgs(key = "z0")
    protected String mItemId;

    /*疾病/药品名称*/
    @IntentArgs(key = "z1")
    protected String mItemName;

    /*疾病/药品类型*/
    @IntentArgs(key = "z4")
    protected String mType;

    /*从哪里来*/
    @IntentArgs(key = "k1")
    protected int mFrom;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        getCYSupportActionBar().show(true);

        // The button starts hidden; only the disease type or mFrom 8 reveal it again below.
        mStartAskButton.setVisibility(View.GONE);

        TextView questionView = (TextView) findViewById(ResourceIds.Id.searchresult_textview_question);
        questionView.setText(mItemName);

        // mType comes only from the "z4" extra, and a link without it leaves it null.
        if ("disease".equals(mType)) {
            setTitle(ResourceIds.StringRes2.searchresult_possibility_mentioned);
            showStartAskButton();
        }

        // This runs after the type check, so it can replace the title set there: a disease item
        // with mFrom 5 ends up with the drugs title but keeps the visible ask button.
        if (mFrom == 5) {
            setTitle(ResourceIds.StringRes2.searchresult_title_drugs);
        } else if (mFrom == 8) {
            setTitle(ResourceIds.StringRes2.searchresult_title_diseases);
            showStartAskButton();
        } else if (mFrom == 10) {
        	setTitle(ResourceIds.StringRes2.searchresult_title_related_problem);
        }

        SearchResultFragment searchResultFragment = (SearchResultFragment) getSupportFragmentManager()
                .findFragmentById(ResourceIds.Id.searchresult_fragment_result);

        // The name goes to the fragment only for disease or drug items with a non-empty name,
        // while the key, type and item id are passed in every case, even when null.
        if (("disease".equals(mType) || "drug".equals(mType))
                && !TextUtils.isEmpty(mItemName)) {
        	searchResultFragment.setMoreDiseaseName(mItemName);
        }

        searchResultFragment.setMoreDiseaseKey(mSearchKey);
        searchResultFragment.setMoreDiseaseType(mType);
        searchResultFragment.setProblemId(mItemId);

    }

    private void showStartAskButton() {
        mStartAskButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getSearchHint() {
        String THiNT = null;
        // mFrom 5 and 8 use a second hint string; every other value falls back to the superclass
        // hint.
        if (mFrom == 5
                || mFrom == 8) {
            THiNT = getString(ResourceIds.StringRes2.searchresult_searching_hint_2);
        } else {
            THiNT = super.getSearchHint();
        }

        return THiNT;
    }

    @Override
    protected void onSubmitProblem(View v) {
        if (TextUtils.isEmpty(mSearchKey)) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK");
        } else {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK",
                    "hp12", mSearchKey);
        }
    }

    @Override
    protected void doSearch(String keywords) {
        SearchResultModel model = new SearchResultModel(this);
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {

            @Override
            public void onModelStatusChanged(BaseModel model, int status,
                    Exception exception) {
                // Callbacks that arrive after the activity starts finishing are dropped, so the
                // views of a closing screen are not touched.
                if (isFinishing()) return;
                // Status 3 stores and shows the result list and then adds the ad for the item
                // name; status 5 shows the error; any other status does nothing.
                if (status == 3) {
                    mSearchResult = (SearchResultList) model.getData();
                    showSearchResult(mSearchResult);

                    addSearchAd(mItemName);
                } else if (status == 5) {
                    showErrorResult(exception);
                }
            }
        });

        model.generalQuery(keywords, mType, mItemId, mItemName);
    }
}
