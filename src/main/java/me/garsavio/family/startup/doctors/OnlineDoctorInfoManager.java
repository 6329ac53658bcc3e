/*
 * Keeps a cached OnlineDoctorInfo and refreshes it from the network no more than once every six
 * hours unless a refresh is forced. getRemoteData reads the last success time from preferences and
 * sends a DoctorInfoOperation through the scheduler. On success it stores that time, writes the
 * result with saveToFile and reports to the caller. A failed or empty reply schedules a forced
 * retry on the main looper, counting down a retry budget. Cached data is stored as a string and
 * read back with fromJSONString.
 */
package me.garsavio.family.startup.doctors;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;

public class OnlineDoctorInfoManager extends CachedDataManager<OnlineDoctorInfo> {

    public static final int REFRESH_TIME = 5;
    private final static int RETRY_TIME = 5;

    @Override
    protected OnlineDoctorInfo localDataFromString(String data) {
        // Empty or missing stored text gives null, which stands for no cached data.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        OnlineDoctorInfo obj = new OnlineDoctorInfo();
        return (OnlineDoctorInfo) obj.fromJSONString(data);
    }

    @Override
    protected String localDataToString(OnlineDoctorInfo data) {
        return data.toString();
    }

    @Override
    public void getRemoteData(final Context context, final RemoteDataCallback callback) {
        // This is the default entry point: not forced, and with a budget of five retries.
        getRemoteData(context, callback, RETRY_TIME, false);
    }

    public void getRemoteData(final Context context, final RemoteDataCallback callback, final int retryTime, final boolean isForceRefresh) {
        // The preference "online_doc_info" holds the millis of the last successful fetch. It is 0
        // when never set, so a first call passes the gate.
        final long lastUpdateTime = PreferenceUtils.get(context, "online_doc_info", 0L);
        final long currentTime = System.currentTimeMillis();

        // without forcing, fetch at most once every six hours
        if (!isForceRefresh && currentTime - lastUpdateTime < 3600 * 6 * 1000) {
            // A skipped call never invokes the callback, so the caller gets no result for it.
            return;
        }

        getScheduler(context).sendOperation(new DoctorInfoOperation(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(final NetworkOperation operation, final NetworkOperation.OperationResult result) {
                // A null result or null data is handled as a failure, so it also triggers a retry
                // and reports a null exception.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                // This stores the time the request was sent, not when it finished, so the next
                // six-hour window counts from the send.
                PreferenceUtils.set(context, "online_doc_info", currentTime);

                saveToFile((OnlineDoctorInfo) result.getData());

                if (callback != null) {
                    callback.onGetRemoteDataFinish(result.getData(), null);
                }
            }

            @Override
            public void operationExecutedFailed(final NetworkOperation operation, final Exception exception) {
                // The retry is scheduled before the callback runs and whatever the callback does.
                scheduleRetry(context, retryTime);

                if (callback != null) {
                    callback.onGetRemoteDataFinish(null, exception);
                }
            }
        }));
    }

    private void scheduleRetry(final Context context, final int retryTime) {
        if (retryTime <= 0) {
            return;
        }

        // Starting from 5, retries run with 4, 3, 2, 1 and 0. The one with 0 does not reschedule
        // on failure, so there are at most five retries after the first try.
        final int newRetryTime = retryTime - 1;

        // Posting to the main looper puts the retry on the main thread, whichever thread reported
        // the failure.
        Handler mHandler = new Handler(context.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Retries are forced, so they skip the six-hour gate. They pass no callback, so
                // the first caller hears only about the first attempt.
                getRemoteData(context, null, newRetryTime, true);
            }
        }, 5 * 60 * 1000);
    }

    @Override
    protected String getDataFileName() {
        return "OnlineDocInfoManager";
    }
}
