/*
 * Full-screen page for the medical forum list, titled with the same string as the home section
 * header.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.media.main.HomeMedicalForumMoreFragment;

public class HomeMedicalForumMoreActivity extends FragmentWraperActivity2 {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.home_medical_forum_title);
    }

    @Override
    protected Fragment createFragment(Class<? extends Fragment> c) {
        // The class the base passes in is ignored, so this activity always hosts
        // HomeMedicalForumMoreFragment.
        return super.createFragment(HomeMedicalForumMoreFragment.class);
    }
}
