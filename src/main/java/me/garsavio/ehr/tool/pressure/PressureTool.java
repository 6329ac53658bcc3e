/*
 * Blood-pressure chart tool with type ID 5 and a blue theme. Its updateLineChart override splits
 * the time range into buckets and plots systolic as the main line and diastolic as the minor line.
 * It also sets the top y label to the reading with the highest value.
 */
package me.garsavio.ehr.tool.pressure;

import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.HealthToolChart;

public class PressureTool extends HealthToolChart<PressureRecord>
{
    @Override
    public int getTypeID()
    {
        return 5;
    }

    @Override
    public String getTitle()
    {
        return "血压";
    }

    @Override
    protected int getThemeColor() {
        return Color.rgb(15, 154, 233);
    }

    @Override
    protected int getIcon() {
        return AppResources.Drawable2.icon_health_card_blood_pressure;
    }

    @Override
    public Class<PressureRecord> getType()
    {
        return PressureRecord.class;
    }

    @Override
    protected long getTimeInterval()
    {
        // 604,800,000 ms, seven days. getTimeStep gives 21,600,000 ms, six hours.
        return 7 * 24 * 60 * 60 * 1000;
    }

    @Override
    protected long getTimeStep()
    {
        return 6 * 60 * 60 * 1000;
    }

    @Override
    protected String getRecordText(PressureRecord record)
    {
        return String.format("收缩压%d  舒张压%d", record.systolic, record.diastolic);
    }

    @Override
    protected void updateLineChart(ArrayList<PressureRecord> arrayList, long range, long interval, long startTime) {
        // The bucket count includes both ends: a 24-hour range with a 6-hour interval gives 5
        // buckets, at startTime, +6h, +12h, +18h and +24h.
        int intervalNum = (int) (range / interval + 1);
        ArrayList<PointF> mainPoints = new ArrayList<PointF>();
        ArrayList<PointF> minorPoints = new ArrayList<PointF>();
        int listIndex = 0;
        // Float.MIN_VALUE is the smallest positive float, so the first nonzero reading always
        // becomes the maximum.
        float maxScale = Float.MIN_VALUE;
        String topText = "0";

        for (int i = 0; i < intervalNum; ++i){
            long tLast = startTime + interval * i;
            float value = 0;
            float secondValue = 0;

            // Consumes every record whose time is at or before the bucket's end and keeps the last
            // one's values, so the list must be in ascending time order. Records at +1h (120/80)
            // and +3h (130/85) both fall in bucket 1, which plots 130 and 85. Bucket 0 keeps 0 and
            // gets no point.
            while (listIndex < arrayList.size()) {
                PressureRecord record = arrayList.get(listIndex);
                if (tLast >= record.time)
                {
                    value = record.systolic;
                    secondValue = record.diastolic;
                    ++listIndex;
                } else {
                    break;
                }
            }

            if (value != 0) {
                mainPoints.add(new PointF(i, value));
                if (value > maxScale) {
                    maxScale = value;
                    // listIndex - 1 is the last record consumed for this bucket, and its text,
                    // such as 130/85, becomes the top label.
                    topText = arrayList.get(listIndex - 1).getValueText();
                }
            }

            if (secondValue != 0) {
                minorPoints.add(new PointF(i, secondValue));
                if (secondValue > maxScale) {
                    maxScale = secondValue;
                    topText = arrayList.get(listIndex - 1).getValueText();
                }
            }
        }

        fillData(mainPoints,intervalNum);
        fillData(minorPoints, intervalNum);
        yTop = topText;
        yBottom = "0";

        PointF[] pts = new PointF[mainPoints.size()];
        mainPoints.toArray(pts);
        this.main = pts;

        PointF[] pts2 = new PointF[minorPoints.size()];
        minorPoints.toArray(pts2);
        this.minor = pts2;
    }
}
