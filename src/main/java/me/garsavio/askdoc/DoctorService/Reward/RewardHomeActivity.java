/*
 * Entry screen for reward requests. One button opens RewardPublishActivity and another opens
 * MyRewardListActivity. An action-bar button labelled with the intro string runs
 * RewardIntroClickListener. The publish and list screens are login-gated, but this activity has no
 * such annotation.
 */
package me.garsavio.askdoc.DoctorService.Reward;

import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DrawableRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.CYSupportActivity;

@ContentView(idStr = "activity_reward_home")
public class RewardHomeActivity extends CYSupportActivity {
    public RewardHomeActivity() {
        super();
    }

    @ClickResponder(idStr = "reward_btn_publish")
    private void onSeekHelpClicked(View view) {
        NV.o(this, RewardPublishActivity.class);
    }

    @ClickResponder(idStr = "reward_btn_view_my_record")
    private void onViewMyRecordClicked(View view) {
        NV.o(this, MyRewardListActivity.class);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(StringRes.reward_title);
        // The action-bar button is made visible first, then given its green background, label and
        // listener.
        this.getCYSupportActionBar().showNaviBtn(true);
        this.getCYSupportActionBar().setNaviBtnWithBackground(DrawableRes.button_bkg_green_40,
                this.getString(StringRes.reward_intro), new RewardIntroClickListener(this));
    }
}
