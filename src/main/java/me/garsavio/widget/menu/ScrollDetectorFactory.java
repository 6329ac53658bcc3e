/*
 * Creates a ScrollMenu.ScrollDetector for a given content view.
 */
package me.garsavio.widget.menu;

import android.view.View;

public interface ScrollDetectorFactory {
    ScrollMenu.ScrollDetector newScrollDetector(View contentView);
}
