/*
 * Handles incoming push callbacks for the app. It records the push client id on the current user,
 * and turns each message payload into a user-facing action. The JSON is parsed, the common fields
 * are pulled into a PushCommonInfo, and the launcher badge is updated. Then exactly one handler is
 * chosen by the first matching PushMessage type check. Depending on the type and on which screen
 * is on top (read from GarsavioApp.topMostActivity), a handler posts a system notification, sends
 * a local or ordered broadcast to refresh an open screen, shows an in-app prompt, or only updates
 * stored state.
 */
package me.garsavio.GarsavioDoctor.getui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Activities.TransferActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.InviteUserActivity;
import me.garsavio.GarsavioDoctor.Activities.WelcomeActivity;
import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Modules.ReplyBoard.ReplyBoardTabActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanFeedbackActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanSubscriptionActivity;
import me.garsavio.GarsavioDoctor.Modules.menstruate.CalendarActivity;
import me.garsavio.GarsavioDoctor.Modules.survey.SurveySexSelectActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegStatusActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.FeedbackActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskFamousActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.WatchAdActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.QAUnlimitActivity;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.FastPhoneServiceDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneCompleteActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceDetailActivity;
import me.garsavio.askdoc.DoctorService.ProblemReview.ProblemReviewActivity;
import me.garsavio.askdoc.DoctorService.Reassess.ReassessActivity;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.assistant.activity.HealthStatisticActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.utils.UnreadMessageTracker;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cypush.PushCallback;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.cyutil.os.LogUtils2;
import me.garsavio.family.appoint.AppointDetailActivity;
import me.garsavio.live.LiveDetailActivity;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;
import me.garsavio.media.community.activity.CommunityFloorDetailActivity;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.badge.BadgeManager;
import me.garsavio.model.datamanager.MipushReceiptRecorder;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.BadgeUtils;
import me.garsavio.model.utils.ChatPushHelper;
import me.garsavio.push.PushLogManager;
import me.garsavio.push.PushMessage;
import me.garsavio.push.UnLimitedChatInfo;
import me.garsavio.push.dailynotify.DailyNotificationHelper;
import me.garsavio.GarsavioDoctor.message2.MessageSync;
import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanContentItem;
import me.garsavio.GarsavioDoctor.Modules.healthplan.dailynotify.HealthPlanDailyNotification;
import me.garsavio.askdoc.DoctorService.video.JfVideoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PushCallback so the push library can deliver the client id and raw message payloads
 * here; the class holds no instance state, so handlers communicate only through the static and
 * singleton objects they call.
 */
public class GetuiPushReceiver implements PushCallback {

    /**
     * Notification id for news pushes; onNewsPush posts every news item under this one id.
     */
    public static final int NEWS_NOTIFICATION_ID = 49837139;
    /**
     * Notification id shared by onLiveReplyTip and onReplyPush; onReplyPush also passes the
     * problem id as a tag alongside it.
     */
    public static final int REPLY_NOTIFICATION_ID = 49838139;

    /**
     * Passed as the from argument to the reply, news, tip, news-reply, review and reassess
     * handlers.
     */
    private static final String PUSH_FLAG = "push_message";
    /**
     * Notification id used by onVideoAppointRemind for video appointment reminders.
     */
    public static final int VIDEO_APPOINT_REMIND_NOTI_ID = 889900337;

    @Override
    public void onSetClientId(Context context, String s) {
        User.getUser(context.getApplicationContext()).setPushCLientID(s);
        if (User.getUser(context.getApplicationContext()).isLoggedIn()) {
            PushMessage.modifyRemotePushSettings(context, false, true);
        }
    }

    @Override
    public void onHandlePushMessage(Context context, String payload) {
        LogUtils2.debug(payload);

        try {
            JSONObject json = new JSONObject(payload);
            PushMessage msg = new PushMessage(json);

            // parseCommonPart returns null only if reading the common fields throws, and then
            // nothing else is done with the message.
            PushCommonInfo baseInfo = parseCommonPart(json);
            if (baseInfo == null) {
                return;
            }

            // The badge is updated before dispatch, so it is applied even for payload types that
            // match no branch below.
            setIconBadge(context, json);

            // Most handlers receive the application context; a few, such as onProblemAnxious and
            // the video handlers, get the context as delivered.
            if (msg.isReplyPush()) {
                onReplyPush(context.getApplicationContext(), baseInfo, json, PUSH_FLAG);
            } else if (msg.isProblemAnxious()) {
                onProblemAnxious(context, baseInfo, json);
            } else if (msg.isNewsPush()) {
                onNewsPush(context.getApplicationContext(), baseInfo, json, PUSH_FLAG);
            } else if (msg.isTipPush()) {
                onTipPush(context.getApplicationContext(), baseInfo, json, PUSH_FLAG);
            } else if (msg.isNewsReplyPush()) {
                onNewsReplyPush(context.getApplicationContext(), baseInfo, json, PUSH_FLAG);
            } else if (msg.isFeedbackReplyPush()) {
                onFeedbackReplyPush(context.getApplicationContext(), baseInfo, json);
            } else if (msg.isCYActPush()) {
                onCYActPush(context.getApplicationContext(), baseInfo, json);
            } else if (msg.isEmergencyCallPush()) {
                onEmergencyCallPush(context.getApplicationContext(), baseInfo, json);
            } else if (msg.isProblemReviewPush()) {
                onProblemReview(context.getApplicationContext(), baseInfo, json, PUSH_FLAG);
            } else if (msg.isReassessPush()) {
                onReassess(context.getApplicationContext(), baseInfo, json, PUSH_FLAG);
            } else if (msg.isVideoRemind() || msg.isVideoNewMsg()) {
                onVideoTip(context, baseInfo, msg.isVideoNewMsg());
            } else if (msg.isVideoJfLogin()) {
                onVideoLoginJf(context, baseInfo, json);
            } else if (msg.isVideoAppointRemind()) {
                onVideoAppointRemind(context, baseInfo, json);
            } else if (msg.isTelAssess()) {
                onTelAssess(context, baseInfo, json);
            } else if (msg.isTelAgain()) {
                onTelAgain(context, baseInfo, json);
            } else if (msg.isUnlimitedChat()) {
                onUnlimitedChat(context, baseInfo, json);
            } else if (msg.isVisitAssistantData()) {
                onVisitAssistantData(context, baseInfo, json);
            } else if (msg.isVisitAssistantHome()) {
                onVisitAssistantHome(context, baseInfo, json);
            } else if (msg.isOfflineClinic()) {
                onOfflineClinic(context, baseInfo, json);
            } else if (msg.isHospGuidePush()) {
                onHospGuidePush(context, baseInfo, json);
            } else if (msg.isHospGuidePushReplay()) {
                onHospGuideReplayPush(context, baseInfo, json);
            } else if (msg.isGraphRefund()) {
                onGraphRefund(context, baseInfo, json);
            } else if (msg.isAddReg()) {
                onAddRegPush(context, baseInfo, json);
            } else if (msg.isDnaSurvey()) {
                onDnaSurveyPush(context, baseInfo, json);
            } else if (msg.isHealthPlanDailyPush()) {
                onHealthPlanDailyPush(context, baseInfo, json);
            } else if (msg.isHealthPlanCompletionPush()) {
                onHealthPlanCompletionPush(context, baseInfo, json);
            } else if (msg.isHealthPlanSubscription()) {
                onHealthPlanSubscription(context, baseInfo, json);
            } else if (msg.isInviteUser()) {
                onInviteUser(context, baseInfo, json);
            } else if (msg.isDocRecheckupAdvice()) {
                onDoctorRecheckupAdvice(context, baseInfo, json);
            } else if (msg.isReCheckUp()) {
                onRecheckUp(context, baseInfo, json);
            } else if (msg.isTopicDetail()) {
                onTopicDetail(context, baseInfo, json);
            } else if (msg.isMenstruateHelperPush()) {
                onMenstruateReceived(context, baseInfo, json);
            } else if (msg.isCommunityMessage()) {
                onCommunityMessagePush(context, baseInfo, json);
            } else if (msg.isLiveOpenTip()) {//直播开始
                onLiveOpenTip(context, baseInfo, json);
            } else if (msg.isGroupChat()) {//群聊（直播消息）
                onLiveGroupChat(context, json);
            } else if (msg.isLiveReplyTip()) {
                onLiveReplyTip(context, baseInfo, json);
            } else if (msg.isUnlimitQAPush()) {//极速问答
                onUnlimitQATip(context, baseInfo, json);
            } else if (msg.isCouponList()) {//优惠券
                onOpenCouponList(context, baseInfo, json);
            } else if (msg.isFastPhoneSummary()) {//极速电话小结
                onFastPhoneSummary(context, baseInfo, json);
            } else if (msg.isCoinExpired()) {//春芽将过期
                onOpenCoinPage(context, baseInfo, json);
            } else if (msg.isTelTemporarySuccess()) {//用户支付成功
                onTelTemporarySuccess(context, baseInfo, json);
            } else if (msg.isFamousInquiry()) {//问名医推送
                onFamousInquiry(context, baseInfo, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the target screen from the status field. "bl" opens StartAskFamousActivity and "ts"
     * opens PhoneCompleteActivity with the id under "h14". Any other value, including a missing
     * status, opens PhoneServiceDetailActivity with is_from_list false. For example, status "ts"
     * with service_id "42" opens PhoneCompleteActivity with h14 set to "42".
     */
    private void onFamousInquiry(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String status = json.optString("status");
        String serviceId = json.optString("service_id");
        Intent intent;
        if (TextUtils.equals(status, "bl")) {
            intent = NV.buildIntent(context, StartAskFamousActivity.class, "h18", serviceId);
        } else if (TextUtils.equals(status, "ts")) {
            intent = NV.buildIntent(context, PhoneCompleteActivity.class, "h14", serviceId);
        } else {
            intent = NV.buildIntent(context, PhoneServiceDetailActivity.class, "h18", serviceId, "is_from_list", false);
        }
        AppUtils.displayNotification(context, 49839040, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Sets the launcher badge only when the app instance exists and reports an empty task list.
     * The count comes from the payload's "badge" field, and a payload without that field sets the
     * badge to 0.
     */
    private void setIconBadge(Context context, JSONObject json) {
        GarsavioDoctorApp app = (GarsavioDoctorApp) GarsavioDoctorApp.getInstance();
        if (json != null && app != null && app.isTaskEmpty()) {
            BadgeUtils.setBadgeCount(null, context, json.optInt("badge", 0));
        }
    }

    /**
     * 复查入口点push
     */
    private void onRecheckUp(Context context, PushCommonInfo baseInfo, JSONObject json) {
        // optInt yields 0 when problem_id is missing, so the intent then carries the string "0" as
        // f1.
        int problemId = json.optInt("problem_id");
        Intent intent = NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "" + problemId);

        AppUtils.displayNotification(context, 49839146, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * 直播留言推送
     */
    private void onLiveReplyTip(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String roomId = json.optString("room_id");
        String lectureId = json.optString("lecture_id");
        Bundle arg = new Bundle();
        arg.putString("ARG_LIVE_ROOM_ID", roomId);
        arg.putString("ARG_LIVE_LECTURE_ID", lectureId);
        arg.putString("hp12", baseInfo.title);
        // Treats the app as in the foreground when some activity is recorded on top and it is not
        // the welcome screen; otherwise the message falls through to a system notification.
        if (GarsavioApp.topMostActivity != null&& !(GarsavioApp.topMostActivity instanceof WelcomeActivity)) {
            // No prompt at all when the live detail screen is both showing and the top activity,
            // since that screen is already displaying the live content.
            if(LiveDetailActivity.isShow() && GarsavioApp.topMostActivity.getClass().equals(LiveDetailActivity.class))  return;
            // In the foreground the room, lecture and title go to ChatPushHelper.commonShow as
            // type "live" instead of a system notification.
            ChatPushHelper.commonShow(arg, "live", 0L);
        } else {
            Intent intent = NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_LIVE_DETAIL", "ARG_LIVE_ROOM_ID", roomId, "ARG_LIVE_LECTURE_ID", lectureId);
            AppUtils.displayNotification(context, REPLY_NOTIFICATION_ID, intent, context.getString(R.string.app_name), baseInfo.title, json);
        }
    }

    /**
     * 直播群聊消息及视频开始/关闭推送
     */
    private static void onLiveGroupChat(Context context, JSONObject json) {
        // Maps message_id to a local broadcast action. -2 means speaker video started and -3 means
        // video closed, and any other negative value except -1 sends nothing. -1, 0 (also the
        // default when the field is missing) and positive ids send the group chat action. For
        // example, message_id -5 leaves intent null, and no broadcast is sent.
        String conversationId = json.optString("conversation_id");
        int messageId = json.optInt("message_id", 0);
        Intent intent = null;
        if (messageId < 0 && messageId != -1) {
            if (messageId == -2) {
                intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START");
            } else if (messageId == -3) {
                intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_CLOSE");
            }
        } else {
            intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH");
        }
        if (intent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ARG_LIVE_CONVERSATION_ID", conversationId);
            intent.putExtras(bundle);
            // A LocalBroadcastManager broadcast only reaches receivers registered with it inside
            // this process, so nothing is shown if no live screen is listening.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 直播开始时推送提醒
     */
    private static void onLiveOpenTip(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String roomId = json.optString("room_id");
        String lectureId = json.optString("lecture_id");
        Intent intent = NV.buildIntent(context.getApplicationContext(), LiveDetailActivity.class, "ARG_LIVE_ROOM_ID", roomId, "ARG_LIVE_LECTURE_ID", lectureId);
        // Falls back to a fixed Chinese reminder title when the push title is empty.
        AppUtils.displayNotification(context, 49839240, intent, context.getString(R.string.app_name), TextUtils.isEmpty(baseInfo.title) ? "直播开始提醒" : baseInfo.title, json);
    }

    /**
     * 极速问答推送
     */
    private void onUnlimitQATip(Context context, PushCommonInfo baseInfo, JSONObject json) {
        // In the foreground this never posts a notification. It only asks an open QA screen that
        // is on top to load more, and does nothing when that screen is not shown. In the
        // background a notification is posted only when is_external_call is true; optBoolean
        // defaults to false when the field is missing.
        String conversationId = json.optString("conv_id");
        Bundle arg = new Bundle();
        arg.putString("conversation_id", conversationId);
        if (GarsavioApp.topMostActivity != null&& !(GarsavioApp.topMostActivity instanceof WelcomeActivity)) {
            if(QAUnlimitActivity.isShow() && GarsavioApp.topMostActivity.getClass().equals(QAUnlimitActivity.class)){
                Intent intent= new Intent("me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT_LOADMORE");
                LocalBroadcastManager.getInstance(GarsavioApp.getAppContext()).sendBroadcast(intent);
            }
            return;
        } else {
            //仅外部调用时显示通知
            boolean isExternalCall = json.optBoolean("is_external_call");
            if (!isExternalCall) {
                return;
            }
            Intent intent = NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT", "conversation_id", conversationId);
            AppUtils.displayNotification(context, 49838939, intent, context.getString(R.string.app_name), baseInfo.title, json);
        }
    }

    private static void onVisitAssistantData(Context context, PushCommonInfo baseInfo, JSONObject json) {
        // Logs the push under its type and task id before the notification is shown, and the other
        // simple handlers below follow the same pattern.
        PushLogManager.logPush("visit_assistant_data", baseInfo.taskId, context);

        Intent intent = NV.buildIntent(context.getApplicationContext(), HealthStatisticActivity.class);
        AppUtils.displayNotification(context, 49838640, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private static void onVisitAssistantHome(Context context, PushCommonInfo baseInfo, JSONObject json) {
        PushLogManager.logPush("visit_assistant_home", baseInfo.taskId, context);
        Intent intent = NV.buildIntent(context.getApplicationContext(), "me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_HOME");
        AppUtils.displayNotification(context, 49838641, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private static void onInviteUser(Context context, PushCommonInfo baseInfo, JSONObject json) {
        PushLogManager.logPush("visit_invite_user", baseInfo.taskId, context);
        Intent intent = NV.buildIntent(context.getApplicationContext(), InviteUserActivity.class);
        AppUtils.displayNotification(context, 49838740, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Chooses the target from target_type. "post" and "floor" open native detail screens by id,
     * while "community" and "topic" build a relative web path for CommunityDetailWapActivity. Any
     * other type returns without a notification. For example, type "topic" with target_id 7 gives
     * "/community/wap/topic/?topic_id=7".
     */
    private static void onCommunityMessagePush(Context context, PushCommonInfo baseInfo, JSONObject json){
        Intent intent;
        String type = json.optString("target_type");
        // optInt gives 0 when target_id is missing or not numeric, and that 0 is still used to
        // build the target.
        int targetId = json.optInt("target_id");

        if ("post".equals(type)) {
            intent = NV.buildIntent(context.getApplicationContext(), CommunityPostDetailActivity.class, "post_id", targetId);
        }else if("floor".equals(type)){
            intent = NV.buildIntent(context.getApplicationContext(), CommunityFloorDetailActivity.class, "floor_id", targetId, "show_post", true);
        }else if("community".equals(type)){
            String u = "/community/wap/channel/" + targetId + "/";
            intent = NV.buildIntent(context.getApplicationContext(), CommunityDetailWapActivity.class, "z5", u, "ARG_AUTO_SET_TITLE", true);
        }else if("topic".equals(type)){
            String u = "/community/wap/topic/?topic_id=" + targetId;
            intent = NV.buildIntent(context.getApplicationContext(), CommunityDetailWapActivity.class, "z5", u, "ARG_AUTO_SET_TITLE", true);
        }else{
            return;
        }
        AppUtils.displayNotification(context, 49838840, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private static void onMenstruateReceived(Context context, PushCommonInfo baseInfo, JSONObject json){
        PushLogManager.logPush("menstruate_msg_received", baseInfo.taskId, context);

        Intent intent = NV.buildIntent(context.getApplicationContext(), CalendarActivity.class);
        // Tags the intent with the count info extras, using the push title as MsgTitle.
        putCountInfo(intent, "PushMsgTypeUserMenstruate", baseInfo.title, baseInfo.clickInfo);

        //经期助手消息，使用一个newTag。
        int newTag = 49861472;
        // Unlike most handlers, this one and the other handlers that attach count info post
        // through PushNotifier instead of AppUtils.
        PushNotifier.displayNotification(context, newTag, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Every field falls back to a default ("" for the strings, 0 for task_id), so a payload
     * missing all of them still yields a usable object. Locale.US keeps the formatted task id in
     * ASCII digits whatever the device locale; for example, task_id 123 gives "123", and a missing
     * task_id gives "0".
     */
    private PushCommonInfo parseCommonPart(JSONObject json) {
        PushCommonInfo ret = new PushCommonInfo();
        try {
            ret.digest = json.optString("digest", "");
            ret.taskId = String.format(Locale.US, "%d", json.optInt("task_id" , 0));
            ret.title = json.optString("title", "");
            ret.clickInfo = json.optString("click_info", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    /**
     * 线下门诊预约push
     */
    private static void onOfflineClinic(Context context, PushCommonInfo baseInfo, JSONObject json) {
        // Status, appointment id and url all default to empty strings when missing, and are passed
        // through as "h0", "z0" and "z5".
        String appointId = json.optString("appointment_id");
        String url = json.optString("url");
        String status = json.optString("status");
        Intent intent = NV.buildIntent(context.getApplicationContext(), AppointDetailActivity.class, "h0", status, "z0", appointId, "z5", url);
        AppUtils.displayNotification(context, 49838262, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * 极速问答推送，收到后发送有序广播
     */
    private static void onUnlimitedChat(Context context, PushCommonInfo baseInfo, JSONObject json) {
        // Each field is read with a strict getter in its own try block, so one missing or mistyped
        // field leaves only that member at its default instead of aborting the rest. The collected
        // info, the fixed notification id and the is_external_call flag travel in a broadcast, so
        // the receivers decide what to display.
        PushLogManager.logPush("unlimit_chat", baseInfo.taskId, context);
        final String TAG = "unlimit";

        UnLimitedChatInfo info = new UnLimitedChatInfo();
        try {
            info.title = json.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            info.digest = json.getString("digest");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            info.doctor_id = json.getString("doctor_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            info.from_id = json.getInt("from_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            info.to_id = json.getInt("to_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        info.notificationId = 49838280;
        Log.d(TAG, info.toString());

        //收到推送就发送广播
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("me.garsavio.GarsavioIntent.ACTION_UNLIMIT_PUSH");
        // Limiting the broadcast to this package keeps it from being delivered to other apps.
        broadcastIntent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        boolean isExtraCall = json.optBoolean("is_external_call");
        info.isExtraCall = isExtraCall;
        bundle.putSerializable("unlimited_chat_info", info);
        broadcastIntent.putExtras(bundle);
        // An ordered broadcast is delivered to receivers one at a time in priority order, and any
        // of them may abort it before lower-priority receivers see it.
        context.sendOrderedBroadcast(broadcastIntent, null);
    }


    /**
     * Opens the phone service detail for service_id; onTelAgain builds the same intent but posts
     * it under a different notification id.
     */
    private static void onTelAssess(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String serviceId = json.optString("service_id");
        Intent intent = NV.buildIntent(context.getApplicationContext(), PhoneServiceDetailActivity.class, "h18", serviceId);
        AppUtils.displayNotification(context, 49838167, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private static void onFastPhoneSummary(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String serviceId = json.optString("service_id");
        Intent intent = NV.buildIntent(context.getApplicationContext(), FastPhoneServiceDetailActivity.class, "h18", serviceId);
        AppUtils.displayNotification(context, 49838420, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private static void onTelAgain(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String serviceId = json.optString("service_id");
        Intent intent = NV.buildIntent(context.getApplicationContext(), PhoneServiceDetailActivity.class, "h18", serviceId);
        AppUtils.displayNotification(context, 49838168, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private static void onTelTemporarySuccess(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String serviceId = json.optString("service_id");
        Intent intent = NV.buildIntent(context.getApplicationContext(), PhoneCompleteActivity.class, "h14", serviceId);
        // With CLEAR_TOP, if PhoneCompleteActivity is already in the task, the activities above it
        // are finished instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtils.displayNotification(context, 49840139, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /** 春芽将过期 */
    private static void onOpenCoinPage(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String url = json.optString("url");
        Intent intent = NV.buildIntent(context.getApplicationContext(), TransferActivity.class, "z5", url, "z4", TransferActivity.MY_COIN);
        // A resource id is used as the notification id here rather than a numeric literal.
        AppUtils.displayNotification(context, R.id.push_id_coin_expired, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * 视频预约push
     */
    private static void onVideoAppointRemind(Context context, PushCommonInfo baseInfo, JSONObject json) {
        PushLogManager.logPush("video_remind", baseInfo.taskId, context);
        Intent intent = NV.buildIntent(context.getApplicationContext(), MainActivity.class);
        AppUtils.displayNotification(context, VIDEO_APPOINT_REMIND_NOTI_ID, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * 视频账号登录push
     */
    private static void onVideoLoginJf(Context context, PushCommonInfo baseInfo, JSONObject json) {
        // Stores the fake name and video token on the user as the video username and password. It
        // then runs JfVideoManager.init and authentication with the same values, and no
        // notification is shown for this push type.
        String fakeName = json.optString("fake_name");
        String videoToken = json.optString("video_token");
        User.getUser(context).setJFUserName(fakeName);
        User.getUser(context).setJFPasswd(videoToken);
        JfVideoManager.init(context);
        JfVideoManager.authentication(videoToken, fakeName);
        Log.i("jf", json.toString());
    }

    private static void onVideoTip(Context context, PushCommonInfo baseInfo, boolean isNewMsg) {
        // The action string depends only on the flag, and the push title rides along under
        // "vedio_bd_tip_body_key".
        String action = isNewMsg ? "VideoConstant.Action.ACTION_PLUGIN_BD_VIDEO_TIP_NEW_MSG" : "VideoConstant.Action.ACTION_PLUGIN_BD_VIDEO_TIP_REMIND";
        Intent intent = new Intent(action);
        intent.putExtra("vedio_bd_tip_body_key", baseInfo.title);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Logs the push before parsing; a missing or non-integer problem_id then aborts through the
     * JSONException path, so no notification is posted.
     */
    private void onProblemReview(Context context, PushCommonInfo baseInfo, JSONObject json, String from) {
        PushLogManager.logPush("problem_review", baseInfo.taskId, context);

        int problemId;
        try {
            problemId = json.getInt("problem_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Intent intent = NV.buildIntent(context.getApplicationContext(), ProblemReviewActivity.class, "f1", "" + problemId);
        AppUtils.displayNotification(context, 49838142, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private void onReassess(Context context, PushCommonInfo baseInfo, JSONObject json, String from) {
        PushLogManager.logPush("reassess", baseInfo.taskId, context);

        int problemId;
        try {
            problemId = json.getInt("problem_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Passes an explicit null for "z13" next to the problem id.
        Intent intent = NV.buildIntent(context.getApplicationContext(), ReassessActivity.class, "f1", "" + problemId, "z13", null);
        AppUtils.displayNotification(context, 49838143, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Gates in this order: the device news setting, a strict read of news_id, then a receipt check
     * that drops news not accepted as new. The push is logged only after the receipt check, so a
     * rejected news id is never logged. The notification text is the digest, not the title.
     */
    private void onNewsPush(Context context, PushCommonInfo baseInfo, JSONObject json, String from) {

        if (!PushSettingManager.getDeviceSetting(context).getIsRevNewsPush()) {
            return;
        }

        int newsId = 0;
        try {
            newsId = json.getInt("news_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // skip news that is not accepted as newly received
        if (!MipushReceiptRecorder.getInstance(context.getApplicationContext()).receiveNews(newsId)) {
            return;
        }

        PushLogManager.logPush("news", baseInfo.taskId, context);

        Intent i = NV.buildIntent(context.getApplicationContext(), NewsDetailActivity.class, "z0", newsId);
        i.putExtra("z0", newsId);
        // The intent carries a custom action in addition to the target class.
        i.setAction("me.garsavio.GarsavioApp.ACTION_FROM_PULL");
        putCountInfo(i, "PushMsgTypeNews_Main", baseInfo.digest, baseInfo.clickInfo);

        PushNotifier.displayNotification(context, NEWS_NOTIFICATION_ID, i, context.getString(R.string.app_name),
                baseInfo.digest, json);
    }

    private void onTipPush(Context context, PushCommonInfo baseInfo, JSONObject json, String from) {
    }

    /**
     * problem_id is read as a string, and an empty or missing value returns without a
     * notification.
     */
    private void onProblemAnxious(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String problemId = json.optString("problem_id");
        if (TextUtils.isEmpty(problemId)) {
            return;
        }
        Intent intent = NV.buildIntent(context, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", problemId);
        AppUtils.displayNotification(context, 49838174, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Drops the push when the device setting for doctor replies is off; otherwise it logs it and
     * then handles one of three cases. If the matching problem detail screen is on top, it is
     * refreshed in place. If the app is in the foreground elsewhere and pending is empty, an
     * in-app prompt is shown and messages are synced. If the app is in the background, a system
     * notification is posted. A foreground push with a non-empty pending field does nothing after
     * logging.
     */
    private void onReplyPush(Context context, PushCommonInfo baseInfo, JSONObject json, String from) {

        if (!PushSettingManager.getDeviceSetting(context).getIsRevDocPush()) {
            return;
        }

        int problemId;
        String docname;
        String pending;
        problemId = json.optInt("problem_id");
        docname = json.optString("doc_name");

        pending = json.optString("pending");

        PushLogManager.logPush("reply", baseInfo.taskId, context);

        Intent i;
        // The app counts as background when no activity is on top, or when the top one is the
        // welcome screen or WatchAdActivity.
        if (GarsavioApp.topMostActivity != null && !(GarsavioApp.topMostActivity instanceof WelcomeActivity) && !(GarsavioApp.topMostActivity instanceof WatchAdActivity)) {
            // Refreshes in place only when three things match: the detail screen reports it is
            // shown, its current id equals this problem id, and it is the top activity. For
            // example, problem 12 arriving while problem 15 is open takes the next branch instead.
            if (MineProblemDetailActivity.isShow() && MineProblemDetailActivity.getCurrentId().equals(String.valueOf(problemId)) && GarsavioApp.topMostActivity.getClass().equals(MineProblemDetailActivity.class)) {
                // 在当前的Activity中更新
                updateTalkView(String.valueOf(problemId));
            } else if (TextUtils.isEmpty(pending)) { // 如果不在问题详情页面, 而且pending是空的
                ChatPushHelper.show(baseInfo.title, "" + problemId, docname, "graph");
                // The sync is started only after its listener is attached, so the result of the
                // sync is always delivered to the listener.
                final MessageSync messageSync = new MessageSync(context);
                messageSync.setSyncListener(new MessageSync.SyncListener() {
                    @Override
                    public void onSyncEnd(boolean success) {
                        if (success) {
                            int newcount = messageSync.getNewCount();
                            // The message badge is changed only on a successful sync that found at
                            // least one new message.
                            if (newcount > 0) {
                                BadgeManager.setMessageBadgeNum(newcount);
                                BadgeManager.refreshMessageBadge(context);
                            }
                        }
                    }
                });
                messageSync.startSync();
                UnreadMessageTracker.addUnreadId("" + problemId);
            }
        } else {
        	// The problem id is passed both as the intent extra and as the notification tag,
        	// together with REPLY_NOTIFICATION_ID.
        	i = NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "" + problemId);
        	AppUtils.displayNotificationWithTag(context, "" + problemId, REPLY_NOTIFICATION_ID, i,
                    context.getString(R.string.app_name), baseInfo.title, json);

            // Both this branch and the foreground prompt branch mark the problem as unread; an
            // in-place refresh does not.
            UnreadMessageTracker.addUnreadId("" + problemId);
        }
    }

    /**
     * 退款push
     */
    private void onGraphRefund(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String problemId = json.optString("problem_id");
        Intent intent = NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "" + problemId);
        AppUtils.displayNotification(context, 49839143, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Sends the id under "problem_id" via the application context, so it works from any handler's
     * context. The hospital guide handlers reuse it with a service id.
     */
    private void updateTalkView(String problemId) {
        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW");
        intent.putExtra("problem_id", problemId);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(GarsavioApp.getAppContext());
        lbm.sendBroadcast(intent);
    }

    /**
     * Has no welcome-screen check. It refreshes the detail screen only when that exact service is
     * open on top, and in every other case it posts a notification, even while the app is in the
     * foreground.
     */
    private void onHospGuidePush(Context context, PushCommonInfo baseInfo, @NonNull JSONObject json) {
        String serviceId = json.optString("service_id");
        String docName = json.optString("doc_name");
        if (GarsavioApp.topMostActivity != null && GarsavioApp.topMostActivity.getClass().equals(HospGuideProblemDetailActivity.class) && HospGuideProblemDetailActivity.isShow() && TextUtils.equals(HospGuideProblemDetailActivity.getCurrentId(), serviceId)) {
            updateTalkView(String.valueOf(serviceId));
        } else {
            Intent intent = NV.buildIntent(context.getApplicationContext(), HospGuideProblemDetailActivity.class, "f1", serviceId, "f5", docName);
            AppUtils.displayNotification(context, 49838282, intent, context.getString(R.string.app_name), baseInfo.title, json);
        }
    }

    private void onOpenCouponList(Context context, PushCommonInfo baseInfo, JSONObject json) {
        // Opens the coupon list through its intent action with a fixed activity_from value.
        Intent intent = NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST", "activity_from", 1041);
        putCountInfo(intent, "PushMsgTypeCouponMsg", baseInfo.title, baseInfo.clickInfo);
        PushNotifier.displayNotification(context, 49839039, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * In the foreground it refreshes the matching detail screen when it is on top. Otherwise it
     * shows an in-app prompt only when doc_name is non-empty, and silently skips the message when
     * the name is empty. In the background it posts a notification.
     */
    private void onHospGuideReplayPush(Context context, PushCommonInfo baseInfo, @NonNull JSONObject json) {
        String serviceId = json.optString("service_id");
        String docName = json.optString("doc_name");

        if (GarsavioApp.topMostActivity != null && !(GarsavioApp.topMostActivity instanceof WelcomeActivity)) {
            if (HospGuideProblemDetailActivity.isShow() && TextUtils.equals(HospGuideProblemDetailActivity.getCurrentId(), serviceId) && GarsavioApp.topMostActivity.getClass().equals(HospGuideProblemDetailActivity.class)) {
                updateTalkView(String.valueOf(serviceId));
            } else if (!TextUtils.isEmpty(docName)) {
                ChatPushHelper.show(baseInfo.title, "" +  serviceId, docName, "hospital_guide");
            }
        } else {
            Intent intent = NV.buildIntent(context.getApplicationContext(), HospGuideProblemDetailActivity.class, "f1", serviceId, "f5", docName);
            AppUtils.displayNotification(context, 49838283, intent, context.getString(R.string.app_name), baseInfo.title, json);
        }

    }

    private void onNewsReplyPush(Context context, PushCommonInfo baseInfo, JSONObject json, String from) {
        PushLogManager.logPush("news_reply", baseInfo.taskId, context);
        NetworkConfig config = NetworkConfig.getInstance();
        String url = String.format("%s/webapp/received_comments/", config.onlineHost());
        // The notification opens ReplyBoardTabActivity with no extras.
        Intent intent = NV.buildIntent(context.getApplicationContext(), ReplyBoardTabActivity.class);
        AppUtils.displayNotification(context, 49838140, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private void onAddRegPush(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String registerId = json.optString("register_id");
        Intent intent = NV.buildIntent(context.getApplicationContext(), AddRegStatusActivity.class, "add_reg_id", registerId, "ARG_FROM_PUSH", true);
        AppUtils.displayNotification(context, 49839144, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private void onFeedbackReplyPush(Context context, PushCommonInfo baseInfo, JSONObject json) {
        PushLogManager.logPush("feedback_reply", baseInfo.taskId, context);
        // Opens FeedbackActivity with "h0" set to 1.
        Intent intent = NV.buildIntent(context.getApplicationContext(), FeedbackActivity.class, "h0", 1);
        AppUtils.displayNotification(context, 49838141, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Reads url and h5_title in one try block. If url is missing, h5Title also stays null and the
     * method returns. If only h5_title is missing, the push title is used instead; for example,
     * url present with no h5_title uses baseInfo.title as the page title.
     */
    private void onCYActPush(Context context, PushCommonInfo baseInfo, JSONObject json) {
        PushLogManager.logPush("activity_push", baseInfo.taskId, context);

        String url = null;
        String h5Title = null;
        try {
            url = json.getString("url");
            h5Title = json.getString("h5_title");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (url == null) {
            return;
        }

        h5Title = TextUtils.isEmpty(h5Title) ? baseInfo.title : h5Title;

        Intent intent = NV.buildIntent(context.getApplicationContext(), CommonWebViewActivity40.class,
                "z6", h5Title, "z5", url, "ARG_AUTO_SET_TITLE", true);

        putCountInfo(intent, "PushMsgTypeAppEvent_Main", baseInfo.title, baseInfo.clickInfo);

        PushNotifier.displayNotification(context, 49838144, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Only logs the push, and only while the app is not in the foreground; this handler posts no
     * notification in either case.
     */
    private void onEmergencyCallPush(Context context, PushCommonInfo baseInfo, JSONObject json) {
        if (ForegroundChecker.isApplicationForeground(context)) {
            return;
        }
        PushLogManager.logPush("emergency_call_push", baseInfo.taskId, context);
    }

    private void onDnaSurveyPush(Context context, PushCommonInfo baseInfo, JSONObject json) {
        Intent intent = NV.buildIntent(context, SurveySexSelectActivity.class, "ARG_FROM_PUSH", true);
        AppUtils.displayNotification(context, 49838440, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Builds a content item from the task id and the payload title. The item is handed first to a
     * new HealthPlanDailyNotification and then, with the flag false, to
     * DailyNotificationHelper.receive.
     */
    private void onHealthPlanDailyPush(Context context, PushCommonInfo baseInfo, JSONObject json) {
        HealthPlanContentItem healthPlanContentItem = new HealthPlanContentItem();
        healthPlanContentItem.id = baseInfo.taskId;
        healthPlanContentItem.content = json.optString("title");

        HealthPlanDailyNotification healthPlanDailyNotification = new HealthPlanDailyNotification();
        healthPlanDailyNotification.onReceivePush(healthPlanContentItem);

        DailyNotificationHelper.receive(context, healthPlanDailyNotification, healthPlanContentItem, false);
    }

    /**
     * Plan and subscription ids default to 0 when missing, and the notification text and count
     * title come straight from the payload's title field.
     */
    private void onHealthPlanCompletionPush(Context context, PushCommonInfo baseInfo, JSONObject json) {
        Intent intent = new Intent(context.getApplicationContext(), HealthPlanFeedbackActivity.class);
        int subScriptionId = json.optInt("subscribe_record_id");
        int planId = json.optInt("health_program_id");
        String title = json.optString("title");
        intent.putExtra("health_plan_id", planId);
        intent.putExtra("health_plan_subscribe_id", subScriptionId);

        putCountInfo(intent, "PushMsgTypeUserHealthProgramStat", title, baseInfo.clickInfo);
        PushNotifier.displayNotification(context, 49838341, intent, context.getString(R.string.app_name), title, json);
    }

    /**
     * Requires a non-empty id; without one no notification is posted.
     */
    private void onHealthPlanSubscription(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = NV.buildIntent(context, HealthPlanSubscriptionActivity.class, "z0", id, "ARG_AUTO_SET_TITLE", true);

        putCountInfo(intent, "PushMsgTypeUserHealthProgram", baseInfo.title, baseInfo.clickInfo);
        PushNotifier.displayNotification(context, 49838342, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Requires a non-empty id; without one no notification is posted.
     */
    private void onTopicDetail(Context context, PushCommonInfo baseInfo, JSONObject json) {
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = NV.buildIntent(context, TopicRepliesActivity.class, "topic_id", id);

        putCountInfo(intent, "PushMsgTypeNewDoctorTopic", baseInfo.title, baseInfo.clickInfo);

        PushNotifier.displayNotification(context, 49839146, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    private void onDoctorRecheckupAdvice(Context context, PushCommonInfo baseInfo, JSONObject json) {
        // All three ids are read with optString, so missing values are passed on as empty strings
        // alongside the fixed service type and re-checkup flag.
        Intent intent = NV.buildIntent(context, ClinicDoctorHomeActivity.class,
                "arg_service_type", "graph",
                "f4", json.optString("doctor_id"),
                "f5", json.optString("doctor_name"),
                "fc", json.optString("problem_id"),
                "is_re_checkup", true);

        putCountInfo(intent, "PushMsgTypeDoctorReCheckupAdvice", baseInfo.title, baseInfo.clickInfo);

        PushNotifier.displayNotification(context, 49839145, intent, context.getString(R.string.app_name), baseInfo.title, json);
    }

    /**
     * Holds the fields common to every push. After parseCommonPart these are non-null strings, and
     * taskId holds a decimal integer.
     */
    public static class PushCommonInfo {
        public String taskId;
        public String title;
        public String digest;
        public String clickInfo;
    }

    /**
     * Adds the message type, title and click info as the "MsgType", "MsgTitle" and "MsgClick"
     * extras, and silently does nothing for a null intent.
     */
    public static void putCountInfo(Intent intent, String type, String title, String click){
        if(intent != null){
            intent.putExtra("MsgType", type);
            intent.putExtra("MsgTitle", title);
            intent.putExtra("MsgClick", click);
        }
    }
}
