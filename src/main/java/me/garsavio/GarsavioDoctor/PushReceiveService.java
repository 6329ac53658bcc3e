/*
 * Receives callbacks from the Getui push SDK and turns each pass-through payload into a
 * notification, an in-app prompt or a broadcast. A payload reaches onReceiveMessageData, is
 * dropped if the user is logged out, and is then parsed as JSON in onHandleMessage. There
 * parseCommonPart pulls the shared digest, task id, title and click info, setIconBadge may update
 * the launcher badge, and the first matching PushMessage type picks one handler. Many handlers
 * read GarsavioApp.topMostActivity to choose between a system notification (no usable foreground
 * screen) and an in-app prompt or a refresh broadcast to an open screen. Device push settings and
 * the User record are read as shared state, and the User record is also written.
 */
package me.garsavio.GarsavioDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Activities.TransferActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.InviteUserActivity;
import me.garsavio.GarsavioDoctor.Activities.WelcomeActivity;
import me.garsavio.GarsavioDoctor.Modules.ReplyBoard.ReplyBoardTabActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanFeedbackActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanSubscriptionActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.dailynotify.HealthPlanDailyNotification;
import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanContentItem;
import me.garsavio.GarsavioDoctor.Modules.menstruate.CalendarActivity;
import me.garsavio.GarsavioDoctor.Modules.survey.SurveySexSelectActivity;
import me.garsavio.GarsavioDoctor.getui.GetuiPushReceiver;
import me.garsavio.GarsavioDoctor.getui.PushNotifier;
import me.garsavio.GarsavioDoctor.message2.MessageSync;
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
import me.garsavio.askdoc.DoctorService.video.JfVideoManager;
import me.garsavio.assistant.activity.HealthStatisticActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.utils.UnreadMessageTracker;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK calls these overrides on its own schedule, so the class keeps no fields of its own and
 * every handler works only from the parsed JSON and app-wide singletons.
 */
public class PushReceiveService extends GTIntentService {

    /**
     * Fixed id used for every news notification, so all news alerts are posted under one id.
     */
    public static final int NEWS_NOTIFICATION_ID = 49837139;
    /**
     * Shared by background reply notifications (tagged per problem) and live reply tips; the
     * unlimited chat info takes this value plus 141.
     */
    public static final int REPLY_NOTIFICATION_ID = 49838139;
    /**
     * Id for the video appointment reminder notification posted by onVideoAppointRemind.
     */
    public static final int VIDEO_APPOINT_REMIND_NOTI_ID = 889900337;
    /**
     * Passed as the flag argument to the reply, news, tip, news-reply, problem-review and reassess
     * handlers.
     */
    private static final String PUSH_FLAG = "push_message";

    /**
     * Only logs the pid the SDK reports; nothing is stored.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("ReceiveMsg", "onReceiveServicePid-->" + pid);
    }

    /**
     * Entry point for pass-through messages; these are the only path into onHandleMessage.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        Log.d("ReceiveMsg", "onReceiveMessageData-->" + new String(message.getPayload()));
        // Pushes that arrive while no user is logged in are discarded before any parsing, so none
        // of the handlers run for a logged-out user.
        if (!User.getUser(context).isLoggedIn()) {
            return;
        }
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        byte[] bytes = message.getPayload();
        if (bytes != null) {
            onHandleMessage(context, new String(bytes));
        } else {
            // A null payload raises an Error, not an Exception, and it is not caught anywhere in
            // this method.
            throw new Error("=============receive message null===============");
        }
    }

    /**
     * Parses the payload and dispatches it: the if/else chain runs top to bottom, and only the
     * first type predicate that returns true is handled. If one payload matched two predicates,
     * reordering the branches would change which handler runs.
     */
    private void onHandleMessage(Context context, String msg) {
        Log.d("ReceiveMsg", msg);
        // A single catch around the whole dispatch means malformed JSON, or an exception thrown
        // inside any handler, is printed and dropped rather than escaping the service callback.
        try {
            JSONObject json = new JSONObject(msg);
            PushMessage pushMessage = new PushMessage(json);
            // If the common fields cannot be read, the message is ignored before the badge is
            // touched or any handler runs.
            GetuiPushReceiver.PushCommonInfo pushCommonInfo = parseCommonPart(json);
            if (pushCommonInfo == null) {
                return;
            }
            // The badge is updated before dispatch, whatever the message type and even if no
            // branch matches.
            setIconBadge(context, json);
            if (pushMessage.isReplyPush()) {
                // Several handlers receive the application context, while others get the service
                // context directly.
                onReplyPush(context.getApplicationContext(), pushCommonInfo, json, PUSH_FLAG);
            } else if (pushMessage.isProblemAnxious()) {
                onProblemAnxious(context, pushCommonInfo, json);
            } else if (pushMessage.isNewsPush()) {
                onNewsPush(context.getApplicationContext(), pushCommonInfo, json, PUSH_FLAG);
            } else if (pushMessage.isTipPush()) {
                onTipPush(context.getApplicationContext(), pushCommonInfo, json, PUSH_FLAG);
            } else if (pushMessage.isNewsReplyPush()) {
                onNewsReplyPush(context.getApplicationContext(), pushCommonInfo, json, PUSH_FLAG);
            } else if (pushMessage.isFeedbackReplyPush()) {
                onFeedbackReplyPush(context.getApplicationContext(), pushCommonInfo, json);
            } else if (pushMessage.isCYActPush()) {
                onCYActPush(context.getApplicationContext(), pushCommonInfo, json);
            } else if (pushMessage.isEmergencyCallPush()) {
                onEmergencyCallPush(context.getApplicationContext(), pushCommonInfo, json);
            } else if (pushMessage.isProblemReviewPush()) {
                onProblemReview(context.getApplicationContext(), pushCommonInfo, json, PUSH_FLAG);
            } else if (pushMessage.isReassessPush()) {
                onReassess(context.getApplicationContext(), pushCommonInfo, json, PUSH_FLAG);
            } else if (pushMessage.isVideoRemind() || pushMessage.isVideoNewMsg()) {
                // Both video tip types share one handler, and the boolean picks which broadcast
                // action is sent.
                onVideoTip(context, pushCommonInfo, pushMessage.isVideoNewMsg());
            } else if (pushMessage.isVideoJfLogin()) {
                onVideoLoginJf(context, pushCommonInfo, json);
            } else if (pushMessage.isVideoAppointRemind()) {
                onVideoAppointRemind(context, pushCommonInfo, json);
            } else if (pushMessage.isTelAssess()) {
                onTelAssess(context, pushCommonInfo, json);
            } else if (pushMessage.isTelAgain()) {
                onTelAgain(context, pushCommonInfo, json);
            } else if(pushMessage.isUnlimitedChat()) {
                onUnlimitedChat(context, pushCommonInfo, json);
            } else if(pushMessage.isVisitAssistantData()) {
                onVisitAssistantData(context, pushCommonInfo, json);
            } else if(pushMessage.isVisitAssistantHome()) {
                onVisitAssistantHome(context, pushCommonInfo, json);
            } else if(pushMessage.isOfflineClinic()) {
                onOfflineClinic(context, pushCommonInfo, json);
            } else if (pushMessage.isHospGuidePush()) {
                onHospGuidePush(context, pushCommonInfo, json);
            } else if (pushMessage.isHospGuidePushReplay()) {
                onHospGuideReplayPush(context, pushCommonInfo, json);
            } else if (pushMessage.isGraphRefund()) {
                onGraphRefund(context, pushCommonInfo, json);
            } else if (pushMessage.isAddReg()) {
                onAddRegPush(context, pushCommonInfo, json);
            } else if (pushMessage.isDnaSurvey()) {
                onDnaSurveyPush(context, pushCommonInfo, json);

            } else if (pushMessage.isHealthPlanDailyPush()) {
                onHealthPlanDailyPush(context, pushCommonInfo, json);

            } else if (pushMessage.isHealthPlanCompletionPush()) {
                onHealthPlanCompletionPush(context, pushCommonInfo, json);

            } else if (pushMessage.isHealthPlanSubscription()) {
                onHealthPlanSubscription(context, pushCommonInfo, json);

            } else if (pushMessage.isInviteUser()) {
                onInviteUser(context, pushCommonInfo, json);

            } else if (pushMessage.isDocRecheckupAdvice()) {
                onDoctorRecheckupAdvice(context, pushCommonInfo, json);
            } else if (pushMessage.isReCheckUp()) {
                onRecheckUp(context, pushCommonInfo, json);
            } else if (pushMessage.isTopicDetail()) {
                onTopicDetail(context, pushCommonInfo, json);
            } else if (pushMessage.isMenstruateHelperPush()) {
                onMenstruateReceived(context, pushCommonInfo, json);
            } else if (pushMessage.isCommunityMessage()) {
                onCommunityMessagePush(context, pushCommonInfo, json);
            } else if (pushMessage.isLiveOpenTip()) {
                onLiveOpenTip(context, pushCommonInfo, json);
            } else if (pushMessage.isGroupChat()) {
                // The group-chat handler takes no common info; it only relays ids to open screens.
                onLiveGroupChat(context, json);
            } else if (pushMessage.isLiveReplyTip()) {
                onLiveReplyTip(context, pushCommonInfo, json);
            } else if (pushMessage.isUnlimitQAPush()) {
                onUnlimitQATip(context, pushCommonInfo, json);
            } else if (pushMessage.isCouponList()) {
                onOpenCouponList(context, pushCommonInfo, json);
            } else if (pushMessage.isFastPhoneSummary()) {
                onFastPhoneSummary(context, pushCommonInfo, json);
            } else if (pushMessage.isCoinExpired()) {
                onOpenCoinPage(context, pushCommonInfo, json);
            } else if (pushMessage.isTelTemporarySuccess()) {
                onTelTemporarySuccess(context, pushCommonInfo, json);
            } else if(pushMessage.isFamousInquiry()) {
                onFamousInquiry(context, pushCommonInfo, json);
            }
        } catch (Exception e) {
            // Errors are only printed, so an unhandled push type and a failing one both end
            // silently.
            e.printStackTrace();
        }
    }

    /**
     * Builds the fields every handler shares: digest, task id, title and click info. Missing
     * string keys become empty strings. The method returns null only when an exception is thrown
     * while filling the object, and onHandleMessage then drops the message.
     */
    private GetuiPushReceiver.PushCommonInfo parseCommonPart(JSONObject json) {
        GetuiPushReceiver.PushCommonInfo pushCommonInfo = new GetuiPushReceiver.PushCommonInfo();
        try {
            pushCommonInfo.digest = json.optString("digest", "");
            // The task id becomes a decimal string, and a missing or non-numeric task_id yields
            // "0", so 12345 gives "12345". Formatting with Locale.US always produces ASCII
            // digits.
            pushCommonInfo.taskId = String.format(Locale.US, "%d", json.optInt("task_id", 0));
            pushCommonInfo.title = json.optString("title", "");
            pushCommonInfo.clickInfo = json.optString("click_info", "");
            return pushCommonInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the launcher badge to the payload's "badge" value, defaulting to 0 when absent. This
     * only happens when the app instance exists and reports its task as empty, so a push never
     * resets the badge while the app's screens are open.
     */
    private void setIconBadge(Context context, JSONObject jsonObject) {
        GarsavioDoctorApp garsavioDoctorApp = (GarsavioDoctorApp) GarsavioDoctorApp.getInstance();
        if (jsonObject != null && garsavioDoctorApp != null && garsavioDoctorApp.isTaskEmpty()) {
            BadgeUtils.setBadgeCount(null, context, jsonObject.optInt("badge", 0));
        }
    }

    /**
     * Saves the client id the SDK assigns on the User record. If someone is already logged in, the
     * remote push settings are refreshed right away so the server sees the new id.
     */
    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.d("ReceiveMsg", "onReceiveClientId-->" + s);
        User.getUser(context).setPushCLientID(s);
        if(User.getUser(context.getApplicationContext()).isLoggedIn()) {
            PushMessage.modifyRemotePushSettings(context, false, true);
        }
    }

    /**
     * The online-state, command-result and SDK notification callbacks are left empty.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * Picks the target screen from "status": "bl" opens StartAskFamousActivity, "ts" opens
     * PhoneCompleteActivity, and any other value, including a missing key (optString gives ""),
     * opens PhoneServiceDetailActivity with is_from_list set to false. Each case carries
     * service_id under its own key.
     */
    private void onFamousInquiry(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String status = json.optString("status");
        String serviceId = json.optString("service_id");
        Intent intent;
        if(TextUtils.equals(status, "bl")) {
            intent = NV.buildIntent(context, StartAskFamousActivity.class, "h18", serviceId);

        } else if(TextUtils.equals(status, "ts")){
            intent = NV.buildIntent(context, PhoneCompleteActivity.class, "h14", serviceId);

        }else {
            intent = NV.buildIntent(context, PhoneServiceDetailActivity.class, "h18", serviceId, "is_from_list", false);
        }
        AppUtils.displayNotification(context, R.id.push_id_famous_inquiry, intent, context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * problem_id defaults to 0 through optInt, so a payload without it opens the problem view for
     * "0".
     */
    private void onRecheckUp(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        int problemId = json.optInt("problem_id");
        AppUtils.displayNotification(context, R.id.push_id_re_checkup, NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", problemId + ""), context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * While the app has a foreground screen other than the welcome screen, an in-app live prompt
     * is shown. The prompt is suppressed only when LiveDetailActivity reports it is showing and is
     * also the topmost activity. With no foreground screen, or on the welcome screen, a system
     * notification is posted instead under REPLY_NOTIFICATION_ID.
     */
    private void onLiveReplyTip(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String liveRoomId = json.optString("room_id");
        String lectureId = json.optString("lecture_id");
        Bundle bundle = new Bundle();
        bundle.putString("ARG_LIVE_ROOM_ID", liveRoomId);
        bundle.putString("ARG_LIVE_LECTURE_ID", lectureId);
        bundle.putString("hp12", commonInfo.title);
        if (GarsavioApp.topMostActivity != null && !(GarsavioApp.topMostActivity instanceof WelcomeActivity)) {
            // The prompt is skipped only when both conditions hold. For example, if
            // LiveDetailActivity is showing but another activity sits on top, the prompt still
            // appears.
            if (!LiveDetailActivity.isShow() || !(GarsavioApp.topMostActivity.getClass().equals(LiveDetailActivity.class))) {
                ChatPushHelper.commonShow(bundle, "live", 0L);
            }
        } else {
            AppUtils.displayNotification(context, REPLY_NOTIFICATION_ID, NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_LIVE_DETAIL",
                    "ARG_LIVE_ROOM_ID", liveRoomId,
                    "ARG_LIVE_LECTURE_ID", lectureId), context.getString(R.string.app_name), commonInfo.title, json);
        }
    }

    /**
     * Maps message_id to a local broadcast action. The id defaults to 0, and 0, -1 and any
     * positive id send the group-chat action. -2 sends the speaker-start action and -3 sends the
     * close action. Any other negative value, such as -4, leaves the intent null, so nothing is
     * sent.
     */
    private static void onLiveGroupChat(Context context, JSONObject json) {
        String conversationId = json.optString("conversation_id");
        int msgId = json.optInt("message_id", 0);
        Intent intent = null;
        // -1 is excluded here on purpose, so it falls through to the group-chat branch like a
        // normal message id.
        if (msgId < 0 && msgId != -1) {
            if (msgId == -2) {
                intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START");
            } else if (msgId == -3) {
                intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_CLOSE");
            }
        } else {
            intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH");
        }
        if (intent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ARG_LIVE_CONVERSATION_ID", conversationId);
            intent.putExtras(bundle);
            //发送本地广播，只给app自己的activity用
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Always posts a notification that opens LiveDetailActivity with the room and lecture ids.
     * When the push has an empty title, a fixed Chinese reminder text is used as the body.
     */
    private static void onLiveOpenTip(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String liveRoomId = json.optString("room_id");
        String lectureId = json.optString("lecture_id");
        AppUtils.displayNotification(
                context,
                R.id.push_id_live_open,
                NV.buildIntent(context.getApplicationContext(), LiveDetailActivity.class,
                        "ARG_LIVE_ROOM_ID", liveRoomId,
                        "ARG_LIVE_LECTURE_ID", lectureId),
                context.getString(R.string.app_name),
                TextUtils.isEmpty(commonInfo.title) ? "直播开始提醒" : commonInfo.title, json);
    }

    /**
     * In the foreground, the only effect is a load-more broadcast, and only when QAUnlimitActivity
     * is both showing and topmost; otherwise nothing happens. In the background or on the welcome
     * screen, a notification is posted only when is_external_call is true.
     */
    private void onUnlimitQATip(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String conncersationId = json.optString("conv_id");
        Bundle bundle = new Bundle();
        bundle.putString("conversation_id", conncersationId);
        if(GarsavioApp.topMostActivity != null && !(GarsavioApp.topMostActivity instanceof WelcomeActivity)) {
            if(QAUnlimitActivity.isShow() && (GarsavioApp.topMostActivity.getClass().equals(QAUnlimitActivity.class))) {
                Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT_LOADMORE");
                LocalBroadcastManager.getInstance(GarsavioApp.getAppContext()).sendBroadcast(intent);
            }
        } else {
            boolean isExternalCall = json.optBoolean("is_external_call");
            if(isExternalCall) {
                AppUtils.displayNotification(context, R.id.push_id_chat, NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT", "conversation_id", conncersationId), context.getString(R.string.app_name), commonInfo.title, json);
            }
        }
    }
    /**
     * Logs the push against its task id, then notifies with an intent to the health statistics
     * screen; the payload supplies no ids.
     */
    private static void onVisitAssistantData(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        PushLogManager.logPush("visit_assistant_data", commonInfo.taskId, context);
        AppUtils.displayNotification(context, R.id.push_id_visit_assistant_data, NV.buildIntent(context.getApplicationContext(), HealthStatisticActivity.class), context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * Same pattern as onVisitAssistantData, but the notification opens the assistant home action.
     */
    private static void onVisitAssistantHome(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        PushLogManager.logPush("visit_assistant_home", commonInfo.taskId, context);
        AppUtils.displayNotification(context, R.id.push_id_visit_assistant_home, NV.buildIntent(context.getApplicationContext(), "me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_HOME"), context.getString(R.string.app_name), commonInfo.title, json);
    }

    private static void onInviteUser(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        PushLogManager.logPush("visit_invite_user", commonInfo.taskId, context);
        AppUtils.displayNotification(context, R.id.push_id_visit_invite_user, NV.buildIntent(context.getApplicationContext(), InviteUserActivity.class), context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * Routes by target_type, and all four types share one notification id. "post" and "floor" open
     * native detail screens with the numeric target_id. "community" and "topic" build a web path:
     * for example, id 12 gives "/community/wap/channel/12/" or
     * "/community/wap/topic/?topic_id=12". An unknown or missing type posts nothing.
     */
    private static void onCommunityMessagePush(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String targetType = json.optString("target_type");
        int targetId = json.optInt("target_id");
        if("post".equals(targetType)) {
            AppUtils.displayNotification(context, R.id.push_id_community_post_comment, NV.buildIntent(context.getApplicationContext(), CommunityPostDetailActivity.class, "post_id", targetId),
                    context.getString(R.string.app_name), commonInfo.title, json);
        } else if("floor".equals(targetType)) {
            AppUtils.displayNotification(context, R.id.push_id_community_post_comment, NV.buildIntent(context.getApplicationContext(), CommunityFloorDetailActivity.class, "floor_id", targetId, "show_post", true),
                    context.getString(R.string.app_name), commonInfo.title, json);
        } else if("community".equals(targetType)) {
            String pushUrl = "/community/wap/channel/" + targetId + "/";
            AppUtils.displayNotification(context, R.id.push_id_community_post_comment, NV.buildIntent(context.getApplicationContext(), CommunityDetailWapActivity.class, "z5", pushUrl, "ARG_AUTO_SET_TITLE", true),
                    context.getString(R.string.app_name), commonInfo.title, json);
        } else if("topic".equals(targetType)) {
            String pushUrl = "/community/wap/topic/?topic_id=" + targetId;
            AppUtils.displayNotification(context, R.id.push_id_community_post_comment, NV.buildIntent(context.getApplicationContext(), CommunityDetailWapActivity.class, "z5", pushUrl, "ARG_AUTO_SET_TITLE", true),
                    context.getString(R.string.app_name), commonInfo.title, json);
        }
    }

    /**
     * The intent gets click-count extras before it goes to PushNotifier, as every PushNotifier
     * caller here does.
     */
    private static void onMenstruateReceived(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        PushLogManager.logPush("menstruate_msg_received", commonInfo.taskId, context);
        Intent intent = NV.buildIntent(context.getApplicationContext(), CalendarActivity.class);
        putCountInfo(intent, "PushMsgTypeUserMenstruate", commonInfo.title, commonInfo.clickInfo);
        PushNotifier.displayNotification(context, R.id.push_id_menstruate, intent, context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * Passes status, appointment_id and url to AppointDetailActivity. Any of them can be an empty
     * string, because optString is used without checks.
     */
    private static void onOfflineClinic(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String appointmentId = json.optString("appointment_id");
        String url = json.optString("url");
        String status = json.optString("status");
        AppUtils.displayNotification(context, R.id.push_id_visit_offline_clinic, NV.buildIntent(context.getApplicationContext(), AppointDetailActivity.class, "h0", status, "z0", appointmentId, "z5", url),
                context.getString(R.string.app_name), commonInfo.title, json );
    }

    /**
     * Collects the unlimited-chat fields into a serializable object and hands it to the app's own
     * receivers as an ordered broadcast; no notification is posted directly here.
     */
    private static void onUnlimitedChat(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        PushLogManager.logPush("unlimit_chat", commonInfo.taskId, context);
        UnLimitedChatInfo ulci = new UnLimitedChatInfo();
        // Each field is read in its own try, so a missing or mistyped key leaves only that field
        // at its default, and the remaining fields are still filled.
        try {
            ulci.title = json.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ulci.digest = json.getString("digest");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ulci.doctor_id = json.getString("doctor_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ulci.from_id = json.getInt("from_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ulci.to_id = json.getInt("to_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 49838139 + 141 = 49838280, which keeps this id separate from the plain reply
        // notifications.
        ulci.notificationId = REPLY_NOTIFICATION_ID + 141;
        Log.d("unlimit", ulci.toString());


        Intent intent = new Intent();
        intent.setAction("me.garsavio.GarsavioIntent.ACTION_UNLIMIT_PUSH");
        // Restricting the intent to this package means only receivers inside the app get the
        // broadcast.
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        ulci.isExtraCall = json.optBoolean("is_external_call");
        bundle.putSerializable("unlimited_chat_info", ulci);
        intent.putExtras(bundle);


        // The broadcast is ordered, so receivers run one at a time in priority order, and no
        // receiver permission is required.
        context.sendOrderedBroadcast(intent, null);
    }

    /**
     * onTelAssess and onTelAgain open the same detail screen with the same service id, but under
     * different notification ids, so one does not replace the other.
     */
    private static void onTelAssess(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String serviceId = json.optString("service_id");
        AppUtils.displayNotification(context, R.id.hp5, NV.buildIntent(context.getApplicationContext(), PhoneServiceDetailActivity.class, "h18", serviceId), context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * Opens the fast-phone detail screen for service_id under its own notification id.
     */
    private static void onFastPhoneSummary(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String serviceId = json.optString("service_id");
        AppUtils.displayNotification(context, R.id.h15, NV.buildIntent(context.getApplicationContext(), FastPhoneServiceDetailActivity.class, "h18", serviceId), context.getString(R.string.app_name), commonInfo.title, json);
    }

    private static void onTelAgain(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String serviceId = json.optString("service_id");
        AppUtils.displayNotification(context, R.id.hp6, NV.buildIntent(context.getApplicationContext(), PhoneServiceDetailActivity.class, "h18", serviceId), context.getString(R.string.app_name), commonInfo.title, json);
    }

    private static void onTelTemporarySuccess(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String serviceId = json.optString("service_id");
        Intent intent = NV.buildIntent(context.getApplicationContext(), PhoneCompleteActivity.class, "h14", serviceId);
        // With CLEAR_TOP, an existing PhoneCompleteActivity in the task has the activities above
        // it cleared rather than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtils.displayNotification(context, R.id.
                push_id_phone_temporary_success, intent, context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * Opens TransferActivity with the pushed url and the MY_COIN target.
     */
    private static void onOpenCoinPage(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String url = json.optString("url");
        AppUtils.displayNotification(context,
                R.id.push_id_coin_expired,
                NV.buildIntent(context.getApplicationContext(), TransferActivity.class,
                        "z5", url,
                        "z4", TransferActivity.MY_COIN),
                context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * Logs the push and posts a fixed-id notification that opens MainActivity; the payload carries
     * no appointment data.
     */
    private static void onVideoAppointRemind(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        PushLogManager.logPush("video_remind", commonInfo.taskId, context);
        AppUtils.displayNotification(context, VIDEO_APPOINT_REMIND_NOTI_ID, NV.buildIntent(context.getApplicationContext(), MainActivity.class), context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * Stores the video account name and token on the User record, initializes the video SDK, and
     * then authenticates with them in that order. No notification is shown.
     */
    private static void onVideoLoginJf(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json) {
        String jf_account = json.optString("fake_name");
        String jf_pwd = json.optString("video_token");

        User.getUser(context).setJFUserName(jf_account);
        User.getUser(context).setJFPasswd(jf_pwd);
        //初始化videoSDK
        JfVideoManager.init(context);
        //用户鉴权
        JfVideoManager.authentication(jf_pwd, jf_account);
        Log.i("jf", jf_account);
    }

    /**
     * Relays the push title to open video screens through a local broadcast, choosing the
     * new-message or remind action.
     */
    private static void onVideoTip(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, boolean isNewMsg) {
        String action = isNewMsg ? "VideoConstant.Action.ACTION_PLUGIN_BD_VIDEO_TIP_NEW_MSG" : "VideoConstant.Action.ACTION_PLUGIN_BD_VIDEO_TIP_REMIND";
        Intent vedioTipIntent = new Intent(action);
        vedioTipIntent.putExtra("vedio_bd_tip_body_key", commonInfo.title);
        //发送本地广播，只给app自己的activity用
        LocalBroadcastManager.getInstance(context).sendBroadcast(vedioTipIntent);
    }

    /**
     * The push is logged before problem_id is checked, so a payload without an integer problem_id
     * is still counted but shows no notification.
     */
    private void onProblemReview(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json, String flag) {
        PushLogManager.logPush("problem_review", commonInfo.taskId, context);
        int problemId;
        try {
            problemId = json.getInt("problem_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        AppUtils.displayNotification(context, R.id.push_id_problem_review, NV.buildIntent(context.getApplicationContext(), ProblemReviewActivity.class, "f1", problemId + ""), context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * Same flow as onProblemReview; the extra "z13" is passed explicitly as null.
     */
    private void onReassess(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, JSONObject json, String flag) {
        PushLogManager.logPush("reassess", commonInfo.taskId, context);
        int problemId;
        try {
            problemId = json.getInt("problem_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        AppUtils.displayNotification(context, R.id.push_id_reassess, NV.buildIntent(context.getApplicationContext(), ReassessActivity.class, "f1", problemId + "", "z13", null), context.getString(R.string.app_name), commonInfo.title, json);
    }

    /**
     * Tip pushes are matched by the dispatcher but produce no effect.
     */
    private void onTipPush(Context context, GetuiPushReceiver.PushCommonInfo commonInfo, final JSONObject json, String flag) {
    }

    /**
     * Shows a news notification only if news pushes are enabled on the device, news_id is an
     * integer, and the receipt recorder reports this id as not seen before. Duplicates return
     * before logging, so each news id is counted once.
     */
    private void onNewsPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json, String flag) {
        boolean isRevNewsPush = PushSettingManager.getDeviceSetting(context).getIsRevNewsPush();
        if (!isRevNewsPush) {
            return;
        }

        int newsId;
        try {
            newsId = json.getInt("news_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        boolean isNewNews = MipushReceiptRecorder.getInstance(context.getApplicationContext()).receiveNews(newsId);
        if (!isNewNews) {
            return;
        }
        PushLogManager.logPush("news", pushCommonInfo.taskId, context);
        // The news id is put both through buildIntent and again directly under the same key, and
        // then the action is overwritten with the from-pull action.
        Intent intent = NV.buildIntent(context.getApplicationContext(), NewsDetailActivity.class, "z0", newsId);
        intent.putExtra("z0", newsId);
        intent.setAction("me.garsavio.GarsavioApp.ACTION_FROM_PULL");

        putCountInfo(intent, "PushMsgTypeNews_Main", pushCommonInfo.digest, pushCommonInfo.clickInfo);
        // News notifications use the digest as the body rather than the title, and always use the
        // fixed news id.
        PushNotifier.displayNotification(context, NEWS_NOTIFICATION_ID, intent, context.getString(R.string.app_name), pushCommonInfo.digest, json);


    }

    /**
     * problem_id is read as a string, and an empty or missing value skips the notification.
     */
    private void onProblemAnxious(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject jsonObject) {
        String problemId = jsonObject.optString("problem_id");
        if (TextUtils.isEmpty(problemId)) {
            return;
        }

        AppUtils.displayNotification(context, R.id.push_id_problem_detail, NV.buildIntent(context, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", problemId), context.getString(R.string.app_name), pushCommonInfo.title, jsonObject);
    }

    /**
     * Handles doctor replies, but only when doctor pushes are enabled on the device. On a
     * non-welcome, non-ad foreground screen, an open chat for the same problem is refreshed;
     * otherwise an in-app prompt, a message sync and an unread mark follow, but only when
     * "pending" is empty. In the background, a notification is posted under the problem id as tag.
     */
    private void onReplyPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json, String flag) {
        boolean isRevDocPush = PushSettingManager.getDeviceSetting(context).getIsRevDocPush();
        if (!isRevDocPush) {
            return;
        }

        // Missing problem_id gives 0, which is compared as the string "0" against the open chat's
        // id.
        int problemId = json.optInt("problem_id");
        String nickName = json.optString("doc_name");
        String isNewDoc = json.optString("pending");
        PushLogManager.logPush("reply", pushCommonInfo.taskId, context);
        if (GarsavioApp.topMostActivity != null && (!(GarsavioApp.topMostActivity instanceof WelcomeActivity)) && (!(GarsavioApp.topMostActivity instanceof WatchAdActivity))) {
            // Refresh applies only when MineProblemDetailActivity is showing, its current id
            // equals this problem, and it is the topmost activity. A reply for another problem
            // falls to the prompt branch.
            if (MineProblemDetailActivity.isShow() && MineProblemDetailActivity.getCurrentId().equals(String.valueOf(problemId)) && GarsavioApp.topMostActivity.getClass().equals(MineProblemDetailActivity.class)) {
                updateTalkView(String.valueOf(problemId));
            } else {
                // A non-empty "pending" value skips the prompt, sync and unread mark entirely, so
                // in the foreground only the log entry remains.
                if (TextUtils.isEmpty(isNewDoc)) {
                    ChatPushHelper.show(pushCommonInfo.title, "" + problemId, nickName, "graph");

                    // After the sync ends, the message badge is set and refreshed only if the sync
                    // reports an update and a new count above 0, for example 3 new messages gives
                    // badge 3.
                    MessageSync sync = new MessageSync(context);
                    sync.setSyncListener(new MessageSync.SyncListener() {
                        @Override
                        public void onSyncEnd(boolean updated) {
                            if (updated) {
                                int num = sync.getNewCount();
                                if (num > 0) {
                                    BadgeManager.setMessageBadgeNum(num);
                                    BadgeManager.refreshMessageBadge(context);
                                }
                            }
                        }
                    });
                    sync.startSync();
                    UnreadMessageTracker.addUnreadId("" + problemId);
                }
            }
        } else {
            Intent intent = NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "" + problemId);
            // Passing the problem id as tag alongside REPLY_NOTIFICATION_ID keeps replies for
            // different problems in separate notifications.
            AppUtils.displayNotificationWithTag(context, String.valueOf(problemId), REPLY_NOTIFICATION_ID, intent, context.getString(R.string.app_name), pushCommonInfo.title, json);
            UnreadMessageTracker.addUnreadId("" + problemId);
        }
    }

    /**
     * Unlike onProblemAnxious, the id is not checked, so a missing problem_id passes an empty
     * string.
     */
    private void onGraphRefund(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject jsonObject) {
        String problemId = jsonObject.optString("problem_id");

        AppUtils.displayNotification(context, R.id.hp9, NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", problemId + ""), context.getString(R.string.app_name), pushCommonInfo.title, jsonObject);
    }

    /**
     * Tells an open chat screen to reload the conversation for this id through an in-app
     * broadcast.
     */
    private void updateTalkView(String problemId) {
        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW");
        intent.putExtra("problem_id", problemId);
        // 发送本地广播，只给我们应用自己的activity用
        LocalBroadcastManager.getInstance(GarsavioApp.getAppContext()).sendBroadcast(intent);
    }

    /**
     * There is no welcome-screen check here. Only an open, topmost HospGuideProblemDetailActivity
     * for the same service_id gets a refresh; every other case, including foreground use, posts a
     * notification.
     */
    private void onHospGuidePush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, @NonNull JSONObject jsonObject) {
        String problemId = jsonObject.optString("service_id");
        String nickName = jsonObject.optString("doc_name");

        if (GarsavioApp.topMostActivity != null && GarsavioApp.topMostActivity.getClass().equals(HospGuideProblemDetailActivity.class) && HospGuideProblemDetailActivity.isShow() && TextUtils.equals(HospGuideProblemDetailActivity.getCurrentId(), problemId)) {
            updateTalkView(String.valueOf(problemId));
        } else {
            AppUtils.displayNotification(context, R.id.push_id_hosp_guide, NV.buildIntent(context.getApplicationContext(), HospGuideProblemDetailActivity.class, "f1", problemId, "f5", nickName), context.getString(R.string.app_name), pushCommonInfo.title, jsonObject);
        }

    }

    /**
     * Opens the coupon list with activity_from set to 1041, plus click-count extras.
     */
    private void onOpenCouponList(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject jsonObject) {
        Intent intent = NV.buildIntent(context.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST", "activity_from", 1041);
        putCountInfo(intent, "PushMsgTypeCouponMsg", pushCommonInfo.title, pushCommonInfo.clickInfo);
        PushNotifier.displayNotification(context, R.id.push_id_coupon, intent, context.getString(R.string.app_name), pushCommonInfo.title, jsonObject);
    }

    /**
     * Foreground (non-welcome) replies refresh the matching open guide chat. Otherwise an in-app
     * prompt is shown only when doc_name is non-empty, and an empty name shows nothing. Background
     * replies post a notification instead.
     */
    private void onHospGuideReplayPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, @NonNull JSONObject jsonObject) {
        String problemId = jsonObject.optString("service_id");
        String nickName = jsonObject.optString("doc_name");

        if (GarsavioApp.topMostActivity != null && (!(GarsavioApp.topMostActivity instanceof WelcomeActivity))) {
            if (HospGuideProblemDetailActivity.isShow() && TextUtils.equals(HospGuideProblemDetailActivity.getCurrentId(), problemId) && GarsavioApp.topMostActivity.getClass().equals(HospGuideProblemDetailActivity.class)) {
                updateTalkView(String.valueOf(problemId));
            } else {
                if (!TextUtils.isEmpty(nickName)) {
                    ChatPushHelper.show(pushCommonInfo.title, "" + problemId, nickName, "hospital_guide");
                }
            }
        } else {
            AppUtils.displayNotification(context, R.id.push_id_hosp_guide_reply, NV.buildIntent(context.getApplicationContext(), HospGuideProblemDetailActivity.class, "f1", problemId, "f5", nickName), context.getString(R.string.app_name), pushCommonInfo.title, jsonObject);
        }

    }

    /**
     * Logs the push and opens ReplyBoardTabActivity; the formatted url is not passed to the
     * intent.
     */
    private void onNewsReplyPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json, String flag) {
        PushLogManager.logPush("news_reply", pushCommonInfo.taskId, context);
        String url = String.format("%s/webapp/received_comments/", NetworkConfig.getInstance().onlineHost());
        AppUtils.displayNotification(context, R.id.push_id_received_comments, NV.buildIntent(context.getApplicationContext(), ReplyBoardTabActivity.class), context.getString(R.string.app_name), pushCommonInfo.title, json);
    }

    /**
     * register_id is forwarded as add_reg_id, with ARG_FROM_PUSH set so the screen knows it came
     * from a push.
     */
    private void onAddRegPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        String problem_id = json.optString("register_id");
        AppUtils.displayNotification(context,
                R.id.push_id_add_reg,
                NV.buildIntent(context.getApplicationContext(), AddRegStatusActivity.class,
                        "add_reg_id", problem_id, "ARG_FROM_PUSH", true),
                context.getString(R.string.app_name), pushCommonInfo.title, json);
    }

    /**
     * Opens FeedbackActivity with "h0" set to 1 after logging the push.
     */
    private void onFeedbackReplyPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        PushLogManager.logPush("feedback_reply", pushCommonInfo.taskId, context);
        AppUtils.displayNotification(context, R.id.push_id_feedback_reply, NV.buildIntent(context.getApplicationContext(), FeedbackActivity.class, "h0", 1), context.getString(R.string.app_name), pushCommonInfo.title, json);
    }

    /**
     * Opens a web page from the push. url and h5_title are read in one try, so a missing url
     * throws before the title is read and the method returns at the null check. A present url with
     * a missing h5_title leaves the title null, and the push title is used instead.
     */
    private void onCYActPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        PushLogManager.logPush("activity_push", pushCommonInfo.taskId, context);
        String url = null;
        String title = null;
        try {
            url = json.getString("url");
            title = json.getString("h5_title");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a missing url stops here; an empty url string still goes on to build the intent.
        if (url == null) {
            return;
        }

        String finalTitile = title;
        if (TextUtils.isEmpty(title)) {
            finalTitile = pushCommonInfo.title;
        }

        Intent intent = NV.buildIntent(context.getApplicationContext(), CommonWebViewActivity40.class, "z6", finalTitile, "z5", url, "ARG_AUTO_SET_TITLE", true);
        putCountInfo(intent, "PushMsgTypeAppEvent_Main", pushCommonInfo.title, pushCommonInfo.clickInfo);
        PushNotifier.displayNotification(context, R.id.push_id_activity, intent, context.getString(R.string.app_name), pushCommonInfo.title, json);
    }

    /**
     * Only records a log entry, and only when the app is not in the foreground; nothing is
     * displayed.
     */
    private void onEmergencyCallPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        if (!ForegroundChecker.isApplicationForeground(context)) {
            PushLogManager.logPush("emergency_call_push", pushCommonInfo.taskId, context);

        }
    }

    /**
     * Opens the survey's sex selection screen with ARG_FROM_PUSH set.
     */
    private void onDnaSurveyPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        AppUtils.displayNotification(context, R.id.push_id_dna_survey, NV.buildIntent(context, SurveySexSelectActivity.class, "ARG_FROM_PUSH", true), context.getString(R.string.app_name), pushCommonInfo.title, json);
    }

    /**
     * Builds a content item whose id is the decimal task id (for example "12345") and whose
     * content is the title. The notification object receives the item before
     * DailyNotificationHelper.receive is called with false.
     */
    private void onHealthPlanDailyPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        HealthPlanContentItem item = new HealthPlanContentItem();
        item.id = pushCommonInfo.taskId;
        item.content = json.optString("title");

        HealthPlanDailyNotification n = new HealthPlanDailyNotification();
        n.onReceivePush(item);

        DailyNotificationHelper.receive(context, n, item, false);
    }

    /**
     * Uses a plain explicit intent and reads title straight from the JSON. Both ids default to 0
     * when absent, and the title is used both for the count extras and as the notification body.
     */
    private void onHealthPlanCompletionPush(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        Intent intent = new Intent(context.getApplicationContext(),HealthPlanFeedbackActivity.class);

        int subscribeID = json.optInt("subscribe_record_id");
        int planId = json.optInt("health_program_id");
        String title = json.optString("title");

        intent.putExtra("health_plan_id", planId);
        intent.putExtra("health_plan_subscribe_id", subscribeID);

        putCountInfo(intent, "PushMsgTypeUserHealthProgramStat", title, pushCommonInfo.clickInfo);

        PushNotifier.displayNotification(context, R.id.push_id_health_plan_completion, intent, context.getString(R.string.app_name), title, json);
    }

    /**
     * An empty or missing "id" skips the notification. Otherwise the subscription page opens for
     * that id.
     */
    private void onHealthPlanSubscription(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }

        Intent intent = NV.buildIntent(context, HealthPlanSubscriptionActivity.class, "z0", id, "ARG_AUTO_SET_TITLE", true);
        putCountInfo(intent, "PushMsgTypeUserHealthProgram", pushCommonInfo.title, pushCommonInfo.clickInfo);
        PushNotifier.displayNotification(context, R.id.push_id_health_plan_subscription, intent, context.getString(R.string.app_name), pushCommonInfo.title, json);
    }

    /**
     * Same guard as onHealthPlanSubscription: no "id" means no notification, and otherwise the
     * topic replies screen opens.
     */
    private void onTopicDetail(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = NV.buildIntent(context, TopicRepliesActivity.class, "topic_id", id);
        putCountInfo(intent, "PushMsgTypeNewDoctorTopic", pushCommonInfo.title, pushCommonInfo.clickInfo);
        PushNotifier.displayNotification(context, R.id.push_id_new_topic, intent, context.getString(R.string.app_name), pushCommonInfo.title, json);
    }

    /**
     * Opens the clinic doctor home for the graph service type with doctor, name and problem ids as
     * strings, each "" if absent, and is_re_checkup set to true.
     */
    private void onDoctorRecheckupAdvice(Context context, GetuiPushReceiver.PushCommonInfo pushCommonInfo, JSONObject json) {
        Intent intent = NV.buildIntent(context, ClinicDoctorHomeActivity.class,
                "arg_service_type", "graph",
                "f4", json.optString("doctor_id"),
                "f5", json.optString("doctor_name"),
                "fc", json.optString("problem_id"),
                "is_re_checkup", true);
        putCountInfo(intent, "PushMsgTypeDoctorReCheckupAdvice",
                pushCommonInfo.title, pushCommonInfo.clickInfo);
        PushNotifier.displayNotification(context, R.id.push_id_receive_recheckup_advice,
                intent, context.getString(R.string.app_name), pushCommonInfo.title, json);
    }

    /**
     * Adds the message type, title and click info extras that travel with the notification intent.
     * Every handler here that shows through PushNotifier calls this first, and a null intent is
     * ignored.
     */
    public static void putCountInfo(Intent intent, String msgType, String msgTitle, String msgClick) {
        if(intent != null) {
            intent.putExtra("MsgType", msgType);
            intent.putExtra("MsgTitle", msgTitle);
            intent.putExtra("MsgClick", msgClick);
        }
    }
}
