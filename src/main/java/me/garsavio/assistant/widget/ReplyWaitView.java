/*
 * Draws three dots whose size and alpha step through the frames of sMatrix, advancing one frame
 * per DRAW_INTERVAL. onDraw paints the current frame, moves mCurrentIndex on and posts its own
 * delayed redraw, with mLastDrawTime holding the timing between draws. onMeasure sizes the view to
 * fit every dot.
 */
package me.garsavio.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.cyutil.garsavio.DensityUtil;

/**
 * 医助输入回复时的圆点等待框
 *
 */
public class ReplyWaitView extends ViewGroup
{
	@SuppressWarnings("unused")
	private static final String TAG = "ReplyWaitView";

	private static final long DRAW_INTERVAL = 200L;

	/**
	 * Each row is one frame, and each entry is one dot's index for getDiameter and getColor, left
	 * to right.
	 */
	private static int[][] sMatrix = new int[][]{
			{1, 0, 2},
			{2, 1, 0},
			{0, 2, 2}
	};

	private static final int DOT_SUM = sMatrix.length;

	private Paint mPaint = new Paint();

	private int mMargin;

	private long mLastDrawTime;

	private int mDiff;
	private int mDiameter;
	private int mGap;
	private int mCurrentIndex = 0;

	private int mColor = 0xc0c0c0;
	private int mColorDiff = -204 / (DOT_SUM - 1);
	private int mColorBase = 255;

	private int mDarkColor = 0xFFCCCCCC;
	private int mLightColor = 0xFFDDDDDD;
	private List<Integer> mColorList = new ArrayList<Integer>();

	public ReplyWaitView(Context context)
	{
		super(context);
		init(context);
	}

	public ReplyWaitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ReplyWaitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private int getDiameter(int index) {
		return mDiameter + mDiff * index;
	}

	/**
	 * The + binds tighter than <<, so the alpha byte is mColorBase + index * mColorDiff: with -102
	 * per step, indices 0, 1 and 2 give alpha 255, 153 and 51.
	 */
	private int getColor(int index) {
		return mColor + (mColorBase + index * mColorDiff << 24);
	}

	private void init(Context context) {
		setWillNotDraw(false);
		mPaint.setStyle(Paint.Style.FILL);
		mColorList.add(mLightColor);
		mColorList.add(mLightColor);
		mColorList.add(mDarkColor);
		mMargin = DensityUtil.dip2px(context, 16);
		mDiameter = DensityUtil.dip2px(context, 8);
		mDiff = DensityUtil.dip2px(context, -1);
		mGap = DensityUtil.dip2px(context, 7);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Adds two margins, the gaps and the diameters for indices 0 to DOT_SUM - 1, where mDiff
		// is counted 0 + 1 + 2 times; it writes into the layout params, so they must already
		// exist.
		lp.width = 2 * mMargin +
				mGap * (DOT_SUM - 1) +
				mDiameter * DOT_SUM +
				DOT_SUM * (DOT_SUM - 1) * mDiff / 2;
		lp.height = 40;
		setMeasuredDimension(lp.width, lp.height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mCurrentIndex >= DOT_SUM) {
			mCurrentIndex = 0;
		}
		canvas.save();
		canvas.translate(mMargin, 0);
		int[] cls = sMatrix[mCurrentIndex];
		int dtWidth = getDiameter(cls[0]);
		float x = dtWidth;
		float y = getHeight() / 2;
		for (int i = 0; i < cls.length; ++i) {
			dtWidth = getDiameter(cls[i]);
			mPaint.setColor(getColor(cls[i]));
			canvas.drawCircle(x, y, dtWidth / 2, mPaint);
			x += dtWidth + mGap;
		}
		canvas.restore();

		long drawTime = System.currentTimeMillis();
		// mLastDrawTime starts at 0, so the first draw advances; a draw within 200 ms keeps the
		// frame and posts nothing new.
		if (Math.abs(drawTime - mLastDrawTime) < DRAW_INTERVAL) {
			//起到了延时200ms再更新界面的效果
			return;
		}

		mLastDrawTime = drawTime;
		mCurrentIndex++;
		postInvalidateDelayed(DRAW_INTERVAL);
	}
}
