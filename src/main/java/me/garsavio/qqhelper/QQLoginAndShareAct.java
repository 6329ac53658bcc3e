/*
 * Runs a single QQ SDK login or share request picked by the option-type extra, reports the outcome
 * by local broadcast, and finishes. onCreate starts the SDK call with one of two listeners,
 * onActivityResult routes returning SDK results to that same listener, and every listener path
 * ends in onLoginRetun or onShareRetun. Those two broadcast the result string, plus any non-empty
 * error message, then call finish. mTencent is the instance QQHelper caches, so the token and open
 * id set here are what QQHelper reads on SUCCESS.
 */
package me.garsavio.qqhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginAndShareAct extends Activity {

    protected Tencent mTencent;

    /**
     * Saved across recreation; a restored value means a request is already under way.
     */
    protected String mOptionType;
    protected Bundle mShareParams;
    protected String mShareTo;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);

        // An activity recreated from saved state finishes at once instead of starting the SDK call
        // again, and it sends no result broadcast, so QQHelper's receiver keeps waiting.
        if (aSavedInstanceState != null) {
            mOptionType = aSavedInstanceState.getString("me.garsavio.qqhelper.QQConstant.Key.OPTION_TYPE");
        }

        if (!TextUtils.isEmpty(mOptionType)) {
            finish();
            return;
        }

        mTencent = QQHelper.getTencentInstance(this);

        if (getIntent() != null) {
            mOptionType = getIntent().getStringExtra("me.garsavio.qqhelper.QQConstant.Key.OPTION_TYPE");
        }

        if ("me.garsavio.qqhelper.QQConstant.OptionType.QQ_LOGIN".equals(mOptionType)) {
            if (mTencent.isSessionValid()) {
                mTencent.logout(getApplicationContext());
            }

            mTencent.login(this, getString(QQResources.StringRes.QQ_SCOPE), mLoginListener);
        } else if ("me.garsavio.qqhelper.QQConstant.OptionType.QQ_SHARE".equals(mOptionType)) {
            if (getIntent() != null) {
                mShareParams = getIntent().getBundleExtra("me.garsavio.qqhelper.QQConstant.Key.SHARE_PARAMS");
                mShareTo = getIntent().getStringExtra("me.garsavio.qqhelper.QQConstant.Key.SHARE_TO");
            }

            // Missing share extras, an unknown share target or an unknown option type make
            // onCreate throw IllegalArgumentException instead of broadcasting FAILED.
            if (mShareParams == null || TextUtils.isEmpty(mShareTo)) {
                throw new IllegalArgumentException("启动参数有误");
            }

            if ("me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QZONE".equals(mShareTo)) {
                mTencent.shareToQzone(this, mShareParams, mShareListener);
            } else if ("me.garsavio.qqhelper.QQConstant.ShareTo.SHARE_TO_QQ".equals(mShareTo)) {
                mTencent.shareToQQ(this, mShareParams, mShareListener);
            } else {
                throw new IllegalArgumentException("选择的分享方式有误");
            }
        } else {
            throw new IllegalArgumentException("启动参数有误");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the option type is saved; onCreate treats its presence as the signal to finish.
        outState.putString("me.garsavio.qqhelper.QQConstant.Key.OPTION_TYPE", mOptionType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result reaches a listener only when its request code is one of the pair tied to the
        // current option type; any other code goes straight to super.
        if ("me.garsavio.qqhelper.QQConstant.OptionType.QQ_LOGIN".equals(mOptionType)
                && (requestCode == 11101 || requestCode == 10102)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mLoginListener);
        } else if ("me.garsavio.qqhelper.QQConstant.OptionType.QQ_SHARE".equals(mOptionType)
                && (requestCode == 10103 || requestCode == 10104)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mShareListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    protected IUiListener mLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object aResponse) {
            Log.i(QQHelper.LOG_TAG, "QQLogin onComplete, response: " + aResponse);

            // Anything that is not a JSONObject, null included, is reported as FAILED.
            if (aResponse == null || !(aResponse instanceof JSONObject)) {
                onLoginRetun("me.garsavio.qqhelper.QQConstant.Result.FAILED",
                             "返回结果有误，登陆失败");
                return;
            }

            JSONObject el = (JSONObject) aResponse;
            // An empty JSON object counts as a failure too.
            if (el.length() == 0) {
                onLoginRetun("me.garsavio.qqhelper.QQConstant.Result.FAILED",
                             "返回结果有误，登陆失败");
            } else {
                // A missing key throws JSONException, which is only logged; SUCCESS is still
                // broadcast below, and nothing is stored when any of the three values is empty.
                try {
                    String access_token = el.getString("access_token");
                    String expires_in = el.getString("expires_in");
                    String openid = el.getString("openid");
                    if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)
                            && !TextUtils.isEmpty(openid)) {
                        mTencent.setAccessToken(access_token, expires_in);
                        mTencent.setOpenId(openid);
                    }
                } catch (Exception e) {
                    Log.e(QQHelper.LOG_TAG, e.toString(), e);
                }

                onLoginRetun("me.garsavio.qqhelper.QQConstant.Result.SUCCESS", null);
            }
        }

        @Override
        public void onError(UiError aUiError) {
            // A null UiError yields a null message, which onLoginRetun leaves out of the
            // broadcast.
            Log.e(QQHelper.LOG_TAG,
                  "QQLogin onError, error: " + (aUiError != null ? aUiError.errorMessage : null));
            onLoginRetun("me.garsavio.qqhelper.QQConstant.Result.FAILED",
                         aUiError != null ? aUiError.errorMessage : null);
        }

        @Override
        public void onCancel() {
            Log.i(QQHelper.LOG_TAG, "QQLogin onCancel");
            onLoginRetun("me.garsavio.qqhelper.QQConstant.Result.CANCEL",
                         null);
        }
    };

    /**
     * Share completion is reported as SUCCESS whatever the response contains.
     */
    protected IUiListener mShareListener = new IUiListener() {
        @Override
        public void onComplete(Object aResponse) {
            Log.i(QQHelper.LOG_TAG, "QQShare onComplete, response: " + aResponse);
            onShareRetun("me.garsavio.qqhelper.QQConstant.Result.SUCCESS", null);
            
        }

        @Override
        public void onError(UiError aUiError) {
            Log.e(QQHelper.LOG_TAG,
                  "QQShare onError, error: " + (aUiError != null ? aUiError.errorMessage : null));
            onShareRetun("me.garsavio.qqhelper.QQConstant.Result.FAILED",
                         aUiError != null ? aUiError.errorMessage : null);
        }

        @Override
        public void onCancel() {
            Log.i(QQHelper.LOG_TAG, "QQShare onCancel");
            onShareRetun("me.garsavio.qqhelper.QQConstant.Result.CANCEL",
                         null);
        }
    };

    /**
     * The error extra is set only for a non-empty message, so receivers otherwise read null;
     * finish ends the activity after every outcome.
     */
    private void onLoginRetun(String aResult, String aErrorMsg) {
        Intent intent = new Intent("me.garsavio.qqhelper.QQConstant.Action.ACTION_QQ_LOGIN");
        intent.putExtra("me.garsavio.qqhelper.QQConstant.Key.RESULT", aResult);

        if (!TextUtils.isEmpty(aErrorMsg)) {
            intent.putExtra("me.garsavio.qqhelper.QQConstant.Key.ERROR_MSG", aErrorMsg);
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        finish();
    }

    /**
     * Same shape as onLoginRetun, on the share action.
     */
    private void onShareRetun(String aResult, String aErrorMsg) {
        Intent intent = new Intent("me.garsavio.qqhelper.QQConstant.Action.ACTION_QQ_SHARE");

        intent.putExtra("me.garsavio.qqhelper.QQConstant.Key.RESULT", aResult);
        if (!TextUtils.isEmpty(aErrorMsg)) {
            intent.putExtra("me.garsavio.qqhelper.QQConstant.Key.ERROR_MSG", aErrorMsg);
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        finish();
    }
}
