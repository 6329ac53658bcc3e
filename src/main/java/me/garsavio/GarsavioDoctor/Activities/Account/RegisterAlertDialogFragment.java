/*
 * Shows a non-cancelable-ready alert for SMS registration outcomes, configured by chained setters
 * before it is shown. The setters only store values, which onCreateView reads once after inflating
 * the layout and binding the annotated views, so changes made after the view exists have no
 * effect. The single caption button runs the supplied listener and then dismisses. The
 * forget-password button and the three third-party buttons call back into the owning
 * RegisterActivity40 and also dismiss.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.GarsavioDoctor.Activities.Account.LoginActivity40_V2;
import me.garsavio.base.statistics.UsageInfoUploadService;

@SuppressLint("ValidFragment")
public class RegisterAlertDialogFragment extends DialogFragment {

    /**
     * Owning activity, passed in through the constructor and used by the click handlers to start
     * login or password recovery.
     */
    final RegisterActivity40 activity;

    View.OnClickListener mOnClickListener = null;
    String mTitle, mMessage, mButtonCaption;

    /**
     * The panel is shown unless a caller turns it off; the ok and duplicated dialogs turn it off.
     */
    boolean mIsThirdPartyPanelVisible = true;
    @ViewBinding(id = R.id.dialog_register_alert_ll_loginbuttons)
    public LinearLayout mLoginButtonsPanel;

    /**
     * When false, onCreateView leaves the button's visibility as the layout defines it.
     */
    boolean mIsBtnForgetPWDVisible = false;

    public RegisterAlertDialogFragment(RegisterActivity40 activity) {
        this.activity = activity;
    }

    public RegisterAlertDialogFragment setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public RegisterAlertDialogFragment setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public RegisterAlertDialogFragment setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }

    public RegisterAlertDialogFragment setButtonCaption(String caption) {
        this.mButtonCaption = caption;
        return this;
    }

    public RegisterAlertDialogFragment setThirdPartyPanelVisibility(boolean isVisible) {
        this.mIsThirdPartyPanelVisible = isVisible;
        return this;
    }

    public RegisterAlertDialogFragment setBtnForgetPWDVisibility(boolean isVisible) {
        this.mIsBtnForgetPWDVisible = isVisible;
        return this;
    }

    @Override
    public void onCreate(final Bundle instance) {
        super.onCreate(instance);
        // Applies the theme with no title bar, so the title appears only through mTxtTitle.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instance) {
        View root = inflater.inflate(R.layout.dialog_register_alert, null);
        // Fills every @ViewBinding field and hooks up the click methods named in the annotations;
        // the fields below are null before this call.
        ViewBinder.bindView(root, RegisterAlertDialogFragment.this);

        // Fields never set stay null here; setText(null) shows empty text, as in the ok dialog,
        // which has no message.
        mTxtTitle.setText(mTitle);
        mTxtMessage.setText(mMessage);
        mBtnContinueWait.setText(mButtonCaption);

        if (mIsBtnForgetPWDVisible) {
            mBtnForgetPWD.setVisibility(View.VISIBLE);
        }

        // GONE rather than INVISIBLE, so a hidden panel takes up no space.
        mLoginButtonsPanel.setVisibility(mIsThirdPartyPanelVisible ? View.VISIBLE : View.GONE);

        return root;
    }

    @ViewBinding(id = R.id.dialog_register_alert_textview_title)
    TextView mTxtTitle;
    @ViewBinding(id = R.id.dialog_register_alert_textview_message)
    TextView mTxtMessage;

    /**
     * The click attribute names the handler method, so a rename must change both the method and
     * this string.
     */
    @ViewBinding(id = R.id.dialog_register_alert_btn, click = "onBtnContinueWaitingClicked")
    Button mBtnContinueWait;
    @ViewBinding(id = R.id.dialog_register_alert_btn_forgetpwd, click = "onBtnForgetPWDClicked")
    Button mBtnForgetPWD;

    @ViewBinding(id = R.id.dialog_register_alert_btn_wechat_login, click = "onBtn3rdPartyLoginClicked")
    ImageButton mBtnWeChatLogin;
    @ViewBinding(id = R.id.dialog_register_alert_btn_sina_login, click = "onBtn3rdPartyLoginClicked")
    ImageButton mBtnSinaLogin;
    @ViewBinding(id = R.id.dialog_register_alert_btn_qq_login, click = "onBtn3rdPartyLoginClicked")
    ImageButton mBtnQQLogin;

    /**
     * All three image buttons share this handler, and the view's identity picks the provider. Each
     * branch records a usage event, and the dialog is dismissed even if no branch matched.
     */
    void onBtn3rdPartyLoginClicked(View btn) {
        if (btn == mBtnWeChatLogin) {
            LoginActivity40_V2.gotoLoginByWeChat(activity);
            UsageInfoUploadService.recordUsageInfo(activity, "failed", "login_wechat");
        } else if (btn == mBtnQQLogin) {
            activity.gotoLoginByTencent();
            UsageInfoUploadService.recordUsageInfo(activity, "failed", "login_qq");
        } else if (btn == mBtnSinaLogin) {
            activity.gotoLoginBySina();
            UsageInfoUploadService.recordUsageInfo(activity, "failed", "login_sina");
        }

        this.dismiss();
    }

    /**
     * The listener is optional; without one the button only closes the dialog.
     */
    void onBtnContinueWaitingClicked(View btn) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(btn);
        }
        this.dismiss();
    }

    /**
     * Asks the activity to open password recovery, then closes the dialog.
     */
    void onBtnForgetPWDClicked(View btn) {
        activity.gotoForgetPass();
        this.dismiss();
    }
}
