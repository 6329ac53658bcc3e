/*
 * Draws a bar chart of step counts straight onto the canvas, with a goal legend at the top, one
 * bar per node, the largest node's value above its bar, node keys under the bars, a solid base
 * rule and a dashed goal line. setNodeList stores the nodes and records the largest value and its
 * index. setGoalValue and setTitle only store values. onDraw reads all three, so the setters
 * should be called before the next draw; none of them requests a redraw. No child views are laid
 * out: the class draws everything itself.
 */
package me.garsavio.assistant.widget.WidgetForStepData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.widget.HistogramView;
import me.garsavio.ehr.tool.ActivityCalculator;

public class HistogramViewForStepData extends ViewGroup {
    private static final boolean DEBUG = false;
    private Paint mPaint;
    private Paint mTextPaint;
    private Paint mGoalPaint;
    private float mWidthStroke = 0;
    private float mLineWidthStroke = 3f;
    /**
     * Legend sample lengths and text offsets below are raw pixel literals, not dp.
     */
    private float mWidthWhole = 5;
    private float mWidthProcess = 4;
    private String mTitle = "标题";
    private int mGoalValue = 0;
    private List<HistogramView.HistogramNode> mList;
    private int mTopMargin;
    private int mLeftMargin;
    private int mRightMargin;
    private int mTitleSize;
    private int mTextsize;
    private int mhistogramGap;
    private int mBottomBanner;
    private int mScaleTopMargin;
    private int mMaxValueZone;      // 标识最大值柱顶端到柱状图顶端的距离
    private int mMaxValueMarginTop;
    private int mMaxValueBetweenTitle;

    /**
     * Starts at Integer.MIN_VALUE so the first node scanned in setNodeList always becomes the
     * maximum.
     */
    private int mMaxValue = Integer.MIN_VALUE;
    private int mMaxIndex = 0;
    public HistogramViewForStepData(Context context) {
        super(context);
        init();
    }

    public HistogramViewForStepData(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistogramViewForStepData(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // ViewGroup skips onDraw by default; without this call nothing in onDraw would appear.
        setWillNotDraw(false);

        // One dp in pixels, reused in onDraw as the minimum bar height so zero-value bars stay
        // visible.
        mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mWidthStroke);
        mPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);

        mGoalPaint = new Paint();
        mGoalPaint.setAntiAlias(true);
        mGoalPaint.setColor(Color.WHITE);
        mGoalPaint.setStyle(Paint.Style.FILL);

        // Pixel sizes are read once here, so later changes to the display density are not picked
        // up.
        mTopMargin = (int) getResources().getDimension(AppResources.DimenRes.step_card_top_margin);
        mLeftMargin = (int) getResources().getDimension(AppResources.DimenRes.margin25);
        mRightMargin = (int) getResources().getDimension(AppResources.DimenRes.margin25);
        mTitleSize = (int) getResources().getDimension(AppResources.DimenRes.assistant_histogram_title_size);
        mTextsize = (int) getResources().getDimension(AppResources.DimenRes.assistant_histogram_title_size);
        mhistogramGap = (int) getResources().getDimension(AppResources.DimenRes.assistant_histogram_gap_width);
        mBottomBanner = (int) getResources().getDimension(AppResources.DimenRes.assistant_sport_length_gap_width);
        mScaleTopMargin = (int) getResources().getDimension(AppResources.DimenRes.assistant_scale_top_margin);
        mMaxValueZone = (int) getResources()
                .getDimension(AppResources.DimenRes.assistant_max_value_zone_height);
        mMaxValueMarginTop = (int) getResources()
                .getDimension(AppResources.DimenRes.assistant_max_value_margin_top);
        mMaxValueBetweenTitle = (int) getResources()
                .getDimension(AppResources.DimenRes.assistant_max_value_between_title);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        mTextPaint.setTextSize(mTitleSize);
        // The title's measured height positions the legend row even though the title text itself
        // is never drawn.
        mTextPaint.getTextBounds(String.valueOf(mTitle), 0, mTitle.length(), rect);
        float titleHeight = rect.height();
        float mTitleLength = mTextPaint.measureText(String.valueOf(mTitle));
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();

        float baseLine = mTopMargin + titleHeight;

        // 画目标线和目标线旁边的字
        mGoalPaint.setTextSize(mTextsize);
        mGoalPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_yellow));
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{6f, 6f}, 1f);
        // 目标线
        mGoalPaint.setPathEffect(dashPathEffect);
        mGoalPaint.setStrokeWidth(mLineWidthStroke);
        // Raises the legend dash about a third of the text height above the baseline so it lines
        // up with the middle of the label.
        float bzh = (float)(baseLine - titleHeight/3.0);
        canvas.drawLine(0, bzh, 14 + 14, bzh, mGoalPaint);

        mTextPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
        canvas.drawText("目标步数", 38, baseLine, mTextPaint);
        // Goal number starts 10 px after the label, which itself starts 10 px after the 28 px dash
        // sample.
        int temp = 38 + 10 + (int)mTextPaint.measureText("目标步数");
        // A goal of 0 shows no number, only the label.
        String goal = mGoalValue == 0 ? "" : ActivityCalculator.formatGoal(mGoalValue);
        canvas.drawText(goal, temp, baseLine, mTextPaint);

        if (mList == null || mList.size() == 0) {
            return;
        }


        // Bar width is what is left after margins and gaps, shared equally by integer division;
        // e.g. width 720, margins 50 in total, 7 bars with 10 px gaps gives (720 - 110) / 7 = 87.
        int maxRectWidth = (getWidth() - (mLeftMargin + mRightMargin + (mList.size() - 1) * mhistogramGap))
                / mList.size();

        mTextPaint.setTextSize(mTextsize);
        mTextPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
        fontMetrics = mTextPaint.getFontMetrics();

        float textHeight = fontMetrics.bottom - fontMetrics.top;

        // 直方图最上面一条横线的Y坐标
        float histaTopLineY = baseLine + mMaxValueZone + mMaxValueBetweenTitle;
        // This is a pixel height, not a data value: every bar and the goal line are scaled against
        // it.
        float maxValue = getHeight() - mBottomBanner - histaTopLineY;

        // The scale uses the larger of the largest bar and the goal, so both always fit; e.g.
        // largest 8000 and goal 10000 gives a scale of 10000.
        int max = mMaxValue;
        if(this.mGoalValue>mMaxValue){
            max = this.mGoalValue;
        }
        // Prevents division by zero when all values and the goal are 0.
        if (max == 0) {
            max = 1;
        }

        // 目标线的Y坐标
        float scaleTopLineY = histaTopLineY + maxValue - maxValue * this.mGoalValue / max;

        // 直方图底线的Y坐标
        float bottomLineY = histaTopLineY + maxValue;
        float firstX = 0;
        float lastX = getWidth();
        mPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));

        canvas.save();
        for (int i = 0; i < mList.size(); i++ ) {

            // rectHeight 也就是histogram的高度
            float rectHeight = maxValue * mList.get(i).mValue / max;
            if (rectHeight < mWidthStroke) {
                rectHeight = mWidthStroke;
            }

            // Bars are placed left to right from the left margin, each step one bar width plus one
            // gap.
            float firstRectLeft = mLeftMargin + (mhistogramGap + maxRectWidth) * i;
            float firstRectTop = histaTopLineY + maxValue - rectHeight;
            float firstRectRight = firstRectLeft + maxRectWidth;
            float firstRectBottom = histaTopLineY + maxValue;

            canvas.drawRect(firstRectLeft, firstRectTop, firstRectRight, firstRectBottom, mPaint);

            // The first bar's left edge and the last bar's right edge bound the base rule and the
            // goal line drawn after the loop.
            if (i == 0) {
                firstX = firstRectLeft;
            }
            if (i == mList.size() - 1) {
                lastX = firstRectRight;
            }

            // Only the largest bar (the first one on ties) gets its value printed, centred above
            // its top edge.
            if (i == this.mMaxIndex) {
                Paint targetPaint = new Paint();
                targetPaint.setAntiAlias(true);
                targetPaint.setTextSize(mTextsize);
                targetPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
                Paint.FontMetrics targetFontMetrics = targetPaint.getFontMetrics();
                float targetPosY = targetFontMetrics.bottom - targetFontMetrics.top;

                float targetTextWidth = targetPaint.measureText(String.valueOf(mMaxValue));
                canvas.drawText(String.valueOf(mMaxValue),
                        firstRectLeft + maxRectWidth / 2.0f - targetTextWidth / 2.0f,
                        firstRectTop - mMaxValueMarginTop, targetPaint);
            }

            // The largest bar's key is highlighted in green and every other key is gray.
            if (i == mMaxIndex) {
                mTextPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
            } else {
                mTextPaint.setColor(getResources().getColor(AppResources.ColorRes2.color_9c9c9c));
            }

            float textLength = mTextPaint.measureText(mList.get(i).mKey);
            // Keys are centred under each bar, one text height below the bar bottom.
            canvas.drawText(mList.get(i).mKey, (firstRectLeft + maxRectWidth / 2.0f - textLength / 2.0f),
                    firstRectBottom + textHeight, mTextPaint);
        }

        canvas.restore();
        mPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
        // 画直方图底下最后一条横线
        canvas.drawLine(firstX, bottomLineY, lastX, bottomLineY, mPaint);

        Paint pp = new Paint();
        pp.setAntiAlias(true);
        // Long 18-on/6-off dashes, unlike the 6/6 legend sample.
        pp.setPathEffect(new DashPathEffect(new float[] {18, 6}, 1f));

        pp.setStrokeWidth(mLineWidthStroke);
        pp.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_yellow));


        // Drawn last so the goal line sits on top of the bars.
        canvas.drawLine(firstX, scaleTopLineY, lastX, scaleTopLineY, pp);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 目标步数大于等于1000时以k为单位显示
     */
    private String formatGoal(){
        String result = "";
        if(this.mGoalValue>=1000){
            result = ActivityCalculator.changeToDouble3(this.mGoalValue/1000.0)+"k";
        }else{
            result = String.valueOf(mGoalValue);
        }
       return result;
    }

    public void setGoalValue(int goalValue) {
        mGoalValue = goalValue;
    }

    /**
     * The list must not be null, since its size is read at once; it is kept by reference, so later
     * changes to it show on the next draw. A strict greater-than keeps the first index among equal
     * maxima. An empty list leaves the maximum at Integer.MIN_VALUE, but onDraw returns before
     * using it.
     */
    public void setNodeList(List<HistogramView.HistogramNode> list) {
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
