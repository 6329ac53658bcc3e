/*
 * Draws a grid and a filled area under a series of values, inside a border read from resources.
 * setImageData stores an e record and raises mNeedTransform. Each onDraw rebuilds the paints and
 * computes the area inside the border. transformDataList then has processData turn the record's
 * points into 0..1 ratios and, while the flag is set, maps them to pixels in mDataList. drawGrid
 * always draws; drawShadow runs only when mDataList holds points. onSizeChanged and setDataList
 * also raise the flag.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Modules.Wear.a.e;
import me.garsavio.GarsavioDoctor.R;

public class WearChartView extends View
{
    protected Paint mPaintShadow;
    
    protected Paint mPaintGridLight;
    
    protected Paint mPaintGridDark;
    
    private float mHeight = 0;
    
    private float mWidth = 0;
    
    /**
     * Placeholder until initPaint reads the real border from resources on the first draw.
     */
    private float mBoarderWidth = 10;
    
    public static final int DEFAULT_ROWS = 3;
    
    public static final int DEFAULT_LINES = 24;
    
    private int mRows = DEFAULT_ROWS;
    
    private int mLines = DEFAULT_LINES;
    
    private e mImageData;
    
    private ArrayList<ChartPoint> mOriginDataList;
    
    private ArrayList<ChartPoint> mDataList;
    
    private float mValidHeight;
    
    private float mValidWidth;
    
    private boolean mNeedTransform = false;
    
    public WearChartView(Context context)
    {
        super(context);
    }
    
    public WearChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public WearChartView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * Maps a 0..1 ratio across the plotting area: 0 is the left border and 1 the right edge of the
     * area.
     */
    private float getRealX(float x)
    {
        return x * mValidWidth + mBoarderWidth;
    }
    
    /**
     * Flips the axis so 0 is the bottom and 1 the top. Height 200 and border 10 give mValidHeight
     * 180, so y 0.25 lands at 180 * 0.75 + 10 = 145.
     */
    private float getRealY(float y)
    {
        return mValidHeight * (1 - y) + mBoarderWidth;
    }
    
    /**
     * Runs on every draw, so the border and stroke are reread from resources each frame;
     * setAlpha(80) overrides the alpha in the shadow colour.
     */
    private void initPaint()
    {
        mBoarderWidth = getContext().getResources().getDimension(R.dimen.wear_chart_boarder);
        float paintWidth = getContext().getResources().getDimension(R.dimen.wear_chart_paint_stroke);
        mPaintGridLight = new Paint();
        mPaintGridLight.setAntiAlias(true);
        mPaintGridLight.setStrokeWidth(paintWidth);
        mPaintGridLight.setColor(0x99DFDEE3);
        
        mPaintGridDark = new Paint();
        mPaintGridDark.setAntiAlias(true);
        mPaintGridDark.setStrokeWidth(paintWidth);
        mPaintGridDark.setColor(0xEEDFDEE3);
        
        mPaintShadow = new Paint();
        mPaintShadow.setAntiAlias(true);
        mPaintShadow.setColor(0xFF61C7CD);
        mPaintShadow.setAlpha(80);
    }
    
    /**
     * Parses the element's toString, so numbers and numeric strings both work; a null list, an
     * index out of range or an unparsable entry all give 0.
     */
    public double getDoubleFromArray(ArrayList list, int index)
    {
        double result = 0;
        if (index >= 0 && list != null && index < list.size())
        {
            try
            {
                result = Double.parseDouble(list.get(index).toString());
            }
            catch (Exception e)
            {
                // nothing can do.
            }
        }
        return result;
    }
    
    private void processData()
    {
        // Without points, mOriginDataList is cleared, so no earlier points are transformed again.
        mOriginDataList = null;
        if (mImageData != null && mImageData.points != null && mImageData.points.size() > 0)
        {
            mOriginDataList = new ArrayList<ChartPoint>();
            int size = mImageData.points.size();
            // A max of 0 is read as unset and replaced by the largest point, written back into the
            // e record. Only values above 0 can replace it, so all-negative points leave max at 0.
            if (mImageData.max == 0)
            {
                for (int i = 0; i < size; i++)
                {
                    double number = getDoubleFromArray(mImageData.points, i);
                    if (number > mImageData.max)
                    {
                        mImageData.max = number;
                    }
                }
            }
            
            double diff = mImageData.max - mImageData.min;
            // When max equals min no points are built, so the list stays empty and no area is
            // drawn, not even an earlier chart's.
            if (diff == 0)
            {
                mDataList = null;
            }
            else
            {
                for (int i = 0; i < size; i++)
                {
                    double number = getDoubleFromArray(mImageData.points, i);
                    // x spreads the points evenly and y is each value's place between min and max.
                    // With 5 points, min 0 and max 80, the third value 20 becomes (0.5, 0.25); a
                    // single point sits at x 0.
                    ChartPoint point = new ChartPoint(size > 1 ? (float)i / (size - 1) : 0f, (float)((number - mImageData.min) / diff));
                    mOriginDataList.add(point);
                }
            }
        }
    }
    
    private void transformDataList()
    {
        processData();
        if (mOriginDataList != null && !mOriginDataList.isEmpty())
        {
            // onDraw calls this on every frame. The conversion runs only once per data or size
            // change, while mNeedTransform is set.
            if (mNeedTransform)
            {
                mDataList = new ArrayList<ChartPoint>();
                for (ChartPoint point : mOriginDataList)
                {
                    // Points are converted in place, so mOriginDataList holds pixels afterwards;
                    // processData rebuilds it from the record on the next call.
                    point.x = getRealX(point.x);
                    point.y = getRealY(point.y);
                    mDataList.add(point);
                }
                mNeedTransform = false;
            }
        }
    }
    
    protected void drawGrid(Canvas canvas)
    {
        float startX = getRealX(0);
        float endX = getRealX(1);
        float unitY = 1f / (float)mRows;
        float y = 0;
        for (int i = 0; i <= mRows; i++, y += unitY)
        {
            float realY = getRealY(y);
            canvas.drawLine(startX, realY, endX, realY, mPaintGridDark);
        }
        
        float startY = getRealY(0);
        float endY = getRealY(1);
        float unitX = 1f / (float)mLines;
        float x = 0;
        for (int i = 0; i <= mLines; i++, x += unitX)
        {
            float realX = getRealX(x);
            // Every third vertical line is dark: with the default 24 lines, 25 are drawn and the
            // nine at 0, 3, …, 24 use the dark paint.
            if (i % 3 == 0)
            {
                canvas.drawLine(realX, startY, realX, endY, mPaintGridDark);
            }
            else
            {
                canvas.drawLine(realX, startY, realX, endY, mPaintGridLight);
            }
        }
    }
    
    protected void drawShadow(Canvas canvas)
    {
        Path path = new Path();
        float sy = getRealY(0);
        // The outline stays at least 4 pixels above the baseline (smaller y is higher), so a run
        // of minimum values still shows a thin band.
        float ep = sy - 4;
        path.moveTo(getRealX(0), sy);
        float ex = getRealX(1.0f);
        ChartPoint pend = null;
        for (ChartPoint p : mDataList)
        {
            // Points from processData never pass ex; a list from setDataList may, and then the
            // crossing at the edge is interpolated and the walk stops.
            if (p.x <= ex)
            {
                path.lineTo(p.x, Math.min(p.y, ep));
                pend = p;
            }
            else
            {
                // no earlier point to interpolate from
                if (pend == null)
                {
                    break;
                }
                // Linear interpolation at the right edge: pend.x 300, p.x 340 and ex 320 give sp
                // 0.5, so mid lies halfway between the two y values.
                float sp = (ex - pend.x) / (p.x - pend.x);
                float mid = (p.y - pend.y) * sp + pend.y;
                path.lineTo(ex, Math.min(mid, ep));
                pend = new ChartPoint(ex, mid);
                break;
            }
        }
        if (pend != null)
        {
            path.lineTo(pend.x, sy);
            path.close();
            canvas.drawPath(path, mPaintShadow);
        }
    }
    
    public e getImageData()
    {
        return mImageData;
    }
    
    public int getLines()
    {
        return mLines;
    }
    
    public int getRows()
    {
        return mRows;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mNeedTransform = true;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // initPaint must run first because it sets mBoarderWidth, which the valid sizes below and
        // every coordinate mapping use.
        initPaint();
        mHeight = getHeight();
        mWidth = getWidth();
        
        mValidHeight = mHeight - mBoarderWidth * 2;
        mValidWidth = mWidth - mBoarderWidth * 2;
        transformDataList();
        drawGrid(canvas);
        if (mDataList != null && mDataList.size() > 0)
        {
            drawShadow(canvas);
        }
    }
    
    public void setDataList(ArrayList<ChartPoint> dataList)
    {
        // The list is drawn as given, in pixel coordinates, only while processData builds no
        // points; otherwise the raised flag makes the next transform replace it. A null list is
        // ignored.
        if (dataList != null)
        {
            mDataList = dataList;
            mNeedTransform = true;
        }
    }
    
    public void setImageData(e imageData)
    {
        mImageData = imageData;
        mNeedTransform = true;
    }
    
    public void setLines(int 分栏)
    {
        mLines = 分栏;
    }
    
    /**
     * WearChartViewWithTicks sets this to three rows per gap between y ticks.
     */
    public void setRows(int 行数)
    {
        mRows = 行数;
    }
}
