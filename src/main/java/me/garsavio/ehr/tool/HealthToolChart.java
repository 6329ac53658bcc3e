/*
 * Base for the per-tool chart cards. Each subclass supplies its title, icon, colour, time window,
 * bucket size, record class and record text. updateWithDefaultData drives everything else: it
 * takes the window ending at the next midnight, queries the member's records, buckets them into
 * zero-padded points, and sets the axis labels and the latest-record description. DataChartHolder
 * then reads the label getters and calls setLineChartView.
 */
package me.garsavio.ehr.tool;

import android.graphics.PointF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.tool.baby.BabyWeightRecordTool;
import me.garsavio.ehr.tool.diets.DietCardProvider;
import me.garsavio.ehr.tool.glucoses.GlucoseHealthCard;
import me.garsavio.ehr.tool.hr.HeartRateHealthCard;
import me.garsavio.ehr.tool.pedometers.PedometerTool;
import me.garsavio.ehr.tool.pressure.PressureTool;
import me.garsavio.ehr.tool.sport.SportHealthCard;
import me.garsavio.ehr.tool.temperature.TemperatureHealthCard;
import me.garsavio.ehr.tool.weights.WeightHealthCard;
import me.garsavio.ehr.widget.LineChartView;

/**
 * 一个健康工具图表。
 */
public abstract class HealthToolChart<T extends EHRRecord> {
    /**
     * Type ids share the index order of HealthTool.NAMES and tools.
     */
    public static final int TYPE_PEDOMETER = 0;
    public static final int TYPE_WEIGHT = 1;
    public static final int TYPE_DIET = 2;
    public static final int TYPE_SPORT = 3;
    public static final int TYPE_TEMPERATURE = 4;
    public static final int TYPE_PRESSURE = 5;
    public static final int TYPE_GLUCOSE = 6;
    public static final int TYPE_HEART_RATE = 7;
    public static final int TYPE_BABY_WEIGHT = 8;
    protected PointF[] main;
    protected PointF[] minor;
    protected String description;
    protected String time;
    protected String xLeft;
    protected String xMiddle;
    protected String xRight;
    protected String yTop;
    protected String yBottom;
    /**
     * Read by DataChartHolder to show the empty label; updateWithDefaultData sets it to false.
     */
    protected boolean empty;

    /**
     * 根据类型获取对应的健康工具。
     */
    public static HealthToolChart getEhrTool(int type) {
        // TYPE_PEDOMETER and any unknown type both fall to the default branch and get a
        // PedometerTool.
        switch (type) {
            case TYPE_WEIGHT:
                return new WeightHealthCard();
            case TYPE_DIET:
                return new DietCardProvider();
            case TYPE_SPORT:
                return new SportHealthCard();
            case TYPE_TEMPERATURE:
                return new TemperatureHealthCard();
            case TYPE_PRESSURE:
                return new PressureTool();
            case TYPE_GLUCOSE:
                return new GlucoseHealthCard();
            case TYPE_HEART_RATE:
                return new HeartRateHealthCard();
            case TYPE_BABY_WEIGHT:
                return new BabyWeightRecordTool();
            default:
                return new PedometerTool();
        }
    }

    public abstract String getTitle();

    public abstract int getTypeID();

    protected abstract int getIcon();

    protected abstract int getThemeColor();

    protected abstract long getTimeInterval();

    protected abstract long getTimeStep();

    public abstract Class<T> getType();

    protected abstract String getRecordText(T t);

    public void setLineChartView(LineChartView linechart) {
        linechart.setDataMain(main);
        linechart.setDataMinor(minor);
        int color = getThemeColor();
        linechart.setMainShadowColor(color);
        linechart.setMinorShadowColor(color);
        linechart.setStrokeColor(color);
        linechart.postInvalidate();
    }

    /**
     * With the default lenient Calendar, hour 24 rolls over to 00:00 of the next day, so the
     * result is the end of today.
     */
    protected long getCurrentTime() {
        // 24:00 of current time.
        Calendar calc = Calendar.getInstance();
        calc.set(Calendar.HOUR_OF_DAY, 24);
        calc.set(Calendar.MINUTE, 0);
        calc.set(Calendar.SECOND, 0);
        calc.set(Calendar.MILLISECOND, 0);
        return calc.getTimeInMillis();
    }

    public String getTime() {
        return time;
    }

    protected void updateXAxis(boolean hasTime, long start, long end) {
        // Windows of one day or less label times of day; longer ones label dates.
        String format = hasTime ? "HH:mm" : "MM.dd";
        SimpleDateFormat df = new SimpleDateFormat(format);
        xLeft = df.format(new Date(start));
        xMiddle = df.format(new Date((start + end) / 2L));
        // end is exclusive: for a one-day window ending at midnight the right label reads 23:59,
        // not 00:00.
        xRight = df.format(new Date(end - 1L));
    }

    public String getxLeft() {
        return xLeft;
    }

    public String getxMiddle() {
        return xMiddle;
    }

    public String getxRight() {
        return xRight;
    }

    /**
     * 把数据更新到Chart中
     */
    protected void updateLineChart(ArrayList<T> records, long interval, long step, long start) {
        // One bucket per step plus one for the start point: a 7-day interval with a 1-day step
        // gives 8 buckets, at start, start+1d, and so on up to start+7d.
        int count = (int) (interval / step + 1);
        ArrayList<PointF> graph = new ArrayList<PointF>();
        int pos = 0;
        float maxValue = Float.MIN_VALUE;
        String bkg = "0";
        for (int i = 0; i < count; ++i) {
            long time = start + i * step;
            // only records reached within this step count; otherwise the step stays empty
            float value = 0.0f;
            // Walks the records once with pos, so they must be in ascending time order; the bucket
            // keeps the last consumed value, so with daily buckets a record at start+0.5d lands in
            // bucket 1.
            while (pos < records.size() && time >= records.get(pos).time) {
                value = records.get(pos).getValue();
                ++pos;
            }

            // A bucket with no new record, or whose value is 0, adds no point.
            if (value != 0) {
                graph.add(new PointF(i, value));
                if (value > maxValue) {
                    maxValue = value;
                    // The top axis label is the text of the record that gave the highest value; it
                    // stays "0" if no point was added.
                    bkg = records.get(pos - 1).getValueText();
                }
            }
        }

        // Padding happens before the array is built, so the array always reaches x 0 and x count-1
        // with zero values.
        fillData(graph, count);
        this.yTop = bkg;
        this.yBottom = "0";
        this.main = graph.toArray(new PointF[graph.size()]);
    }

    public String getyTop() {
        return yTop;
    }

    public String getyBottom() {
        return yBottom;
    }

    public String getDescription() {
        return description;
    }

    protected void updateDescription(ArrayList<T> records) {
        if (records.size() > 0) {
            EHRRecord last = records.get(records.size() - 1);
            // The last record in the list is taken as the latest one, so its text and timestamp
            // describe the card; with no records both are null.
            this.description = this.getRecordText((T) last);
            this.time = DateTimeUtils.getDisplayedTimestamp(System.currentTimeMillis(), last.time);
        } else {
            this.description = null;
            this.time = null;
        }
    }

    /**
     * 填充空数据
     */
    protected void fillData(ArrayList<PointF> records, int count) {
        // With no points the line is just two zeros at the ends. Otherwise a zero goes just before
        // the first point and just after the last, then at 0 and count-1 if still needed. With
        // count 8 and points at x 3 to 5, the line gains (0,0),(2,0) in front and (6,0),(7,0)
        // behind.
        if (records.size() == 0) {
            records.add(0, new PointF(0, 0));
            records.add(new PointF(count - 1, 0));
        } else {
            if (records.get(0).x > 0) {
                records.add(0, new PointF(records.get(0).x - 1, 0));
            }

            if (records.get(0).x > 0) {
                records.add(0, new PointF(0, 0));
            }

            if (records.get(records.size() - 1).x < count - 1) {
                records.add(new PointF(records.get(records.size() - 1).x + 1, 0));
            }

            if (records.get(records.size() - 1).x < count - 1) {
                records.add(new PointF(count - 1, 0));
            }
        }
    }

    public void updateWithDefaultData(int member) {
        long end = getCurrentTime();
        long interval = getTimeInterval();
        long start = end - interval;
        ArrayList<T> records = getDataWithTimeRange(member, start, end);
        this.empty = false;
        this.updateLineChart(records, interval, getTimeStep(), start);
        // Windows of one day or less get time-of-day axis labels.
        this.updateXAxis(interval <= 24 * 60 * 60 * 1000, start, end);
        this.updateDescription(records);
    }

    /**
     * 给定一个时间范围的数据
     */
    protected ArrayList<T> getDataWithTimeRange(int member, long start, long end) {
        return (ArrayList<T>) EHRDbHelper.queryInterval(getType(), member, start, end);
    }
}
