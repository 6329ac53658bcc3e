/*
 * Login screen variant that shows a caller-supplied message and title from intent extras and
 * offers phone-account, QQ and Weibo login, all delegated to the LoginActivity40 helpers.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_dau_login)
public class DAULoginActivity extends LoginActivity40 {
    @IntentArgs(key = "z13")
    private String mStringMessage;
    @IntentArgs(key = "d5")
    private String mStringTitle;
    @ViewBinding(id = R.id.dau_login_textview_message)
    private TextView mTextMessage;

    @ClickResponder(id = 2131361944)
    private void gotoLoginByCell(View v) {
        // Closes this screen before opening the account/password login, so going back doesn't
        // return here.
        finish();
        NV.o(this, GarsavioLoginActivity40.class, new Object[0]);
    }

    @ClickResponder(id = 2131361943)
    private void gotoLoginByQQ(View v) {
        super.gotoLoginByTencent();
    }

    @ClickResponder(id = 2131361942)
    private void gotoLoginBySina(View v) {
        super.gotoLoginBySina();
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        // The extras are applied on every resume; an empty message keeps the layout's text, and an
        // empty title falls back to the default login title.
        if (!TextUtils.isEmpty(this.mStringMessage)) {
            this.mTextMessage.setText(this.mStringMessage);
        }
        if (TextUtils.isEmpty(this.mStringTitle)) {
            getCYSupportActionBar().setTitle((int) R.string.login_title);
        } else {
            getCYSupportActionBar().setTitle(this.mStringTitle);
        }
    }
}
