/*
 * Configures the health chart for baby weight records: record type, type id, title, icon and theme
 * colour. The chart covers a one-month window in one-day steps, and no summary text is given per
 * record.
 */
package me.garsavio.ehr.tool.baby;

import android.graphics.Color;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.HealthToolChart;

public class BabyWeightRecordTool extends HealthToolChart<BabyWeightRecord> {

    @Override
    public Class<BabyWeightRecord> getType() {
        return BabyWeightRecord.class;
    }

    @Override
    public int getTypeID() {
        return 8;
    }

    @Override
    public String getTitle() {
        return "宝宝体重";
    }

    @Override
    protected int getIcon() {
        return AppResources.Drawable2.icon_health_card_weight;
    }

    @Override
    protected String getRecordText(BabyWeightRecord record) {
        return null;
    }

    @Override
    protected int getThemeColor() {
        return Color.rgb(42, 195, 238);
    }

    /**
     * 时间间隔（最近一个月）
     */
    @Override
    protected long getTimeInterval() {
        // 30 days is 2,592,000,000 ms, which is above the int maximum. The first factor is a long
        // so the product does not overflow.
        return 1000L * 60 * 60 * 24 * 30;
    }

    /**
     * 时间步长（一天）
     */
    @Override
    protected long getTimeStep() {
        return 1000L * 60 * 60 * 24;
    }
}
