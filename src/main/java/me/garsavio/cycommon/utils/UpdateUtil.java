/*
 * Decides which update prompt to show for an activity by asking the shared AppUpdateManager,
 * always reached through the application context, in a fixed order: a forced update first, then an
 * optional newer version, and otherwise an optional toast. Both dialogs start an
 * ApkUpdateDownloader built with the application context rather than the activity.
 */
package me.garsavio.cycommon.utils;

import android.app.Activity;
import android.content.DialogInterface;

import me.garsavio.model.datamanager.AppUpdateManager;
import me.garsavio.model.utils.ApkUpdateDownloader;
import me.garsavio.widget.dialog.AlertDialog;
import me.garsavio.cyutil.garsavio.ToastManager;

public class UpdateUtil {

    /**
     * searchAuto is only handed to hasNewVersion; doToast only matters when neither check finds an
     * update, so a silent automatic check can pass false.
     */
    public static void searchUpdate(final Activity activity, boolean searchAuto, boolean doToast) {

        if (AppUpdateManager.getInstance(activity.getApplicationContext()).checkForceUpdate()) {
            AlertDialog alertDialog = new AlertDialog(activity)
                    .setTitle("升级提示")
                    .setMessage(AppUpdateManager.getInstance(activity.getApplicationContext()).getForceUpdateMsg())
                    .setButtons("马上升级")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ApkUpdateDownloader util = new ApkUpdateDownloader(activity.getApplicationContext());
                            util.download();
                        }
                    });
            // With both cancel paths disabled, back presses and outside taps do not close the
            // forced dialog, leaving its single button as the user's only choice.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else if (AppUpdateManager.getInstance(activity.getApplicationContext()).hasNewVersion(searchAuto)) {
            String newVersionName = AppUpdateManager.getInstance(activity.getApplicationContext()).getNewVersion();
            AlertDialog alertDialog = new AlertDialog(activity)
                    .setTitle("升级提示")
                    .setMessage("我们推出了" + newVersionName + "新版本，进行了多处更新优化，快升级体验吧!")
                    .setButtons("马上升级", "取消")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A which of 1 starts the download; any other value records a deferral
                            // through updateLater instead of downloading.
                            if (which == 1) {
                                ApkUpdateDownloader util = new ApkUpdateDownloader(activity.getApplicationContext());
                                util.download();
                            } else {
                                AppUpdateManager.getInstance(activity.getApplicationContext()).updateLater();
                            }
                        }
                    });
            alertDialog.show();
        } else {
            if (doToast) {
                ToastManager.getInstance(activity).showToast("已是最新版本");
            }
        }
    }
}
