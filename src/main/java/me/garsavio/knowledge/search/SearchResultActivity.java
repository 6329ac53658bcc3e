/*
 * Runs a search for the key passed in the launch extras and shows the results, a bottom banner ad
 * and a survey prompt. On create, and again on each new intent, initView hands the key to the
 * result fragment and the question view, then calls startSearch. startSearch shows loading, hides
 * the result and insurance views, and starts a SearchResultModel query. A status-3 callback stores
 * the data in mSearchResult, shows it, and only then starts the ad query, which showAd gates on
 * mSearchResult. The survey click uses request code 49, which onActivityResult also checks, and
 * the retry callback re-runs startSearch.
 */
package me.garsavio.knowledge.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.R;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.Survey;
import me.garsavio.model.data.ad.AdInfo;
import me.garsavio.model.datamanager.SurveyStateManager;
import me.garsavio.search.model.SearchAdModel;
import me.garsavio.search.model.SearchResultList;
import me.garsavio.search.model.SearchResultModel;
import me.garsavio.search.model.data.SearchAdInfo;
import me.garsavio.search.model.data.SearchAdItem;

/**
 * Default search result page.
 */
@ContentView(idStr = "activity_search_result")
public class SearchResultActivity extends CYSupportNetworkActivity implements GarsavioLoadingFragment.RetryCallback {

    @IntentArgs(key = "z7")
    protected String mSearchKey;
    @IntentArgs(key = "z9")
    protected boolean mSearchOnly = false;

    @IntentArgs(key = "is_from_search_history")
    protected boolean mIsFromSearchHistory = false;

    @ViewBinding(idStr = "searchresult_textview_question")
    protected TextView mQuestionView;
    @ViewBinding(idStr = "searchresult_textview_survey")
    protected TextView mSurveyView;
    @ViewBinding(idStr = "searchresult_linearlayout_result")
    protected View mResultView;

    @ViewBinding(idStr = "search_result_imageview_bottom_banner")
    protected ImageView mBottomBanner;

    @ViewBinding(idStr = "searchresult_fragment_result")
    protected SearchResultFragment mSearchResultFragment;

    /**
     * Set only by the status-3 search callback; showAd places no ad while it is still null.
     */
    protected SearchResultList mSearchResult;

    @ViewBinding(idStr = "quick_ask_button")
    protected View mStartAskButton;

    @ViewBinding(idStr = "give_insurance")
    protected View mGiveInsuranceView;


    /**
     * Hides the previous result and insurance views before querying, so only the loading state
     * shows until the callback arrives.
     */
    private void startSearch(String searchText) {
        getLoadingFragment().showLoading(getSearchHint());
        mResultView.setVisibility(View.GONE);
        mGiveInsuranceView.setVisibility(View.GONE);
        doSearch(searchText);
    }

    /**
     * Builds a new model on every call; the final key is captured so the chained ad query uses the
     * same search text.
     */
    protected void doSearch(final String key) {
        final SearchResultModel model = new SearchResultModel(SearchResultActivity.this);
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception error) {
                // Callbacks that arrive while the activity is finishing are dropped, so no views
                // are updated then.
                if (!isFinishing()) {
                    // Status 3 shows the results and then starts the ad query; status 5 shows the
                    // error state; any other status is ignored.
                    if (status == 3) {
                        mSearchResult = (SearchResultList) model.getData();
                        showSearchResult(mSearchResult);
                        addSearchAd(key);
                    } else if (status == 5) {
                        showErrorResult(error);
                    }
                }
            }
        });
        model.generalQuery(key);
    }

    protected void addSearchAd(String key) {
        final SearchAdModel adModel = new SearchAdModel(this);
        adModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception error) {
                // Only status 3 on an activity that is not finishing reaches showAd; any other
                // status leaves the page unchanged.
                if (status == 3 && !isFinishing()) {
                    showAd((SearchAdInfo) model.getData());
                }
            }
        });
        adModel.generalQuery(key);
    }

    protected void showAd(SearchAdInfo info) {
        // The fragment gets the whole ad info even when no item of type "self_bottom_user" exists,
        // because showBottomBannerAd returns early on a null item.
        if (mSearchResult != null && info != null && info.ads != null) {
            final SearchAdItem adItem = info.getItemByType("self_bottom_user");
            showBottomBannerAd(adItem);
            mSearchResultFragment.setAdInfo(info);
        }
    }

    protected void showBottomBannerAd(final SearchAdItem adItem) {
        // Returns without making the banner visible when there is no item or no bound banner view.
        if (adItem == null || null == mBottomBanner) {
            return;
        }

        mBottomBanner.setVisibility(View.VISIBLE);
        GlideApp.with(this).load(adItem.imageUrl).into(mBottomBanner);
        mBottomBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item with an empty url gets a banner that does nothing when tapped.
                if (!TextUtils.isEmpty(adItem.url)) {
                    NV.o(SearchResultActivity.this, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", adItem.url, "z6", adItem.wapTitle);
                }
            }
        });
    }

    /**
     * Protected hook; startSearch shows the text it returns while loading.
     */
    protected String getSearchHint() {
        return getString(R.string.searchresult_searching_hint);
    }

    @Override
    public void onContinueCreate(Bundle icicle) {
        super.onContinueCreate(icicle);

        setTitle(R.string.searchresult_activity_title);
        // Registers this activity as the retry callback, so the loading fragment's retry leads to
        // onRetryClicked.
        getLoadingFragment().setCallback(this);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the whole setup and search, as onContinueCreate does.
        initView();
    }

    private void initView() {
        // The same key is used as both the search key and the more-disease key.
        mSearchResultFragment.setSearchKey(mSearchKey);
        mSearchResultFragment.setMoreDiseaseKey(mSearchKey);
        if (mQuestionView != null) {
            mQuestionView.setText(mSearchKey);
        }
        startSearch(mSearchKey);
    }

    protected void onSubmitProblem(View v) {
        FlurryLogger.logFlurry("SearchResultClick", "position", "submit");
        NV.o(SearchResultActivity.this, "me.garsavio.GarsavioIntent.ACTION_START_ASK", "hp12", mSearchKey);
    }

    @ClickResponder(idStr = "searchresult_textview_survey")
    protected void onClickSurvey(View v) {
        // With no daily survey, or an empty one, the suggestion screen opens for a result under
        // code 49. Otherwise the survey page opens and the daily survey is marked taken
        // immediately, without waiting for a result.
        final Survey survey = SurveyStateManager.getInstance(getApplicationContext()).getDailySurvey();
        if (survey == null || survey.isEmpty()) {
            NV.or(this, 49, "me.garsavio.GarsavioIntent.ACTION_SUGGEST", "k1", "");
        } else {
            NV.o(this, CommonWebViewActivity40.class, "z5", survey.getSurveyUrl(), "z6", getString(R.string.satisfaction_activity_title));
            SurveyStateManager.getInstance(getApplicationContext()).dailySurveyTaken();
        }
    }

    @ClickResponder(idStr = "searchresult_layout_question")
    protected void onClickEditProblem(View v) {
        // finish does not return early, so the log call below still runs.
        this.finish();
        FlurryLogger.logFlurry("SearchResultClick", "position", "edit");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 49 with RESULT_OK hides the survey view and records the problem-detail
        // survey as taken.
        if (requestCode == 49) {
            if (mSurveyView != null && resultCode == Activity.RESULT_OK) {
                mSurveyView.setVisibility(View.GONE);
                SurveyStateManager.getInstance(getApplicationContext()).problemDetailSurveyTaken();
            }
        }
    }


    /**
     * A daily survey always shows, with its own message and a fixed text color. With no daily
     * survey, the view shows only while the problem-detail survey is not yet taken.
     */
    private void showSurvey() {
        if (mSurveyView != null) {
            Survey survey = SurveyStateManager.getInstance(getApplicationContext()).getDailySurvey();
            boolean shouldShow = false;
            if (survey != null) {
                shouldShow = true;
                mSurveyView.setText(survey.getSurveyMsg());
                mSurveyView.setTextColor(Color.parseColor("#ff6000"));
            } else {
                shouldShow = !SurveyStateManager.getInstance(this).isProblemDetailSurveyTaken();
            }
            mSurveyView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true only when both ad resource flags are true, adInfo is non-null and its msg is
     * non-empty. In that case it shows the insurance view with msg and makes a tap open
     * adInfo.url.
     */
    private boolean showAdInfo(final AdInfo adInfo) {
        if (!(getResources().getBoolean(R.bool.show_ads) && getResources().getBoolean(R.bool.show_knowledge_ads))) {
            return false;
        }

        if (adInfo == null) {
            return false;
        }

        if (TextUtils.isEmpty(adInfo.msg)) {
            return false;
        }

        mGiveInsuranceView.setVisibility(View.VISIBLE);
        TextView textView = ((TextView) mGiveInsuranceView.findViewById(R.id.msg));
        textView.setText(adInfo.msg);
        mGiveInsuranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NV.o(SearchResultActivity.this, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", adInfo.url,
                        "z6", adInfo.title, "block_image", false);
            }
        });
        return true;
    }

    @Override
    public void onRetryClicked() {
        startSearch(mSearchKey);
    }

    /**
     * Three results make the result view visible, pass the list to the fragment, refresh the
     * survey and call showEmpty with false. Zero results hide the result view, skip the survey and
     * call showEmpty with true.
     */
    protected void showSearchResult(SearchResultList result) {
        findViewById(R.id.searchresult_scrollview_bottom).setVisibility(View.VISIBLE);
        mResultView.setVisibility(result.getResultList().size() > 0 ? View.VISIBLE : View.GONE);

        if (result.getResultList().size() > 0) {
            mSearchResultFragment.setSearchResult(result);
            showSurvey();
        }

        getLoadingFragment().showEmpty(result.getResultList().size() == 0, getString(R.string.no_content_simple), 0);
    }

    /**
     * Shows a fixed failure text and icon whatever the exception is.
     */
    protected void showErrorResult(Exception e) {
        mResultView.setVisibility(View.GONE);
        getLoadingFragment().showError(getString(R.string.searchresult_fail_content), R.drawable.icon_load_error);
    }

    @ClickResponder(idStr = "quick_ask_button")
    void quickAsk(View view) {
        if (TextUtils.isEmpty(mSearchKey)) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK", "k1", "self_check");
        } else {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK",
                    "hp12", String.format("医生您好，%s，该怎么办？", mSearchKey),
                    "k1", "self_check"
            );
        }
    }
}
