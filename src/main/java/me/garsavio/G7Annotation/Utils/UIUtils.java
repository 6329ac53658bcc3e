package me.garsavio.G7Annotation.Utils;

import android.widget.RadioGroup;

public class UIUtils {

    /**
     * The index among the group's children of the checked button, or -1 when none is checked.
     */
    public static int getCheckedChildIndex(RadioGroup group) {
        int checkedId = group.getCheckedRadioButtonId();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (checkedId != -1 && group.getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }
}
