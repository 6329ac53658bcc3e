package me.garsavio.GarsavioDoctor.Service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.datamanager.MipushReceiptRecorder;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.NewsPullOperation;

/**
 * Ends one news pull. Pulled news that the user takes news pushes for and has not been shown yet
 * becomes a notification that opens it. The next pull comes after the normal interval; after a
 * failure after the error interval, and once MAX_FAILED_TIME pulls in a row failed, after the
 * give-up interval. The stored result says whether this pull failed.
 */
class NewsPullCallback implements NetworkOperation.OperationCallback {

    private final NewsPullService mService;

    NewsPullCallback(NewsPullService service) {
        mService = service;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        mService.setPullResult(false);
        mService.setFailedTimes(0);
        NewsPullOperation.PulledNews news = result == null ? null : (NewsPullOperation.PulledNews) result.getData();
        if (news != null && news.newsId > 0) {
            showNews(mService, news);
        }
        mService.putAlarm(NewsPullService.NORMAL_INTERVAL);
        mService.stopSelf();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mService.setPullResult(true);
        int failed = mService.getFailedTimes() + 1;
        if (failed >= NewsPullService.MAX_FAILED_TIME) {
            mService.setFailedTimes(0);
            mService.putAlarm(NewsPullService.GIVEUP_INTERVAL);
        } else {
            mService.setFailedTimes(failed);
            mService.putAlarm(NewsPullService.ERROR_INTERVAL);
        }
        mService.stopSelf();
    }

    private static void showNews(Context context, NewsPullOperation.PulledNews news) {
        if (!PushSettingManager.getDeviceSetting(context).getIsRevNewsPush()) {
            return;
        }
        // The same news comes once, whether by push or by pull.
        if (!MipushReceiptRecorder.getInstance(context.getApplicationContext()).receiveNews(news.newsId)) {
            return;
        }
        Intent intent = NV.buildIntent(context.getApplicationContext(), NewsDetailActivity.class, "z0", news.newsId);
        intent.setAction("me.garsavio.GarsavioApp.ACTION_FROM_PULL");
        AppUtils.displayNotification(context, NewsPullService.MEDIA_NOTIFICATION_ID, intent,
                context.getString(R.string.app_name), TextUtils.isEmpty(news.title) ? news.digest : news.title, null);
    }
}
