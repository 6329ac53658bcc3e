package me.garsavio.widget.widget.dragback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Window changes that let the screen below show while an activity is dragged away.
 */
public class DragBackUtil {

    public static void convertActivityToTranslucent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
        }
    }
}
