/*
 * Feedback screen: the user enters a suggestion, can add a phone number and images through the
 * upload fragment, and submits everything as one FeedbackOperation. Submit stays disabled while
 * the suggestion text is empty, and the phone field is prefilled from the logged-in user. A
 * successful submission stores a preference keyed by app version. If that preference is already
 * set when the screen is created, the screen finishes and opens FeedbackActivity. The value of
 * from decides whether a problem reference is added to the submitted content.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.FeedbackOperation;
import me.garsavio.model.user.User;

/**
 * 问题反馈
 * 
 * 支持从 ”关于“、”问题详情“进入；
 *
 */

@ContentView(idStr = "activity_suggestion")
@URLRegister(url = "garsavio://usercenter/suggest/")
public class SuggestionActivity extends CYSupportNetworkActivity {
	@ViewBinding(idStr = "suggestion_button_submit")
	protected View mSubmitButton;
	@ViewBinding(idStr = "suggestion_edittext_content")
	protected EditText mSuggestionEdit;
	@ViewBinding(idStr = "suggestion_tele_edittext_content")
	protected EditText mTelEdit;
	@ViewBinding(idStr = "start_ask_fragment_upload_image")
	protected UploadImageGridViewFragment mUploadImageFragment;
	@ViewBinding(idStr = "suggestion_scrollview")
	protected ScrollView mScrollLayout;
	@ViewBinding(idStr = "suggestion_tele_del_iv")
	protected ImageView mTelDelImageView;
	
	// 仅当从“问题详情”中跳转进来的时候，这个字段才有值
	@IntentArgs(key = "f1")
	protected String mProblemId;
	
	// 用户来源
	@IntentArgs(key = "k1")
	protected String from = "about";

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		mUploadImageFragment.setShowTips(true);
		mUploadImageFragment.setShowTipsText("");
		setTitle(R.string.suggestion_callback_title);
		
		// Starts disabled because the suggestion field starts empty, and SubmitButtonTextWatcher
		// only reacts to later changes.
		mSubmitButton.setEnabled(false);
		mSuggestionEdit.addTextChangedListener(new SubmitButtonTextWatcher());
		mSuggestionEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				// Stops the ScrollView from taking over touches inside the suggestion field so
				// that field can scroll its own text. Returning false still lets the edit text
				// handle the touch.
				mScrollLayout.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		
		if ( hasAlreadyScored() ) {
        	// 已经评价过了，直接进入感谢页
        	finish();
        	// This path passes the problem id along with from. The success path in
        	// onSubmitSuggestion passes only from.
        	NV.o(this, FeedbackActivity.class, 
        			"h0", Integer.valueOf(1), 
        			"k1", from,
        			"f1", mProblemId);
        }
		
		User user = User.getUser( this.getApplicationContext() );
		if ( user.isLoggedIn() ) {
			// For account type 0 the username goes into the phone field. Other logged-in accounts
			// are prefilled only when a bound phone exists.
			if ( user.getAccountType() == 0 ) {
				mTelEdit.setText(user.getUsername());
				mTelDelImageView.setVisibility(View.VISIBLE);
			} else if ( user.isHasBindPhone() ) {
				mTelEdit.setText(user.getBindPhone());
				mTelDelImageView.setVisibility(View.VISIBLE);
			}
		}
		
		// The watcher is added after the prefill, so the prefill does not trigger it. The delete
		// icon's visibility is set directly above instead.
		mTelEdit.addTextChangedListener(mTelEditWatcher);
	}
	
	/**
	 * 用户电话号码
	 */
	private TextWatcher mTelEditWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Keeps the delete icon shown exactly while the phone field has text.
			if ( !TextUtils.isEmpty(s.toString()) ) {
				mTelDelImageView.setVisibility(View.VISIBLE);
			} else {
				mTelDelImageView.setVisibility(View.GONE);
			}
		}
		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override public void afterTextChanged(Editable s) { }
	};
	
	@ClickResponder(idStr = "suggestion_tele_del_iv")
	protected void onClickDelTel(View view) {
		// Clearing the text also triggers mTelEditWatcher. The icon is hidden here as well.
		mTelEdit.setText("");
		mTelDelImageView.setVisibility(View.GONE);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@ClickResponder(idStr = "suggestion_button_submit")
	protected void onSubmitSuggestion(View view) {
        // The same dialog instance is dismissed in both the success and the failure callback.
        final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.setTitle( getString(R.string.submitting) );
        showDialog(progressDialog, "");
        
		OperationCallback callback = new OperationCallback() {

			@Override
			public void operationExecutedSuccess(NetworkOperation operation,
					OperationResult result) {
		        progressDialog.dismiss();

				// Storing 1 under the version key makes hasAlreadyScored return true the next time
				// this screen is created for the same app version.
				PreferenceUtils.set( SuggestionActivity.this.getApplicationContext(), getScroredKey(), 1);
				
				finish();
				NV.o(SuggestionActivity.this, 
						FeedbackActivity.class, 
						"h0", Integer.valueOf(1), 
	        			"k1", from);
			}

			@Override
			public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
		        progressDialog.dismiss();

				// The screen stays open with its input intact, so the user can submit again.
				showToast(R.string.suggest_faild);
			}
		};
		
		// The content list holds the text post first, then one image post per remote URL, then the
		// optional problem post.
		ProblemPost post = ProblemPost.createTextPost(mSuggestionEdit.getText().toString());
		
		ArrayList<ProblemPost> content = new ArrayList<ProblemPost>();
		content.add(post);
		
		// Only images the fragment reports as having remote URLs are included. Each one becomes an
		// image post carrying just that URI.
		List<String> urlList = mUploadImageFragment.getRemoteUrlList();
		for (String string : urlList) {
			ProblemPost temp = ProblemPost.createImagePost("", "");
			temp.setRemoteURI(string);
			content.add(temp);
		}
		
		// A problem reference is attached only when from equals "mine_problem".
		if ( from.equals("mine_problem") ) {
			ProblemPost probelmPost = ProblemPost.createFeedbackProbelmPost(mProblemId);
			content.add(probelmPost);
		}
		
		String deviceName = DeviceInfo.getInstance(getApplicationContext()).getDeviceId();
		
		// The phone number is trimmed. An untouched empty field is sent as an empty string.
		FeedbackOperation operation = new FeedbackOperation(
				content,
				mTelEdit.getText().toString().trim(),  // 电话号码
				AppInfo.getShortAppVersion(),
				"",
				deviceName,
				callback);
		
		// The operation runs through the activity's scheduler, and the callback above handles the
		// result.
		getScheduler().sendOperation(operation);
	}

	private class SubmitButtonTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Submit is enabled whenever the suggestion text is non-empty, even if it contains
			// only whitespace.
			if ( TextUtils.isEmpty(s.toString()) ) {
				mSubmitButton.setEnabled(false);
			} else {
				mSubmitButton.setEnabled(true);
			}
		}

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override public void afterTextChanged(Editable s) { }
	}
	
	private boolean hasAlreadyScored() {
		// -1 marks an unset value, and any stored value counts. For example, after a success
		// stores 1, this returns true.
		return PreferenceUtils.get(this, getScroredKey(), -1) != -1;
	}
	
	private final String getScroredKey() {
		// The key ends with the short app version, so a new version reads a different key and
		// shows the form again.
		return "me.garsavio.model.app.PK.KEY_FEEKBACKED_SCORE" + AppInfo.getShortAppVersion();
	}

}
