package me.garsavio.base.statistics;

import me.garsavio.model.network.NetworkOperation;

/**
 * Ends one upload run: a sent batch leaves the upload queue and the next run comes after the
 * normal interval; a failed one stays queued and is tried again after the retry interval.
 */
public class UsageInfoUploadCallback implements NetworkOperation.OperationCallback {

    private final UsageInfoUploadService mService;

    public UsageInfoUploadCallback(UsageInfoUploadService service) {
        mService = service;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        UsageInfoUploadService.gUploadingUsageInfos.clear();
        mService.putAlarm(UsageInfoUploadService.NORMAL_INTERVAL);
        mService.stopSelf();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mService.putAlarm(UsageInfoUploadService.RETRY_INTERVAL);
        mService.stopSelf();
    }
}
