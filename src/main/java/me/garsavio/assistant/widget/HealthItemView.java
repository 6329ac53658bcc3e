/*
 * Turns an inflated cell layout into a row with an indicator container and two value text views,
 * and sizes the first text view. Callers either give it a fixed width or let getDisplayLength
 * widen it to fit the text, and show the text in whichever view the large-text flag picks. A
 * WidthStrategy set before measuring is handed the container's measured width during the next
 * onMeasure. Its changes are applied by measuring a second time, and then it is cleared.
 * getTotalWidth returns the container width recorded by the most recent measure.
 */
package me.garsavio.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;

public class HealthItemView extends RelativeLayout {

    /**
     * Set by setStrategy and consumed by the next onMeasure, so each strategy runs for one measure
     * pass only.
     */
    private WidthStrategy mStrategy;
    public LinearLayout mHealthIndicatorContainer;
    public TextView mHealthValueTextView;
    public TextView mHealthValue1TextView;
    private int mTotalWidth;

    public HealthItemView(Context context) {
        super(context);
        init(context);
    }

    public HealthItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HealthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes2.cell_health_item, this, true);
        mHealthIndicatorContainer = (LinearLayout)findViewById(AppResources.IdRes2.health_indicator_container);
        mHealthValueTextView = (TextView) findViewById(AppResources.IdRes2.health_value);
        mHealthValue1TextView = (TextView) findViewById(AppResources.IdRes2.health_value1);
    }

    public void setStrategy(WidthStrategy strategy) {
        this.mStrategy = strategy;
        return;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recorded on every pass, with or without a strategy; it depends on init having found the
        // container in the inflated layout.
        mTotalWidth = mHealthIndicatorContainer.getMeasuredWidth();
        // A pending strategy adjusts the children once, then the view is measured again
        if(null != mStrategy) {
            mStrategy.compute(mTotalWidth);
            // Measures again so that the layout params or text that compute changed are reflected
            // in this pass's measured size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Later passes only record mTotalWidth until setStrategy is called again.
            mStrategy = null;
        }
    }

    public int getTotalWidth() {
        return mTotalWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public  interface  WidthStrategy {
        void compute(int totalWidth);
    }

    /**
     * In the large-text case the first view shows the text at the given width and the second is
     * hidden. Otherwise the second view shows the text, and the first is emptied but keeps the
     * width, so it still takes up that space.
     */
    public void setValue(String value, int width, boolean isLargeText){
        if(isLargeText) {
            mHealthValueTextView.setText(value);
            setWidth(mHealthValueTextView, width);
            mHealthValue1TextView.setVisibility(View.GONE);
        } else {
            mHealthValue1TextView.setText(value);
            mHealthValue1TextView.setVisibility(View.VISIBLE);
            setWidth(mHealthValueTextView, width);
            mHealthValueTextView.setText("");
        }
    }

    public void setValue(String value, int width) {
        int displayWidth = getDisplayLength(value);
        // Uses whichever is larger, the requested width or the measured text width: asking for 80
        // when the text measures 120 gives 120, and asking for 150 gives 150.
        setValue(value, width <= displayWidth ? displayWidth : width, true);
    }

    /**
     * Sets the text on mHealthValueTextView as a side effect, then measures it with no size
     * limits, so the result is the text's natural width.
     */
    public int getDisplayLength(String value) {
        int specWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int specHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHealthValueTextView.setText(value);
        mHealthValueTextView.measure(specWidth, specHeight);
        return mHealthValueTextView.getMeasuredWidth();
    }

    /**
     * Replaces any earlier layout params with new LinearLayout ones, dropping any weight or
     * margins set before; the height always matches the parent.
     */
    private void setWidth(TextView textView, int width) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
    }
}
