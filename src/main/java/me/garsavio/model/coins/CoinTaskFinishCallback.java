/*
 * Responds to a finished network operation by showing coin rewards. A successful result carrying a
 * CoinTask goes to showCoinDialog, as long as the operation still has a context. showCoinDialog
 * either launches LevelUpActivity or schedules DelayedGoldDialogTask. Failures show nothing.
 * LevelUpActivity and showGoldDialog are reached only when GarsavioApp.topMostActivity is
 * non-null.
 */
package me.garsavio.model.coins;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.user.User;

public final class CoinTaskFinishCallback implements NetworkOperation.OperationCallback {
    /**
     * Does nothing unless the task awards golds. A level above the user's current one opens
     * LevelUpActivity when there is a top-most activity. Otherwise the gold dialog is shown after
     * 500 ms on the main thread.
     */
    public static void showCoinDialog(CoinTask coinTask) {
        if (coinTask.golds > 0) {
            if (coinTask.level > User.getUser(GarsavioApp.getAppContext()).getLevel()) {
                if (GarsavioApp.topMostActivity != null)
                    LevelUpActivity.launch(GarsavioApp.topMostActivity, coinTask);
            } else
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedGoldDialogTask(coinTask), 500L);
        }
    }

    /**
     * Passes the task to CoinDialogFragment under the coin_task argument. It then posts
     * DismissDialogTask with the dialog on the main thread 5000 ms later. Without a top-most
     * activity, nothing is shown.
     */
    public static void showGoldDialog(CoinTask coinTask) {
        Bundle b;
        if (GarsavioApp.topMostActivity != null) {
            CoinDialogFragment d = new CoinDialogFragment();
            b = new Bundle();
            b.putSerializable("coin_task", coinTask);
            d.setArguments(b);
            d.show(GarsavioApp.topMostActivity.getSupportFragmentManager(), "coin_task_dialog");
            new Handler(Looper.getMainLooper()).postDelayed(new DismissDialogTask(d), 5000L);
        }
    }

    /**
     * Failed operations are ignored, so no dialog appears.
     */
    @Override
    public final void operationExecutedFailed(NetworkOperation op, Exception e) {
    }

    @Override
    public final void operationExecutedSuccess(NetworkOperation op, OperationResult r) {
        // A null result, or a result without a coin task, is ignored.
        if (r != null) {
            CoinTask coinTask = r.getCoinTask();
            if (coinTask != null && op.getContext() != null)
                showCoinDialog(coinTask);
        }
    }
}
