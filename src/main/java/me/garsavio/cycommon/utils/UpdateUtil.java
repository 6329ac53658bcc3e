package me.garsavio.cycommon.utils;

import android.app.Activity;
import android.content.DialogInterface;

import me.garsavio.cycommon.manager.ProgramUpdateManager;
import me.garsavio.cycommon.view.AlertDialog;

public class UpdateUtil {

    public static void searchUpdate(final Activity activity, boolean searchAuto, boolean doToast) {

        // A forced update is checked first and wins over an optional one, so each call shows at
        // most one dialog.
        if (ProgramUpdateManager.getInstance().checkForceUpdate()) {
            AlertDialog alertDialog = new AlertDialog(activity)
                    .setTitle("升级提示")
                    .setMessage(ProgramUpdateManager.getInstance().getForceUpdateMsg())
                    .setButtons("马上升级")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the application context so the download is not bound to this
                            // activity's lifetime.
                            DownloadUtil util = new DownloadUtil(activity.getApplicationContext());
                            util.download();
                        }
                    });
            // The forced dialog cannot be dismissed by back or outside touch, so its single button
            // is the only way out.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else if (ProgramUpdateManager.getInstance().hasNewVersion(searchAuto)) {
            String newVersionName = ProgramUpdateManager.getInstance().getNewVersion();
            AlertDialog alertDialog = new AlertDialog(activity)
                    .setTitle("升级提示")
                    .setMessage("我们推出了" + newVersionName + "新版本，进行了多处更新优化，快升级体验吧!")
                    .setButtons("马上升级", "取消")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only button index 1 starts the download. Any other index defers the
                            // update through updateLater.
                            if (which == 1) {
                                DownloadUtil util = new DownloadUtil(activity.getApplicationContext());
                                util.download();
                            } else {
                                ProgramUpdateManager.getInstance().updateLater();
                            }
                        }
                    });
            alertDialog.show();
        } else {
            // This toast fires only when neither kind of update is found.
            if (doToast) {
                ToastUtil.getInstance().showToast("已是最新版本");
            }
        }
    }
}
