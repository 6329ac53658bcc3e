/*
 * Draws a light grid and up to two data series, each as a translucent fill down to the baseline
 * with a thicker line on top. Callers pass raw points with setDataMinor and then setDataMain: the
 * assertion in setDataMinor expects no unconsumed main data, and only setDataMain calls
 * invalidate. On the next draw, transformDataIfNecessary scales both series once into pixel
 * positions, using the plot area computed in draw, and then drops the raw arrays. All helpers
 * share one Paint and reset it after use, so each helper sets every property it needs.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class LineChartView extends View {

	/**
	 * Inset in pixels on every side; the plot area is the view size minus twice this value.
	 */
	private float mPadding = 1.0f;
	
	private float mValidHeight;
	
	private float mValidWidth;
	
	private int mGridColumns = 7;

	private int mGridRows = 10;

	private int mStrokeColor = 0xFFFF00FF;
	
	private int mMainShadowColor = 0xFF00FFFF;
	
	private int mMinorShadowColor = 0xFF00FFFF;

	/**
	 * Alpha for the shadow fills, kept in the top byte; drawShadow ORs it over the color's low 24
	 * bits.
	 */
	private int mAlpha = 0x66000000;
	
	private Paint mPaint = new Paint();

	private PointF[] mRawDataMain = null;

	/**
	 * Pixel-space points built from mRawDataMain and kept across draws; they hold the positions
	 * computed for the plot size at the time they were transformed.
	 */
	private PointF[] mDataMain = null;
	
	private PointF[] mRawDataMinor = null;

	private PointF[] mDataMinor = null;
	
	public LineChartView(Context context) {
		super(context);
	}
	
    public LineChartView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
    
    private void drawBackgroundGrid(Canvas c) {
		mPaint.setColor(0xFFdfdfdf);
		// Half a density-independent pixel, so the grid keeps the same visual thickness on any
		// screen density.
		mPaint.setStrokeWidth(0.5f * getContext().getResources().getDisplayMetrics().density);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Style.STROKE);

        float startX = getRealX(0);
        float endX = getRealX(1.0f);
        float startY = getRealY(0.0f);
        // Horizontal lines start at the bottom edge and climb by equal steps: with a 200 px plot
        // and 10 rows the step is 20 px, giving 11 lines that end on the top edge.
        float drawY = mValidHeight / mGridRows;
        for (int i = 0; i <= mGridRows; i++) {
            c.drawLine(startX, startY, endX, startY, mPaint);
            startY -= drawY;
        }

        startY = getRealY(0.0f);
        float endY = getRealY(1.0f);
        startX = getRealX(0.0f);
        float drawX = mValidWidth / mGridColumns;
        for (int i = 0; i <= mGridColumns; i++) {
            c.drawLine(startX, startY, startX, endY, mPaint);
            startX += drawX;
        }

        mPaint.reset();
    }
    
    private float getRealX(float x) {
    	return mValidWidth * x + mPadding;
    }
    
    private float getRealY(float y) {
    	// Flips the axis so that 0 maps to the bottom of the plot area and 1 to the top, because
    	// screen y grows downward.
    	return (1 - y) * mValidHeight + mPadding;
    }
    
    @Override
    public void draw(Canvas canvas) {

    	super.draw(canvas);
    	
    	// Recomputed on every draw before anything calls getRealX or getRealY, since the view size
    	// can change between draws.
    	mValidHeight = getHeight() - 2 * mPadding;
    	mValidWidth = getWidth() - 2 * mPadding;
    	
    	drawBackgroundGrid(canvas);
    	
    	transformDataIfNecessary();
    	
    	// Both fills are painted before either line, so no line is covered by a fill.
    	if (mDataMain != null) {
    		drawShadow(canvas, mMainShadowColor, mDataMain);
    	}
    	
    	if (mDataMinor != null) {
    		drawShadow(canvas, mMinorShadowColor, mDataMinor);
    	}
    	
    	if (mDataMain != null) {
    		drawStroke(canvas, mStrokeColor, mDataMain);
    	}
	
    	if (mDataMinor != null) {
    		drawStroke(canvas, mStrokeColor, mDataMinor);
    	}
    }
    
    protected void drawShadow(Canvas canvas, int color, PointF[] points) {

		Path shadow = new Path();
    	// The fill starts at the bottom-left corner of the plot area, runs through every point,
    	// drops to the baseline under the last point and closes back, so points must be non-empty.
    	shadow.moveTo(getRealX(0), getRealY(0));
    	
		for(PointF pt: points)
            shadow.lineTo(pt.x, pt.y);
   
    	shadow.lineTo(points[points.length - 1].x, getRealY(0));
        shadow.close();

        // Keeps the color's RGB and replaces its alpha: 0xFF00FFFF with the default 0x66000000
        // becomes 0x6600FFFF.
        mPaint.setColor((0x00FFFFFF & color) | mAlpha);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Style.FILL);

        canvas.drawPath(shadow, mPaint);
        mPaint.reset();
    }
    
	protected void drawStroke(Canvas canvas, int color, PointF[] points) {

		Path lines = new Path();
	
    	float strokeWidth = 3 * getContext().getResources().getDisplayMetrics().density;
    	// Points are lifted by half the stroke width, so the line's lower edge rests on the top of
    	// the fill instead of straddling it.
    	float solveOffest = strokeWidth / 2;
    	
    	lines.moveTo(points[0].x, points[0].y - solveOffest);

        for (int i = 1; i < points.length; ++i) {
        	if (i == points.length - 1) {
            	/*
                 *  The last point is pulled in by one pixel.
                 */
        		lines.lineTo(points[i].x - 1, points[i].y - solveOffest);
        	} else {
        		lines.lineTo(points[i].x, points[i].y - solveOffest);
        	}
        }
    	
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Style.STROKE);

        canvas.drawPath(lines, mPaint);
        mPaint.reset();
    }
	
    /**
     * An int overload that takes alpha in the top byte with the lower 24 bits zero. It affects
     * only the shadow fills and does not redraw.
     */
    public void setAlpha(int alpha) {
    	mAlpha = alpha;
    }
    
    public void setDataMain(PointF[] data) {
    	mRawDataMain = data;
    	invalidate();
    }
    
    public void setDataMinor(PointF[] data) {
    	assert(mRawDataMain == null);
    	mRawDataMinor = data;
    }
    
    public void setGridLines(int rows, int columns) {
    	mGridRows = rows;
    	mGridColumns = columns;
    }
    
    public void setMainShadowColor(int color) {
    	mMainShadowColor = color;
    }
    
	public void setMinorShadowColor(int color) {
		mMinorShadowColor = color;
	}

	public void setStrokeColor(int color) {
    	mStrokeColor = color;
    }
	
	protected synchronized void transformDataIfNecessary() {
		
		// Without main data nothing is transformed, so minor data set on its own is never drawn.
		if (mRawDataMain == null || mRawDataMain.length == 0)
			return ;
		
		float DataXMin, DataXMax, DataYMin, DataYMax;
		DataXMax = DataXMin = mRawDataMain[0].x;
		DataYMax = DataYMin = mRawDataMain[0].y;

		for(PointF pt: mRawDataMain) {
			DataXMax = Math.max(pt.x, DataXMax);
			DataXMin = Math.min(pt.x, DataXMin);
			DataYMax = Math.max(pt.y, DataYMax);
			DataYMin = Math.min(pt.y, DataYMin);
		}
		
		// Minor points widen only the shared y range; x is scaled by the main series' range alone.
		if (mRawDataMinor != null) {
			for(PointF pt: mRawDataMinor) {
				DataYMax = Math.max(pt.y, DataYMax);
				DataYMin = Math.min(pt.y, DataYMin);
			}
		}

		mDataMain = new PointF[mRawDataMain.length];
		float dataXRange = ((DataXMax == DataXMin) ? 1 : DataXMax - DataXMin);
		// A zero range becomes 1 so the division cannot fail, which puts every point on the left
		// or bottom edge. Otherwise the y span is divided by 0.9 so the maximum lands at 0.9 of
		// the height: y from 10 to 100 gives a range of 100, and 100 maps to 0.9.
		float dataYRange = ((DataYMax == DataYMin) ? 1 : (DataYMax - DataYMin) / 0.9f);
		for (int i = 0; i < mRawDataMain.length; ++i) {
			/*
			 * X,Y all in range [0, 1]
			 */
			float xx = getRealX((mRawDataMain[i].x - DataXMin) / dataXRange);
			float yy = getRealY((mRawDataMain[i].y - DataYMin) / dataYRange);
			mDataMain[i] = new PointF(xx, yy);
		}
		/*
		 * Raw data is consumed so it is transformed only once.
		 */
		mRawDataMain = null;
		
		if (mRawDataMinor != null) {
			mDataMinor = new PointF[mRawDataMinor.length];
			for (int i = 0; i < mRawDataMinor.length; ++i) {
				/*
				 * X,Y all in range [0, 1]
				 */
				float xx = getRealX((mRawDataMinor[i].x - DataXMin) / dataXRange);
				float yy = getRealY((mRawDataMinor[i].y - DataYMin) / dataYRange);
				mDataMinor[i] = new PointF(xx, yy);
			}
			mRawDataMinor = null;
		}
	}

}
