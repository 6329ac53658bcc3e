/*
 * Posts push settings to /api/user_push_info/: the type, the push value, the platform, the device
 * id and the client id. The reply is filled into a GetPushInfoOperation.PushInfo supplied by
 * prepareResultObject.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.user.User;

public class PushInfoOperation extends PostOperation {
    private String type;
    private int push;

    public PushInfoOperation(final String type, final int push, OperationCallback callback) {
        super(callback);
        this.push = push;
        this.type = type;
    }

    @Override
    protected String[] getPostData() {
        // The device id and client id are read when the body is built, so the context field must
        // already be set by then.
        String[] data = {"type", type, "push", String.valueOf(push), "platform", "android", "device_id",
                DeviceInfo.getInstance(context.getApplicationContext()).getDeviceId(), "client_id",
                User.getUser(context).getPushCLientID()};
        return data;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new GetPushInfoOperation.PushInfo();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/user_push_info/";
    }
}
