/*
 * Wraps a WearChartView with tick labels on its left and bottom, inflated from one layout into
 * this LinearLayout. setImageData stores the data, and refreshData passes it to the chart, sets
 * the chart's row count from the number of y ticks and rebuilds both label strips.
 */
package me.garsavio.wear.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.wear.model.ChartImageData;
import me.garsavio.wear.WearIds;
import me.garsavio.wear.WearLayouts;

public class WearChartViewWithTicks extends LinearLayout {
    private WearChartView mWearChartView;
    private LinearLayout mLeftTicks;
    private LinearLayout mBottomTicks;
    private ChartImageData mImageData;
    public WearChartViewWithTicks(Context context) {
        super(context);
        init(context);
    }

    public WearChartViewWithTicks(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout with this view as root, then calls refreshData with no data yet,
        // which only hands null to the chart and invalidates.
        LayoutInflater.from(context).inflate(WearLayouts.view_wear_with_ticks, this);

        mWearChartView = (WearChartView)findViewById(WearIds.wear_chartview);
        mLeftTicks = (LinearLayout)findViewById(WearIds.wear_layout_left_ticks);
        mBottomTicks = (LinearLayout)findViewById(WearIds.wear_layout_bottom_ticks);

        refreshData();
    }

    /**
     * Puts a spacer view before every tick except the first; for example, 3 ticks give tick,
     * spacer, tick, spacer, tick.
     */
    public void addTicks(LinearLayout parent, String text, boolean first) {
        if (!first) {
            View empty = LayoutInflater.from(getContext()).inflate(WearLayouts.view_wear_empty, parent,false);
            parent.addView(empty);
        }
        TextView tick =(TextView)LayoutInflater.from(getContext()).inflate(WearLayouts.view_wear_tick, parent, false);
        tick.setText(text);
        parent.addView(tick);
    }

    public ChartImageData getImageData() {
        return mImageData;
    }

    public void refreshData() {
        mWearChartView.setImageData(mImageData);
        if (null != mImageData) {
            {
                if (mImageData.yTicks != null) {
                    int total = mImageData.yTicks.size();
                    if (total > 0) {
                        // Each gap between two labels gets three grid rows: 3 y ticks give 6 rows,
                        // and a single tick gives 3.
                        mWearChartView.setRows(total > 1 ? 3 * (total - 1) : 3);
                        mLeftTicks.removeAllViews();
                        // Walks from the last tick to the first, so the last y tick is added first
                        // and sits at the top, matching the chart's flipped y axis.
                        for(int i = total - 1; i >=0; i--) {
                            String tickText = mImageData.yTicks.get(i);
                            addTicks(mLeftTicks, tickText, i == total -1);
                        }
                    }
                }
            }

            {
                if (mImageData.xTicks != null) {
                    int total = mImageData.xTicks.size();
                    if (total > 0) {
                        // Old labels are removed only when a non-empty list arrives; a null or
                        // empty list keeps the previous labels.
                        mBottomTicks.removeAllViews();
                        for(int i = 0; i < total; i++) {
                            String tick = mImageData.xTicks.get(i);
                            addTicks(mBottomTicks, tick, i == 0);
                        }
                    }
                }
            }
        }
        invalidate();
    }

    public void setImageData(ChartImageData imageData) {
        mImageData = imageData;
        refreshData();
    }
}
