/*
 * The doctor-service home screen combines a banner, a promotion grid, a good-doctor list and an
 * error panel. Every onResume fetches the home data remotely through an ad operation whose
 * callback w receives this fragment. updateFragment either fills the three content parts from one
 * z object or shows the error panel. The "doc_service_home" preferences file holds the raw data
 * string and the last load time, which setDoctorServiceData and setLoadTime write. The banner's
 * carousel timer follows this fragment's pause and resume.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.PullToRefreshView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 医生服务首页
 */
@ContentView(id = R.layout.fragment_doc_service_home)
public class DocServiceHomeFragment extends CYDoctorNetworkFragment {
    private final String SHARE_PREFERENCE_NAME = "doc_service_home";

    private static final String SHARE_PREFERENCE_GUIDANCE = "doc_service_home_guidance";
    private final String SHARE_PREFERENCE_LOAD_TIME = "doc_service_home_load_time";
    private final String SHARE_PREFERENCE_DATA = "doc_service_home_data";

    private final String DIALOG = "loading";

    /**
     * 1 * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    private static final long REFRESH_PERIAD_MS =  1 * 60 * 60 * 1000;

    @ViewBinding(id = R.id.doc_service_fragment_banner)
    private DocServiceBannerFragment mBannerFragment;
    @ViewBinding(id = R.id.doc_service_fragment_error)
    private DoctorServiceErrorFragment mErrorFragment;
    @ViewBinding(id = R.id.doc_service_fragment_good_doc)
    private GoodDoctorFragment mGoodDoctorFragment;
    @ViewBinding(id = R.id.doc_service_fragment_doc_gather)
    private DoctorGatherFragment mDoctorGatherFragment;
    @ViewBinding(id = R.id.doc_service_scrollView)
    private ScrollView mScrollView;
    @ViewBinding(id = R.id.swipe_refresh_layout)
    PullToRefreshView mRefreshLayout;

    /**
     * True once a load time above zero has been recorded, meaning data was saved in an earlier
     * session.
     */
    boolean mIsHaveLocalData = false;

    private long getLastLoadTime(Context context) {
        long loadTime = 0;
        SharedPreferences share = context.getSharedPreferences(SHARE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        if (share != null) {
            // Returns 0 when no load time has ever been stored.
            loadTime = share.getLong(SHARE_PREFERENCE_LOAD_TIME, 0);
        }

        return loadTime;
    }

    private String getLocalDoctorServiceData(Context context) {
        String result = "";
        SharedPreferences share = context.getSharedPreferences(SHARE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        if (share != null) {
            result = share.getString(SHARE_PREFERENCE_DATA, "");
        }

        return result;
    }

    /**
     *  load local data and update ui
     * @return true 本地数据有效
     */
    private boolean loadLocalDataAndUpdate() {
        boolean needUpdate = false;
        String dataJsonObject = getLocalDoctorServiceData(getAppContext());
        if (!TextUtils.isEmpty(dataJsonObject)) {
            // The stored string is parsed by a new z. A null result still goes to updateFragment,
            // which then shows the error panel, and the method returns false.
            z data = (z) new z().fromJSONString(dataJsonObject);
            updateFragment(data);
            needUpdate = (data != null);
        }

        return needUpdate;
    }

    final void loadRemoteDataAndUpdate(boolean needShowDialog) {
        if (needShowDialog) {
            // The dialog is tagged "loading", so later code can find it by that tag.
            showDialog(R.string.loading, DIALOG);
        }

        // The activity is captured before the asynchronous operation is sent, and is handed to the
        // callback w along with this fragment.
        final Context context = getActivity();
        ad getHomeIndexOperution = new ad(new w(this, context));
        getHomeIndexOperution.sendOperation(getScheduler());
    }

    final void setDoctorServiceData(Context context, String data) {
        SharedPreferences share = context.getSharedPreferences(SHARE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // commit() writes synchronously, so the data is on disk when this returns.
        share.edit().putString(SHARE_PREFERENCE_DATA, data).commit();
    }

    final void setLoadTime(Context context, long time) {
        SharedPreferences share = context.getSharedPreferences(SHARE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        share.edit().putLong(SHARE_PREFERENCE_LOAD_TIME, time).commit();
    }

    final void updateFragment(z mData) {
        // With data, the error panel is hidden and the banner, promotion and good-doctor parts
        // each receive their own list from the same object.
        if (mData != null) {
            mErrorFragment.hide();
            mGoodDoctorFragment.show();
            mDoctorGatherFragment.show();

            mBannerFragment.updateBanners(mData.bannerList);
            mDoctorGatherFragment.updateFragment(mData.promotionList);
            mGoodDoctorFragment.updateFragment(mData.goodDoctorList);
        } else {
            mErrorFragment.show();
            mGoodDoctorFragment.hide();
            mDoctorGatherFragment.hide();

            // The error panel re-checks connectivity to choose its message.
            mErrorFragment.updateFragment();
        }
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // The banner gets the pull-to-refresh layout and the scroll view, so it can reach the
        // containers around the carousel.
        mBannerFragment.setParentInterceptViews(mRefreshLayout, mScrollView);
        mErrorFragment.setOnErrorClickListener(new u(this));
        mRefreshLayout.setOnRefreshListener(new v(this));
        // Content stays hidden until the first updateFragment call decides between data and error.
        mErrorFragment.hide();
        mGoodDoctorFragment.hide();
        mDoctorGatherFragment.hide();
        mIsHaveLocalData = getLastLoadTime(getActivity()) > 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerFragment.stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerFragment.restartTimer();

        long currentTimes = System.currentTimeMillis();
        long lastLoadTimes = getLastLoadTime(getAppContext());

        // A remote refresh runs on every resume without a loading dialog; the banner timer is
        // restarted before it.
        loadRemoteDataAndUpdate(false);

        // The guide dialog's tag is the same key passed to the guidance check.
        if (me.garsavio.GarsavioDoctor.Utility.n.needShowGuidance(getActivity(), SHARE_PREFERENCE_GUIDANCE)) {
            showDialog(new DocServiceGuideFragment(), SHARE_PREFERENCE_GUIDANCE);
        }
    }
}
