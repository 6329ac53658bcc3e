package me.garsavio.weibohelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Weibo sign-in. The Weibo SDK is not part of this build, so sign-in can't take place: the
 * activity reports it as cancelled (WeiboHelper.ACTION_WEIBO_FAILED, RESULT_CANCELED) and finishes.
 */
public class WeiboLoginActivity extends Activity {
    public static final String IS_AUTH_ONLY = "WeiboLoginActivity.IS_AUTH_ONLY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(WeiboHelper.ACTION_WEIBO_FAILED));
        setResult(RESULT_CANCELED);
        finish();
    }
}
