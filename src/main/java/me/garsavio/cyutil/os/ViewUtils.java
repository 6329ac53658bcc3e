/*
 * Helpers for Android views: toggling enabled state across a whole view tree, resizing a view
 * through its layout params, and finding the checked child of a group. It also hit-tests a screen
 * point against a view's bounds and treats landscape orientation as full screen. Each method acts
 * only on the views passed in and keeps no state.
 */
package me.garsavio.cyutil.os;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

public class ViewUtils {
	/**
	 * Depth-first: the root is disabled, then every descendant through recursion, because
	 * setEnabled on a ViewGroup does not reach its children.
	 */
	public static void disableAll(View root) {
		root.setEnabled(false);

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); ++i) {
				disableAll(group.getChildAt(i));
			}
		}
	}

    public static void enableAll(View root) {
        root.setEnabled(true);

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); ++i) {
                enableAll(group.getChildAt(i));
            }
        }
    }

    /**
     * The view must already have layout params, as it does once added to a parent. Calling
     * setLayoutParams again makes the new width request a layout.
     */
    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * applyDimension multiplies dp by the display density; for example, 10 dp at density 2.0 gives
     * 20 px. The int cast truncates any fraction.
     */
    public static void setViewWidthDP(View view, float dp) {
        // dp转换成px
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getContext().getResources().getDisplayMetrics());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) width;
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

	/**
	 * When no child is checked, the index is -1 and getChildAt returns null, so the result is
	 * null.
	 */
	public static Checkable getCheckedChild(ViewGroup parent) {
		return (Checkable) parent.getChildAt(getCheckedChildIndex(parent));
	}

	/**
	 * Returns the index of the first checked Checkable child in order; later checked children are
	 * ignored.
	 */
	public static int getCheckedChildIndex(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); ++i) {
			View v = parent.getChildAt(i);
			if (v instanceof Checkable && ((Checkable) v).isChecked())
				return i;
		}

		return -1;
	}

	/**
	 * ev must be in screen coordinates, as getLocationOnScreen gives. Edges count as inside, so a
	 * point at exactly left + width still returns true.
	 */
	public static boolean inRangeOfView(View view, Point ev) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		if (ev.x < location[0] || ev.x > location[0] + view.getWidth()
				|| ev.y < location[1]
				|| ev.y > location[1] + view.getHeight())
			return false;

		return true;
	}

    /**
     * Only orientation is checked: any landscape configuration returns true, and a null activity
     * returns false.
     */
    public static boolean isFullScreen(Activity a){
        if(a == null) return false;

        return a.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
