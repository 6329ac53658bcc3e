package me.garsavio.model.coins;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.WebOperation;
import me.garsavio.model.network.WebOperationCallback;
import me.garsavio.model.network.OperationResult;
import me.garsavio.model.user.UserManager;

public final class CoinTaskFinishCallback implements WebOperationCallback {
    /**
     * Does nothing unless the task awards golds. A level above the user's current one opens
     * LevelUpActivity. Otherwise the gold dialog is shown after 500 ms on the main thread.
     */
    public static void showCoinDialog(CoinTask coinTask) {
        if (coinTask.golds > 0) {
            if (coinTask.level > UserManager.getUser(GarsavioApp.getAppContext()).getLevel())
                LevelUpActivity.launch(GarsavioApp.topMostActivity, coinTask);
            else
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedGoldDialogTask(coinTask), 500L);
        }
    }

    /**
     * Skipped when there is no top-most activity. The dialog closes itself after 5 seconds.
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

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception e) {
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, OperationResult r) {
        // A dialog appears only when the result carries a coin task and the operation still has a
        // context.
        if (r != null) {
            CoinTask coinTask = r.getCoinTask();
            if (coinTask != null && op.getContext() != null)
                showCoinDialog(coinTask);
        }
    }
}
