/*
 * Caches launch configuration fetched from the server and serves clinic id and name lookups from
 * it. getRemoteData fetches at most once per 24 hours, tracked by a timestamp preference that is
 * written only after a successful fetch. A success saves the data through the cache and notifies
 * the listener. A failure schedules forced retries five minutes apart, counting down from
 * REFRESH_TIME. getLocalData falls back to a default JSON string resource when nothing is cached,
 * so the lookups always have data to search.
 */
package me.garsavio.family.launch;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.family.AppResources;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class LaunchRequestDataManager extends CachedDataManager<FamilyLaunchRequestData> {
    /**
     * The retry budget used by the two-argument getRemoteData, so a failed fetch is retried up to
     * five more times.
     */
    public static final int REFRESH_TIME = 5;

    @Override
    protected String localDataToString(FamilyLaunchRequestData familyLaunchRequestData) {
        return familyLaunchRequestData.toString();
    }

    @Override
    protected FamilyLaunchRequestData localDataFromString(String value) {
        FamilyLaunchRequestData data = new FamilyLaunchRequestData();
        // The parsed object returned by fromJSONString replaces the empty instance.
        data = (FamilyLaunchRequestData) data.fromJSONString(value);

        return data;
    }

    @Override
    public void getRemoteData(final Context context, final RemoteDataCallback listener) {
        getRemoteData(context, listener, REFRESH_TIME, false);
    }

    public void getRemoteData(final Context context, final RemoteDataCallback listener, final int retryCount, boolean forceRefresh) {
        // Defaults to 0, so on a first run the 24-hour check always passes.
        final long lastRequested = PreferenceUtils.get(context, "launch_request_key", Long.valueOf(0L)).longValue();
        final long now = System.currentTimeMillis();
        // 24 * 3600 * 1000 = 86,400,000 ms. A throttled call returns without calling the listener
        // at all.
        if (!forceRefresh && now - lastRequested < 24 * 3600 * 1000) {
            return;
        }

        OperationScheduler scheduler = getScheduler(context);
        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(final NetworkOperation operation, final NetworkOperation.OperationResult result) {
                if (result == null || result.getData() == null) {
                    // A null result or null data counts as a failure, so it also triggers retries.
                    operationExecutedFailed(operation, null);
                } else {
                    // get data
                    PreferenceUtils.set(context, "launch_request_key", now);
                    saveToFile((FamilyLaunchRequestData) result.getData());
                    if (listener != null) {
                        listener.onGetRemoteDataFinish(result.getData(), null);
                    }
                }
            }

            @Override
            public void operationExecutedFailed(final NetworkOperation operation, final Exception exception) {
                // Retries count down: a failed first call with 5 schedules calls with 4, 3, 2, 1
                // and 0, and a failure at 0 schedules nothing, giving five retries at most.
                // Retries pass a null listener, so only the first attempt reports to a caller.
                scheduleRetry(context, retryCount);
                if (listener != null) {
                    listener.onGetRemoteDataFinish(null, exception);
                }

            }
        };

        ObjectRequestOperation operation = new ObjectRequestOperation("/personal_doctor/launch_request/", FamilyLaunchRequestData.class, callback);
        scheduler.sendOperation(operation);
    }

    private void scheduleRetry(final Context context, final int retryCount) {
        if (retryCount <= 0) {
            return;
        }
        // Posting to the main looper runs each retry on the main thread, whatever thread the
        // failure callback ran on.
        Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRemoteData(context, null, retryCount - 1, true);
            }
        }, 300 * 1000);
    }

    /**
     * Linear scan of the current or default data; the first match wins, and an unknown id gives an
     * empty string.
     */
    public String getClinicName(final String clinicId) {
        Iterator<FamilyLaunchRequestData.DepartmentInfo> iterator = getLocalData().deparmentList.iterator();
        while (iterator.hasNext()) {
            FamilyLaunchRequestData.DepartmentInfo info = iterator.next();
            if (info.clinicId.equals(clinicId)) {
                return info.name;
            }
        }
        return "";
    }

    @Override
    public FamilyLaunchRequestData getLocalData() {
        FamilyLaunchRequestData data = super.getLocalData();
        // The default resource is parsed again on every call while nothing is cached.
        if (data == null) {
            Context context = GarsavioApp.getAppContext();
            FamilyLaunchRequestData requestData = new FamilyLaunchRequestData();
            requestData = (FamilyLaunchRequestData)requestData.fromJSONString(context.getString(AppResources.StringRes2.default_launch_request));
            return requestData;
        } else {
            return data;
        }
    }

    @Override
    protected String getDataFileName() {
        return "FamilyLaunchRequset";
    }

    /**
     * Reverse of getClinicName: matches on the name and returns an empty string when nothing
     * matches.
     */
    public String getClinicId(String clinicName) {
        Iterator iterator = getLocalData().deparmentList.iterator();
        while (iterator.hasNext()) {
            FamilyLaunchRequestData.DepartmentInfo info = (FamilyLaunchRequestData.DepartmentInfo)iterator.next();
            if (info.name.equals(clinicName)) {
                return info.clinicId;
            }
        }
        return "";
    }
}
