/*
 * Adapts DataChart to weight records: y comes from each record's weight field, the default window
 * is 30 days at one-day steps, and the title comes from a string resource. It overrides no
 * line-building or view setup methods, so DataChart's own versions handle those.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.WeightRecord;
import me.garsavio.GarsavioDoctor.R;

/**
 * Weight Data Diagram.
 */
public class WeightChart extends DataChart {

    public WeightChart(Context context) {
        super(context);
    }

    public WeightChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getDataY(EHRDatabaseRecord record) {
        // Records passed in must be WeightRecord instances, or the cast throws.
        return ((WeightRecord) record).weight;
    }

    @Override
    protected long getDefaultTimeRange() {
        return DateUtils.DAY_IN_MILLIS * 30;
    }

    @Override
    protected long getDefaultTimeRangeStep() {
        return DateUtils.DAY_IN_MILLIS;
    }

    @Override
    public int getEHRTypeID() {
        return 1;
    }

    @Override
    protected int getIconResourceID() {
        return R.drawable.icon_health_card_weight;
    }

    @Override
    protected String getRecentRecordText(EHRDatabaseRecord record) {
        // Joins the value and unit text with no space between them; record must be non-null.
        return record.getValueText() + record.getUnitText();
    }

    @Override
    protected CharSequence getTitle() {
        return getResources().getString(R.string.weight);
    }

}
