/*
 * A vertical picker with "+" above the value and "-" below: each tap adds its step to the current
 * value and wraps to the other end of the range, and every change of value or formatter redraws
 * the text, through the formatter when one is set.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number picker for older systems: a "+" button, the current value and a "-" button. The value
 * stays within the range set by setRange and wraps around at either end.
 */
public class NumberPicker extends LinearLayout {

    /** Turns a value into the text shown for it. */
    public interface Formatter {
        String toString(int value);
    }

    private final TextView mText;
    private Formatter mFormatter;
    private int mStart;
    private int mEnd;
    /**
     * Start, end and current are all 0 until setRange is called, so taps keep the value at 0.
     */
    private int mCurrent;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        addView(button("+", 1));
        addView(mText);
        addView(button("-", -1));
        updateView();
    }

    private Button button(String label, final int step) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int next = mCurrent + step;
                // Example: range 1 to 12, current 12: "+" gives 13, above the end, so it becomes
                // 1; "-" at 1 gives 0 and becomes 12.
                setCurrent(next > mEnd ? mStart : next < mStart ? mEnd : next);
            }
        });
        return button;
    }

    public void setRange(int start, int end) {
        mStart = start;
        mEnd = end;
        // Setting a range always resets the current value to its start.
        setCurrent(start);
    }

    /**
     * Not checked against the range; a wrap happens only on the next tap.
     */
    public void setCurrent(int current) {
        mCurrent = current;
        updateView();
    }

    public int getCurrent() {
        return mCurrent;
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
        updateView();
    }

    private void updateView() {
        mText.setText(mFormatter != null ? mFormatter.toString(mCurrent) : String.valueOf(mCurrent));
    }
}
