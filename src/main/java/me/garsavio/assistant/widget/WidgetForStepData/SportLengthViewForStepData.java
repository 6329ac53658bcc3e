/*
 * Draws a bar chart of minute values, one bar per list item, onto its own canvas. setNodeList
 * stores the items and records the largest value, and setGoalValue sets a target. onDraw scales
 * every bar against the larger of those two numbers. Each bar gets its duration text near its top
 * and its key centred beneath it. Neither setter requests a redraw, so new data shows at the next
 * draw pass.
 */
package me.garsavio.assistant.widget.WidgetForStepData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.List;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.widget.SportLengthView;
import me.garsavio.ehr.tool.ActivityCalculator;

public class SportLengthViewForStepData extends ViewGroup {
    private static final boolean DEBUG = false;

    //边线宽度
    private float mWidthStroke = 0f;
    //整个柱状图宽度
    private float mWidthWhole = 5f;
    //开始柱状图宽度
    @SuppressWarnings("unused")
    private float mWidthProcess = 4f;

    /**
     * Fills the bars; its stroke width is set but the bars are drawn with FILL style.
     */
    private Paint mPaint;
    /**
     * Shared by the title measurement and the key labels; its size and colour are reset inside
     * onDraw before each use.
     */
    private Paint mTextPaint;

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
    private String mTitle = "标题";
    //预期目标值
    private int mGoalValue = 0;
    //最大值
    private int mMaxValue = Integer.MIN_VALUE;
    @SuppressWarnings("unused")
    private int mMaxIndex = 0;
    /**
     * Kept as the reference passed to setNodeList; mMaxValue is not recomputed if that list
     * changes later.
     */
    private List<SportLengthView.BarItem> mList;


    public SportLengthViewForStepData(Context context) {
        super(context);
        init();
    }

    public SportLengthViewForStepData(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SportLengthViewForStepData(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // ViewGroup skips onDraw by default; without this line nothing would be drawn.
        setWillNotDraw(false);
        // One dp in pixels; it also serves as the smallest bar height before the text-height
        // minimum is applied.
        mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 抗锯齿
        mPaint.setStrokeWidth(mWidthStroke);
        mPaint.setStyle(Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Style.FILL);

        // Dimension values are truncated to whole pixels by the int cast.
        mTopMargin = (int) getResources().getDimension(AppResources.DimenRes.step_card_top_margin);
        mLeftMargin = 0;
        mRightMargin = 0;
        mTitleSize = (int) getResources().getDimension(AppResources.DimenRes.assistant_histogram_title_size);
        mTextsize = (int) getResources().getDimension(AppResources.DimenRes.assistant_histogram_title_size);
        mhistogramGap = 0;
        mBottomBanner = (int) getResources().getDimension(AppResources.DimenRes.assistant_sport_length_gap_width);
        mScaleTopMargin = (int) getResources().getDimension(AppResources.DimenRes.assistant_scale_top_margin);
        mMaxValueZone = (int) getResources().getDimension(AppResources.DimenRes.assistant_max_value_zone_height);
        mMaxValueMarginTop = (int) getResources().getDimension(AppResources.DimenRes.assistant_max_value_margin_top);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();

        mTextPaint.setTextSize(mTitleSize);
        mTextPaint.getTextBounds(String.valueOf(mTitle), 0, mTitle.length(), bounds);
        float textWidth = mTextPaint.measureText(String.valueOf(mTitle));
        int textHeight = bounds.height();
        FontMetrics fm1 = mTextPaint.getFontMetrics();

        int top = mTopMargin;

        mTextPaint.setColor(getResources().getColor(AppResources.ColorRes2.color_323232));

        // A null or empty list draws nothing, which also keeps the division by mList.size() below
        // from ever seeing zero.
        if (mList == null || mList.size() == 0) {
            return;
        }

        // The gap is a quarter of the view width, and the bars share what is left; with both
        // margins at 0, a 400 px view with 2 items gives gap 100 and bar width (400 - 100) / 2 =
        // 150.
        float gapWidth = (float) (getWidth() / 4.0);
        mhistogramGap = Math.round(gapWidth);
        int width = (getWidth() - (mLeftMargin + mRightMargin + (mList.size() - 1) * mhistogramGap)) / mList.size();
        mTextPaint.setTextSize(mTextsize);

        mTextPaint.setColor(0xB2FFFFFF);
        FontMetrics fm = mTextPaint.getFontMetrics();
        // Full line height of the label text; it sets the key offset below the bars and the
        // smallest bar that can hold its value text.
        float z = fm.bottom - fm.top;
        int maxZone = mMaxValueZone;
        // Vertical room for bars, between the top margin and the bottom banner.
        float height = getHeight() - mBottomBanner - mTopMargin;
        // Scaling against the goal when it exceeds every item means a goal-sized bar would fill
        // the whole height; 0 becomes 1 so the division below is not by zero.
        int max = (mMaxValue > mGoalValue ? mMaxValue : mGoalValue);
        if (max == 0) {
            max = 1;
        }
        canvas.save();
        canvas.translate(mLeftMargin, 0);
        // 绘制bar
        for (int i = 0; i < mList.size(); i++) {
            // Example: height 200, value 30, max 60 gives h = 200 * 30 / 60 = 100.
            float h = (height) * mList.get(i).mValue / max;
            if (h < mWidthStroke) {
                h = mWidthStroke;
            }
            float start = i * (width + mhistogramGap);
            float ends = (getHeight() - mBottomBanner);

            // Example: with z = 20, a bar computed as 5 px is drawn 28 px tall so its value text
            // fits inside.
            if (h < z) { // 小于最小高度进行压缩 画出来的最小高度是 z 的 1.4 倍

                h = (float) (z * 1.4);
            }
            // The first bar is yellow and all later bars are green.
            if (i == 0) {
                mPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_yellow));
            } else {
                mPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
            }
            canvas.drawRect(start, ends - h, start + width, ends, mPaint);

            Paint paintConut = new Paint();
            paintConut.setTextSize(mTextsize);
            paintConut.setColor(getResources().getColor(AppResources.ColorRes2.text_white));
            // 画数值
            FontMetrics fmConut = paintConut.getFontMetrics();
            float zConut = fmConut.bottom - fmConut.top;
            float zWidthConut = paintConut.measureText(getNeedTimeValue(mList.get(i).mValue));
            // The text starts two fifths of the way into the bar's spare width, and its baseline
            // sits one line height below the bar top, which places it inside the bar.
            canvas.drawText(getNeedTimeValue(mList.get(i).mValue), start + (width - zWidthConut) / 5 * 2, ends - h + zConut,
                    paintConut);

            // 画标题
            mTextPaint.setTextSize(mTextsize);
            mTextPaint.setColor(getResources().getColor(AppResources.ColorRes2.color_323232));
            float zWidth = mTextPaint.measureText(mList.get(i).mKey);
            // The key is centred under its bar, with its baseline one line height below the bar
            // base.
            canvas.drawText(mList.get(i).mKey, start + width / 2f - zWidth / 2, ends + z, mTextPaint);
        }

        // Undoes the save and translate made before the loop.
        canvas.restore();
    }
    /**
     * 将分钟数转换为要显示的时间文本
     * @param value 分钟
     */
    private String getNeedTimeValue(int value) {
        // Examples: -5 or 0 give "0", 45 gives "45m", 60 gives "1h", 125 gives "2h5m" and 120
        // gives "2h0m".
        if (value <= 0) {
            return "0";
        } else if (value < 60) {
            return value + "m";
        } else if (value == 60) {
            return "1h";
        } else {
            return value / 60 + "h" + value % 60 + "m";
        }
    }

    public void setTitle(String string) {
        mTitle = string;
    }

    /**
     * Goals of 1000 or more are divided by 1000 and passed through
     * ActivityCalculator.changeToDouble3 before "k" is added, so 2500 becomes changeToDouble3(2.5)
     * + "k"; smaller goals are printed as they are.
     */
    private String formatGoal() {
        String goalValue;
        if (mGoalValue >= 1000) {
            goalValue = ActivityCalculator.changeToDouble3(mGoalValue / 1000.0) + "k";
        } else {
            goalValue = String.valueOf(mGoalValue);
        }
        return goalValue;
    }

    public void setGoalValue(int value) {
        mGoalValue = value;
    }

    /**
     * A null list throws here. Ties keep the first index because the comparison is strict.
     */
    public void setNodeList(List<SportLengthView.BarItem> list) {
        mList = list;
        mMaxValue = Integer.MIN_VALUE;
        mMaxIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).mValue > mMaxValue) {
                mMaxValue = list.get(i).mValue;
                mMaxIndex = i;
            }
        }
    }


}
