package me.garsavio.widget.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * One checked button among all those inside a view group, wherever they stand in it (a plain
 * RadioGroup only sees its direct children).
 */
public class CheckedViewHelper {

    /** Checks the button and unchecks every other one inside root. */
    public static void check(ViewGroup root, CompoundButton button) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(child == button);
            } else if (child instanceof ViewGroup) {
                check((ViewGroup) child, button);
            }
        }
    }

    /** The checked button inside root, or null when none is. */
    public static View getCheckedView(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof CompoundButton && ((CompoundButton) child).isChecked()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View checked = getCheckedView((ViewGroup) child);
                if (checked != null) {
                    return checked;
                }
            }
        }
        return null;
    }
}
