/*
 * Lets the user pick a phone consultation slot and a contact number for the payment screen. In
 * onResume it loads the doctor detail if there are no clinic hours, then builds one day's table of
 * time cells, three to a row; the previous and next buttons move mCurrentDay. The chosen slot is
 * kept in mAskTime and compared by reference, and its date is found by searching the clinic hours.
 * mDate, mTime and mCellPhone hold a baseline (from the intent or from the last orderModified)
 * that dataNotChanged compares against.
 */
package me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.e.aj;
import me.garsavio.GarsavioDoctor.e.ak;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ContentView(id = R.layout.fragment_doctor_phone_ask_time)
public class DoctorPhoneAskSelectTimeFragment extends CYDoctorNetworkFragment
        implements me.garsavio.GarsavioDoctor.Fragment.Base.b_2 {
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    /**
     * If this is absent or has no clinic hours, onResume loads the detail from the server.
     */
    @IntentArgs(key = "z13")
    protected me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 mDoctorDetail;
    /**
     * This is the baseline phone number. If it is empty, loadDoctorDetailViews fills it from the
     * saved number or from the user name.
     */
    @IntentArgs(key = "g12")
    protected String mCellPhone;
    /**
     * Baseline slot time and date. An empty value means there is no previous order to compare
     * against.
     */
    @IntentArgs(key = "h13")
    private String mTime = "";
    @IntentArgs(key = "h12")
    private String mDate = "";

    @ViewBinding(id = R.id.phone_time_textview_curday)
    protected TextView mDateView;
    @ViewBinding(id = R.id.phone_time_edittext_phone_num)
    protected TextView mPhoneView;
    @ViewBinding(id = R.id.phone_time_button_nextday)
    protected View mNextDayButton;
    @ViewBinding(id = R.id.phone_time_button_prevday)
    protected View mPrevDayButton;
    @ViewBinding(id = R.id.phone_time_layout_times)
    protected ViewGroup mTimesLayout;

    /**
     * Index into mDoctorDetail.mClinicHours for the day currently shown.
     */
    protected int mCurrentDay = 0;
    /**
     * The selected slot. It is compared by reference, so it must be an element of the current
     * clinic hours list.
     */
    protected ak mAskTime = null;

    /**
     * Set by the activity before the fragment is added. onResume and loading use it.
     */
    protected GarsavioLoadingFragment mLoadingFragment;

    /**
     * Returns null if either value is empty or nothing matches. Otherwise it returns the first
     * slot whose day date equals date and whose time equals time. It needs the doctor detail to be
     * loaded.
     */
    private ak getAskTime(String date, String time) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
            return null;
        }

        for (aj clinicHour : mDoctorDetail.mClinicHours) {
            if (clinicHour.getDate().equals(date)) {
                for (ak askTime : clinicHour.getPhoneTime()) {
                    if (time.equals(askTime.getTime())) {
                        return askTime;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Length is checked first: "123" shows the not-11 toast. An 11-character value with a
     * non-digit shows the invalid-phone toast.
     */
    private boolean isValidPhoneNumber(String number) {
        boolean valid = false;

        if (number.length() != 11) {
            showToast(R.string.invalid_phone_not_11);
        } else if (!TextUtils.isDigitsOnly(number)) {
            showToast(R.string.invalid_phone);
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * The search is by reference, so a null slot or one from an older list gives an empty string.
     */
    private String getDateFromAskTime(ak askTime) {
        for (aj clinicHour : mDoctorDetail.mClinicHours) {
            for (ak phoneTime : clinicHour.getPhoneTime()) {
                if (phoneTime == askTime) {
                    return clinicHour.getDate();
                }
            }
        }
        return "";
    }

    /**
     * An empty baseline field counts as unchanged. Time counts as unchanged only when the date
     * also matches. For example, the same time picked on another day makes dateSame false, so the
     * result is false.
     */
    public boolean dataNotChanged() {
        String phone = getPhoneNum();
        String date = getDate();
        String time = getTime();

        boolean dateSame = TextUtils.isEmpty(mDate) || mDate.equals(date);
        boolean timeSame = TextUtils.isEmpty(mTime) || (dateSame && mTime.equals(time));
        boolean phoneSame = TextUtils.isEmpty(mCellPhone) || mCellPhone.equals(phone);

        return phoneSame && timeSame;
    }

    public String getDate() {
        return getDateFromAskTime(mAskTime);
    }

    protected GarsavioLoadingFragment getLoadingFragment() {
        return mLoadingFragment;
    }

    public String getPhoneNum() {
        return mPhoneView.getText().toString();
    }

    /**
     * Throws when no slot is selected, so callers check mAskTime first.
     */
    public String getTime() {
        return mAskTime.getTime();
    }

    /**
     * Shows loading and requests /api/v4/doctor/{mDoctorId}/detail. The result is parsed as a_2
     * and handed to callback g.
     */
    protected void loadDoctorDetail() {
        getLoadingFragment().showLoading();

        String url = String.format(Locale.getDefault(), "/api/v4/doctor/%s/detail", new Object[]{mDoctorId});
        g callback = new g(this);
        et operation = new et(url, me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2.class, callback);
        operation.sendOperation(getScheduler());
    }

    protected void loadDoctorDetailViews() {
        getLoadingFragment().hide();
        getGarsavioActionBar().setTitle(String.format(Locale.getDefault(), "购买%s医生电话咨询", new Object[]{this.mDoctorDetail.mDoctorName}));

        // Restores the baseline slot so that a previously ordered time appears checked.
        mAskTime = getAskTime(mDate, mTime);
        setupPhoneTable(mCurrentDay);

        // Order of phone fallbacks: the intent's "g12", then the saved "p2", then the user name
        // for account type 0, otherwise empty.
        if (TextUtils.isEmpty(mCellPhone)) {
            String savedPhone = PreferenceUtils.get(getActivity(), "p2", "");
            if (TextUtils.isEmpty(savedPhone)) {
                me.garsavio.GarsavioDoctor.r.a_2 user = me.garsavio.GarsavioDoctor.r.a_2.getUser(getActivity());
                if (user.getAccountType() == 0) {
                    mCellPhone = user.getUsername();
                } else {
                    mCellPhone = "";
                }
            } else {
                mCellPhone = savedPhone;
            }
        }
        mPhoneView.setText(mCellPhone);
    }

    @ClickResponder(idStr = "phone_time_button_nextday")
    protected void onChooseNextDay(View view) {
        mCurrentDay++;
        setupPhoneTable(mCurrentDay);
    }

    @ClickResponder(idStr = "phone_time_button_prevday")
    protected void onChoosePrevDay(View view) {
        mCurrentDay--;
        setupPhoneTable(mCurrentDay);
    }

    /**
     * Registers this fragment as the loading callback, so a retry reaches onRetryClicked.
     */
    public void onResume() {
        super.onResume();
        getLoadingFragment().setCallback(this);

        if ((mDoctorDetail == null) || (mDoctorDetail.mClinicHours == null)
                || (mDoctorDetail.mClinicHours.size() == 0)) {
            loadDoctorDetail();
        } else {
            loadDoctorDetailViews();
        }
    }

    public void onRetryClicked() {
        loadDoctorDetail();
    }

    /**
     * Stores the current selection as the new baseline. mAskTime must be non-null.
     */
    public void orderModified() {
        mDate = getDateFromAskTime(mAskTime);
        mTime = mAskTime.getTime();
        mCellPhone = getPhoneNum();
    }

    /**
     * Checks run in this order: phone number, then a selected slot, then a non-empty derived date
     * and time. The date is empty if the slot is not in the current clinic hours.
     */
    public boolean preCheckPayment() {
        if (!isValidPhoneNumber(getPhoneNum())) {
            return false;
        }

        if (mAskTime == null) {
            showToast("请选择通话时间");
            return false;
        }

        String date = getDate();
        String time = getTime();
        if ((TextUtils.isEmpty(date)) || (TextUtils.isEmpty(time))) {
            showToast("请选择有效的电话预约时间");
            return false;
        }
        return true;
    }

    /**
     * The tag is the slot set in setupPhoneTable. The previously checked cell may belong to
     * another day and not be in the view, hence the null check. The label uses the date of the day
     * currently shown.
     */
    protected void setSelectedDate(View view) {
        ak askTime = (ak) view.getTag();
        if (!askTime.isAvailable()) {
            return;
        }

        if ((mAskTime != askTime) && (mAskTime != null)) {
            CheckedTextView previousView = (CheckedTextView) getView().findViewWithTag(mAskTime);
            if (previousView != null) {
                previousView.setChecked(false);
            }
        }
        mAskTime = askTime;
        ((CheckedTextView) view).setChecked(true);
        ((TextView) findViewById(R.id.phone_time_textview_selected_time)).setText(mDoctorDetail.mClinicHours.get(this.mCurrentDay).getDate() + " "
                + askTime.getTime());
    }

    protected void setupPhoneTable(int day) {
        this.mDateView.setText("");

        if ((!TextUtils.isEmpty(mDate)) && (!TextUtils.isEmpty(mTime))) {
            ((TextView) findViewById(R.id.phone_time_textview_selected_time)).setText(mDate + " " + mTime);
        }

        // Removing index 0 once per original child clears every child.
        for (int i = 0, childCount = this.mTimesLayout.getChildCount(); i < childCount; ++i) {
            mTimesLayout.removeViewAt(0);
        }

        // With 3 days: on day 0 previous is off and next is on; on day 2 next is off. A day past
        // the last leaves the table empty.
        this.mPrevDayButton.setEnabled(day > 0);
        this.mNextDayButton.setEnabled(day < mDoctorDetail.mClinicHours.size() - 1);
        if (day > mDoctorDetail.mClinicHours.size() - 1) {
            return;
        }

        aj clinicHour = mDoctorDetail.mClinicHours.get(day);
        this.mDateView.setText(clinicHour.getDateStr() + clinicHour.getWeekday());

        ArrayList<ak> phoneTimes = clinicHour.getPhoneTime();
        int[] buttonIds = new int[]{R.id.cell_phone_time_button_1, R.id.cell_phone_time_button_2, R.id.cell_phone_time_button_3};
        LinearLayout layout = null;
        // A new 45dip row and a 1px divider are added before every third slot, and i % 3 picks the
        // cell. With 7 slots the rows hold 3, 3 and 1 filled cells.
        for (int i = 0; i < phoneTimes.size(); ++i) {
            if (layout == null) {
                layout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_phone_time, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,
                        (int) TypedValue.applyDimension(1, 45.0F, getResources().getDisplayMetrics()));
                layout.setLayoutParams(layoutParams);
                mTimesLayout.addView(layout);
                View divider = new View(getActivity());
                layoutParams = new LinearLayout.LayoutParams(-1, 1);
                divider.setLayoutParams(layoutParams);
                divider.setBackgroundColor(getResources().getColor(R.color.grouped_list_divider));
                mTimesLayout.addView(divider);
            }
            CheckedTextView timeView = (CheckedTextView) layout.findViewById(buttonIds[(i % 3)]);
            ak askTime = phoneTimes.get(i);
            timeView.setText(askTime.getTime());
            timeView.setEnabled(askTime.isAvailable());
            timeView.setTag(askTime);
            // Reference equality re-checks the selected slot when its day is shown again.
            if (this.mAskTime == askTime) {
                timeView.setChecked(true);
            }
            // each row holds three time cells
            if (i % 3 == 2) {
                layout = null;
            }
            timeView.setOnClickListener(new h(this));
        }
    }
}
