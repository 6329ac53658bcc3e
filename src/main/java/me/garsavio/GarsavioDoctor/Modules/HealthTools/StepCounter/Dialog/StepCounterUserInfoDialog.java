/*
 * Shows a bottom-anchored dialog where the user picks gender, height and weight, and writes those
 * picks to the object returned by a.d.sharedInstance(). When the view is created, the galleries
 * and radio buttons are preset from that object's stored values, with male defaults as the
 * fallback. On OK, the selections are turned back into numbers, written through its setters and
 * announced with a local broadcast, and then the dialog closes. Gallery positions and values are
 * linked in both directions by offsetting with MIN_HEIGHT and MIN_WEIGHT.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class StepCounterUserInfoDialog extends DialogFragment {

    /**
     * Three spaces. initRadioButton puts an icon ImageSpan over the first character, so the icon
     * takes the place of one space and the other two pad it from the label text.
     */
    private static final String EMPTY_SEP = "   ";

    /**
     * The lower bounds double as gallery offsets: position 0 maps to MIN_HEIGHT or MIN_WEIGHT, so
     * changing them shifts how stored values map to positions. The fields are public static and
     * not final, so any code can reassign them.
     */
    public static int MIN_HEIGHT = 100;
    public static int MAX_HEIGHT = 220;
    public static int MIN_WEIGHT = 30;
    public static int MAX_WEIGHT = 200;
    /**
     * Only the male defaults are read in this class, as the fallback selection in initAdapter.
     */
    public static int DEFAULT_MALE_HEIGHT = 170;
    public static int DEFAULT_FEMALE_HEIGHT = 160;
    public static int DEFAULT_MALE_WEIGHT = 70;
    public static int DEFAULT_FEMALE_WEIGHT = 50;

    @ViewBinding(id = R.id.dialog_stepcounter_userinfo_gallary_height)
    protected Gallery mHeightGallery;
    @ViewBinding(id = R.id.dialog_stepcounter_userinfo_gallary_weight)
    protected Gallery mWeightGallery;
    @ViewBinding(id = R.id.dialog_stepcounter_userinfo_radio_group_gender)
    protected RadioGroup mGenderGroup;
    @ViewBinding(id = R.id.dialog_stepcounter_userinfo_radio_button_male)
    protected RadioButton mMaleButton;
    @ViewBinding(id = R.id.dialog_stepcounter_userinfo_radio_button_female)
    protected RadioButton mFemaleButton;

    // gender: 1 = male, 2 = female, 3 = not set
    protected int mGender = 1;
    /**
     * Optional; when set, its onDismiss is called just before the dialog dismisses itself after
     * OK, and null is skipped.
     */
    public g mListener;

    @ClickResponder(idStr = "dialog_stepcounter_userinfo_button_ok")
    protected void onSubmitCondition(View v) {
        me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.d userInfo =
                me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.d.sharedInstance();

        // Any state other than the male button being checked counts as female (2).
        int gender = mMaleButton.isChecked() ? 1 : 2;
        // Inverse of the offset in initAdapter: a selected height position of 70 gives 70 + 100 =
        // 170, and a weight position of 40 gives 40 + 30 = 70.
        int height = mHeightGallery.getSelectedItemPosition() + MIN_HEIGHT;
        int weight = mWeightGallery.getSelectedItemPosition() + MIN_WEIGHT;

        userInfo.setGender(gender, getActivity());
        userInfo.setHeight(height, getActivity());
        userInfo.setWeight(weight, getActivity());

        // Sent only after the three setters have been called, and only to receivers registered
        // with this app's LocalBroadcastManager for this action string.
        Intent changedIntent = new Intent();
        changedIntent.setAction("STEP_COUNTER_STEPS_CHANGED");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(changedIntent);

        if (null != mListener) {
            mListener.onDismiss();
        }

        dismiss();
    }

    public void setListener(g mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title and applies the app's dialog theme; setStyle has to run in
        // onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window height is set from the margin440 dimension in pixels, and the dialog sits at
        // the bottom centre of the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = getActivity().getResources().getDimensionPixelSize(R.dimen.margin440);
        window.setAttributes(wl);

        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        View view = inflater.inflate(R.layout.dau_dialog_pedometer_user_info, container);

        // Binding has to come before initAdapter and initRadioButton, which use the annotated view
        // fields.
        ViewBinder.bindView(view, this);
        ClickUtils.p(view, this);

        initAdapter();
        initRadioButton();

        return view;
    }

    private void initRadioButton() {
        Spannable spannableMale = new SpannableString(EMPTY_SEP + getString(R.string.male));
        spannableMale.setSpan(new ImageSpan(getActivity(), R.drawable.icon_boy, ImageSpan.ALIGN_BOTTOM),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMaleButton.setText(spannableMale);

        Spannable spannableFemale = new SpannableString(EMPTY_SEP + getString(R.string.female));
        spannableFemale.setSpan(new ImageSpan(getActivity(), R.drawable.icon_girl, ImageSpan.ALIGN_BOTTOM),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFemaleButton.setText(spannableFemale);

        // A stored gender of 3 is mapped to male, so exactly one radio button starts checked.
        mGender = me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.d.sharedInstance().getGender(getActivity());
        if (mGender == 3) {
            mGender = 1;
        }

        mMaleButton.setChecked(mGender == 1);
        mFemaleButton.setChecked(mGender == 2);

        mGenderGroup.setOnCheckedChangeListener(new f(this));
    }

    protected void initAdapter() {
        h heightAdapter = new h(getActivity(), MIN_HEIGHT, MAX_HEIGHT);
        // Each gallery gets its own selection listener built with its adapter, and the listener is
        // attached before setAdapter.
        mHeightGallery.setOnItemSelectedListener(new d(this, heightAdapter));
        mHeightGallery.setAdapter(heightAdapter);

        h weightAdapter = new h(getActivity(), MIN_WEIGHT, MAX_WEIGHT);

        mWeightGallery.setOnItemSelectedListener(new e(this, weightAdapter));
        mWeightGallery.setAdapter(weightAdapter);

        me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.d userInfo =
                me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.d.sharedInstance();

        // Stored values become positions by subtracting the minimum, so a stored weight of 70
        // selects position 40. Without stored data, both galleries fall back to the male defaults
        // at positions 70 and 40, whatever the gender.
        if (userInfo.isDataSet(getActivity())) {
            mHeightGallery.setSelection(userInfo.getHeight(getActivity()) - MIN_HEIGHT);
            mWeightGallery.setSelection(userInfo.getWeight(getActivity()) - MIN_WEIGHT);

        } else {
            mHeightGallery.setSelection(DEFAULT_MALE_HEIGHT - MIN_HEIGHT);
            mWeightGallery.setSelection(DEFAULT_MALE_WEIGHT - MIN_WEIGHT);
        }
    }

}
