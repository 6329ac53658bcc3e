/*
 * Collects a free-text suggestion and an optional phone number, then submits them as one text post
 * through the scheduler. A progress dialog is shown, and a listener built with that dialog
 * receives the result. Views and the "k1" argument are bound by annotations and used from
 * onContinueCreate on. If preferences already hold a feedback score, the screen finishes and goes
 * to FeedbackActivity. The phone field is prefilled from the logged-in account.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.ArrayList;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.aa;
import me.garsavio.GarsavioDoctor.e.ac;
import me.garsavio.GarsavioDoctor.e.at;
import me.garsavio.GarsavioDoctor.m.b.y;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ContentView(id = R.layout.activity_suggestion)
@URLRegister(url = "garsavio://usercenter/suggest/")
public class SuggestionActivity extends CYSupportNetworkActivity {

    @ViewBinding(id = R.id.suggestion_scrollview)
    ScrollView mScrollLayout;

    @ViewBinding(id = R.id.suggestion_edittext_content)
    private EditText mSuggestionEdit;
    @ViewBinding(id = R.id.suggestion_tele_edittext_content)
    private EditText mTelEdit;
    @ViewBinding(id = R.id.suggestion_tele_del_iv)
    ImageView mTelDelImageView;
    @IntentArgs(key = "k1")
    private String from = "about";
    @ViewBinding(id = R.id.suggestion_button_submit)
    View mSubmitButton;

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.suggestion_activity_title);

        // Submit starts disabled while the suggestion is empty. The listener added next watches
        // that field.
        mSubmitButton.setEnabled(false);
        mSuggestionEdit.addTextChangedListener(new h(this, (byte) 0));

        mSuggestionEdit.setOnTouchListener(new e(this));

        // finish() only marks the activity to close, so the prefill code below still runs
        // afterwards.
        if (hasAlreadyScored()) {
            finish();
            NV.o(this, FeedbackActivity.class, "h0", 1);
        }

        me.garsavio.GarsavioDoctor.r.a_2 user = me.garsavio.GarsavioDoctor.r.a_2.getUser(this);
        if (user.isLoggedIn()) {
            // For account type 0 the username itself goes in the phone field. Other accounts are
            // prefilled only when a phone is bound. In both cases the clear icon is shown.
            if (user.getAccountType() == 0) {
                mTelEdit.setText(user.getUsername());
                mTelDelImageView.setVisibility(View.VISIBLE);
            } else if (user.isHasBindPhone()) {
                mTelEdit.setText(user.getBindPhone());
                mTelDelImageView.setVisibility(View.VISIBLE);
            }
        }
        // The phone watcher is attached after prefilling, so the setText calls above do not
        // trigger it.
        mTelEdit.addTextChangedListener(mTelEditWatcher);
    }

    private boolean hasAlreadyScored() {
        // -1 is the default when the key is absent. Any stored value, including 0, counts as
        // already scored.
        return PreferenceUtils.get(this, aa.KEY_FEEKBACKED_SCORE, -1) != -1;
    }

    private TextWatcher mTelEditWatcher = new f(this);

    @ClickResponder(id = R.id.suggestion_tele_del_iv)
    protected void onClickDelTel(final View v) {
        // The watcher is attached by now, so clearing the text also notifies it.
        mTelEdit.setText("");
        mTelDelImageView.setVisibility(View.GONE);
    }

    @ClickResponder(idStr = "suggestion_button_submit")
    protected void onSubmitSuggestion(final View view) {
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.setTitle(getString(R.string.submitting));
        showDialog(progressDialog, "");

        // The progress dialog is passed into the result listener instead of being kept in a field.
        g listener = new g(this, progressDialog);

        // The suggestion becomes one local text post and is wrapped in a list, because the
        // operation takes a list of posts, as in FeedbackActivity.
        ac suggestionPost = ac.LocaltProblemTextPost(
                mSuggestionEdit.getText().toString(), 0);
        ArrayList<at> postsList = new ArrayList<at>();
        postsList.add(suggestionPost);

        String deviceId = me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).getDeviceId();
        // Trimming means a phone field of only spaces sends an empty string.
        y op = new y(postsList,
                mTelEdit.getText().toString().trim(), me.garsavio.GarsavioApp.f.getShortAppVersion(), "", deviceId, listener);
        getScheduler().sendOperation(op);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
