package me.garsavio.about.DownloadApps;

import me.garsavio.askdoc.DoctorService.DownloadApps.AppList.AppItem;

/**
 * The button of a download-apps row: what a tap does follows the row's status (as
 * DownloadAppViewHolder.updateViews shows it): 2 open the app, 3 install the file, 4 or 5 pause the
 * download, 10 take the gold, any other not-taken status starts the download.
 */
class ClinicChooseListener implements GoldModuleDownloadAppsFragment.AppClickListener {

    private final GoldModuleDownloadAppsFragment mFragment;

    ClinicChooseListener(GoldModuleDownloadAppsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClickApp(AppItem app) {
        if (app.isGoldToken()) {
            return;
        }
        switch (app.getAppStatus()) {
            case 2:
                mFragment.openPackage(app);
                break;
            case 3:
                mFragment.installApp(app);
                break;
            case 4:
            case 5:
                mFragment.pauseDownload(app);
                break;
            case 10:
                mFragment.takeGold(app);
                break;
            case 8:
                break;
            default:
                mFragment.startDownload(app);
                break;
        }
    }
}
