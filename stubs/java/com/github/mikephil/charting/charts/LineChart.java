// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), in the 2.x form with
// the calls of the fork the app was built against (x label alignment, trimmed zero points, a fixed
// y maximum). It draws the lines of its data in a window of x values that can be moved, highlights
// values, selects the value nearest a tap and drags the window with a finger.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    public enum XAxisAlign {
        LEFT, CENTER
    }

    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private final XAxisRenderer xAxisRenderer = new XAxisRenderer(transformer);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LineData data;
    /**
     * Stored only: this chart never draws the description, while the library draws it on the
     * chart.
     */
    private String description = "";
    /**
     * pinchZoom, autoScaleMinMax, scaleXEnabled, drawGridBackground and maxVisibleValueCount are
     * stored but never read here; the library uses them to zoom, rescale y to the visible values,
     * fill the grid background and draw value labels.
     */
    private boolean pinchZoom;
    private boolean autoScaleMinMax;
    private boolean scaleXEnabled = true;
    private boolean drawGridBackground = true;
    private float minOffset = 15f;
    private float extraBottomOffset;
    private XAxisAlign xAxisAlign = XAxisAlign.LEFT;
    private boolean trimZeroPoint;
    private int maxVisibleValueCount = 100;
    private boolean clipCanvas = true;
    private boolean drawMarkerViews = true;
    private MarkerView markerView;
    private float yMax = Float.NaN;
    private float lowestVisibleX;
    private float visibleXRange = Float.NaN;
    private Highlight[] highlights;
    private OnChartValueSelectedListener valueSelectedListener;
    private OnChartGestureListener gestureListener;
    private float downX;
    private float lastX;
    private boolean dragging;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        this.autoScaleMinMax = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public void setXAxisAlign(XAxisAlign align) {
        this.xAxisAlign = align;
    }

    public void setTrimZeroPointEnabled(boolean enabled) {
        this.trimZeroPoint = enabled;
    }

    public boolean isTrimZeroPointEnabled() {
        return trimZeroPoint;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setClipCanvasEnabled(boolean enabled) {
        this.clipCanvas = enabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        this.drawMarkerViews = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public XAxisRenderer getRendererXAxis() {
        prepareWindow();
        return xAxisRenderer;
    }

    /** The set y maximum, else the largest value of the data. */
    public float getYMax() {
        if (!Float.isNaN(yMax)) {
            return yMax;
        }
        return data != null ? data.getYMax() : 0f;
    }

    public void setYMax(float yMax) {
        this.yMax = yMax;
        invalidate();
    }

    /** How many x values show at once: a range up to 1 is a share of all the x values. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored here; the library uses it to limit how far the view can zoom in.
        float range = maxXRange;
        if (range <= 1f && data != null && data.getXValCount() > 0) {
            range = range * data.getXValCount();
        }
        visibleXRange = range;
        invalidate();
    }

    public void moveViewToX(float xIndex) {
        // Nothing clamps the window here, nor in a drag, so it may start before 0 or past the
        // data; the library keeps the view within the data.
        lowestVisibleX = xIndex;
        invalidate();
    }

    public void moveViewToX(float xIndex, final MoveViewJob.MoveListener listener) {
        moveViewToX(xIndex);
        if (listener != null) {
            // As a move job: the listener hears of it after the call, once the chart is drawn.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onMoveFinish();
                }
            });
        }
    }

    public PointF getCenterOfView() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public void highlightValue(Highlight highlight) {
        highlightValues(highlight == null ? null : new Highlight[]{highlight});
    }

    public void highlightValues(Highlight[] highlights) {
        // Only the first highlight gets the marker, refreshed here once rather than before each
        // draw as in the library, and no highlight lines are drawn.
        this.highlights = highlights;
        if (markerView != null && highlights != null && highlights.length > 0) {
            Entry entry = entryFor(highlights[0]);
            if (entry != null) {
                markerView.refreshContent(entry, highlights[0]);
            }
        }
        invalidate();
    }

    /** Last index of the zero values at the start of the first data set, or -1 if it starts above zero. */
    public int getZeroPointMinIndex() {
        List<Entry> entries = firstEntries();
        int index = -1;
        for (int i = 0; entries != null && i < entries.size() && entries.get(i).getVal() == 0f; i++) {
            index = entries.get(i).getXIndex();
        }
        return index;
    }

    /** First index of the zero values at the end of the first data set, or the count if it ends above zero. */
    public int getZeroPointMaxIndex() {
        List<Entry> entries = firstEntries();
        if (entries == null) {
            return 0;
        }
        int index = data.getXValCount();
        for (int i = entries.size() - 1; i >= 0 && entries.get(i).getVal() == 0f; i--) {
            index = entries.get(i).getXIndex();
        }
        return index;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.valueSelectedListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        prepareWindow();
        // Only a one-finger drag and a tap are handled; there is no pinch or double-tap zoom, long
        // press or fling deceleration as in the library.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    RectF r = viewPortHandler.getContentRect();
                    float dx = event.getX() - lastX;
                    if (r.width() > 0f) {
                        lowestVisibleX -= dx / r.width() * visibleRange();
                    }
                    lastX = event.getX();
                    if (gestureListener != null) {
                        gestureListener.onChartTranslate(event, dx, 0f);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (gestureListener != null) {
                        gestureListener.onChartSingleTapped(event);
                    }
                    selectNearest(event.getX());
                }
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, dragging
                            ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectNearest(float x) {
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float[] point = new float[]{x, 0f};
        transformer.pixelsToValue(point);
        // The value is picked by x alone in the first data set; the library weighs the distance to
        // values of every set and clears the highlight when the same value is tapped again.
        int xIndex = Math.round(point[0] - (xAxisAlign == XAxisAlign.CENTER ? 0.5f : 0f));
        Entry entry = data.getDataSets().get(0).getEntryForXIndex(xIndex);
        if (entry == null) {
            if (valueSelectedListener != null) {
                valueSelectedListener.onNothingSelected();
            }
            return;
        }
        Highlight highlight = new Highlight(xIndex, 0);
        highlightValue(highlight);
        if (valueSelectedListener != null) {
            valueSelectedListener.onValueSelected(entry, 0, highlight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        prepareWindow();
        if (data == null) {
            return;
        }
        // Only limit lines, each set's lines and circles, x labels and the marker are drawn; the
        // library also draws y labels, grid lines, axis lines, value labels and the legend.
        RectF r = viewPortHandler.getContentRect();
        float shift = xAxisAlign == XAxisAlign.CENTER ? 0.5f : 0f;
        // Only the left axis's limit lines are drawn, as plain lines behind the data with no label
        // or dash, whatever setDrawLimitLinesBehindData says; by default the library draws them in
        // front.
        for (LimitLine line : axisLeft.getLimitLines()) {
            float[] p = new float[]{lowestVisibleX, line.getLimit()};
            transformer.pointValuesToPixel(p);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(r.left, p[1], r.right, p[1], paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            float[] previous = null;
            for (Entry e : set.getYVals()) {
                float[] p = new float[]{e.getXIndex() + shift, e.getVal()};
                transformer.pointValuesToPixel(p);
                if (previous != null) {
                    canvas.drawLine(previous[0], previous[1], p[0], p[1], paint);
                }
                previous = p;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (Entry e : set.getYVals()) {
                float[] p = new float[]{e.getXIndex() + shift, e.getVal()};
                transformer.pointValuesToPixel(p);
                canvas.drawCircle(p[0], p[1], set.getCircleSize(), paint);
            }
            paint.setStyle(Paint.Style.STROKE);
        }
        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(xAxis.getTextSize());
            List<String> labels = data.getXVals();
            for (int i = 0; i < labels.size(); i++) {
                float[] p = new float[]{i + shift, 0f};
                transformer.pointValuesToPixel(p);
                String label = labels.get(i);
                if (xAxis.getValueFormatter() != null) {
                    label = xAxis.getValueFormatter().getXValue(label, i, viewPortHandler);
                }
                paint.setColor(isHighlighted(i) && xAxis.isHighLightEnabled()
                        ? xAxis.getHighLightTextColor() : xAxis.getTextColor());
                canvas.drawText(label == null ? "" : label, p[0], r.bottom + xAxis.getTextSize() + xAxis.getYOffset(), paint);
            }
        }
        if (drawMarkerViews && markerView != null && highlights != null && highlights.length > 0) {
            Entry entry = entryFor(highlights[0]);
            if (entry != null) {
                float[] p = new float[]{entry.getXIndex() + shift, entry.getVal()};
                transformer.pointValuesToPixel(p);
                markerView.draw(canvas, p[0], p[1]);
            }
        }
    }

    private boolean isHighlighted(int xIndex) {
        if (highlights == null) {
            return false;
        }
        for (Highlight h : highlights) {
            if (h != null && h.getXIndex() == xIndex && h.isXAxisEnabled()) {
                return true;
            }
        }
        return false;
    }

    private Entry entryFor(Highlight highlight) {
        if (data == null || highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        return data.getDataSets().get(highlight.getDataSetIndex()).getEntryForXIndex(highlight.getXIndex());
    }

    private List<Entry> firstEntries() {
        if (data == null || data.getDataSets().isEmpty()) {
            return null;
        }
        return data.getDataSets().get(0).getYVals();
    }

    private float visibleRange() {
        if (!Float.isNaN(visibleXRange)) {
            return visibleXRange;
        }
        return data != null && data.getXValCount() > 0 ? data.getXValCount() : 1f;
    }

    private void prepareWindow() {
        float bottomSpace = xAxis.isEnabled() ? xAxis.getTextSize() * 2 + xAxis.getYOffset() : 0f;
        viewPortHandler.setChartDimens(minOffset, minOffset, getWidth() - minOffset,
                getHeight() - minOffset - extraBottomOffset - bottomSpace);
        float top = getYMax();
        if (!Float.isNaN(axisLeft.getAxisMaxValue())) {
            top = Math.max(top, axisLeft.getAxisMaxValue());
        }
        transformer.prepare(lowestVisibleX, visibleRange(), top);
    }
}
