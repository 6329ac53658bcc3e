/*
 * Opens the symptom screen for the body-part ordinal held in mBodyId, placing a SymptomFragment in
 * the container and handing it that id.
 */
package me.garsavio.knowledge.symptoms;

import android.os.Bundle;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.knowledge.ResourceIds;

@ContentView(idStr="activity_symptom")
public class SymptomActivity extends CYSupportActivity
{
    /**
     * Matches the "j2" key that AvatarFragment uses when it opens this activity.
     */
    @IntentArgs(key="j2")
    protected int mBodyId = 0;

    @Override
    public void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(ResourceIds.StringRes2.slefcheck_symptom_selection_title);
        // A fragment restored with the saved state is kept; it gets the body id again.
        Object restored = this.getSupportFragmentManager().findFragmentById(ResourceIds.Id.symptom_ll_container);
        if (restored instanceof SymptomFragment) {
            ((SymptomFragment) restored).setBodyId(this.mBodyId);
            return;
        }

        SymptomFragment symptomFragment =  new SymptomFragment();
        symptomFragment.setBodyId(this.mBodyId);

        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the add may be missing if that saved state is restored.
        this.getSupportFragmentManager().beginTransaction().add(ResourceIds.Id.symptom_ll_container, symptomFragment).commitAllowingStateLoss();
    }
}
