/*
 * Configures the heart-rate health-card chart: its title, icon, theme color, record label, a
 * one-week window and a six-hour step.
 */
package me.garsavio.ehr.tool.hr;

import android.graphics.Color;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.HealthToolChart;

/**
 * 心率卡片
 *
 */
public class HeartRateHealthCard extends HealthToolChart<HeartRateRecord> {
    @Override
    public String getTitle() {
        return "心率";
    }

    @Override
    protected int getIcon() {
        return AppResources.Drawable2.icon_health_card_heart_rate;
    }

    @Override
    public int getTypeID() {
        return 7;
    }

    @Override
    protected int getThemeColor() {
        return Color.rgb(249, 105, 145);
    }

    @Override
    protected String getRecordText(HeartRateRecord record) {
        // The label is the integer count followed by the unit text, so 72 gives "72" plus that
        // unit.
        return record.getValueText() + record.getUnitText();
    }

    @Override
    protected long getTimeStep() {
        return 6 * 3600 * 1000;
    }

    @Override
    protected long getTimeInterval() {
        // 7 × 24 × 3,600 × 1,000 = 604,800,000 ms, which fits in an int before widening to long.
        return 7 * 24 * 3600 * 1000;
    }

    @Override
    public Class<HeartRateRecord> getType() {
        return HeartRateRecord.class;
    }
}
