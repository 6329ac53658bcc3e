package me.garsavio.about.DownloadApps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.garsavio.askdoc.DoctorService.DownloadApps.AppList.AppItem;

/**
 * PACKAGE_ADDED for the download-apps screen: an installed app of the task waits to be opened
 * (status 2, kept in the installed-not-opened list) and its row shows the open button.
 */
class InstalledAppReceiver extends BroadcastReceiver {

    private final GoldModuleDownloadAppsFragment mFragment;

    InstalledAppReceiver(GoldModuleDownloadAppsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null || mFragment.mAppManager == null) {
            return;
        }
        String pkg = intent.getData().getSchemeSpecificPart();
        mFragment.mAppManager.packageInstalled(pkg);
        for (AppItem app : mFragment.mApps) {
            if (app.getAppPackageName().equals(pkg)) {
                mFragment.mAppManager.addInstalledNotOpenedApps(context, pkg);
                app.setAppStatus(2);
                View row = mFragment.findViewByPackageName(pkg);
                if (row != null) {
                    mFragment.mViewHolder.aquireView(row);
                    mFragment.mViewHolder.updateViews(app);
                }
                break;
            }
        }
    }
}
