/*
 * A screen that lists reward apps fetched from "/api/gold/apps/", lets the user download, install
 * and open them, and then requests a gold reward for each opened app. mergeData splits the server
 * list into already-rewarded apps (mInstalledApps) and candidates (mApps), giving each candidate a
 * numeric status from the installed-app tracker and the download service. Taps go through
 * DownloadAppViewHolder to the actions here: start or cancel service downloads, install or open
 * the app. Service broadcasts come back through onDownloadAppEvent and update the matching row.
 * openPackage saves the package and time to preferences, and onResume later marks the app opened
 * and calls takeGold. initView must run before any data is merged or drawn, since it creates
 * mAppManager and mViewHolder.
 */
package me.garsavio.about.DownloadApps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Service.SV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.about.R;
import me.garsavio.common.RsaUtil;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.fragment.GarsavioLoadingFragment.RetryCallback;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.coins.CoinTaskFinishCallback;
import me.garsavio.model.network.ApiUrls;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.askdoc.DoctorService.DownloadApps.AppList;
import me.garsavio.askdoc.DoctorService.DownloadApps.AppList.AppItem;
import me.garsavio.askdoc.DoctorService.DownloadApps.DownloadAppHintDialogFragment;
import me.garsavio.askdoc.DoctorService.DownloadApps.DownloadAppTakeGoldModel;
import me.garsavio.askdoc.DoctorService.DownloadApps.DownloadAppViewHolder;
import me.garsavio.askdoc.DoctorService.DownloadApps.InstalledAppsTracker;
import me.garsavio.model.service.AppDownloadService;

@ContentView(idStr = "fragment_gold_download_app")
public class GoldModuleDownloadAppsFragment extends CYDoctorNetworkFragment implements RetryCallback {
    /**
     * Preferences file holding the first-visit flag and the last-opened package and time.
     */
    private static final String PREF_NAME = "GoldModuleDownloadAppsFragment";
    /**
     * Set on the first onResume, so the hint dialog is shown only once per install.
     */
    private static final String KEY_MODULE_OPENED = "me.garsavio.Common.Modules.CoinModule.DownloadApps.GoldModuleDownloadAppsFragment.MODULE_OPENED";
    /**
     * Written by openPackage after a successful launch; read and cleared in onResume.
     */
    private static final String KEY_LAST_OPEN_PACKAGE = "me.garsavio.Common.Modules.CoinModule.DownloadApps.GoldModuleDownloadAppsFragment.PACKAGE";
    private static final String KEY_LAST_OPEN_TIME = "me.garsavio.Common.Modules.CoinModule.DownloadApps.GoldModuleDownloadAppsFragment.LASTTIME";
    /**
     * Rows for apps still waiting for a reward; each row's tag is its package name, which
     * findViewByPackageName relies on.
     */
    @ViewBinding(idStr = "download_app_linearlayout_apps")
    protected LinearLayout mAppsLayout;
    @ViewBinding(idStr = "download_app_linearlayout_history_apps")
    protected LinearLayout mInstalledAppsLayout;
    /**
     * Apps whose isGoldToken is true; mergeData adds them here without changing their status.
     */
    protected List<AppItem> mInstalledApps = new ArrayList<AppItem>();
    /**
     * Candidate apps with a status set by mergeData; broadcasts and onResume look up apps only in
     * this list.
     */
    protected List<AppItem> mApps = new ArrayList<AppItem>();
    protected DownloadAppViewHolder mViewHolder = null;
    protected List<String> mInstalledNotGolded = new ArrayList<String>();
    protected List<String> mInstalledNotOpened = new ArrayList<String>();
    InstalledAppsTracker mAppManager = null;
    AppItem mFinished;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy, both on the app context.
     */
    private BroadcastReceiver mInstappAppReceiver = new InstalledAppReceiver(this);

    /**
     * Told when a row's button is tapped (DownloadAppViewHolder hands over the row's app).
     */
    public interface AppClickListener {
        void onClickApp(AppItem app);
    }

    /**
     * Linear scan of mAppsLayout only, matching the tag set in loadData2View, so rows in the
     * installed layout never match; returns null when no row has this tag.
     */
    final View findViewByPackageName(String pkg) {
        View view = null;
        for (int i = 0; i < mAppsLayout.getChildCount(); i++) {
            view = mAppsLayout.getChildAt(i);
            if (pkg.equals(view.getTag())) {
                return view;
            }
        }
        return null;
    }

    final void gotoIntroduction() {
        // Opens the shared web view with the introduction title and a URL of the online host
        // followed by the intro path.
        NV.o(this, CommonWebViewActivity40.class, "z6", getString(R.string.download_app_introduction),
                "z5", NetworkConfig.getInstance(getAppContext()).onlineHost() + ApiUrls.getDownAppGoldIntroUrl());
    }

    final void installApp(AppItem app) {
        ForegroundChecker.installApp(getAppContext(), app.getDestFile());
    }

    final void openPackage(AppItem app) {
        PackageManager pm = getAppContext().getPackageManager();
        try {
            // getLaunchIntentForPackage returns null for a package with no launcher activity;
            // setFlags then throws, and the catch below shows the failure toast.
            Intent openApp = pm.getLaunchIntentForPackage(app.getAppPackageName());
            openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(openApp);
            // The package and time are saved only after startActivity succeeds, so onResume only
            // rewards an app that was actually launched.
            PreferenceUtils.setTo(getAppContext(), PREF_NAME, KEY_LAST_OPEN_PACKAGE, app.getAppPackageName());
            PreferenceUtils.setTo(getAppContext(), PREF_NAME, KEY_LAST_OPEN_TIME, System.currentTimeMillis());
        } catch (Exception e) {
            showToast("打开应用失败");
        }
    }

    final void pauseDownload(AppItem app) {
        // Same service id and "pkg" extra as startDownload, but with the CANCEL action.
        Intent iPause = SV.getIntentFromId(getAppContext(), "download_app", "pkg", app.getAppPackageName());
        iPause.setAction("me.garsavio.Common.Modules.CoinModule.DownloadApps.CANCEL");
        getAppContext().startService(iPause);

        // The row is set to status 7 right away, the same code a CANCEL broadcast sets, without
        // waiting for the service to reply.
        View view = findViewByPackageName(app.getAppPackageName());
        mViewHolder.aquireView(view);
        app.setAppStatus(7);
        mViewHolder.updateViews(app);
    }

    /**
     * Status 10 is the code mergeData gives apps the tracker lists as installed-not-golded; moving
     * the package from not-opened to not-golded tracking lets a reload keep that status before the
     * gold request runs.
     */
    final void setAppAsOpened(AppItem app) {
        app.setAppStatus(10);
        View view = findViewByPackageName(app.getAppPackageName());
        mViewHolder.aquireView(view);
        mViewHolder.updateViews(app);
        mAppManager.addInstalledNotGoldedApps(getAppContext(), app.getAppPackageName());
        mAppManager.removeInstalledNotOpenedApps(getAppContext(), app.getAppPackageName());
        takeGold(app);
    }

    private void showGoldTakneToast() {
        // mFinished is set outside this method; it is cleared after the dialog so the dialog
        // appears once per assignment.
        if (mFinished != null) {
            CoinTask task = new CoinTask();
            task.name = "安装应用";
            task.golds = mFinished.getAppGold();
            CoinTaskFinishCallback.showCoinDialog(task);
            mFinished = null;
        }
    }

    final void startDownload(AppItem app) {
        // The service gets the package, URL and name; it reports back through the broadcasts
        // handled in onDownloadAppEvent.
        Intent iStart = SV.getIntentFromId(getAppContext(), "download_app", "pkg", app.getAppPackageName(), "url",
                app.getAppURL(), "name", app.getAppName());
        iStart.setAction("me.garsavio.Common.Modules.CoinModule.DownloadApps.START");
        getAppContext().startService(iStart);
    }

    final void takeGold(AppItem app) {
        // The signed content is the device MAC address and the package name joined by "_"; the
        // signature goes out as the sign query parameter next to app_id.
        String content = DeviceInfo.getInstance(getActivity()).getMacAddress() + "_" + app.getAppPackageName();
        String private_key = "YOUR_PRIVATE_KEY_PLACEHOLDER";
        String sign = RsaUtil.sign(content, private_key);
        String url = String.format(Locale.getDefault(), "/api/app_download/gold/?app_id=%s&sign=%s",
                app.getAppPackageName(), sign);
        ObjectRequestOperation request = new ObjectRequestOperation(url, DownloadAppTakeGoldModel.TakeGoldResult.class, new TakeGoldCallback(this, getActivity(), app));
        // Sent as a blocking operation that shows a progress message until the reply arrives.
        this.getScheduler().sendBlockOperation(getActivity(), request, "正在领取");
    }

    protected void fetchData() {
        // The loading fragment's retry button calls onRetryClicked, which comes back here.
        this.getLoadingFragment().showLoading();
        ObjectRequestOperation request = new ObjectRequestOperation("/api/gold/apps/", AppList.class,
                new OnlineDoctorsCallback(this, getActivity()));
        request.sendOperation(getScheduler());
    }

    /**
     * Returns the first app in mApps whose isExpanded is true, or null if none is.
     */
    protected AppItem getExpendItem() {
        for (AppItem app : mApps) {
            if (app.isExpanded()) {
                return app;
            }
        }
        return null;
    }

    protected GarsavioLoadingFragment getLoadingFragment() {
        // Looks up the fragment with id fragment_loading in the layout and casts it to
        // GarsavioLoadingFragment.
        return (GarsavioLoadingFragment) getFragmentManager().findFragmentById(R.id.fragment_loading);
    }

    @Override
    protected void initView(View container) {
        super.initView(container);
        // Both helpers are created here, so mergeData and loadData2View must not run before
        // initView.
        mAppManager = new InstalledAppsTracker(getAppContext());
        mViewHolder = new DownloadAppViewHolder(getAppContext(), new ClinicChooseListener(this));
    }

    protected void loadData2View(List<AppItem> apps, LinearLayout layout) {
        // Clearing first means each call, one per onResume, rebuilds the rows instead of adding to
        // them.
        layout.removeAllViews();
        for (AppItem appStatusListener : apps) {
            View view = mViewHolder.inflateView(getActivity(), appStatusListener, layout);
            // The tag must be the package name, because broadcasts and actions find rows only by
            // this tag.
            view.setTag(appStatusListener.getAppPackageName());
            layout.addView(view);
            mViewHolder.showData(getActivity(), appStatusListener);
            view.setOnClickListener(new AsyncPriceCallback(this, appStatusListener));
        }
        // Runs once after the loop and only when at least one row was built.
        if (mViewHolder != null && apps.size() > 0) {
            mViewHolder.showDivider(false);
        }
    }

    /**
     * Appends to mInstalledApps and mApps without clearing them, so merging the same list twice
     * adds each app twice.
     */
    protected void mergeData(AppList aboutSettingsOperation) {
        for (AppItem appStatusListener : aboutSettingsOperation.getAppsList()) {
            if (appStatusListener.isGoldToken()) {
                mInstalledApps.add(appStatusListener);
            } else {
                // Installed apps: not-opened in the tracker gives status 2, not-golded gives 10,
                // otherwise 8.
                if (mAppManager.isPackageInstalled(appStatusListener.getAppPackageName())) {
                    if (mAppManager.ifIntalledNotOpened(appStatusListener.getAppPackageName())) {
                        appStatusListener.setAppStatus(2);
                    } else if (mAppManager.ifIntalledNotGolded(appStatusListener.getAppPackageName())) {
                        appStatusListener.setAppStatus(10);
                    } else {
                        appStatusListener.setAppStatus(8);
                    }
                } else {
                    // An app that is not installed is dropped from both tracker lists, so a later
                    // reinstall starts from the not-opened state again.
                    mAppManager.removeInstalledNotOpenedApps(getActivity(), appStatusListener.getAppPackageName());
                    mAppManager.removeInstalledNotGoldedApps(getActivity(), appStatusListener.getAppPackageName());
                    // Service status maps to row status: 5 gives 3 with the service's file path, 1
                    // gives 4, 2 gives 5, and anything else gives 7; for example, a queued status
                    // of 2 becomes row status 5.
                    int status = AppDownloadService.getStatus(appStatusListener.getAppPackageName());
                    if (status == 5) {
                        appStatusListener.setAppStatus(3);
                        appStatusListener.setDestFile(AppDownloadService.getFilePath(appStatusListener.getAppPackageName()));
                    } else if (status == 1) {
                        appStatusListener.setAppStatus(4);
                    } else if (status == 2) {
                        appStatusListener.setAppStatus(5);
                    } else {
                        appStatusListener.setAppStatus(7);
                    }
                }
                mApps.add(appStatusListener);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getGarsavioActionBar().showNaviBtn(true);
        getGarsavioActionBar().setNaviBtn(getString(R.string.download_app_introduction), new EmergencyCallSubmitCallback(this));
        getGarsavioActionBar().setTitle(R.string.download_apps_4_gold_title);
        getLoadingFragment().setCallback(this);
        fetchData();

        // PACKAGE_ADDED broadcasts carry a "package:" data URI, so the filter matches nothing
        // unless the "package" scheme is added.
        IntentFilter iFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        iFilter.addDataScheme("package");
        getAppContext().registerReceiver(mInstappAppReceiver, iFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getAppContext().unregisterReceiver(mInstappAppReceiver);
        // Drops any pending open record so it is not acted on after the screen is gone.
        PreferenceUtils.remove(getAppContext(), KEY_LAST_OPEN_PACKAGE);
        PreferenceUtils.remove(getAppContext(), KEY_LAST_OPEN_TIME);
    }

    /**
     * Handles download service broadcasts; it returns early if "pkg" is empty, no row in
     * mAppsLayout has that tag, or no app in mApps has that package.
     */
    @BroadcastResponder(action = {"me.garsavio.Common.Modules.CoinModule.DownloadApps.PROGRESS",
            "me.garsavio.Common.Modules.CoinModule.DownloadApps.FINISH",
            "me.garsavio.Common.Modules.CoinModule.DownloadApps.CANCEL",
            "me.garsavio.Common.Modules.CoinModule.DownloadApps.START",
            "me.garsavio.Common.Modules.CoinModule.DownloadApps.FAIL",
            "me.garsavio.Common.Modules.CoinModule.DownloadApps.ACTION_WAIT"})
    public void onDownloadAppEvent(Context context, Intent intent) {
        // Progress values stay -1 when the broadcast array lacks them: an array of one element
        // sets downloaded and leaves total at -1.
        int downloaded = -1;
        int total = -1;
        String packageName = intent.getStringExtra("pkg");
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        View view = findViewByPackageName(packageName);
        if (view == null) {
            return;
        }

        AppItem target = null;
        for (AppItem app : mApps) {
            if (packageName.equals(app.getAppPackageName())) {
                target = app;
                break;
            }
        }

        if (target == null) {
            return;
        }

        intent.getAction();
        // Action to status: FINISH gives 3 with the "path" extra, CANCEL gives 7, ACTION_WAIT
        // gives 5, START gives 4, FAIL gives 7 with a toast; PROGRESS leaves the status as it is.
        if (!"me.garsavio.Common.Modules.CoinModule.DownloadApps.PROGRESS".equals(intent.getAction())) {
            if ("me.garsavio.Common.Modules.CoinModule.DownloadApps.FINISH".equals(intent.getAction())) {
                target.setAppStatus(3);
                target.setDestFile(intent.getStringExtra("path"));
            } else if ("me.garsavio.Common.Modules.CoinModule.DownloadApps.CANCEL".equals(intent.getAction())) {
                target.setAppStatus(7);
            } else if ("me.garsavio.Common.Modules.CoinModule.DownloadApps.ACTION_WAIT".equals(intent.getAction())) {
                target.setAppStatus(5);
            } else if ("me.garsavio.Common.Modules.CoinModule.DownloadApps.START".equals(intent.getAction())) {
                target.setAppStatus(4);
            } else if ("me.garsavio.Common.Modules.CoinModule.DownloadApps.FAIL".equals(intent.getAction())) {
                target.setAppStatus(7);
                showToast(target.getAppName() + "下载失败，请稍后重试");
            }
        }

        // aquireView binds the holder to this row, so it must run before updateViews.
        mViewHolder.aquireView(view);
        if ("me.garsavio.Common.Modules.CoinModule.DownloadApps.PROGRESS".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            // A "progress" extra of {512, 2048} gives downloaded 512 and total 2048; {512} gives
            // 512 and -1.
            Integer[] progress = (Integer[]) bundle.get("progress");
            if (progress.length > 0) {
                downloaded = progress[0];
            }
            if (progress.length >= 2) {
                total = progress[1];
            }
            mViewHolder.updateViews(target, downloaded, total);
        } else {
            mViewHolder.updateViews(target);
        }

        if ("me.garsavio.Common.Modules.CoinModule.DownloadApps.FINISH".equals(intent.getAction())) {
            // Installation starts only after the row has been redrawn with status 3 and the file
            // path.
            installApp(target);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Missing on first visit, so the hint dialog is shown and the flag is stored.
        boolean testAppFooter = PreferenceUtils.getFrom(getActivity(), PREF_NAME, KEY_MODULE_OPENED, false);
        if (!testAppFooter) {
            PreferenceUtils.setTo(getActivity(), PREF_NAME, KEY_MODULE_OPENED, true);
            showDialog(new DownloadAppHintDialogFragment(), "");
        }
        // Rebuilds both layouts from the in-memory lists on every resume, picking up status
        // changes made elsewhere.
        updateViews();

        String sGoldedPkg = PreferenceUtils.getFrom(getAppContext(), PREF_NAME, KEY_LAST_OPEN_PACKAGE, "");
        long pkgOpenedTime = PreferenceUtils.getFrom(getAppContext(), PREF_NAME, KEY_LAST_OPEN_TIME, 0L);
        // Example: an app opened at time t and the screen resumed at t+45000 with on_test false:
        // 45000 is not above 60000, so the else branch clears the record with no reward; with
        // on_test true (10000) the app is marked opened, but only if its status is 2.
        int offset = getResources().getBoolean(R.bool.on_test) ? 10000 : 60000;
        if (!TextUtils.isEmpty(sGoldedPkg) && System.currentTimeMillis() - pkgOpenedTime > offset) {
            for (AppItem app : mApps) {
                if (sGoldedPkg.equals(app.getAppPackageName()) && app.getAppStatus() == 2) {
                    setAppAsOpened(app);
                    break;
                }
            }
            // The record is cleared in both branches, so each launch gets a single check.
            PreferenceUtils.remove(getAppContext(), KEY_LAST_OPEN_PACKAGE);
            PreferenceUtils.remove(getAppContext(), KEY_LAST_OPEN_TIME);

            showGoldTakneToast();
        } else {
            PreferenceUtils.remove(getAppContext(), KEY_LAST_OPEN_PACKAGE);
            PreferenceUtils.remove(getAppContext(), KEY_LAST_OPEN_TIME);

            showGoldTakneToast();
        }
    }

    @Override
    public void onRetryClicked() {
        // Reloads the list from the server through the same path as the first load.
        fetchData();
    }

    /**
     * Both layouts are rebuilt: candidates from mApps and rewarded apps from mInstalledApps.
     */
    protected void updateViews() {
        loadData2View(mApps, mAppsLayout);
        loadData2View(mInstalledApps, mInstalledAppsLayout);
    }
}
