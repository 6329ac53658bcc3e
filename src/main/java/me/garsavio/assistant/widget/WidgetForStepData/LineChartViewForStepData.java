/*
 * Draws one or more step-count lines on the canvas: a legend, a bottom rule, each line as a path
 * scaled to the overall largest value, a label at each line's last point and axis titles along the
 * bottom. setNodeList takes a list of lines, finds the largest value across all of them (0 becomes
 * 1) and chooses the paints. With one line only the solid green paint is used. Otherwise paints
 * come from setLinePaint, where init installs a dashed yellow paint at index 0 and a solid green
 * one at index 1. getPaint maps each line index to one of those paints. setSolidLineName,
 * setDottedLineName and setCoordinateTitles only store values that onDraw reads. No child views
 * are laid out.
 */
package me.garsavio.assistant.widget.WidgetForStepData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.widget.LineChartView;

public class LineChartViewForStepData extends ViewGroup {
    private static final boolean DEBUG = false;
    private Paint mPaint;
    private Paint mTextPaint;
    /**
     * Not read by any code here; line colours come from the paint helpers.
     */
    private int mDashLineColor = 0xFF39D167;
    private float mWidthStroke = 0;
    private float mWidthLineStroke = 0;
    private float mWidthWhole = 5;
    private float mWidthProcess = 4;
    private String mTitle = "";
    private String mSolidLineName = "";
    private String mDottedLineName = "";
    private List<List<LineChartView.DataPoint>> mList;

    private int mTopMargin;
    private int mLeftMargin;
    private int mRightMargin;
    private int mTitleSize;
    private int mBottomBanner;
    private int mScaleTopMargin;
    private int mSpcaing;
    private int mMaxValueBetweenTitle;
    /**
     * Shared scale for every line, so all lines are drawn against the same maximum.
     */
    private int mMaxValue = Integer.MIN_VALUE;
    private int mMaxXIndex = 0;
    private int mMaxYIndex = 0;
    private String[] mCoordinateTitles = new String[0];
    /**
     * Paints used for the current data; setNodeList may replace this with a single-paint list.
     */
    private List<Paint> mPaintList;
    /**
     * Paints last supplied through setLinePaint; setNodeList restores mPaintList from this on
     * every call.
     */
    private List<Paint> mLinePaintList;

    public LineChartViewForStepData(Context context) {
        super(context);
        init();
    }

    public LineChartViewForStepData(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChartViewForStepData(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // ViewGroup skips onDraw by default; without this call nothing would be drawn.
        setWillNotDraw(false);

        mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Two dp in pixels, used for line strokes and to lift point labels off the line.
        mWidthLineStroke =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mWidthStroke);
        mPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);

        mTopMargin = (int) getResources().getDimension(AppResources.DimenRes.step_card_top_margin);
        mLeftMargin = 0;
        mRightMargin = 0;
        mTitleSize = (int) getResources().getDimension(AppResources.DimenRes.assistant_histogram_title_size);
        mBottomBanner = (int) getResources().getDimension(AppResources.DimenRes.assistant_sport_length_gap_width);
        mScaleTopMargin = (int) getResources().getDimension(AppResources.DimenRes.assistant_linechart_scale_top_margin);
        mSpcaing = (int) getResources().getDimension(AppResources.DimenRes.margin5);
        mMaxValueBetweenTitle = (int) getResources().getDimension(AppResources.DimenRes.assistant_max_value_between_title);

        List<Paint> paintList = new ArrayList<Paint>();
        Paint todayLinePaint = getTodayLinePaint();
        paintList.add(getOtherLinePaint());
        paintList.add(todayLinePaint);
        setLinePaint(paintList);
    }

    /**
     * 今天 | paint
     */
    private Paint getTodayLinePaint(){
        Paint pa = new Paint();
        pa.setAntiAlias(true);
        pa.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
        pa.setStyle(Paint.Style.STROKE);
        pa.setStrokeWidth(mWidthLineStroke);
        // A 10 px corner radius, in contrast to the dashed paint, which keeps sharp corners.
        PathEffect effects = new CornerPathEffect(10);
        pa.setPathEffect(effects); // 拐角圆滑
        return pa;
    }

    /**
     * 今天 | 文字 paint
     */
    private Paint getSolidLineNamePaint(){
        // This paint draws text, so its stroke width has no effect under the default fill style.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
        p.setTextSize(mTitleSize);
        p.setStrokeWidth(mWidthLineStroke);
        return p;
    }

    /**
     * 其他 | 虚线 paint
     */
    private Paint getOtherLinePaint(){
        Paint pa = new Paint();
        pa.setAntiAlias(true);
        pa.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_yellow));
        pa.setStyle(Paint.Style.STROKE);
        pa.setStrokeWidth(mWidthLineStroke);
        PathEffect effects = new DashPathEffect(new float[] { 6, 6 }, 1); // 虚线
        pa.setPathEffect(effects);
        return pa;
    }

    /**
     * 其他 | 文字 paint
     */
    private Paint getDottedLineNamePaint(){
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(mWidthLineStroke);
        p.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_yellow));
        p.setTextSize(mTitleSize);
        return p;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mTextPaint.setTextSize(mTitleSize);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;

        float textWidth = mTextPaint.measureText(String.valueOf(mTitle));

        float baseLine = mTopMargin + textHeight;

        // 今天
        Paint todayLinePaint = getTodayLinePaint(); // 今天 | 画笔
        // Raises the legend sample about a third of the text height above the baseline so it sits
        // beside the middle of the label.
        float bzh = (float)(baseLine - textHeight/3.0);
        canvas.drawLine(0, bzh, 14 + 14, bzh, todayLinePaint);

        // 今天
        Paint solidLineNamePaint = getSolidLineNamePaint(); // 今天 | 画笔
        // The solid line's name starts right after the 28 px solid sample.
        canvas.drawText(mSolidLineName, 28, baseLine, solidLineNamePaint);

        // 其他
        if(this.mList != null && this.mList.size()>1) {
            canvas.drawLine(50 + 28 + 28, bzh, 50 + 28 + 28 + 28, bzh, getOtherLinePaint());

            Paint dottedLineName = getDottedLineNamePaint();
            canvas.drawText(mDottedLineName, 50 + 28 + 28 + 28 + 10, baseLine, dottedLineName);
        }

        if (mList == null || mList.size() == 0) {
            return;
        }

        // 折线区域最上面一条横线的Y坐标
        float histaTopLineY = baseLine + mTopMargin + mWidthLineStroke + textHeight + mMaxValueBetweenTitle;
        // A pixel height, not a data value; point heights are scaled into it.
        float maxValue = getHeight() - mBottomBanner - histaTopLineY;

        // 画底下那条横线
        mPaint.setColor(getResources().getColor(AppResources.ColorRes2.comparison_horizontal_line));
        // One pixel below the plotting area so the lowest points do not cover it.
        canvas.drawLine(mLeftMargin, histaTopLineY + maxValue + 1, getWidth() - mRightMargin, histaTopLineY + maxValue + 1, mPaint);

        // 折线的颜色
        mPaint.setColor(0xffe5e5e5);
        canvas.save();

        // 画折线
        for (int i = 0; i < mList.size(); i++ ) {
            Path path = new Path();

            int deviation = 0;
            // 只有今天,所有点的个数是1
            if(mList.get(i).size() == 1){
                deviation = (getWidth() - (mLeftMargin + mRightMargin));
            }else{
                // Integer pixel step between points; e.g. width 700 with 8 points gives 100 px, so
                // the last point reaches the right edge.
                deviation = (getWidth() - (mLeftMargin + mRightMargin)) / (mList.get(i).size() - 1);
            }


            // 画点和点连接成线
            for(int j = 0; j < mList.get(i).size(); j++){
                float x = mLeftMargin + j * deviation;
                // Height above the bottom in pixels; e.g. value 2500, largest 5000 and a 300 px
                // area give 150, so the point sits at histaTopLineY + 300 - 150 - mSpcaing.
                float y = mList.get(i).get(j).mValue * maxValue / mMaxValue;

                // The first point starts a new sub-path and the others are joined to it. Points
                // are added before any label shifting below, so only label text moves.
                if(j == 0){
                    path.moveTo(x,  histaTopLineY + maxValue - y - mSpcaing);
                }else{
                    path.lineTo(x,  histaTopLineY + maxValue - y - mSpcaing);
                }

                // Only the last point's key is drawn as text; for earlier points with a key, an
                // empty string is drawn.
                if (!TextUtils.isEmpty(mList.get(i).get(j).mKey)) {
                    Paint dataPaint = new Paint();
                    dataPaint.setTextSize(mTitleSize);
                    // Each label uses its line's colour.
                    dataPaint.setColor(getPaint(i).getColor());

                    String info = "";

                    if (j == mList.get(i).size() - 1) {
                        info = mList.get(i).get(j).mKey;
                        float infoWidth = dataPaint.measureText(info);
                        float infoHeight = dataPaint.getFontMetrics().bottom - dataPaint.getFontMetrics().top;

                        // 与上一条折线末端的文字离得太近时错开一个文字高度
                        if(i>0){
                            // This reads the last point of the previous line, where its label sits.
                            List<LineChartView.DataPoint> prevLine = mList.get(i-1);
                            float y2 = prevLine.get(prevLine.size() - 1).mValue * maxValue / mMaxValue;
                            if(Math.abs(y-y2)<infoHeight){
                                // e.g. label height 30, y 150 and previous y 140: they are closer
                                // than 30, so this label moves up to 170. If it were the lower one
                                // it would move to 110, or above the other label if that went
                                // below zero.
                                if(y>y2){
                                    y = y2 + infoHeight;
                                }else{
                                    y = y2 - infoHeight;
                                    if(y<0){
                                        y = y2 + infoHeight;
                                    }
                                }
                            }
                        }
                        // Ends the label at the point, so the label on the last point stays inside
                        // the right edge.
                        x -= infoWidth;
                    }
                    canvas.drawText(info, x, histaTopLineY + maxValue - y - mWidthLineStroke - mSpcaing, dataPaint);
                }
            }
            // Each line is stroked with the paint getPaint picks for its index.
            canvas.drawPath(path, getPaint(i));
        }

        float xCoord = 0;
        float yCoord = 0;

        // 画坐标题
        mTextPaint.setTextSize(mTitleSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getResources().getColor(AppResources.ColorRes2.color_9c9c9c));
        fontMetrics = mTextPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
        // The width of two characters is estimated from the text height, not measured.
        textWidth = textHeight;
        // Titles sit one text height below the top of the bottom banner.
        yCoord = getHeight() - (mBottomBanner - textHeight);
        int histogramWidth = 0;
        // With one or zero titles the spacing stays 0, avoiding a division by zero.
        if(this.mCoordinateTitles.length>1){
            histogramWidth = (getWidth() - mLeftMargin - mRightMargin) / (this.mCoordinateTitles.length - 1);
        }

        for(int i = 0; i < mCoordinateTitles.length; i++){
            if (i == 0) {
                xCoord = (float) mLeftMargin;
            }

            if (i == mCoordinateTitles.length - 1) {
                float titleLength = mTextPaint.measureText(mCoordinateTitles[mCoordinateTitles.length - 1]) ;
                // The last title is right-aligned by the estimate above; a lone title also takes
                // this position, because it is both first and last.
                xCoord = getWidth() - mRightMargin - 2.0f * textWidth;
            }
            canvas.drawText(mCoordinateTitles[i], xCoord, yCoord, mTextPaint);

            // Titles between the first and last are spaced evenly from the left margin.
            xCoord += histogramWidth;
        }
        canvas.restore();
    }

    /**
     * 按折线序号取画笔,超出时用最后一个
     */
    private Paint getPaint(int i){
        // The fallback to mPaint applies when mPaintList is null or empty.
        Paint p = mPaint;
        if (mPaintList != null && mPaintList.size()>0) {
            if(mPaintList.size()>i){
                p = mPaintList.get(i);
            }else{
                p = mPaintList.get(mPaintList.size()-1);
            }
        }
        return p;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSolidLineName(String solid){
        mSolidLineName = solid;
    }

    public void setDottedLineName(String dotted){
        mDottedLineName = dotted;
    }

    /**
     * The list must not be null. The index of the largest point is recorded by line and by
     * position; with ties the first one scanned wins. Call setLinePaint before this method,
     * because paint selection happens here.
     */
    public void setNodeList(List<List<LineChartView.DataPoint>> list) {
        mList = list;
        mMaxValue = Integer.MIN_VALUE;
        for(int i = 0; i<list.size(); i++){
            List<LineChartView.DataPoint> dataPoints = list.get(i);
            for(int j = 0; j<dataPoints.size(); j++){
                if(dataPoints.get(j).mValue > mMaxValue){
                    mMaxValue =  dataPoints.get(j).mValue;
                    mMaxXIndex = i;
                    mMaxYIndex = j;
                }
            }
        }
        if(mMaxValue == 0){
            mMaxValue = 1; // 如果最大值是0,折线就显示在页面的最底下
        }

        // 只有一条折线,就是今天的,只用今天的画笔
        mPaintList = mLinePaintList;
        if(list.size()==1){
            // The replacement is made only when paints were supplied; an empty or null list stays
            // as it is.
            if(this.mPaintList!=null && this.mPaintList.size()>0){
                this.mPaintList = new ArrayList<Paint>();
                this.mPaintList.add(getTodayLinePaint());
            }
        }
    }

    /**
     * Both fields get the same list, and setNodeList later restores mPaintList from
     * mLinePaintList.
     */
    public void setLinePaint(List<Paint> paintList){
        mPaintList = paintList;
        mLinePaintList = paintList;
    }

    /**
     * Must not be null, since onDraw reads the array length on every draw.
     */
    public void setCoordinateTitles(String[] coordinates){
        mCoordinateTitles = coordinates;
    }
}
