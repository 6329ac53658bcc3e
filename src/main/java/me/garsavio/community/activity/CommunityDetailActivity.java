/*
 * Shows one community's detail fragment, titled with the community's name. The community id and
 * name come from intent arguments, or from "id" and "title" query parameters when the activity is
 * opened through a Uri. The new-post button either opens login or opens the post editor for a
 * result, and a successful result tells the fragment to reload.
 */
package me.garsavio.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.fragment.CommunityDetailFragment;
import me.garsavio.community.upload.CommunityLoginChecker;

@ContentView(idStr = "activity_community_detail")
public class CommunityDetailActivity extends CYSupportNetworkActivity {
	
	/**
	 * The same tag is used to add the fragment and to find it again on recreation and after a post
	 * is created.
	 */
	public static String TAG_COMMUNITY_DETAIL_FRAGMENT = "community_detail_fragment";
	public static int REQ_CREATE_NEW_POST = 1;
	
	@ViewBinding(idStr = "community_detail_layout_fragment")
	private FrameLayout mFragmentLayout;
	
	@IntentArgs(key = "community_id")
	public int mCommunityId;
	
	@IntentArgs(key = "community_name")
	private String mCommunityName;
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		// Runs before the title and fragment arguments are set, so Uri values override the intent
		// arguments.
		getArgsFromUri();
		
		setTitle(mCommunityName);
		
		// A recreated activity already holds the restored fragment under the same tag.
		if (getSupportFragmentManager().findFragmentByTag(TAG_COMMUNITY_DETAIL_FRAGMENT) != null) {
			return;
		}
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		final CommunityDetailFragment communityDetailFragment = new CommunityDetailFragment();
		final Bundle bd = new Bundle();
		// The fragment receives the id and name as arguments instead of reading the activity's
		// fields.
		bd.putInt("community_id", mCommunityId);
		bd.putString("community_name", mCommunityName);
		communityDetailFragment.setArguments(bd);
		ft.add(CommunityIdRes.community_detail_layout_fragment, communityDetailFragment, TAG_COMMUNITY_DETAIL_FRAGMENT);
		ft.commit();
	}
	
	@ClickResponder(idStr = "community_detail_button_new_post")
	private void createNewPost(View view) {
		// A user who is not logged in is sent to the login action; otherwise the editor opens with
		// this community's id and REQ_CREATE_NEW_POST as its request code.
		if (!CommunityLoginChecker.checkLogin(this)) {
			NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
		} else {
			NV.or(this, REQ_CREATE_NEW_POST, CommunityPostEditActivity.class, "community_id", mCommunityId);
		}
	}
	
	private void getArgsFromUri() {
		//当通过Uri进入该Activity时, 参数会在Uri中
		final Uri uri = this.getIntent().getData();
		if (uri != null) {
			// A missing or empty id keeps the intent value; a non-numeric value such as "abc" is
			// printed and also leaves it unchanged.
			if (!TextUtils.isEmpty(uri.getQueryParameter("id"))) {
				try {
					mCommunityId = Integer.parseInt(uri.getQueryParameter("id"));					
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
				mCommunityName = uri.getQueryParameter("title");
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK answer to the new-post request triggers a reload; canceled or other
		// results are ignored.
		if (requestCode == REQ_CREATE_NEW_POST) {
			if (resultCode == Activity.RESULT_OK) {
				final CommunityDetailFragment fragment = (CommunityDetailFragment) getSupportFragmentManager().findFragmentByTag(TAG_COMMUNITY_DETAIL_FRAGMENT);
				fragment.onRequestReload();
			}
		}
	}
}
