/*
 * Keeps the feed badge counts in one shared model. updateFeedBadge fetches the counts and stores
 * them. clearFeedBadge zeroes the follows count locally, broadcasts a local clear intent and asks
 * the server to clear it, and getFeedNum reads the stored count. The stored FeedBadgeData is the
 * state these methods share, so getFeedNum reflects the last successful update or local clear.
 */
package me.garsavio.media.model.post;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.FeedBadgeRequest;
import me.garsavio.media.model.data.FeedBadgeData;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class FeedBadgeModel extends BaseModel<FeedBadgeData> {
    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    private static FeedBadgeModel mFeedBadgeModel;

    public static FeedBadgeModel getInstance() {
        if (mFeedBadgeModel == null) {
            mFeedBadgeModel = new FeedBadgeModel();
        }
        return mFeedBadgeModel;
    }

    public void updateFeedBadge(Context context, final ResultCallback<FeedBadgeData> callback) {
        // Only the application context is handed on to the request manager.
        context = context.getApplicationContext();
        RequestManager.getInstance(context).sendRequest(new FeedBadgeRequest(), new RequestListener2() {
            @Override
            public void onRequestFailed(NetworkResponse resp) {
                if (callback != null) {
                    callback.onFailed(resp.getException());
                }
            }

            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult res = (NetworkOperation.OperationResult) resp.getData();
                FeedBadgeData data = (FeedBadgeData) res.getData();
                // The data is stored before the callback runs, so getFeedNum called from onSuccess
                // already sees the new count. A null callback is allowed on both paths.
                setData(data);
                if (callback != null) {
                    callback.onSuccess((FeedBadgeData) res.getData());
                }
            }
        });
    }

    public void clearFeedBadge(Context context) {
        if (getData() != null) {
            // The local count is zeroed and the broadcast sent before the server call, so
            // listeners and getFeedNum see zero at once. Both server callbacks are empty, so a
            // failed clear is not undone locally.
            getData().follows = 0 ;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ARG_CLEAR_FEED_BADGE"));
        // The form holds a single pair, type=follows, sent by POST to the clear path and parsed
        // into CommonResult.
        RequestManager.getInstance(context).sendRequest(new ObjectRequestOperation("/community/v2/badges/clear/", CommonResult.class, new String[]{"type", "follows"}, HttpMethod.POST), new RequestListener2() {
            @Override
            public void onRequestFailed(NetworkResponse resp) {
            }

            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
            }
        });
    }

    public int getFeedNum() {
        // Returns 0 until some data has been stored.
        return getData() == null ? 0 : getData().follows;
    }
}
