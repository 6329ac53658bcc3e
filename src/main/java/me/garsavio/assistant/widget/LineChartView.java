/*
 * Draws a multi-series line chart straight onto the canvas: a legend row at the top, each series
 * as a path scaled against the largest value, an optional label at each series' last point, a
 * baseline, and a row of axis labels at the bottom. setNodeList stores the series, finds the
 * maximum that onDraw divides by, and chooses the paint list. setLinePaint supplies the per-series
 * paints, and getPaint maps a series index onto them. init installs a default list with a dashed
 * paint at index 0 and a solid one at index 1. The setters only store values, and onDraw reads
 * them on the next draw pass.
 */
package me.garsavio.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.assistant.AppResources;
import me.garsavio.model.utils.BuildConfigUtil;

/**
 * 首页计步目标图表和趋势分析图表，支持多组曲线的画图
 */
public class LineChartView extends ViewGroup {
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;

    private int mDashLineColor = 0xFF39D167;

    //属性
    private float mWidthStroke = 0.0F;
    /**
     * Set to 2dp in init. It is the stroke width of every series and legend paint, and it also
     * lifts the plot top and the point labels.
     */
    private float mWidthLineStroke = 0.0F;
    private float mWidthWhole = 5.0F;
    private float mWidthProcess = 4.0F;


    /**
     * Paint for the baseline, and the fallback series paint that getPaint returns when no paint
     * list is set.
     */
    private Paint mPaint;//画笔
    /**
     * Used for the title metrics and the bottom axis labels; onDraw sets its text size and colour
     * again on every pass.
     */
    private Paint mTextPaint;

    private String mTitle = "";//描述的title,比如今天与昨天对比
    private String mSolidLineName = "";//实线描述，比如今天
    private String mDottedLineName = "";//虚线描述，同上
    private int mLeftMargin;
    private int mRightMargin;
    private int mTitleSize;
    private int mTopMargin;
    /**
     * Height reserved below the plot for the axis labels; the plot ends this far above the bottom
     * edge.
     */
    private int mBottomBanner;
    private int mScaleTopMargin;
    /**
     * Every point is drawn this far above its scaled height, so a zero value sits this far above
     * the baseline and the maximum sits this far below the plot top.
     */
    private int mSpcaing;

    /**
     * The outer index is the series in draw order, and it also picks the series paint through
     * getPaint.
     */
    private List<List<DataPoint>> mList;//列表点值
    private List<Paint> mPaintList;//画笔
    /**
     * The list last passed to setLinePaint, kept so that setNodeList can go back to it after a
     * one-series list has replaced mPaintList.
     */
    private List<Paint> mLinePaintList;

    /**
     * Largest mValue over all series, and the divisor for vertical scaling. It stays
     * Integer.MIN_VALUE until setNodeList runs.
     */
    private int mMaxValue = Integer.MIN_VALUE;
    private int mMaxXIndex = 0;
    private int mMaxYIndex = 0;
    /**
     * An empty default, so the bottom-label loop draws nothing until titles are set.
     */
    private String[] mCoordinateTitles = new String[0];

    public LineChartView(Context context) {
        super(context);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件绘制
        setWillNotDraw(false);//需要执行onDraw
        mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Must be computed before the paint list below is built, because getTodayLinePaint and
        // getOtherLinePaint copy this width into their paints.
        mWidthLineStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mWidthStroke);
        mPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);

        mTopMargin = (int) getResources().getDimension(AppResources.DimenRes.assistant_tag_top_margin);
        mLeftMargin = (int) getResources().getDimension(AppResources.DimenRes.assistant_tag_left_margin);
        mRightMargin = (int) getResources().getDimension(AppResources.DimenRes.assistant_tag_right_margin);
        mTitleSize = (int) getResources().getDimension(AppResources.DimenRes.assistant_tag_title_size);
        mBottomBanner = (int) getResources().getDimension(AppResources.DimenRes.assistant_linechart_bootom_banner_height);
        mScaleTopMargin = (int) getResources().getDimension(AppResources.DimenRes.assistant_linechart_scale_top_margin);
        mSpcaing = (int) getResources().getDimension(AppResources.DimenRes.margin5);

        // Index 0 is the dashed yellow paint and index 1 the solid green one. With series [a, b],
        // a is drawn dashed and b solid, which matches the legend: the solid name comes first, the
        // dotted one second.
        List<Paint> paintList = new ArrayList<Paint>();
        Paint todayPaint = getTodayLinePaint();
        paintList.add(getOtherLinePaint());
        paintList.add(todayPaint);
        setLinePaint(paintList);

        if (DEBUG) {
            mTitle = "今天与昨天的计步对比";
            mSolidLineName = "今日";
            mDottedLineName = "周平均";
            List<DataPoint> list = new ArrayList<DataPoint>();
            list.add(new DataPoint("", 0));
            list.add(new DataPoint("", 0));
            list.add(new DataPoint("", 360));
            list.add(new DataPoint("", 900));
            list.add(new DataPoint("", 1800));
            list.add(new DataPoint("", 3400));
            list.add(new DataPoint("3400", 3400));
            List<DataPoint> list1 = new ArrayList<DataPoint>();
            list1.add(new DataPoint("", 0));
            list1.add(new DataPoint("", 200));
            list1.add(new DataPoint("", 180));
            list1.add(new DataPoint("", 450));
            list1.add(new DataPoint("", 900));
            list1.add(new DataPoint("", 1950));
            list1.add(new DataPoint("2310", 2310));
            List<List<DataPoint>> list2 = new ArrayList<List<DataPoint>>();
            list2.add(list1);
            list2.add(list);
            setNodeList(list2);
            String[] time = new String[2];
            time[0] = "07:30" ;
            time[1] = "16:32";
            setCoordinateTitles(time);
        }

    }

    /**
     * Returns a new green stroke paint on each call. The CornerPathEffect with radius 10 rounds
     * the joints between straight segments, so the series looks like a smooth curve.
     */
    private Paint getTodayLinePaint() {
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(mWidthLineStroke);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(10);
        linePaint.setPathEffect(cornerPathEffect);
        return linePaint;
    }

    /**
     * Green fill paint at the title size, used for the solid-line legend label.
     */
    private Paint getSolidLineNamePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_green));
        paint.setTextSize(mTitleSize);
        paint.setStrokeWidth(mWidthLineStroke);
        return paint;
    }

    /**
     * Yellow dashed stroke: 6 px on, 6 px off, with a phase of 1.
     */
    private Paint getOtherLinePaint() {
        Paint dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_yellow));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(mWidthLineStroke);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{6, 6}, 1);
        dashPaint.setPathEffect(dashPathEffect);
        return dashPaint;
    }

    /**
     * Yellow paint at the title size, used for the dotted-line legend label.
     */
    private Paint getDottedLineNamePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(mWidthLineStroke);
        paint.setColor(getResources().getColor(AppResources.ColorRes2.assistant_home_yellow));
        paint.setTextSize(mTitleSize);
        return paint;
    }

    /**
     * Positions no children; the whole chart is painted in onDraw.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //不对子View布局
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.setTextSize(mTitleSize);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // The full line height, from the font's lowest descent to its highest ascent; it places
        // the legend baseline and later the plot top.
        float titleHeight = fontMetrics.bottom - fontMetrics.top;
        mTextPaint.measureText(String.valueOf(mTitle));
        float y = mTopMargin + titleHeight;
        int x = mLeftMargin;

        //实线下面小线
        Paint targetpaint = getTodayLinePaint();
        // Puts the legend sample line a third of the text height above the baseline, near the
        // middle of the glyphs. With titleHeight 30 it sits 10 px above.
        float _y = (float) (y - titleHeight / 3.0);
        //draw line
        x += 28;
        canvas.drawLine(mLeftMargin, _y, x, _y, targetpaint);
        //draw text
        Paint targetLineNamePaint = getSolidLineNamePaint();
        canvas.drawText(mSolidLineName, x, y, targetLineNamePaint);

        //虚线下面小线
        if (mList != null && mList.size() > 1) {
            // The dotted legend entry appears only with two or more series. Its offsets are fixed
            // rather than measured from the solid label: the line runs from mLeftMargin+106 to
            // mLeftMargin+134, and its text starts at mLeftMargin+144.
            Paint processpaint = getOtherLinePaint();
            x += 28;
            x += 50;
            //draw line
            int startX = x;
            int endX = x + 28;
            canvas.drawLine(startX, _y, endX, _y, processpaint);
            //draw name
            Paint processLineNamePaint = getDottedLineNamePaint();
            canvas.drawText(mDottedLineName, endX + 10, y, processLineNamePaint);
        }

        // With no series, only the legend is drawn.
        if (mList == null || mList.size() == 0) {
            return;
        }

        //曲线绘制区域
        y += mTopMargin;
        // The plot top is the legend baseline plus another top margin, the line stroke and one
        // more title height.
        y += mWidthLineStroke;
        y += titleHeight;
        // 下面是y 坐标
        float height = getHeight() - mBottomBanner - y;
        // The plot area runs from y down to getHeight() - mBottomBanner. The baseline below is
        // drawn 1 px under that bottom across the margins.
        mPaint.setColor(getResources().getColor(AppResources.ColorRes2.comparison_horizontal_line));

        //horizontal line
        canvas.drawLine(mLeftMargin, y + height + 1, getWidth() - mRightMargin, y + height + 1, mPaint);


        //公共颜色
        mPaint.setColor(0xFFe5e5e5);

        canvas.save();


        // Each series gets its own path and is stroked with getPaint(i). Later series are drawn
        // over earlier ones.
        for (int i = 0; i < mList.size(); i++) {
            Path path = new Path();
            int unit = 0;
            // unit is the horizontal step, from integer division. With 1000 px between the margins
            // and 7 points, the step is 166, and the last point lands at 996, 4 px short of the
            // right margin. A single point uses the full width but is still drawn at the left
            // margin. An empty series gives a negative step, but its inner loop never runs.
            if(mList.get(i).size() == 1){
                unit = getWidth() - (mLeftMargin + mRightMargin);
            }else{
                unit = (getWidth() - (mLeftMargin + mRightMargin)) / (mList.get(i).size() - 1);
            }

            for (int j = 0; j < mList.get(i).size(); j++) {
                float pointX = mLeftMargin + unit * j;
                // Height above the baseline in proportion to the maximum. For example, value 1800
                // with max 3400 and height 340 gives 180. The screen y then subtracts this and
                // mSpcaing from the plot bottom.
                float pointY = mList.get(i).get(j).mValue * height / mMaxValue;
                if (j == 0) {
                    path.moveTo(pointX, y + height - pointY-mSpcaing);
                } else {
                    path.lineTo(pointX, y + height - pointY-mSpcaing);
                }
                // Only points with a non-empty key get text, and only the last point's key is
                // copied into drawText. A keyed point elsewhere draws an empty string.
                if (!TextUtils.isEmpty(mList.get(i).get(j).mKey)) {
                    // 初始化paint
                    Paint paint = new Paint();
                    paint.setTextSize(mTitleSize);
                    // The label takes the colour of its series line.
                    paint.setColor(getPaint(i).getColor());
                    String drawText="";

                    // The last label is right-aligned so that it ends at the final point's x.
                    if(j == mList.get(i).size()-1) {// 最后一个坐标
                    drawText = mList.get(i).get(j).mKey;
                    float drawTextWidth = paint.measureText(drawText);
                    float drawTextHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
                    // Compares against the previous series' last point, where its label sits.
                    if (i > 0) {// 与上一条线末点的文字重叠时，调整y坐标

                            List<DataPoint> preList = mList.get(i-1);
                            // Scaled the same way, from the previous series' unshifted last value;
                            // any shift already applied to that label is not taken into account.
                            float preYPoint = preList.get(preList.size() - 1).mValue * height / mMaxValue;
                            // Labels closer than one text height are pushed a full text height
                            // away; pointY grows upward. With text height 30, pointY 100 and pre
                            // 110, the label moves to 80. With pre 20 and pointY 10, the label
                            // would go to -10, below the baseline, so it goes to 50 instead.
                            if (Math.abs(pointY - preYPoint) < drawTextHeight) {// y坐标偏移
                                if(pointY>preYPoint){
                                    pointY = preYPoint + drawTextHeight;
                                }else{
                                    pointY = preYPoint - drawTextHeight;
                                    if(pointY<0){
                                        pointY = preYPoint + drawTextHeight;
                                    }
                                }
                            }
                    }
                        pointX = pointX - drawTextWidth;
                }
                    // The label baseline sits one stroke width above its point, so the text clears
                    // the line.
                    canvas.drawText(drawText, pointX, y + height - pointY - mWidthLineStroke-mSpcaing, paint);
            }
            }
            // The path is stroked after all its labels, so the line draws over any label that
            // crosses it.
            canvas.drawPath(path, getPaint(i));
        }


        // Bottom labels: the baseline sits mScaleTopMargin plus one text height below the top of
        // the bottom banner.
        float textX = 0;//底部一排字
        //title 和 坐标数据
        float top = getHeight();
        mTextPaint.setTextSize(mTitleSize);
        int leftMargin = mLeftMargin;
        int rightMargin = mRightMargin;
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getResources().getColor(AppResources.ColorRes2.color_9c9c9c));
        Paint.FontMetrics fontmetrics = mTextPaint.getFontMetrics();
        float textHeight = fontmetrics.bottom - fontmetrics.top;
        //例如时间点
        y = top - (mBottomBanner - mScaleTopMargin - textHeight);

        // Even integer spacing between titles. With only one title it stays 0, and that title is
        // drawn at the left margin.
        int spaceWidth = 0;
        if(mCoordinateTitles.length > 1){
            spaceWidth = (getWidth() - leftMargin - rightMargin)/(mCoordinateTitles.length - 1);
        }
        for(int i = 0 ;i<mCoordinateTitles.length;i++){
            if(i == 0){
                textX = mLeftMargin;
            }
            if(i==(mCoordinateTitles.length-1)){
                mTextPaint.measureText(mCoordinateTitles[mCoordinateTitles.length-1]);
                // The last title is placed at a fixed 2×textHeight in from the right margin rather
                // than by its measured width. With textHeight 20 it starts 40 px left of the right
                // margin.
                textX = getWidth() - mRightMargin - 2*textHeight;
            }
            canvas.drawText(mCoordinateTitles[i],textX,y,mTextPaint);
            textX+=spaceWidth;
        }

        canvas.restore();
    }

    /**
     * An index past the end reuses the last paint; for example, 3 series with 2 paints draw series
     * 2 with paint 1. A null or empty list falls back to mPaint.
     */
    private Paint getPaint(int index) {
        Paint paint = mPaint;
        if (mPaintList != null && mPaintList.size() > 0) {
            if (mPaintList.size() > index) {
                paint = mPaintList.get(index);
            } else {
                paint = mPaintList.get(mPaintList.size() - 1);
            }
        }
        return paint;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSolidLineName(String solidLineName) {
        mSolidLineName = solidLineName;
    }

    public void setDottedLineName(String dottedLineName) {
        mDottedLineName = dottedLineName;
    }

    /**
     * The list must not be null, because its size is read at once. The list is kept as given, and
     * a later change to it shows on the next draw. An empty list leaves mMaxValue at MIN_VALUE,
     * but onDraw returns before it divides.
     */
    public void setNodeList(List<List<DataPoint>> list) {
        mList = list;
        mMaxValue = Integer.MIN_VALUE;
        for (int i = 0; i < list.size(); i++) {
            List<DataPoint> tmp = list.get(i);
            for (int j = 0; j < tmp.size(); j++) {
                if (tmp.get(j).mValue > mMaxValue) {
                    mMaxValue = tmp.get(j).mValue;
                    mMaxXIndex = i;
                    mMaxYIndex = j;
                }
            }
        }
        // An all-zero data set would make onDraw compute 0/0 in float, which is NaN. Using 1 keeps
        // every point on the baseline instead.
        if (mMaxValue == 0) {
            mMaxValue = 1;
        }
        // A lone series gets the solid "today" paint instead of the dashed one at index 0. This is
        // done with a new list, so the paints set by setLinePaint return for more series.
        mPaintList = mLinePaintList;
        if(list.size()==1){
            if(mPaintList != null && mPaintList.size() > 0){
                mPaintList = new ArrayList<Paint>();
                mPaintList.add(getTodayLinePaint());
            }
        }
    }

    /**
     * The same list is stored as the live paint list and as the one setNodeList falls back to. It
     * is not copied, and it only has effect for series drawn after this call.
     */
    public void setLinePaint(List<Paint> paintList) {
        mPaintList = paintList;
        mLinePaintList = paintList;
    }

    /**
     * Must not be null, because onDraw reads its length. The first title goes at the left, the
     * last near the right, and the rest at even steps.
     */
    public void setCoordinateTitles(String[] titles){
        mCoordinateTitles = titles;
    }
    /**
     * mValue is the plotted height. mKey is label text, drawn only when the point is the last one
     * in its series.
     */
    public static class DataPoint{
        public String mKey;
        public int mValue;
        public DataPoint(String key,int value){
            mKey = key;
            mValue = value;
        }
    }
}
