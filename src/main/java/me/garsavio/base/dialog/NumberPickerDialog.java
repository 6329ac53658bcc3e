/*
 * Builds an AlertDialog with one digit picker per character of the maximum value string, so that
 * string sets both the number of digits and the upper bound of each digit. The constructor pads
 * the initial and minimum strings to the same decimal places and width as the maximum, so index i
 * in all three strings refers to the same digit. When the positive button is pressed, getNumber
 * joins the picker values into a string, parses it as a double and passes the result to onOk,
 * which subclasses override.
 */
package me.garsavio.base.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import me.garsavio.base.AppResources;

public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private String mMaxNum;
    private String mMinNum;
    private String mTitle;
    private String mInitNum;
    protected LinearLayout mPickerContainerLayout;

    public NumberPickerDialog(Context context, String title, String maxNum, String minNum, String initNum) {
        super(context);

        //校验数值格式
        Float.valueOf(maxNum);
        Float.valueOf(minNum);

        mTitle = title;
        mMaxNum = maxNum;
        mMinNum = minNum;

        mInitNum = initNum;

        if (TextUtils.isEmpty(mInitNum)) {  //设置默认值
            mInitNum = "50.0";
        }

        // Example: max "99.9" and init "5": alignDecimals gives "5.0", then one leading zero makes
        // "05.0"; min "1" becomes "1.0" and then "01.0".
        mInitNum = alignDecimals(mInitNum, mMaxNum);

        while (!TextUtils.isEmpty(mInitNum) && mInitNum.length() < mMaxNum.length()) {
            mInitNum = "0" + mInitNum;
        }

        mMinNum = alignDecimals(mMinNum, mMaxNum);
        while (mMinNum.length() < mMaxNum.length()) {
            mMinNum = "0" + mMinNum;
        }

        initView(context);
    }

    public void initView(Context context) {
        mPickerContainerLayout = new LinearLayout(context);
        mPickerContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The system NumberPicker exists only from API 11, so older devices use the library
        // picker, which lays out the dot differently.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            init3PartPickers();
        } else {
            initSysPickers();
        }
        initButtons();
        mPickerContainerLayout.setGravity(Gravity.CENTER);
        setView(mPickerContainerLayout);
    }

    @TargetApi(11)
    private void initSysPickers() {
        // Each '.' in max becomes a white TextView and each digit a picker whose range is the min
        // digit to the max digit; subtracting 48 turns an ASCII digit into its value. With max
        // "99.9" and min "01.0" the pickers span 0–9, 1–9, then the dot, then 0–9.
        for (int i = 0; i < mMaxNum.length(); i++) {
            if (mMaxNum.charAt(i) == '.') {
                TextView textView = new TextView(getContext());
                textView.setText(".");
                textView.setTextColor(0xffffffff);
                mPickerContainerLayout.addView(textView);

            } else {
                NumberPicker picker = new NumberPicker(getContext());
                picker.setFocusable(false);
                picker.setFocusableInTouchMode(false);
                // Blocking descendant focus keeps the picker's text field from taking focus and
                // opening the keyboard.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                picker.setMinValue((int) mMinNum.charAt(i) - 48);
                picker.setMaxValue((int) mMaxNum.charAt(i) - 48);
                if (!TextUtils.isEmpty(mInitNum)) {
                    picker.setValue((int) mInitNum.charAt(i) - 48);
                }else{
                    picker.setValue(0);
                }
                mPickerContainerLayout.addView(picker);
            }
        }
    }

    private void init3PartPickers() {
        for (int i = 0; i < mMaxNum.length(); i++) {
            me.garsavio.widget.widget.NumberPicker picker = new me.garsavio.widget.widget.NumberPicker(getContext());
            // On this path a dot gets no view of its own: the index skips to the next digit and
            // that picker shows its value with a leading dot, so max "99.9" gives three pickers,
            // the last showing ".0" to ".9".
            if (mMaxNum.charAt(i) == '.') {
                i++;
                picker.setFormatter(new me.garsavio.widget.widget.NumberPicker.Formatter() {
                    @Override
                    public String toString(int value) {
                        return "." + value;
                    }
                });
            }
            picker.setFocusable(false);
            picker.setFocusableInTouchMode(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setRange((int) mMinNum.charAt(i) - 48, (int) mMaxNum.charAt(i) - 48);
            if (!TextUtils.isEmpty(mInitNum)) {
                picker.setCurrent((int) mInitNum.charAt(i) - 48);
            }else{
                picker.setCurrent(0);
            }
            mPickerContainerLayout.addView(picker);
        }
    }

    private void initButtons() {
        setTitle(mTitle);
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(AppResources.StringRes2.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(AppResources.StringRes2.cancel), this);
    }

    /**
     * Does nothing by default; subclasses override it to receive the chosen number.
     */
    public void onOk(String numStr) {
    }

    /**
     * Pads or cuts the fraction of num to the fractional digit count of max, without rounding, and
     * drops the fraction when max has no dot: "3.456" with max "9.9" gives "3.4", and "7.5" with
     * max "99" gives "7".
     */
    private static String alignDecimals(String num, String max) {
        int maxDot = max.indexOf('.');
        int maxFrac = maxDot < 0 ? 0 : max.length() - maxDot - 1;
        int dot = num.indexOf('.');
        String intPart = dot < 0 ? num : num.substring(0, dot);
        String frac = dot < 0 ? "" : num.substring(dot + 1);
        while (frac.length() < maxFrac) {
            frac += "0";
        }
        return maxDot < 0 ? intPart : intPart + "." + frac.substring(0, maxFrac);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // BUTTON1 is the older alias of BUTTON_POSITIVE, so only OK reports a value; cancel just
        // closes the dialog.
        if (which == BUTTON1) {
            String numStr = getNumber();
            onOk(numStr);
        }
    }

    /**
     * Walks the children in layout order: a TextView child stands for the dot on the system path,
     * while on the library path a dot is added before the picker whose index equals the dot's
     * position in max. For max "99.9" the three library pickers give "9", "9", then ".9".
     */
    private String getNumber() {
        String s = "";
        for (int i = 0; i < mPickerContainerLayout.getChildCount(); i++) {
            if (mMaxNum.charAt(0) != '.') {
                if (mPickerContainerLayout.getChildAt(i) instanceof TextView) {
                    s += ".";
                } else {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                        if (i == mMaxNum.indexOf('.')) {
                            s += ".";
                        }
                        s += ((me.garsavio.widget.widget.NumberPicker) mPickerContainerLayout.getChildAt(i)).getCurrent();
                    } else {
                        s += ((NumberPicker) mPickerContainerLayout.getChildAt(i)).getValue();
                    }
                }
            }
        }
        // Parsing and printing the double normalizes the text, so "05.3" becomes "5.3" and an
        // integer max such as "42" yields "42.0".
        double result = Double.parseDouble(s);
        String num = String.valueOf(result);
        return num;
    }
}
