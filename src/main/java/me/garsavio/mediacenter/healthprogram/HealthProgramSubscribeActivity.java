/*
 * Collects a baby's birthday, sex and nickname and subscribes the user to a health program, or
 * edits an existing subscription when mIsModify is set. mCalendar is the single shared birthday
 * value: the date picker is seeded from it, the label is built from it, and the submitted string
 * is formatted from it. In edit mode the stored subscription is loaded with a blocking operation,
 * and renderSubscribeInfo fills the form. Submitting with today's date first asks the user to
 * confirm; any other date is sent at once while a progress dialog shows.
 */
package me.garsavio.mediacenter.healthprogram;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.view.ButtonStateTextWatcher;
import me.garsavio.mediacenter.MediaCenterIcons;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram;
import me.garsavio.mediacenter.healthprogram.operations.PlanSubscribeArgs;
import me.garsavio.mediacenter.healthprogram.operations.PlanSubscribeOperation;
import me.garsavio.model.network.weboperations.SubscribeInfo;
import me.garsavio.model.network.weboperations.SubscribeInfoOperation;
import me.garsavio.widget.dialog.AlertDialogFragment;

@ContentView(idStr = "activity_health_program_subscribe")
@URLRegister(url = "garsavio://mediacenter/healthprogram_subscribe/")
public class HealthProgramSubscribeActivity extends CYSupportNetworkActivity {

    private final static String DIALOG_SUBMIT = "s";
    /**
     * Id of the managed date picker dialog, handled by onCreateDialog and onPrepareDialog.
     */
    private static final int DATE_DIALOG_ID = 1;
    /**
     * Three spaces: an icon span covers the first one, and the other two separate the icon from
     * the label.
     */
    private static final String EMPTY_SEP = "   ";
    @ViewBinding(idStr = "subscribe_relative_layout_birthday")
    protected RelativeLayout mBirthdayBar;
    @ViewBinding(idStr = "subscribe_text_view_birthday")
    protected TextView mBirthdayView;
    @ViewBinding(idStr = "subscribe_radio_button_boy")
    protected RadioButton mRadioBoy;
    @ViewBinding(idStr = "subscribe_radio_button_girl")
    protected RadioButton mRadioGirl;
    @ViewBinding(idStr = "subscribe_edit_text_nickname")
    protected EditText mNickname;
    @ViewBinding(idStr = "subscribe_button_subscribe", click = "subscribeHealthProgram")
    protected Button mSubscribe;
    /**
     * Program identifier from the intent under key "z0", used both to load and to submit.
     */
    @IntentArgs(key = "z0")
    protected int mProgramId;
    /**
     * Selects edit mode; its field default is false.
     */
    @IntentArgs(key = "hp20")
    protected boolean mIsModify = false;
    protected HealthProgram mProgram;
    /**
     * Set once in onContinueCreate and compared with the chosen birthday at submit time.
     */
    Calendar mToday;
    /**
     * Starts at the current moment, so a new subscription shows today until the user picks a date.
     */
    Calendar mCalendar = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener mDateSetListener = new BirthdayDateSetListener(this);

    /**
     * Android creates a managed dialog once and then reuses it, so the date given here only
     * matters on the first show.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener,
                        mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return null;
    }

    /**
     * Runs before every show of the reused picker and resyncs it to mCalendar, so a date loaded by
     * renderSubscribeInfo replaces the date the picker held before.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH));
                break;
        }
    }

    void updateBirthdayView() {
        mBirthdayView.setText(buildBirthdayString());
    }

    /**
     * Calendar months count from zero, hence the +1; month index 2 and day 7 give "-03-07" after
     * the year.
     */
    private String buildBirthdayString() {
        return String.format(
                "%s-%02d-%02d", mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH) + 1,
                mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @ClickResponder(idStr = {"subscribe_relative_layout_birthday",
            "subscribe_iamgeview_birthday"})
    private void chooseBirthday(View v) {
        showDialog(DATE_DIALOG_ID);
    }

    private void initListeners() {
        mNickname.addTextChangedListener(new ButtonStateTextWatcher(mSubscribe));
    }

    /**
     * An ImageSpan over index 0 to 1 replaces the first space of EMPTY_SEP with the icon, aligned
     * to the bottom of the text.
     */
    private void initRadioButton() {
        // boy
        Spannable spanText = new SpannableString(EMPTY_SEP + getString(MediaCenterStrings.health_program_boy));
        ImageSpan span = new ImageSpan(getApplicationContext(), MediaCenterIcons.icon_boy, ImageSpan.ALIGN_BOTTOM);
        spanText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRadioBoy.setText(spanText);
        // girl
        spanText = new SpannableString(EMPTY_SEP + getString(MediaCenterStrings.health_program_girl));
        span = new ImageSpan(getApplicationContext(), MediaCenterIcons.icon_girl, ImageSpan.ALIGN_BOTTOM);
        spanText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRadioGirl.setText(spanText);
    }

    /**
     * Radio labels and the nickname watcher are set up here, once the content view is in place.
     */
    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        initRadioButton();
        initListeners();
    }

    @Override
    protected void onContinueCreate(Bundle arg0) {
        super.onContinueCreate(arg0);
        mToday = Calendar.getInstance();
        // In edit mode the label is filled from the server result, not from mCalendar.
        if(mIsModify) {
            loadSubscribeInfo();
        } else {
            updateBirthdayView();
        }
        setTitle(MediaCenterStrings.health_program_subscribe_settings);
    }

    private void loadSubscribeInfo() {
        SubscribeInfoCallback callback = new SubscribeInfoCallback(this, getApplication());
        SubscribeInfoOperation request = new SubscribeInfoOperation(mProgramId, callback);
        getScheduler().sendBlockOperation(this, request, getString(MediaCenterStrings.loading));
    }

    /**
     * Expects the birthday as three dash-separated integers, year first, and turns the month back
     * to zero-based. A null info leaves the form unchanged, and a sex value other than "m" or "f"
     * checks neither button.
     */
    void renderSubscribeInfo(SubscribeInfo info) {
        if(info != null) {
            String[] birthdays = info.birthday.split("-");
            mCalendar.set(Calendar.YEAR, Integer.parseInt(birthdays[0]));
            mCalendar.set(Calendar.MONTH, Integer.parseInt(birthdays[1]) - 1);
            mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthdays[2]));
            mBirthdayView.setText(info.birthday);
            if(info.sex.equals("m")) {
                mRadioBoy.setChecked(true);
            } else if(info.sex.equals("f")) {
                mRadioGirl.setChecked(true);
            }
            mNickname.setText(info.nickname);
        }
    }

    /**
     * Sex is the boy button's tag when that button is checked, and the girl button's tag in every
     * other case, including when neither is checked. The nickname is trimmed before sending.
     */
    void subscribeHealthProgram() {
        String nickname = mNickname.getText().toString().trim();
        String sex = (String) (mRadioBoy.isChecked() ? mRadioBoy.getTag()
                : mRadioGirl.getTag());
        PlanSubscribeArgs args = new PlanSubscribeArgs(mProgramId,
                buildBirthdayString(), sex, nickname);
        ProgressDialogFragment p = new ProgressDialogFragment();
        p.setTitle(getString(MediaCenterStrings.please_wait));
        showDialog(p, DIALOG_SUBMIT);
        getScheduler().sendOperation(
                new PlanSubscribeOperation(args, new SubscribeCallback(this, getApplication())));
    }

    /**
     * Compares the chosen birthday with mToday field by field; Calendar.DATE and DAY_OF_MONTH name
     * the same field. A match shows a confirmation alert, and BirthdayConfirmListener handles the
     * answer. Any other date submits at once.
     */
    private void subscribeHealthProgram(View v) {

        if (mCalendar.get(Calendar.YEAR) == mToday.get(Calendar.YEAR)
                && mCalendar.get(Calendar.MONTH) == mToday.get(Calendar.MONTH)
                && mCalendar.get(Calendar.DAY_OF_MONTH) == mToday.get(Calendar.DATE)) {
            AlertDialogFragment alert = new AlertDialogFragment();
            alert.setTitle("宝宝生日确认")
                    .setMessage("您确定选择今天作为宝宝生日吗？")
                    .setButtons("确定", "重新选择")
                    .setOnButtonClickListener(new BirthdayConfirmListener(this));
            alert.show(getSupportFragmentManager(), "");
        } else {
            subscribeHealthProgram();
        }
    }
}
