/*
 * Username/password login screen that also wires Sina, WeChat, QQ and Leyu buttons to the
 * inherited login paths. Intent extras can prefill both fields and, when mAutoLogin is set and
 * both values are present, start a login at once. Focus changes on both fields share one listener.
 * mForgetPin set to true suppresses the quick-register button in the action bar.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Dialog.LeyuLoginDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_login_40)
@URLRegister(url = "garsavio://account/login/")
public class GarsavioLoginActivity40 extends LoginActivity40_V2 {
    @IntentArgs(key = "k4")
    protected boolean mAutoLogin;
    @ViewBinding(id = R.id.login_layout_container)
    protected RelativeLayout mContainer;
    @IntentArgs(key = "k3")
    protected String mDefPassword;
    @IntentArgs(key = "k2")
    protected String mDefUsername;
    @IntentArgs(key = "j8")
    protected boolean mForgetPin = false;
    @ViewBinding(id = R.id.login_button_login)
    protected TextView mLoginButton;
    @ViewBinding(id = R.id.login_edittext_password)
    protected EditText mPasswordEdit;
    @ViewBinding(id = R.id.login_edittext_username)
    protected EditText mUsernameEdit;
    private View.OnFocusChangeListener mOnFocusChangedListener = new h(this);

    @ClickResponder(idStr = {"login_textview_findpass"})
    protected void gotoForgetPass(View v) {
        NV.o(this, FindPasswordActivity.class, new Object[0]);
    }

    protected void gotoLoginByGarsavio() {
        // Account type 0 with user type 1, which the base login turns into a true flag; both
        // fields are read at click time.
        login(0, this.mUsernameEdit.getText().toString(), this.mPasswordEdit.getText().toString(), 1);
    }

    protected void gotoLoginByLeyu() {
        showDialog(new LeyuLoginDialogFragment(), "leyu");
    }

    protected void gotoRegister() {
        // Passes the typed username and password under the same keys this screen reads, so the
        // register screen can prefill them.
        NV.o(this, RegisterActivity40.class, "k2", this.mUsernameEdit.getText().toString(), "k3", this.mPasswordEdit.getText().toString());
    }

    @ClickResponder(id = 2131362117)
    protected void onClickLeyu(View v) {
        gotoLoginByLeyu();
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.mUsernameEdit.setOnFocusChangeListener(this.mOnFocusChangedListener);
        this.mPasswordEdit.setOnFocusChangeListener(this.mOnFocusChangedListener);
        this.mLoginButton.setOnClickListener(new i(this));
        me.garsavio.GarsavioDoctor.Utility.i.c(this, R.id.forget_pass, FindPasswordActivity.class);
        // Each social button is optional in the layout; a missing view is skipped instead of
        // failing on a null listener target.
        View view = findViewById(R.id.login_button_sina_login);
        if (view != null) {
            view.setOnClickListener(new j(this));
        }
        view = findViewById(R.id.login_button_wechat_login);
        if (view != null) {
            view.setOnClickListener(new k(this));
        }
        view = findViewById(R.id.login_button_qq_login);
        if (view != null) {
            view.setOnClickListener(new l(this));
        }
        // Auto login needs the flag plus a non-empty default username and password; if any is
        // missing, the username field takes focus instead.
        if (!this.mAutoLogin || me.garsavio.GarsavioDoctor.Utility.ak.isEmpty(this.mDefUsername) || me.garsavio.GarsavioDoctor.Utility.ak.isEmpty(this.mDefPassword)) {
            this.mUsernameEdit.setFocusable(true);
            this.mUsernameEdit.setFocusableInTouchMode(true);
            this.mUsernameEdit.requestFocus();
        } else {
            login(0, this.mDefUsername, this.mDefPassword, 1);
        }
        if (!this.mForgetPin) {
            getCYSupportActionBar().setRightNaviView(R.layout.cell_quick_register_button, new m(this));
        }
        // Minimum height is screen height minus action bar minus 30 dp; for example, a 1920 px
        // screen, a 144 px action bar and density 3 (30 dp = 90 px) give 1686 px.
        this.mContainer.setMinimumHeight((me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).getScreenHeight() - getResources().getDimensionPixelSize(R.dimen.actionbar_height)) - me.garsavio.GarsavioDoctor.Utility.at.dpToPx(this, 30.0f));
        setTitle(getString(R.string.login));
    }

    protected void parseExtras() {
        super.parseExtras();
        // Only non-empty defaults are copied in, so an empty extra leaves whatever text the field
        // already holds.
        if (!me.garsavio.GarsavioDoctor.Utility.ak.isEmpty(this.mDefUsername)) {
            this.mUsernameEdit.setText(this.mDefUsername);
        }
        if (!me.garsavio.GarsavioDoctor.Utility.ak.isEmpty(this.mDefPassword)) {
            this.mPasswordEdit.setText(this.mDefPassword);
        }
    }
}
