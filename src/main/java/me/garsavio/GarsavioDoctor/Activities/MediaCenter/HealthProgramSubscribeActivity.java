/*
 * Builds the form to subscribe to a health program, or to edit an existing subscription, from a
 * nickname, a sex radio pair and a birthday. mCalendar holds the chosen birthday and is shared by
 * the date picker, the birthday label and the submitted string. In modify mode the saved
 * subscription is loaded with a blocking ct operation, and renderSubscribeInfo fills the form from
 * a cv result. Otherwise the label shows mCalendar's starting value. The View overload of
 * subscribeHealthProgram asks for confirmation when the birthday equals today. The no-argument
 * overload sends the data through t behind a progress dialog.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.ct;
import me.garsavio.GarsavioDoctor.m.b.cv;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url="garsavio://mediacenter/healthprogram_subscribe/")
@ContentView(id = R.layout.activity_health_program_subscribe)
public class HealthProgramSubscribeActivity extends CYSupportNetworkActivity 
{
    /**
     * Id for the managed dialog API: onCreateDialog builds the date picker for it and
     * onPrepareDialog resyncs it.
     */
    private static final int DATE_DIALOG_ID = 1;
    private static final String DIALOG_SUBMIT = "s";
    /**
     * The ImageSpan replaces only the first of the three spaces, so the other two separate the
     * icon from the label.
     */
    private static final String EMPTY_SEP = "   ";

    @ViewBinding(id = R.id.subscribe_edit_text_nickname)
    protected EditText mNickname;

    @ViewBinding(id = R.id.subscribe_radio_button_boy)
    protected RadioButton mRadioBoy;

    @ViewBinding(id = R.id.subscribe_radio_button_girl)
    protected RadioButton mRadioGirl;

    @ViewBinding(id = R.id.subscribe_text_view_birthday)
    protected TextView mBirthdayView;

    @ViewBinding(id = R.id.subscribe_relative_layout_birthday)
    protected RelativeLayout mBirthdayBar;

    @ViewBinding(id = R.id.subscribe_button_subscribe, click = "subscribeHealthProgram")
    protected Button mSubscribe;

    @IntentArgs(key = "z0")
    protected int mProgramId;

    /**
     * Defaults to false; when the intent sets it to true, the saved subscription is fetched
     * instead of showing a default birthday.
     */
    @IntentArgs(key = "hp20")
    protected boolean mIsModify = false;

    /**
     * Starts at the current time, so an untouched new form submits today as the birthday and
     * triggers the confirmation dialog.
     */
    Calendar mCalendar = Calendar.getInstance();
    /**
     * Set in onContinueCreate and compared with mCalendar by year, month and day only.
     */
    Calendar mToday;
    protected me.garsavio.GarsavioDoctor.Data40.b.a_2 mProgram;

    private String buildBirthdayString()
    {
        // Calendar.MONTH is zero-based, hence the +1; month index 0 with day 5 formats as
        // "-01-05", and the year is printed as is.
        String birthday = String.format("%s-%02d-%02d", 
                mCalendar.get(Calendar.YEAR), 
                mCalendar.get(Calendar.MONTH) + 1, 
                mCalendar.get(Calendar.DATE));
        return birthday;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) 
    {
        super.onContinueCreate(savedInstanceState);
        
        mToday = Calendar.getInstance();
        
        // Modify mode fills the label after loading; a new subscription shows mCalendar's starting
        // date at once.
        if (mIsModify)
        {
            loadSubscribeInfo();
        }
        else
        {
            updateBirthdayView();
        }
        setTitle(R.string.health_program_subscribe_settings);
    }

    @Override
    protected void onContentViewSet() 
    {
        super.onContentViewSet();

        // Runs once the layout is set, so the bound radio buttons and nickname field already
        // exist.
        initRadioButton();
        initListeners();
    }

    private void initListeners()
    {
        // The watcher on the nickname is given the subscribe button.
        mNickname.addTextChangedListener(new me.garsavio.GarsavioDoctor.k.a_2(mSubscribe));
    }

    private void initRadioButton()
    {
        SpannableString ss = new SpannableString(EMPTY_SEP + getString(R.string.health_program_boy));
        // The span covers index 0 to 1, the first space, and draws the icon there aligned to the
        // text bottom.
        ss.setSpan(new ImageSpan(getApplicationContext(), R.drawable.icon_boy, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRadioBoy.setText(ss);

        ss = new SpannableString(EMPTY_SEP + getString(R.string.health_program_girl));
        ss.setSpan(new ImageSpan(getApplicationContext(), R.drawable.icon_girl, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRadioGirl.setText(ss);
    }

    @ClickResponder(idStr = { "subscribe_relative_layout_birthday", "subscribe_iamgeview_birthday" })
    private void chooseBirthday(View view)
    {
        // The legacy managed dialog is created once and then reused, which is why onPrepareDialog
        // updates its date.
        showDialog(DATE_DIALOG_ID);
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() 
    {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) 
        {
            // DatePicker months are zero-based like Calendar's, so the value is stored without
            // adjustment.
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DATE, day);

            updateBirthdayView();
        }
    };

    final void updateBirthdayView()
    {
        mBirthdayView.setText(buildBirthdayString());
    }

    final void subscribeHealthProgram()
    {
        String nickname = mNickname.getText().toString().trim();
        // The tag of whichever radio is checked is used as the sex value; if the boy button is
        // unchecked, the girl's tag is sent even when neither is checked.
        String sex = (String) (mRadioBoy.isChecked() ? mRadioBoy.getTag() : mRadioGirl.getTag());

        // The birthday is rebuilt from mCalendar as year-MM-dd rather than read from the label.
        me.garsavio.GarsavioDoctor.m.c.u subscribeData = new me.garsavio.GarsavioDoctor.m.c.u(mProgramId, buildBirthdayString(), sex, nickname);

        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.please_wait)), DIALOG_SUBMIT);
        getScheduler().sendOperation(
                new me.garsavio.GarsavioDoctor.m.c.t(subscribeData, new h(this, HealthProgramSubscribeActivity.this.getApplication())));

    }

    private void subscribeHealthProgram(View view)
    {
        // ask for confirmation when the chosen birthday is today
        if (mCalendar.get(Calendar.YEAR) == mToday.get(Calendar.YEAR) &&
                mCalendar.get(Calendar.MONTH) == mToday.get(Calendar.MONTH) &&
                mCalendar.get(Calendar.DATE) == mToday.get(Calendar.DATE))
        {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitle("宝宝生日确认").setMessage("您确定选择今天作为宝宝生日吗？")
            .setButtons("确定", "重新选择")
            .setOnButtonClickListener(new i(this));
            // Button handling for the confirmation dialog is left to listener i.
            dialog.show(getSupportFragmentManager(), "");
        }
        else
        {
            subscribeHealthProgram();
        }
    }

    private void loadSubscribeInfo()
    {
        j listener = new j(this, getApplication());
        ct operation = new ct(mProgramId, listener);

        // The blocking send shows the loading text while ct fetches the subscription for
        // mProgramId.
        getScheduler().sendBlockOperation(this, operation, getString(R.string.loading));
    }
    
    final void renderSubscribeInfo(cv info)
    {
        // A null result leaves the form with its defaults.
        if (info != null)
        {
            // Expects "year-month-day" with a 1-based numeric month, e.g. "-03-" sets Calendar
            // month 2; fewer than three parts or non-numeric parts throw.
            String[] bDay = info.birthday.split("-");
            mCalendar.set(Calendar.YEAR, Integer.parseInt(bDay[0]));
            mCalendar.set(Calendar.MONTH, Integer.parseInt(bDay[1]) - 1);
            mCalendar.set(Calendar.DATE, Integer.parseInt(bDay[2]));
            
            // The label shows the server string unchanged, while mCalendar keeps the parsed date
            // for later submission.
            mBirthdayView.setText(info.birthday);
            // Only "m" and "f" select a radio button; any other value leaves both buttons as they
            // were.
            if (info.sex.equals("m"))
            {
                mRadioBoy.setChecked(true);
            }
            else if (info.sex.equals("f"))
            {
                mRadioGirl.setChecked(true);
            }
            mNickname.setText(info.nickname);
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) 
    {
        Dialog dialog = null;
        switch (id) 
        {
        case DATE_DIALOG_ID:
            // The picker opens on mCalendar's current date, which is today for a new subscription.
            dialog = new DatePickerDialog(this,
                    mDateSetListener,
                    mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DATE));
                    break;
        }

        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) 
    {
        switch (id) 
        {
        case DATE_DIALOG_ID:
            ((DatePickerDialog) dialog).updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
            break;
        }
    }
}
