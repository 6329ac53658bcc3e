/*
 * Shows one floor of a community post and lets the user reply to its author or toggle a favourite
 * on it. The detail itself lives in a CommunityFloorDetailFragment, which reports loaded data back
 * through onFloorDetailUpdate so the reply label can be refreshed. Both actions check the login
 * state first. A reply opens CommunityReplyEditActivity, and a RESULT_OK for request code 2 makes
 * the fragment refresh.
 */
package me.garsavio.media.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.fragment.CommunityFloorDetailFragment;
import me.garsavio.media.model.data.CommunityFloorDetail;
import me.garsavio.media.model.post.FloorActionModel;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_community_floor_detail")
public class CommunityFloorDetailActivity extends CYSupportNetworkActivity implements CommunityFloorDetailFragment.FloorDetailListener {
    /**
     * Lets onContinueCreate find the fragment already in the fragment manager instead of adding
     * another.
     */
    public static String TAG_FLOOR_DETAIL_FRAGMENT = "floor_detail_fragment";

    @IntentArgs(key = "floor_id")
    protected int mFloorId;
    /**
     * Author nickname shown in the reply label; replaced by onFloorDetailUpdate once the fragment
     * has data.
     */
    @IntentArgs(key = "z1")
    protected String mNickName;
    @ViewBinding(idStr = "activity_floor_detail_textview_reply")
    protected TextView mReplyTextView;
    @ViewBinding(idStr = "activity_floor_detail_textview_sign")
    protected TextView mSignUpTextView;
    /**
     * Set in onContinueCreate, either found by tag or newly added.
     */
    private CommunityFloorDetailFragment mFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("回复详情");

        // Until the fragment reports data, the label uses the nickname passed in, if there is one.
        if (!TextUtils.isEmpty(mNickName)) {
            mReplyTextView.setText(getResources().getString(MediaResources.StringRes2.post_reply_people, mNickName));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity already holds the restored fragment under the same tag.
        mFragment = (CommunityFloorDetailFragment) fragmentManager.findFragmentByTag(TAG_FLOOR_DETAIL_FRAGMENT);
        if (mFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mFragment = new CommunityFloorDetailFragment();
            // The fragment gets the same extras this activity was started with.
            mFragment.setArguments(getIntent().getExtras());
            transaction.add(MediaResources.IdRes2.post_detail_layout_fragment, mFragment, TAG_FLOOR_DETAIL_FRAGMENT);
            transaction.commitAllowingStateLoss();
        }
        // Runs for both the found fragment and the new one, so updates reach this activity
        // instance either way.
        mFragment.setFloorDetailListener(this);
    }

    @ClickResponder(idStr = "activity_floor_detail_textview_reply")
    protected void replyHost(View v) {
        User user = User.getUser(getApplicationContext());
        if (!user.isLoggedIn()) {
            // When the user is not logged in, the login action string goes to NV.o and nothing
            // else happens.
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        // The 2 given here matches the request code that onActivityResult checks.
        NV.or(this, 2, CommunityReplyEditActivity.class,
                "z4", "reply_floor", "z0", Integer.valueOf(mFloorId), "z1", "楼主");
    }

    @ClickResponder(idStr = "activity_floor_detail_textview_sign")
    protected void signUp(View v) {
        User user = User.getUser(getApplicationContext());
        if (!user.isLoggedIn()) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        if (mFragment != null) {
            CommunityFloorDetail detail = mFragment.getFloorDetailInfo();
            // The flag and icon flip locally first, e.g. isFavor false becomes true with the red
            // icon; the same "favor_floor" request is then sent in both directions.
            if (!detail.mFloorInfo.isFavor) {
                mSignUpTextView.setCompoundDrawablesWithIntrinsicBounds(MediaResources.DrawableRes2.icon_favor_red, 0, 0, 0);
                detail.mFloorInfo.isFavor = true;
            } else {
                mSignUpTextView.setCompoundDrawablesWithIntrinsicBounds(MediaResources.DrawableRes2.icon_favor_gray, 0, 0, 0);
                detail.mFloorInfo.isFavor = false;
            }

            /* 跟服务器交互 */
            FloorActionModel model = new FloorActionModel(this, "favor_floor", mFloorId);
            model.loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request 2 refreshes the fragment; other results are ignored.
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            if (mFragment != null) {
                mFragment.onRefresh();
            }
        }
    }

    @Override
    public void onFloorDetailUpdate(CommunityFloorDetail floor) {
        // Each link of the chain is checked, so partial data or an empty nickname leaves the
        // current label unchanged.
        if (floor != null && floor.mFloorInfo != null
                && floor.mFloorInfo.mFloorHostUser != null && !TextUtils.isEmpty(floor.mFloorInfo.mFloorHostUser.nickName)) {
            mNickName = floor.mFloorInfo.mFloorHostUser.nickName;
            mReplyTextView.setText(getResources().getString(MediaResources.StringRes2.post_reply_people, mNickName));
        }
    }
}
