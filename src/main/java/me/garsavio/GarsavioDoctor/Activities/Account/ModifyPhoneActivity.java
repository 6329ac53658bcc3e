/*
 * Screen for entering a new phone number. onClickConfirm validates the number, then sends
 * SubmitCellphoneRequest with the number and mToken as a blocking operation. If the response
 * reports success, it opens VerifyNewPhoneActivity with the number under g12 and the same token;
 * otherwise it shows the server's error or a connection-error toast.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.ModifyPhone.SubmitCellphoneRequest;
import me.garsavio.GarsavioDoctor.ModifyPhone.ModifyPhoneResult;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cyauth.utils.InputValidator;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;

@LoginRequired
@ContentView(id = R.layout.activity_modify_phone)
public class ModifyPhoneActivity extends CYSupportNetworkActivity {

	@ViewBinding(id = R.id.edittext_new_phone)
	public EditText newPhoneNumET;

	@ClickResponder(id = R.id.btn_new_phone_confirm)
	public void onClickConfirm(View v) {
		// The number is read once and captured as final, so the callback later forwards exactly
		// the value that was validated and submitted.
		final String phoneNum = this.newPhoneNumET.getEditableText().toString();
		if (!InputValidator.isCellphoneValid(phoneNum)) {
			showToast(getString(R.string.register_username_err));
			return;
		}

		NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {

			public void operationExecutedFailed(NetworkOperation op, Exception ex) {
				showToast(R.string.common_connect_error);
			}

			public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
				// A missing result or payload is treated as a failure and shows the
				// connection-error toast.
				if ( result != null && result.getData() != null){
					ModifyPhoneResult r = (ModifyPhoneResult) result.getData();
					if (r.success) {
						showToast(R.string.activate_text1);
						// This screen is not finished here, so it stays underneath the
						// verification screen.
						NV.o(ModifyPhoneActivity.this, VerifyNewPhoneActivity.class,
								"g12", phoneNum ,
								 "ARG_TOKEN", mToken);
					} else {
						showToast(r.errorMsg);
					}
				}else{
					this.operationExecutedFailed(op, null);
				}
			}
		};
		// mToken is passed on as it is, so it stays null when no ARG_TOKEN was supplied.
		SubmitCellphoneRequest opt = new SubmitCellphoneRequest(callback, phoneNum, mToken);
		this.getScheduler().sendBlockOperation(this, opt);
	}

	/**
	 * The token is sent both with SubmitCellphoneRequest and on to VerifyNewPhoneActivity.
	 */
	@IntentArgs(key = "ARG_TOKEN")
	String mToken;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(R.string.modify_phone);
	}
}
