/*
 * Updates push settings for a live room by POSTing to the room's set_push_info path. The body
 * carries the lecture id, an enter flag, which push environment to use, and this device's push
 * client id and device id. These are read from the user and device info at the moment the body is
 * built. The reply is parsed into a CommonResult.
 */
package me.garsavio.live.model;

import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.model.user.User;

public class SetPushInfoOperation extends PostOperation {
    public String mLectureId;
    public String mRoomId;
    public boolean mIsEnter;

    public SetPushInfoOperation(String roomId, String lectureId, boolean ifEnterLive, NetworkOperation.OperationCallback callback) {
        super(callback);
        mLectureId = lectureId;
        mIsEnter = ifEnterLive;
        mRoomId = roomId;
    }
    @Override
    public String buildUrlQuery() {
        return String.format("/api/live/%s/set_push_info/", mRoomId);
    }

    @Override
    protected String[] getPostData() {
        String pushApp;

        // When AppContextUtil.ON_LINE is false, this flag is true and the development push app
        // name is sent. Otherwise the online name is sent.
        boolean onlineStatus = !AppContextUtil.ON_LINE;
        if (onlineStatus) {
            pushApp = "CHUNYUYISHENG_DEV";
        } else {
            pushApp = "CHUNYUYISHENG_ONLINE";
        }
        // "enter" becomes "1" or "0" from mIsEnter and "activate" is always "1". client_id and
        // device_id are looked up through the operation's context each time the body is built.
        String[] params = new String[] {
                "lecture_id", mLectureId,
                "enter", mIsEnter ? "1" : "0",
                "push_app", pushApp,
                "activate", "1",
                "client_id", User.getUser(context).getPushCLientID(),
                "device_id", DeviceInfo.getInstance(context.getApplicationContext()).getDeviceId()
        };
        return params;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }
}
