/*
 * Edits a new community post made of a title, text and up to a list of picture Uris. A draft for
 * the current user and community is restored from preferences on create and saved again on
 * destroy, unless a commit succeeded, in which case it is removed. Commit validates the input,
 * shows a progress dialog, and either starts an ImageUploadTask for the pictures or sends the post
 * straight away. commitPostInfo builds the content items and sends a CreatePostRequest;
 * onCommitSuccess and onCommitFailed close the dialog that onCommit opened.
 */
package me.garsavio.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.community.CommunityDrawableRes;
import me.garsavio.community.fragment.CommunityPostEditFragment;
import me.garsavio.community.fragment.CommunityPostPicEditFragment;
import me.garsavio.community.model.PostContentItem;
import me.garsavio.community.model.PostDraft;
import me.garsavio.community.operation.CreatePostRequest;
import me.garsavio.community.upload.ImageUploader;
import me.garsavio.community.upload.ImageUploadRequest;
import me.garsavio.community.upload.UploadedImage;
import me.garsavio.model.network.OperationException;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_community_post_edit")
public class CommunityPostEditActivity extends CYSupportNetworkActivity {
	/**
	 * Prefix of the draft's preference key; user "u1" in community 12 gives
	 * "community_new_post_cache_u1_12".
	 */
	public static final String PRE_NEW_POST_CACHE = "community_new_post_cache_";
	public static final int MAX_PIC_NUM = 9;
	public static final int REQ_ADD_PIC = 1;
	public static final int REQ_PIC_VIEW_PAGER = 2;
	
	@ViewBinding(idStr = "layout_community_post_edit")
	View mRootView;
	
	//编辑区域的fragment
	@ViewBinding(idStr = "community_post_edit_fragment")
	private CommunityPostEditFragment mTextEditFragment;
	
	//显示选中照片的fragment
	@ViewBinding(idStr = "community_post_pic_edit_fragment")
	private CommunityPostPicEditFragment mPicEditFragment;
	
	@ViewBinding(idStr = "post_edit_imageview_show_keyboard")
	ImageView mShowKeyboardIcon;
	
	//标志提交成功, 避免在onDestroy方法中保存草稿
	private boolean mHasCommit = false;
	
	int mHeightDifMax = 0;
	
	//通过intent传过来
	@IntentArgs(key = "community_id")
	private int mCommunityId;
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle("发表话题");
		
		getCYSupportActionBar().getNaviButton().setVisibility(View.VISIBLE);
		getCYSupportActionBar().getNaviButton().setTextColor(Color.WHITE);
		// The action bar's navigation button becomes a green "commit" button that leads to
		// onCommit through NaviCommitClickListener.
		getCYSupportActionBar().setNaviBtnWithBackground(CommunityDrawableRes.button_bkg_green_40, "提交", new NaviCommitClickListener(this));
		//显示上次缓存内容
		getCache();
		//监听键盘显示和隐藏
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
	}	
	
	/*
	 * 点击底部"添加照片"
	 */
	@ClickResponder(idStr = "post_edit_imageview_add_image")
	protected void addImage(View view) {
		// The current pictures go to the picker so it opens with them already selected.
		final ArrayList<Uri> uris = mPicEditFragment.getPicUris();
		NV.or(this, REQ_ADD_PIC, CommunityPictureSelectActivity.class, "pic_uri_list", uris);
	}
	
	/*
	 * 点击底部"键盘图标"
	 */
	@ClickResponder(idStr = "post_edit_imageview_show_keyboard")
	protected void showKeyboard(View view) {
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard: shows it if hidden, hides it if shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/*
	 * 添加/删除照片后回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker and the pager both return the full updated list under "pic_uri_list"; any
		// failure reading it, including a null data Intent, is printed and the pictures stay as
		// they were.
		if (requestCode == REQ_ADD_PIC || requestCode == REQ_PIC_VIEW_PAGER) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					final ArrayList<Uri> uris = (ArrayList<Uri>) data.getExtras().get("pic_uri_list");
					mPicEditFragment.setPicUris(uris);				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// After a successful commit the saved draft is deleted; any other exit saves the current
		// title, text and picture Uris.
		if (mHasCommit) {
			PreferenceUtils.remove(this, getCacheKey());
		} else {
			//将用户最近一次输入的草稿缓存起来
			final PostDraft draft = new PostDraft();
			draft.title = mTextEditFragment.getTitle();
			draft.content = mTextEditFragment.getContent();

			// Uris are stored as strings and parsed back with Uri.parse in getCache.
			draft.uriStrings = new ArrayList<String>();
			for (Uri uri : mPicEditFragment.getPicUris()) {
				draft.uriStrings.add(uri.toString());
			}
			PreferenceUtils.setPreference(this, getCacheKey(), draft.toString());
		}
		
		super.onDestroy();
	}

	private String getCacheKey() {
		// The key includes the username and community id, so each user keeps one draft per
		// community.
		final String user = User.getUser(this).getUsername();
		return PRE_NEW_POST_CACHE + user + "_" + mCommunityId;
	}

	/*
	 * 获取缓存的草稿
	 */
	private void getCache() {
		final String cacheString = PreferenceUtils.getPreference(this, getCacheKey());
		// A missing or empty entry restores nothing and leaves the fragments as they are.
		if (!TextUtils.isEmpty(cacheString)) {			
			final PostDraft cache = (PostDraft) new PostDraft().fromJSONString(cacheString);	

			mTextEditFragment.setTitle(cache.title);
			mTextEditFragment.setContent(cache.content);	

			final ArrayList<Uri> uris = new ArrayList<Uri>();
			for (String uriString : cache.uriStrings) {
				uris.add(Uri.parse(uriString));
			}
			mPicEditFragment.setPicUris(uris);
		}
	}
	
	//点击"提交"
	final void onCommit() {
		final ArrayList<Uri> uris = mPicEditFragment.getPicUris();
		final String title = mTextEditFragment.getTitle();
		final String content = mTextEditFragment.getContent();
		// Invalid input shows a toast and stops before any dialog or upload starts.
		if(!isContentValid(title, content, uris)) {
			return;
		}
		showProgressDialog("正在提交");
		// Pictures are uploaded first; with none, the post is sent directly with null, which means
		// text only.
		if (uris != null && uris.size() > 0) {
			final ImageUploadTask imageUploadTask = new ImageUploadTask(this);
			imageUploadTask.execute(uris);
		} else {
			//没有添加照片
			commitPostInfo(null);
		}
	}
	
	//提交帖子内容及已上传图片的地址
	final void commitPostInfo(ArrayList<UploadedImage> uploadedImages) {
		String title = mTextEditFragment.getTitle();
		String content = mTextEditFragment.getContent();
		// The text item always comes first, followed by one image item per uploaded image in list
		// order.
		ArrayList<PostContentItem> items = new ArrayList<PostContentItem>();
		final PostContentItem contentItem = new PostContentItem();
		contentItem.type = "text";
		contentItem.content = content;
		items.add(contentItem);
		
		// A null list adds no image items, so the post carries only its text.
		if (uploadedImages != null) {
			for (UploadedImage uploadedImage : uploadedImages) {
				final PostContentItem imageItem = new PostContentItem();
				imageItem.type = "image";
				imageItem.content = uploadedImage.remoteUrl;
				items.add(imageItem);
			}
		}
		getScheduler().sendOperation(new CreatePostRequest(new PostCommitCallback(this), title, items, mCommunityId));
	}
	
	final void onCommitSuccess(int errno) {
		dismissProgressDialog();
		//提交成功
		mHasCommit = true;
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	final void onCommitFailed(String msg) {
		dismissProgressDialog();
		showToast(msg);
	}
	
	//校验用户填写的内容, 确保"标题"不为空  "内容"/"照片"有其一即可
	private boolean isContentValid(String title, String content, ArrayList<Uri> uris) {
		// The title is required; after that, either text or at least one picture is enough, so
		// title "A" with no text and one photo passes.
		if (TextUtils.isEmpty(title)) {
			showToast("请输入标题");
			return false;
		} else {
			if (TextUtils.isEmpty(content) && (uris==null || uris.size()<=0)) {
				showToast("请输入内容或添加图片");
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns null when ImageUploader throws IOException or OperationException, and commitPostInfo
	 * treats null as a post without images.
	 */
	final ArrayList<UploadedImage> uploadImages(ArrayList<Uri> uris) {
		ArrayList<UploadedImage> uploadedImages = null;
		
		final ImageUploader imageUploader = new ImageUploader(this);
		try {
			uploadedImages = imageUploader.uploadImage(new ImageUploadRequest(uris), this);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OperationException e) {
			e.printStackTrace();
		}
		
		return uploadedImages;
	}
}
