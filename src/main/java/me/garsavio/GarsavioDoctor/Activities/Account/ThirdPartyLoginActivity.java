/*
 * Handles a third-party login screen. onContinueCreate schedules a delayed task 300 ms ahead and
 * sets the title for account type 1. onAuthReturn receives the auth result: in auth-only mode it
 * returns RESULT_OK and closes; otherwise it starts one login for type 1, guarded by
 * mLoginReturned. Activity results are also forwarded to mSsoHandler when it is set.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://account/login/3party/")
@ContentView(idStr = "activity_3party")
public class ThirdPartyLoginActivity extends LoginActivity40 {
    /**
     * Static, so the value outlives any single instance of this activity.
     */
    public static com.weibo.sdk.android.a_2 sAccessToken;

    /**
     * Read from the "c0" extra; only the value 1 is acted on here.
     */
    @IntentArgs(key = "c0")
    int mAccountType;
    com.weibo.sdk.android.c.a_2 mSsoHandler;
    com.weibo.sdk.android.b_2 mWeibo;

    @IntentArgs(key = "c1")
    private boolean mIsAuthOnly = false;

    /**
     * Keeps repeated auth callbacks from starting more than one login.
     */
    protected boolean mLoginReturned = false;
    final void onAuthReturn(String openID, String accessToken, String userName) {
        if (mIsAuthOnly) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        if (!mLoginReturned) {
            mLoginReturned = true;
            if (mAccountType == 1) {
                // Example: accessToken "t" and openID "o" give the arguments "@sina@t" and
                // "OAuth2.0@@o".
                login(1, "@sina@" + accessToken, "OAuth2.0@@" + openID, 1);
                me.garsavio.GarsavioDoctor.r.a_2.getUser(this).setNick(userName);
            }
         }
    }

    private void showAuthPage() {
        new me.garsavio.GarsavioDoctor.n.a_2(this).postDelayed(new az(this), 300);
    }
    
    /**
     * Always false for this screen.
     */
    protected boolean needCheckPinCode() {
    	return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass runs first; mSsoHandler gets the result only after it has been assigned.
        if (mSsoHandler != null) {
            mSsoHandler.a(requestCode, resultCode, data);
        }
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	protected void onContinueCreate(Bundle b) {
        super.onContinueCreate(b);

        showAuthPage();

        if (mAccountType == 1) {
            setTitle(getString(R.string.sina_login));
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }
    
    protected void onLoginFailed(Exception e) {
        super.onLoginFailed(e);
    }
}
