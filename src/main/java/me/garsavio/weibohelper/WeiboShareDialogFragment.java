/*
 * Shows an indeterminate progress dialog while it launches the login or the text-input activity,
 * then closes itself and passes that activity's result on. The caller sets the request code, any
 * content and the callback before the fragment is attached, because onAttach starts the activity
 * for result at once. onActivityResult dismisses the dialog and calls onLoginReturn or
 * onEditReturn, but only for an OK result. onStart and onStop report the fragment's visibility to
 * the NBS state monitor.
 */
package me.garsavio.weibohelper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 将相关操作都使用activity来处理
 * 1.新浪登录
 * 2.新浪内容编辑
 */
@NBSInstrumented
public class WeiboShareDialogFragment extends DialogFragment
{
    private String mText;
    private OnCancelListener mOnCancelListener = null;
    /**
     * It defaults to 0, which matches neither code, so onAttach starts nothing unless setReqCode
     * was called first.
     */
    private int reqCode;
    /**
     * These are boxed Integers; compared with the int reqCode they are unboxed, so == compares
     * values, not references.
     */
    public static final Integer SINA_LOGIN = 11;
    public static final Integer EDIT_CONTENT = 12;

    private WeiboShareCallback mOnActivityResultCallback;

    public static interface WeiboShareCallback
    {
        public abstract void onLoginReturn();

        public abstract void onEditReturn(String content);
    }

    public WeiboShareDialogFragment setTitle(final String text)
    {
        this.mText = text;
        return this;
    }

    public WeiboShareDialogFragment setOnCancelListener(OnCancelListener onCancelListener)
    {
        this.mOnCancelListener = onCancelListener;
        return this;
    }

    /**
     * The dialog can be cancelled only when a cancel listener was set; otherwise it stays until
     * onActivityResult dismisses it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ProgressDialog dialog = new ProgressDialog(getActivity());

        dialog.setMessage(mText);
        dialog.setIndeterminate(true);
        if (mOnCancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(mOnCancelListener);
        } else {
            dialog.setCancelable(false);
        }
        return dialog;
    }

    public void setReqCode(int reqCode) {
        this.reqCode = reqCode;

    }


    /**
     * This is the initial text sent to the input activity under ARG_CONTENT when the request is
     * EDIT_CONTENT.
     */
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(reqCode == SINA_LOGIN){
            Intent intent = new Intent(activity,WeiboLoginActivity.class);
            intent.putExtra("WeiboLoginActivity.IS_AUTH_ONLY", true);
            startActivityForResult(intent,SINA_LOGIN);
        }else if(reqCode == EDIT_CONTENT){
            Intent intent = new Intent(activity,WeiboTextInputActivity.class);
            intent.putExtra("WeiboTextInputActivity.ARG_CONTENT",content);
            startActivityForResult(intent,EDIT_CONTENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismissing first closes the progress dialog whatever the request or result code is.
        dismiss();
        // The callback is not kept across recreation; without it the result is dropped.
        if(mOnActivityResultCallback == null){
            return;
        }
        if(requestCode == SINA_LOGIN && resultCode == Activity.RESULT_OK){
            // setOnActivityResultCallback supplies the callback that receives an OK result.
            mOnActivityResultCallback.onLoginReturn();
        }else if(requestCode == EDIT_CONTENT && resultCode == Activity.RESULT_OK){
            // An OK edit result must carry an Intent, and the edited text is read back under the
            // same ARG_CONTENT key used to send it.
            mOnActivityResultCallback.onEditReturn(data.getStringExtra("WeiboTextInputActivity.ARG_CONTENT"));
        }
    }

    public void setOnActivityResultCallback(WeiboShareCallback callback){
        mOnActivityResultCallback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
    }
}
