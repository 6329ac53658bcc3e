/*
 * Shows a PopupWindow under an anchor view. On API 24 and above, when the popup's width or height
 * is not WRAP_CONTENT (-2), the position is computed by hand as just below the anchor's bottom
 * edge and the popup is shown with showAtLocation. On API 25 the height is also set to the
 * remaining screen height. Otherwise showAsDropDown is used, and yoff applies only in that case.
 */
package me.garsavio.widget.popup;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupUtils {

    private PopupUtils() {

    }

    public static void showPopupWindow(PopupWindow popupWindow, View anchor, int xoff, int yoff) {

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The manual path is taken when either
        // dimension is something other than that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (popupWindow.getWidth() != -2 || popupWindow.getHeight() != -2)) {
            int[] anchorLoc = new int[2];
            anchor.getLocationOnScreen(anchorLoc);
            int anchorHeight = anchor.getHeight();
            // For example, an anchor whose top is at screen y 300 with height 100 gives yPos 400.
            int yPos = anchorLoc[1] + anchorHeight;
            if (Build.VERSION.SDK_INT == ANDROID_SDK_LEVEL_25) {
                Context context = anchor.getContext();
                if (context != null) {
                    int height = me.garsavio.cyutil.os.AppUtils.getScreenHeight(context.getApplicationContext());
                    // For example, a screen height of 1920 with yPos 400 gives a popup height of
                    // 1520.
                    popupWindow.setHeight(height - yPos);
                }
            }

            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLoc[0] + xoff, yPos);
        } else {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    private static final int ANDROID_SDK_LEVEL_23 = 23;
    private static final int ANDROID_SDK_LEVEL_24 = 24;
    private static final int ANDROID_SDK_LEVEL_25 = 25;
}
