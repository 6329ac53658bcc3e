package me.garsavio.model.data.protocol;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLDecoder;

public class CyRedirectHandler {
    public static final String pref = "cy-redirect://";
    public String plainText;

    public static boolean isAccordWithCyRedirect(String origin) {
        return !TextUtils.isEmpty(origin) && origin.startsWith(pref);
    }

    /**
     * Any other text returns false without calling the callback; a match dispatches first, then
     * calls the callback.
     */
    public boolean onClick(Context context, String origin, CyRedirectCallback callback) {
        if (isAccordWithCyRedirect(origin)) {
            JumpInfo notifyItem = doWithJumpInfo(getJumpInfo(origin));
            new JumpDispatcher(context).invoke(notifyItem, this.plainText);

            callback.onCyRedirectFinished();
            return true;
        } else {
            return false;
        }
    }

    public JumpInfo getJumpInfo(String origin) {
        String encodedInfo = origin.substring(pref.length());
        String info = URLDecoder.decode(encodedInfo);

        return (JumpInfo) new JumpInfo().fromJSONString(info);
    }

    private JumpInfo doWithJumpInfo(JumpInfo notifyItem) {
        if (notifyItem != null && notifyItem.param != null) {
            notifyItem.param.forbidPage = true;
        }

        return notifyItem;
    }

    public static interface CyRedirectCallback {
        public void onCyRedirectFinished();
    }
}
