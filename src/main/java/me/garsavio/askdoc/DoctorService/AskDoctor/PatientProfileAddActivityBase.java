/*
 * Base screen for entering a patient profile: relation, name, gender and birthday. On create it
 * builds the relation choices from mHasSelfProfile and hooks the finish button, which runs
 * checkoutCommit and hands off to the subclass's onFinishButtonClicked only when every check
 * passes. The birthday row opens a date scroller whose title shows the age for the date under the
 * cursor, and the chosen date is written as yyyy-MM-dd into mBirthdayTextView. The relation text
 * opens an options picker over mRelationList.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bigkoo.pickerview.OptionsPickerView;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import me.garsavio.widget.dialog.date.DateScrollerListener;
import me.garsavio.widget.dialog.date.DateScrollerUnit;

@ContentView(idStr = "activity_edit_patient_profile")
@SuppressLint("SimpleDateFormat")
abstract public class PatientProfileAddActivityBase extends PatientAskBaseActivity implements DateScrollerListener.DateChangeListener {

    /**
     * Matches the whole string as one or more ASCII letters, digits or CJK ideographs in the range
     * u4e00 to u9fa5. For example, a two-character Chinese name passes, while "Li Lei" fails on
     * its inner space, because trim removes only outer spaces.
     */
    static final protected String NAME_LIMIT_PATTERN = "[a-zA-Z0-9\\u4e00-\\u9fa5]+";

    @IntentArgs(key = "ARG_PROFILE_HAS_SELF")
    protected boolean mHasSelfProfile;
    @ViewBinding(idStr = "patient_profile_et_name")
    protected EditText mNameView;
    @ViewBinding(idStr = "patient_profile_tv_relation")
    protected TextView mRelationView;
    @ViewBinding(idStr = "patient_profile_rb_male")
    protected RadioButton mMaleButton;
    @ViewBinding(idStr = "patient_profile_rb_female")
    protected RadioButton mFemaleButton;
    @ViewBinding(idStr = "patient_profile_tv_birthday")
    protected TextView mBirthdayTextView;
    @ViewBinding(idStr = "patient_profile_layout_birthday")
    protected LinearLayout mBirthdayLayout;
    @ViewBinding(idStr = "patient_profile_setting_finish")
    protected Button mfinishButton;
    protected List<String> mRelationList;
    /**
     * Starts at the current time and is replaced by each date the user sets, so reopening the
     * birthday dialog starts at the last chosen date and computes its age title from it.
     */
    protected long mLastTime = System.currentTimeMillis();

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // getRelationList reads mHasSelfProfile, so the intent extra must be parsed before this
        // point for the list to match.
        mRelationList = PatientProfileInfo.getRelationList(mHasSelfProfile);
        initView();
    }

    protected void initView() {
        setTitle(AppResourceIds.string2.patient_manage_add_title);
        mfinishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkoutCommit()) {
                    onFinishButtonClicked();
                }
            }
        });
    }

    abstract protected void onFinishButtonClicked();

    @ClickResponder(idStr = "patient_profile_layout_birthday")
    protected void showSelectBirthdayDialog(View view) {
        DateScrollerListener.DateSetListener listener = new DateScrollerListener.DateSetListener() {

            @Override
            public void onDateSet(DateScrollerDialog dialog, long time) {
                mLastTime = time;

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String timeStr = format.format(time);
                mBirthdayTextView.setText(timeStr);
                mBirthdayTextView
                        .setTextColor(getResources().getColor(AppResourceIds.color2.text_black));
            }

        };

        // The initial title is built from mLastTime because onDateChange updates the title only
        // after the scroller moves.
        DateScrollerDialog.showDateDialog(getSupportFragmentManager(), mLastTime,
                listener, this, this, this, null,
                String.format("年龄：%s", DateTimeUtils.getAgeString(mLastTime)));
    }

    @ClickResponder(idStr = "patient_profile_tv_relation")
    protected void showRelationSelectView(View view) {
        AppUtils.hideSoftInput(this);
        
        // 选项选择器
        OptionsPickerView relationSelector = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View view) {
                        // options1 indexes into the same mRelationList that is passed to setPicker
                        // below, so the picked index maps back to the text the user saw.
                        String text = mRelationList.get(options1);
                        mRelationView.setText(text);
                    }
                }).setDecorView((ViewGroup) getWindow().getDecorView()).build();
        relationSelector.setPicker(mRelationList);
        relationSelector.show();

    }

    protected boolean checkoutCommit() {
        // Checks run in this order and stop at the first failure. The user therefore sees at most
        // one toast, and a logged-out user is sent to login before any field is checked.
        return checkoutLogin() && checkoutRelation() && checkoutName()
                && checkoutGender() && checkoutBirthday();

    }

    protected boolean checkoutLogin() {
        if (!User.getUser(getApplicationContext()).isLoggedIn()) {
            // 登陆
            NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            // Returning false after starting the login action through NV skips the remaining
            // checks and the submit.
            return false;
        }

        return true;
    }

    protected boolean checkoutRelation() {
        String relation = mRelationView.getText().toString().trim();

        if (TextUtils.isEmpty(relation)) {
            showToast(getString(AppResourceIds.string2.please_input_relation));
            return false;
        }
        // A non-empty value can still be rejected when PatientProfileInfo does not accept it as a
        // relation.
        if (!PatientProfileInfo.isRelationLegal(relation)) {
            showToast(getString(AppResourceIds.string2.relation_error));
            return false;
        }
        return true;
    }

    protected boolean checkoutName() {
        String name = mNameView.getText().toString().trim();
        if (name.length() == 0) {
            showToast("请填写姓名");
            return false;
        }

        Pattern pattern = Pattern.compile(NAME_LIMIT_PATTERN);
        Matcher matcher = pattern.matcher(name);
        if (!matcher.matches()) {
            showToast(AppResourceIds.string2.patient_manage_add_input_name_limit);
            return false;
        }
        return true;
    }

    protected boolean checkoutGender() {
        // Passes if either radio button is checked. The subclass's submit relies on this when it
        // reads the female button's tag whenever male is unchecked.
        if (!mMaleButton.isChecked() && !mFemaleButton.isChecked()) {

            showToast(AppResourceIds.string2.patient_manage_add_sex);
            return false;
        }
        return true;
    }

    protected boolean checkoutBirthday() {
        String tag = mBirthdayTextView.getText().toString();
        // Only emptiness is checked here; the date format comes from onDateSet.
        if (TextUtils.isEmpty(tag)) {

            showToast(AppResourceIds.string2.patient_manage_add_birthday);
            return false;
        }
        return true;
    }

    protected void delayShowSoftkeyboard() {
        // Posts to the name field's message queue, so the keyboard request runs on the UI thread
        // 200 ms later rather than immediately.
        mNameView.postDelayed(new Runnable() {

            @Override
            public void run() {
                AppUtils.showSoftKeyBoard(getApplicationContext(), mNameView);
            }
        }, 200);
    }

    protected void disableRelationSelector() {
        // A disabled view does not fire its click listener, so the relation picker can no longer
        // open; clearing the compound drawables removes any icon drawn beside the text.
        mRelationView.setEnabled(false);
        mRelationView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onDateChange(DateScrollerDialog dialog, DateScrollerUnit unit, long currentTime) {
        // Called as the scroller moves. It shows the title view and replaces the age text using
        // the time under the cursor, not the saved mLastTime.
        TextView title = dialog.getTitleView();
        title.setVisibility(View.VISIBLE);
        title.setText(String.format("年龄：%s", DateTimeUtils.getAgeString(currentTime)));
    }
}
