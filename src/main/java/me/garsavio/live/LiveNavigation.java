/*
 * Opens the live room screens and stores per-user "open tip" flags in the default
 * SharedPreferences. Picture-text rooms, and rooms with no type, open LiveDetailActivity at once.
 * Video rooms first ask the server through IsRecordingOperation whether the lecture is recording.
 * The callback then picks the recording entry screen or the video detail screen. The tip flags are
 * kept under keys built from the user id, the live type and the lecture id.
 */
package me.garsavio.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.live.model.IsRecordingOperation;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;

/**
 * 打开直播相关视图的入口。
 */
public class LiveNavigation {

    /**
     * Fetched once when the class loads, from the application context, so it does not depend on
     * the caller's context.
     */
    private static SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences
            (GarsavioApp.getAppContext());

    /**
     * 通用的打开直播页面的方法（目前仅支持 "pic_text_live", "video_live"）
     */
    public static void gotoLiveActivity(Context context, String roomType, String roomId,
                String lectureId) {
        // With no segment id, this delegates to the full overload with showProgress true.
        gotoLiveActivity(context, roomType, roomId, lectureId, null);
    }

    /**
     * 通用的打开直播页面的方法（目前仅支持 "pic_text_live", "video_live"）
     * @param videoSegId 可为 null，仅用于 video_live。
     */
    public static void gotoLiveActivity(Context context, String roomType, String roomId,
                String lectureId, String videoSegId) {
        gotoLiveActivity(context, roomType, roomId, lectureId, videoSegId, true);
    }

    /**
     * 通用的打开直播页面的方法（目前仅支持 "pic_text_live", "video_live"）
     * video_live 会先查询录制状态，再跳转到对应页面。
     * 
     * @param roomType
     *            "pic_text_live", "video_live"；为空时按 "pic_text_live" 处理
     * @param videoSegId
     *            可为 null，仅用于 video_live。
     * @param showProgress
     *            IsRecordingOperation 的时候是否显示 progressDialogFragment
     */
    public static void gotoLiveActivity(final Context context, String roomType,
                final String roomId, final String lectureId, final String videoSegId,
                boolean showProgress) {
        // Any roomType other than empty, "pic_text_live" or "video_live" falls through both
        // branches and opens nothing.
        if (TextUtils.isEmpty(roomType) || "pic_text_live".equals(roomType)) {
            // 图文直播或未指定类型
            NV.o(context, LiveDetailActivity.class,
                    "ARG_LIVE_ROOM_ID", roomId,
                    "ARG_LIVE_LECTURE_ID", lectureId
            );
        } else if ("video_live".equals(roomType)) {
            // 视频直播
            ToastFailureCallback callback = new ToastFailureCallback(context) {
                @Override
                public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                    // A missing result, null data or non-Boolean data is all routed to
                    // operationExecutedFailed(op, null), so the failure handling of
                    // ToastFailureCallback deals with it.
                    Object obj = (result == null) ? null : result.getData();
                    if (obj == null || !(obj instanceof Boolean)) {
                        operationExecutedFailed(op, null);
                    } else {
                        Boolean isRecording = (Boolean) obj;
                        // true means the lecture is being recorded, so the recording entry screen
                        // opens instead of playback.
                        if (isRecording != null && isRecording) {
                            NV.o(context, LiveVideoRecordEntryActivity.class,
                                    "ARG_LIVE_ROOM_ID", roomId,
                                    "ARG_LIVE_LECTURE_ID", lectureId
                            );
                        } else {
                            // Playback adds FLAG_ACTIVITY_NEW_TASK, along with is_video_live and
                            // the optional segment id, which the picture-text branch never passes.
                            NV.of(context, Intent.FLAG_ACTIVITY_NEW_TASK,
                                    LiveDetailActivity.class,
                                    "ARG_LIVE_ROOM_ID", roomId,
                                    "ARG_LIVE_LECTURE_ID", lectureId,
                                    "is_video_live", true,
                                    "ARG_LIVE_VIDEO_SEG_ID", videoSegId
                            );
                        }
                    }
                }
            };
            // A blocking send with a progress dialog needs a FragmentActivity. Otherwise, or when
            // showProgress is false, the query is sent without a dialog; the log text names only
            // the first cause.
            if (context instanceof FragmentActivity && showProgress) {
                IsRecordingOperation operation = new IsRecordingOperation(lectureId, callback);
                new OperationScheduler(context)
                        .sendBlockOperation((FragmentActivity) context, operation);
            } else {
                Log.e("live", "context not instanceof FragmentActivity, cannot show ProgressDialogFragment. ");
                new OperationScheduler(context)
                        .sendOperation(new IsRecordingOperation(lectureId, callback));
            }
        }
    }

    /**
     * 是否已为当前登录用户记录了该提示标记
     * @param checkLogin false 时直接返回 true
     * @param liveType "pic_text_live"，"video_live"
     * @param lectureId lectureId
     */
    public static boolean isOpenTip(boolean checkLogin, String liveType, String lectureId) {
        // When checkLogin is false, the check is skipped and the tip counts as already set.
        if (!checkLogin) {
            return true;
        } else {
            // A logged-out user always gets false, whatever is stored.
            if (!User.getUser(GarsavioApp.getAppContext()).isLoggedIn()) {
                return false;
            } else {
                // Keys that were never written default to false.
                return mSp.getBoolean(getOpenTipKey(liveType, lectureId), false);
            }
        }
    }

    public static boolean isOpenTip(String liveType, String lectureId) {
        return isOpenTip(true, liveType, lectureId);
    }

    public static void setOpenTip(String liveType, String lectureId) {
        // apply() writes in the background; the key uses whichever user id is current when this is
        // called.
        mSp.edit().putBoolean(getOpenTipKey(liveType, lectureId), true).apply();
    }

    private static String getOpenTipKey(String liveType, String lectureId) {
        int userId = User.getUser(GarsavioApp.getAppContext()).getUserId();
        // For example, user 42, "video_live" and lecture "L1" give
        // "live_open_tip_42_video_live_L1".
        return String.format("live_open_tip_%d_%s_%s", userId, liveType, lectureId);
    }

}
