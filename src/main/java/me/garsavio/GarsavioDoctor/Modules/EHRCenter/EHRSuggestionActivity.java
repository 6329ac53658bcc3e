/*
 * Shows one suggestion read from the intent under key "z13". The embedded suggestion fragment
 * renders its text, and the chart fragment receives a chart code derived from the suggestion's
 * target type. The ask button and the history button in the action bar both get listeners built
 * around this activity.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.os.Bundle;
import android.widget.Button;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Fragment.EHR.EHRChartFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id=R.layout.activity_ehr_suggestion)
public class EHRSuggestionActivity extends CYSupportActivity {

    @IntentArgs(key="z13")
    h mSuggestion;

    @ViewBinding(id = R.id.ehr_suggestion_fragment_suggestion)
    private EHRSuggestionFragment mSuggestionFragment;

    @ViewBinding(id = R.id.ehr_suggestion_fragment_chart)
    private EHRChartFragment mChartFragment;

    @ViewBinding(id = R.id.ehr_suggestion_btn_ask)
    private Button mAskBtn;

    /**
     * Maps the four target type strings to the codes passed to showChart, and any other type gives
     * -1. Example: "glucose_manager" yields 6.
     */
    private static int getEHRType(String targetType){
        if(targetType.equals("slim"))
            return 1;
        else if(targetType.equals("raise_children"))
            return 8;
        else if(targetType.equals("glucose_manager"))
            return 6;
        else if(targetType.equals("blood_pressure_manager"))
            return 5;
        else
            return -1;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // This relies on mSuggestion and both bound fragments being filled before this method
        // runs.
        mSuggestionFragment.showSuggestion(this, mSuggestion);
        mChartFragment.showChart(getEHRType(mSuggestion.targetType));
        mAskBtn.setOnClickListener(new i(this));

        setTitle(R.string.ehr_suggestion_title);
        this.getCYSupportActionBar().showNaviBtn(true);
        this.getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, this.getString(R.string.ehr_suggestion_history),
                new j(this));
    }
}
