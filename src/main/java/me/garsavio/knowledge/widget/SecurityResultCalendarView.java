/*
 * Draws one month as a 7-column grid under a weekday header and styles each day by a menstrual
 * cycle. Menstrual days get a filled mentrualColor box with white text, days in a recurring 10-day
 * interval window get intervalColor text, the rest get safeColor text, and today gets an extra
 * outline. setData supplies the period start, the cycle length and the period length.
 * clickLeftMonth and clickRightMonth shift curDate by a month. onMeasure sizes the view and
 * rebuilds the paints, and each onDraw recomputes the grid from curDate.
 */
package me.garsavio.knowledge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class SecurityResultCalendarView extends View {
    CalendarSurface surface;

    /**
     * Only its year and month pick the grid, but its time of day carries into the timestamps
     * tested for each cell.
     */
    Date curDate;

    /**
     * One Calendar shared by every method, so each use begins with setTime to reset it.
     */
    Calendar calendar;

    /**
     * Year and zero-based month joined with no separator; compared only with the same kind of
     * string built in onDraw.
     */
    String todayYearAndMonth;
    int todayNumber;

    /**
     * Only positions from curStartIndex up to curEndIndex, exclusive, hold this month's days.
     */
    int[] date = new int[42];// 按6*7的格子存放日期

    int curStartIndex;// 本月开始的数字在这个数组中的索引
    int curEndIndex;// 本月结束的数字在这个数组中的索引

    long mIntervalDateBase;// 每次月经对应的间隔区的起始日期
    long mMentrualDateBase;// 每次月经的起始日期
    int mIntervalData;// 月经持续天数
    int mMentrualData;// 月经周期天数

    /**
     * Milliseconds in a day, 24*60*60*1000.
     */
    int sMillionsToDays = 86400000;

    boolean isMesured = false;

    public SecurityResultCalendarView(Context context) {
        super(context);
        init();
    }

    public SecurityResultCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        calendar = Calendar.getInstance();
        surface = new CalendarSurface();
        calendar.setTime(new Date());
        curDate = calendar.getTime();
        //获取今天的年份和月份
        todayYearAndMonth = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);

        //今天是第几天
        todayNumber = calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Days are counted from mMentrualDateBase, with cycle length mMentrualData and period length
     * mIntervalData. Example with cycle 28 and period 5: 30 days after the base gives 30 % 28 = 2
     * < 5, a menstrual day. 25 days before it gives 25 % 28 = 25, which is not below 23, so that
     * is menstrual too (day 3 of the previous cycle). Differences after the base are truncated to
     * whole days, those before it rounded up. A cycle length of 0 makes the modulo throw
     * ArithmeticException.
     */
    private boolean isMentrualDays(long day) {
        boolean builder = true;
        if (day < mMentrualDateBase) { // 如果某一天早于这次月经开始之前的时间
            if (((mMentrualDateBase - day + sMillionsToDays - 1) / sMillionsToDays) % mMentrualData < (mMentrualData - mIntervalData)) {
                builder = false;
            }

        } else { // 如果某一天晚于这次月经开始之时
            if ((((day - mMentrualDateBase) / sMillionsToDays) % mMentrualData) >= mIntervalData) {
                builder = false;
            }
        }
        return builder;
    }

    /**
     * Same scheme as isMentrualDays, but for a fixed 10-day window from mIntervalDateBase that
     * repeats every mMentrualData days. With a 28-day cycle, 5 days after the base gives 5 < 10,
     * inside the window. 20 days before the base gives 20, which is not below 18, so it is day 8
     * of the previous window.
     */
    private boolean isIntervalDate(long day) {
        boolean builder = true;
        if (day < mIntervalDateBase) {// 如果某一天早于这次月经的间隔开始之前的时间
            if (((mIntervalDateBase - day + sMillionsToDays - 1) / sMillionsToDays) % mMentrualData < (mMentrualData - 10)) {
                builder = false;
            }
        } else {// 如果某一天晚于这次月经的间隔之时
            if (((day - mIntervalDateBase) / sMillionsToDays) % mMentrualData >= 10) {
                builder = false;
            }
        }
        return builder;
    }

    /**
     * Stores the bases and lengths and requests a redraw. For a start date D, the interval window
     * covers D-19 through D-10 and recurs every cycle. The return value describes the displayed
     * month, not D: the year, then 年, then the one-based month, then 月.
     */
    public String setData(Date date, int mentrualData, int intervalData) {
        calendar.setTime(date);
        mMentrualDateBase = calendar.getTimeInMillis();
        calendar.setTime(date);
        // 间隔区从月经起始日前19天开始，持续10天
        calendar.add(Calendar.DAY_OF_MONTH, -19);
        mIntervalDateBase = calendar.getTimeInMillis();
        mMentrualData = mentrualData;
        mIntervalData = intervalData;

        this.invalidate();
        // Put the calendar back on curDate, since the lines above left it on the given date.
        calendar.setTime(curDate);
        return new String(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        calculateDate();

        // Stays -1 unless the displayed month is today's month, so no today outline is drawn.
        int todayIndex = -1;
        calendar.setTime(curDate);
        //存储这个月的年和月
        String curMonth = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        if (curMonth.equals(todayYearAndMonth)) {
            //这个月有今天，今天是第几天
            todayIndex = curStartIndex + todayNumber - 1;
        }

        // Header baseline: a quarter of the cell's spare height, plus the text height; a 100-pixel
        // cell with 40-pixel text gives 15 + 40 = 55.
        float y = (surface.cellSize - (surface.textPaint.descent() - surface.textPaint.ascent())) / 4
                + surface.textPaint.descent() - surface.textPaint.ascent();

        // 画上星期一二三四五六日
        surface.textPaint.setColor(surface.defaultTextColor);
        for (int i = 0; i < surface.weekdayLabels.length; i++) {
            float labelTextWidth = surface.textPaint
                    .measureText(surface.weekdayLabels[i]);

            float x = i
                    * surface.cellSize
                    + (surface.cellSize - labelTextWidth) / 2;
            canvas.drawText(surface.weekdayLabels[i], x, y, surface.textPaint);
        }

        calendar.setTime(curDate);

        // Day cells use rows 1 to 6 under the header row, so seven rows of cellSize fill the
        // square view.
        for (int i = 0; i < 42; i++) {

            // 先画出这个月的所有天数
            if (i >= curStartIndex && i < curEndIndex) {


                calendar.set(Calendar.DAY_OF_MONTH, date[i]);
                boolean usedTag = false;
                // 月经期
                if (isMentrualDays(calendar.getTimeInMillis())) {
                    drawCellBg(canvas, i, surface.mentrualColor, true, 2);
                    drawCellText(canvas, i, "" + date[i], surface.whiteColor);
                    usedTag = true;
                }

                // 间隔区

                else if (isIntervalDate(calendar.getTimeInMillis())) {
                    drawCellBg(canvas, i, surface.dimColor, false, 2);
                    drawCellText(canvas, i, "" + date[i], surface.intervalColor);
                    usedTag = true;
                }

                if (!usedTag) {
                    drawCellBg(canvas, i, surface.dimColor, false, 2);
                    drawCellText(canvas, i, "" + date[i], surface.safeColor);
                }

                if (todayIndex != -1) {
                    // 在这个月中加上今天
                    if (i == todayIndex) {
                        // Drawn after the day's own box with a wider stroke, so this outline sits
                        // on top.
                        drawCellBg(canvas, i, surface.todayColor, false, 3);
                    }
                }

            } else {
                drawCellBg(canvas, i, surface.dimColor, false, 2);
            }
        }
    }

    /**
     * Column 0 is Sunday because Calendar.SUNDAY is 1. For example, a 31-day month starting on a
     * Wednesday (DAY_OF_WEEK 4) puts days 1 to 31 at indices 3 to 33, and curEndIndex becomes 34.
     * The largest possible end, 6 + 31 = 37, still fits in 42 cells.
     */
    private void calculateDate() {
        calendar.setTime(curDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int startDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 得到这个月第一天是星期几

        curStartIndex = startDayOfWeek;
        date[startDayOfWeek] = 1;

        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, 1);
        // Day 0 of the next month rolls back to the last day of this month.
        calendar.set(Calendar.DATE, 0); // Set the calendar to last date of
                                     // current month
        int endDayOfMonth = calendar.get(Calendar.DATE);

        for (int i = 1; i < endDayOfMonth; i ++) {
            date[startDayOfWeek + i] = i + 1;
        }
        curEndIndex = startDayOfWeek + endDayOfMonth;

    }

    private void drawCellText(Canvas canvas, int position, String number, int color) {
        int xPosition = getXByIndex(position);
        int yPosition = getYByIndex(position) + 1;

        // 画内容
        surface.textPaint.setColor(color);
        // The text starts 14 pixels in from the cell's left edge, with its baseline one text
        // height below the cell's top.
        float midX = xPosition * surface.cellSize
                + 14;
        float midY = yPosition * surface.cellSize;
        midY += surface.textPaint.descent() - surface.textPaint.ascent();
        canvas.drawText(number, midX, midY, surface.textPaint);
    }

    private void drawCellBg(Canvas canvas, int position, int color, boolean isFill,int strokeWidth) {
        int xPosition = getXByIndex(position);
        int yPosition = getYByIndex(position) + 1;

        surface.bgPaint.setColor(color);
        if (isFill) {
            surface.bgPaint.setStyle(Paint.Style.FILL);
        } else {
            surface.bgPaint.setStyle(Paint.Style.STROKE); // setStyle函数用于设置填充的样式，FILL为填充色，STROKE为画笔色
            surface.bgPaint.setStrokeWidth(strokeWidth);
        }

        float midX = xPosition * surface.cellSize;

        float midY = yPosition * surface.cellSize;

        // Inset 4 pixels on each side so neighbouring boxes keep a gap; style and stroke width are
        // set on every call because the paint is shared.
        canvas.drawRect(midX + 4, midY + 4, midX + surface.cellSize - 4, midY + surface.cellSize - 4, surface.bgPaint);
    }

    /**
     * For example, position 10 gives column 3, and getYByIndex gives row 1, which is drawn one row
     * lower, under the header.
     */
    private int getXByIndex(int position) {
        return position % 7;
    }

    private int getYByIndex(int position) {
        return position / 7;
    }

    /**
     * Returns the year, a dash and the one-based month of the new curDate, as clickRightMonth
     * does.
     */
    public String clickLeftMonth() {
        // 往前推一个月
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, -1);
        calendar.getTimeInMillis();
        
        curDate = calendar.getTime();
        this.invalidate();
        calendar.setTime(curDate);
        return calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1);
    }

    public String clickRightMonth() {
        // 往后推一个月
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, +1);
        curDate = calendar.getTime();
        this.invalidate();
        calendar.setTime(curDate);
        return calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * size starts at 0, so cellSize and the text size stay 0 until onMeasure sets size and calls
     * init again.
     */
    private class CalendarSurface {
        private int defaultTextColor=Color.parseColor("#ababab");
        private int dimColor = defaultTextColor;
        private int whiteColor = getResources().getColor(android.R.color.white);
        private int todayColor = Color.parseColor("#d1371e");
        private int mentrualColor = Color.parseColor("#f66148");
        private int safeColor = Color.parseColor("#39d167");
        private int intervalColor = Color.parseColor("#ff8105");

        public int size;
        public float cellSize;

        public Paint textPaint;
        public Paint bgPaint;

        public String[] weekdayLabels = {"日", "一", "二", "三", "四", "五", "六"};

        float textHeight;

        public CalendarSurface() {
            init();
        }
        private void init() {
            // Integer division happens before the float store, so a size of 1000 gives a cellSize
            // of 142.
            cellSize = size / 7;
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(cellSize * 0.4f);
            bgPaint = new Paint();
            bgPaint.setAntiAlias(true);

            textHeight = textPaint.descent() - textPaint.ascent();
        }
    }

    /**
     * Converts dp to whole pixels, truncating; 40dp at density 3 gives 120.
     */
    private int getRealDip(float dip) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored: the view is a square as wide as the screen less 40dp,
        // and the paints are rebuilt for the new cell size.
        surface.size = getResources().getDisplayMetrics().widthPixels - getRealDip(40);
        surface.init();
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(surface.size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(surface.size, MeasureSpec.EXACTLY));
    }
}
