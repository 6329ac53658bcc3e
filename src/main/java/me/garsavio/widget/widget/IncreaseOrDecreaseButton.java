/*
 * A horizontal stepper built in code: the constructor adds a minus button, a text showing the
 * value and a plus button. Both buttons go through step, which either stores the next value and
 * reports it, or, when it would leave [min, max], keeps the value and reports the boundary.
 * setValue rewrites the text through updateView.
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
 * A count stepper: a "-" button, the value and a "+" button. Each tap moves the value one step
 * within [min, max]; a step past either end leaves the value and tells the listener instead.
 */
public class IncreaseOrDecreaseButton extends LinearLayout {

    private final TextView mValueView;
    /**
     * Starts at 1 with a minimum of 1 and no practical maximum; the step stays 1, as nothing shown
     * changes it.
     */
    private int mValue = 1;
    private int mMinValue = 1;
    private int mMaxValue = Integer.MAX_VALUE;
    private int mSlowStep = 1;
    private ValueChangeListener mListener;

    public IncreaseOrDecreaseButton(Context context) {
        this(context, null);
    }

    public IncreaseOrDecreaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mValueView = new TextView(context);
        mValueView.setGravity(Gravity.CENTER);
        mValueView.setMinEms(2);
        addView(stepButton("-", false));
        addView(mValueView);
        addView(stepButton("+", true));
        updateView();
    }

    private Button stepButton(String label, final boolean isIncrease) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(isIncrease);
            }
        });
        return button;
    }

    private void step(boolean isIncrease) {
        // Example: min 1, max 5, value 5, plus tapped: next is 6 > 5, so onValueOverMax gets 5 and
        // the value stays 5.
        int next = isIncrease ? mValue + mSlowStep : mValue - mSlowStep;
        if (next > mMaxValue) {
            if (mListener != null) {
                mListener.onValueOverMax(this, mValue);
            }
        } else if (next < mMinValue) {
            if (mListener != null) {
                mListener.onValueOverMin(this, mValue);
            }
        } else {
            setValue(next);
            if (mListener != null) {
                mListener.onValueChange(this, mValue, isIncrease);
            }
        }
    }

    /**
     * Stores the value as given, without checking the bounds; only step checks them.
     */
    public void setValue(int value) {
        mValue = value;
        updateView();
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Bounds are read at the next step only; the current value is not moved into the new range.
     */
    public void setMinValue(int minValue) {
        mMinValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public int getValueSlowStep() {
        return mSlowStep;
    }

    public void setOnValueChangeListener(ValueChangeListener listener) {
        mListener = listener;
    }

    private void updateView() {
        mValueView.setText(String.valueOf(mValue));
    }
}
