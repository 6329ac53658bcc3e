/*
 * Binds LoginActivity to the activity_login_40 layout. Four clickable views are routed to the
 * register, find-password, login and protocol handlers, and the username and password fields are
 * filled from the layout. mUsername is restored from a bundle under the key k2. Every listener
 * calls back into the same activity instance that was passed to bindViewsInternal.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class LoginActivity$$Processor<T extends LoginActivity> extends ActivityProcessor<T> {
  @Override
  protected void bindViewsInternal(final T activity) {
    View view;
    // Each view is looked up by id and left without a listener if it is absent. The shared view
    // variable is then reused for the next lookup.
    view = getView(activity, R.id.login_textview_register, null);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.onRegisterClick(view);
        }
      });
    }
    view = getView(activity, R.id.login_textview_findpass, null);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.onClickFindPassword(view);
        }
      });
    }
    view = getView(activity, R.id.login_button_login, null);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.onClickLogin(view);
        }
      });
    }
    view = getView(activity, R.id.login_bottom_hint_protocol, null);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.onClickProtocol(view);
        }
      });
    }
    // The two EditText fields are read by onContinueCreate and onClickLogin, so they must be bound
    // before either of those runs.
    activity.mUsernameEdit = (android.widget.EditText) getView(activity, R.id.login_edittext_username, (android.widget.EditText) activity.mUsernameEdit);
    activity.mPasswordEdit = (android.widget.EditText) getView(activity, R.id.login_edittext_password, (android.widget.EditText) activity.mPasswordEdit);
  }

  @Override
  protected void parseExtrasInternal(T activity, android.os.Bundle savedInstanceState) {
    // With no bundle, mUsername keeps whatever value it already has.
    if(savedInstanceState == null) { return; }
    // The current mUsername is used as the default, so a bundle without key k2 leaves the field
    // unchanged instead of setting it to null.
    activity.mUsername = savedInstanceState.getString("k2", activity.mUsername);
  }

  @Override
  protected int layoutResource(T activity, Context context) {
    return R.layout.activity_login_40;
  }
}
