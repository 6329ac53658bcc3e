package me.garsavio.cycommon.comm;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLDecoder;

public class CyRedirect {

    public interface CyRedirectListener {
        void onCyRedirectFinished();
    }

    public static final String pref = "cy-redirect://";

    public boolean onClick(final Context context, final String inputStr, final CyRedirectListener listener) {
        if (CyRedirect.isAccordWithCyRedirect(inputStr)) {
            // The order matters: getJumpInfo parses, doWithJumpInfo sets forbidPage, and then
            // invoke reads it. The listener is called afterward and must be non-null.
            new NativeProtocol(context).invoke(doWithJumpInfo(getJumpInfo(inputStr)));
            listener.onCyRedirectFinished();
            return true;
        }

        return false;
    }

    public static boolean isAccordWithCyRedirect(String inputStr) {
        return !TextUtils.isEmpty(inputStr) && inputStr.startsWith(CyRedirect.pref);
    }

    public JumpInfo getJumpInfo(String inputStr) {
        String subString = inputStr.substring(pref.length());
        JumpInfo info = (JumpInfo) new JumpInfo().fromJSONString(URLDecoder.decode(subString));
        return info;
    }

    private JumpInfo doWithJumpInfo(JumpInfo info) {
        // A parse result without param is passed through unchanged.
        if (info != null && info.param != null) {
            info.param.forbidPage = true;
        }
        return info;
    }
}
