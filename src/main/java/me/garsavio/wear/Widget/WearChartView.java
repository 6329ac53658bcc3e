/*
 * Draws a chart background grid and a filled area under a line of values. Each onDraw rebuilds the
 * paints, reads the border size and computes the plot area. transformDataList then normalizes
 * ChartImageData points to 0..1 and, when mNeedTransform is set by setImageData, setDataList or a
 * size change, maps them to pixels in mDataList. The grid has mRows horizontal and mLines vertical
 * divisions, and the filled area is drawn only when mDataList has points.
 */
package me.garsavio.wear.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import me.garsavio.wear.model.ChartImageData;
import me.garsavio.wear.WearDimens;

public class WearChartView extends View {
    public final static int DEFAULT_ROWS = 3;
    public final static int DEFAULT_LINES = 24;

    protected Paint mPaintGridLight;
    protected Paint mPaintGridDark;
    protected Paint mPaintShadow;

    private float mWidth = 0;
    private float mHeight = 0;
    /**
     * Margin on all four sides of the plot area; the initial 10 is replaced from a dimension
     * resource in initPaint on every draw.
     */
    private float mBoarderWidth = 10;

    /**
     * Plot area size, equal to the view size minus two borders, recomputed at the start of each
     * onDraw before any coordinate mapping.
     */
    private float mValidHeight;
    private float mValidWidth;

    private int mRows = DEFAULT_ROWS;
    private int mLines = DEFAULT_LINES;

    /**
     * Pixel-space points used by drawShadow. A list passed to setDataList is drawn as given, as
     * pixel coordinates, only while mImageData yields no points; otherwise transformDataList
     * replaces it.
     */
    private ArrayList<ChartPoint> mDataList;
    private ChartImageData mImageData;

    /**
     * Recreated or set to null by every processData call, holding points in 0..1 space until they
     * are converted.
     */
    private ArrayList<ChartPoint> mOriginDataList;

    private boolean mNeedTransform = false;

    public WearChartView(Context context) {
        super(context);
    }

    public WearChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public WearChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps 0..1 to pixels inside the border; for example, width 220 and border 10 give mValidWidth
     * 200, so x 0.5 becomes 110.
     */
    private float getRealX(float x) {
        return mBoarderWidth + mValidWidth * x;
    }

    /**
     * The y axis is flipped because canvas y grows downward: 0 maps to the bottom edge (border +
     * mValidHeight) and 1 to the top border.
     */
    private float getRealY(float y) {
        return mBoarderWidth + mValidHeight * (1 - y);
    }

    /**
     * Runs at the start of each onDraw, so the border comes from resources before mValidWidth and
     * mValidHeight are derived from it.
     */
    private void initPaint() {
        mBoarderWidth = getContext().getResources().getDimension(WearDimens.wear_chart_boarder);
        float lineWidth = getContext().getResources().getDimension(WearDimens.wear_chart_paint_stroke);

        mPaintGridLight = new Paint();
        mPaintGridLight.setAntiAlias(true);
        mPaintGridLight.setStrokeWidth(lineWidth);
        // The light and dark grid paints share one colour and differ only in alpha. The shadow
        // colour's alpha is then lowered to 80 by setAlpha.
        mPaintGridLight.setColor(0x99DFDEE3);

        mPaintGridDark = new Paint();
        mPaintGridDark.setAntiAlias(true);
        mPaintGridDark.setStrokeWidth(lineWidth);
        mPaintGridDark.setColor(0xEEDFDEE3);

        mPaintShadow = new Paint();
        mPaintShadow.setAntiAlias(true);
        mPaintShadow.setColor(0xFF61C7CD);
        mPaintShadow.setAlpha(80);
    }

    // Normalizes the points to 0..1 on both axes
    private void processData() {
        // A max of 0 is treated as unset and replaced by the largest point; this writes into the
        // shared ChartImageData. min is used as given. With equal min and max the list stays empty
        // and no area is drawn, not even an earlier chart's. For example, 5 points with min 0 and max 80 put the value 20 at
        // index 2 at (0.5, 0.25).
        mOriginDataList = null;
        if (mImageData != null && mImageData.points != null && mImageData.points.size() > 0) {
            mOriginDataList = new ArrayList<ChartPoint>();

            int total = mImageData.points.size();
            if (mImageData.max == 0) {
                for (int i = 0; i < total; i++) {
                    double value = getDoubleFromArray(mImageData.points, i);
                    if (value > mImageData.max) {
                        mImageData.max = value;
                    }
                }
            }
            double diff = mImageData.max - mImageData.min;
            if (diff == 0) {
                mDataList = null;
                return;
            }

            for (int i = 0; i < total; i++) {
                double value = getDoubleFromArray(mImageData.points, i);
                ChartPoint point = new ChartPoint(total > 1 ? (float)i/(total-1) : 0f, (float)((value - mImageData.min) / diff));
                mOriginDataList.add(point);
            }
        }
    }

    /**
     * processData runs on every draw and builds fresh normalized points. When mNeedTransform is
     * clear they are discarded and the pixel list from the last conversion is drawn, except when a
     * zero range makes processData set mDataList to null.
     */
    private void transformDataList() {
        processData();
        if (mOriginDataList == null || mOriginDataList.isEmpty()) {
            return;
        }
        // The points are converted to pixels in place, so mDataList and mOriginDataList share the
        // same objects. Once the flag is cleared, later draws reuse mDataList until a setter
        // or a size change raises it again.
        if (mNeedTransform) {
            mDataList = new ArrayList<ChartPoint>();
            for (ChartPoint origin : mOriginDataList) {
                origin.x = getRealX(origin.x);
                origin.y = getRealY(origin.y);
                mDataList.add(origin);
            }
            mNeedTransform = false;
        }
    }
    /**
     * Draws mRows + 1 horizontal lines and mLines + 1 vertical lines spanning the plot area. With
     * 3 rows, horizontal lines fall at y 0, 1/3, 2/3 and 1.
     */
    protected void drawGrid(Canvas canvas) {
        // draw horizon lines
        {
            float lineStartX = getRealX(0);
            float lineEndX = getRealX(1);

            float rowUnit = (float)1/mRows;
            float startPercent = 0;
            for (int i = 0; i <= mRows; i++){
                float realY = getRealY(startPercent);
                canvas.drawLine(lineStartX, realY, lineEndX, realY, mPaintGridDark);
                startPercent = startPercent + rowUnit;
            }
        }

        // draw vertical lines
        {
            float lineStartY = getRealY(0);
            float lineEndY = getRealY(1);
            float startPercent = 0;
            float unit = (float)1/mLines;
            for (int i = 0; i <= mLines ; i++){
                float x = getRealX(startPercent);
                if (i % 3 == 0) {
                    canvas.drawLine(x, lineStartY, x, lineEndY, mPaintGridDark);
                }
                else {
                    canvas.drawLine(x, lineStartY, x, lineEndY,mPaintGridLight);
                }
                startPercent += unit;
            }
        }
    }

    /**
     * Builds a closed path from the bottom-left corner, along the points, then straight down to
     * the baseline.
     */
    protected void drawShadow(Canvas canvas) {
        Path path = new Path();
        float startY = getRealY(0);
        // Every y is capped at this value with Math.min, so even a zero value is drawn at least 4
        // pixels above the baseline and the area never collapses to a line.
        float maxTop = startY - 4;

        path.moveTo(getRealX(0), startY);
        float rightEnd = getRealX(1);

        ChartPoint lastPoint = null;

        for (ChartPoint point : mDataList) {
            if (point.x > rightEnd) {
                // clip the segment at the right edge by linear interpolation
                float s = (rightEnd - lastPoint.x) / (point.x - lastPoint.x);
                float ry = lastPoint.y + (point.y - lastPoint.y) * s;
                path.lineTo(rightEnd, Math.min(ry, maxTop));
                lastPoint = new ChartPoint(rightEnd, ry);
                break;
            }
            else {
                path.lineTo(point.x, Math.min(point.y, maxTop));
                lastPoint = point;
            }
        }
        if (lastPoint != null) {
            path.lineTo(lastPoint.x, startY);
            path.close();
            canvas.drawPath(path, mPaintShadow);
        }
    }

    /**
     * Parses the element's toString() as a double. An index out of range, a null list, a null
     * element or unparsable text all give 0; for example, "12.5" gives 12.5 and "abc" gives 0.
     */
    public double getDoubleFromArray(ArrayList values, int i) {
        double value = 0;
        if (i >= 0 && values != null && i < values.size()) {
            try {
                Object valObject= values.get(i);
                value = Double.parseDouble(valObject.toString());
            }
            catch (Exception e) {
                value = 0;
            }
        }
        return value;
    }

    public ChartImageData getImageData() {
        return mImageData;
    }

    public int getLines() {
        return mLines;
    }

    public int getRows() {
        return mRows;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mNeedTransform = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters: initPaint sets the border used to compute the plot area, and the plot
        // area must be known before transformDataList and the drawing calls map coordinates.
        initPaint();
        mHeight = getHeight();
        mWidth = getWidth();

        mValidHeight = mHeight - mBoarderWidth * 2;
        mValidWidth = mWidth - mBoarderWidth * 2;

        transformDataList();

        drawGrid(canvas);
        if(mDataList != null && mDataList.size() > 0) {
            drawShadow(canvas);
        }
    }

    /**
     * A null list is ignored and leaves the current list and flag untouched.
     */
    public void setDataList(ArrayList<ChartPoint> dataList) {
        if (dataList == null) {
            return;
        }
        this.mDataList = dataList;
        mNeedTransform = true;
    }

    public void setImageData(ChartImageData imageData) {
        this.mImageData = imageData;
        mNeedTransform = true;
    }

    /**
     * Neither setter raises mNeedTransform or invalidates; the grid reads mLines and mRows again
     * on the next draw.
     */
    public void setLines(int lines) {
        this.mLines = lines;
    }

    public void setRows(int rows) {
        this.mRows = rows;
    }
}
