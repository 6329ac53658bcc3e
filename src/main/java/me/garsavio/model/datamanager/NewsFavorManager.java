/*
 * Handles favorites for news items on top of FavorManager. It supplies the favor and unfavor URL
 * for each news id, the POST parameters and the file name. It also builds the request operation,
 * which reports back through defaultOperationCallback. The device id is read once when the object
 * is built. Each request carries it in both the URL query and the body. needSyncToServer always
 * returns true.
 */
package me.garsavio.model.datamanager;

import android.annotation.SuppressLint;
import android.content.Context;

import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.data.ApiResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * 新闻收藏管理
 */
@SuppressLint("DefaultLocale")
public class NewsFavorManager extends FavorManager {

    private static NewsFavorManager sInstance;

    public static NewsFavorManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NewsFavorManager(context);
        }
        return sInstance;
    }

    private String mDeviceToken = "";

    private NewsFavorManager(Context context) {
        super(context);
        // Read once from the application context; every later request reuses this value.
        mDeviceToken = DeviceInfo.getInstance(context.getApplicationContext()).getDeviceId();
    }

    @Override
    protected String getModRequestUrl(String id, boolean mode) {
        // Example: id "12" with mode true gives "/api/news/12/favor/?deviceId=" followed by the
        // device id; mode false gives the same path with "unfavor".
        return mode ? String.format("/api/news/%s/favor/?deviceId=%s", id,
                mDeviceToken) : String.format("/api/news/%s/unfavor/?deviceId=%s", id,
                mDeviceToken);
    }

    @Override
    protected NetworkOperation syncFavorOperation(String newsId, boolean mode, FavorCallback callback) {
        String url = getModRequestUrl(newsId, mode);
        // The operation is only built here, not sent; its reply is parsed as ApiResult.
        ObjectRequestOperation op = new ObjectRequestOperation<ApiResult>(
                url, ApiResult.class, getModRequestParams(newsId), HttpMethod.POST, defaultOperationCallback(
                newsId, callback));
        return op;
    }

    @Override
    protected String[] getModRequestParams(String newsId) {
        // The news id goes only into the URL; the body carries the device id and the platform
        // "android".
        return new String[]{"device_id", mDeviceToken, "platform", "android"};
    }


    @Override
    protected String getDataFileName() {
        return "NewsFavorManager40";
    }

    @Override
    public boolean needSyncToServer(Context context) {
        return true;
    }

}
