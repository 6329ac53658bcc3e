/*
 * Hosts a floor detail screen in a fragment-wrapping activity, with its fields taken from
 * @IntentArgs values under the given keys. After the base create step it titles the screen from
 * the floor number and, when asked to, shows a navigation button leading back to the main post. If
 * a screen started with request code 1 reports a deletion, the deletion code is passed on to this
 * activity's own caller and the activity closes.
 */
package me.garsavio.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.community.CommunityColorRes;
import me.garsavio.community.model.CommunityResultCode;

public class FloorDetailActivity extends FragmentWraperActivity2 {

    @IntentArgs(key = "message_id")
    private int mMessageId;

    @IntentArgs(key = "floor_num")
    private int mFloorNum = 0;

    @IntentArgs(key = "message_owner")
    private String mTargetMessageOwner;

    @IntentArgs(key = "post_id")
    int mPostId;

    @IntentArgs(key = "floor_id")
    private int mFloorId;

    @IntentArgs(key = "show_reply_dialog")
    private boolean mShowReplyDialog = false;

    @IntentArgs(key = "show_back_to_post")
    private boolean showBackToPost;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 paired with RESULT_DELETE is acted on; every other result goes only
        // to super.
        if (requestCode == 1 && resultCode == CommunityResultCode.RESULT_DELETE) {
            // Passing the same code upward lets the caller react to the deletion as well, and
            // finish closes this now-stale floor screen.
            setResult(CommunityResultCode.RESULT_DELETE);
            finish();
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // A floor number of 0, the field default, gives the generic detail title; any other value,
        // e.g. 3, is formatted into the numbered-floor title for floor 3.
        setTitle(mFloorNum == 0 ? "楼层详情" : String.format("第%d楼", mFloorNum));
        // The navi button is only made visible and styled when showBackToPost is set;
        // FloorDetailNaviListener gets this activity to handle the tap.
        if (showBackToPost) {
            getCYSupportActionBar().getNaviButton().setVisibility(View.VISIBLE);
            getCYSupportActionBar().getNaviButton().setTextColor(getResources().getColor(CommunityColorRes.text_green_2));
            getCYSupportActionBar().getNaviButton().setBackgroundColor(getResources().getColor(android.R.color.white));
            getCYSupportActionBar().setNaviBtn("查看主贴", new FloorDetailNaviListener(this));
        }
    }

}
