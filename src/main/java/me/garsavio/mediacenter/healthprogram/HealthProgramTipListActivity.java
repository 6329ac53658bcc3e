/*
 * Lists a health program's tips in a web view, with a title naming the program and an action-bar
 * button that unsubscribes from it. The button's listener is bound to this activity, and
 * unsubscribe sends a subscription operation for the program id, with a callback that also holds
 * this activity.
 */
package me.garsavio.mediacenter.healthprogram;

import android.os.Bundle;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.mediacenter.MediaCenterIcons;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram;
import me.garsavio.mediacenter.healthprogram.operation.PlanSubscribeArgs;
import me.garsavio.mediacenter.healthprogram.operation.PlanSubscribeOperation;

@URLRegister(url = "garsavio://mediacenter/healthprogram_tip_list/")
public class HealthProgramTipListActivity extends CommonWebViewActivity40 {
    @IntentArgs(key = "hp7")
    protected HealthProgram mProgram;

    /**
     * Needs the "hp7" program extra; the request carries only its id.
     */
    final void unsubscribe() {
        final PlanSubscribeArgs args = new PlanSubscribeArgs(this.mProgram.getId());
        this.getScheduler().sendOperation(new PlanSubscribeOperation(args, new UnsubscribeCallback(this, this.getApplication())));
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.getCYSupportActionBar().setNaviBtnWithBackground(MediaCenterIcons.button_bkg_gray_40, this.getString(MediaCenterStrings.health_program_unsubscribe), new UnsubscribeClickListener(this));
        this.getCYSupportActionBar().showNaviBtn(true);
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // The program name comes from the "z6" extra and is formatted into the title string.
        final String programName = this.getIntent().getStringExtra("z6");
        this.setTitle(this.getString(MediaCenterStrings.health_program_tip_list_title, programName));
    }

}
