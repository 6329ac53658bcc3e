/*
 * Shows a numeric price entry with its own on-screen digit grid instead of the system keyboard,
 * bounded by mMinPrice and mMaxPrice. The hint states the allowed range. Any edit hides the
 * out-of-range message. The confirm key checks the typed value and, when it is in range, returns
 * it to the caller under "ARG_PRICE" with RESULT_OK. Opening and closing both use the bottom slide
 * animations.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Locale;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.ThankDoctorKeyboardAdapter;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_thank_doctor_more_price")
public class ThankDoctorMorePriceActivity extends CYDoctorActivity40 {

    @ViewBinding(idStr = "thank_doctor_tv_cancel")
    protected TextView mCancelView;

    @ViewBinding(idStr = "thank_doctor_et_price")
    protected EditText mPriceView;

    @ViewBinding(idStr = "thank_doctor_tv_exceed")
    protected TextView mExceedView;

    @ViewBinding(idStr = "thank_doctor_gl_keyboard")
    protected GridView mKeyboardView;

    /**
     * Lower bound, inclusive. 37 applies only when the launch extras lack "g15".
     */
    @IntentArgs(key = "g15")
    protected int mMinPrice = 37;

    /**
     * Upper bound, inclusive. 288 applies only when the launch extras lack "g16".
     */
    @IntentArgs(key = "g16")
    protected int mMaxPrice = 288;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        Log.e("qmz","--mMinPrice--:"+mMinPrice+":--mMaxPrice--:"+mMaxPrice);
        // Puts both bounds into the thank_doctor_more_price format string using the device locale.
        String mPriceViewHint = String.format(Locale.getDefault(), getResources().getString(AppResourceIds.string.thank_doctor_more_price), mMinPrice, mMaxPrice);
        Log.e("qmz","mPriceViewHint:"+mPriceViewHint);
        SpannableStringBuilder ssb = new SpannableStringBuilder(mPriceViewHint);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, (int)(getResources().getDimension(AppResourceIds.dimen.text_size_14)), null, null);
        // Sets the last 10 characters of the hint to normal weight at text_size_14.
        ssb.setSpan(textAppearanceSpan, mPriceViewHint.length() - 10, mPriceViewHint.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mPriceView.setHint(ssb);
        // The watcher only clears the exceed message, so a rejected value shows the warning until
        // the next edit.
        mPriceView.addTextChangedListener(textWatcher);
        // Focus keeps a cursor in the field, and the grid inserts and deletes at that cursor.
        mPriceView.requestFocus();
        // The system keyboard is suppressed because mKeyboardView is the only input source.
        disableShowSoftInput(mPriceView);
        mKeyboardView.setAdapter(new ThankDoctorKeyboardAdapter(getApplicationContext()));
        mKeyboardView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path runs through finish, so each one leaves with the bottom slide
        // animation.
        overridePendingTransition(AppResourceIds.anim.slide_in_bottom, AppResourceIds.anim.slide_out_bottom);
    }

    @Override
    public void onAttachedToWindow() {
        // Applies the same slide pair when the window is attached, which happens as the screen
        // opens.
        overridePendingTransition(AppResourceIds.anim.slide_in_bottom, AppResourceIds.anim.slide_out_bottom);
    }

    @ClickResponder(idStr = "thank_doctor_tv_cancel")
    public void onClickCancle(View view) {
        finish();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            mExceedView.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    // Keyboard: positions 0-8 are digits 1-9, 10 is digit 0, 9 deletes, 11 confirms
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            String str = mPriceView.getText().toString();
            if (position < 9 || position == 10) {
                // Example: position 4 inserts "5" at the cursor, and position 10 inserts "0".
                mPriceView.getText().insert(mPriceView.getSelectionStart(), position == 10 ? "0" : String.valueOf(position + 1));
            } else if (position == 9) {
                // Deletes only when some text lies before the cursor, so a cursor at the start
                // does nothing.
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.substring(0, mPriceView.getSelectionStart()))) {
                    mPriceView.getText().delete(mPriceView.getSelectionStart() - 1, mPriceView.getSelectionStart());
                }
            } else if (position == 11) { // 确定
                // Example with bounds 37 and 288: "50" returns 50 and closes, "300" shows
                // mExceedView, and empty text also shows it.
                if (! TextUtils.isEmpty(str) && Integer.valueOf(str) <= mMaxPrice && Integer.valueOf(str) >= mMinPrice) {
                    setResult(RESULT_OK, new Intent().putExtra("ARG_PRICE", Integer.valueOf(str)));
                    finish();
                } else {
                    mExceedView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Calls EditText.setShowSoftInputOnFocus(false) by reflection. Any exception is swallowed,
     * leaving the field as it was.
     */
    public void disableShowSoftInput(EditText editText) {
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
        }
    }
}
