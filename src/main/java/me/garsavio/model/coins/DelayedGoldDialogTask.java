package me.garsavio.model.coins;

import me.garsavio.model.data.CoinTask;

/**
 * Shows the gold dialog for a task when run (posted with a delay by CoinTaskFinishCallback).
 */
class DelayedGoldDialogTask implements Runnable {

    private final CoinTask mCoinTask;

    DelayedGoldDialogTask(CoinTask coinTask) {
        mCoinTask = coinTask;
    }

    @Override
    public void run() {
        CoinTaskFinishCallback.showGoldDialog(mCoinTask);
    }
}
