/*
 * Base for screens that edit one EHRDatabaseRecord; it shares the date and time cells, the save
 * flow, and a factory that picks the subclass by metaType. Subclasses supply the record class,
 * read their inputs into mEditingRecord in onSaveRecord, and copy the record into their views in
 * onUpdateViewByRecord. initView runs onContinueInitView first, then fills the date and time text,
 * then the subclass views, so subclass setup finishes before any values are shown. save writes
 * through the database helper only when onSaveRecord returns true, and then calls onSaveSuccess.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.GarsavioDoctor.Data40.EHR.BabyWeightRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.BloodPressureRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.BodyTemperatureRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.GlucoseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.HeartRateRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.SportsRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.WeightRecord;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.f.o;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
public abstract class EHRRecordEditFragment extends CYDoctorFragment {
    @ViewBinding(click = "onDateCellClicked", id = R.id.view_ehr_datetime_edit_rl_date)
    ViewGroup mDateCell;
    @ViewBinding(click = "onTimeCellClicked", id = R.id.view_ehr_datetime_edit_rl_time)
    ViewGroup mTimeCell;
    @ViewBinding(id = R.id.view_ehr_datetime_edit_tv_date)
    TextView mTxtDate;
    @ViewBinding(id = R.id.view_ehr_datetime_edit_tv_time)
    TextView mTxtTime;
    /**
     * When false, clicks on the date and time cells are ignored. Subclasses such as
     * GlucoseEditFragment also read it to enable their inputs.
     */
    protected boolean mIsEditable = true;
    /**
     * The record being edited. save may replace it with the instance returned by addRecord.
     */
    protected EHRDatabaseRecord mEditingRecord;

    /**
     * A null record is replaced by a new instance of getEHRClass(), made through its no-argument
     * constructor. If that fails, the exception is printed and mEditingRecord stays null.
     */
    public EHRRecordEditFragment(EHRDatabaseRecord editRecord) {
        mEditingRecord = editRecord;
        if (mEditingRecord == null){
            try{
                mEditingRecord = (EHRDatabaseRecord) getEHRClass().newInstance();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps metaType to an edit fragment: 1 weight, 3 sports, 4 body temperature, 5 blood pressure,
     * 6 glucose, 7 heart rate (on a blood pressure screen) and 8 baby weight. Any other value
     * returns null. A non-null editRecord of the wrong class makes the cast throw
     * ClassCastException.
     */
    public static EHRRecordEditFragment createEHREditFragment(int metaType, EHRDatabaseRecord editRecord) {
        EHRRecordEditFragment fragment = null;
        switch (metaType) {
            case 1: {
                fragment = new WeightEditFragment((WeightRecord)editRecord);
                break;
            }

            case 3: {
                fragment = new SportsEditFragment((SportsRecord)editRecord);
                break;
            }

            case 4: {
                fragment = new BodyTemperatureEditFragment((BodyTemperatureRecord)editRecord);
                break;
            }

            case 5: {
                fragment = new BloodPressureEditFragment((BloodPressureRecord)editRecord);
                break;
            }

            case 6: {
                fragment = new GlucoseEditFragment((GlucoseRecord)editRecord);
                break;
            }

            case 7: {
                // heart rate is edited together with blood pressure
                HeartRateRecord heartRate = (HeartRateRecord)editRecord;
                // Wraps the heart-rate record in a new blood-pressure record that copies its
                // member ID and date-time, so the blood pressure screen shows the heart rate's
                // time.
                BloodPressureRecord phantomRecord = new BloodPressureRecord();
                phantomRecord.setHeartRateRecord(heartRate);
                phantomRecord.setMemberID(heartRate.getMemberID());
                phantomRecord.dateTime = heartRate.dateTime;
                fragment = new BloodPressureEditFragment(phantomRecord);
                break;
            }

            case 8: {
                BabyWeightRecord babyWeightRecord = (BabyWeightRecord)editRecord;
                fragment = new BabyWeightEditFragment(babyWeightRecord);
                break;
            }

            default: {
                break;
            }
        }
        return fragment;
    }

    /**
     * Gives each EditText's parent a click listener built with this fragment and that EditText.
     * Each parent must be a ViewGroup, or the cast throws.
     */
    protected void bindEditTextClickListener(EditText... edts) {
        for (EditText edt : edts){
            ViewGroup v = (ViewGroup)edt.getParent();
            v.setOnClickListener(new j(this, edt));
        }
    }

    public abstract Class<? extends EHRDatabaseRecord> getEHRClass();

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        onContinueInitView();
        updateViewByRecord(mEditingRecord);
        onUpdateViewByRecord(mEditingRecord);
    }

    public void onContinueInitView(){

    }

    /**
     * Opens the date picker at the record's current date-time under the tag "datedialog"; the
     * picked date goes to mDateSetListener.
     */
    protected void onDateCellClicked(View v) {
        if (mIsEditable){
            showDialog(new EHRRecordEditFragment$DatePickerDialogFragment(new Date(mEditingRecord.getDateTimeMills()), mDateSetListener), "datedialog");
        }
    }

    public abstract boolean onSaveRecord();

    /**
     * By default a save closes the hosting activity; GlucoseEditFragment shows a status dialog
     * instead.
     */
    protected void onSaveSuccess(){
        getActivity().finish();
    }

    protected void onTimeCellClicked(View v) {
        if (mIsEditable){
            showDialog(new EHRRecordEditFragment$TimePickerDialogFragment(new Date(mEditingRecord.getDateTimeMills()), mTimeSetListener), "timedialog");
        }
    }

    public abstract void onUpdateViewByRecord(EHRDatabaseRecord editRecord);

    /**
     * A databaseUID of -1 marks a record not yet stored. It is added, and if addRecord returns a
     * record, that record replaces mEditingRecord. Any other UID goes through updateOrAddRecord.
     * Both branches then show the toast and call onSaveSuccess, and nothing is written when
     * onSaveRecord returns false.
     */
    public void save() {
        if (onSaveRecord()){
            o rm = o.getInstance(this.getAppContext());
            if (mEditingRecord.databaseUID == -1){
                EHRDatabaseRecord rst = (EHRDatabaseRecord) rm.getDatabaseHelper().addRecord(mEditingRecord);
                if (rst != null) {
                    mEditingRecord = rst;
                }
            }else{
                rm.getDatabaseHelper().updateOrAddRecord(mEditingRecord);
            }
            showToast(R.string.save_success);
            onSaveSuccess();
        }
    }

    public void setEditable(boolean editable){
        mIsEditable = editable;
    }

    /**
     * Formats the record's date-time as year, month and day fields plus a 24-hour HH:mm time, both
     * in the default time zone.
     */
    protected void updateViewByRecord(EHRDatabaseRecord editRecord) {
        Date rdDate = new Date(editRecord.getDateTimeMills());
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        mTxtDate.setText(df.format(rdDate));
        df = new SimpleDateFormat("HH:mm");
        mTxtTime.setText(df.format(rdDate));
    }

    /**
     * Listeners handed to the date and time dialogs; each is built with this fragment.
     */
    DatePickerDialog.OnDateSetListener mDateSetListener = new h(this);
    TimePickerDialog.OnTimeSetListener mTimeSetListener = new i(this);
}
