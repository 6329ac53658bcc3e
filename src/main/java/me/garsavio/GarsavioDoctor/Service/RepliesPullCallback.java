package me.garsavio.GarsavioDoctor.Service;

import android.text.TextUtils;

import me.garsavio.model.datamanager.NewReplyManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.RepliesPullOperation;

/**
 * Ends one replies pull: each problem with new doctor replies gets the new-reply notification, and
 * the answer's time stamp is kept for the next pull. The next pull comes after the normal
 * interval; after a failure after the error interval, and once MAX_FAILED_TIME pulls in a row
 * failed, after the give-up interval.
 */
class RepliesPullCallback implements NetworkOperation.OperationCallback {

    private final RepliesPullService mService;

    RepliesPullCallback(RepliesPullService service) {
        mService = service;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        mService.setFailedTimes(0);
        RepliesPullOperation.PulledReplies pulled = result == null ? null
                : (RepliesPullOperation.PulledReplies) result.getData();
        if (pulled != null) {
            if (pulled.replies != null) {
                for (RepliesPullOperation.NewReply reply : pulled.replies) {
                    mService.postNewReplyNotification(reply.problemId, reply.replyCount);
                }
            }
            if (!TextUtils.isEmpty(pulled.timeStamp)) {
                NewReplyManager.getInstance(mService).setTimeStamp(pulled.timeStamp);
            }
        }
        mService.putAlarm(RepliesPullService.NORMAL_INTERVAL);
        mService.stopSelf();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        int failed = mService.getFailedTimes() + 1;
        if (failed >= RepliesPullService.MAX_FAILED_TIME) {
            mService.setFailedTimes(0);
            mService.putAlarm(RepliesPullService.GIVEUP_INTERVAL);
        } else {
            mService.setFailedTimes(failed);
            mService.putAlarm(RepliesPullService.ERROR_INTERVAL);
        }
        mService.stopSelf();
    }
}
