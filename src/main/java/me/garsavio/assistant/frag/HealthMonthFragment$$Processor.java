/*
 * Copies the views with the IDs current_date and chart from the content view into the fragment's
 * mCurrentDate and mChart fields, passing each field's current value to getView.
 */
package me.garsavio.assistant.frag;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HealthMonthFragment$$Processor<T extends HealthMonthFragment> extends V4FragmentProcessor<T> {
	@Override
	protected void bindViewsInternal(T t, View contentView) {
		t.mCurrentDate = (TextView)getView(contentView,AppResources.IdRes2.current_date,t.mCurrentDate);
		t.mChart = (LineChart)getView(contentView,AppResources.IdRes2.chart,t.mChart);
	}
}
