/*
 * Drives the online-hospital home screen: it fetches four kinds of content over the network and
 * pushes them into an attached view, caching the navigation layout and the sale block in
 * preferences. Calls must come in order: onCreate builds the scheduler and starts a repeating
 * timer, attachView binds the view, paints cached data and wires click handlers, onResume
 * refreshes, and onDestroy drops the view and activity and cancels the timer. Each public load
 * method sends one request and hands the parsed result to a Callback only on success; private
 * wrappers turn results into view calls. Navigation and sale content are compared by MD5 hash, so
 * the view and cache change only when the content changes.
 */
package me.garsavio.GarsavioDoctor.hospital.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.hospital.cloud.HospitalCloudPrefs;
import me.garsavio.GarsavioDoctor.hospital.models.infos.GoodRateInfo;
import me.garsavio.GarsavioDoctor.hospital.models.infos.HospitalMainInfo;
import me.garsavio.GarsavioDoctor.hospital.models.infos.SpecialSaleInfo;
import me.garsavio.GarsavioDoctor.hospital.models.infos.ThanksMailInfo;
import me.garsavio.GarsavioDoctor.hospital.models.onlinehospital.GoodRateRequest;
import me.garsavio.GarsavioDoctor.hospital.models.onlinehospital.HospitalMainRequest;
import me.garsavio.GarsavioDoctor.hospital.models.onlinehospital.SpecialSaleRequest;
import me.garsavio.GarsavioDoctor.hospital.models.onlinehospital.ThanksMailRequest;
import me.garsavio.GarsavioDoctor.hospital.util.HospitalUtils;
import me.garsavio.GarsavioDoctor.hospital.views.BaseHospitalView;
import me.garsavio.GarsavioDoctor.hospital.views.HospitalCloudFragment;
import me.garsavio.GarsavioDoctor.hospital.views.HospitalView;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.FamousDoctor.FamousDocNewsListActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.statistic.util.StatisticUtils;

public class HospitalCloudPresenter {

    private static final String TAG = "DEBUG-DEV: " + HospitalCloudPresenter.class.getSimpleName();
    /**
     * Relative path appended to the online host from NetworkConfig to build the hot-topic page
     * address in setListeners.
     */
    private static final String HOSPITAL_HOT_TOPIC_URL = "/inapp/doctor_topic/user_home/topic_list/";

    /**
     * Set by attachView and cleared by onDestroy; every result handler checks it for null because
     * a response can arrive after the screen is destroyed.
     */
    private HospitalView mView;
    private Context mContext;
    /**
     * Taken from the fragment in attachView and used only as the first argument of NV.o in the
     * click handlers.
     */
    private Activity mActivity;

    /**
     * Created in onCreate and destroyed in onDestroy; the load methods send through their own new
     * schedulers instead.
     */
    private OperationScheduler mScheduler;
    private Timer mTimer;
    private TimerTask mTimerTask;


    public void onCreate(){
        mContext = GarsavioDoctorApp.getAppContext();
        mScheduler = new OperationScheduler(mContext);
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                loadGoodRate();
                loadThanksMailInfo();
                // The false flag means the periodic run fetches the sale only once a sale version
                // has been stored; see loadSpecialSale(boolean).
                loadSpecialSale(false);
            }
        };
        // First run after 1 ms, then every 10 * 60 * 1000 = 600000 ms, that is every ten minutes,
        // on the Timer's own background thread.
        mTimer.schedule(mTimerTask, 1, 10 * 60 * 1000);
    }

    public void onStop(){

    }

    public void onResume() {
        // Main info is fetched on every resume; the sale is fetched only while no sale version is
        // cached yet, per the true flag.
        loadMainInfo();
        loadSpecialSale(true);
    }

    public void onDestroy(){
        if (mScheduler != null) {
            mScheduler.destroy();
        }
        // Clearing the view makes late responses stop at the mView null checks instead of updating
        // a destroyed screen.
        mView = null;
        mActivity = null;
        if(mTimer != null){
            // Stops all future runs of the refresh task scheduled in onCreate.
            mTimer.cancel();
            mTimer = null;
        }
    }


    /** 运用于第一次加载到view中设置数据使用 **/
    public void attachView(BaseHospitalView cloudView) {
        // Precondition: the argument must be both a HospitalView and a HospitalCloudFragment, or
        // these casts throw ClassCastException.
        mView = (HospitalView) cloudView;
        mContext = GarsavioDoctorApp.getAppContext();
        mActivity = ((HospitalCloudFragment)mView).getActivity();
        // Listeners are wired only after mView and mActivity are set, because the handlers read
        // both.
        setListeners();

        //设置导航数据
        String navigationData = HospitalCloudPrefs.getNavigationData(mContext);
        HospitalMainInfo.DataEntity.UiConfigEntity uiConfig = new HospitalMainInfo.DataEntity.UiConfigEntity();
        // Restores the layout that loadMainInfo saved; a null parse result or any exception while
        // applying it leaves the modules set to null.
        uiConfig = (HospitalMainInfo.DataEntity.UiConfigEntity) uiConfig.fromJSONString(navigationData);
        if(uiConfig == null){
            mView.setModulesInfo(null);
        } else {
            try {
                mView.setModulesInfo(uiConfig.online_hospital_home);
            } catch (Exception e) {
                mView.setModulesInfo(null);
            }
        }

        //设置特惠数据
        String saleData = HospitalCloudPrefs.getSaleData(mContext);
        // With nothing cached the sale area is left untouched here; the first onResume fetch fills
        // it, since no sale version exists yet.
        if(!TextUtils.isEmpty(saleData)){
            SpecialSaleInfo.DataEntity sale = new SpecialSaleInfo.DataEntity();
            sale = (SpecialSaleInfo.DataEntity) sale.fromJSONString(saleData);
            try {
                mView.showSpecialSale(sale);
            } catch (Exception e) {
                mView.showSpecialSale(null);
            }
        }
    }


    /**
     * Receives the parsed response of one load call; it is invoked only on success and never on
     * failure.
     */
    public interface Callback<T>{
        void doWith(final T info);
    }

    /**首页2个模块*/
    public void loadHospitalMainInfo(final Callback<HospitalMainInfo> callback) {

        // Failures are ignored, so on a network error the callback is simply never called.
        HospitalMainRequest mainRequest = new HospitalMainRequest(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                HospitalMainInfo info = (HospitalMainInfo) result.getData();
                if(callback != null){
                    callback.doWith(info);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {

            }
        });

        // Each call builds a fresh scheduler from the application context rather than using
        // mScheduler.
        OperationScheduler scheduler = new OperationScheduler(mContext.getApplicationContext());
        scheduler.sendOperation(mainRequest);
    }

    /**首页患者好评模块*/
    public void loadGoodRateInfo(final Callback<GoodRateInfo> callback) {
        GoodRateRequest goodRateRequest = new GoodRateRequest(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                GoodRateInfo info = (GoodRateInfo) result.getData();
                if (callback != null) {
                    callback.doWith(info);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {

            }
        });

        OperationScheduler scheduler = new OperationScheduler(mContext.getApplicationContext());
        scheduler.sendOperation(goodRateRequest);
    }

    /**首页感谢信模块*/
    public void loadThanksMailInfo(final Callback<ThanksMailInfo> callback){
        ThanksMailRequest thanksMailRequest = new ThanksMailRequest(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                ThanksMailInfo info = (ThanksMailInfo) result.getData();
                if (callback != null) {
                    callback.doWith(info);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {

            }
        });

        new OperationScheduler(mContext.getApplicationContext()).sendOperation(thanksMailRequest);
    }


    private void loadMainInfo() {
        loadHospitalMainInfo(new Callback<HospitalMainInfo>() {
            @Override
            public void doWith(final HospitalMainInfo info) {
                showMainInfo(info);
            }

            public void showMainInfo(HospitalMainInfo info) {
                Log.e(TAG, "设置首页");
                if (mView == null) {
                    return;
                }

                // Lessons and hot topics are applied on every response; navigation modules only
                // when their hash changes.
                mView.setLessons(info.data.famous_doc_news);
                mView.showHotTopic(info.data.doctor_topic);

                String navigationData = info.data.ui_config.toString();
                // Hashes the serialized ui_config; on first run nothing has been stored, so the
                // comparison fails, the modules are set, and the version and data are saved for
                // attachView to restore next time.
                String navigationVersion = StatisticUtils.toMd5(navigationData.getBytes(), true);
                if(!TextUtils.equals(navigationVersion,HospitalCloudPrefs.getNavigationVersion(mContext))) {
                    mView.setModulesInfo(info.data.ui_config.online_hospital_home);
                    HospitalCloudPrefs.setNavigationVersion(mContext,navigationVersion);
                    HospitalCloudPrefs.setNavigationData(mContext,navigationData);
                }
            }
        });
    }

    private void loadGoodRate() {
        loadGoodRateInfo(new Callback<GoodRateInfo>() {
            @Override
            public void doWith(final GoodRateInfo info) {
                showGoodRate(info);
            }

            public void showGoodRate(GoodRateInfo info) {
                Log.e(TAG, "设置患者好评");
                if (mView == null) {
                    return;
                }
                mView.showGoodRate(info.data);
            }
        });
    }

    private void loadThanksMailInfo() {
        loadThanksMailInfo(new Callback<ThanksMailInfo>() {
            @Override
            public void doWith(final ThanksMailInfo info) {
                showThanksMail(info);
            }

            public void showThanksMail(ThanksMailInfo info) {
                Log.e(TAG, "设置感谢信");
                if (mView == null) {
                    return;
                }
                mView.showThanksMail(info.data);
            }
        });
    }

    private void loadSpecialSale(final boolean visible){
        // Skips the fetch when the cache state matches the flag: true with no stored version gives
        // true ^ true = false and fetches; true with a stored version returns; false with no
        // version returns; false with a version fetches.
        if(TextUtils.isEmpty(HospitalCloudPrefs.getSaleVersion(mContext)) ^ visible){
            return;
        }
        loadSpecialSale(new Callback<SpecialSaleInfo>() {
            @Override
            public void doWith(final SpecialSaleInfo info) {
                showSpecialSale(info);
            }
            public void showSpecialSale(SpecialSaleInfo info){
                if (mView == null) {
                    return;
                }
                // Same hash-and-cache scheme as navigation: the view and prefs change only when
                // the serialized data differs from the stored version, and attachView later reads
                // the saved data.
                String saleData = info.data.toString();
                String saleVersion = StatisticUtils.toMd5(saleData.getBytes(),true);
                if(!TextUtils.equals(saleVersion,HospitalCloudPrefs.getSaleVersion(mContext))){
                    mView.showSpecialSale(info.data);
                    HospitalCloudPrefs.setSaleVersion(mContext,saleVersion);
                    HospitalCloudPrefs.setSaleData(mContext,saleData);
                }
            }
        });
    }

    /**
     * Unlike the private overload, this sends the request unconditionally, whatever sale version
     * is cached.
     */
    public void loadSpecialSale(final Callback<SpecialSaleInfo> callback) {

        SpecialSaleRequest specialSaleRequest = new SpecialSaleRequest(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                SpecialSaleInfo info = (SpecialSaleInfo) result.getData();
                if (callback != null) {
                    callback.doWith(info);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {

            }
        });

        OperationScheduler scheduler = new OperationScheduler(mContext.getApplicationContext());
        scheduler.sendOperation(specialSaleRequest);
    }


    private void setListeners() {
        mView.moreHotTopic(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a tracking event, then passes mActivity, CommonWebViewActivity40 and
                // extras built from the online host plus HOSPITAL_HOT_TOPIC_URL and a resource
                // title to NV.o.
                EventTracker.getInstance(v.getContext()).addEvent("OnlineHospitalHotTopicMore");
                NV.o(mActivity, CommonWebViewActivity40.class
                        , "z5", NetworkConfig.getInstance().onlineHost() + HOSPITAL_HOT_TOPIC_URL
                        , "z6", HospitalUtils.getStringFromRes(R.string.clinic_home_topics)
                        , "IS_SHOW_CIRCLE_LOADING", true);
            }
        });

        mView.moreLessons(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(mContext).addEvent("OnlineHospitalFamousDoctorMore");
                NV.o(mActivity, FamousDocNewsListActivity.class);
            }
        });

        mView.refreshGoodRate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event is recorded even when offline; only the reload is gated on
                // connectivity.
                EventTracker.getInstance(mContext).addEvent("OnlineHospitalGoodCommentChange");
                if (HospitalUtils.isOnline()) {
                    loadGoodRate();
                } else {
                    showNoNetwork();
                }
            }
        });

        mView.refreshThanksMail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(mContext).addEvent("OnlineHospitalUserRewardChange");
                if (HospitalUtils.isOnline()) {
                    // Calls the private no-argument overload, which routes the result into
                    // mView.showThanksMail.
                    loadThanksMailInfo();
                } else {
                    showNoNetwork();
                }
            }
        });

    }

    private void showNoNetwork() {
        // Uses the application context, so the toast can be shown whether or not an activity is
        // attached.
        ToastManager.getInstance(GarsavioDoctorApp.getAppContext()).showToast("请连接网络后重试");
    }
}
