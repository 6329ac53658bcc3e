/*
 * One listener is made per row and holds that row's AppItem. The fragment supplies the item it
 * reports as expanded and the row views, so a tap collapses that item before toggling this one.
 */
package me.garsavio.about.DownloadApps;

import android.view.View;

import me.garsavio.askdoc.DoctorService.DownloadApps.AppList.AppItem;

/**
 * A tap on a download-apps row opens its hint (the rules) and closes the one open before.
 */
class AsyncPriceCallback implements View.OnClickListener {

    private final GoldModuleDownloadAppsFragment mFragment;
    private final AppItem mApp;

    AsyncPriceCallback(GoldModuleDownloadAppsFragment fragment, AppItem app) {
        mFragment = fragment;
        mApp = app;
    }

    @Override
    public void onClick(View view) {
        AppItem expanded = mFragment.getExpendItem();
        // The identity check matters when the tapped row is the open one: without it, the row
        // would be collapsed and then toggled straight back open.
        if (expanded != null && expanded != mApp) {
            expanded.setExpanded(false);
            update(expanded);
        }
        mApp.setExpanded(!mApp.isExpanded());
        update(mApp);
    }

    private void update(AppItem app) {
        // findViewByPackageName can return null; then only the item's expanded flag changes and no
        // view is rebound.
        View row = mFragment.findViewByPackageName(app.getAppPackageName());
        if (row != null) {
            mFragment.mViewHolder.aquireView(row);
            mFragment.mViewHolder.updateViews(app);
        }
    }
}
