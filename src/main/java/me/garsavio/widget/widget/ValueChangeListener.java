package me.garsavio.widget.widget;

import android.view.View;

/**
 * Told by an {@link IncreaseOrDecreaseButton} when its value changes (isIncrease true for a step up),
 * and when a step would take it above its maximum or below its minimum (the value then stays).
 */
public interface ValueChangeListener {

    void onValueChange(View v, int value, boolean isIncrease);

    void onValueOverMax(View v, int value);

    void onValueOverMin(View v, int value);
}
