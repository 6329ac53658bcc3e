/*
 * Edits the user's nickname, prefilled from the "z1" intent extra. While typing, input is capped
 * at a weighted length of 12: characters that StringUtil.isCNChar accepts count 2 and all others
 * count 1. The finish button checks the name again for emptiness, allowed characters and the same
 * limit before sending a PersonalInfoRequest. On success the new display name is stored locally,
 * RESULT_OK is set and the screen closes.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.text.StringUtil;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;

@ContentView(id = R.layout.activity_modify_nickname)
public class ModifyNickNameActivity extends CYSupportNetworkActivity {

	/**
	 * Weighted limit: for example, six CN characters (6 x 2) or twelve other characters reach it
	 * exactly.
	 */
	private static final int NAME_LIMIT_COUNT = 12;

	@ViewBinding(id = R.id.modify_nickname_input)
	protected EditText mNickNameInputView;
	@IntentArgs(key = "z1")
	protected String mNickName;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(R.string.mytask_set_name);
		getCYSupportActionBar().showBackBtn(true);
		getCYSupportActionBar().setNaviBtn(getString(R.string.finish), new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isNameOk()) {
					submitModify();
				}
			}
		});
		if (!TextUtils.isEmpty(mNickName)) {
			mNickNameInputView.setText(mNickName);
		}
		mNickNameInputView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Sums the weights and, at the first character that takes the total over 12,
				// replaces the text with the part before that character. Example: ten ASCII
				// letters followed by two CN characters give 10, then 12, then 14, so the second
				// CN character is cut off.
				char[] chars = s.toString().toCharArray();
				int count = 0;
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < chars.length; i++) {
					if (StringUtil.isCNChar(chars[i])) {
						count += 2;
					} else {
						count += 1;
					}
					if (count > NAME_LIMIT_COUNT) {
						// setText fires afterTextChanged again, but the shorter text is within the
						// limit, so the second pass changes nothing.
						mNickNameInputView.setText(builder.toString());
						// select to end
						Selection.setSelection(mNickNameInputView.getText(), mNickNameInputView.getText()
								.toString().length());
						return;
					}
					builder.append(chars[i]);
				}
			}
		});
		mNickNameInputView.requestFocus();
	}

	private boolean isNameOk() {

		String input = mNickNameInputView.getText().toString();
		if (TextUtils.isEmpty(input)) {
			showToast(R.string.dialog_set_name_empty);
			return false;
		} else {
			char[] chars = input.toCharArray();
			int count = 0;
			for (char c : chars) {
				// Any character outside the CN, EN and digit classes rejects the whole name, and
				// this happens before the length is checked.
				if (StringUtil.isCNChar(c) || StringUtil.isENChar(c)
						|| StringUtil.isNumChar(c)) {
					if (StringUtil.isCNChar(c)) {
						count += 2;
					} else {
						count += 1;
					}
				} else {
					showToast(R.string.dialog_set_name_char_type_error);
					return false;
				}
			}
			// This is needed because the prefilled nickname is set before the watcher is attached,
			// so it was never truncated.
			if (count > NAME_LIMIT_COUNT) {
				showToast(R.string.dialog_set_name_too_long);
				return false;
			}
		}
		return true;
	}

	private void submitModify() {
		// The name is captured now, so the success callback stores exactly the text that was sent.
		final String name = mNickNameInputView.getText().toString();
		ToastFailureCallback cb = new ToastFailureCallback(this) {

			@Override
			public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {

				// The local display name changes only after the server accepts the request.
				User.getUser(getApplicationContext()).setDisplayName(name);
				setResult(Activity.RESULT_OK);
				finish();
			}
		};
		PersonalInfoRequest op = new PersonalInfoRequest(name, null, cb);
		getScheduler().sendBlockOperation(this, op, getString(R.string.mytask_modifying_name));
	}
}
