/*
 * Configures the health-card chart for body-temperature records with type id 4, a temperature
 * title and icon, and a red-pink theme. Each record's text is its one-decimal value followed by
 * the degree-Celsius unit, with no prefix.
 */
package me.garsavio.ehr.tool.temperature;

import android.graphics.Color;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.HealthToolChart;

public class TemperatureHealthCard extends HealthToolChart<TemperatureRecord> {

    @Override
    public Class<TemperatureRecord> getType() {
        return TemperatureRecord.class;
    }

    @Override
    public int getTypeID() {
        return 4;
    }

    @Override
    public String getTitle() {
        return "体温";
    }

    @Override
    protected int getIcon() {
        return AppResources.Drawable2.icon_health_card_body_temperature;
    }

    @Override
    protected String getRecordText(TemperatureRecord record) {
        return record.getValueText() + record.getUnitText();
    }

    @Override
    protected int getThemeColor() {
        return Color.rgb(246, 94, 115);
    }

    @Override
    protected long getTimeInterval() {
        // A 30-day span in milliseconds, 2,592,000,000, made a long by the final 1000L.
        return 30*24*3600*1000L;
    }

    @Override
    protected long getTimeStep() {
        // One day in milliseconds, 86,400,000.
        return 24*3600*1000L;
    }

}
