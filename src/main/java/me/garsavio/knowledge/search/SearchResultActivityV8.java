/*
 * Shows the results of one search query, the empty or error state, and a possible bottom banner
 * ad. The key comes from the intent extras, and a non-empty key_word query parameter in the
 * intent's data URI overrides it. initView passes the key to the result fragment and the input
 * field, then starts the search. A successful search stores the result and triggers a second query
 * for ads. showAd only acts once mSearchResult is set, so ads never appear without results. Both
 * model listeners ignore callbacks once the activity is finishing.
 */
package me.garsavio.knowledge.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.Survey;
import me.garsavio.model.datamanager.SurveyStateManager;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.search.model.data.SearchAdInfo;
import me.garsavio.search.model.data.SearchAdItem;
import me.garsavio.search.model.data.SearchResultItem;
import me.garsavio.search.model.HomeSearchModel;
import me.garsavio.search.model.SearchAdModel;
import me.garsavio.search.model.SearchResultList;

@ContentView(idStr = "activity_search_result_v8")
public class SearchResultActivityV8
        extends CYSupportNetworkActivity
        implements GarsavioLoadingFragment.RetryCallback {

    /**
     * Daily survey consulted by onClickSurvey; when it is null or empty, the click goes to the
     * suggestion flow instead.
     */
    private Survey dailySv;

    @ViewBinding(idStr = "search_result_imageview_bottom_banner")
    protected ImageView mBottomBanner;

    @ViewBinding(idStr = "give_insurance")
    protected View mGiveInsuranceView;

    @ViewBinding(idStr = "searchresult_linearlayout_result")
    protected View mResultView;

    @ViewBinding(idStr = "find_doctor_textview_search")
    protected TextView mSearchInputView;

    @IntentArgs(key = "z7")
    protected String mSearchKey;

    /**
     * Set only when the search model reports data (status 3). showAd checks it, so an ad reply
     * without a stored result is dropped.
     */
    protected SearchResultList mSearchResult;

    @ViewBinding(idStr = "searchresult_fragment_result")
    protected SearchResultFragmentV8 mSearchResultFragment;

    @ViewBinding(idStr = "searchresult_textview_survey")
    protected TextView mSurveyView;

    /**
     * Hides the result area and the insurance view before querying, so stale content from a
     * previous search or retry is not shown under the loading state.
     */
    private void startSearch(String key) {
        getLoadingFragment().showLoading(getSearchHint());
        mResultView.setVisibility(View.GONE);
        mGiveInsuranceView.setVisibility(View.GONE);
        doSearch(key);
    }

    @Override
    protected void parseExtras() {
        // The key_word check runs after super.parseExtras, so a non-empty URI parameter replaces
        // the key already read from the extras. An empty or missing parameter keeps that key.
        super.parseExtras();
        Uri uri = getIntent().getData();
        if (uri != null) {
            String searchKey = uri.getQueryParameter("key_word");
            if (!TextUtils.isEmpty(searchKey)) {
                mSearchKey = searchKey;
            }
        }
    }

    protected void doSearch(final String key) {
        HomeSearchModel searchModel = new HomeSearchModel(this);
        searchModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                boolean finished = SearchResultActivityV8.this.isFinishing();
                if (!finished) {
                    // 3: data received, 5: error, 4: empty
                    if (status == 3) {
                        mSearchResult = ((SearchResultList) model.getData());
                        showSearchResult(mSearchResult);
                        // The ad query starts only after a successful result and uses the same
                        // key. Error and empty outcomes never request ads.
                        addSearchAd(key);
                    } else if (status == 5) {
                        showErrorResult(exception);
                    } else if (status == 4) {
                        showEmptyResult();
                    }
                }
            }
        });
        searchModel.generalQuery(key);
    }

    protected void addSearchAd(String key) {
        SearchAdModel searchAdModel = new SearchAdModel(this);
        searchAdModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception)
            {
                // Any status other than 3 is ignored, so a failed ad query leaves the banner and
                // the fragment untouched.
                if (status == 3 && !SearchResultActivityV8.this.isFinishing()) {
                    SearchAdInfo data = (SearchAdInfo) model.getData();
                    showAd(data);
                }
            }
        });
        searchAdModel.generalQuery(key);
    }

    protected void showAd(SearchAdInfo info) {
        if ((this.mSearchResult != null) && (info != null) && (info.ads != null)) {
            // getItemByType may yield null when no item of this type exists. showBottomBannerAd
            // then does nothing, and the fragment still receives the whole ad info on the next
            // line.
            showBottomBannerAd(info.getItemByType("self_bottom_user"));
            this.mSearchResultFragment.setAdInfo(info);
        }
    }

    protected void showBottomBannerAd(final SearchAdItem adItem) {
        if (adItem != null) {
            this.mBottomBanner.setVisibility(View.VISIBLE);
            EventTracker.getInstance(getApplicationContext()).addEvent("SearchResultBottomBannerShow");
            // The banner is made visible and its show event is recorded before the image loads.
            GlideApp.with(SearchResultActivityV8.this).load(adItem.imageUrl).into(mBottomBanner);
            this.mBottomBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // A click on an ad with an empty url does nothing, and no click event is
                    // recorded.
                    if (!TextUtils.isEmpty(adItem.url)) {
                        EventTracker.getInstance(SearchResultActivityV8.this.getApplicationContext()).addEvent("SearchResultBottomBannerClick");
                        // Share arguments are added only when share_info has a non-null title.
                        // Otherwise the same action receives just the url and wapTitle.
                        if ((adItem.share_info == null) || (adItem.share_info.title == null)) {
                            NV.o(SearchResultActivityV8.this, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", new Object[]{"z5", adItem.url, "z6", adItem.wapTitle});
                        } else {
                            ShareJs.ShareContent shareContent = new ShareJs.ShareContent(adItem.share_info.title, adItem.share_info.desc, adItem.share_info.image, adItem.share_info.url);
                            Log.e("DEBUG-AD", adItem.share_info.toString());
                            NV.o(SearchResultActivityV8.this, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", new Object[]{"z6", adItem.wapTitle, "z5", adItem.url, "ARG_SHOW_SHARE_BUTTON", Boolean.valueOf(true), "ARG_SHARE_CONTENT", shareContent});
                        }
                    }
                }
            });
        }
    }

    protected String getSearchHint() {
        return getString(ResourceIds.StringRes2.searchresult_searching_hint);
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(ResourceIds.StringRes2.searchresult_activity_title);
        getSupportActionBar().hide();
        // The activity registers itself as the retry callback, so onRetryClicked reruns the search
        // with the current key.
        getLoadingFragment().setCallback(this);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from both onContinueCreate and onNewIntent, so each call re-sends mSearchKey to the
     * fragment and input field and restarts the search.
     */
    private void initView() {
        mSearchResultFragment.setSearchKey(mSearchKey);
        mSearchResultFragment.setMoreDiseaseKey(mSearchKey);
        if (mSearchInputView != null) {
            mSearchInputView.setText(mSearchKey);
        }
        startSearch(mSearchKey);
    }

    @ClickResponder(idStr = "back")
    protected void onBack(View view) {
        Intent intent = new Intent();
        intent.putExtra("z7", mSearchKey);
        // -1 is Activity.RESULT_OK. The caller gets the current key back under z7.
        setResult(-1, intent);
        finish();
    }

    protected void onSubmitProblem(View view) {
        FlurryLogger.logFlurry("SearchResultClick", "position", "submit");
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK", new Object[]{"hp12", mSearchKey});
    }

    @ClickResponder(idStr = "searchresult_textview_survey")
    protected void onClickSurvey(View view) {
        if ((dailySv != null) && (!dailySv.isEmpty())) {
            NV.o(this, CommonWebViewActivity40.class, new Object[]{"z5", dailySv.getSurveyUrl(), "ARG_AUTO_SET_TITLE", Boolean.valueOf(true)});
            // The daily survey is marked taken as soon as the survey page is opened, not when it
            // is finished.
            SurveyStateManager.getInstance(getApplicationContext()).dailySurveyTaken();
        }
        else {
            // Request code 49 is matched in onActivityResult to hide the survey entry after an OK
            // result.
            NV.or(this, 49, "me.garsavio.GarsavioIntent.ACTION_SUGGEST", new Object[]{"k1", ""});
        }
    }

    @ClickResponder(idStr = "searchresult_layout_question")
    protected void onClickEditProblem(View view) {
        // Only finishes the activity and logs the edit click. No key is returned, unlike onBack.
        finish();
        FlurryLogger.logFlurry("SearchResultClick", "position", "edit");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK (-1) hides the survey view. A cancelled suggestion
        // leaves the survey view visible.
        if ((requestCode == 49) && (resultCode == -1)) {
            if (mSurveyView != null) {
                mSurveyView.setVisibility(View.GONE);
                SurveyStateManager.getInstance(getApplicationContext()).isDiseaseDetailSurveyTaken();
            }
        }
    }

    @Override
    public void onRetryClicked() {
        startSearch(mSearchKey);
    }

    protected void showSearchResult(SearchResultList result) {
        findViewById(ResourceIds.Id.searchresult_scrollview_bottom).setVisibility(View.VISIBLE);
        // The fragment receives the result only when the list is non-empty, so an empty reply
        // leaves the fragment's previous content in place.
        if (!result.getResultList().isEmpty()) {
            mResultView.setVisibility(View.VISIBLE);
        } else {
            mResultView.setVisibility(View.GONE);
        }
        if (!result.getResultList().isEmpty()) {
            mSearchResultFragment.setSearchResult(result);
        }
        // Empty when the list is empty or every item in it is empty
        boolean empty = true;
        Iterator<SearchResultItem> iterator = result.getResultList().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isEmpty()) {
                empty = false;
                break;
            }
        }
        getLoadingFragment().showEmpty(empty, getString(ResourceIds.StringRes2.searchresult_empty_content), ResourceIds.Drawable2.icon_load_empty);
    }

    protected void showErrorResult(Exception e) {
        // Only the result view is hidden here. The bottom scroll view and the insurance view keep
        // their current visibility.
        mResultView.setVisibility(View.GONE);
        getLoadingFragment().showError(getString(ResourceIds.StringRes2.searchresult_fail_content), ResourceIds.Drawable2.icon_load_error);
    }

    protected void showEmptyResult() {
        mResultView.setVisibility(View.GONE);
        getLoadingFragment().showEmpty(true, getString(ResourceIds.StringRes2.searchresult_empty_content), ResourceIds.Drawable2.icon_load_empty);
    }

    @ClickResponder(idStr = "quick_ask_button")
    void quickAsk(View view){
        // Starts the ask flow with the k1 argument fixed to self_check, independent of the current
        // search key.
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK", new Object[]{"k1", "self_check"});
    }
}
