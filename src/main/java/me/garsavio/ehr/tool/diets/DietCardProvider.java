/*
 * Configures the diet card's chart for DietRecord values, with a one-day step over a 30-day
 * window, type id 2, a fixed title, icon and orange theme, and a caption for each record.
 */
package me.garsavio.ehr.tool.diets;

import android.graphics.Color;
import android.text.format.DateUtils;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.HealthToolChart;

public class DietCardProvider extends HealthToolChart<DietRecord> {

    public DietCardProvider() {
        
    }

    @Override
    public Class<DietRecord> getType() {
        return DietRecord.class;
    }

    @Override
    protected long getTimeStep() {
        return DateUtils.DAY_IN_MILLIS;
    }

    @Override
    protected long getTimeInterval() {
        return DateUtils.DAY_IN_MILLIS * 30;
    }

    @Override
    public int getTypeID() {
        return 2;
    }

    @Override
    public String getTitle() {
        return "饮食";
    }

    @Override
    protected int getIcon() {
        return AppResources.Drawable2.icon_health_card_diet;
    }

    @Override
    protected int getThemeColor() {
        return Color.rgb(250, 173, 90);
    }
    
    @Override
    protected String getRecordText(DietRecord record) {
        // getValueText truncates to an int, so a record worth 1800.7 kcal reads 吃了1800kcal.
        return "吃了" + record.getValueText() + record.getUnitText();
    }
}
