package me.garsavio.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens (with its height) or closes, judged from how
 * much of the watched view the window still shows after each layout.
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<SoftKeyboardStateListener>();
    private final View mRootView;
    private boolean mKeyboardOpened;

    public SoftKeyboardHelper(Activity activity) {
        this(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public SoftKeyboardHelper(View rootView) {
        mRootView = rootView;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        int hidden = mRootView.getRootView().getHeight() - visible.bottom;
        // More than 100dp covered is taken as the keyboard; less is a status or navigation bar.
        boolean opened = hidden > 100 * mRootView.getResources().getDisplayMetrics().density;
        if (opened && !mKeyboardOpened) {
            mKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : new ArrayList<SoftKeyboardStateListener>(mListeners)) {
                listener.onSoftKeyboardOpened(hidden);
            }
        } else if (!opened && mKeyboardOpened) {
            mKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<SoftKeyboardStateListener>(mListeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }
}
