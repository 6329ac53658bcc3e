/*
 * Collects three inputs: two numeric periods typed into EditTexts, and a last-time date picked
 * from a DatePickerDialog. Each input row starts with an add icon. Focusing a field or setting the
 * date swaps that icon for the measurement or date text, and a field left empty swaps back when it
 * loses focus. clickSeeResult checks that all three inputs are filled and in range, then hands
 * them to NV.o together with SecurityResultActivity.class. The date parts live in year, month and
 * date, which onDateSet writes and clickSeeResult reads.
 */
package me.garsavio.knowledge.selftest;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;

@ContentView(idStr = "activity_security_calculation")
public class SecurityTestActivity extends CYSupportActivity implements DatePickerDialog.OnDateSetListener,
        View.OnFocusChangeListener {
    @ViewBinding(idStr = "security_et_menstrual")
    protected EditText mMensturalPeriod;

    @ViewBinding(idStr = "security_et_interval")
    protected EditText mIntervalPeriod;

    @ViewBinding(idStr = "security_iv_menstrual_add")
    ImageView mMentrualAdd;

    @ViewBinding(idStr = "security_iv_interval_add")
    ImageView mIntervalAdd;

    @ViewBinding(idStr = "security_iv_last_time_add")
    ImageView mLastTimeAdd;

    @ViewBinding(idStr = "security_tv_measure_menstrual")
    TextView mMesureMentrual;

    @ViewBinding(idStr = "security_tv_measure_interval")
    TextView mMesureIntrual;

    @ViewBinding(idStr = "security_tv_last_time_date")
    TextView mLastTimeDate;

    /**
     * Fetched in onContinueCreate; the click and focus handlers use it to raise the soft keyboard.
     */
    InputMethodManager imm;    
    /**
     * Set only by onDateSet, with month already 1-based; all three stay 0 until a date is picked.
     */
    int year;
    int month;
    int date;

    private static final int DIALOAG_CHOOSE_DATE = 38;

    DatePickerDialog mDialog;
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(ResourceIds.StringRes2.back);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The dialog opens on today's date and reports back to this activity's onDateSet;
        // Calendar.MONTH is 0-based, which is what DatePickerDialog expects.
        mDialog = new DatePickerDialog(this, this, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both EditTexts share onFocusChange, which tells them apart by view id.
        mMensturalPeriod.setOnFocusChangeListener(this);
        mIntervalPeriod.setOnFocusChangeListener(this);
    }
    
    @ClickResponder(idStr = "security_relativelayout_last_time_day")
    protected void clickLastTimeDay(View v) {
        // Shows the dialog only when it is not already showing, so repeated taps do not stack show
        // calls.
        if (mDialog.isShowing()) {
        } else {
            mDialog.show();
        }
    }
    
    @ClickResponder(idStr = "security_relativelayout_interval_period")
    protected void clickIntervalPeriod(View v) {
        // Raises the keyboard against the tapped row, then moves focus into the interval field; if
        // focus actually moves, onFocusChange runs for that field.
        imm.showSoftInput(v, 0);
        mIntervalPeriod.requestFocus();
    }
    
    @ClickResponder(idStr = "security_relativelayout_menstrual_period")
    protected void clickMenstruatePeriod(View v) {
        imm.showSoftInput(v, 0);
        mMensturalPeriod.requestFocus();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear is 0-based, so 1 is added both for the stored month and for the label.
        // Picking 5 March of a year gives monthOfYear 2 and month 3, and the label reads the year,
        // then 年3月5日. clickSeeResult checks this label text for emptiness.
        mLastTimeAdd.setVisibility(View.GONE);
        mLastTimeDate.setVisibility(View.VISIBLE);
        this.year = year;
        month = monthOfYear + 1;
        date = dayOfMonth;
        mLastTimeDate.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth
                    + "日");
    }
    
    @ClickResponder(idStr = "security_tv_see_result")
    protected void clickSeeResult(View v) {
        // Emptiness is checked first, so the parseInt calls below never see an empty string; the
        // date counts as filled once onDateSet has written its label.
        if (TextUtils.isEmpty(mMensturalPeriod.getText())
                || TextUtils.isEmpty(mIntervalPeriod.getText())
                || TextUtils.isEmpty(mLastTimeDate.getText())) {
            showToast("亲要全部填完哦~", 0);
            return;
        } else if ((Integer.parseInt(mMensturalPeriod.getText().toString()) < 20) 
                || Integer.parseInt(mIntervalPeriod.getText().toString()) > 9
                || Integer.parseInt(mIntervalPeriod.getText().toString()) < 2){
            // Reached when the menstrual value is below 20 or the interval is outside 2 to 9; for
            // example, menstrual 28 with interval 10 lands here.
            showToast("姑娘输的数据异常，建议即去医院就诊。");
            return;
        } else {
            // Passes this activity, SecurityResultActivity.class and three key/value pairs to
            // NV.o. The two parsed numbers go under mentrual and interval, and the date goes under
            // lasttime as a {year, month, date} int array with a 1-based month.
            NV.o(this, SecurityResultActivity.class, "mentrual",
                    Integer.parseInt(mMensturalPeriod.getText().toString()),
                    "interval",
                    Integer.parseInt(mIntervalPeriod.getText().toString()),
                    "lasttime",
                    new int[] {year, month, date});
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, the add icon is hidden and the measure text shown. On losing focus,
        // they swap back only when the field is empty, so an entered value keeps its text visible.
        if (v.getId() == ResourceIds.Id.security_et_menstrual) {
            if (hasFocus) {
                imm.showSoftInput(v, 0);
                mMentrualAdd.setVisibility(View.GONE);
                mMesureMentrual.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(mMensturalPeriod.getText().toString())) {
                    mMentrualAdd.setVisibility(View.VISIBLE);
                    mMesureMentrual.setVisibility(View.GONE);
                }
            }          
        } else if (v.getId() == ResourceIds.Id.security_et_interval) {
            if (hasFocus) {
                imm.showSoftInput(v, 0);
                mIntervalAdd.setVisibility(View.GONE);
                mMesureIntrual.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(mIntervalPeriod.getText().toString())) {
                    mIntervalAdd.setVisibility(View.VISIBLE);
                    mMesureIntrual.setVisibility(View.GONE);
                }
            }   
        }
    }
    
}
