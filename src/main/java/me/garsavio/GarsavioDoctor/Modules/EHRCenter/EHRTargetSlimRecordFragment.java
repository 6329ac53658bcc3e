/*
 * Shows a weight-loss summary built from the current basic profile plus the latest sports and diet
 * records. onResume shows the cached profile at once, or fetches profiles first when none is
 * cached; showRecord then looks up both records for the same moment. It fills the consumption,
 * sport and intake views and keeps the two records in fields. Tapping the consume or intake block
 * opens HealthRecordDetailActivity for sports (type 3) or diet (type 2), passing the record's
 * database id when one was found. Tapping the record button opens SlimRecordDialog.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.GarsavioDoctor.Activities.EHR.HealthRecordDetailActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.BasicProfileRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.DietRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.SportsRecord;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ao;
import me.garsavio.GarsavioDoctor.f.o;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.fragment_ehr_target_slim_record)
public class EHRTargetSlimRecordFragment extends CYDoctorFragment {

    /**
     * Diet record from the latest showRecord call, or null. Its databaseUID is attached when the
     * intake block is tapped.
     */
    private DietRecord mDietRecord;
    @ViewBinding(id = R.id.ehr_target_slim_tv_basic)
    private TextView mBasicView;
    @ViewBinding(id = R.id.ehr_target_slim_tv_intake)
    private TextView mIntakeView;
    @ViewBinding(id = R.id.ehr_target_slim_tv_sport)
    private TextView mSportView;
    /**
     * Sports record from the latest showRecord call, or null. Its databaseUID is attached when the
     * consume block is tapped.
     */
    private SportsRecord mSportsRecord;
    @ViewBinding(id = R.id.ehr_target_slim_tv_consume)
    private TextView mConsumeView;
    @ViewBinding(id = R.id.ehr_target_slim_tv_consume_date)
    private TextView mConsumeDateView;
    @ViewBinding(id = R.id.ehr_target_slim_tv_intake_date)
    private TextView mIntakeDateView;
    @ViewBinding(id = R.id.ehr_target_slim_layout_consume)
    private ViewGroup mConsumeLayout;
    @ViewBinding(id = R.id.ehr_target_slim_layout_intake)
    private ViewGroup mIntakeLayout;
    @ViewBinding(id = R.id.ehr_target_slim_tv_snack)
    private TextView mSnackView;
    @ViewBinding(id = R.id.ehr_target_slim_tv_staple)
    private TextView mStapleView;
    /**
     * Assigned in onActivityCreated and read by onResume, showRecord and
     * fetchProfileAndShowRecord, so none of those may run before it is set.
     */
    o mEHRDataManager;

    public EHRTargetSlimRecordFragment() {
    }

    @ClickResponder(id = R.id.ehr_target_slim_layout_consume)
    private void onConsumeLayoutClick(View view) {
        // SlimRecordDialog also uses type id 3 for sports, so the two must stay in step. The
        // record id extra is added only when showRecord found a sports record; otherwise the
        // detail screen gets just the type.
        Intent intent = NV.buildIntent(this.getActivity(),
                HealthRecordDetailActivity.class, new Object[]{
                        "ehr_type_id", Integer.valueOf(3)});
        if (this.mSportsRecord != null)
            intent.putExtra("init_record_db_id", this.mSportsRecord.databaseUID);
        startActivity(intent);
    }

    @ClickResponder(id = R.id.ehr_target_slim_layout_intake)
    private void onIntakeLayoutClick(View view) {
        // Same pattern with type id 2, the diet type that SlimRecordDialog also uses.
        Intent intent = NV.buildIntent(this.getActivity(),
                HealthRecordDetailActivity.class, new Object[]{
                        "ehr_type_id", Integer.valueOf(2)});
        if (this.mDietRecord != null)
            intent.putExtra("init_record_db_id", this.mDietRecord.databaseUID);
        startActivity(intent);
    }

    @ClickResponder(id = R.id.tv_ehr_target_slim_record)
    private void onRecordClick(View view) {
        showDialog(new SlimRecordDialog());
    }

    private void fetchProfileAndShowRecord() {
        // Used by onResume only when no current profile is cached. What happens once the fetch
        // completes is up to the aa callback.
        this.mEHRDataManager.fetchEHRProfiles(getActivity(), new aa(this));
    }

    final void showRecord(BasicProfileRecord basicProfileRecord) {
        float sportValue;

        // Stays 0 when no sports record exists, so the consumed total then equals the basic
        // profile value alone.
        sportValue = 0.0f;
        // One timestamp is read here and reused for both lookups, so the sports and diet records
        // are matched against the same moment.
        Calendar calendar = Calendar.getInstance();
        this.mSportsRecord = (SportsRecord) this.mEHRDataManager
                .obtainOne(SportsRecord.class, mEHRDataManager.getCurrentEhrID(),
                        calendar.getTimeInMillis());
        if (this.mSportsRecord != null) {
            sportValue = this.mSportsRecord.getValue();
            // When there is no sports record, the date view keeps whatever text it already had.
            mConsumeDateView.setText(ao
                    .formatDate(mSportsRecord.getDateTimeMills(),
                            "yyyy-MM-dd"));
        }
        // Consumed energy is the basic value plus the sport value: 1500.0 + 320.456 shows as
        // 1820.46. %.2f follows the default locale, so the decimal separator may be a comma.
        mConsumeView.setText(String.format("%.2f", new Object[]{
                Float.valueOf(sportValue + basicProfileRecord.getValue())}));
        this.mBasicView.setText(basicProfileRecord.getValueText());
        this.mSportView.setText(String.format("%.2f",
                new Object[]{Float.valueOf(sportValue)}));

        this.mDietRecord = (DietRecord) this.mEHRDataManager.obtainOne(
                DietRecord.class, mEHRDataManager.getCurrentEhrID(),
                calendar.getTimeInMillis());
        // Without a diet record the four intake views keep their earlier text, while mDietRecord
        // becomes null, so a tap opens the detail screen without a record id.
        if (this.mDietRecord != null) {
            this.mIntakeView.setText(this.mDietRecord.getValueText());
            mIntakeDateView.setText(ao.formatDate(
                    this.mDietRecord.getDateTimeMills(), "yyyy-MM-dd"));
            mStapleView.setText(String.format("%.2f",
                    new Object[]{Float
                            .valueOf(this.mDietRecord.getTodayStapleEnergy())}));
            mSnackView.setText(String.format("%.2f", new Object[]{Float
                    .valueOf(this.mDietRecord.getTodaySnackEnergy())}));
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment lifecycle runs this before onResume, so the manager is set by the time
        // onResume reads it.
        mEHRDataManager = o.getInstance(getActivity());
    }

    public void onResume() {
        super.onResume();
        // This runs on every resume, so records saved on other screens appear when the user
        // returns.
        BasicProfileRecord basicProfileRecord = this.mEHRDataManager
                .getCurProfile();
        if (basicProfileRecord != null)
            showRecord(basicProfileRecord);
        else
            fetchProfileAndShowRecord();
    }
}
