/*
 * Builds the doctor-service home from four child fragments, all filled from one DocServiceData: a
 * banner, a promotion grid, a good-doctor list and an error view. Every resume, pull-to-refresh or
 * error tap sends LoadDocServiceRequest. On success LoadDocServiceCallback writes the data string
 * and the load time to the doc_service_home preferences and updates the children. On failure it
 * falls back to that stored copy or shows the error view. mIsHaveLocalData, set from the stored
 * load time and after each successful load, decides whether the fallback is tried.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.DoctorService.AskDoctor.DocServiceGuideFragment;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.guide.GuidanceHelper;
import me.garsavio.widget.widget.PullToRefreshView;

@ContentView(idStr = "fragment_doc_service_home")
public class DocServiceHomeFragment extends CYDoctorNetworkFragment {
    private static final long REFRESH_PERIAD_MS = 3600000L;



    private static final String SHARE_PREFERENCE_GUIDANCE = "doc_service_home_guidance";
    private final String SHARE_PREFERENCE_NAME = "doc_service_home";
    private final String SHARE_PREFERENCE_LOAD_TIME = "doc_service_home_load_time";
    private final String SHARE_PREFERENCE_DATA = "doc_service_home_data";
    private final String DIALOG = "loading";
    @ViewBinding(idStr = "doc_service_fragment_banner") private DocServiceBannerFragment mBannerFragment;
    @ViewBinding(idStr = "doc_service_fragment_doc_gather") private DoctorGatherFragment mDoctorGatherFragment;
    @ViewBinding(idStr = "doc_service_fragment_good_doc") private GoodDoctorFragment mGoodDoctorFragment;
    @ViewBinding(idStr = "doc_service_fragment_error") private DoctorServiceErrorFragment mErrorFragment;
    @ViewBinding(idStr = "doc_service_scrollView") private ScrollView mScrollView;
    @ViewBinding(idStr = "swipe_refresh_layout") PullToRefreshView mRefreshLayout;
    private long getLastLoadTime(Context context) {

        // 0 means no load time was ever stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("doc_service_home", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("doc_service_home_load_time", 0) : 0;
    }

    /**
     * Returns the empty string when nothing is stored, which loadLocalDataAndUpdate treats as no
     * cache.
     */
    private String getLocalDoctorServiceData(Context context)
    {



        String cachedData = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("doc_service_home", Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            cachedData = sharedPreferences.getString("doc_service_home_data", cachedData);
        }

        return cachedData;

    }

    /**
     * The dialog tag loading must match the one the callback dismisses. The callback keeps the
     * current activity as the context it writes the cache with.
     */
    final void loadRemoteDataAndUpdate(boolean needShowDialog) {
        if(needShowDialog) {
            this.showDialog(StringRes.loading, "loading");
        }

        new LoadDocServiceRequest(new LoadDocServiceCallback(this, this.getActivity())).sendOperation(this.getScheduler());
    }

    /**
     * Returns true only when stored text exists and parses to non-null data. Empty text returns
     * false without touching the views. Text that parses to null shows the error view through
     * updateFragment and also returns false.
     */
    private boolean loadLocalDataAndUpdate()
    {
        String jsonData = this.getLocalDoctorServiceData(this.getAppContext());
        boolean loadDataResult = false;


        if(!TextUtils.isEmpty(jsonData)) {
            // The stored text is data.toString() from a successful load, so that output and
            // fromJSONString must stay readable to each other.
            DocServiceData serviceData = (DocServiceData) new DocServiceData().fromJSONString(jsonData);
            this.updateFragment(serviceData);
            loadDataResult = (serviceData != null) ? true: false;
        }

        return loadDataResult;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);


        // Lets banner swipes win over the pull-to-refresh view and the vertical scroll around the
        // banner.
        this.mBannerFragment.setParentInterceptViews(this.mRefreshLayout, this.mScrollView);
        this.mErrorFragment.setOnErrorClickListener(new ErrorClickListener(this));
        this.mRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        // All content stays hidden until the first load result decides what to show.
        this.mErrorFragment.hide();
        this.mGoodDoctorFragment.hide();
        this.mDoctorGatherFragment.hide();
        // A stored load time above 0 means an earlier load was cached, so a failed load can fall
        // back to it.
        this.mIsHaveLocalData = this.getLastLoadTime(this.getActivity()) > 0 ? true : false;
    }

    @Override
    public void onResume() {
        super.onResume();

        long currentTime = System.currentTimeMillis();

        long lastLoadTime = this.getLastLoadTime(this.getAppContext());
        // Reloads on every resume without a dialog, and the content already shown stays until the
        // result arrives.
        this.loadRemoteDataAndUpdate(false);

        // The guide dialog appears when GuidanceHelper reports it is due for the
        // doc_service_home_guidance key.
        if (GuidanceHelper.needShowGuidance(this.getActivity(), "doc_service_home_guidance")) {
            this.showDialog(new DocServiceGuideFragment(), "doc_service_home_guidance");
        }
    }

    final void setDoctorServiceData(Context context, String data) {
        // commit writes synchronously, and the callback stores the data before the load time that
        // marks it as present.
        context.getSharedPreferences("doc_service_home", Context.MODE_PRIVATE).edit().putString("doc_service_home_data", data).commit();
    }


    final void setLoadTime(Context context, long currentTime)
    {
        context.getSharedPreferences("doc_service_home", Context.MODE_PRIVATE).edit().putLong("doc_service_home_load_time", currentTime).commit();

    }

    /**
     * Null means no usable data, so the error view replaces the lists. Otherwise the lists are
     * shown and each child gets its part: the banner gets bannerList, the grid promotionList and
     * the good-doctor list goodDoctorList.
     */
    final void updateFragment(DocServiceData docServiceData) {
        if(docServiceData != null) {
            this.mErrorFragment.hide();
            this.mGoodDoctorFragment.show();
            this.mDoctorGatherFragment.show();

            this.mBannerFragment.updateBanners(docServiceData.bannerList);
            this.mDoctorGatherFragment.updateFragment(docServiceData.promotionList);
            this.mGoodDoctorFragment.updateFragment(docServiceData.goodDoctorList);
        }
        else {
            this.mErrorFragment.show();
            this.mGoodDoctorFragment.hide();
            this.mDoctorGatherFragment.hide();
            this.mErrorFragment.updateFragment();
        }
    }

    boolean mIsHaveLocalData = false;
    /**
     * A loaded home is shown and kept with its load time; on failure the kept copy is shown, or
     * the error view when there is none.
     */
    static class LoadDocServiceCallback implements NetworkOperation.OperationCallback {
        private final DocServiceHomeFragment mFragment;
        private final Context mContext;

        LoadDocServiceCallback(DocServiceHomeFragment fragment, Context context) {
            mFragment = fragment;
            mContext = context;
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
            // A response that arrives after the fragment is removed is dropped, so no views or
            // dialogs are touched.
            if (!mFragment.isAdded()) {
                return;
            }
            mFragment.dismissDialog("loading");
            mFragment.mRefreshLayout.onRefreshComplete();
            DocServiceData data = (DocServiceData) result.getData();
            // Only non-null data is cached. A null result keeps the old copy and shows the error
            // view.
            if (data != null) {
                mFragment.setDoctorServiceData(mContext, data.toString());
                mFragment.setLoadTime(mContext, System.currentTimeMillis());
                mFragment.mIsHaveLocalData = true;
            }
            mFragment.updateFragment(data);
        }

        @Override
        public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
            if (!mFragment.isAdded()) {
                return;
            }
            mFragment.dismissDialog("loading");
            mFragment.mRefreshLayout.onRefreshComplete();
            // Without an earlier cached load, the stored text is not read at all. With one, an
            // empty or unparseable copy still ends in the error view.
            if (!mFragment.mIsHaveLocalData || !mFragment.loadLocalDataAndUpdate()) {
                mFragment.updateFragment(null);
            }
        }
    }

    static class ErrorClickListener implements View.OnClickListener {
        private final DocServiceHomeFragment mFragment;

        ErrorClickListener(DocServiceHomeFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // An error tap reloads with the loading dialog, unlike resume and pull-to-refresh,
            // which reload without it.
            mFragment.loadRemoteDataAndUpdate(true);
        }
    }

    static class RefreshListener implements PullToRefreshView.OnRefreshListener {
        private final DocServiceHomeFragment mFragment;

        RefreshListener(DocServiceHomeFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void OnRefresh() {
            // No dialog here; both callback paths call onRefreshComplete to end the pull state.
            mFragment.loadRemoteDataAndUpdate(false);
        }
    }
}
