/*
 * Shows the app-update prompt that fits AppUpdateManager's state. When a forced update is pending,
 * it shows a dialog that cannot be dismissed. When an optional new version exists, it shows a
 * dialog with two buttons. When neither applies, it can show a toast saying the app is up to date.
 * The forced update is checked first, so an optional version is never offered while a forced one
 * is pending.
 */
package me.garsavio.base.utils;

import android.app.Activity;
import android.content.DialogInterface;

import me.garsavio.base.activity.CYBaseActivity;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.datamanager.AppUpdateManager;
import me.garsavio.model.utils.ApkUpdateDownloader;
import me.garsavio.widget.dialog.AlertDialog;

public class AppUpdateDialogs {

    /**
     * isAutoUpdate goes straight to hasNewVersion. showHint only decides whether the up-to-date
     * toast appears, which happens when there is neither a forced nor an optional update.
     */
    public static void searchUpdate(final Activity activity, boolean isAutoUpdate, boolean showHint) {

        if (AppUpdateManager.getInstance(activity.getApplicationContext()).checkForceUpdate()) {
            // 需要强制升级时
            AlertDialog dialog = new AlertDialog(activity).setTitle("升级提示")
                    .setMessage(AppUpdateManager.getInstance(activity.getApplicationContext()).getForceUpdateMsg())
                    .setButtons("马上升级")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The download starts with the application context before the progress
                            // dialog is shown. The activity must be a CYBaseActivity, or the cast
                            // below throws ClassCastException after the download has already
                            // begun.
                            ApkUpdateDownloader downloader = new ApkUpdateDownloader(activity.getApplicationContext());
                            downloader.download();
                            ((CYBaseActivity)activity).showProgressDialog("正在升级");
                        }
                    });
            // Both flags are cleared so that neither an outside tap nor the back key closes the
            // forced-update dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else if (AppUpdateManager.getInstance(activity.getApplicationContext()).hasNewVersion(isAutoUpdate)) {
            // 有新版本时
            final String newVersion = AppUpdateManager.getInstance(activity.getApplicationContext()).getNewVersion();
            new AlertDialog(activity)
                    .setTitle("升级提示")
                    .setMessage("我们推出了" + newVersion + "新版本，进行了多处更新优化，快升级体验吧!")
                    .setButtons("马上升级", "取消")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only which == 1 starts the download. Every other value reported by
                            // the dialog goes to updateLater on the manager.
                            if (which == 1) {
                                ApkUpdateDownloader downloader = new ApkUpdateDownloader(activity.getApplicationContext());
                                downloader.download();
                            } else {
                                AppUpdateManager.getInstance(activity.getApplicationContext()).updateLater();
                            }
                        }
                    }).show();

        } else {//没有新版本，需要时提示当前已是最新版本
            // Reached when no update is pending at all. A check the user started can pass true to
            // confirm the current version.
            if (showHint) {
                ToastManager.getInstance(activity).showToast("已是最新版本");
            }
        }
    }
}
