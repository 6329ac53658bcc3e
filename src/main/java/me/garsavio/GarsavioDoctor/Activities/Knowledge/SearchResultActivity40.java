/*
 * Search results screen for a typed question, opened through its registered URL with the search
 * key. onContinueCreate shows the key, sets this activity as the loading fragment's callback,
 * hands the key to the result fragment and calls startSearch. startSearch shows the loading hint,
 * hides the result and ad views, and sends the operation from getSearchOperation, which uses the
 * callback from getWebOperationCallback. Subclasses override those hooks plus getSearchHint and
 * getUsageInfoFrom to change what is searched and how it is labelled. The screen can also show an
 * ad banner and a survey link whose visibility depends on the daily survey and survey-taken flags.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.About.SuggestionActivity;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.StartAskActivity;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.Base.CommonWebViewActivity40;
import me.garsavio.GarsavioDoctor.Fragment.Knowledge.SearchResultFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.Utility.v;
import me.garsavio.GarsavioDoctor.e.bg;
import me.garsavio.GarsavioDoctor.f.aq;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.c.ab;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url="garsavio://search/")
@ContentView(id=R.layout.activity_search_result)
public class SearchResultActivity40 extends CYSupportNetworkActivity
    implements me.garsavio.GarsavioDoctor.Fragment.Base.b_2
{

    @ViewBinding(id=R.id.give_insurance)
    private View mGiveInsuranceView;
    @ViewBinding(id=R.id.searchresult_textview_question)
    private TextView mQuestionView;
    @ViewBinding(id=R.id.searchresult_linearlayout_result)
    View mResultView;
    @IntentArgs(key="k1")
    protected int mSearchFrom;
    @IntentArgs(key="z7")
    protected String mSearchKey;
    @IntentArgs(key="z9")
    protected boolean mSearchOnly;
    @ViewBinding(id=R.id.searchresult_textview_survey)
    private TextView mSurveyView;
    /**
     * Starts at -1 and can be replaced by the f2 intent argument.
     */
    @IntentArgs(key="f2")
    private int mClinicId;

    public SearchResultActivity40()
    {
        mSearchOnly = false;
        mClinicId = -1;
    }

    /**
     * Shows the ad banner only when adInfo is non-null and has a non-empty msg, and returns
     * whether it did. Otherwise the view keeps its current visibility, which startSearch sets to
     * hidden.
     */
    final boolean showAdInfo(me.garsavio.GarsavioDoctor.Modules.a.c_2 adInfo)
    {
        boolean flag = false;
        if (adInfo != null && !TextUtils.isEmpty(adInfo.msg))
        {
            mGiveInsuranceView.setVisibility(0);
            renderView(this, mGiveInsuranceView, adInfo);
            flag = true;
        }
        return flag;
    }

    final void showSurvey()
    {
        boolean flag = true;
        if (mSurveyView != null)
        {
            boolean flag1;
            TextView textview;
            int i;
            // The link shows when a daily survey exists or the problem-detail survey has not been
            // taken. It hides only when there is no daily survey and that survey is done.
            if (aq.getInstance(getApplicationContext()).getDailySurvey() != null || !aq.getInstance(this).isProblemDetailSurveyTaken())
                flag1 = flag;
            else
                flag1 = false;
            textview = mSurveyView;
            if (flag1)
                i = 0;
            else
                i = 8;
            textview.setVisibility(i);
        }
    }

    protected String getSearchHint()
    {
        return getString(R.string.searchresult_searching_hint);
    }

    protected ai getSearchOperation(String s)
    {
        return new ab(s, getWebOperationCallback());
    }

    protected String getUsageInfoFrom()
    {
        return "problem_search";
    }

    /**
     * Subclasses pass this into their own search operations, so every search reports back to a
     * fresh m object bound to this activity.
     */
    protected aj getWebOperationCallback()
    {
        return new m(this);
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // 49 is the request code used when opening SuggestionActivity from the survey link
        if (i == 49 && j == -1 && mSurveyView != null)
        {
            mSurveyView.setVisibility(8);
            aq.getInstance(getApplicationContext()).isDiseaseDetailSurveyTaken();
        }
    }

    @ClickResponder(idStr="searchresult_layout_question")
    protected void onClickEditProblem(View view)
    {
        // Closes this screen and logs an "edit" click.
        finish();
        v.logFlurry("SearchResultClick", new Object[] {
            "position", "edit"
        });
    }

    @ClickResponder(idStr="searchresult_textview_survey")
    protected void onClickSurvey(View view)
    {
        bg dailysurvey = aq.getInstance(getApplicationContext()).getDailySurvey();
        // With no daily survey, or an empty one, the suggestion screen opens for a result with
        // request code 49, which onActivityResult handles. Otherwise the survey URL opens in a web
        // view and the daily survey is marked taken at once, without waiting for a result.
        if (dailysurvey == null || dailysurvey.isEmpty())
        {
            NV.or(this, 49, SuggestionActivity.class, new Object[] {
                "k1", ""
            });
        } else
        {
            NV.o(this, CommonWebViewActivity40.class, new Object[] {
                "z5", dailysurvey.getSurveyUrl(), "z6", getString(R.string.satisfaction_activity_title)
            });
            aq.getInstance(getApplicationContext()).dailySurveyTaken();
        }
    }

    @Override
    public void onContinueCreate(Bundle bundle)
    {
        super.onContinueCreate(bundle);
        setTitle(R.string.searchresult_activity_title);
        if (mQuestionView != null)
            mQuestionView.setText(mSearchKey);
        // The fragment's retry reaches onRetryClicked, which repeats the search with the same key.
        getLoadingFragment().setCallback(this);
        SearchResultFragment searchresultfragment = (SearchResultFragment)getSupportFragmentManager().findFragmentById(R.id.searchresult_fragment_result);
        searchresultfragment.setSearchKey(mSearchKey);
        searchresultfragment.setMoreDiseaseKey(mSearchKey);
        startSearch(mSearchKey);
    }

    @Override
    public void onRetryClicked()
    {
        startSearch(mSearchKey);
    }

    @ClickResponder(idStr="searchresult_button_submit_problem")
    public void onSubmitProblem(View view)
    {
        v.logFlurry("SearchResultClick", new Object[] {
            "position", "submit"
        });
        // Records the fixed tag "searchresult" with an empty value, not getUsageInfoFrom or the
        // key.
        UsageInfoUploadService.recordUsageInfo("searchresult", "tiwen", "");
        NV.o(this, StartAskActivity.class, new Object[] {
            "hp12", mSearchKey
        });
    }

    public void renderView(Context context, View view, me.garsavio.GarsavioDoctor.Modules.a.c_2 adInfo)
    {
        ((TextView)view.findViewById(R.id.msg)).setText((new StringBuilder()).append("").append(adInfo.msg).toString());
        view.setOnClickListener(new n(this, adInfo, context));
    }

    protected void startSearch(String s)
    {
        // The result and ad views are hidden before each send, so a retry never shows stale
        // results while loading. They stay hidden until other code shows them again.
        getLoadingFragment().showLoading(getSearchHint());
        mResultView.setVisibility(8);
        mGiveInsuranceView.setVisibility(8);
        getScheduler().sendOperation(getSearchOperation(s));
    }
}
