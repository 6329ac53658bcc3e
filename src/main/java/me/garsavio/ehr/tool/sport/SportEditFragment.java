/*
 * Edit screen for a sport record, where the user picks a sport type from a choice dialog and types
 * a duration in minutes. The shared mRecordMain, cast to SportRecord, links the methods.
 * updateViewByRecord copies the record into the views, the dialog writes the type straight into
 * the record, and onSaveRecord writes the duration back only after checking that the field is not
 * empty.
 */
package me.garsavio.ehr.tool.sport;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.EHRToolEditFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

@SuppressLint("ValidFragment")
@ContentView(idStr = "fragment_sports_edit")
public class SportEditFragment extends EHRToolEditFragment {

    @ViewBinding(idStr = "fragment_sports_tv_type")
    TextView mTvType;

    @ViewBinding(idStr = "fragment_sports_et_time")
    protected EditText mETTime;

    @ClickResponder(idStr = "fragment_sports_edit_rl_type")
    protected void onTypeCellClicked(View view){

        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        // Adds one button per SPORT_NAME_CH entry in array order, so the index delivered as which
        // matches the SportRecord type constants.
        for(int i =0;i<SportRecord.SPORT_NAME_CH.length;++i){
            dialog.addButton(0, SportRecord.SPORT_NAME_CH[i]);
        }
        dialog.setTitle("运动类型");
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SportRecord sportRecord = (SportRecord)mRecordMain;
                // The type is written to the record as soon as a choice is made, independently of
                // onSaveRecord.
                sportRecord.type = which;
                mTvType.setText(SportRecord.SPORT_NAME_CH[sportRecord.type]);
            }
        });
        showDialog(dialog, "");

    }

    @Override
    public boolean onSaveRecord() {

        // Empty input shows the incompletion toast and returns false with the record untouched.
        // Otherwise the minutes are divided by 60, e.g. 90 becomes 1.5 hours. Text that is not a
        // number makes Float.parseFloat throw NumberFormatException.
        if(TextUtils.isEmpty(mETTime.getText())) {
            showToast(AppResources.StringRes2.ehr_incompletion);
            return false;
        }else{
            // 输入为分钟, 记录为小时
            String duration = mETTime.getText().toString();
            ((SportRecord) mRecordMain).duration = Float.parseFloat(duration)/60;

            return true;
        }
    }

    @Override
    protected void updateViewByRecord() {

        super.updateViewByRecord();
        SportRecord sportRecord = (SportRecord) mRecordMain;
        // A zero duration leaves the field blank instead of showing 0.0. Otherwise hours are shown
        // back as minutes, e.g. 1.5 becomes 90.0.
        if (sportRecord.duration != 0) {
            mETTime.setText(String.valueOf(sportRecord.duration * 60));
        }
        // The type label is always refreshed, so a record with the default type 0 shows the first
        // name in SPORT_NAME_CH.
        mTvType.setText(SportRecord.SPORT_NAME_CH[sportRecord.type]);
    }


}
