/*
 * Second-level search results for an item picked elsewhere, reached through its registered URL. It
 * reuses the parent's search flow and overrides getSearchOperation so the search also carries the
 * item type, id and name. The hint, title, usage tag and the embedded result fragment are adjusted
 * from the k1 source value (mFrom) and the z4 type.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.StartAskActivity;
import me.garsavio.GarsavioDoctor.Fragment.Knowledge.SearchResultFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.c.w;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url="garsavio://search/level2/")
@ContentView(id=R.layout.activity_l2_search_result)
public class Level2SearchResultActivity extends SearchResultActivity40
{

    @IntentArgs(key="k1")
    protected int mFrom;
    @IntentArgs(key="z0")
    protected String mItemId;
    @IntentArgs(key="z1")
    protected String mItemName;
    @IntentArgs(key="z4")
    protected String mType;

    public Level2SearchResultActivity()
    {
    }

    @Override
    protected String getSearchHint()
    {
        // Sources 5 and 8 use the second hint. The title block below pairs the same values with
        // the drug and disease titles.
        if (mFrom == 5 || mFrom == 8)
            return getString(R.string.searchresult_searching_hint_2);
        else
            return super.getSearchHint();
    }

    @Override
    protected ai getSearchOperation(String s)
    {
        return new w(s, mType, mItemId, mItemName, getWebOperationCallback());
    }

    @Override
    protected String getUsageInfoFrom()
    {
        // A type of "disease", for example, gives the tag "disease_result".
        if (TextUtils.isEmpty(mType))
            return super.getUsageInfoFrom();
        else
            return mType + "_result";
    }

    @Override
    public void onContinueCreate(Bundle bundle)
    {
        // The parent call already starts the search. Because getSearchOperation is overridden,
        // that first search already carries this class's item fields.
        super.onContinueCreate(bundle);
        ((TextView)findViewById(R.id.searchresult_textview_question)).setText(mItemName);
        // Like getUsageInfoFrom, this accepts a null mType.
        if ("disease".equals(mType) || "checkup".equals(mType) || "normal".equals(mType))
            setTitle(R.string.searchresult_possibility_mentioned);
        // Runs after the type rule, so source 5, 8 or 10 replaces the title set for a disease,
        // checkup or normal type.
        if (mFrom == 5)
            setTitle(R.string.searchresult_title_drugs);
        else
        if (mFrom == 8)
            setTitle(R.string.searchresult_title_diseases);
        else
        if (mFrom == 10)
            setTitle(R.string.searchresult_title_related_problem);
        SearchResultFragment searchresultfragment = (SearchResultFragment)getSupportFragmentManager().findFragmentById(R.id.searchresult_fragment_result);
        // Only disease items pass their name to the fragment. The key and type are always passed.
        if ("disease".equals(mType))
            searchresultfragment.setMoreDiseaseName(mItemName);
        searchresultfragment.setMoreDiseaseKey(mSearchKey);
        searchresultfragment.setMoreDiseaseType(mType);
    }

    @Override
    @ClickResponder(idStr="searchresult_button_submit_problem")
    public void onSubmitProblem(View view)
    {
        // Unlike the parent, this records usage with this activity and the search key, and makes
        // no logFlurry call.
        UsageInfoUploadService.recordUsageInfo(this, "tiwen", mSearchKey);
        NV.o(this, StartAskActivity.class, new Object[] {
            "hp12", mSearchKey
        });
    }
}
