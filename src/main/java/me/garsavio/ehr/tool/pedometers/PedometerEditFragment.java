/*
 * Edits a step-count record. setRecordMain turns the record's time into an HH:mm string held in
 * mFakeTime, updateViewByRecord shows that string and any nonzero step count, and onSaveRecord
 * writes the typed count back. A click on the start row opens a time picker, but only for a record
 * whose uid is -1. The picker's listener replaces mFakeTime when the chosen time falls before the
 * record's own time. The start time lives only in mFakeTime and the label, because onSaveRecord
 * stores the step count alone.
 */
package me.garsavio.ehr.tool.pedometers;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.tool.EHRToolEditFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
@ContentView(idStr = "fragment_pedometer_edit")
public class PedometerEditFragment extends EHRToolEditFragment {

    /**
     * HH:mm text of the start time. It stays null until setRecordMain runs, and onStartTimeClicked
     * parses it, so setRecordMain must come first.
     */
    private String mFakeTime;

    @ViewBinding(idStr="fragment_pedometer_edit_edt_step")
    protected EditText mEdtStep;
    @ViewBinding(idStr="view_ehr_datetime_edit_tv_start")
    protected TextView mTvStart;


    @Override
    public void setRecordMain(EHRRecord mainRecord) {
        super.setRecordMain(mainRecord);

        Date date = new Date(mainRecord.time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        mFakeTime = dateFormat.format(date);
    }

    @Override
    public boolean onSaveRecord() {
        // An empty field shows the incompletion toast and returns false, leaving the record's step
        // unchanged.
        if (TextUtils.isEmpty(mEdtStep.getText())) {
            showToast(AppResources.StringRes2.ehr_incompletion);
            return false;
        }
        String step = mEdtStep.getText().toString();
        ((PedometerRecord) mRecordMain).step = Integer.valueOf(step);

        return true;
    }

    @Override
    protected void updateViewByRecord() {
        super.updateViewByRecord();

        mTvStart.setText(mFakeTime);

        PedometerRecord pedometerRecord = (PedometerRecord) mRecordMain;
        // A step of 0 leaves the field as it is instead of writing 0 into it.
        if (pedometerRecord.step != 0) {
            mEdtStep.setText(pedometerRecord.getValueText());
        }
    }

    TimePickerDialog.OnTimeSetListener mStartSetListener =
            new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view,
                              int hourOfDay, int minute) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mRecordMain.time);
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            // The picked hour and minute are placed on the record's own day. For a record at
            // 14:30, picking 15:00 is refused with a toast saying the start must be earlier than
            // the end, while picking 09:00 becomes the new label.
            if (calendar.getTimeInMillis() >= mRecordMain.time) {
                showToast("起始时间必须早于截止时间");
                return;
            }
            Date date = new Date(calendar.getTimeInMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            mFakeTime = dateFormat.format(date);
            mTvStart.setText(mFakeTime);
        }
    };

    @ClickResponder(idStr="view_ehr_datetime_edit_rl_start")
    public void onStartTimeClicked(View v) {

        if (mRecordMain.uid == -1) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            try {
                Date date = dateFormat.parse(mFakeTime);
                showDialog(new TimePickerDialogFragment(date, mStartSetListener), "time");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
