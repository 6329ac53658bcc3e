/*
 * Configures the health-card chart for weight records with type id 1, a weight title and icon, and
 * a blue theme. Each record's text is a weight label followed by the one-decimal value and the kg
 * unit.
 */
package me.garsavio.ehr.tool.weights;

import android.graphics.Color;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.HealthToolChart;

public class WeightHealthCard extends HealthToolChart<WeightRecord> {

    @Override
    public Class<WeightRecord> getType() {
        return WeightRecord.class;
    }

    @Override
    public int getTypeID() {
        return 1;
    }

    @Override
    public String getTitle() {
        return "体重";
    }

    @Override
    protected int getIcon() {
        return AppResources.Drawable2.icon_health_card_weight;
    }

    @Override
    protected String getRecordText(WeightRecord record) {
        return "体重" + record.getValueText() + record.getUnitText();
    }

    @Override
    protected int getThemeColor() {
        return Color.rgb(42, 195, 238);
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
