/*
 * Lets a logged-in user pick one of their patient profiles or type a new name, set gender, age and
 * birthday, and save the result to the server. On create, the screen wires its buttons, fills the
 * age scroller with month entries then year entries, and fetches the profile list. The fetch
 * callback merges in four default relations, rebuilds the name popup, and matches the profile
 * passed in by relation before updateView fills the form. mCurrentProfileInfo is the shared
 * selection: a popup entry sets it, the custom entry clears it, and submit edits it when it is set
 * or adds a new profile when it is null. Saving while logged out opens login instead and refetches
 * on return.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import me.garsavio.widget.dialog.date.DateScrollerListener;
import me.garsavio.widget.popup.PopupUtils;
import me.garsavio.widget.widget.AgeHorizontalScrollView;

@ContentView(idStr = "activity_edit_patient_profile_old")
@URLRegister(url = "garsavio://patient/edit/")
@SuppressLint({"SimpleDateFormat"})
public class PatientProfileEditOldActivity40 extends CYSupportNetworkActivity {
    // Age scroller index offset: the first 11 entries are months, so a year value v sits at index
    // v - 1 + 11.
    private static final int DEFAUTL_AGE_MAX_MONTH = 11;
    private static final int DEFAUTL_AGE_MAX_YEAR = 119;
    @ViewBinding(idStr = "patient_profile_scrollview_age")
    protected AgeHorizontalScrollView mAgeScrollView;
    @ViewBinding(idStr = "patient_profile_tv_age_tip")
    protected TextView mAgeTipView;
    @ViewBinding(idStr = "patient_profile_tv_age")
    protected TextView mAgeView;
    @ViewBinding(idStr = "patient_profile_tv_arrow")
    protected TextView mArrowView;
    @ViewBinding(idStr = "patient_profile_layout_birthday")
    protected LinearLayout mBirthdayLayout;
    @ViewBinding(idStr = "patient_profile_tv_birthday")
    protected TextView mBirthdayTextView;
    // Filled from the "z13" extra by the generated processor. After the fetch it is swapped for
    // the server entry with the same relation. Null means a new profile with a typed name.
    @IntentArgs(key = "z13")
    protected PatientProfileInfo mCurrentProfileInfo;
    private DatePickerDialog mDatePickerDialog;
    @ViewBinding(idStr = "patient_profile_rb_female")
    protected RadioButton mFemaleButton;
    @ViewBinding(idStr = "patient_profile_rb_male")
    protected RadioButton mMaleButton;
    private PopupWindow mNamePopWindow;
    @ViewBinding(idStr = "patient_profile_et_name")
    protected EditText mNameView;
    // Server profiles plus the inserted defaults, in the order the name popup shows them.
    private ArrayList<PatientProfileInfo> mPatientProfileInfoList;
    // Initial date for the birthday scroller. It starts at the current time and then holds the
    // last picked date, so reopening the dialog starts there.
    private long mLastTime = System.currentTimeMillis();

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResourceIds.StringRes2.editpatientprofile_title);
        // This action-bar button is the only path to saveProfile.
        getCYSupportActionBar().setNaviBtnWithBackground(AppResourceIds.DrawableRes2.button_bkg_action_bar_right_800, getString(AppResourceIds.StringRes2.submit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatientProfileEditOldActivity40.this.saveProfile();
            }
        });
        getCYSupportActionBar().showNaviBtn(true);
        this.mBirthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date scroller unless a picker is showing, in which case that picker is
                // closed after 100 ms.
                if (PatientProfileEditOldActivity40.this.mDatePickerDialog == null) {
                    PatientProfileEditOldActivity40.this.showSelectBirthdayDialog();
                } else if (PatientProfileEditOldActivity40.this.mDatePickerDialog.isShowing()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PatientProfileEditOldActivity40.this.mDatePickerDialog.dismiss();
                        }
                    }, 100);
                } else {
                    PatientProfileEditOldActivity40.this.showSelectBirthdayDialog();
                }
            }
        });
        this.mArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientProfileEditOldActivity40.this.showNameWindow();
            }
        });
        // The scroller content must exist before fetchPatientInfo, because its callback selects an
        // index in it through updateView.
        initAgeScrollView();
        fetchPatientInfo();
    }

    private void showSelectBirthdayDialog() {
        DateScrollerListener.DateSetListener listener = new DateScrollerListener.DateSetListener() {
            @Override
            public void onDateSet(DateScrollerDialog dialog, long timestamp) {
                // Stores the pick so the next opening starts from it. The black text marks that a
                // real date replaced the prompt text, which submit checks for.
                PatientProfileEditOldActivity40.this.mLastTime = timestamp;
                String strDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(timestamp));
                PatientProfileEditOldActivity40.this.mBirthdayTextView.setText(strDate);
                PatientProfileEditOldActivity40.this.mBirthdayTextView.setTextColor(PatientProfileEditOldActivity40.this.getResources().getColor(AppResourceIds.ColorRes2.text_black));
            }
        };
        DateScrollerDialog.showDateDialog(getSupportFragmentManager(), this.mLastTime, listener);
    }

    private void fetchPatientInfo() {
        // The tag ties this loading dialog to the dismissDialog call in the callback.
        showDialog(AppResourceIds.StringRes2.loading, "patient_profile_info_dlg");
        PatientProfileManager.getInstance().getRemoteData(this, new CachedDataManager.RemoteDataCallback() {
            @Override
            public void onGetRemoteDataFinish(Object data, Exception error) {
                PatientProfileEditOldActivity40.this.dismissDialog("patient_profile_info_dlg");
                // A null result keeps the list fetched earlier, if there is one.
                if (data != null) {
                    PatientProfileEditOldActivity40.this.mPatientProfileInfoList = (ArrayList) data;
                }
                // Defaults must be merged before the popup is rebuilt so that they appear in it.
                PatientProfileEditOldActivity40.this.processDefaultPatientInfo();
                PatientProfileEditOldActivity40.this.updateNamePopWindow();
                // Replaces the profile from the intent with the fetched entry of equal relation,
                // so later edits use that entry's patient ID and info type. The first match wins;
                // with no match the intent object stays.
                if (PatientProfileEditOldActivity40.this.mCurrentProfileInfo != null && PatientProfileEditOldActivity40.this.mPatientProfileInfoList != null) {
                    Iterator it = PatientProfileEditOldActivity40.this.mPatientProfileInfoList.iterator();
                    while (it.hasNext()) {
                        PatientProfileInfo profileInfo = (PatientProfileInfo) it.next();
                        if (profileInfo.getRelation().equals(PatientProfileEditOldActivity40.this.mCurrentProfileInfo.getRelation())) {
                            PatientProfileEditOldActivity40.this.mCurrentProfileInfo = profileInfo;
                            break;
                        }
                    }
                }
                PatientProfileEditOldActivity40.this.updateView();
            }
        });
    }

    // Each missing relation is inserted at index 0 in reverse order, so the defaults end up first,
    // in the order 自己, 爸爸, 妈妈, 宝宝. Example: if the server returns only 妈妈, the list becomes 自己,
    // 爸爸, 宝宝, then the server's 妈妈. A relation already present is not added again.
    private void processDefaultPatientInfo() {
        if (this.mPatientProfileInfoList == null) {
            this.mPatientProfileInfoList = new ArrayList<>();
        }
        if (!isHavePatientInfo("宝宝")) {
            this.mPatientProfileInfoList.add(0, getPrifileInfo("宝宝", "男", "m", 6));
        }
        if (!isHavePatientInfo("妈妈")) {
            this.mPatientProfileInfoList.add(0, getPrifileInfo("妈妈", "女", "y", 45));
        }
        if (!isHavePatientInfo("爸爸")) {
            this.mPatientProfileInfoList.add(0, getPrifileInfo("爸爸", "男", "y", 45));
        }
        if (!isHavePatientInfo("自己")) {
            this.mPatientProfileInfoList.add(0, getPrifileInfo("自己", "男", "y", 25));
        }
    }

    // Exact, case-sensitive match on relation; returns false when the list is null.
    private boolean isHavePatientInfo(String relation) {
        if (this.mPatientProfileInfoList != null) {
            Iterator it = this.mPatientProfileInfoList.iterator();
            while (it.hasNext()) {
                if (((PatientProfileInfo) it.next()).getRelation().equals(relation)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Default entries carry patient ID -1 and only relation, gender and age.
    private PatientProfileInfo getPrifileInfo(String relation, String gender, String ageType, int age) {
        PatientProfileInfo profileInfo = new PatientProfileInfo();
        profileInfo.setGender(gender);
        profileInfo.setPatientId(-1);
        profileInfo.setRelation(relation);
        PatientProfileInfo.NewAge newAge = new PatientProfileInfo.NewAge();
        newAge.mAgeType = ageType;
        newAge.mValue = age;
        profileInfo.setAge(newAge);
        return profileInfo;
    }

    private void initAgeScrollView() {
        // onStart shows the floating tip while scrolling and onSelectedChanged keeps it current.
        // onStop hides the tip, puts the age label in mAgeView and stores the raw number in its
        // tag, which submit parses.
        this.mAgeScrollView.setSelectedChagedListener(new AgeHorizontalScrollView.SelectionListener() {
            @Override
            public void onSelectedChanged(int position, String value) {
                PatientProfileEditOldActivity40.this.mAgeTipView.setText(PatientProfileEditOldActivity40.this.processAge(position, value));
            }

            @Override
            public void onStart(int position, String value) {
                PatientProfileEditOldActivity40.this.mAgeTipView.setVisibility(View.VISIBLE);
                PatientProfileEditOldActivity40.this.mAgeTipView.setText(PatientProfileEditOldActivity40.this.processAge(position, value));
            }

            @Override
            public void onStop(int position, String value) {
                PatientProfileEditOldActivity40.this.mAgeTipView.setVisibility(View.GONE);
                PatientProfileEditOldActivity40.this.mAgeView.setText(PatientProfileEditOldActivity40.this.processAge(position, value));
                PatientProfileEditOldActivity40.this.mAgeView.setTag(value);
            }
        });
        // 1-11 months first, then 1-119 years
        ArrayList<String> content = new ArrayList<>();
        // Indices 0-10 hold months 1-11 and indices 11-129 hold years 1-119, which matches the
        // position > 10 test in processAge.
        for (int i = 1; i <= 11; i++) {
            content.add(Integer.toString(i));
        }
        for (int i = 1; i <= 119; i++) {
            content.add(Integer.toString(i));
        }
        this.mAgeScrollView.setContents(content);
    }

    private void showNameWindow() {
        // Built lazily only if the fetch callback has not built it yet.
        if (this.mNamePopWindow == null) {
            updateNamePopWindow();
        }
        // The x offset is the arrow's width minus the 120 dp cell width, and the y offset is minus
        // the arrow's height; both are passed to PopupUtils with the arrow as anchor.
        PopupUtils.showPopupWindow(this.mNamePopWindow, this.mArrowView, this.mArrowView.getWidth() - AppUtils.dpToPx(this, 120.0f), -1 * this.mArrowView.getHeight());
    }

    private void updateNamePopWindow() {
        // A new popup is built on each call, so it shows the current list. Each profile cell is
        // followed by a divider, and the custom entry comes last.
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundResource(AppResourceIds.DrawableRes2.grouped_list_bkg_40);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (this.mPatientProfileInfoList != null) {
            for (int i = 0; i < this.mPatientProfileInfoList.size(); i++) {
                // Only the first cell shows the arrow icon.
                linearLayout.addView(getNameView((PatientProfileInfo) this.mPatientProfileInfoList.get(i), i == 0));
                linearLayout.addView(getSplitLineView());
            }
        }
        linearLayout.addView(getCustomView());
        scrollView.addView(linearLayout);
        this.mNamePopWindow = new PopupWindow(scrollView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A transparent background with outside touch enabled lets a tap outside close the popup.
        // Making it focusable lets it receive the back key.
        this.mNamePopWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.mNamePopWindow.setFocusable(true);
        this.mNamePopWindow.setOutsideTouchable(true);
        this.mNamePopWindow.update();
    }

    private View getCustomView() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dpToPx(this, 120.0f), AppUtils.dpToPx(this, 40.0f)));
        textView.setGravity(Gravity.CENTER);
        textView.setText("自定义");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientProfileEditOldActivity40.this.mNamePopWindow.dismiss();
                // Clearing the selection makes updateView show the name field, so submit adds a
                // new profile.
                PatientProfileEditOldActivity40.this.mCurrentProfileInfo = null;
                PatientProfileEditOldActivity40.this.updateView();
            }
        });
        return textView;
    }

    private View getNameView(final PatientProfileInfo info, boolean showArrow) {
        View view = getLayoutInflater().inflate(AppResourceIds.LayoutRes2.cell_patient_profile_name, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dpToPx(this, 120.0f), AppUtils.dpToPx(this, 40.0f)));
        TextView textView = (TextView) view.findViewById(AppResourceIds.IdRes2.cell_patient_profile_tv_name);
        view.findViewById(AppResourceIds.IdRes2.cell_patient_profile_iv_arrow).setVisibility(showArrow ? View.VISIBLE : View.GONE);
        textView.setText(info.getRelation());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientProfileEditOldActivity40.this.mNamePopWindow.dismiss();
                // The selected entry, default or fetched, becomes the target of modifyPatientInfo
                // on submit.
                PatientProfileEditOldActivity40.this.mCurrentProfileInfo = info;
                PatientProfileEditOldActivity40.this.updateView();
            }
        });
        return view;
    }

    private View getSplitLineView() {
        View view = new View(this);
        // The divider is 1 dp high and spans the width of the list.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 1.0f)));
        int padding = AppUtils.dpToPx(this, 10.0f);
        view.setPadding(padding, 0, padding, 0);
        view.setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes2.divider_darker));
        return view;
    }

    private void updateView() {
        // i is the index offset: 11 for year ages, 0 for month ages.
        int i = DEFAUTL_AGE_MAX_MONTH;
        if (this.mCurrentProfileInfo != null) {
            this.mNameView.setVisibility(View.GONE);
            this.mArrowView.setText(this.mCurrentProfileInfo.getRelation());
            if (this.mCurrentProfileInfo.getGender().equalsIgnoreCase("女")) {
                this.mFemaleButton.setChecked(true);
            } else {
                this.mMaleButton.setChecked(true);
            }
            try {
                AgeHorizontalScrollView ageHorizontalScrollView = this.mAgeScrollView;
                // Example: a "y" age of 25 gives 24 + 11 = 35, and an "m" age of 6 gives index 5.
                int position = this.mCurrentProfileInfo.getAge().mValue - 1;
                // year entries come after the month entries
                if (!this.mCurrentProfileInfo.getAge().mAgeType.equals("y")) {
                    i = 0;
                }
                ageHorizontalScrollView.setSelectedItem(position + i);
                return;
            } catch (Exception e) {
                // Any failure reading the age, such as a null age, falls back to index 35, which
                // is the 25-year entry.
                this.mAgeScrollView.setSelectedItem(35);
                return;
            }
        }
        // Empty arrow text tells saveProfile and submit to take the name from mNameView instead.
        this.mArrowView.setText("");
        this.mNameView.setVisibility(View.VISIBLE);
        this.mNameView.requestFocus();
        // A new profile starts as male at 25 years.
        this.mMaleButton.setChecked(true);
        this.mAgeScrollView.setSelectedItem(35);
        delayShowSoftkeyboard();
    }

    private void submitPatientProfileInfo() {
        String relation = this.mArrowView.getText().toString();
        if (TextUtils.isEmpty(relation)) {
            relation = this.mNameView.getText().toString().trim();
        }
        // The gender strings come from the radio buttons' tags, not from their labels.
        String gender = this.mMaleButton.isChecked() ? (String) this.mMaleButton.getTag() : (String) this.mFemaleButton.getTag();
        String birthday = this.mBirthdayTextView.getText().toString();
        // If the birthday text still equals the prompt string, no date was picked; the prompt is
        // shown as a toast and nothing is sent.
        if (getResources().getString(AppResourceIds.StringRes2.patient_manage_add_birthday).equals(birthday)) {
            showToast(AppResourceIds.StringRes2.patient_manage_add_birthday);
            return;
        }
        // The tag "s" pairs with both dismissDialog calls in the listener.
        showDialog(new ProgressDialogFragment().setTitle(getString(AppResourceIds.StringRes2.please_wait)), "s");
        PatientProfileManager.PatientOperationListener listener = new PatientProfileManager.PatientOperationListener() {
            @Override
            public void onPatientOperationFinish(PatientProfileInfo patientProfileInfo, Exception error) {
                // On success the saved profile goes back to the caller under "m8" with RESULT_OK
                // and the screen closes. Otherwise the form stays open for a retry.
                if (error == null && patientProfileInfo != null) {
                    PatientProfileEditOldActivity40.this.dismissDialog("s");
                    PatientProfileEditOldActivity40.this.showToast("资料已保存");
                    Intent data = new Intent();
                    data.putExtra("m8", patientProfileInfo);
                    PatientProfileEditOldActivity40.this.setResult(RESULT_OK, data);
                    PatientProfileEditOldActivity40.this.finish();
                    return;
                }
                PatientProfileEditOldActivity40.this.showToast("网络请求错误，请重试");
                PatientProfileEditOldActivity40.this.dismissDialog("s");
            }
        };
        PatientProfileInfo.NewAge age = new PatientProfileInfo.NewAge();
        // The age type follows the label suffix set by processAge, and the value is the number
        // kept in the tag by onStop.
        age.mAgeType = this.mAgeView.getText().toString().contains("岁") ? "y" : "m";
        age.mValue = Integer.valueOf((String) this.mAgeView.getTag()).intValue();
        // With a selection, its patient ID and info type go to modifyPatientInfo. Without one,
        // addPatientInfo creates a profile with info type 1.
        if (this.mCurrentProfileInfo != null) {
            PatientProfileManager.getInstance().modifyPatientInfo(getApplicationContext(), this.mCurrentProfileInfo.getPatientId(), relation, "", null, birthday, gender, this.mCurrentProfileInfo.getInfoType(), listener);
        } else {
            PatientProfileManager.getInstance().addPatientInfo(getApplicationContext(), relation, "", null, birthday, gender, 1, listener);
        }
    }

    private void saveProfile() {
        if (User.getUser(getApplicationContext()).isLoggedIn()) {
            String name = this.mArrowView.getText().toString();
            if (TextUtils.isEmpty(name)) {
                name = this.mNameView.getText().toString().trim();
            }
            // A blank typed name stops the submit and shows a toast.
            if (name.length() == 0) {
                showToast("请输入昵称");
                return;
            } else {
                submitPatientProfileInfo();
                return;
            }
        }
        // Request code 21 ties this login launch to onActivityResult.
        NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
    }

    private String processAge(int position, String value) {
        // Example: position 11 with value "1" gives one year, and position 10 with value "11"
        // gives eleven months.
        return value + (position > 10 ? "岁" : "个月");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches after login whatever the result code is.
        if (21 == requestCode) {
            fetchPatientInfo();
        }
    }

    private void delayShowSoftkeyboard() {
        // Posted to the name field with a 200 ms delay instead of being run at once, after the
        // requestFocus call in updateView.
        this.mNameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftKeyBoard(PatientProfileEditOldActivity40.this, PatientProfileEditOldActivity40.this.mNameView);
            }
        }, 200);
    }
}
