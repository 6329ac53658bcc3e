/*
 * Base fragment for a scrollable line chart that shows a seven-day window out of 36 day slots and
 * snaps so that one whole day sits in the centre. initView configures the chart and marker,
 * scrolls to the newest week and registers listeners: tapping a point centres it, and ending a
 * drag or making a small scroll snaps to the nearest day. Every snap goes through resetHighLight,
 * which clamps the index, highlights the chosen day and today, and reports the index to the
 * subclass through onValueChange. mInit stays false until the first move completes, which keeps
 * onScroll from snapping earlier.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.assistant.AppResources;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.g7anno.annotation.ViewBinding;

public abstract class HealthMonthFragment extends G7Fragment {
    /**
     * Chinese weekday labels keyed by the Calendar day-of-week constants, read by getWeek.
     */
    protected static Map<Integer, String> sWeekMap = new HashMap<Integer, String>();

    static {
        sWeekMap.put(Calendar.SUNDAY, "周日");
        sWeekMap.put(Calendar.MONDAY, "周一");
        sWeekMap.put(Calendar.TUESDAY, "周二");
        sWeekMap.put(Calendar.WEDNESDAY, "周三");
        sWeekMap.put(Calendar.THURSDAY, "周四");
        sWeekMap.put(Calendar.FRIDAY, "周五");
        sWeekMap.put(Calendar.SATURDAY, "周六");
    }

    @ViewBinding(idStr = "current_date")
    protected TextView mCurrentDate;
    @ViewBinding(idStr = "chart")
    protected LineChart mChart;

    protected SimpleDateFormat mCurrentDateFormat = new SimpleDateFormat("日期 yyyy年MM月dd日");
    protected XAxis xAxis;

    /**
     * Number of day slots on the x axis; the last usable slot index is mDiffDay - 1.
     */
    protected int mTotalDay = 36;
    /**
     * Days kept on each side of the centred day, so a centred index n shows n - 3 through n + 3.
     */
    protected int mShiftDay = 3;
    protected int mWeekDays = 7;
    /**
     * Computed once at construction as 36 - 3 = 33, so index 32 is treated as today; changing
     * mTotalDay or mShiftDay later does not update it.
     */
    protected int mDiffDay = mTotalDay - mShiftDay;
    protected boolean mInit = false;
    /**
     * Set when a tap selects a value, so the gesture end that follows skips its own snap.
     */
    protected boolean mValueSelected = false;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mCurrentDate.setText(mCurrentDateFormat.format(new Date()));

        mChart.setDescription("");  // 默认是 Description Label
        mChart.setPinchZoom(false); // 表示支持缩放,x yy轴可单独缩放
        mChart.setAutoScaleMinMaxEnabled(false); // 如果x/y轴超过最大值，自动缩放最大范围
        mChart.setScaleXEnabled(true);          // X轴可以进行缩放
        mChart.setDrawGridBackground(false);    // 绘图区绑定是否设置背景色
        mChart.setMinOffset(0f);    // 设置图表与四周的距离（单位dp）
        mChart.setExtraBottomOffset(getResources().getInteger(AppResources.IntegerRes2.assistant_list_chart_xaxis_top_margin)); // 设置图表底部的额外距离


        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(false);
        xAxis.setHighLightEnabled(true);
        xAxis.setHighLightTextColor(Color.WHITE);
        xAxis.setDrawSubLabels(true);  // 如果x轴的字符串有'\n'就可以分行显示
        xAxis.setYOffset(getResources().getInteger(AppResources.IntegerRes2.assistant_list_chart_xaxis_top_margin));  // x轴字体上下边距
        xAxis.setTextSize(getResources().getInteger(AppResources.IntegerRes2.assistant_list_chart_xaxis_text_size));
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // Keeps only the last two characters of longer labels, so a five-character label
                // shows just its final two; labels of two or fewer characters pass through
                // unchanged.
                return original.length() <= 2 ? original : original.substring(original.length() - 2);
            }
        });

        mChart.getAxis(YAxis.AxisDependency.LEFT).setEnabled(false);
        mChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);

        mChart.setXAxisAlign(LineChart.XAxisAlign.CENTER);
        mChart.getAxisLeft().setDrawGridLines(false);   // 不绘制水平网格线
        mChart.getLegend().setEnabled(false);
        mChart.setTrimZeroPointEnabled(true);
        mChart.setMaxVisibleValueCount(0);
        mChart.setClipCanvasEnabled(false);

        HighlightMarkerView markerView =
                new HighlightMarkerView(getActivity(), AppResources.LayoutRes2.assistant_highlight_marker_view, mChart);

        // 设置可以显示,默认是false
        mChart.setDrawMarkerViews(true);
        mChart.setMarkerView(markerView);


        // 7 / 36 ≈ 0.194, the share of the axis that one week takes up.
        float scaleX = (float) mWeekDays / (float) mTotalDay;
        // Scrolls to slot 36 - 7 = 29 so the newest week is visible; once the move finishes, the
        // listener marks the chart as initialised and snaps.
        mChart.moveViewToX(mTotalDay - mWeekDays, new MoveViewJob.MoveListener() {
            @Override
            public void onMoveFinish() {
                mInit = true;
                adjustChart();
            }
        });

        // 限制xy轴范围,如果小于1则表示放大
        mChart.setVisibleXRange(scaleX, scaleX);

        // Equal minimum and maximum pin the vertical scale at 0.8, so pinching cannot change it.
        mChart.getViewPortHandler().setMaximumScaleY(0.8f);
        mChart.getViewPortHandler().setMinimumScaleY(0.8f);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
                mValueSelected = true;
                moveChart(entry.getXIndex());
            }

            @Override
            public void onNothingSelected() {
            }
        });
        mChart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Every new gesture clears the current highlight; a later snap or selection sets
                // it again.
                mChart.highlightValue(null);
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // After a tap selection moveChart has already centred the chart, so only the flag
                // is cleared.
                if (!mValueSelected) {
                    adjustChart();
                } else {
                    mValueSelected = false;
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }

            @Override
            public boolean onScroll(float dX, float dY) {
                // Movements shorter than 10 count as settling and snap to the nearest day, but
                // only after the first move has finished; for example dX 6 and dY 8 give exactly
                // 10 and do not snap.
                if (Math.sqrt(dX * dX + dY * dY) < 10 && mInit) {
                    adjustChart();
                    return false;
                }
                return true;
            }
        });

    }

    private void moveChart(int xIndex) {
        // A left edge at xIndex - 3.5 with a seven-day window puts the tapped day in the middle;
        // for example, index 20 moves the edge to 16.5 and centres 20.
        mChart.moveViewToX(xIndex - mShiftDay - 0.5f);
        resetHighLight(xIndex);
    }

    private void resetHighLight(int xIndex) {
        // limitIndex
        if (xIndex < mShiftDay) {
            xIndex = mShiftDay;
        } else if (xIndex >= mDiffDay) {
            xIndex = mDiffDay - 1;
        }

        highLightChart(xIndex);
        onValueChange(xIndex);
    }

    private void highLightChart(int xIndex) {
        Highlight[] highlights;
        // Today gets a single highlight. Any other day gets two: the chosen day with the subclass
        // drawable and today with the today drawable, and only the chosen day turns on its x-axis
        // highlight.
        if (xIndex == mDiffDay - 1) { //选择最后一天(今天)
            highlights = new Highlight[]{new Highlight(xIndex, 0)};
            highlights[0].setResourceId(AppResources.DrawableRes2.sleep_highlight_today);
            highlights[0].setXAxisEnabled(true);
        } else {    // 选择中间

            highlights = new Highlight[2];
            highlights[0] = new Highlight(xIndex, 0);
            highlights[0].setResourceId(onChooseDayDrawableResource());
            highlights[0].setXAxisEnabled(true);

            highlights[1] = new Highlight(mDiffDay - 1, 0);
            highlights[1].setResourceId(AppResources.DrawableRes2.sleep_highlight_today);
        }

        mChart.highlightValues(highlights);
    }

    private void adjustChart() {
        float[] points = new float[2];
        points[0] = 0;
        points[1] = 0;
        // Converts the left-edge pixel into an x value.
        mChart.getRendererXAxis().getTransformer().pixelsToValue(points);
        // Puts the left edge on a half boundary: 10.3 truncates to 10 and becomes 10.5, while -0.7
        // truncates to 0 and becomes -0.5, so the edges fall between day slots.
        if (points[0] > 0) {
            mChart.moveViewToX((int) points[0] + 0.5f);
        } else {
            mChart.moveViewToX((int) points[0] - 0.5f);
        }

        PointF point = mChart.getCenterOfView();
        points[0] = point.x;
        points[1] = point.y;
        mChart.getRendererXAxis().getTransformer().pixelsToValue(points);

        // Rounds the x value under the view centre to the nearest index (13.6 + 0.5 truncates to
        // 14), then highlights and reports that day.
        resetHighLight((int) (points[0] + 0.5));
    }


    protected String getWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A date the shared format cannot parse falls back to the current time, so today's
            // weekday is returned instead.
            calendar.setTimeInMillis(DateTimeUtils.getDateFormat().parse(date).getTime());
        } catch (ParseException ignored) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        return sWeekMap.get(calendar.get(Calendar.DAY_OF_WEEK));
    }

    protected String onFormatMarkerValue(float value) {
        // By default the marker shows the raw float, so 7.5 is displayed as "7.5"; subclasses can
        // override this.
        return String.valueOf(value);
    }

    /**
     * Receives the clamped index after every snap or selection.
     */
    protected abstract void onValueChange(int xIndex);

    /**
     * Drawable for a highlighted day other than today.
     */
    protected abstract int onChooseDayDrawableResource();

    protected class HighlightMarkerView extends MarkerView {

        private TextView tvContent;
        private LineChart mChart;

        public HighlightMarkerView(Context context, int layoutResource, LineChart chart) {
            super(context, layoutResource);
            tvContent = (TextView) findViewById(AppResources.IdRes2.tvContent);
            this.mChart = chart;
        }

        // 展示具体的内容
        @Override
        public void refreshContent(Entry entry, Highlight highlight) {
            // 设置显示零点，两边都隐藏掉
            if (mChart.isTrimZeroPointEnabled()) {
                // With trimming enabled, the text is hidden at or beyond the chart's zero-point
                // bounds and shown between them; with trimming off, its visibility is left
                // unchanged.
                if ((highlight.getXIndex() >= mChart.getZeroPointMaxIndex() || highlight.getXIndex() <= mChart.getZeroPointMinIndex())) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                }
            }

            tvContent.setText(onFormatMarkerValue(entry.getVal()));
        }

        // 标记视图相对高亮点水平居中
        @Override
        public int getXOffset(float xpos) {
            // A marker 80 pixels wide returns -40.
            return -(getWidth() / 2);
        }

        // 显示在高亮点上方
        @Override
        public int getYOffset(float ypos) {
            // The negative full height lines up the marker's bottom edge with the point.
            return -getHeight();
        }
    }
}
