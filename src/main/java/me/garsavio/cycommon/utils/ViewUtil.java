/*
 * Null-tolerant helpers that switch a view between visible, gone and invisible, calling
 * setVisibility only when the state actually changes.
 */
package me.garsavio.cycommon.utils;

import android.view.View;

public class ViewUtil {

    public static void visible(View view) {
        if(view == null) return;
        if(view.getVisibility() != View.VISIBLE) {
            setVisible(view, View.VISIBLE);
        }
    }

    public static void gone(View view) {
        if(view == null) return;
        if(view.getVisibility() != View.GONE) {
            setVisible(view, View.GONE);
        }
    }

    public static void hide(View view) {
        if(view == null) return;
        if(view.getVisibility() != View.INVISIBLE) {
            setVisible(view, View.INVISIBLE);
        }
    }

    private static void setVisible(View view, int visibility) {
        if(view == null) return;
        view.setVisibility(visibility);
    }

    /**
     * false hides with GONE, so the view also stops taking layout space; in this class INVISIBLE
     * is only reached through hide.
     */
    public static void show(View view, boolean show) {
        if(show) {
            visible(view);
        } else {
            gone(view);
        }
    }
}
