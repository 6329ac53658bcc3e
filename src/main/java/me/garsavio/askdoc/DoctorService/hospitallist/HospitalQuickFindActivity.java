/*
 * Hosts the hospital list fragment below a titled search area. On creation it gives a new
 * FindHospitalListFragment a copy of the intent extras, or an empty bundle if there are none.
 * Clicks on the search area pass QuickSearchHistoryActivity with k1 set to TypeHospital to NV.o.
 * Back either dispatches the home action and finishes, or falls back to default handling,
 * depending on mBackToHome.
 */
package me.garsavio.askdoc.DoctorService.hospitallist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.DoctorList.QuickSearchHistoryActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

@ContentView(idStr = "activity_hospital_quick_find")
public class HospitalQuickFindActivity extends CYSupportNetworkActivity {
    /**
     * Filled from key z13 by the processor's parseExtrasInternal and stays false when the key is
     * absent.
     */
    @IntentArgs(key = "z13")
    protected boolean mBackToHome = false;
    private Context mContext = null;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        this.setTitle(this.getString(R.string.quick_find_hospital));
        this.mContext = this;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The extras are copied so the fragment does not get the intent's own Bundle, and null
        // extras become an empty bundle.
        Bundle extras = this.getIntent().getExtras() == null ? new Bundle() : new Bundle(this.getIntent().getExtras());
        FindHospitalListFragment.instantiate(this, fragmentManager, R.id.find_hospital_layout_list, extras);
    }

    @ClickResponder(idStr = {"hospital_quick_find_container", "quick_find_text_content"})
    protected void onClickSearch(View view) {
        NV.o(this.mContext, QuickSearchHistoryActivity.class, new Object[]{"k1", "TypeHospital"});
    }
    @Override
    public void onBackPressed() {
        // When set, back passes the home action string to NV.o and finishes this activity instead
        // of using the default back behaviour.
        if(this.mBackToHome) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_HOME");
            this.finish();
        } else {
            super.onBackPressed();
        }

    }
}
