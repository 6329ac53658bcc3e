/*
 * Callback contract that DailyNotificationHelper drives: it gives the alarm id and daily time, a
 * message id recorded once per day, and hooks called when a message is accepted or rejected.
 */
package me.garsavio.push.dailynotify;

import android.content.Context;

import java.util.Date;

public interface DailyNotificationMgr<MSG> {

    /**
     * 同一service同一天的msgId相同
     */
    String getMsgId(MSG msg);

    int getId();

    Date when();

    MSG generateMsg();

    void onReceipt(Context cxt, MSG msg, boolean isFromPush);

    void onReject(Context cxt, MSG msg, boolean isFromPush);

    void onReceivePush(MSG msg);

    void onRegister();

    void onDeprecate();

    boolean isSameMsg(MSG newMsg, MSG localMsg);
}
