/*
 * Compound view that inflates a chart plus left and bottom tick containers and keeps them in step
 * with one e record: setImageData stores it, and refreshData passes it to the chart, sets the
 * chart's row count and rebuilds the tick labels.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.Wear.a.e;
import me.garsavio.GarsavioDoctor.R;

public class WearChartViewWithTicks extends LinearLayout
{
    private WearChartView mWearChartView;
    
    private LinearLayout mLeftTicks;
    
    private LinearLayout mBottomTicks;
    
    private e mImageData;
    
    public WearChartViewWithTicks(Context context)
    {
        super(context);
        init(context);
    }
    
    public WearChartViewWithTicks(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_wear_with_ticks, this);
        mWearChartView = (WearChartView)findViewById(R.id.wear_chartview);
        mLeftTicks = (LinearLayout)findViewById(R.id.wear_layout_left_ticks);
        mBottomTicks = (LinearLayout)findViewById(R.id.wear_layout_bottom_ticks);
        // Runs before any data is set, so the chart first receives null and draws only its grid.
        refreshData();
    }
    
    public void addTicks(LinearLayout container, String text, boolean isFirst)
    {
        if (!isFirst)
        {
            // A spacer goes before every label but the first, so n labels take 2n - 1 children.
            container.addView(LayoutInflater.from(getContext()).inflate(R.layout.view_wear_empty, container, false));
        }
        TextView tick = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.view_wear_tick, container, false);
        tick.setText(text);
        container.addView(tick);
    }
    
    public e getImageData()
    {
        return mImageData;
    }
    
    public void refreshData()
    {
        mWearChartView.setImageData(mImageData);
        if (mImageData != null)
        {
            // Old labels are removed only when the new data has ticks, so data without them keeps
            // the previous labels and row count.
            if (mImageData.yTicks != null && mImageData.yTicks.size() > 0)
            {
                int tickSize = mImageData.yTicks.size();
                // Three grid rows per gap between y ticks: 4 ticks give 3 gaps and 9 rows, and a
                // single tick still gives 3.
                mWearChartView.setRows((tickSize > 1 ? (tickSize - 1) : 1) * 3);
                mLeftTicks.removeAllViews();
                // Added from the last tick to the first, so the last y tick becomes the first
                // child of the left container.
                for (int i = tickSize - 1; i >= 0; i--)
                {
                    String text = mImageData.yTicks.get(i);
                    addTicks(mLeftTicks, text, i == tickSize - 1);
                }
            }
            if (mImageData.xTicks != null && mImageData.xTicks.size() > 0)
            {
                int tickSize = mImageData.xTicks.size();
                mBottomTicks.removeAllViews();
                for (int i = 0; i < tickSize; i++)
                {
                    String text = mImageData.xTicks.get(i);
                    addTicks(mBottomTicks, text, i == 0);
                }
            }
        }
        invalidate();
    }
    
    public void setImageData(e imageData)
    {
        mImageData = imageData;
        refreshData();
    }
}
