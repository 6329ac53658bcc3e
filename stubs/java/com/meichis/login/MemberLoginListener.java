// Stand-in for the Yili member sign-in SDK's MemberLoginListener (com.meichis.login).
package com.meichis.login;

public interface MemberLoginListener {
    void onComplete(String response);

    void onCancel();
}
