/*
 * Keeps the user's badge counts in static state and publishes them on the default EventBus.
 * loadBadge fetches them through a BadgeRequest, at most once every five minutes unless forced.
 * Each reply replaces the cache, is posted as a BadgeChangedEvent, and is combined with the local
 * unread-message count to set the launcher icon badge. refreshMessageBadge recomputes the icon and
 * broadcasts an action-bar refresh. When no local messages are unread, it also tells the server
 * that all messages are read. clearBadge resets both the timestamp and the cache, and posts an
 * empty Badge so listeners clear their displays.
 */
package me.garsavio.model.badge;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.greenrobot.event.EventBus;

import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.BadgeUtils;

public class BadgeManager {
    /**
     * Minimum gap between non-forced loads, in milliseconds: 300000.
     */
    private static final int THRESHOLD = 5 * 60 * 1000; // 5 Minutes
    /**
     * Set when a sync starts, not when it succeeds, so a failed request still blocks non-forced
     * reloads for five minutes; zero means never loaded.
     */
    private static long mLastLoadTime;
    private static Badge mCachBadge;
    private static int sMessageBadgeNum;

    public static void loadBadge(final Context context, final boolean forceRefresh) {
        User user = User.getUser(context);
        if (user.isLoggedIn()) {
            // Users who are not logged in get no load at all; logged-in users skip the load only
            // when the last one was under five minutes ago and it isn't forced.
            if (checkInterval() && !forceRefresh) {
                return;
            } else {
                syncBadge(context);
            }
        }
    }

    private static boolean checkInterval() {
        long curTime = System.currentTimeMillis();
        // Example: last load at t; at t+299999 this is true (skip), at t+300000 it is false
        // (load).
        return (curTime - mLastLoadTime) < THRESHOLD;
    }

    private synchronized static void syncBadge(final Context context) {
        mLastLoadTime = System.currentTimeMillis();
        if (mCachBadge != null) {
            // Posts the previous result at once so listeners have something to show before the
            // network reply arrives.
            EventBus.getDefault().post(new BadgeChangedEvent(mCachBadge));
        }
        OperationScheduler scheduler = new OperationScheduler(context);
        scheduler.sendOperation(new BadgeRequest(new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                // The reply replaces the cache even when it is null, which drops the old badge.
                mCachBadge = (Badge) result.getData();
                if (mCachBadge != null) {
                    EventBus.getDefault().post(new BadgeChangedEvent(mCachBadge));
                }
                // Runs even for a null reply; the icon count then falls back to the message-only
                // rule.
                setAppIconBadge(context);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
            }
        }));
    }

    private static void setAppIconBadge(final Context context) {
        int badgeNum = MessageDataStore.getInstance(context).getNewCount();
        if (mCachBadge != null) {
            boolean needShowDianShang = badgeNum > 0 ? true : false;
            boolean needShowMore = mCachBadge.userCenterBadge > 0 ? true : false;
            // Unread messages and the user-centre badge add at most 1 each. Example:
            // myServiceBadge 2, 3 unread messages, userCenterBadge 0 gives 2+1+0 = 3.
            badgeNum = mCachBadge.myServiceBadge + (
                     needShowDianShang ? 1 : 0)
                    + (needShowMore ? 1 : 0);
        } else {
            // With no cached badge, the icon shows 1 if any message is unread, else 0.
            badgeNum = badgeNum > 0 ? 1 : 0;
        }
        BadgeUtils.setBadgeCount(null, context, badgeNum);
    }

    public static int getMessageBadgeNum() {
        return sMessageBadgeNum;
    }

    /**
     * Only stored and returned here; setAppIconBadge does not read it.
     */
    public static void setMessageBadgeNum(final int num) {
        sMessageBadgeNum = num;
    }

    public static void refreshMessageBadge(final Context context) {
        setAppIconBadge(context);
        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE");
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(intent);
        checkoutBadgeNum(context);
    }

    private static void checkoutBadgeNum(final Context context) {
        int localNum = MessageDataStore.getInstance(context).getNewCount();
        // Sends the all-read call only when the local unread count is zero and a user is logged
        // in; its reply is ignored.
        if (localNum == 0 && User.getUser(context)
                .isLoggedIn()) {
            OperationScheduler scheduler = new OperationScheduler(context);
            ObjectRequestOperation op = new ObjectRequestOperation(
                    "/api/v8/message_center_all_read/",
                    null, new OperationCallback() {
                @Override
                public void operationExecutedSuccess(NetworkOperation op,
                        OperationResult result) {

                }

                @Override
                public void operationExecutedFailed(NetworkOperation op, Exception ex) {

                }
            });
            scheduler.sendOperation(op);
        }
    }

    public static void clearBadgeCache() {
    	// Leaves mLastLoadTime intact, so the next non-forced load still waits out the interval.
    	mCachBadge = null;
    }

    public static void clearBadge() {
        mLastLoadTime = 0;
        mCachBadge = null;
        // A new Badge has every counter at zero, so listeners clear their badges.
        EventBus.getDefault().post(new BadgeChangedEvent(new Badge()));
    }
}
