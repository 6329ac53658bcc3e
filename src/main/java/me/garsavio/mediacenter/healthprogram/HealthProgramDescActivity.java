/*
 * Shows a health program's description in a web view page, with a subscribe button in the action
 * bar. Clicks on the button go to SubscribeNaviClickListener. When a result comes back for request
 * code 512 with RESULT_OK, the page closes itself.
 */
package me.garsavio.mediacenter.healthprogram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.mediacenter.MediaCenterIcons;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram;

@URLRegister(url = "garsavio://mediacenter/healthprogram_desc/")
public class HealthProgramDescActivity extends CommonWebViewActivity40 {

    /**
     * Program passed in the intent under key "hp7".
     */
    @IntentArgs(key = "hp7")
    HealthProgram mProgram;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        getCYSupportActionBar().setNaviBtnWithBackground(
                MediaCenterIcons.button_bkg_green_40,
                getString(MediaCenterStrings.subscribe),
                new SubscribeNaviClickListener(this));
        // The navigation button is configured first, with its background, label and listener, and
        // only then made visible.
        getCYSupportActionBar().showNaviBtn(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // 512: request code of the subscribe page
        if (requestCode == 512 && responseCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
