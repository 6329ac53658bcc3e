/*
 * Defines the daily local health plan reminder that HealthPlanDailyReceiver feeds to
 * DailyNotificationHelper. when gives today's fire time, and generateMsg builds a message with a
 * random reminder text and a fixed local id. When checking is requested, onReceipt shows a
 * notification only for a logged-in user with health push enabled whose plan list from the server
 * has an unfinished plan, and the text then includes that plan's day offset. displayNotification
 * opens MainActivity with a flag to scroll to the health plan and reports the text to the server.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.dailynotify;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanContentItem;
import me.garsavio.GarsavioDoctor.Modules.healthplan.models.Plan;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.MyPlanListOperation;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.getui.GetuiPushReceiver;
import me.garsavio.GarsavioDoctor.getui.PushNotifier;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.push.dailynotify.DailyNotificationMgr;

public class HealthPlanDailyNotification implements DailyNotificationMgr<HealthPlanContentItem> {
    private final String TAG = getClass().getSimpleName();

    @Override
    public int getId() {
        // The same id is passed to PushNotifier as the notification id.
        return 970711;
    }

    private final int HOUR = 9;
    private final int MIN = 0;
    private final int SEC = 0;
    private final String[] TEXTS = new String[]{
            "隔壁老王已经完成了。你还在磨蹭什么？",
            "白富美之路就在眼前。快来完成今天的任务吧？",
            "坚持就是瘦子。你一定不会偷懒的，对吧？",
            "被自己的毅力深深打动。快来看看今天的任务完成了没？",
            "偷懒的猫猫木有鱼吃。快来把任务完成吧~",
            "好多美女也在用！你也不会偷懒的，对吧？",
            "今天的任务好有趣呢。不来看看嘛？"
    };

    @Override
    public String getMsgId(HealthPlanContentItem msg) {
        return msg.id;
    }

    @Override
    public boolean isSameMsg(HealthPlanContentItem m1, HealthPlanContentItem m2) {
        // All generated messages carry LOCAL_ID, so any two of them count as the same message.
        // m1.id must be non-null.
        return m1.id.equals(m2.id);
    }

    @Override
    public Date when() {
        // Uses today's date in the default time zone, so a call at 14:30 still returns
        // 09:00:00.000 of the same day, which is already past.
        Calendar rhs = Calendar.getInstance();
        rhs.set(Calendar.HOUR_OF_DAY, HOUR);
        rhs.set(Calendar.MINUTE, MIN);
        rhs.set(Calendar.SECOND, SEC);
        rhs.set(Calendar.MILLISECOND, 0);
        return new Date(rhs.getTimeInMillis());
    }


    @Override
    public HealthPlanContentItem generateMsg() {
        int len = TEXTS.length;
        // Math.random() is in [0, 1), so the index is 0 to 6. For example, 0.93 * 7 = 6.51
        // truncates to 6.
        int index = (int) (Math.random() * len);
        HealthPlanContentItem m = new HealthPlanContentItem();
        m.content = TEXTS[index];
        m.id = HealthPlanContentItem.LOCAL_ID;
        return m;
    }

    @Override
    public void onRegister() {
        Log.d(TAG, "onRegister, id = " + getId());
    }

    @Override
    public void onDeprecate() {
        Log.d(TAG, "onDeprecate, id = " + getId());
    }

    @Override
    public void onReceivePush(HealthPlanContentItem m) {
        Log.d(TAG, "onReceivePush, message_id = " + m.id);
    }

    @Override
    public void onReceipt(final Context context, final HealthPlanContentItem m, boolean needCheck) {

        // Only the checked path needs the login, push-setting and plan checks; an unchecked
        // receipt shows the raw text at once.
        if (needCheck) {
            if (!User.getUser(context.getApplicationContext()).isLoggedIn())
                return;

            if (!PushSettingManager.getDeviceSetting(context.getApplicationContext()).getIsRevHealthPush()) {
                return;
            }
            RequestManager.getInstance(context).sendRequest(new MyPlanListOperation(), new RequestListener2() {
                @Override
                public void onRequestSucceeded(NetworkResponse response) {
                    Plan.List list = (Plan.List) ((NetworkOperation.OperationResult) response.getData()).getData();
                    String dayOffset = "1";
                    boolean hasMyPlan = false;
                    // Only notify when there is an unfinished plan; its day offset goes into the text
                    if (list != null && list.plans != null) {
                        // The first unfinished plan in list order supplies the day offset. If
                        // every plan is completed, or the list is missing, nothing is shown.
                        for (Plan plan : list.plans) {
                            if (!plan.isCompleted) {
                                hasMyPlan = true;
                                dayOffset = String.valueOf(plan.offsetDay);
                                break;
                            }
                        }
                    }

                    if (hasMyPlan) {
                        // The string resource is formatted with two arguments: the day offset,
                        // then the random reminder text.
                        String text = context.getString(R.string.health_plan_daily_push_text, dayOffset, m.content);
                        displayNotification(context, text);
                    }

                }

                @Override
                public void onRequestFailed(NetworkResponse response) {

                }
            });
        } else {
            displayNotification(context, m.content);
        }


    }

    @Override
    public void onReject(Context context, HealthPlanContentItem m, boolean needCheck) {
        Log.d(TAG, "onReject, message_id = " + m.id);
    }

    private void displayNotification(Context context, String content) {
        // The extra asks MainActivity to scroll to the health plan section when the notification
        // is opened.
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.putExtra("scroll_to_health_plan", true);
        GetuiPushReceiver.putCountInfo(intent, "PushMsgTypeUserHealthProgramInsist", content, "");
        PushNotifier.displayNotification(context, getId(), intent, context.getString(R.string.app_name), content, null);
        // The report is sent after the notification is posted, and only when one is actually
        // shown.
        sendReport(context, content);
    }

    private void sendReport(Context context, String s) {
        // Any exception while building or sending the report is caught and printed, so a failed
        // report cannot break notification display.
        try {
            String[] params = {"push_type", "201", "msg", s, "client_id",
                    User.getUser(context.getApplicationContext()).getPushCLientID()};
            ObjectRequestOperation op = new ObjectRequestOperation("/message_service/local_push_callback/", null, params, HttpMethod.POST);
            RequestManager.getInstance(context).sendRequest(op);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
