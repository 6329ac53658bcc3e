/*
 * Shows a bottom-anchored text-only reply dialog addressed to one message of a post, with the
 * owner's name in the hint. Send wraps the text in a single "text" item and passes it to the
 * ReplyCommitter, giving this dialog as the result listener; success marks the commit and
 * dismisses it. Unsent text survives in a static single-slot cache keyed by message id and is
 * restored when the dialog is reopened for the same message.
 */
package me.garsavio.community.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.community.CommunityLayoutRes;
import me.garsavio.community.CommunityStyleRes;
import me.garsavio.community.model.PostContentItem;
import me.garsavio.community.operation.CommitResultListener;
import me.garsavio.community.upload.InputLengthLimiter;

public class CommunityTextReplyDialogFragment extends DialogFragment implements CommitResultListener
{
	public static final int TEXT_REPLY_MAX_LENGTH = 1000; // length in character
	
	@ViewBinding(idStr = "community_text_reply_edittext")
	private EditText mInputEditText;
	@ViewBinding(idStr = "community_text_reply_textview_send")
	private TextView mSendButton;
	
	private ReplyCommitter mReplyCommitter;
	
	private int mPostId = 0;
	private int mMessageId = 0;
	private String mMessageOwner;
	
	
	/**
	 * Static and shared by all instances, so only one message's unsent text is kept at a time;
	 * opening the dialog for another message drops it.
	 */
	public static int sCacheId = 0;
	public static String sCache = null;
	
	private boolean mHasCommit = false;
	
	/**
	 * All values are held in fields, not arguments, so a recreated fragment has a null committer
	 * and zero ids.
	 */
	public static CommunityTextReplyDialogFragment getInstance(int postId, int messageId, 
			ReplyCommitter committer, String messageOwner)
	{
		CommunityTextReplyDialogFragment dialogFragment = new CommunityTextReplyDialogFragment();
		
		dialogFragment.mPostId = postId;
		dialogFragment.mMessageId = messageId;
		dialogFragment.mReplyCommitter = committer;
		dialogFragment.mMessageOwner = messageOwner;
		return dialogFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, CommunityStyleRes.cyDialogTheme);
		setCancelable(true);
	}
	
    @Override
    public void onStart()
    {
    	super.onStart();
    }
    
    @Override
	public void onResume()
	{
		super.onResume();
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Window window = getDialog().getWindow();
		// Stretches the dialog to full screen width on every resume, keeping its height.
		window.setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View root = inflater.inflate(CommunityLayoutRes.dialog_community_text_reply, container);
		ViewBinder.bindView(root, this);
		ClickUtils.p(root, this);
		
		getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mInputEditText.setHint("回复 " + mMessageOwner + ":");
		InputLengthLimiter.setMaxInputLength(mInputEditText, TEXT_REPLY_MAX_LENGTH, 
        		String.format("回复的最大长度为%d个字", TEXT_REPLY_MAX_LENGTH), getActivity());
		mInputEditText.requestFocus();
		
		// Same message id restores its cached text; a different id claims the slot for this
		// message and clears the old text.
		if (sCacheId == mMessageId)
		{
			if (!TextUtils.isEmpty(sCache))
			{
				mInputEditText.setText(sCache);
			}
		}
		else
		{
			sCacheId = mMessageId;
			sCache = null;
		}
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return root;
	}
	
	@ClickResponder(idStr = "community_text_reply_textview_send")
	private void sendMessage(View view)
	{
		String text = mInputEditText.getText().toString();
		
		PostContentItem contentItem = new PostContentItem();
		contentItem.type = "text";
		contentItem.content = text;
		ArrayList<PostContentItem> contentItems = new ArrayList<PostContentItem>();
		contentItems.add(contentItem);
		// With no committer the send does nothing.
		if (mReplyCommitter != null)
		{
			mReplyCommitter.onCommit(mPostId, mMessageId, contentItems, this);
		}
	}
	
	@Override
	public void onCommitSuccess(int replyId)
	{
		// Set before dismiss so onDismiss clears the cache instead of saving the sent text.
		mHasCommit = true;
		dismiss();
	}
	
	/**
	 * A failure leaves the dialog open with the typed text intact.
	 */
	@Override
	public void onCommitFailed(String errorText)
	{
		
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// After a success the slot is emptied; otherwise the current text is stored under this
		// message id for the next opening.
		if (mHasCommit)
		{
			sCacheId = 0;
			sCache = null;
		}
		else
		{
			sCacheId = mMessageId;
			sCache = mInputEditText.getText().toString();
		}
		super.onDismiss(dialog);
	}
}
