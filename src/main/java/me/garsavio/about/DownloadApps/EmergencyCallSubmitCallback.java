package me.garsavio.about.DownloadApps;

import android.view.View;

/**
 * The action bar's introduction button of the download-apps screen: opens the task's rules page.
 */
class EmergencyCallSubmitCallback implements View.OnClickListener {

    private final GoldModuleDownloadAppsFragment mFragment;

    EmergencyCallSubmitCallback(GoldModuleDownloadAppsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        mFragment.gotoIntroduction();
    }
}
