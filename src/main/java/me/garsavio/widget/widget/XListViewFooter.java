/*
 * Builds a centred horizontal row in code: a progress spinner, then a hint text, with 12dp of
 * padding above and below. setState records the state and is the one place that switches the
 * spinner on or off and picks the hint text. hide collapses the row, and show restores it by
 * re-applying the stored state, so callers should bring it back with show rather than setting
 * visibilities themselves.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load more" row at the end of an {@link XListView}: a hint to tap or pull, or a spinner
 * while the next page loads.
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final ProgressBar mProgressBar;
    private final TextView mHintView;
    private int mState = STATE_NORMAL;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12dp to pixels; at a density of 2.0 this is 24px, and the int cast truncates
        // any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(size, size));
        mHintView = new TextView(context);
        mHintView.setPadding(padding, 0, 0, 0);
        addView(mHintView);
        // Runs after both children exist, since setState touches both of them.
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            mHintView.setText("正在加载...");
        } else if (state == STATE_READY) {
            mHintView.setText("松开载入更多");
        } else {
            mHintView.setText("查看更多");
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * A later setState does not bring the hint back; only show makes it visible again.
     */
    public void hideHint() {
        mHintView.setVisibility(View.GONE);
    }

    /** Folds the row away without removing it from the list. */
    public void hide() {
        // Child 0 is the progress bar, the first view the constructor adds.
        getChildAt(0).setVisibility(View.GONE);
        mHintView.setVisibility(View.GONE);
        setPadding(0, 0, 0, 0);
    }

    public void show() {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mHintView.setVisibility(View.VISIBLE);
        // Re-applying the stored state restores the spinner's visibility, which hide turned off.
        setState(mState);
    }
}
