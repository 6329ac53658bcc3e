package me.garsavio.G7Annotation.Utils;

import android.widget.Checkable;
import android.widget.RadioGroup;

public class UIUtils {

    /**
     * The index among the group's children of the first checked one, or -1 when none is checked.
     * The callers' tabs are CheckBoxes and CheckedTextViews, which the group itself does not track.
     */
    public static int getCheckedChildIndex(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Checkable && ((Checkable) group.getChildAt(i)).isChecked()) {
                return i;
            }
        }
        return -1;
    }
}
