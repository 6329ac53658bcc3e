/*
 * Base for the per-metric health record editors: it holds a main record and an optional companion
 * record, shows their shared timestamp as a date row and a time row, and writes both to the local
 * database on save. createEHREditFragment picks the subclass and loads the records, then initView
 * renders the time. The picker listeners edit the timestamp and re-render. save asks the subclass
 * to fill the records, sends a task-finish request, stores them and closes the activity.
 */
package me.garsavio.ehr.tool;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.tool.baby.BabyWeightEditFragment;
import me.garsavio.ehr.tool.glucoses.GlucoseEditFragment;
import me.garsavio.ehr.tool.hr.HeartRateRecord;
import me.garsavio.ehr.tool.pedometers.PedometerEditFragment;
import me.garsavio.ehr.tool.pressure.PressureEditFragment;
import me.garsavio.ehr.tool.pressure.PressureRecord;
import me.garsavio.ehr.tool.sport.SportEditFragment;
import me.garsavio.ehr.tool.temperature.TemperatureEditFragment;
import me.garsavio.ehr.tool.weights.WeightEditFragment;
import me.garsavio.ehr.widget.DatePickerDialogFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

@SuppressLint("ValidFragment")
public abstract class EHRToolEditFragment extends CYDoctorFragment {

    /**
     * Record being edited; the listeners, click handlers, save and updateViewByRecord all read it
     * without a null check, so it must be set before the view is initialised.
     */
    protected EHRRecord mRecordMain;
    /**
     * Optional companion record, null for most tool types; when set it gets the same time as
     * mRecordMain on every date or time change and is saved alongside it.
     */
    protected EHRRecord mRecordMinor;

    @ViewBinding(idStr="view_ehr_datetime_edit_rl_date")
    ViewGroup mDateCell;
    @ViewBinding(idStr="view_ehr_datetime_edit_rl_time")
    ViewGroup mTimeCell;
    @ViewBinding(idStr="view_ehr_datetime_edit_tv_date")
    TextView mTxtDate;
    @ViewBinding(idStr="view_ehr_datetime_edit_tv_time")
    TextView mTxtTime;

    protected DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Starts from the record's current time so hour, minute and seconds survive and only
            // year, month and day change; monthOfYear is zero-based like Calendar.MONTH, so it
            // goes in unchanged.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mRecordMain.time);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mRecordMain.time = cal.getTimeInMillis();
            // The companion is kept on the same timestamp because createEHREditFragment finds one
            // record of a pair from the other by time.
            if (mRecordMinor != null) {
                mRecordMinor.time = cal.getTimeInMillis();
            }
            updateViewByRecord();
        }
    };

    protected TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute are replaced; seconds and milliseconds stay from the old time
            // until save drops the milliseconds.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mRecordMain.time);
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);
            mRecordMain.time = cal.getTimeInMillis();
            if (mRecordMinor != null) {
                mRecordMinor.time = cal.getTimeInMillis();
            }
            updateViewByRecord();
        }
    };

    public void setRecordMain(EHRRecord record) {
        this.mRecordMain = record;
    }

    public void setRecordMinor(EHRRecord record) {
        this.mRecordMinor = record;
    }

    /**
     * Maps tool.getTypeID() to an editor subclass and loads the record with recordId; an ID with
     * no case, such as 2, returns null without querying. For ID 5, recordId names a
     * HeartRateRecord that becomes the minor record, and the main record is found by its time. For
     * ID 7 the roles swap: recordId names a PressureRecord as main, and the minor record is found
     * by its time. Both IDs use PressureEditFragment.
     */
    public static EHRToolEditFragment createEHREditFragment(HealthToolChart tool, long recordId) {
        EHRToolEditFragment fragment = null;
        EHRRecord recordMain = null;
        EHRRecord recordMinor = null;
        switch (tool.getTypeID()) {
            case 0:
                fragment = new PedometerEditFragment();
                recordMain = EHRDbHelper.queryOne(tool.getType(), recordId);
                break;
            case 1:
                fragment = new WeightEditFragment();
                recordMain = EHRDbHelper.queryOne(tool.getType(), recordId);
                break;
            case 3:
                fragment = new SportEditFragment();
                recordMain = EHRDbHelper.queryOne(tool.getType(), recordId);
                break;
            case 4:
                fragment = new TemperatureEditFragment();
                recordMain = EHRDbHelper.queryOne(tool.getType(), recordId);
                break;
            case 5:
                fragment = new PressureEditFragment();
                recordMinor = EHRDbHelper.queryOne(HeartRateRecord.class, recordId);
                // Assumes the heart-rate row exists, since its time is the key for the paired
                // lookup.
                recordMain = EHRDbHelper.queryOneByTime(tool.getType(), recordMinor.time);
                break;
            case 6:
                fragment = new GlucoseEditFragment();
                recordMain = EHRDbHelper.queryOne(tool.getType(), recordId);
                break;
            case 7:
                fragment = new PressureEditFragment();
                recordMain = EHRDbHelper.queryOne(PressureRecord.class, recordId);
                recordMinor = EHRDbHelper.queryOneByTime(tool.getType(), recordMain.time);
                break;
            case 8: // Baby Weight
                fragment = new BabyWeightEditFragment();
                recordMain = EHRDbHelper.queryOne(tool.getType(), recordId);
                break;
        }
        if (fragment != null) {
            fragment.setRecordMain(recordMain);
            fragment.setRecordMinor(recordMinor);
        }
        return fragment;
    }

    /**
     * Runs onSaveRecord first. A NumberFormatException from it shows a toast and returns, and a
     * false result returns silently, so neither writes anything. On success the finish request
     * goes out before any write; then each record is flagged not uploaded, trimmed to whole
     * seconds and inserted or updated, and onSaveSuccess closes the screen.
     */
    public void save() {
        boolean ret;
        try {
            ret = onSaveRecord();
        } catch (NumberFormatException e) {
            showToast("请输入正确的数字");
            e.printStackTrace();
            return;
        }
        if (!ret) return;
        // send CoinTask
        sendFinishOperation();
        mRecordMain.uploaded = false;
        // Integer division drops the milliseconds, e.g. 1500000123456 / 1000 * 1000 =
        // 1500000123000.
        mRecordMain.time = mRecordMain.time / 1000 * 1000;
        EHRDbHelper.updateOrInsert(mRecordMain);
        if (mRecordMinor != null) {
            mRecordMinor.uploaded = false;
            mRecordMinor.time = mRecordMinor.time / 1000 * 1000;
            EHRDbHelper.updateOrInsert(mRecordMinor);
        }
        onSaveSuccess();
    }

    /**
     * Builds a request for the record task and hands it to an OperationScheduler on the
     * application context; save does not wait for a result.
     */
    private void sendFinishOperation() {
        ObjectRequestOperation op = new ObjectRequestOperation(
                "/api/gold/task/local/finish?name=RECORD_HEALTHCENTER", CoinTask.class);
        new OperationScheduler(getAppContext()).sendOperation(op);
    }

    /**
     * Broadcasts "ehrrecords", which EHRToolsFragment listens for to reload its cards, then shows
     * a toast and finishes the host activity.
     */
    protected void onSaveSuccess() {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                new Intent("ehrrecords"));
        showToast(AppResources.StringRes2.save_success);
        getActivity().finish();
    }

    /**
     * Subclasses copy their input into the records and return false to cancel the save; a
     * NumberFormatException thrown here becomes a toast in save.
     */
    public abstract boolean onSaveRecord();

    /**
     * The picker opens only when mRecordMain.uid is -1, and any other uid leaves the tap ignored.
     * It starts at the current date rather than the record's date, and its result goes to
     * mDateSetListener.
     */
    @ClickResponder(idStr = "view_ehr_datetime_edit_rl_date")
    protected void onDateCellClicked(View v) {
        if (mRecordMain.uid == -1) {
            DatePickerDialogFragment dialog = new DatePickerDialogFragment();
            dialog.setDate(new Date());
            dialog.setListener(mDateSetListener);
            dialog.show(getFragmentManager());
        }
    }

    /**
     * Same uid gate as the date row, but here the picker starts at the record's own time and
     * reports to mTimeSetListener.
     */
    @ClickResponder(idStr = "view_ehr_datetime_edit_rl_time")
    protected void onTimeCellClicked(View v) {
        if (mRecordMain.uid == -1) {
            Date date = new Date(mRecordMain.time);
            TimePickerDialogFragment dialog = new TimePickerDialogFragment(date, mTimeSetListener);
            showDialog(dialog, "time");
        }
    }

    /**
     * Shows a 24-hour TimePickerDialog seeded with the hour and minute of mDate in the default
     * time zone; the date and listener come in only through the constructor.
     */
    public static class TimePickerDialogFragment extends DialogFragment {
        Date mDate;
        TimePickerDialog.OnTimeSetListener mListener;

        public TimePickerDialogFragment(Date date, TimePickerDialog.OnTimeSetListener listener) {
            mDate = date;
            mListener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            @SuppressWarnings("deprecation")
            int hour = mDate.getHours();
            @SuppressWarnings("deprecation")
            int minute = mDate.getMinutes();
            return new TimePickerDialog(getActivity(), mListener, hour, minute, true);
        }
    }

    /**
     * Renders as soon as the bound views exist, so the rows show the loaded record's time from the
     * start.
     */
    @Override
    protected void initView(View container) {
        super.initView(container);
        updateViewByRecord();
    }

    /**
     * Formats mRecordMain.time in the default time zone as a year-month-day date text and a
     * 24-hour HH:mm time text; runs after every picker change as well as from initView.
     */
    protected void updateViewByRecord() {
        Date date = new Date(mRecordMain.time);
        SimpleDateFormat dateDate = new SimpleDateFormat("yyyy年MM月dd日");
        mTxtDate.setText(dateDate.format(date));
        SimpleDateFormat dateTime = new SimpleDateFormat("HH:mm");
        mTxtTime.setText(dateTime.format(date));
    }
}
