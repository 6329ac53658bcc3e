/*
 * Lets the user choose photos for a post. The selection list arrives from the caller as
 * "pic_uri_list" and is handed to the bound fragment. Selection and camera events come back
 * through listeners. The send button returns the list with RESULT_OK.
 */
package me.garsavio.community.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.community.fragment.CommunityPictureSelectFragment;

@ContentView(idStr = "activity_community_picture_select")
@TargetApi(12)
public class CommunityPictureSelectActivity extends CYSupportActivity {
	
	@ViewBinding(idStr = "community_picture_select_fragment")
	private CommunityPictureSelectFragment mFragment;
	
	@ViewBinding(idStr = "community_picture_select_textview_send")
	private TextView mSendButton;	
	
	@IntentArgs(key = "pic_uri_list")
	ArrayList<Uri> mSelectUris = new ArrayList<Uri>();

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle("我的相册");
		// Sets the counter label from the incoming selection before the fragment starts reporting
		// changes.
		updateSendView();
		mFragment.setSelectUris(mSelectUris);
		mFragment.setSelectChangedListener(new SelectChangedListener(this));
		mFragment.setTakePhotoSuccessListener(new TakePhotoSuccessListener(this));
	}
	
	/*
	 * 点击“发送” 
	 */
	@ClickResponder(idStr = "community_picture_select_textview_send")
	private void onSend(View view) {
		final Intent intent = new Intent();
		//将选定的照片通过intent传递给前一个Activity
		intent.putExtra("pic_uri_list", mSelectUris);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	protected void updateSendView() {
		// Shows the selection count against 9, for example 3 chosen gives "3/9"; the label is all
		// this method changes.
		mSendButton.setText("发送  " + mSelectUris.size() + "/9");
	}
}
