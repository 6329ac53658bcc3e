/*
 * Keeps the user's current VIP status, fetched from the personal-doctor VIP info endpoint and
 * cached locally through the CachedDataManager base. The base converts it to and from a string
 * through the two overrides here and stores it under the file name given below. Callers share one
 * instance from getInstance, and either request a fresh copy with getRemoteData or read the cached
 * one, as isVipExpired does.
 */
package me.garsavio.family.vip;

import android.content.Context;

import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * 用于获取用户当前VIP类型
 */
public class VipInfoManager extends CachedDataManager<UserVipInfo> {

    private static VipInfoManager sManager = null;
    public static VipInfoManager getInstance() {
        if(sManager == null) {
            sManager = new VipInfoManager();
        }
        return sManager;
    }

    @Override
    protected UserVipInfo localDataFromString(String dataString) {
        return (UserVipInfo) new UserVipInfo().fromJSONString(dataString);
    }

    @Override
    protected String localDataToString(UserVipInfo data) {
        return data.toString();
    }

    @Override
    public void getRemoteData(Context context, final RemoteDataCallback callback) {
        getScheduler(context).sendOperation(new ObjectRequestOperation("/personal_doctor/vip_info/",
                UserVipInfo.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A success without data leaves the callback uncalled, so the caller gets no reply
                // at all in that case.
                if (result != null && result.getData() != null && callback != null) {
                    callback.onGetRemoteDataFinish(result.getData(), null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if (callback != null) {
                    callback.onGetRemoteDataFinish(null, error);
                }
            }
        }));
    }

    public boolean isVipExpired() {
        UserVipInfo vipInfo = getLocalData();
        // False when nothing is cached yet.
        return vipInfo != null && vipInfo.status.equals("vip_expired");
    }

    @Override
    protected String getDataFileName() {
        return "UserVipInfoManager";
    }
}
