/*
 * Second step of the profile form. It takes origin, gender and birth from page 1 and adds height
 * and weight from two galleries into a ProfileRecord. It then sends a SaveProfileOperation as a
 * blocking operation, and SaveProfileCallback handles the result. syncData asks EHRDataManager to
 * fetch the profiles and routes the result to FetchProfilesCallback.
 */
package me.garsavio.ehr.profile;

import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.EHRDataManager;
import me.garsavio.ehr.EHRDrawableRes;
import me.garsavio.ehr.EHRStringRes;
import me.garsavio.ehr.widget.ValueGallery;
import me.garsavio.model.network.OperationScheduler;

@ContentView(idStr = "activity_ehr_fillprofile_p2")
public class FillProfilePage2Activity extends CYSupportActivity {

    @IntentArgs(key = "navroot")
    String mNavFromRoot;

    @IntentArgs(key = "gender")
    private int mGender;

    @IntentArgs(key = "z2")
    private long mBirthday;

    @ViewBinding(idStr = "activity_ehr_fillprofile_p2_valuegallery_height")
    ValueGallery mHeightGallery;

    @ViewBinding(idStr = "activity_ehr_fillprofile_p2_valuegallery_weight")
    ValueGallery mWeightGallery;

    /**
     * One record lives per activity instance. Each click overwrites all four fields, so a repeated
     * click resends the latest values in the same object.
     */
    private ProfileRecord mProfile = new ProfileRecord();

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle("填写资料");

        this.getCYSupportActionBar().setNaviBtnWithBackground(EHRDrawableRes.button_bkg_green_40,
                getString(EHRStringRes.next_step), new ProfileNextClickListener(this));
        this.getCYSupportActionBar().showNaviBtn(true);
    }

    protected void onNavigatorClicked(View view) {
        // Gender and birth come unchanged from page 1. Only height and weight are read from this
        // screen.
        mProfile.gender = mGender;
        mProfile.birth = mBirthday;
        mProfile.height = mHeightGallery.getCurrentValue();
        mProfile.weight = mWeightGallery.getCurrentValue();

        // sendBlockOperation runs the save with this activity as its host. The outcome goes to
        // SaveProfileCallback, which is bound to this activity.
        new OperationScheduler(this)
                .sendBlockOperation(this, new SaveProfileOperation(this, mProfile,
                        new SaveProfileCallback(FillProfilePage2Activity.this)));
    }

    final void syncData() {
        // Goes through the shared EHRDataManager instance, and the fetched profiles are delivered
        // to a FetchProfilesCallback bound to this activity.
        EHRDataManager
                .getInstance()
                .fetchEHRProfiles(
                        new FetchProfilesCallback(FillProfilePage2Activity.this));
    }
}
