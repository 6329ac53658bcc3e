/*
 * Wraps one received push payload as a JSON object and tells which kind it is. Each isX method
 * reads the integer under msgType, falling back to -1 when the key is missing or not numeric, and
 * compares it with one TYPE_ constant. A separate static routine, modifyRemotePushSettings, reads
 * the push client id and stored version from the User record and compares that version with the
 * installed app version. When needed it sends the push registration to the server through
 * PushLogManager. The static fields are shared by all instances and rewritten by that routine.
 */
package me.garsavio.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.model.user.User;

import org.json.JSONObject;

public class PushMessage {
    // 私有变量
    private JSONObject mJsonObject;

    /**
     * Key of the numeric message type that every isX method compares.
     */
    public static final String KEY_MSG_TYPE = "msgType";
    public static final String KEY_MSG_BODY = "body";

    /**
     * Message type codes as they arrive in msgType. The values are all distinct and none is -1, so
     * at most one isX check is true for a message, and a payload without msgType matches none.
     */
    public static final int TYPE_DOCTOR_REPLY = 1;
    public static final int TYPE_HEALTH_NEWS = 8;
    public static final int TYPE_HEALTH_PROGRAM = 16;
    public static final int TYPE_NEWS_REPLY = 21;
    public static final int TYPE_UNLIMIT_QA = 800;
    // 急救百科
    public static final int TYPE_EMERGENCY_CALL = 24;
    // 复测
    public static final int TYPE_PROBLEM_ANXIOUS = 35;
    public static final int TYPE_PROBLEM_REVIEW = 27;
    public static final int TYPE_REASSESS = 26;
    // 能量榜
    public static final int TYPE_PEDOMETER_COMPETITION = 40;
    // 电话咨询
    public static final int TYPE_TELEPHONE_ASSESS = 28;
    public static final int TYPE_TELEPHONE_AGAIN = 29;
    public static final int TYPE_INVITE_USER = 601;
    // 微社区
    public static final int TYPE_COMMUNITY_MESSAGE = 701;
    // 问答
    public static final int TYPE_FEEDBACK_REPLY = 1003;
    public static final int TYPE_GRAPH_REFUND = 1004;
    public static final int TYPE_ADD_REG = 1005;
    // 医生恢复追问建议
    public static final int TYPE_DOCTOR_RECHECKUP_ADVICE = 1006;
    public static final int TYPE_TOPIC_DETAIL = 1007;
    public static final int TYPE_RECHECKUP = 1008;

    public static final int TYPE_GROUP_CHAT = 30;

    // 巧医计划
    public static final int TYPE_HEALTH_PLAN_DAILY_MSG = 201;
    public static final int TYPE_HEALTH_PLAN_COMPLETION_MSG = 202;
    public static final int TYPE_HEALTH_PLAN_SUBSCRIPTION = 203;
	public static final int TYPE_LIVE_OPEN_TIP = 1101;
	public static final int TYPE_LIVE_REPLY_TIP = 1102;

	public static final int TYPE_MENSTRUATE = 401;

    public static final int TYPE_DNA_SURVEY = 301;


    public static final int TYPE_ACTIVITY_PUSH = 31;

    public static final int TYPE_VISIT_ASSISTANT_DATA = 501;
    public static final int TYPE_VISIT_ASSISTANT_HOME = 502;

    public static final int TYPE_HOSP_GUIDE = 143;
    public static final int TYPE_HOSP_GUIDE_REPLAY = 144;

    public static final int TYPE_VIDEO_LOGIN_JF = 130;
    public static final int TYPE_VIDEO_REMIND = 128;
    public static final int TYPE_VIDEO_AIRPORT_REMIND = 127;
    public static final int TYPE_VIDEO_NEW_MSG = 129;

    public static final int TYPE_UNLIMITED_CHAT_MSG = 141;
    public static final int TYPE_OFFLINE_CLINCI = 123;
	public static final int TYPE_FAST_PHONE_SUMMARY = 281;

    public static final int TYPE_FAMOUS_INQUIRY = 901;

    public static final int TYPE_COIN_EXPIRED = 135;

    public static final int TYPE_TELEPHONE_SUCCESS = 2001;
    public static final int TYPE_COUPON_LIST = 900;


    /**
     * Static state filled by modifyRemotePushSettings, shared by every PushMessage and overwritten
     * on each call; push_app stays null until that method gets past its early return.
     */
    private static String push_app = null;
    private static String mClientID = null;
    private static String mPushUserName = null;
    private static String mVersionName = null;

	public PushMessage(JSONObject json) {
		mJsonObject = json;
	}

	public boolean isFastPhoneSummary() {
		// optInt turns a numeric string such as "281" into 281, so that also matches here; a
		// missing or non-numeric value reads as -1 and never matches.
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_FAST_PHONE_SUMMARY;
	}

	public boolean isUnlimitedChat() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_UNLIMITED_CHAT_MSG;
	}

    public boolean isOfflineClinic() {
        // Matches TYPE_OFFLINE_CLINCI, code 123.
        return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_OFFLINE_CLINCI;
    }

    public boolean isCoinExpired() {
        return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_COIN_EXPIRED;
    }

    public boolean isVisitAssistantData() {
        return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_VISIT_ASSISTANT_DATA;
    }

    public boolean isVisitAssistantHome() {
        return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_VISIT_ASSISTANT_HOME;
    }

	public boolean isCommunityMessage() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_COMMUNITY_MESSAGE;
	}

	public boolean isInviteUser() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_INVITE_USER;
	}

	public boolean isReplyPush() {
		// Matches only TYPE_DOCTOR_REPLY (1); news replies (21) and feedback replies (1003) have
		// their own checks.
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_DOCTOR_REPLY;
	}

	public boolean isProblemAnxious() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_PROBLEM_ANXIOUS;
	}

	public boolean isTipPush() {
		// Matches TYPE_HEALTH_PROGRAM (16), not TYPE_HEALTH_NEWS (8), which isNewsPush checks.
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_HEALTH_PROGRAM;
	}

	public boolean isNewsPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_HEALTH_NEWS;
	}

	public boolean isNewsReplyPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_NEWS_REPLY;
	}

	public boolean isFeedbackReplyPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_FEEDBACK_REPLY;
	}

	public boolean isCYActPush() {
		// Matches TYPE_ACTIVITY_PUSH, code 31.
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_ACTIVITY_PUSH;
	}

	public boolean isEmergencyCallPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_EMERGENCY_CALL;
	}

	public boolean isPedometerCompetitionPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_PEDOMETER_COMPETITION;
	}

	public boolean isProblemReviewPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_PROBLEM_REVIEW;
	}

	public boolean isReassessPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_REASSESS;
	}

	public boolean isTelAssess() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_TELEPHONE_ASSESS;
	}

    public boolean isTelAgain() {
        return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_TELEPHONE_AGAIN;
    }

	public boolean isVideoNewMsg() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_VIDEO_NEW_MSG;
	}

	public boolean isVideoRemind() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_VIDEO_REMIND;
	}

	public boolean isVideoJfLogin() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_VIDEO_LOGIN_JF;
	}

	public boolean isVideoAppointRemind() {
		// Matches TYPE_VIDEO_AIRPORT_REMIND, code 127.
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_VIDEO_AIRPORT_REMIND;
	}

	public boolean isHospGuidePush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_HOSP_GUIDE;
	}

	public boolean isHospGuidePushReplay() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_HOSP_GUIDE_REPLAY;
	}

	public boolean isGraphRefund() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_GRAPH_REFUND;
	}

	public boolean isAddReg() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_ADD_REG;
	}

	public boolean isHealthPlanDailyPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_HEALTH_PLAN_DAILY_MSG;
	}

	public boolean isHealthPlanCompletionPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_HEALTH_PLAN_COMPLETION_MSG;
	}

	public boolean isHealthPlanSubscription() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_HEALTH_PLAN_SUBSCRIPTION;
    }

	public boolean isDnaSurvey() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_DNA_SURVEY;
	}

	public boolean isDocRecheckupAdvice() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_DOCTOR_RECHECKUP_ADVICE;
	}

	public boolean isTopicDetail() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_TOPIC_DETAIL;
	}

	public boolean isReCheckUp() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_RECHECKUP;
	}
	
	public boolean isMenstruateHelperPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_MENSTRUATE;
	}
	
	public boolean isLiveOpenTip() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_LIVE_OPEN_TIP;
	}

    public boolean isGroupChat() {
        return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_GROUP_CHAT;
    }

    public boolean isLiveReplyTip() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_LIVE_REPLY_TIP;
	}

	public boolean isUnlimitQAPush() {
		return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_UNLIMIT_QA;
	}

    public boolean isCouponList() {
        return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_COUPON_LIST;
    }

    public boolean isFamousInquiry() {
        return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_FAMOUS_INQUIRY;
    }

    public boolean isTelTemporarySuccess() {
        return mJsonObject.optInt(KEY_MSG_TYPE, -1) == TYPE_TELEPHONE_SUCCESS;
    }

    /**
     * Sends the push registration, made up of client id, environment and active flag, to the
     * server. When isAutoLogin is false it sends only if the installed app version differs from
     * the one stored on the User. Each send stores the installed version, so a repeat call with
     * the same version and isAutoLogin false sends nothing.
     */
    public static void modifyRemotePushSettings(Context cxt, boolean isAutoLogin, boolean isActive) {
        // Client id, user name and stored version are read before the decision, so these static
        // fields are refreshed even when nothing is sent.
        mClientID = User.getUser(cxt.getApplicationContext()).getPushCLientID();
        mPushUserName = User.getUser(cxt.getApplicationContext()).getUsername();
        mVersionName = User.getUser(cxt.getApplicationContext()).getVersionName();
        String cyVersionName = null;
        // If the package lookup throws, the error is dropped and cyVersionName stays null.
        try {
            PackageManager pm = cxt.getPackageManager();
            PackageInfo info = pm.getPackageInfo(cxt.getPackageName(), 0);
            cyVersionName = info.versionName;
        } catch (Exception e) {
        }
        // Example: stored "a1", installed "a2", isAutoLogin false: the names differ, so the send
        // goes ahead. With installed "a1", or "A1" since case is ignored, it returns. A null
        // installed version also returns. With isAutoLogin true this check is skipped, and the
        // request goes out even with a null version.
        if (!isAutoLogin) {
            if (cyVersionName == null || cyVersionName.equalsIgnoreCase(mVersionName)) {
                return;
            }
        }
        // Stores the installed version before sending, so the next non-auto-login call with the
        // same version returns early.
        User.getUser(cxt.getApplicationContext()).setVersionName(cyVersionName);

        // AppContextUtil.ON_LINE chooses which environment name goes into push_app.
        if (!AppContextUtil.ON_LINE) {
            push_app = "CHUNYUYISHENG_DEV";
        } else {
            push_app = "CHUNYUYISHENG_ONLINE";
        }
        // The path is relative and its query is built by concatenation: client_id is inserted as
        // it is and becomes the text "null" when the User has none. tag_list is always an empty
        // list, and active is 1 or 0 from isActive.
        String sql = "/pub/set_push_info/?client_id=" + mClientID + "&push_app=" + push_app + "&tag_list=[]&active=" + (isActive ? "1" : "0");

        // PushLogManager sends this as a GET and only logs the outcome, so a failed update is
        // neither retried nor reported back here.
        PushLogManager.sharedInstance().postUrl(sql, cxt);
    }

    public Object getBody() {
        return null;
    }
}
