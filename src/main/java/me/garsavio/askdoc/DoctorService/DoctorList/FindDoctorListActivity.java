/*
 * Shows a doctor search result screen: a search bar, a filter fragment and a list fragment built
 * from intent extras, plus a recommended-word row and two banner ads. Extras land in fields first,
 * a URI query parameter may then replace the search key, and onContinueCreate hands one shared
 * bundle and the FindDoctorFilterInfo to both fragments. When the filter fragment reports a tab
 * change through FilterTabChangeListener, the activity stores the new filter and sort type and
 * asks the list fragment to refresh. Tapping a recommended word hands the word and a narrowed
 * filter to NV.o with FindDoctorListActivity as target, then finishes this instance.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.widget.SpecializedLinearLayout;
import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.base.ad.fragmentAd.AdInfoOperation;
import me.garsavio.base.ad.fragmentAd.BannerAdDetail;
import me.garsavio.base.ad.fragmentAd.BannerAdFragment;
import me.garsavio.base.ad.fragmentAd.FilterInfo;
import me.garsavio.base.ad.fragmentAd.MultiAdDetail;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.network.NetworkOperation;

@ContentView(idStr = "activity_find_doctor_list")
public class FindDoctorListActivity extends CYDoctorNetworkActivity40
        implements FindDoctorFilterFragment.FilterTabChangeListener {
    private static final String tag = "FindDoctorListActivity";

    @IntentArgs(key = "z7")
    protected String mSearchKey;

    @IntentArgs(key = "z13")
    protected FindDoctorFilterInfo mFilterInfo = new FindDoctorFilterInfo();

    @IntentArgs(key = "z12")
    protected String mSortType;

    @IntentArgs(key = "j7")
    protected ClinicInfo mClinicInfo = null;
    
    @IntentArgs(key = "k1")
    protected String mClickFrom;

	@IntentArgs(key = "input_value")
	protected String mInputValue;

    @ViewBinding(idStr = "find_doctor_textview_search")
    protected TextView mSearchText;

    @ViewBinding(idStr = "find_doctor_search_layout")
    protected LinearLayout mSearchLayout;

    @ViewBinding(idStr = "find_doc_recommend_words_layout")
    protected LinearLayout mRecommendWordslayout;

    @ViewBinding(idStr = "find_doctor_root_layout")
    protected SpecializedLinearLayout mRoot;

    @ViewBinding(idStr = "recommend_words_divider")
    protected View mRecommendWordsDivider;

    FindDoctorListFragment mDoctorListFragment;
    FindDoctorFilterFragment mFilterFragment;

    private View.OnClickListener mOnHoRecommendWordClickListener;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // A null or empty key leaves the field blank and shows the quick-search hint instead.
        if (!TextUtils.isEmpty(mSearchKey)) {
            mSearchText.setText(mSearchKey);
        } else {
            mSearchText.setHint(getString(R.string.consultation_search_quick_hint));
        }

        // A clinic passed in overrides the filter's clinic; the id becomes a string by
        // concatenation, so a clinic id of 12 becomes "12".
        if(mClinicInfo != null) {
            mFilterInfo.clinicNo = mClinicInfo.getClinicId() + "";
            mFilterInfo.clinic_name = mClinicInfo.getClinicName();
        }

        FragmentManager fm = getSupportFragmentManager();
        // The extras are copied into a new Bundle so the additions below leave the intent's own
        // extras untouched, and missing extras become an empty bundle.
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) bundle = new Bundle();
        else bundle = new Bundle(bundle);

        bundle.putString("k1", mClickFrom);
        bundle.putString("input_value", mInputValue);

        // Both fragments receive the same bundle and the same mFilterInfo object; the filter
        // fragment also gets this activity as its tab-change listener.
        mDoctorListFragment = FindDoctorListFragment.instantiate(this, fm,
                R.id.find_doctor_layout_list, bundle, mFilterInfo, mClinicInfo ,mSearchKey);
        mDoctorListFragment.mBundle = bundle;

        mFilterFragment = FindDoctorFilterFragment.instantiate(this, fm, 
                R.id.find_doctor_layout_filter, bundle, mFilterInfo, this);
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        // When the activity was opened through a URI, its query parameter replaces any z7 value,
        // and the key becomes null if the URI has no query parameter.
        Uri uri = this.getIntent().getData();
        if(uri != null) {
            mSearchKey = uri.getQueryParameter("query");
        }
    }

    BannerAdFragment mAdFragment;

    /** 广告 */
    public void initBannerAd() {
        initListAd();
        initBottomAd();
    }

    private void initListAd() {
        AdInfoOperation op = new AdInfoOperation(this,
                "search_doctor_in_list_user",
                new FilterInfo(mFilterInfo.clinicNo, mFilterInfo.secondClinicNo),
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation netOperation,
                            NetworkOperation.OperationResult netOperationResult) {
						if (netOperationResult != null && netOperationResult.getData() != null) {
                        MultiAdDetail multiAdDetail = (MultiAdDetail) netOperationResult.getData();
                        if (multiAdDetail != null) {
                            if (multiAdDetail.adDetailList == null || multiAdDetail.adDetailList.size() == 0) {
                                dealAdInList(null);
                            } else {
                                // Only the ad for the in-list position is used; a missing or
                                // incomplete one is handled like an empty response.
                                BannerAdDetail adDetail = BannerAdDetail.getAdAtPos(multiAdDetail.adDetailList,
                                        "search_doctor_in_list_user");
									if (adDetail == null || !adDetail.isComplete()) {
                                    dealAdInList(null);
                                } else {
                                    dealAdInList(adDetail);
                                }
								}
							}
						}
					}

                    // Failures are ignored, so the list fragment gets no insertAd call at all in
                    // that case.
                    @Override
                    public void operationExecutedFailed(NetworkOperation netOperation,
                            Exception exception) {

                    }
                });
        op.sendOperation(this.getScheduler());
    }

    private void dealAdInList(BannerAdDetail adDetail) {
        // With no usable ad, an empty BannerAdDetail with adPriority 9 is inserted instead, so
        // each successful response ends in exactly one insertAd call.
        if (adDetail == null) {
            adDetail = new BannerAdDetail();
            adDetail.adPriority = 9;
        }
        mDoctorListFragment.insertAd(adDetail);
    }

    private void initBottomAd() {
        // The first call adds the bottom banner fragment; later calls reuse it and only pass the
        // new filter. commitAllowingStateLoss lets the transaction go through even after the
        // activity's state has been saved.
        if (mAdFragment == null) {
            mAdFragment = BannerAdFragment.newInstance("search_doctor_user",
                    new FilterInfo(mFilterInfo.clinicNo, mFilterInfo.secondClinicNo), false, false, false, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.find_doc_list_bottom_ad, mAdFragment)
                    .commitAllowingStateLoss();
        } else {
            mAdFragment.updateAd(new FilterInfo(mFilterInfo.clinicNo, mFilterInfo.secondClinicNo));
        }
    }

    /**
     * Passes QuickSearchHistoryActivity and the current key under "z7" to NV.o; mSearchKey may be
     * null here.
     */
    @ClickResponder(idStr = "find_doctor_textview_search")
    protected void gotoSearch(View v) {
        //跳转至搜索页面
        NV.o(this, QuickSearchHistoryActivity.class, "z7", mSearchKey);
    }

    @ClickResponder(idStr = "find_doctor_imageview_back")
    protected void goBack(View v){
        onBackPressed();
    }

    @Override
    public void onFilterTabChanged(FindDoctorFilterInfo filterInfo, String sortType) {
        // The new filter object replaces the one both fragments were built with, so refresh passes
        // it to the list fragment explicitly.
        mFilterInfo = filterInfo;
        mSortType = sortType;
        refreshList();
    }

    public void refreshList() {
        mDoctorListFragment.refresh(mSearchKey, mFilterInfo, mSortType);
    }

    @Override
    protected String onPageTitle() {
        return "doctor_search_doctor_list";
    }

    public void setRecommendWords(ArrayList<String> recommendWords) {
        // Old cells are cleared first so repeated calls do not stack words.
        mRecommendWordslayout.removeAllViews();

        // A null or empty list hides both the row and its divider.
        if(recommendWords == null || recommendWords.isEmpty()){
            mRecommendWordslayout.setVisibility(View.GONE);
            mRecommendWordsDivider.setVisibility(View.GONE);
        } else {
            mRecommendWordslayout.setVisibility(View.VISIBLE);
            mRecommendWordsDivider.setVisibility(View.VISIBLE);

            for (String recommendWord : recommendWords) {
                View view = LayoutInflater.from(this).inflate(
                        R.layout.cell_find_doctor_recommend_word, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each cell gets a 10 dp left margin, converted to pixels for the current screen
                // density.
                params.leftMargin = AppUtils.dpToPx(getApplicationContext(), 10.0f);
                view.setLayoutParams(params);
                ((TextView)view.findViewById(R.id.content)).setText(recommendWord);

                // The word is stored as the view tag because one shared listener serves every cell
                // and reads the word back from the tag.
                view.setTag(recommendWord);
                view.setOnClickListener(getOnRecommendWordClickListener());

                mRecommendWordslayout.addView(view);
            }
        }
        // Runs on both branches, after the row's contents and visibility have changed.
        mRoot.invalidateAnimatorHeight();
    }

    public View.OnClickListener getOnRecommendWordClickListener() {
        // Created lazily on first use and reused for every cell.
        if (mOnHoRecommendWordClickListener == null) {
            mOnHoRecommendWordClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String recommendWord = (String) view.getTag();
                    // The fresh filter carries over only the clinic numbers and the clinic name
                    // shown in the filter fragment; the current sort type is not passed on.
                    FindDoctorFilterInfo filterInfo = new FindDoctorFilterInfo();
                    filterInfo.clinicNo = mFilterInfo.clinicNo;
                    filterInfo.secondClinicNo = mFilterInfo.secondClinicNo;
                    filterInfo.clinic_name = (String) mFilterFragment.mClinicText.getText();
                    NV.o(FindDoctorListActivity.this, FindDoctorListActivity.class,
                            "z7", recommendWord,
                            "z13", filterInfo,
                            "k1", "click_top_tag");
                    // finish closes this instance after the word, the filter and "click_top_tag"
                    // have been handed to NV.o.
                    finish();
                }
            };
        }
        return mOnHoRecommendWordClickListener;
    }

}
