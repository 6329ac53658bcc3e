/*
 * Schedules daily wake-up alarms and builds the pedometer's local notifications. Each start of the
 * service calls doMyJob, which arms one-shot alarms that broadcast an action to the receiver
 * class: the step-counter start, stop and tip alarms, plus four competition alarms when the user
 * is logged in. An alarm whose PendingIntent already exists is left alone, except under the
 * on_test resource flag, which re-arms it. The static send methods take a Context and read the
 * cached competition cards, the current step count and shared preferences. The afternoon push
 * writes a date that the evening push checks. The weekly push writes a date that the weekly alarm
 * checks, and it fills the two static friend fields before sending a network request.
 */
package me.garsavio.pedometer.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.common.utils.DateUtils;
import me.garsavio.common.utils.NotificationHelper;
import me.garsavio.base.receiver.AlarmReceiver;
import me.garsavio.model.settings.DeviceSettingsManager;
import me.garsavio.model.network.request.ApiRequest;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.pedometer.BoolResources;
import me.garsavio.pedometer.PedometerActivity;
import me.garsavio.pedometer.StringRes;
import me.garsavio.pedometer.compete.card.CardSet;
import me.garsavio.pedometer.compete.card.CompetitionCard;
import me.garsavio.pedometer.manager.PedometerManager;
import me.garsavio.pedometer.dialog.PkSumResponse;
import me.garsavio.pedometer.user.PedometerUser;

/**
 * 本地推送服务
 *
 * @see me.garsavio.base.receiver.AlarmReceiver
 */

@ServiceRegister(id = "step_counter_local")
public class StepCounterLocalPushService extends Service
{
    /**
     * Each push kind adds its own offset (+1 to +4) to this id, so a new notification of one kind
     * replaces only the previous one of that kind.
     */
    protected static final int BASE_NOTIFICATION_ID = 4542752;
    /**
     * All alarms target the same receiver class, so only the request code (BASE_REQUEST_ID + 1 to
     * + 7) plus the action keeps their PendingIntents apart.
     */
    protected static final int BASE_REQUEST_ID = 10422094;

    public static final String ACTION_PEDOMETER_COMPETITION_AFTERNOON = "me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.ACTION_PEDOMETER_COMPETITION_AFTERNOON";
    public static final String ACTION_PEDOMETER_COMPETITION_EVENING = "me.garsavio.Pedometer.ACTION_PEDOMETER_COMPETITION_EVENING";
    public static final String ACTION_PEDOMETER_COMPETITION = "me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.ACTION_PEDOMETER_COMPETITION";
    public static final String ACTION_PEDOMETER_COMPETITION_WEEK = "me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.ACTION_PEDOMETER_COMPETITION_WEEK";
    public static final String ACTION_STEP_COUNTER_PUSH = "me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.STEP_COUNTER_LOCAL_PUSH_ACTION";
    public static final String ACTION_STEP_COUNTER_START_SERVICE = "me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.STEP_COUNTER_START_SERVICE_ACTION";
    public static final String ACTION_STEP_COUNTER_STOP_SERVICE = "me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.STEP_COUNTER_STOP_SERVICE_ACTION";
    public static final String ACTION_STEP_COUNTER_MESSAGE_FLOW = "me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.STEP_COUNTER_LOCAL_MESSAGE_FLOW";
    /**
     * Preference key set to true by the afternoon, daily-result and evening competition pushes.
     */
    public static final String HAS_NEW = "me.garsavio.Pedometer.HasNewPush";
    /**
     * Process-wide fields that sendCompetitionWeekPush overwrites with the chosen friend just
     * before it sends its request.
     */
    public static String sUnionIdFriend;
    public static String sNicknameFriend;
    /**
     * Preference key holding the date of the last weekly request, read by
     * shouldSetCompetitionWeekAlarm.
     */
    protected static final String WEEK_PUSHED_TIME = "week_pushed_time";

    protected int getRequestCodeForLocalPush() {
        return BASE_REQUEST_ID - 1;
    }

    protected int getRequestCodeForStartStepCounter() {
        return BASE_REQUEST_ID;
    }

    protected int getRequestCodeForStopStepCounter() {
        return BASE_REQUEST_ID + 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        this.doMyJob(intent);
        // START_STICKY lets the system restart the service with a null intent, which doMyJob
        // tolerates because it never reads the intent.
        return START_STICKY;
    }

    protected void doMyJob(Intent intent) {
        // These three alarms are armed whatever the login state, while the competition alarms
        // below need a logged-in user.
        this.setLocalTipPushAlarm();
        this.setStartStepCounterAlarm();
        this.setStopStepCounterAlarm();

        if (PedometerUser.getUser(this).isLogin()) {
            this.setCompetitionPushAlarm();
            this.setCompetitionAfternoonPushAlarm();
            this.setCompetitionWeekPushAlarm();
            this.setCompetitionEveningPushAlarm();
        }
    }

    protected Class<?> getAlarmReceiverClass() {
        return AlarmReceiver.class;
    }

    // Schedules the alarm for today at hour:minute, or for tomorrow if that time has already passed.
    protected void setAlarm(int hour, int minute, int requestCode, String action) {
        Calendar now = Calendar.getInstance();
        // Example: hour 21, minute 5 gives today at 21:05:00, with the milliseconds of the current
        // moment kept because getTodayOClockTimeMillis does not clear them.
        long aimTimeStamp = this.getTodayOClockTimeMillis(hour) + minute * 60 * 1000;

        // Integer division means the target must be at least a full second in the past before it
        // moves a day ahead. At 22:00 a 21:05 target becomes 21:05 tomorrow, while a target 0.5 s
        // past stays today.
        if ((now.getTimeInMillis() - aimTimeStamp) / 1000 > 0) {
            aimTimeStamp += 24 * 60 * 60 * 1000;
        }

        Intent aIntent = new Intent(this, getAlarmReceiverClass());
        aIntent.setAction(action);
        // FLAG_NO_CREATE returns the existing PendingIntent for this request code and action, or
        // null, so a non-null result means the alarm was already armed and the existing time is
        // kept.
        PendingIntent pi = PendingIntent.getBroadcast(this, requestCode, aIntent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Under the test flag the existing alarm is cancelled so that the freshly computed time
        // always takes effect.
        if (this.getResources().getBoolean(BoolResources.on_test) && pi != null) {
            am.cancel(pi);
            pi = null;
        }
        if (pi == null) {
            // A one-shot RTC_WAKEUP alarm that wakes the device. It does not repeat, so the next
            // day's alarm depends on this service being started again.
            am.set(AlarmManager.RTC_WAKEUP, aimTimeStamp, PendingIntent.getBroadcast(this, requestCode, aIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    protected void setAlarm(int hour, int requestCode, String action) {
        this.setAlarm(hour, 0, requestCode, action);
    }

    /**
     * Counts the days from a date string to today, with today in DateUtils' server year-month-day
     * format.
     */
    public int getDayInterval(String lastDateStr) {
        return DateUtils.getDayInterval(lastDateStr, DateUtils.getServerStrYMD(Calendar.getInstance()));
    }

    /**
     * Returns true when no weekly request has been recorded or when the last one was at least 7
     * days ago, and always returns true under the test flag.
     */
    private boolean shouldSetCompetitionWeekAlarm() {
        if (this.getResources().getBoolean(BoolResources.on_test)) {
            return true;
        } else {
            String lastTimePushed = PreferenceUtils.get(this, WEEK_PUSHED_TIME, "");
            return TextUtils.isEmpty(lastTimePushed) || this.getDayInterval(lastTimePushed) >= 7;
        }
    }

    protected void setCompetitionPushAlarm() {
        // Daily-result push fires between 21:00 and 21:09, or at exactly 21:00 under the test
        // flag.
        int minute = this.getResources().getBoolean(BoolResources.on_test) ? 0 : new Random().nextInt(10);
        this.setAlarm(21, minute, BASE_REQUEST_ID + 4, ACTION_PEDOMETER_COMPETITION);
    }

    protected void setCompetitionAfternoonPushAlarm() {
        // nextInt(6) yields 0 to 5, so the hour falls from 13 to 18. For example, a draw of 5 with
        // minute 3 gives 18:03.
        int hour = this.getResources().getBoolean(BoolResources.on_test) ? 13 : 13 + new Random().nextInt(6);
        int minute = this.getResources().getBoolean(BoolResources.on_test) ? 0 : new Random().nextInt(10);
        this.setAlarm(hour, minute, BASE_REQUEST_ID + 5, ACTION_PEDOMETER_COMPETITION_AFTERNOON);
    }

    protected void setCompetitionEveningPushAlarm() {
        // Hour is 19 or 20, minute 0 to 9.
        int hour = this.getResources().getBoolean(BoolResources.on_test) ? 19 : 19 + new Random().nextInt(2);
        int minute = this.getResources().getBoolean(BoolResources.on_test) ? 0 : new Random().nextInt(10);
        this.setAlarm(hour, minute, BASE_REQUEST_ID + 7, ACTION_PEDOMETER_COMPETITION_EVENING);
    }

    protected void setCompetitionWeekPushAlarm() {
        if (this.shouldSetCompetitionWeekAlarm()) {
            // Hour ranges from 8 to 20 and is drawn only when the seven-day gate passes, so the
            // weekly alarm is not armed at all in between.
            int hour = this.getResources().getBoolean(BoolResources.on_test) ? 8 : 8 + new Random().nextInt(13);
            int minute = this.getResources().getBoolean(BoolResources.on_test) ? 0 : new Random().nextInt(10);
            this.setAlarm(hour, minute, BASE_REQUEST_ID + 6, ACTION_PEDOMETER_COMPETITION_WEEK);
        }
    }

    protected void setLocalTipPushAlarm() {
        // The tip alarm depends on the device's short-news push setting being on.
        if (!DeviceSettingsManager.getDeviceSetting(getApplicationContext()).getIsRevShortNewsPush()) {
            return;
        }
        // Armed only while the counter runs and has counted at least one step, at 21 with a random
        // minute from 0 to 59, or 21:01 under the test flag.
        if (PedometerManager.sharedInstance(this).isRunning(this)
                && PedometerManager.sharedInstance(this).getCurrentStep() > 0) {
            int minute = this.getResources().getBoolean(BoolResources.on_test) ? 1 : new Random().nextInt(60);
            this.setAlarm(21, minute, BASE_REQUEST_ID + 3, ACTION_STEP_COUNTER_PUSH);
        }
    }

    protected void setStartStepCounterAlarm() {
        if (PedometerManager.sharedInstance(this).isRunning(this)) {
            // The 06:00 start alarm is armed only if the counter is currently running.
            this.setAlarm(6, BASE_REQUEST_ID + 1, ACTION_STEP_COUNTER_START_SERVICE);
        }
    }

    protected void setStopStepCounterAlarm() {
        // The midnight stop alarm is armed unconditionally, and passing hour 0 means the next
        // 00:00.
        this.setAlarm(0, BASE_REQUEST_ID + 2, ACTION_STEP_COUNTER_STOP_SERVICE);
    }

    /**
     * Uses the default time zone and keeps the current milliseconds, only zeroing minutes and
     * seconds.
     */
    public static long getTodayOClockTimeMillis(int hour) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, hour);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        return today.getTimeInMillis();
    }

    public static void sendPush(Context context) {
        PedometerManager pedometerManager = PedometerManager.sharedInstance();
        Intent intent = new Intent(context.getApplicationContext(), PedometerActivity.class);
        intent.putExtra("arg_tab_type", true);
        // The notification text is also parsed below for a leading date.
        String message = pedometerManager.getNewPushMessage(context);
        // A message beginning with month 月 day 日 is turned into a year-month-day argument using
        // the current year. For example, "3月7日…" with current year Y gives "Y-03-07".
        Matcher matcher = Pattern.compile("^([0-9]+)月([0-9]+)日.*").matcher(message);
        if (matcher.find()) {
            String dateArg = String.format(
                    Locale.getDefault(), "%d-%02d-%02d",
                    Calendar.getInstance().get(Calendar.YEAR), Integer.valueOf(matcher.group(1)), Integer.valueOf(matcher.group(2)));
            intent.putExtra("h12", dateArg);
        } else {
            // When the message has no leading date, today's date in server format is passed
            // instead.
            intent.putExtra("h12", DateUtils.getServerStrYMD(Calendar.getInstance()));
        }

        // The data URI's push parameter tags the push kind, and it also makes this intent differ
        // from the other pushes' intents under Intent.filterEquals.
        intent.setData(new Uri.Builder().scheme("data").appendQueryParameter("push", "pedometer").build());

        NotificationHelper.displayNotification(context, BASE_NOTIFICATION_ID + 1, intent,
                context.getString(StringRes.app_name), message);
    }

    public static void sendCompetitionWeekPush(Context context) {
        if (!PedometerUser.getUser(context).isLogin()) {
            return;
        }

        // The competition cards are read from JSON cached under "CompetitionFragment"; with
        // nothing cached, no push is made.
        String str = PreferenceUtils.get(context, "CompetitionFragment", "");
        if (TextUtils.isEmpty(str)) {
            return;
        }

        CardSet cardSet = (CardSet) new CardSet().fromJSONString(str);
        ArrayList<CompetitionCard> list = cardSet.getCards();
        if (list.size() == 0) {
            return;
        }
        // Starting at a random index and wrapping with modulo visits every card once in rotated
        // order. For example, with size 4 and index 2 the order is 2, 3, 0, 1.
        int index = new Random().nextInt(list.size());

        for (int i = 0; i < list.size(); i++) {
            CompetitionCard card = list.get((index + i) % list.size());

            // Only a card with more than 7 PK results qualifies, and only the first such card in
            // the rotated order is used.
            if (card.getPKResults().size() > 7) {
                // The date is stored before the request is sent, so the seven-day gate counts from
                // here even if the request fails.
                PreferenceUtils.set(context, WEEK_PUSHED_TIME, DateUtils.getCalendarStrYMD(Calendar.getInstance()));
                String unionId0 = PedometerUser.getUser(context).getUnionId();
                String unionId1 = card.getFriendInfo().getUnionId();
                sNicknameFriend = card.getFriendInfo().getFriendName();
                sUnionIdFriend = card.getFriendInfo().getUnionId();
                PkSumListener pkSumListener = new PkSumListener(context);
                // Both union ids are concatenated into the query string as they are, and the
                // response is parsed as PkSumResponse and passed to the listener.
                ApiRequest request = new ApiRequest("/api/pedometer/pk_sum/?union_id0=" + unionId0 + "&union_id1=" + unionId1, PkSumResponse.class, pkSumListener);
                new OperationScheduler(context).sendOperation(request);
                break;
            }
        }
    }

    public static void sendCompetitionAfternoonPush(Context context) {
        if (!PedometerUser.getUser(context).isLogin()) {
            return;
        }

        String str = PreferenceUtils.get(context, "CompetitionFragment", "");
        if (TextUtils.isEmpty(str)) {
            return;
        }

        CardSet cardSet = (CardSet) new CardSet().fromJSONString(str);
        ArrayList<CompetitionCard> list = cardSet.getCards();
        if (list.size() == 0) {
            return;
        }
        int offset = new Random().nextInt(list.size());
        // The current count is read once, so every card is compared against the same step count.
        int steps = PedometerManager.sharedInstance().getCurrentStep();
        for (int i = 0; i < list.size(); i++) {
            int index = (offset + i) % list.size();
            CompetitionCard card = list.get(index);

            // A card qualifies when it is shared and the friend leads by more than 100 steps.
            // Friend 5200 against our 5000 gives 200 and qualifies, while 5100 gives exactly 100
            // and does not.
            if (card.mShared && (card.getFriendInfo().getStepCounts() - steps) > 100) {

                Intent intent = new Intent(context.getApplicationContext(), PedometerActivity.class);
                intent.putExtra("arg_tab_type", false);
                intent.putExtra("z0", card.getFriendInfo().getUnionId());
                intent.putExtra("c4", ACTION_PEDOMETER_COMPETITION_AFTERNOON);
                intent.setAction(ACTION_STEP_COUNTER_PUSH);

                String message = String.format("你的好友%s已经领先了你%d步，午饭后去溜达一圈，灭了他！",
                        card.getFriendInfo().getFriendName(), card.getFriendInfo().getStepCounts() - steps);

                intent.setData(new Uri.Builder().scheme("data").appendQueryParameter("push", "competition afternoon").build());

                // Records today's date under the afternoon action key, which
                // sendCompetitionEveningPush compares to suppress its own push on the same day.
                PreferenceUtils.set(context, ACTION_PEDOMETER_COMPETITION_AFTERNOON, DateUtils.getCalendarStrYMD(Calendar.getInstance()));
                PreferenceUtils.set(context, HAS_NEW, true);

                NotificationHelper.displayNotification(context, BASE_NOTIFICATION_ID + 3, intent,
                        context.getString(StringRes.app_name), message);
                // Returning after the first qualifying card limits this path to one notification
                // per call.
                return;
            }
        }
    }

    public static void sendCompetitionPush(Context context) {
        if (!PedometerUser.getUser(context).isLogin()) {
            return;
        }

        String str = PreferenceUtils.get(context, "CompetitionFragment", "");
        if (TextUtils.isEmpty(str)) {
            return;
        }

        CardSet cardSet = (CardSet) new CardSet().fromJSONString(str);
        ArrayList<CompetitionCard> list = cardSet.getCards();
        if (list.size() == 0) {
            return;
        }

        // Starting from a random card, this takes the first non-empty friend nickname, wrapping
        // around as in the other pushes.
        int index = new Random().nextInt(list.size());
        String nickname = "";
        for (int i = 0; i < list.size(); i++) {
            CompetitionCard competitionCard = list.get((index + i) % list.size());
            nickname = competitionCard.getFriendInfo().getFriendName();
            if (!TextUtils.isEmpty(nickname)) {
                break;
            }
        }

        // If every card has an empty nickname, no notification is shown.
        if (TextUtils.isEmpty(nickname)) {
            return;
        }

        Intent intent = new Intent(context.getApplicationContext(), PedometerActivity.class);
        intent.putExtra("arg_tab_type", false);

        String message = String.format("你和好友%s的今日PK已结束，快去看看谁胜谁负吧",
                nickname);

        intent.setData(new Uri.Builder().scheme("data").appendQueryParameter("push", "competition").build());

        PreferenceUtils.set(context, HAS_NEW, true);
        NotificationHelper.displayNotification(context, BASE_NOTIFICATION_ID + 2, intent,
                context.getString(StringRes.app_name), message);
    }

    /**
     * Uses the same lead test as the afternoon push but is skipped for the day if the afternoon
     * push already stored today's date. Both dates come from getCalendarStrYMD, so they compare as
     * equal strings.
     */
    public static void sendCompetitionEveningPush(Context context) {
        if (!PedometerUser.getUser(context).isLogin()) {
            return;
        } else if (DateUtils.getCalendarStrYMD(Calendar.getInstance()).
                equals(PreferenceUtils.get(context, ACTION_PEDOMETER_COMPETITION_AFTERNOON, ""))) {
            // the afternoon push was already sent today
            return;
        }

        String str = PreferenceUtils.get(context, "CompetitionFragment", "");
        if (TextUtils.isEmpty(str)) {
            return;
        }

        CardSet cardSet = (CardSet) new CardSet().fromJSONString(str);
        ArrayList<CompetitionCard> list = cardSet.getCards();
        if (list.size() == 0) {
            return;
        }
        int offset = new Random().nextInt(list.size());
        // The step count is read once, before the loop, so every card is compared against the same
        // value.
        int steps = PedometerManager.sharedInstance().getCurrentStep();
        for (int i = 0; i < list.size(); i++) {
            int index = (offset + i) % list.size();
            CompetitionCard card = list.get(index);

            if (card.mShared && (card.getFriendInfo().getStepCounts() - steps) > 100) {

                Intent intent = new Intent(context.getApplicationContext(), PedometerActivity.class);
                intent.putExtra("arg_tab_type", false);
                intent.putExtra("z0", card.getFriendInfo().getUnionId());
                intent.putExtra("c4", ACTION_PEDOMETER_COMPETITION_AFTERNOON);
                intent.setAction(ACTION_STEP_COUNTER_PUSH);

                String message = String.format("你的好友%s已经领先了你%d步，晚饭后去溜达一圈，灭了他！",
                        card.getFriendInfo().getFriendName(), card.getFriendInfo().getStepCounts() - steps);

                intent.setData(new Uri.Builder().scheme("data").appendQueryParameter("push", "competition evening").build());
                PreferenceUtils.set(context, HAS_NEW, true);
                // Notification id offset +4 keeps this separate from the afternoon push's +3, so
                // both can be shown at once.
                NotificationHelper.displayNotification(context, BASE_NOTIFICATION_ID + 4, intent,
                        context.getString(StringRes.app_name), message);
                return;
            }
        }
    }
}
