/*
 * Configures the glucose health-card chart: its title, icon, theme color, record label and the
 * time window it plots.
 */
package me.garsavio.ehr.tool.glucoses;

import android.graphics.Color;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.HealthToolChart;

/**
 * 血糖卡片
 * 
 */
public class GlucoseHealthCard extends HealthToolChart<GlucoseRecord> {

    @Override
    public String getTitle() {
        return "血糖";
    }

    @Override
    protected int getIcon() {
        return AppResources.Drawable2.icon_health_card_glucose;
    }

    @Override
    public int getTypeID() {
        return 6;
    }

    @Override
    protected int getThemeColor() {
        return Color.rgb(146, 126, 229);
    }

    @Override
    protected String getRecordText(GlucoseRecord record) {
        // The label is the value followed by the unit, so 5.6 gives "5.6mmol/L".
        return record.getValueText() + record.getUnitText();
    }

    @Override
    protected long getTimeStep() {
        // Six hours in milliseconds: 6 × 3,600 × 1,000 = 21,600,000.
        return 6 * 3600 * 1000;
    }

    @Override
    protected long getTimeInterval() {
        // One week in milliseconds, 604,800,000. It is computed in int arithmetic and stays below
        // the int limit before it widens to long.
        return 7 * 24 * 3600 * 1000;
    }

    @Override
    public Class<GlucoseRecord> getType() {
        return GlucoseRecord.class;
    }
}
