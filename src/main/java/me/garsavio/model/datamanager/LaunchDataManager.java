/*
 * Holds the launch data received from the server. It is stored in a file named
 * "LaunchRequestManager" as the text of LaunchData.toString and parsed back with fromJSONString.
 * loadLocalData reads the file once and keeps the result in mLaunchData. getRemoteData sends a
 * LaunchRequestOperation. A non-null reply may force a daily-request update, and is then written
 * to the file and placed in mLaunchData under mLock. A failed or empty reply only sets
 * requestByNetReceiver, and the callback argument is never called.
 */
package me.garsavio.model.datamanager;

import android.content.Context;

import java.lang.ref.SoftReference;

import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.data.LaunchData;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.LaunchRequestOperation;

/**
 * 管理启动数据
 */
public class LaunchDataManager extends CachedDataManager<LaunchData> {

    /**
     * Set to true when a launch request fails or returns no data; nothing in this class sets it
     * back to false.
     */
    public static boolean requestByNetReceiver;
    /**
     * This is separate from the base class's mCacheData: a successful remote fetch updates this
     * field and the file, but not mCacheData.
     */
    private LaunchData mLaunchData;
    private Object mLock = new Object();

    /**
     * Held through a soft reference, so the collector may drop the instance; getInstance then
     * builds a new one whose mLaunchData starts out null.
     */
    private static SoftReference<LaunchDataManager> manager;

    public static LaunchDataManager getInstance() {
        if (null == manager || null == manager.get()) {
            manager = new SoftReference<LaunchDataManager>(new LaunchDataManager());
        }
        return manager.get();
    }

    @Override
    protected String getDataFileName() {
        return "LaunchRequestManager";
    }

    @Override
    protected LaunchData localDataFromString(String dataString) {
        return (LaunchData) new LaunchData().fromJSONString(dataString);
    }

    @Override
    public LaunchData loadLocalData() {
        // A loaded value is reused; the file is read again only while mLaunchData is null, for
        // example after a read that returned nothing.
        if (mLaunchData == null) {
            synchronized (mLock) {
                mLaunchData = super.loadLocalData();
            }
        }
        return mLaunchData;
    }

    @Override
    protected String localDataToString(LaunchData data) {
        // A null value is written as an empty file.
        return data != null ? data.toString() : "";
    }

    @Override
    public void getRemoteData(final Context context, RemoteDataCallback callback) {
        getScheduler(context).sendOperation(
                new LaunchRequestOperation(new NetworkOperation.OperationCallback() {

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                        requestByNetReceiver = true;
                    }

                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        LaunchData data = (LaunchData) result.getData();
                        if (data == null) {
                            // A reply with no payload is handled as a failure, so it also sets
                            // requestByNetReceiver.
                            operationExecutedFailed(op, null);
                            return;
                        }
                        if (data.isForceDailyRequest()) {
                            // When the server asks for it, the daily request is forced before the
                            // new data is stored.
                            DailyRequestManager.getInstance().forceUpdate(context);
                        }
                        // The data is written to disk first and then published under the same lock
                        // that loadLocalData uses.
                        saveToFile(data);
                        synchronized (mLock) {
                            mLaunchData = data;
                        }
                    }

                }));
    }
}
