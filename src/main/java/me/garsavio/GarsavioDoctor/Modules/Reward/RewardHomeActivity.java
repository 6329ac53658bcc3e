/*
 * Entry screen for rewards with two buttons, one opening RewardPublishActivity and one opening
 * MyRewardListActivity, plus an action bar button whose clicks go to IntroClickListener.
 */
package me.garsavio.GarsavioDoctor.Modules.Reward;

import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_reward_home)
public class RewardHomeActivity extends CYSupportActivity {

    @ClickResponder(idStr = "reward_btn_publish")
    private void onSeekHelpClicked(View view) {
        NV.o(this, RewardPublishActivity.class);
    }

    @ClickResponder(idStr = "reward_btn_view_my_record")
    private void onViewMyRecordClicked(View view) {
        NV.o(this, MyRewardListActivity.class);
    }

    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle((int) R.string.reward_title);
        // The navigation button is shown and given the intro label and a green background; its
        // clicks go to an IntroClickListener bound to this activity.
        me.garsavio.GarsavioDoctor.View.a_2 actionBar = getCYSupportActionBar();
        actionBar.showNaviBtn(true);
        actionBar.setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.reward_intro), new IntroClickListener(this));
    }
}
