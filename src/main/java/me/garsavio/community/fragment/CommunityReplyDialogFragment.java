/*
 * Shows a bottom-anchored dialog for replying to a post with text and selected image URIs,
 * restoring and saving a per-user, per-post draft in preferences. Setup sizes the thumbnails by
 * screen width, reloads the draft and lays out the image grid. Commit checks that there is text or
 * at least one image and shows a progress dialog. It then either sends a ReplyOperation through
 * the scheduler at once or starts UploadImagesTask on the URIs first. The results arrive in
 * onCommitSuccess or onCommitFailed, which close the progress dialog and notify the optional
 * listener. onDestroy then deletes the draft after a success, or otherwise saves the current one.
 */
package me.garsavio.community.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.common.util.NotificationHelper;
import me.garsavio.community.CommunityDrawableRes;
import me.garsavio.community.CommunityLayoutRes;
import me.garsavio.community.CommunityStyleRes;
import me.garsavio.community.model.PostContentItem;
import me.garsavio.community.model.PostDraft;
import me.garsavio.community.operation.CommitResultListener;
import me.garsavio.community.operation.ReplyOperation;
import me.garsavio.community.upload.ImageUploadRequest;
import me.garsavio.community.upload.ImageUploader;
import me.garsavio.community.upload.InputLengthLimiter;
import me.garsavio.community.upload.UploadedImage;
import me.garsavio.model.network.OperationException;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYDialogFragment;

@ContentView(idStr = "fragment_community_reply_dialog")
public class CommunityReplyDialogFragment extends CYDialogFragment
{
	/**
	 * Used only for the remaining-picture text: updatePicNum subtracts the selected count from it,
	 * so 3 selected shows 6 left, and 9 or more shows the limit message.
	 */
	public static final int MAX_PIC_NUM = 9;
	public static final int TEXT_REPLY_MAX_LENGTH = 1000; // length in character
	/**
	 * Prefix of the draft preference key; getCachePreKey appends username and post id, so user
	 * "u1" on post 42 gives "community_reply_cache_u1_42".
	 */
	public static final String PRE_REPLY_CACHE = "community_reply_cache_";
	public static final String TAG_REPLY_DIALOG = "reply_dialog";
	protected static final String PROGRESS_DIALOG_TAG = "progress_dialog";
	/**
	 * Bundle key that lets the post id survive the fragment being recreated from its arguments.
	 */
	private static final String ARG_POST_ID = "post_id";

	/**
	 * Both request codes are handled the same way in onActivityResult, each expecting the full
	 * list in the "pic_uri_list" extra.
	 */
	public static final int REQ_PIC_SELECT = 1;
	public static final int REQ_PIC_VIEW_PAGER = 2;
	
	@ViewBinding(idStr = "community_reply_gridview_pic")
	private GridView mGridView;
	
	@ViewBinding(idStr = "community_reply_textview_badge")
	private TextView mBadgeView;

	@ViewBinding(idStr = "community_reply_textview_pic_num")
	private TextView mPicNumView;
	
	@ViewBinding(idStr = "community_reply_imageview_add_pic")
	private ImageView mAddPicImageView;
	
	@ViewBinding(idStr = "community_reply_edittext_content")
	private EditText mContentEditText;
	
	@ViewBinding(idStr = "community_reply_horizontal_scrollview")
	HorizontalScrollView mHorizontalScrollView;
	
	/**
	 * Current image selection; it is replaced as a whole by the draft restore and by picture
	 * results, and read by commit, the badge, the picture count and the draft save.
	 */
	ArrayList<Uri> mUris = new ArrayList<Uri>();
	
	/**
	 * Thumbnail size chosen in init: 180x240 on screens at most 480 px wide, otherwise 270x360.
	 */
	public int mPicHeight;
	public int mPicWidth;
	/**
	 * 110dp in pixels; used as the grid column width and multiplied by the item count for the grid
	 * width.
	 */
	public int mItemWidth;
	
	ImageGridAdapter mImageAdapter;
	Bitmap mDefaultBitmap;
	
	private int mPostId = 0;
	@android.support.a.q
	private OperationScheduler mWebOperationScheduler;
	
	private CommitResultListener mCommitResultListener;
	ProgressDialogFragment mDialogFragment;
	
	/**
	 * Set only on success; onDestroy uses it to choose between deleting and saving the draft.
	 */
	private boolean mHasCommit = false;
	
	/**
	 * Listener may be null, since every use checks it. The post id is kept in the arguments Bundle;
	 * the scheduler and listener live in fields, so a fragment recreated by the system starts
	 * without them and is dismissed.
	 */
	public static CommunityReplyDialogFragment getInstance(OperationScheduler scheduler, int postId, CommitResultListener listener)
	{
		CommunityReplyDialogFragment dialogFragment = new CommunityReplyDialogFragment();
		// The arguments Bundle must exist before setPostId, which writes the id into the arguments
		// only when they are non-null.
		dialogFragment.setArguments(new Bundle());
		dialogFragment.setPostId(postId);
		dialogFragment.setWebOperationScheduler(scheduler);
		dialogFragment.mCommitResultListener = listener;
		
		return dialogFragment;
	}
	
	public void setWebOperationScheduler(OperationScheduler scheduler)
	{
		mWebOperationScheduler = scheduler;
	}
	
	public void setPostId(int postId)
	{
		mPostId = postId;
		if (getArguments() != null)
		{
			getArguments().putInt(ARG_POST_ID, postId);
		}
	}
	
	public int getPostId()
	{
		return mPostId;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			// Falls back to the current field value when the key is absent.
			mPostId = getArguments().getInt(ARG_POST_ID, mPostId);
		}
		setStyle(DialogFragment.STYLE_NO_TITLE, CommunityStyleRes.cyDialogTheme);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View root = inflater.inflate(CommunityLayoutRes.fragment_community_reply_dialog, container);
		// Views must be bound before init, which reads and configures them.
		ViewBinder.bindView(root, this);
		ClickUtils.p(root, this);
		init();
		
		getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mContentEditText.requestFocus();
		// Anchors the dialog at the bottom and keeps the keyboard open with focus in the text box.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return root;
	}
	
	private void init()
	{
		// The picture grid and count stay hidden until addPic or a picture result shows them.
		showPic(false);
		
		DisplayMetrics dmMetrics = getResources().getDisplayMetrics();
		if (dmMetrics.widthPixels <= 480)
		{
			mPicHeight = 240;
			mPicWidth = 180;
		}
		else
		{
			mPicHeight = 360;
			mPicWidth = 270;
		}
		
		mItemWidth = NotificationHelper.dpToPx(getActivity(), 110);
		
		mDefaultBitmap = BitmapFactory.decodeResource(getResources(), CommunityDrawableRes.community_default_image);
		
		mImageAdapter = new ImageGridAdapter(this);
		
		// Runs before updateGridView so that the badge and the remaining count reflect the
		// restored URIs.
		getCache();
		
		mGridView.setAdapter(mImageAdapter);
        mGridView.setColumnWidth(mItemWidth);
        mGridView.setSelector(android.R.color.transparent);
        updateGridView();
                
        mContentEditText.setOnFocusChangeListener(new FocusChangeListener(this));
        // Caps the reply at 1000 characters and passes a message that states the limit.
        InputLengthLimiter.setMaxInputLength(mContentEditText, TEXT_REPLY_MAX_LENGTH, 
        		String.format("回复的最大长度为%d个字", TEXT_REPLY_MAX_LENGTH), getActivity());
	}
	
	private void getCache()
	{
		String preValue = PreferenceUtils.getPreference(getActivity(), getCachePreKey());
        // A missing or empty preference leaves the text empty and keeps the initial empty URI
        // list.
        if (!TextUtils.isEmpty(preValue))
        {
        	PostDraft draft = (PostDraft) new PostDraft().fromJSONString(preValue);
        	mContentEditText.setText(draft.content);
        	mUris = new ArrayList<Uri>();
        	for (String str : draft.uriStrings)
        	{
        		mUris.add(Uri.parse(str));
        	}
        }
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Window window = getDialog().getWindow();
		// Stretches the dialog to the full screen width while keeping its current height; this is
		// done here because the window exists by onStart.
		window.setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
		if (mWebOperationScheduler == null)
		{
			dismiss();
		}
	}
	
	@ClickResponder(idStr = "community_reply_imageview_add_pic")
	private void addPic(View view)
	{
		// Moves focus onto the tapped view before hiding the keyboard, so the text box no longer
		// holds it; then shows the grid.
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		view.requestFocus();
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		showPic(true);
	}
	
	@ClickResponder(idStr = "community_reply_textview_commit")
	private void commit(View view)
	{
		if (!isContentValid(mContentEditText.getText().toString(), mUris))
		{
			Toast.makeText(getActivity(), "请输入回复的内容或添加图片", Toast.LENGTH_SHORT).show();
		}
		else 
		{
			showProgressDialog("正在提交");
			
			// With no images the reply is sent at once with a null image list; otherwise the URIs
			// are uploaded first by the task.
			if (mUris == null || mUris.size() <= 0)
			{
				commitReplyInfo(null);
			}
			else
			{
				new UploadImagesTask(this).execute(mUris);
			}
		}
	}
	
	/**
	 * Returns null when the upload throws IOException or OperationException; commitReplyInfo
	 * treats a null list as no images.
	 */
	final ArrayList<UploadedImage> uploadImages(ArrayList<Uri> uris)
	{
		ImageUploader uploader = new ImageUploader(getActivity());
		ArrayList<UploadedImage> uploadedImages = null;
		try
		{
			uploadedImages = uploader.uploadImage(new ImageUploadRequest(uris), getActivity());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (OperationException e)
		{
			e.printStackTrace();
		}
		
		return uploadedImages;
	}
	
	final void commitReplyInfo(ArrayList<UploadedImage> images)
	{
		String contentText = mContentEditText.getText().toString();
		ArrayList<PostContentItem> contents = new ArrayList<PostContentItem>();
		
		// add text 
		PostContentItem textItem = new PostContentItem();
		textItem.type = "text";
		textItem.content = contentText;
		contents.add(textItem);
		
		if (images != null)
		{
			for (UploadedImage image: images)
			{
				PostContentItem contentItem = new PostContentItem();
				contentItem.type = "image";
				// Each uploaded image adds an item holding its remote URL, in list order.
				contentItem.content = image.remoteUrl;
				
				contents.add(contentItem);
			}
		}
		
		ReplyOperation replyOp = new ReplyOperation(new ReplyCommitCallback(this), mPostId, contents);
		
		// ReplyCommitCallback receives this fragment, which links the operation's result back to
		// onCommitSuccess and onCommitFailed.
		mWebOperationScheduler.sendOperation(replyOp);
	}
	
	final void onCommitFailed(String errorText)
	{
		// Assumes showProgressDialog ran first, as commit does before any send.
		dismissProgressDialog();
		Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
		
		if (mCommitResultListener != null)
		{
			mCommitResultListener.onCommitFailed(errorText);
		}
	}
	
	final void onCommitSuccess(int replyId)
	{
		dismissProgressDialog();
		// Set before dismiss so the later onDestroy deletes the draft instead of saving it again.
		mHasCommit = true;
		Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
		dismiss();
		
		if (mCommitResultListener != null)
		{
			mCommitResultListener.onCommitSuccess(replyId);
		}
	}
	
	private boolean isContentValid(String content, ArrayList<Uri> uris)
	{
		// Valid when the text is non-empty or at least one URI is selected; spaces alone count as
		// content.
		boolean valid = !TextUtils.isEmpty(content) || (uris != null && uris.size() > 0);
		return valid;
	}
	
	final void showPic(boolean show)
	{
		if (show)
		{
			mGridView.setVisibility(View.VISIBLE);
			mPicNumView.setVisibility(View.VISIBLE);
		}
		else
		{
			mGridView.setVisibility(View.GONE);
			mPicNumView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_PIC_SELECT || requestCode == REQ_PIC_VIEW_PAGER)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				try
				{
					// Replaces the whole selection with the returned list; a null intent or
					// missing extra throws, which is logged and leaves the earlier selection in
					// place.
					mUris = (ArrayList<Uri>)data.getExtras().getSerializable("pic_uri_list");
					showPic(true);
					mImageAdapter.notifyDataSetChanged();
					// Posts ScrollToEndRunnable to the current thread's queue so it runs after
					// this result has been handled.
					new Handler().post(new ScrollToEndRunnable(this));
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
	
	final void updateGridView()
	{
		// One column per adapter item, with the width set to match, so 3 items at 110dp are 330 px
		// wide at density 1.0; the horizontal scroll view scrolls the overflow.
		mGridView.setNumColumns(mImageAdapter.getCount());
		ViewGroup.LayoutParams params = mGridView.getLayoutParams();
		params.width = mItemWidth * mImageAdapter.getCount() ;
		mGridView.setLayoutParams(params);
		
		updatePicNum();
		updateBadge();
	}
	
	private void updateBadge()
	{
		if (mUris != null && mUris.size() > 0)
		{
			mBadgeView.setVisibility(View.VISIBLE);
			mBadgeView.setText("" + mUris.size());
		}
		else
		{
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			mBadgeView.setVisibility(View.INVISIBLE);
		}
	}
	
	private void updatePicNum()
	{
		// A null list counts as none selected, giving 9.
		int leftPic = MAX_PIC_NUM;
		if (mUris != null)
		{
			leftPic = MAX_PIC_NUM - mUris.size();
		}
		
		String text = null;
		if (leftPic > 0)
		{
			text = "还可以添加" + leftPic + "张图片";
		}
		else
		{
			text = "图片数量已达上限";
		}
		
		mPicNumView.setText(text);
	}
	
	@Override
	public void onDestroy()
	{
		// Without a successful commit every destroy overwrites the stored draft, including with
		// empty text and no images.
		if (mHasCommit)
		{	
			PreferenceUtils.remove(getActivity(), getCachePreKey());
		}
		else
		{
			PostDraft postDraft = new PostDraft();
			postDraft.content = mContentEditText.getText().toString();
			postDraft.uriStrings = new ArrayList<String>();
            for (Uri uri : mUris)
            {
                    postDraft.uriStrings.add(uri.toString());
            }
			
			PreferenceUtils.setPreference(getActivity(), getCachePreKey(), postDraft.toString());
		}
		super.onDestroy();
	}
	
	private String getCachePreKey()
	{
		// Keys the draft by username and post id, so each user keeps a separate draft per post.
		String owner = User.getUser(getActivity()).getUsername();
		return PRE_REPLY_CACHE + owner + "_" + mPostId;
	}
	
	public void showProgressDialog(String message)
	{
		// A new progress dialog is created each call; mDialogFragment keeps the latest one for
		// dismissProgressDialog.
		mDialogFragment = new ProgressDialogFragment();
		mDialogFragment.setTitle(message);
		mDialogFragment.show(getFragmentManager(), PROGRESS_DIALOG_TAG);
	}
	
	public void dismissProgressDialog()
	{
		mDialogFragment.dismiss();
	}
}
