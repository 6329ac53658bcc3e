/*
 * Fetches the current user's push-notification settings by GET and maps the four on/off flags in
 * the reply into a PushInfo. The query string is built when the URL is requested, from the device
 * id, the default-setting flag and the user's push client id.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;

public class GetPushInfoOperation extends GetOperation {

    public static class PushInfo extends JSONableObject {
        @JSONDict(key = "health_push")
        public boolean isRevHealthPush;
        @JSONDict(key = "news_push")
        public boolean isRevNewsPush;

        @JSONDict(key = "doctor_push")
        public boolean isRevDocPush;

        @JSONDict(key = "doctor_info_push")
        public boolean isRevAttentionDocPush;
    }

    /**
     * Sent as the "default" query parameter, written as the text "true" or "false".
     */
    private boolean mDefaultSetting = false;

    public GetPushInfoOperation(boolean defaultSetting, OperationCallback callback) {
        super(callback);
        this.mDefaultSetting = defaultSetting;
    }

    @Override
    public String buildUrlQuery() {
        // Both the device id and the client id are looked up through the inherited context field
        // at call time and inserted without URL encoding.
        return String.format(
                "/api/user_push_info/?platform=android&device_id=%s&default=%s&client_id=%s",
                DeviceInfo.getInstance(GarsavioApp.getApplicationContext(this.context)).getDeviceId(),
                this.mDefaultSetting ? "true" : "false",
                User.getUser(this.context).getPushCLientID());
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new PushInfo();
    }
}
