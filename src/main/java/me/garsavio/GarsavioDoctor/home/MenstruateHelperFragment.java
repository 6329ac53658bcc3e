/*
 * Shows a home-page card for the menstrual-cycle helper, driven by update(), which takes the
 * Menstruate part of MainPageInfo. The card starts hidden; update() either hides it, shows a
 * prompt to enter cycle data, or fills a four-stage timeline, a today marker, the days until the
 * next period and a pregnancy rate. A preference flag records that the one-time upgrade guide need
 * not open; it is set when the server says the card is hidden, when base info exists, or when the
 * guide is launched. Clicking the prompt opens ChoosePeriodActivity and clicking the content opens
 * CalendarActivity.
 */
package me.garsavio.GarsavioDoctor.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.menstruate.CalendarActivity;
import me.garsavio.GarsavioDoctor.Modules.menstruate.ChoosePeriodActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;

/**
 * These annotations are read by MenstruateHelperFragment$$Processor, which assigns the protected
 * fields below by id.
 */
@ContentView(id = R.layout.fragment_menstruate_helper)
public class MenstruateHelperFragment extends CYDoctorNetworkFragment {
    // view
    @ViewBinding(id = R.id.regist_layout)
    protected ViewGroup mRegistLayout;
    @ViewBinding(id = R.id.content)
    protected ViewGroup mContentLayout;
    @ViewBinding(id = R.id.sub_title)
    protected TextView mNextPeriodView;
    @ViewBinding(id = R.id.menstruate_pregnancy_rate)
    protected TextView mPregnancyRateView;

    @ViewBinding(id = R.id.timeline_at_1)
    protected TextView mTimelineTVAt1;
    @ViewBinding(id = R.id.timeline_at_2)
    protected TextView mTimelineTVAt2;
    @ViewBinding(id = R.id.timeline_at_3)
    protected TextView mTimelineTVAt3;

    @ViewBinding(id = R.id.indicator_at_1)
    protected View mIndicatorViewAt1;
    @ViewBinding(id = R.id.indicator_at_2)
    protected View mIndicatorViewAt2;
    @ViewBinding(id = R.id.indicator_at_3)
    protected View mIndicatorViewAt3;
    @ViewBinding(id = R.id.indicator_at_4)
    protected View mIndicatorViewAt4;

    @ViewBinding(id = R.id.timeline_title_at_1)
    protected TextView mTimelineTitleAt1TV;

    @ViewBinding(id = R.id.timeline_title_at_2)
    protected TextView mTimelineTitleAt2TV;
    @ViewBinding(id = R.id.timeline_title_at_3)
    protected TextView mTimelineTitleAt3TV;
    @ViewBinding(id = R.id.timeline_title_at_4)
    protected TextView mTimelineTitleAt4TV;


    // type
    private final String TYPE_SAFE = "safe";
    /**
     * Prediction type strings expected at fixed timeline positions; see setTimeline.
     */
    private final String TYPE_DANGER = "danger";
    private final String TYPE_MENSTRUATE = "menstruate";
    /**
     * Preference key; once true, update() does not launch the upgrade guide.
     */
    private final String SP_FIRST_UPGRADE = "menstruate_first_upgrade_showed";

    /**
     * Built on demand from the four indicator fields, indexed by todayIdx 0 to 3.
     */
    private View[] mIndicators;


    /** Constants for the upgrade guide, which is shown once when the app version equals ADDED_VERSION. */
    private final boolean DEBUG_API = false;
    private final String ADDED_VERSION = "8.1.3";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card stays hidden until update() has data to show.
        init();
    }

    @ClickResponder(id = R.id.regist_layout)
    public void regist(View view) {
        NV.o(this, ChoosePeriodActivity.class);
    }

    @ClickResponder(id = R.id.content)
    public void more(View view) {
        NV.o(this, CalendarActivity.class);
    }

    /**
     * Null input and isShow false both hide the card; otherwise the card is shown and hasBaseInfo
     * picks between the data view and the registration prompt.
     */
    public void update(@Nullable MainPageInfo.Menstruate menstruate) {
        if (menstruate == null) {
            hide();
            return;
        }

        if (!menstruate.isShow) {
            // Marking the guide as seen here means a later update() without base info will not
            // open ChoosePeriodActivity.
            PreferenceUtils.set(getAppContext(), SP_FIRST_UPGRADE, true);
            hide();
            return;
        }
        show();

        if (menstruate.hasBaseInfo) {
            mContentLayout.setVisibility(View.VISIBLE);
            mRegistLayout.setVisibility(View.GONE);
            int todayIdx;
            // todayIdx arrives as a string; a null or non-numeric value throws here and hides the
            // card before any timeline text is set.
            try {
                todayIdx = Integer.valueOf(menstruate.todayIdx);
            } catch (Exception e) {
                e.printStackTrace();
                hide();
                return;
            }

            // setTimeline can itself call hide() on an unexpected prediction list, but the lines
            // after it still run and set texts on the hidden views.
            setTimeline(menstruate);
            setIndicator(todayIdx);

            PreferenceUtils.set(getAppContext(), SP_FIRST_UPGRADE, true);

            // For example nextMenstruateDays 12 shows as 12天.
            mNextPeriodView.setText(menstruate.nextMenstruateDays + "天");
            mPregnancyRateView.setText(menstruate.pregnancyRate);
        } else {
            String curVersion = AppUtils.getVersionName(GarsavioApp.getAppContext());
            mContentLayout.setVisibility(View.GONE);
            mRegistLayout.setVisibility(View.VISIBLE);

            // The guide opens only on the matching version and only while the flag is false; the
            // flag is set before navigating so a repeated update() does not open it again.
            if (ADDED_VERSION.equals(curVersion)) {
                if (!PreferenceUtils.get(getAppContext(), SP_FIRST_UPGRADE, false)) {
                    PreferenceUtils.set(getAppContext(), SP_FIRST_UPGRADE, true);
                    NV.o(getActivity(), ChoosePeriodActivity.class, "ARG_MENSTRUATE_FIRST_UPGRADE", true);
                }
            }
        }
    }


    /**
     * Expects positions 0 to 3 with types menstruate, safe, danger, safe. Position 0 supplies only
     * a title; positions 1 to 3 supply a title and a start date. Any mismatch, including a fifth
     * entry, logs and hides the card, yet the loop goes on and matched entries are still written.
     * For example menstruate, safe, safe hides the card but still sets titles 1 and 2 and date 1.
     * An empty list sets nothing and does not hide.
     */
    private void setTimeline(@NonNull MainPageInfo.Menstruate menstruate) {
        String textAt1 = null, textAt2 = null, textAt3 = null;
        String timelineTitleAt1 = null, timelineTitleAt2 = null, timelineTitleAt3 = null, timelineTitleAt4 = null;
        for (int i = 0; i < menstruate.predictionList.size(); i++) {
            MainPageInfo.MenstruatePrediction menstruatePrediction = menstruate.predictionList.get(i);
            if (i == 0 && TYPE_MENSTRUATE.equals(menstruatePrediction.type))
                timelineTitleAt1 = menstruatePrediction.title;
            else if (i == 1 && TYPE_SAFE.equals(menstruatePrediction.type)) {
                timelineTitleAt2 = menstruatePrediction.title;
                textAt1 = menstruatePrediction.start;
            } else if (i == 2 && TYPE_DANGER.equals(menstruatePrediction.type)) {
                timelineTitleAt3 = menstruatePrediction.title;
                textAt2 = menstruatePrediction.start;
            } else if (i == 3 && TYPE_SAFE.equals(menstruatePrediction.type)) {
                timelineTitleAt4 = menstruatePrediction.title;
                textAt3 = menstruatePrediction.start;
            } else {
                Log.d("menstruate_error", menstruate.toString());
                hide();
            }
        }
        setTimelineTV(textAt1, textAt2, textAt3);
        setTimelineTitleTV(timelineTitleAt1, timelineTitleAt2, timelineTitleAt3, timelineTitleAt4);
    }

    private void init() {
        hide();//default
    }

    /**
     * A null argument leaves that label with whatever text it already had from an earlier
     * update().
     */
    private void setTimelineTV(@Nullable String text1, @Nullable String text2, @Nullable String text3) {
        if (text1 != null)
            mTimelineTVAt1.setText(text1);
        if (text2 != null)
            mTimelineTVAt2.setText(text2);
        if (text3 != null)
            mTimelineTVAt3.setText(text3);
    }


    private void setTimelineTitleTV(@Nullable String text1, @Nullable String text2, @Nullable String text3, @Nullable String text4) {
        if (text1 != null)
            mTimelineTitleAt1TV.setText(text1);
        if (text2 != null)
            mTimelineTitleAt2TV.setText(text2);
        if (text3 != null)
            mTimelineTitleAt3TV.setText(text3);
        if (text4 != null)
            mTimelineTitleAt4TV.setText(text4);
    }

    /**
     * All four markers are made invisible first, then only today's is shown; todayIdx 2 shows the
     * third marker, and a value outside 0 to 3 leaves all invisible.
     */
    private void setIndicator(int todayIdx) {
        initIndicators();
        if (todayIdx < 0 || todayIdx > 3) return;
        mIndicators[todayIdx].setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the array from the bound fields whenever ensureIndicators returns false.
     */
    private void initIndicators() {
        if (!ensureIndicators()) {
            mIndicators = new View[4];
            mIndicators[0] = mIndicatorViewAt1;
            mIndicators[1] = mIndicatorViewAt2;
            mIndicators[2] = mIndicatorViewAt3;
            mIndicators[3] = mIndicatorViewAt4;
        }
        for (View view : mIndicators) {
            view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * True only when the array exists and every slot is non-null.
     */
    private boolean ensureIndicators() {
        if (mIndicators == null) return false;
        for (View view : mIndicators) {
            if (view == null) return false;
        }
        return true;
    }
}
