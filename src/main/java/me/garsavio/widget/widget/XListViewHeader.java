/*
 * Builds the pull-down header in code: a full-width content block holding a centred row of
 * progress circle and hint, inside an outer layout that starts at height 0 and aligns its content
 * to the bottom. The owning list grows and shrinks the header through setVisiableHeight, so the
 * content is revealed from its bottom edge as the height increases. setState swaps the hint text
 * and shows the progress circle only while refreshing.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.widget.ResourceIds;

/**
 * The pull-down header of the refreshable lists: a content row (id xlistview_header_content) with
 * a hint and a progress circle, shown at the visible height the list gives it. States: 0 pull to
 * refresh, 1 release to refresh, 2 refreshing.
 */
public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final RelativeLayout mContent;
    private final TextView mHint;
    private final ProgressBar mProgress;
    /**
     * -1 matches no state, so the constructor's setState(STATE_NORMAL) is not skipped by the
     * same-state check.
     */
    private int mState = -1;

    public XListViewHeader(Context context) {
        this(context, null);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.BOTTOM);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mContent = new RelativeLayout(context);
        mContent.setId(ResourceIds.Id.xlistview_header_content);
        mContent.setPadding(padding, padding, padding, padding);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        // The progress circle is twice the padding, 24dp square.
        int size = padding * 2;
        row.addView(mProgress, new LinearLayout.LayoutParams(size, size));
        mHint = new TextView(context);
        mHint.setPadding(padding, 0, 0, 0);
        row.addView(mHint);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContent.addView(row, rowParams);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A zero height keeps the header collapsed until setVisiableHeight gives it room.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        // An unchanged state returns early, so the text and visibility are not set again.
        if (state == mState) {
            return;
        }
        mState = state;
        mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_READY:
                mHint.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mHint.setText("正在刷新...");
                break;
            default:
                mHint.setText("下拉刷新");
                break;
        }
    }

    public int getState() {
        return mState;
    }

    public void setVisiableHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // When no params are set yet, new ones are created and then given the clamped height.
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Negative heights clamp to 0; for example, -15 becomes 0, so moving past the collapsed
        // position keeps it closed.
        params.height = Math.max(height, 0);
        setLayoutParams(params);
    }

    public int getVisiableHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Reports the requested height from the params, and falls back to the laid-out height only
        // when there are none.
        return params == null ? getHeight() : params.height;
    }
}
