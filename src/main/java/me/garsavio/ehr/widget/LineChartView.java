/*
 * Plots up to two series, main and minor, over a grid; each series is drawn as a translucent
 * filled area under a stroked line. The setters only store raw points, and the next draw converts
 * them once into pixel coordinates and then drops the raw arrays. Drawing goes grid, both shadows,
 * then both strokes, so the lines always end up above the filled areas. One Paint is shared and is
 * reset at the end of each helper so that settings do not carry over.
 */
package me.garsavio.ehr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class LineChartView extends View {

	private float mPadding = 1;
	private float mValidWidth;
	private float mValidHeight;
	
	private int mGridColumns = 7; 
	private int mGridRows = 10;
	
	// Color config
	private int mStrokeColor = 0xFFFF00FF;
	private int mMainShadowColor = 0xFF00FFFF;
	private int mMinorShadowColor = 0xFF00FFFF;
	/**
	 * Only the alpha byte is used: it replaces the alpha of both shadow colors, and 0x66 gives
	 * about 40% opacity.
	 */
	private int mAlpha = 0x66000000;
	
	private Paint mPaint = new Paint();
	
	private PointF[] mRawDataMain = null;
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

	/**
	 * Passing null clears the converted points at once; a non-null array leaves the old converted
	 * points in place until the next draw replaces them. Nothing here triggers a redraw.
	 */
	public void setDataMain(PointF[] data) {
		if (data==null){
			mDataMain = null;
		}
		mRawDataMain = data;
	}
	
	public void setDataMinor(PointF[] data){
		if (data==null){
			mDataMinor = null;
		}
		mRawDataMinor = data;
	}
	
	public void setGridLines(int rows, int columns) {
		mGridRows = rows;
		mGridColumns = columns;
	}
	
	public void setAlpha(int alpha) {
		this.mAlpha = alpha;
	}

	public void setStrokeColor(int strokeColor) {
		this.mStrokeColor = strokeColor;
	}

	public void setMainShadowColor(int shadowColor) {
		this.mMainShadowColor = shadowColor;
	}
	
	public void setMinorShadowColor(int shadowColor) {
		this.mMinorShadowColor = shadowColor;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		// The drawable area is recomputed on every draw, with mPadding removed from each side, so
		// any size change is picked up before the data is scaled.
		mValidHeight = getHeight() - mPadding * 2;
		mValidWidth = getWidth() - mPadding * 2;

		// Draw grid background
		drawBackgroundGrid(canvas);
		
		// Convert newly set raw data into view coordinates
		transformDataIfNecessary();
		
		if (mDataMain!=null) {
			drawShadow(canvas, mMainShadowColor, mDataMain);
		}
		
		if (mDataMinor!=null) {
			drawShadow(canvas, mMinorShadowColor, mDataMinor);
		}
		
		// Stroke last after the shadows are drawn
		if (mDataMain!=null) {
			drawStroke(canvas, mStrokeColor, mDataMain);
		}
		
		if (mDataMinor!=null){
			drawStroke(canvas, mStrokeColor, mDataMinor);
		}
	}
	
	/**
	 * Maps a normalized 0..1 x onto pixels inside the padding.
	 */
	private float getRealX(float x) {
		return mPadding + mValidWidth * x;
	}
	
	/**
	 * Flips y because canvas y grows downward: 0 maps to the bottom (mPadding + mValidHeight) and
	 * 1 maps to the top (mPadding).
	 */
	private float getRealY(float y) { 
		return mPadding + mValidHeight * (1 - y);
	}
	
	private void drawBackgroundGrid(Canvas canvas) {
		
		int color = 0xFFDFDFDF; // ARGB
		mPaint.setColor(color);
		
		// Half of the display density gives a 0.5 dp grid line on any screen.
		float strokeWidth = getContext().getResources().getDisplayMetrics().density;
		mPaint.setStrokeWidth(0.5f * strokeWidth);
		
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG); // ANTI_ALIAS
		mPaint.setStyle(Paint.Style.STROKE);
		
		// horizontal lines
		float startXH = getRealX(0.0f);
		float endXH = getRealX(1.0f);
		
		float startYH = getRealY(0.0f);
		float shiftYH = mValidHeight / mGridRows;
		
		// Draws mGridRows + 1 lines, starting at the bottom edge and stepping up, so both the top
		// and bottom borders are included; the column loop works the same way from left to right.
		for (int i=0;i<=mGridRows; i++) {
			canvas.drawLine(startXH, startYH, endXH, startYH, mPaint);

			startYH -= shiftYH;
		}
		
		// vertical lines
		float startYV = getRealY(0.0f);
		float endYV = getRealY(1.0f);
		
		float startXV = getRealX(0.0f);
		float shiftXV = mValidWidth / mGridColumns;
		
		for (int i=0;i<=mGridColumns; i++) {
			canvas.drawLine(startXV, startYV, startXV, endYV, mPaint);
			startXV += shiftXV;
		}
		
		mPaint.reset();
	}
	
	/**
	 * Expects points already converted to pixels and a non-empty array. It builds a polygon from
	 * the bottom-left origin through every point, down to the baseline under the last point, and
	 * closes it back to the origin.
	 */
	protected void drawShadow(Canvas canvas, int shadowColor, PointF[] data) {
		Path path = new Path();
		
		// start from origin 
		path.moveTo(getRealX(0.0f), getRealY(0.0f));
		
		for(PointF p: data){
			path.lineTo(p.x, p.y);
		}
		
		path.lineTo(data[data.length-1].x, getRealY(0.0f));	// move to the right border
		path.close();	// and then close
		
		// Keeps the RGB part and swaps in mAlpha, so 0xFF00FFFF becomes 0x6600FFFF.
		mPaint.setColor((shadowColor & 0x00FFFFFF) | mAlpha);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, mPaint);
		
		mPaint.reset();
	}
	
	protected void drawStroke(Canvas canvas, int strokeColor, PointF[] data) {
		Path path = new Path();
		
		// The stroke is 3 dp wide. Each point is raised by half that width, so the line's lower
		// edge lies on the data value instead of covering the shadow's top. The last point is also
		// pulled 1 px left.
		float strokeWidth = 3 * getContext().getResources().getDisplayMetrics().density;
		float shift = strokeWidth / 2;
		
		path.moveTo(data[0].x, data[0].y - shift);
		for (int i=1;i<data.length;i++){
			if (i == data.length-1){
				path.lineTo(data[i].x - 1, data[i].y -shift);
			}else {
				path.lineTo(data[i].x, data[i].y - shift);
			}
		}
		
		mPaint.setColor(strokeColor);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, mPaint);
		
		mPaint.reset();
	}
	
	/**
	 * Returns early when there is no main data; in that case pending minor data also stays
	 * unconverted. The x range comes from the main series only, while the y range covers both
	 * series, so they share one vertical scale. The y span is divided by 0.9 so the highest point
	 * sits at 90% of the height: for y in 0..90 the span becomes 100 and 90 maps to 0.9. When all
	 * values are equal, the divisor is 1 and every point lands at the bottom or left edge.
	 */
	protected void transformDataIfNecessary() {
		synchronized (this) {
			// Scale raw data into view coordinates, then drop the raw data
			if (mRawDataMain==null || mRawDataMain.length == 0)
				return;
			
			float maxX = mRawDataMain[0].x;
			float minX = mRawDataMain[0].x;
			
			float maxY = mRawDataMain[0].y;
			float minY = mRawDataMain[0].y;
			
			for (PointF p: mRawDataMain) {
				maxX = Math.max(p.x, maxX);
				minX = Math.min(p.x, minX);
				maxY = Math.max(p.y, maxY);
				minY = Math.min(p.y, minY);
			}
			
			if (mRawDataMinor!=null){
				for (PointF p: mRawDataMinor){
					maxY = Math.max(p.y, maxY);
					minY = Math.min(p.y, minY);
				}
			}
			
			mDataMain = new PointF[mRawDataMain.length];
			
			float xWidth = ( (maxX == minX) ? 1 : (maxX - minX) );
			float yHeight = ( (maxY == minY) ? 1 : (maxY - minY) / 0.9f );
			
			// Scale data main
			for (int i=0; i<mRawDataMain.length; i++) {
				float x = (mRawDataMain[i].x - minX) / xWidth;
				float y = (mRawDataMain[i].y - minY) / yHeight;
				x = getRealX(x);
				y = getRealY(y);
				mDataMain[i] = new PointF(x, y);
			}
			// Clearing the raw array stops later draws from scaling again until new data is set.
			mRawDataMain = null;
			
			if (mRawDataMinor!=null){
				
				mDataMinor = new PointF[mRawDataMinor.length];
				
				// Scale data minor
				for (int i=0; i< mRawDataMinor.length; i++){
					// Minor x values use the main series' minX and width, so minor points outside
					// the main x range fall outside the grid.
					float x = (mRawDataMinor[i].x - minX) / xWidth;
					float y = (mRawDataMinor[i].y - minY) / yHeight;
					x = getRealX(x);
					y = getRealY(y);
					mDataMinor[i] = new PointF(x,y);
				}
				
				mRawDataMinor = null;
			}
		}
	}
}
