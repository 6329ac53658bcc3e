// Stand-in for the Yili member sign-in SDK's MemberLogin (com.meichis.login). The partner's sign-in
// page cannot be reached here, so a sign-in is answered at once as cancelled.
package com.meichis.login;

import android.app.Activity;

public final class MemberLogin {
    /** The listener of the sign-in under way; the app clears it when the sign-in ends. */
    public static MemberLoginListener loginCallback;

    private MemberLogin() {
    }

    public static void login(Activity activity, String url, MemberLoginListener listener) {
        loginCallback = listener;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
