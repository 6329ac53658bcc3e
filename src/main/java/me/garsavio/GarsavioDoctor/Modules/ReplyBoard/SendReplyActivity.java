/*
 * Lets a logged-in user write and post a reply. The action-bar send button calls sendReply, which
 * rejects blank text and builds a news or topic comment request from the type and ids passed in. A
 * progress dialog shows while the scheduler runs the request. Success closes the screen with
 * RESULT_OK, and failure keeps it open with a toast.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.askdoc.DoctorService.Topic.AddTopicCommentOperation;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.news.NewsCommentRequest;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

@ContentView(idStr = "activity_send_reply")
@LoginRequired
public class SendReplyActivity extends CYSupportNetworkActivity {

	@IntentArgs(key = "z4")
	String mReplyType;

	@IntentArgs(key = "reply_id")
	int mReplyId = -1;

	@IntentArgs(key = "main_id1")
	int mMainId1;

	@IntentArgs(key = "main_id2")
	int mMainId2;

	@ViewBinding(idStr = "reply_edit_content")
	EditText mContentEdit;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		this.setTitle(R.string.send_reply_activity_title);
		this.getCYSupportActionBar().setTitle(R.string.reply_topic);
		this.getCYSupportActionBar().showBackBtn(true);
		this.getCYSupportActionBar().showNaviBtn(true);
		this.getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_action_bar_right_800, "发送",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendReply();
					}
				});

	}

	protected void sendReply() {
		// Trimmed only for the emptiness check, so whitespace-only input is rejected while the
		// untrimmed text is what gets posted.
		String reContent = mContentEdit.getText().toString().trim();

		if (TextUtils.isEmpty(reContent)) {
			showToast(R.string.ask_doc_remark_content_sugg);
		} else {
			String content = mContentEdit.getText().toString();
			PostOperation operation = null;

			NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {

				@Override
				public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
					// The "COMMENTING" tag must match the one passed to showDialog below.
					dismissDialog("COMMENTING");
					showToast(R.string.news_comment_success);
					setResult(RESULT_OK);
					finish();
				}

				@Override
				public void operationExecutedFailed(NetworkOperation operation, Exception error) {
					dismissDialog("COMMENTING");
					if (error != null) {
						showToast(error.toString());
					} else {
						showToast(R.string.default_network_error);
					}
				}
			};

			// Only "news" and "topic" build a request. Any other type, such as "hp", leaves
			// operation null, so the tap sends nothing and shows no dialog.
			if (mReplyType.equals("news")) {
				// A reply id of 42 goes out as "42", and a negative id as an empty string.
				operation = new NewsCommentRequest(mMainId1, mReplyId < 0 ? "" : mReplyId + "", content, null, callback);
			} else if (mReplyType.equals("topic")) {
				operation = new AddTopicCommentOperation(mMainId1, mReplyId < 0 ? "" : mReplyId + "", content, callback);
			}

			if (operation != null) {
				showDialog("正在发布评论", "COMMENTING");
				this.getScheduler().sendOperation(operation);
			}
		}
	};
}
