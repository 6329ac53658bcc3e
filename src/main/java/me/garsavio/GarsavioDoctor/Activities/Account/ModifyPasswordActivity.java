/*
 * Screen for changing the logged-in user's password. save checks the inputs in a fixed order, and
 * each failed check shows its own toast and stops. Only after every check passes does it post the
 * origin and new passwords to /api/v4/modify_password/, with a progress dialog tagged a. The
 * callback parses a ModifyPasswordResult and shows the server's message or a default one; on
 * success it stores the new password on the shared User and finishes. Toasts use a custom layout
 * through the showToast override.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

@LoginRequired
@ContentView(idStr = "activity_modify_password")
public class ModifyPasswordActivity extends CYSupportNetworkActivity {

	/**
	 * Response body: a success flag and an optional message, mapped from the success and msg keys.
	 */
	public static class ModifyPasswordResult extends JSONableObject {
		private static final long serialVersionUID = 3571192628036679627L;

		@JSONDict(key = "success")
		public boolean mSucc;

		@JSONDict(key = "msg")
		public String mMsg;
	}

	@ViewBinding(id = R.id.modifypassword_edittext_psw)
	TextView mPasswordView;
	@ViewBinding(id = R.id.modifypassword_edittext_new_psw)
	TextView mNewPasswordView;
	@ViewBinding(id = R.id.modifypassword_edittext_confirm_psw)
	TextView mConfirmPasswordView;
	@ViewBinding(id = R.id.modifypassword_button_save)
	Button mSaveButton;

	@ClickResponder(id = R.id.modifypassword_button_save)
	public void save(View v) {
		final String password = this.mPasswordView.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showToast(R.string.modifypassword_psw_empty);
			return;
		}

		User u = User.getUser(this.getApplicationContext());
		String originPassword = u.getPassword();
		// The entered current password is compared with the one stored on the local User, so a
		// mismatch is rejected without contacting the server.
		if (!password.equals(originPassword)) {
			showToast(R.string.modifypassword_psw_not_matched);
			return;
		}

		final String newPassword = this.mNewPasswordView.getText().toString();
		final String confirmPassword = this.mConfirmPasswordView.getText().toString();

		if (TextUtils.isEmpty(newPassword)) {
			showToast(R.string.modifypassword_new_psw_empty);
			return;
		}

		// Reusing the current password is rejected before the length check. For example, an
		// unchanged 8-character password gets the same-password message.
		if (password.equals(newPassword)) {
			showToast(R.string.modifypassword_psw_same);
			return;
		}

		// Both bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail.
		if (newPassword.length() < 6 || newPassword.length() > 20) {
			// 密码长度应该在6到20之间
			showToast(R.string.modifypassword_new_psw_illegal);
			return;
		}

		if (TextUtils.isEmpty(confirmPassword)) {
			showToast(R.string.modifypassword_confirm_psw_empty);
			return;
		}

		if (!newPassword.equals(confirmPassword)) {
			showToast(R.string.modifypassword_confirm_psw_not_matched);
			return;
		}

		NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
			public void operationExecutedSuccess(NetworkOperation op,
					NetworkOperation.OperationResult result) {
				// A missing result or payload is routed to operationExecutedFailed with a null
				// exception, which closes the dialog and shows the generic failure toast.
				if (result != null && result.getData() != null) {
					dismissDialog("a");
					ModifyPasswordResult r = (ModifyPasswordResult)result.getData();
					String msg = null;
					if (r.mSucc) {
						msg = getString(R.string.modifypassword_modify_success);
					} else {
						msg = getString(R.string.modifypassword_modify_failed);
					}
					// A non-empty server message replaces the default success or failure text.
					if (!TextUtils.isEmpty(r.mMsg)) {
						msg = r.mMsg;
					}
					showToast(msg);
					if (r.mSucc) {
						User user = User.getUser(getApplicationContext());
						// 存储成功
						user.setPassword(newPassword);
						ModifyPasswordActivity.this.finish();
					}
				} else {
					operationExecutedFailed(op, null);
				}
			}

			public void operationExecutedFailed(NetworkOperation op,
					Exception ex) {
				dismissDialog("a");
				showToast(R.string.modifypassword_modify_failed);
			}
		};
		// The parameter array alternates keys and values: origin carries the current password and
		// new carries the new one.
		ObjectRequestOperation request = new ObjectRequestOperation(
				"/api/v4/modify_password/", ModifyPasswordResult.class,
				new String[] { "origin", password, "new", newPassword },
				HttpMethod.POST, callback);
		// The dialog tag a must match the dismissDialog calls in both callback methods.
		showDialog(new ProgressDialogFragment().setTitle(getString(R.string.submitting)), "a");
		request.sendOperation(this.getScheduler());
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(R.string.modify_password);
	}

	/**
	 * Text passed here is drawn in view_modifypassword_toast. The cast requires that layout's root
	 * to be a TextView, and the toast is built on the application context.
	 */
	@Override
	protected void showToast(String text, int duration) {
		TextView toastView = (TextView) this.getLayoutInflater().inflate(
				R.layout.view_modifypassword_toast, null);
		toastView.setText(text);

		Toast toast = new Toast(this.getApplicationContext());
		toast.setDuration(duration);
		toast.setView(toastView);
		toast.show();
	}
}
