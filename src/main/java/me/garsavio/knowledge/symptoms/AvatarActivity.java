/*
 * Self-check screen that swaps a body-avatar fragment and a symptom fragment in one container,
 * driven by two tab-like text views. onContinueCreate sets the title, adds a search button to the
 * action bar, creates both fragments once and shows the avatar fragment first. Each tab click
 * disables the tapped view, enables the other and replaces the container's content. A result with
 * request code 144 feeds a patient profile to the avatar fragment, and onDestroy releases the
 * SelfCheckProfileManager instance.
 */
package me.garsavio.knowledge.symptoms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.data.SelfCheckProfileManager;
import me.garsavio.model.data.PatientProfileInfo;

@ContentView(idStr = "activity_avatar")
public class AvatarActivity extends CYSupportActivity {

    @ViewBinding(idStr = "avatar_tv_body")
    protected TextView mTvBody;

    @ViewBinding(idStr = "avatar_tv_symptom")
    protected TextView mTvSymptom;

    /**
     * Both fragments are created once in onContinueCreate and reused on every switch rather than
     * recreated.
     */
    private AvatarFragment mAvatarFragment;
    private SymptomFragment mSymptomFragment;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(ResourceIds.StringRes2.selfcheck_symptoms_title);

        getCYSupportActionBar().setNaviImgBtn(ResourceIds.Drawable2.icon_search_bar, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NV.o(AvatarActivity.this, "me.garsavio.GarsavioIntent.ACTION_SEARCH_SUGGESTION");
            }
        });

        mAvatarFragment = new AvatarFragment();
        mSymptomFragment = new SymptomFragment();

        // Shows the avatar fragment first and sets both tabs' enabled states; mTvBody and
        // mTvSymptom must already be bound at this point.
        onBodyClick(mTvBody);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the manager's shared instance when this screen ends.
        SelfCheckProfileManager.destroyInstance();
    }

    @ClickResponder(idStr = "avatar_tv_body")
    protected void onBodyClick(View v) {
        // Disabling the tapped view blocks repeat taps on the tab that is already shown.
        mTvBody.setEnabled(false);
        mTvSymptom.setEnabled(true);
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of losing this change if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.Id.avatar_fl_container, mAvatarFragment)
                .commitAllowingStateLoss();
    }

    @ClickResponder(idStr = "avatar_tv_symptom")
    public void onAvatarClick(View v) {
        mTvSymptom.setEnabled(false);
        mTvBody.setEnabled(true);
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.Id.avatar_fl_container, mSymptomFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Only request code 144 with RESULT_OK is handled; any other result is ignored.
        if (requestCode == 144 && resultCode == Activity.RESULT_OK) {
            PatientProfileInfo newPatient = null;
            // A profile in extra m8 takes precedence; without it, the manager's current profile is
            // used.
            if (resultData != null && resultData.hasExtra("m8")) {
                newPatient = (PatientProfileInfo) resultData.getSerializableExtra("m8");
            } else {
                newPatient = SelfCheckProfileManager.getInstance().get();
            }

            mAvatarFragment.setPatientProfile(newPatient);
        }
    }

    @Override
    protected String onPageTitle() {
        // A fixed page name, separate from the visible title.
        return "symptom_check_page";
    }
}
