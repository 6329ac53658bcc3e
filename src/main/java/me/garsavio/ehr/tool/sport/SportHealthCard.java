/*
 * Configures the health-card chart for sport records with type id 3, a sport title and icon, and a
 * green theme. Each record's text reports the energy burned, using SportRecord's value and kcal
 * unit.
 */
package me.garsavio.ehr.tool.sport;

import android.graphics.Color;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.HealthToolChart;

public class SportHealthCard extends HealthToolChart<SportRecord> {

    @Override
    public Class<SportRecord> getType() {
        return SportRecord.class;
    }

    @Override
    public int getTypeID() {
        return 3;
    }

    @Override
    public String getTitle() {
        return "运动";
    }

    @Override
    protected int getIcon() {
        return AppResources.Drawable2.icon_health_card_sport;
    }

    @Override
    protected String getRecordText(SportRecord record) {
        return "消耗了" + record.getValueText()+record.getUnitText();
    }

    @Override
    protected int getThemeColor() {
        return Color.rgb(141, 201, 47);
    }

    @Override
    protected long getTimeInterval() {
        // A 30-day span in milliseconds, 2,592,000,000. The int part 30*24*3600 is only 2,592,000,
        // and the final 1000L makes the product a long.
        return 30*24*3600*1000L;
    }

    @Override
    protected long getTimeStep() {
        // One day in milliseconds, 86,400,000.
        return 24*3600*1000L;
    }
}
