/*
 * Collects sex, age, height and weight. On request it computes BMI and a calorie-based BMR, then
 * opens BMIBMRResultActivity with them. Sex comes from a two-button choice dialog, and the three
 * numbers come from EditTexts. A shared focus listener swaps each field's plus icon for its
 * measure label while the field has focus or holds text. clickSeeResult validates the inputs, and
 * then getBMI and getBMR re-read the same EditTexts, so all of these methods depend on the text at
 * click time.
 */
package me.garsavio.knowledge.selftest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

@ContentView(idStr = "activity_bmi_bmr")
public class BMIBMRTestActivity extends CYSupportActivity implements View.OnFocusChangeListener {

    /**
     * Filled by the processor class by id. The fields stay package-private so that class can
     * assign them.
     */
    @ViewBinding(idStr = "bmibmr_iv_sex_add")
    ImageView mSexAdd;
    @ViewBinding(idStr = "bmibmr_iv_age_add")
    ImageView mAgeAdd;
    @ViewBinding(idStr = "bmibmr_iv_height_add")
    ImageView mHeightAdd;
    @ViewBinding(idStr = "bmibmr_iv_weight_add")
    ImageView mWeightAdd;
    @ViewBinding(idStr = "bmibmr_tv_measure_sex")
    TextView mSexText;
    @ViewBinding(idStr = "bmibmr_tv_measure_age")
    TextView mMeasureAge;
    @ViewBinding(idStr = "bmibmr_tv_measure_height")
    TextView mMeasureHeight;
    @ViewBinding(idStr = "bmibmr_tv_measure_weight")
    TextView mMeasureWeight;
    @ViewBinding(idStr = "bmibmr_et_age")
    EditText mEditAge;
    @ViewBinding(idStr = "bmibmr_et_weight")
    EditText mEditWeight;
    @ViewBinding(idStr = "bmibmr_et_height")
    EditText mEditHeight;
    /**
     * Set in init and used by the three numeric click handlers to raise the keyboard.
     */
    InputMethodManager imm;
    /**
     * Tag passed to showDialog for the sex dialog.
     */
    String DIALOG = "dialog";
    /**
     * Built once in init and reused on every tap of the sex field.
     */
    ChoiceDialogFragment dialog;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(ResourceIds.string.back);
        init();
    }

    /**
     * Must run before any click, because the click handlers dereference imm and dialog and never
     * check them for null.
     */
    private void init() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mEditAge.setOnFocusChangeListener(this);
        mEditHeight.setOnFocusChangeListener(this);
        mEditWeight.setOnFocusChangeListener(this);

        // Button order matters: the listener maps index 0 to male and any other index to female.
        dialog = new ChoiceDialogFragment();
        dialog.addButton(ResourceIds.drawable.icon_boy, getString(ResourceIds.string.male));
        dialog.addButton(ResourceIds.drawable.icon_girl, getString(ResourceIds.string.female));
        dialog.setTitle("您的性别？");
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift when the label appears.
                mSexAdd.setVisibility(View.INVISIBLE);
                mSexText.setVisibility(View.VISIBLE);
                mSexText.setText(which == 0 ? ResourceIds.string.male : ResourceIds.string.female);
            }
        });
    }

    @ClickResponder(idStr = "bmibmr_rlayout_sex_field")
    protected void clickSexAdd(View v) {
        // The visibility check stops a second tap from showing the same fragment again while it is
        // open.
        if (!dialog.isVisible()) {
            showDialog(dialog, DIALOG);
        }

    }

    @ClickResponder(idStr = {"bmibmr_iv_age_add", "bmibmr_tv_measure_age"})
    protected void clickAgeAdd(View v) {
        // Focusing the EditText also fires onFocusChange, which hides the plus icon and shows the
        // measure label.
        imm.showSoftInput(v, 0);
        mEditAge.requestFocus();
    }

    @ClickResponder(idStr = {"bmibmr_iv_height_add", "bmibmr_tv_measure_height"})
    protected void clickHeightAdd(View v) {
        imm.showSoftInput(v, 0);
        mEditHeight.requestFocus();
    }

    @ClickResponder(idStr = {"bmibmr_iv_weight_add", "bmibmr_tv_measure_weight"})
    protected void clickWeightAdd(View v) {
        imm.showSoftInput(v, 0);
        mEditWeight.requestFocus();
    }

    @ClickResponder(idStr = "bmibmr_tv_see_result")
    protected void clickSeeResult(View v) {

        // Sex is read back from the label text, so the result depends on whatever string the
        // dialog last set there.
        String sex = mSexText.getText().toString();
        String age = mEditAge.getText().toString();
        String height = mEditHeight.getText().toString();
        String weight = mEditWeight.getText().toString();
        // The emptiness check runs first so the parses below never see an empty string.
        if (TextUtils.isEmpty(sex) || TextUtils.isEmpty(age) || TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
            showToast("亲要全部填完哦~", Toast.LENGTH_SHORT);
        } else if (Integer.parseInt(age) == 0) {
            showToast("请输入正常的年龄~", Toast.LENGTH_SHORT);
        } else if (Integer.parseInt(height) == 0) {
            showToast("请输入正常的身高~", Toast.LENGTH_SHORT);
        } else if (Float.parseFloat(weight) == 0) {
            showToast("请输入正常的体重~", Toast.LENGTH_SHORT);
        } else {
            // Sends bmi as a one-decimal String, bmr as an int, sex as the label text, and age,
            // height and weight parsed again from the fields.
            NV.o(this, BMIBMRResultActivity.class,
                    "bmi", getBMI(),
                    "bmr", getBMR(mSexText.getText().toString()),
                    "age", Integer.parseInt(mEditAge.getText().toString()),
                    "sex", mSexText.getText().toString(),
                    "height", Integer.parseInt(mEditHeight.getText().toString()),
                    "weight", Float.parseFloat(mEditWeight.getText().toString())
            );
        }
    }

    /**
     * Height is entered in centimetres and converted to metres. For example, 70 kg and 175 cm give
     * 70 / (1.75 × 1.75) = 22.857, which is returned as "22.9".
     */
    private String getBMI() {
        float weight = Float.parseFloat(mEditWeight.getText()
                .toString());
        float height = Float.parseFloat(mEditHeight.getText()
                .toString()) / 100;
        float bmi = weight / (height * height);
        return String.format("%.1f", bmi);
    }

    /**
     * BMR = 10 × weight + 6.25 × height − 5 × age, plus 5 for male or minus 161 otherwise. For
     * example, a 30-year-old male at 70 kg and 175 cm gives 700 + 1093.75 − 150 + 5 = 1648.75,
     * which rounds to 1649. The same inputs for a female give 1483.
     */
    private int getBMR(String sex) {
        double bmr;
        bmr = 10 * Float.parseFloat(mEditWeight.getText().toString())
                + 6.25 * Float.parseFloat(mEditHeight.getText().toString())
                - 5 * Integer.parseInt(mEditAge.getText().toString());
        // Any label that does not end in 男 takes the −161 branch.
        if (sex.endsWith("男")) {
            bmr += 5;
        } else {
            bmr -= 161;
        }
        // 四舍五入为整数
        return (int) Math.round(bmr);
    }

    /**
     * A single listener serves all three EditTexts, telling them apart by view id. On focus the
     * measure label replaces the icon. On blur the icon returns only if the field is empty, so a
     * filled field keeps its label.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == ResourceIds.id.bmibmr_et_age) {
            if (hasFocus) {
                mAgeAdd.setVisibility(View.GONE);
                mMeasureAge.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(mEditAge.getText().toString())) {
                    mAgeAdd.setVisibility(View.VISIBLE);
                    mMeasureAge.setVisibility(View.GONE);
                }
            }
        } else if (v.getId() == ResourceIds.id.bmibmr_et_height) {
            if (hasFocus) {
                mHeightAdd.setVisibility(View.GONE);
                mMeasureHeight.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(mEditHeight.getText().toString())) {
                    mHeightAdd.setVisibility(View.VISIBLE);
                    mMeasureHeight.setVisibility(View.GONE);
                }
            }
        } else if (v.getId() == ResourceIds.id.bmibmr_et_weight) {
            if (hasFocus) {
                mWeightAdd.setVisibility(View.GONE);
                mMeasureWeight.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(mEditWeight.getText().toString())) {
                    mWeightAdd.setVisibility(View.VISIBLE);
                    mMeasureWeight.setVisibility(View.GONE);
                }
            }
        }

    }
}
