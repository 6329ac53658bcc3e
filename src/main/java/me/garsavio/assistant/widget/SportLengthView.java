/*
 * Draws a centered title and then a bar chart of the BarItem list, with each bar scaled against
 * the larger of the list's maximum and the goal value. setNodeList stores the list and finds its
 * maximum, and onDraw reads that maximum together with the layout dimensions loaded once in init.
 * Each bar gets a formatted minute value near its top and its key below the chart. The setters
 * only store values and request no redraw.
 */
package me.garsavio.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.assistant.AppResources;
import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.model.utils.BuildConfigUtil;

/**
 * 运动时长控件(常服)
 */
public class SportLengthView extends ViewGroup {
    /**
     * The & false makes this constant false, so the sample list in init is never loaded.
     */
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;

    // 画笔
    private Paint mPaint;

    private Paint mTextPaint;

    /**
     * One dip in pixels; it also serves as the shortest bar onDraw will draw.
     */
    private float mWidthStroke = 0; // 描边宽度

    private int mTextsize;

    private int mTitleSize;

    private float mWidthWhole = 5f; // 整条柱形图的宽度

    private float mWidthProcess = 4f; // 处理过的柱形图的宽度

    private String mTitle = "标题";

    private int mhistogramGap;

    /**
     * Starts at MIN_VALUE so the first item always becomes the maximum. setNodeList resets it
     * for each new list.
     */
    private int mMaxValue = Integer.MIN_VALUE;

    /**
     * Vertical space between the title baseline and the top of the chart.
     */
    private int mMaxValueZone;

    private int mMaxIndex = 0;

    private List<BarItem> mList; // 需要显示的各个item数据

    /**
     * When larger than every item value, this becomes the full chart height, so the bars shrink
     * under it.
     */
    private int mGoalValue = 0;

    private int mTopMargin;

    private int mMaxValueMarginTop;

    /**
     * Space kept below the chart for the key labels.
     */
    private int mBottomBanner;

    private int mScaleTopMargin;

    private int mLeftMargin;

    private int mRightMargin;

    public SportLengthView(Context context) {
        super(context);
        init();
    }

    public SportLengthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SportLengthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);

        mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mWidthStroke);
        mPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);

        mTopMargin = DensityUtil.dip2px(getContext(), 11);
        mLeftMargin = (int) getResources().getDimension(AppResources.dimen.assistant_histogram_left_margin);
        mRightMargin = (int) getResources().getDimension(AppResources.dimen.assistant_histogram_right_margin);
        mTitleSize = (int)getResources().getDimension(AppResources.dimen.assistant_histogram_title_size);
        mTextsize = (int)getResources().getDimension(AppResources.dimen.assistant_histogram_text_size);
        mhistogramGap = (int)getResources().getDimension(AppResources.dimen.assistant_sport_length_gap_width);
        mBottomBanner = (int)getResources().getDimension(AppResources.dimen.assistant_histogram_bootom_banner_height);
        mScaleTopMargin = (int)getResources().getDimension(AppResources.dimen.assistant_scale_top_margin);
        mMaxValueZone = (int)getResources().getDimension(AppResources.dimen.assistant_max_value_zone_height);
        mMaxValueMarginTop = (int)getResources().getDimension(AppResources.dimen.assistant_max_value_margin_top);

        if (DEBUG) {
            List<BarItem> list = new ArrayList<BarItem>();
            list.add(new BarItem("最近7天", 12));
            list.add(new BarItem("今天", 250));
            setNodeList(list);
        }
    }

    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect mBound = new Rect();
        // 绘制标题
        mTextPaint.setTextSize(mTitleSize);
        mTextPaint.getTextBounds(String.valueOf(mTitle), 0, mTitle.length(), mBound);

        float textWidth = mTextPaint.measureText(String.valueOf(mTitle));
        float textHeight = mBound.height();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The title baseline sits mTopMargin below the view top, plus the measured height of the
        // title glyphs.
        float baseTitleY = mTopMargin + textHeight;
        mTextPaint.setColor(getResources().getColor(AppResources.color.color_323232));
        canvas.drawText(mTitle, (getWidth() - textWidth) / 2, baseTitleY, mTextPaint);
        // 绘制标题结束
        if (mList == null || mList.size() == 0)
            return;
        
        int needWidth = mLeftMargin + mRightMargin + (mhistogramGap * (mList.size() - 1));
        // Worked example: a width of 600, margins of 40 and 40, a gap of 20 and two items give
        // needWidth 100 and bars 250 wide.
        int histogramWidth = (getWidth() - needWidth) / mList.size();

        mTextPaint.setTextSize(mTextsize);
        mTextPaint.setColor(0xB2ffffff);
        // The font metrics are re-read at label size, and baseY below reuses them.
        fm = mTextPaint.getFontMetrics();
        float textH = fm.bottom - fm.top; // 文字高度
        float lineHeight = baseTitleY + mMaxValueZone;  // 图表顶部离控件顶部的高度
        float histogramHeight = getHeight() - mBottomBanner - lineHeight; // 图表高度
        float bottomLine = lineHeight + histogramHeight; // 图表底部的位置
        int maxLen = mMaxValue;
        if (mGoalValue > mMaxValue) {
            maxLen = mGoalValue;
        }
        // Raising a zero scale to 1 keeps the division below from dividing by zero when every
        // value and the goal are 0.
        if (maxLen == 0) {
            maxLen = 1;
        }

        // 绘制柱状图
        canvas.save();
        canvas.translate(mLeftMargin, 0);
        for (int i = 0; i < mList.size(); i++) {
            // 长度按比例处理
            float len = (float)(histogramHeight * mList.get(i).mValue / maxLen);
            if (len < mWidthStroke)
                len = mWidthStroke;
            float left = (mhistogramGap + histogramWidth) * i;
            // A bar shorter than one label line is stretched to 1.4 line heights, so the value
            // drawn inside it still fits. For example, 14.4 px becomes 42 when textH is 30.
            if (len < textH) {
                len = (float)(textH * 1.4);
            }
            if (i == 0) {
                mPaint.setColor(getResources().getColor(AppResources.color.assistant_home_yellow));
            } else {
                mPaint.setColor(getResources().getColor(AppResources.color.assistant_home_green));
            }
            canvas.drawRect(left, bottomLine - len, left + histogramWidth, bottomLine, mPaint);

            // 在柱形图顶部显示数值
            String value = getNeedTimeValue(mList.get(i).mValue);
            Paint paint = new Paint();
            paint.setTextSize(mTextsize);
            paint.setColor(getResources().getColor(AppResources.color.text_white));
            Paint.FontMetrics fm2 = paint.getFontMetrics();
            float valueTextH = fm2.bottom - fm2.top; // 文字高度
            textWidth = paint.measureText(value);
            // The x offset is two fifths of the free width rather than half, and the baseline lies
            // one text height below the bar top, so the label sits inside the bar.
            canvas.drawText(value, left + (histogramWidth - textWidth) / 5 * 2,
                    bottomLine - len + valueTextH, paint);

            // 绘制显示在底部的标题
            mTextPaint.setTextSize(mTextsize);
            mTextPaint.setColor(getResources().getColor(AppResources.color.color_323232));

            // The key label's baseline is mScaleTopMargin plus one label height below the chart
            // bottom, centered under the bar.
            float baseY = mScaleTopMargin + bottomLine + Math.abs(fm.bottom - fm.top);
            float scaleX = left + histogramWidth / 2f - mTextPaint.measureText(mList.get(i).mKey) / 2;
            canvas.drawText(mList.get(i).mKey, scaleX, baseY, mTextPaint);
        }

        canvas.restore();
    }

    /**
     * Turns a minute count into a label: 0 or less gives "0", 45 gives "45m", 60 gives "1h", 125
     * gives "2h5m" and 120 gives "2h0m".
     */
    private String getNeedTimeValue(int value) {
        if (value <= 0) {
            return "0";
        } else if (value < 60) {
            return (value + "m");
        } else if (value == 60) {
            return "1h";
        } else {
            int h = value / 60;
            int lval = value % 60;
            return h + "h" + lval + "m";
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Values of 1000 and above are divided by 1000, passed through
     * ActivityCalculator.changeToDouble3 and suffixed with "k"; smaller ones are printed as they
     * are.
     */
    private String formatGoal() {
        String s = "";
        if (mGoalValue >= 1000) {
            s = ActivityCalculator.changeToDouble3(mGoalValue / 1000.0) + "k";
        } else {
            s = String.valueOf(mGoalValue);
        }
        return s;
    }

    public void setGoalValue(int goalValue) {
        mGoalValue = goalValue;
    }

    /**
     * The list must not be null. An empty list leaves mMaxValue at MIN_VALUE, but onDraw returns
     * before it reads the maximum.
     */
    public void setNodeList(List<BarItem> l) {
        mList = l;
        mMaxValue = Integer.MIN_VALUE;
        mMaxIndex = 0;
        for (int i = 0; i < mList.size(); i++) {
            // The strict > keeps the first index among equal maxima.
            if (mList.get(i).mValue > mMaxValue) {
                mMaxValue = mList.get(i).mValue;
                mMaxIndex = i;
            }
        }
    }

    public static class BarItem {
        public String mKey;

        public int mValue;

        public BarItem(String key, int value) {
            mKey = key;
            mValue = value;
        }
    }
}
