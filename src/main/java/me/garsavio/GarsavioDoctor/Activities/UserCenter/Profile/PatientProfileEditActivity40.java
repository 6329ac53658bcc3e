/*
 * Edits one patient profile, or creates a new one when the intent carries none. On create it fills
 * the age picker, then fetches the profile list through ac, whose reply goes to c_2. The name is
 * either typed or picked from a popup built from mPatientProfileInfoList, which
 * processDefaultPatientInfo tops up with default entries. Gender comes from two radio buttons and
 * age from the horizontal picker. Submitting checks login and a non-empty name, then sends a
 * modify or an add request whose outcome goes to g.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter.Profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.Widget.AgeHorizontalScrollView;
import me.garsavio.GarsavioDoctor.e.ah;
import me.garsavio.GarsavioDoctor.e.ai;
import me.garsavio.GarsavioDoctor.f.ac;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://patient/edit/")
@SuppressLint({"SimpleDateFormat"})
@ContentView(id = R.layout.activity_edit_patient_profile)
public class PatientProfileEditActivity40 extends CYSupportNetworkActivity {
    private static final int DEFAUTL_AGE_MAX_MONTH = 11;
    private static final int DEFAUTL_AGE_MAX_YEAR = 119;
    // Profile being edited, read from the intent key "z13"; when it is null the screen is in
    // create mode and submitting adds a new profile.
    @IntentArgs(key = "z13")
    protected ah mCurrentProfileInfo;
    @ViewBinding(id = R.id.patient_profile_rb_female)
    protected RadioButton mFemaleButton;
    @ViewBinding(id = R.id.patient_profile_et_name)
    protected EditText mNameView;
    @ViewBinding(id = R.id.patient_profile_rb_male)
    protected RadioButton mMaleButton;
    @ViewBinding(id = R.id.patient_profile_tv_age_tip)
    protected TextView mAgeTipView;
    @ViewBinding(id = R.id.patient_profile_tv_arrow)
    protected TextView mArrowView;
    @ViewBinding(id = R.id.patient_profile_scrollview_age)
    protected AgeHorizontalScrollView mAgeScrollView;
    @ViewBinding(id = R.id.patient_profile_tv_age)
    protected TextView mAgeView;
    // Built lazily on the first showNameWindow call and replaced each time updateNamePopWindow
    // runs.
    PopupWindow mNamePopWindow;
    // Entries listed in the name popup; stays null until something fills it.
    ArrayList<ah> mPatientProfileInfoList;

    public PatientProfileEditActivity40() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 21 is the login launch in saveProfile; the list is refetched whatever the
        // result code is.
        if (21 == requestCode) {
            this.fetchPatientInfo();
        }

    }

    private void delayShowSoftkeyboard() {
        // Runs h on the UI thread 200 ms later through the name field; updateView calls this only
        // after requesting focus on that field.
        this.mNameView.postDelayed(new h(this), 200L);
    }

    private void fetchPatientInfo() {
        this.showDialog(R.string.loading, "patient_profile_info_dlg");
        ac.getInstance().getRemoteData(this, new c_2(this));
    }

    final void saveProfile() {
        // A logged-out user is sent to login with request code 21, and onActivityResult then
        // refetches the profile list.
        if(!me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isLoggedIn()) {
            NV.or(this, 21, GarsavioLoginActivity40.class);
        } else {
            String name = this.mArrowView.getText().toString();
            // A picked name wins over a typed one, so "妈妈" in the arrow view is used even if the
            // field holds other text; the typed text is trimmed, so whitespace alone counts as
            // empty and shows the "please enter a nickname" toast.
            String displayName = TextUtils.isEmpty(name)?this.mNameView.getText().toString().trim():name;
            if(displayName.length() == 0) {
                Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            } else {
                this.submitPatientProfileInfo();
            }
        }

    }

    final void showNameWindow() {
        if(this.mNamePopWindow == null) {
            this.updateNamePopWindow();
        }

        // Popup cells are 120 dp wide, so this lines up the right edges: an arrow 300 px wide with
        // 120 dp = 240 px gives offsetX 60. The negative height lifts the popup from below the
        // anchor up to its top edge.
        int offsetX = this.mArrowView.getWidth() - at.dpToPx(this, 120.0F);
        int offsetY = this.mArrowView.getHeight() * -1;
        this.mNamePopWindow.showAsDropDown(this.mArrowView, offsetX, offsetY);
    }

    // Positions 0..10 of the age list are months, later ones are years.
    final String processAge(int value, String type) {
        // type is the number text and value is the picker position, e.g. (5, "6") gives "6个月" and
        // (35, "25") gives "25岁".
        return type + (value > 10?"岁":"个月");
    }

    // Each insert goes to index 0, so the list ends up ordered 自己, 爸爸, 妈妈, 宝宝, then the earlier
    // entries. A name already present is skipped, so calling this again adds no duplicates.
    final void processDefaultPatientInfo() {
        if(this.mPatientProfileInfoList == null) {
            this.mPatientProfileInfoList = new ArrayList();
        }

        if(!this.isHavePatientInfo("宝宝")) {
            this.mPatientProfileInfoList.add(0, this.getPrifileInfo("宝宝", "男", "m", 6));
        }

        if(!this.isHavePatientInfo("妈妈")) {
            this.mPatientProfileInfoList.add(0, this.getPrifileInfo("妈妈", "女", "y", 45));
        }

        if(!this.isHavePatientInfo("爸爸")) {
            this.mPatientProfileInfoList.add(0, this.getPrifileInfo("爸爸", "男", "y", 45));
        }

        if(!this.isHavePatientInfo("自己")) {
            this.mPatientProfileInfoList.add(0, this.getPrifileInfo("自己", "男", "y", 25));
        }

    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.editpatientprofile_title);
        // Puts the submit button in the action bar; a_2 handles its click.
        this.getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, this.getString(R.string.submit), new a_2(this));
        this.getCYSupportActionBar().showNaviBtn(true);
        this.mArrowView.setOnClickListener(new b_2(this));
        // The picker gets its contents before the fetch starts, so any later setSelectedItem has
        // entries to select.
        this.initAgeScrollView();
        this.fetchPatientInfo();
    }

    private View getNameView(ah info, boolean isFirst) {
        View v = this.getLayoutInflater().inflate(R.layout.cell_patient_profile_name, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(at.dpToPx(this, 120.0F), at.dpToPx(this, 40.0F)));
        TextView nameView = (TextView)v.findViewById(R.id.cell_patient_profile_tv_name);
        nameView.setText(info.getPatientName());
        View arrow = v.findViewById(R.id.cell_patient_profile_iv_arrow);
        // 0 is VISIBLE and 8 is GONE, so only the first row shows the arrow.
        arrow.setVisibility(isFirst?0:8);
        v.setOnClickListener(new f(this, info));
        return v;
    }

    final void updateView() {
        byte type = 0;
        if(this.mCurrentProfileInfo != null) {
            // In edit mode the typing field is hidden (8 = GONE) and the name appears in the arrow
            // view, which submit reads first.
            this.mNameView.setVisibility(8);
            this.mArrowView.setText(this.mCurrentProfileInfo.getPatientName());
            if(this.mCurrentProfileInfo.getGender().equalsIgnoreCase("女")) {
                this.mFemaleButton.setChecked(true);
            } else {
                this.mMaleButton.setChecked(true);
            }

            try {
                // Maps the age to a picker index, e.g. "m" with 6 gives 5, and "y" with 25 gives
                // 24 + 11 = 35.
                int position = this.mCurrentProfileInfo.getAge().mValue - 1;
                // Year entries come after the 11 month entries.
                if(this.mCurrentProfileInfo.getAge().mAgeType.equals("y")) {
                    type = 11;
                }

                position += type;
                this.mAgeScrollView.setSelectedItem(position);
            } catch (Exception e) {
                // Any failure here, such as a null age or age type, falls back to index 35, which
                // is 25 years because index 11 is year 1.
                this.mAgeScrollView.setSelectedItem(35);
            }
        } else {
            // Clearing the arrow text makes submit read the typed name instead.
            this.mArrowView.setText("");
            this.mNameView.setVisibility(0);
            this.mNameView.requestFocus();
            this.mMaleButton.setChecked(true);
            this.mAgeScrollView.setSelectedItem(35);
            this.delayShowSoftkeyboard();
        }
    }

    final void updateNamePopWindow() {
        ScrollView root = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);
        // -2 is WRAP_CONTENT, and orientation 1 stacks the rows vertically.
        layout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        layout.setBackgroundResource(R.drawable.grouped_list_bkg_40);
        layout.setOrientation(1);
        if(this.mPatientProfileInfoList != null) {
            // Each profile row is followed by a divider, and the "自定义" (custom) cell is added
            // after all of them.
            for(int index = 0; index < this.mPatientProfileInfoList.size(); ++index) {
                layout.addView(this.getNameView(this.mPatientProfileInfoList.get(index), index == 0));
                layout.addView(this.getSplitLineView());
            }
        }

        View customView = this.getCustomView();
        layout.addView(customView);
        root.addView(layout);
        this.mNamePopWindow = new PopupWindow(root, -2, -2, false);
        // The transparent background, together with focusability and outside touches, lets a tap
        // outside the window dismiss it; update() applies these settings to the window.
        this.mNamePopWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.mNamePopWindow.setFocusable(true);
        this.mNamePopWindow.setOutsideTouchable(true);
        this.mNamePopWindow.update();
    }

    private View getCustomView() {
        TextView view = new TextView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(at.dpToPx(this, 120.0F), at.dpToPx(this, 40.0F)));
        // 17 is CENTER; the cell matches the 120 x 40 dp size of the name rows.
        view.setGravity(17);
        view.setText("自定义");
        view.setOnClickListener(new e(this));
        return view;
    }

    private View getSplitLineView() {
        View view = new View(this);
        // The divider spans the full width (-1 = MATCH_PARENT) and is 1 dp high.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, at.dpToPx(this, 1.0F)));
        int pad = at.dpToPx(this, 10.0F);
        view.setPadding(pad, 0, pad, 0);
        view.setBackgroundColor(this.getResources().getColor(R.color.divider_darker));
        return view;
    }

    private ah getPrifileInfo(String name, String gender, String type, int value) {
        ah info = new ah();
        info.setGender(gender);
        // Default entries get id -1 and the given age unit ("m" or "y") and value.
        info.setPatientId(-1);
        info.setPatientName(name);
        ai age = new ai();
        age.mAgeType = type;
        age.mValue = value;
        info.setAge(age);
        return info;
    }

    // Matches names exactly and case-sensitively; a null list counts as no match.
    private boolean isHavePatientInfo(String name) {
        if(this.mPatientProfileInfoList != null) {
            Iterator iterator = this.mPatientProfileInfoList.iterator();

            while(iterator.hasNext()) {
                ah info = (ah)iterator.next();
                if(info.getPatientName().equals(name)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void submitPatientProfileInfo() {
        String name = this.mArrowView.getText().toString();
        if(TextUtils.isEmpty(name)) {
            name = this.mNameView.getText().toString().trim();
        }

        // The gender string is the tag of the male button when it is checked, otherwise the tag of
        // the female button.
        String gender = (String)(this.mMaleButton.isChecked()?this.mMaleButton.getTag():this.mFemaleButton.getTag());
        this.showDialog((new ProgressDialogFragment()).setTitle(this.getString(R.string.please_wait)), "s");
        g action = new g(this);
        ai ageInfo = new ai();
        // The unit is "y" when the shown age text contains "岁", otherwise "m". The value is parsed
        // from the age view's tag, which must hold a numeric string or valueOf throws
        // NumberFormatException.
        ageInfo.mAgeType = this.mAgeView.getText().toString().contains("岁")?"y":"m";
        ageInfo.mValue = Integer.valueOf((String)this.mAgeView.getTag()).intValue();
        if(this.mCurrentProfileInfo != null) {
            // Editing keeps the profile's id and info type; a new profile is added with info type
            // 1. Both requests report to g.
            ac.getInstance().modifyPatientInfo(this.getApplicationContext(), this.mCurrentProfileInfo.getPatientId(), name, ageInfo, gender, this.mCurrentProfileInfo.getInfoType(), action);
        } else {
            ac.getInstance().addPatientInfo(this.getApplicationContext(), name, ageInfo, gender, 1, action);
        }

    }

    private void initAgeScrollView() {
        this.mAgeScrollView.setSelectedChagedListener(new d(this));
        ArrayList ages = new ArrayList();

        // 11 month labels followed by 119 year labels, 130 in total: months m sit at index m-1 and
        // years y at index y+10.
        for(int i = 1; i <= 11; ++i) {
            ages.add(Integer.toString(i));
        }

        for(int year = 1; year <= 119; ++year) {
            ages.add(Integer.toString(year));
        }

        this.mAgeScrollView.setContents(ages);
    }
}
