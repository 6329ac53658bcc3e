/*
 * Draws a bar chart entirely in onDraw, with no child views. A legend row comes first: a dashed
 * sample line, a label and the formatted goal. Below it sits one bar per node, each scaled against
 * the larger of the maximum node value and the goal. The drawing adds node keys under the bars,
 * the maximum value above its bar, a solid baseline and a dashed goal line. setNodeList stores the
 * list and works out its maximum and that value's index, which onDraw reads. setTitle and
 * setGoalValue only store values, and none of the setters asks for a redraw.
 */
package me.garsavio.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.assistant.AppResources;
import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.model.utils.BuildConfigUtil;

public class HistogramView extends ViewGroup {
	public static class HistogramNode {
		public String mKey;
		public int mValue;

		public HistogramNode(String key, int value) {
			mKey = key;
			mValue = value;
		}
	}

	private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;

	// 正常线条宽度
	private float mWidthStroke = 0;
	// 虚线宽度
	private float mLineWidthStroke = 3;
	// 进度条保留边长
	private float mWidthWhole = 5;
	// 进度条实际边长
	private float mWidthProcess = 4;

	private Paint mPaint;
	private Paint mTextPaint;
	private Paint mGoalPaint;

	/**
	 * Only measured in onDraw to size the legend row; it is never drawn.
	 */
	private String mTitle = "标题";
	private int mGoalValue = 0;
	/**
	 * Stays Integer.MIN_VALUE until setNodeList runs.
	 */
	private int mMaxValue = Integer.MIN_VALUE;
	/**
	 * Strict comparison in setNodeList keeps the first index when several nodes share the maximum.
	 */
	private int mMaxIndex = 0;

	// 距离顶部距离
	private int mTopMargin;
	private int mLeftMargin;
	private int mRightMargin;
	private int mTitleSize;
	private int mTextsize;
	private int mhistogramGap;
	private int mBottomBanner;
	private int mScaleTopMargin;
	private int mMaxValueZone;
	private int mMaxValueMarginTop;

	private List<HistogramNode> mList;

	public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public HistogramView(Context context) {
		super(context);

		init();
	}

	private void init() {
		// Draws through a software layer rather than a hardware one.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// A ViewGroup skips onDraw unless this is cleared.
		setWillNotDraw(false);

		mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
				.getDisplayMetrics());

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(mWidthStroke);
		mPaint.setStyle(Style.FILL);

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setStyle(Style.FILL);

		mGoalPaint = new Paint();
		mGoalPaint.setAntiAlias(true);
		mGoalPaint.setColor(Color.WHITE);
		mGoalPaint.setStyle(Style.FILL);

		mTopMargin = DensityUtil.dip2px(getContext(), 10);
		mLeftMargin = (int) getResources().getDimension(
				AppResources.DimenRes.margin20);
		mRightMargin = (int) getResources().getDimension(
				AppResources.DimenRes.margin20);
		mTitleSize = (int) getResources().getDimension(
				AppResources.DimenRes.assistant_histogram_title_size);
		mTextsize = (int) getResources().getDimension(
				AppResources.DimenRes.assistant_histogram_text_size);
		mhistogramGap = (int) getResources().getDimension(
				AppResources.DimenRes.assistant_histogram_gap_width);
		mBottomBanner = (int) getResources().getDimension(
				AppResources.DimenRes.assistant_histogram_bootom_banner_height);
		mScaleTopMargin = (int) getResources().getDimension(
				AppResources.DimenRes.assistant_scale_top_margin);
		mMaxValueZone = (int) getResources().getDimension(
				AppResources.DimenRes.assistant_max_value_zone_height);
		mMaxValueMarginTop = (int) getResources().getDimension(
				AppResources.DimenRes.assistant_max_value_margin_top);

		if (DEBUG) {
			setTitle("周计步");

			List<HistogramNode> dataList = new ArrayList<HistogramNode>();
			dataList.add(new HistogramNode("1", 1000));
			dataList.add(new HistogramNode("2", 2500));
			dataList.add(new HistogramNode("3", 0));
			dataList.add(new HistogramNode("4", 7600));
			dataList.add(new HistogramNode("5", 12000));
			dataList.add(new HistogramNode("6", 4550));
			dataList.add(new HistogramNode("7", 7000));
			setNodeList(dataList);
			setGoalValue(8000);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect bounds = new Rect();
		mTextPaint.setTextSize(mTitleSize);
		mTextPaint.getTextBounds(String.valueOf(mTitle), 0, mTitle.length(), bounds);
		mTextPaint.measureText(String.valueOf(mTitle));
		float textHeigh = bounds.height();
		FontMetrics fm = mTextPaint.getFontMetrics();
		// Baseline of the legend row, which also marks the top of the area reserved above the
		// bars.
		float height = textHeigh + mTopMargin;
		mGoalPaint.setTextSize(mTextsize);
		mGoalPaint.setColor(getResources().getColor(
				AppResources.ColorRes.assistant_home_yellow));
		PathEffect fullPath = new DashPathEffect(new float[] { 6, 6 }, 1);
		mGoalPaint.setPathEffect(fullPath);
		mGoalPaint.setStrokeWidth(mLineWidthStroke);

		// Legend sample line at fixed pixel x offsets, not scaled by density, raised a third of
		// the title height above the text baseline.
		canvas.drawLine(30, (float) (height - textHeigh / 3.0), 58, (float) (height - textHeigh / 3.0), mGoalPaint);

		mTextPaint.setColor(getResources().getColor(
				AppResources.ColorRes.assistant_home_green));
		canvas.drawText("目标步数", 68, height, mTextPaint);

		int unitLength = (int) mTextPaint.measureText("目标步数");
		// A goal of 0 draws an empty string after the label.
		String valueStr = mGoalValue == 0 ? "" : ActivityCalculator.formatGoal(mGoalValue);
		canvas.drawText(valueStr, 78 + unitLength, height, mTextPaint);

		// With no nodes only the legend row is drawn.
		if (mList == null || mList.size() == 0) {
			return;
		}

		// Integer division of the space left after margins and gaps, e.g. width 1000, margins 40
		// and 40, 7 nodes with 20px gaps: (1000 - 200) / 7 = 114.
		int width = (getWidth() - (mLeftMargin + mRightMargin + (mList.size() - 1) * mhistogramGap))
				/ mList.size();

		// 最大刻度高度 = 控件高度 - 画柱状图之上部分高度
		mTextPaint.setTextSize(mTextsize);
		mTextPaint.setColor(getResources().getColor(
				AppResources.ColorRes.assistant_home_green));
		FontMetrics scaleFm = mTextPaint.getFontMetrics();
		float scaleTextHeight = scaleFm.bottom - scaleFm.top;

		float scaleMinheight = height + mMaxValueZone;
		// Height available to the tallest bar: from below the max-value zone down to the bottom
		// banner.
		float scaleMaxHeight = getHeight() - mBottomBanner - scaleMinheight;
		// Equals getHeight() - mBottomBanner, the baseline that every bar rests on.
		float textStartHight = scaleMinheight + scaleMaxHeight;

		float goalHeight = height + mMaxValueZone + 0;
		float process = textStartHight;
		float lastRight = getWidth();
		float firstLeft = 0;
		int maxScaleValue = mMaxValue;

		// The scale top is the larger of the node maximum and the goal, so both the goal line and
		// all bars fit; 0 becomes 1 so the divisions below never divide by zero.
		if (mGoalValue > mMaxValue) {
			maxScaleValue = mGoalValue;
		}
		if (maxScaleValue == 0) {
			maxScaleValue = 1;
		}

		// E.g. bar area starting at 100 with height 400, goal 8000 and scale 12000: 100 + 400 -
		// 266.7 = 233.3.
		goalHeight = goalHeight + scaleMaxHeight - mGoalValue * scaleMaxHeight / ((float)maxScaleValue);

		mPaint.setColor(getResources().getColor(
				AppResources.ColorRes.assistant_home_green));

		canvas.save();
		for (int i = 0; i < mList.size(); i++) {
			// Bar height proportional to the scale, e.g. 4550 / 12000 * 400 = 151.7.
			float value = mList.get(i).mValue * scaleMaxHeight / ((float)maxScaleValue);
			if (value < mWidthStroke) {
				value = mWidthStroke;
			}

			float left = mLeftMargin + (width + mhistogramGap) * i;
			float top = textStartHight - value;
			float right = left + width;
			float bottom = process;
			canvas.drawRect(left, top, right, bottom, mPaint);
			if (i == 0) {
				firstLeft = left;
			}
			if (i == mList.size() - 1) {
				lastRight = right;
			}

			// The max value is centred over its bar, mMaxValueMarginTop above the bar top.
			if (i == mMaxIndex) {
				Paint countPaint = new Paint();
				countPaint.setAntiAlias(true);
				countPaint.setTextSize(mTextsize);
				countPaint.setColor(getResources().getColor(
						AppResources.ColorRes.assistant_home_green));
				FontMetrics countfm = countPaint.getFontMetrics();
				float countHeight = countfm.bottom - countfm.top;
				float countWidth = countPaint.measureText(String.valueOf(mMaxValue));
				canvas.drawText(String.valueOf(mMaxValue), left + width / 2.0F - countWidth / 2.0F,
						top - mMaxValueMarginTop, countPaint);
			}

			// Keys are tinted green for the maximum node and grey for the others.
			if (i == mMaxIndex) {
				mTextPaint.setColor(getResources().getColor(
						AppResources.ColorRes.assistant_home_green));
			} else {
				mTextPaint.setColor(getResources().getColor(
						AppResources.ColorRes.color_9c9c9c));
			}
			float textWidth = mTextPaint.measureText(mList.get(i).mKey);
			// Centred under the bar, one text line plus mScaleTopMargin below the baseline.
			canvas.drawText(mList.get(i).mKey, left + width / 2.0F - textWidth / 2.0F,
					process + mScaleTopMargin + scaleTextHeight, mTextPaint);
		}
		canvas.restore();

		mPaint.setColor(getResources().getColor(
				AppResources.ColorRes.assistant_home_green));
		// Spans from the first bar's left edge to the last bar's right edge.
		canvas.drawLine(firstLeft, process, lastRight, process, mPaint);

		Paint goalTextPaint = new Paint();
		goalTextPaint.setAntiAlias(true);
		PathEffect goalPath = new DashPathEffect(new float[] { 18, 6 }, 1);
		goalTextPaint.setPathEffect(goalPath);
		goalTextPaint.setStrokeWidth(mLineWidthStroke);
		goalTextPaint.setColor(getResources().getColor(
				AppResources.ColorRes.assistant_home_yellow));
		// Uses the same span as the baseline, at the height computed from the goal before the
		// loop.
		canvas.drawLine(firstLeft, goalHeight, lastRight, goalHeight, goalTextPaint);
	}

	/**
	 * Nothing to position, since all drawing happens in onDraw.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// FYI: 柱状图位置加载onDraw的时候就已经实现
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setGoalValue(int value) {
		mGoalValue = value;
	}

	/**
	 * Keeps the caller's list rather than a copy, and it must not be null; changing its values
	 * afterwards leaves mMaxValue and mMaxIndex stale until this is called again.
	 */
	public void setNodeList(List<HistogramNode> list) {
		mList = list;
		mMaxValue = Integer.MIN_VALUE;
		// Both fields are reset so an empty list leaves Integer.MIN_VALUE and index 0, which
		// onDraw never reads because it returns early.
		mMaxIndex = 0;
		for (int index = 0; index < mList.size(); index++) {
			if (mList.get(index).mValue > mMaxValue) {
				mMaxValue = mList.get(index).mValue;
				mMaxIndex = index;
			}
		}
	}

}
