/*
 * Shows an alert with the task name on one line and the coins earned below it, both read from the
 * "coin_task" argument.
 */
package me.garsavio.model.coins;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import me.garsavio.model.data.CoinTask;

/**
 * 完成金币任务后的提示：任务名和获得的金币数。参数 "coin_task" 是 CoinTask。
 */
public class CoinDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CoinTask coinTask = getArguments() == null ? null
                : (CoinTask) getArguments().getSerializable("coin_task");
        StringBuilder message = new StringBuilder();
        // With no arguments or no task, the dialog opens with an empty message. A task named
        // "Daily" with golds 5 reads "Daily", then "+5" and the coin label.
        if (coinTask != null) {
            if (!TextUtils.isEmpty(coinTask.name)) {
                message.append(coinTask.name).append("\n");
            }
            message.append("+").append(coinTask.golds).append(" 金币");
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(message.toString())
                .create();
    }
}
