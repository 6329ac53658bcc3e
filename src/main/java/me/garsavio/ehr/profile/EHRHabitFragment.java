/*
 * Shows and edits the habit section of one health record: smoking status with its dependent age,
 * per-day and quit rows, plus drinking, diet, sleep, excretion and drug use. The record is fetched
 * from ProfileRecordManager by the activity's mEhrId in onCreate and again in onStart, then
 * rendered by updateViewByRecord. Each row's click handler fills one of two shared choice dialogs
 * and installs a listener that writes the picked value into mProfileRecord, updates the row text,
 * usually logs an event when the value differs, and sets mChanged. Nothing is saved per pick;
 * onStop persists the record once through saveHabit.
 */
package me.garsavio.ehr.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.ehr.EHRFormUtils;
import me.garsavio.ehr.widget.EHRChoiceDialog;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "fragment_ehr_habit")
public class EHRHabitFragment extends CYDoctorNetworkFragment {

    /**
     * Shared by the diet, sleep, excrete and drug rows; its texts and values are fixed once in
     * onCreate, and each of those handlers only replaces its listener.
     */
    private EHRChoiceDialog mYesNoChoiceDialog = new EHRChoiceDialog();
    /**
     * Reused by the smoke, smoke age, per-day, quit and drink rows; each handler resets its texts,
     * and some also its values, before showing it, so the most recent call decides what a pick
     * means.
     */
    private EHRChoiceDialog mChoiceDialog      = new EHRChoiceDialog();

    /**
     * Replaced with the manager's record on every onStart; the handlers change it in place and
     * onStop saves it.
     */
    private ProfileRecord   mProfileRecord;

    /**
     * These three rows are shown or hidden by setSmokeStatus depending on the record's smoking
     * state.
     */
    private ViewGroup       mSmokeAgeLayout;
    private ViewGroup       mSmokeStopLayout;
    private ViewGroup       mSmokePerDayLayout;
    private TextView        mSmokeAgeView;
    private TextView        mSmokeStopView;
    private TextView        mSmokePerDayView;
    private TextView        mSmokeView;
    private TextView        mDrinkView;
    private TextView        mDietView;
    private TextView        mSleepView;
    private TextView        mExcreteView;
    private TextView        mDrugView;

    /**
     * Set by a pick and cleared once onStop has saved it.
     */
    private boolean         mChanged = false;
    /**
     * Read from the hosting EHRMainActivity in onCreate, so the fragment must be attached to that
     * activity or the cast fails.
     */
    private int             mEHRId = -2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The yes/no dialog maps its first text to 1 and its second to 0; these are the values
        // that diet, sleep, excrete and useDrugs store.
        mYesNoChoiceDialog.setTexts("是", "否");
        mYesNoChoiceDialog.setValues(1, 0);
        mEHRId = ((EHRMainActivity)this.getActivity()).mEhrId;
        // If this gives null, updateViewByRecord does nothing.
        mProfileRecord = ProfileRecordManager.getInstance().getProfileRecordById(mEHRId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSmokeView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_smoke);
        mSmokeAgeLayout = (ViewGroup)findViewById(AppResources.Id.ehr_profile_layout_smoke_age);
        mSmokeAgeView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_smoke_age);
        mSmokeStopLayout = (ViewGroup)findViewById(AppResources.Id.ehr_profile_layout_smoke_stop);
        mSmokeStopView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_smoke_stop);
        mSmokePerDayLayout = (ViewGroup)findViewById(AppResources.Id.ehr_profile_layout_smoke_per_day);
        mSmokePerDayView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_smoke_per_day);
        mDrinkView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_drink);
        mDietView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_diet);
        mSleepView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_sleep);
        mExcreteView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_excrete);
        mDrugView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_drug);
        // The dependent smoke rows start hidden; setSmokeStatus reveals them only when a record is
        // present and reports smoking or stopped.
        mSmokeAgeLayout.setVisibility(View.GONE);
        mSmokePerDayLayout.setVisibility(View.GONE);
        mSmokeStopLayout.setVisibility(View.GONE);
        updateViewByRecord(mProfileRecord);
    }

    @Override
    public void onStart() {
        // Fetched again so the views show the manager's current record each time the fragment
        // starts, not only the one from onCreate; this runs before super.onStart.
        mProfileRecord = ProfileRecordManager.getInstance().getProfileRecordById(mEHRId);
        updateViewByRecord(mProfileRecord);
        super.onStart();
    }

    @ClickResponder(idStr = "ehr_profile_layout_smoke")
    protected void onSmokeLayoutClick(View view) {
        mChoiceDialog.setTexts(ProfileRecord.SMOKE_STATUS_TEXT);
        mChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String text, int value) {
                if (mProfileRecord == null) {
                    return;
                }
                // The tracking event fires only on a real change, but picking the current value
                // still sets mChanged, so onStop saves anyway.
                if (value != mProfileRecord.smoke) {
                    EventTracker.getInstance(getActivity())
                            .addEvent("UserCenterEHRSmoke");
                }
                mProfileRecord.smoke = value;
                // Runs after the value is stored because setSmokeStatus decides row visibility
                // from mProfileRecord, not from its argument.
                setSmokeStatus(mProfileRecord.smoke);
                mChanged = true;
            }
        });
        showDialog(mChoiceDialog, "smoke");
    }

    /**
     * Sets the status text from the argument, hides all three dependent rows, then shows age and
     * per-day when the record reports smoking, or age and quit when it reports stopped; any other
     * status leaves all three hidden. Visibility follows mProfileRecord, so the record must be
     * non-null and already hold the new status.
     */
    protected void setSmokeStatus(int status) {
        mSmokeView.setText(ProfileRecord.getSmokeStatusText(status));
        mSmokeAgeLayout.setVisibility(View.GONE);
        mSmokePerDayLayout.setVisibility(View.GONE);
        mSmokeStopLayout.setVisibility(View.GONE);
        if (mProfileRecord.isSmoking()) {
            mSmokeAgeLayout.setVisibility(View.VISIBLE);
            mSmokePerDayLayout.setVisibility(View.VISIBLE);
        } else if (mProfileRecord.isSmokeStopped()) {
            mSmokeAgeLayout.setVisibility(View.VISIBLE);
            mSmokeStopLayout.setVisibility(View.VISIBLE);
        }
    }

    @ClickResponder(idStr = "ehr_profile_layout_smoke_age")
    protected void onSmokeAgeLayoutClick(View view) {
        mChoiceDialog.setTexts(ProfileRecord.SMOKE_AGES);
        mChoiceDialog.setValues(ProfileRecord.SMOKE_DAYS);
        mChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String text, int value) {
                // Whether to log is decided by comparing the picked label with the record's
                // current age text, not by comparing values.
                if (!text.equals(mProfileRecord.getSmokeAge())) {
                    EventTracker.getInstance(getActivity())
                            .addEvent("UserCenterEHRSmokeAge");
                }
                mSmokeAgeView.setText(text);
                // The view shows the chosen label while the record gets the paired value from the
                // dialog.
                mProfileRecord.setSmokeAge(value);
                mChanged = true;
            }
        });
        // Shown directly, with 250 dp converted to pixels as the second argument, instead of
        // through showDialog; the per-day and quit dialogs are shown the same way.
        mChoiceDialog.show(getFragmentManager(),
                DeviceInfo.dip2px(getActivity(), 250.0f));
    }

    @ClickResponder(idStr = "ehr_profile_layout_smoke_per_day")
    protected void onSmokePerDayLayoutClick(View view) {
        mChoiceDialog.setTexts(ProfileRecord.SMOKE_PERDAY_TEXT);
        mChoiceDialog.setValues(ProfileRecord.SMOKE_PERDAY_VALUE);
        mChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String text, int value) {
                // No change check or tracking event here; every pick is stored and marks the
                // record changed.
                mSmokePerDayView.setText(text);
                mProfileRecord.smokePerDay = value;
                mChanged = true;
            }
        });

        mChoiceDialog.show(getFragmentManager(),
                DeviceInfo.dip2px(getActivity(), 250.0f));
    }

    @ClickResponder(idStr = "ehr_profile_layout_smoke_stop")
    protected void onSmokeStopLayoutClick(View view) {
        mChoiceDialog.setTexts(ProfileRecord.SMOKE_AGES);
        mChoiceDialog.setValues(ProfileRecord.SMOKE_DAYS);
        mChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String text, int value) {
                // TextUtils.equals treats two nulls as equal and a null against text as different.
                if (!TextUtils.equals(text, mProfileRecord.getSmokeStopYears())) {
                    EventTracker.getInstance(getActivity())
                            .addEvent("UserCenterEHRQuitSmoke");
                }
                mSmokeStopView.setText(text);
                mProfileRecord.setSmokeStopYears(value);
                mChanged = true;
            }
        });
        mChoiceDialog.show(getFragmentManager(),
                DeviceInfo.dip2px(getActivity(), 250.0f));
    }

    @ClickResponder(idStr = "ehr_profile_layout_drink")
    protected void onDrinkLayoutClick(View view) {
        mChoiceDialog.setTexts(ProfileRecord.DRINK_STATUS);
        mChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String text, int value) {
                if (mProfileRecord == null) {
                    return;
                }
                // The record stores the dialog value while the row shows the picked text;
                // updateViewByRecord later rebuilds the text from getDrinkStatus.
                if (value != mProfileRecord.drink) {
                    EventTracker.getInstance(getActivity())
                            .addEvent("UserCenterEHRDrink");
                }
                mDrinkView.setText(text);
                mProfileRecord.drink = value;
                mChanged = true;
            }
        });
        showDialog(mChoiceDialog, "drink");
    }

    @ClickResponder(idStr = "ehr_profile_layout_diet")
    protected void onDietLayoutClick(View view) {
        // Only the listener changes; the yes/no texts and values set in onCreate are reused, so
        // diet stores 1 or 0.
        mYesNoChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String text, int value) {
                if (mProfileRecord == null) {
                    return;
                }
                if (value != mProfileRecord.diet) {
                    EventTracker.getInstance(getActivity())
                            .addEvent("UserCenterEHRDiet");
                }
                mDietView.setText(text);
                mProfileRecord.diet = value;
                mChanged = true;
            }
        });
        showDialog(mYesNoChoiceDialog, "diet");
    }

    @ClickResponder(idStr = "ehr_profile_layout_sleep")
    protected void onSleepLayoutClick(View view) {
        mYesNoChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String text, int value) {
                if (mProfileRecord == null) {
                    return;
                }
                if (value != mProfileRecord.sleep) {
                    EventTracker.getInstance(getActivity())
                            .addEvent("UserCenterEHRSleep");
                }
                mSleepView.setText(text);
                mProfileRecord.sleep = value;
                mChanged = true;
            }
        });
        showDialog(mYesNoChoiceDialog, "sleep");
    }

    @ClickResponder(idStr = "ehr_profile_layout_excrete")
    protected void onDefecationLayoutClick(View view) {
        mYesNoChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String text, int value) {
                if (mProfileRecord == null) {
                    return;
                }
                if (value != mProfileRecord.excrete) {
                    EventTracker.getInstance(getActivity())
                            .addEvent("UserCenterEHRShit");
                }
                mExcreteView.setText(text);
                mProfileRecord.excrete = value;
                mChanged = true;
            }
        });
        showDialog(mYesNoChoiceDialog, "excrete");
    }

    @ClickResponder(idStr = "ehr_profile_layout_drug")
    protected void onDrugLayoutClick(View view) {
        mYesNoChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String text, int value) {
                if (mProfileRecord == null) {
                    return;
                }
                if (value != mProfileRecord.useDrugs) {
                    EventTracker.getInstance(getActivity())
                            .addEvent("UserCenterEHR2Drug");
                }
                mDrugView.setText(text);
                mProfileRecord.useDrugs = value;
                mChanged = true;
            }
        });
        showDialog(mYesNoChoiceDialog, "drug");
    }

    /**
     * Runs after super.onStop; when any pick has set mChanged, it sets uploaded to false, saves
     * the habit data, and resets the flag so a later stop with no picks saves nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mChanged) {
            mProfileRecord.uploaded = false;
            mProfileRecord.saveHabit();
            mChanged = false;
        }
    }

    /**
     * Renders every row from a record and returns early on null, leaving the views with their
     * current text. Smoke status goes through setSmokeStatus, and the yes/no rows go through
     * EHRFormUtils.setYesNoText.
     */
    private void updateViewByRecord(ProfileRecord record) {
        if (record == null) {
            return;
        }
        setSmokeStatus(record.smoke);
        mSmokeAgeView.setText(record.getSmokeAge());
        mSmokeStopView.setText(record.getSmokeStopYears());
        // A count of 0 or less leaves the per-day text as it was; for example, smokePerDay 10
        // shows as 10 followed by a space and the unit suffix.
        if (record.smokePerDay > 0) {
            mSmokePerDayView.setText(record.smokePerDay + " 根");
        }
        mDrinkView.setText(record.getDrinkStatus());
        EHRFormUtils.setYesNoText(mDietView, record.diet);
        EHRFormUtils.setYesNoText(mSleepView, record.sleep);
        EHRFormUtils.setYesNoText(mExcreteView, record.excrete);
        EHRFormUtils.setYesNoText(mDrugView, record.useDrugs);
    }
}
