/*
 * Base card for one kind of health record: a titled, iconed RelativeLayout holding a line chart,
 * axis labels and a latest-reading description. Construction inflates the layout, binds the
 * annotated fields, then asks the subclass for title, icon and type ID and colors the chart from
 * that ID's type info. An update picks a time window, loads records through the o helper plus one
 * neighbour outside each end, and places them in evenly spaced slots. It then pads the series with
 * zeros, labels both axes and describes the last record. Subclasses supply the window length, the
 * step and the texts, and createDataChart maps type IDs to subclasses.
 */
package me.garsavio.GarsavioDoctor.Widget.EHR;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.b_2;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ao;
import me.garsavio.GarsavioDoctor.d.a_2;
import me.garsavio.GarsavioDoctor.f.o;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;

/** 
 * 健康检测业务基类
 */
public abstract class DataChart extends RelativeLayout {

	/**
	 * These fields are filled by ViewBinder.bindView inside init() and stay null before that call.
	 */
	@ViewBinding(id = R.id.view_ehr_datachart_icon)
	protected ImageView mImageView;
	@ViewBinding(id = R.id.view_ehr_datachart_tv_title)
	protected TextView mTxtTitle;
	@ViewBinding(id = R.id.view_ehr_datachart_tv_time)
	protected TextView mTxtTime;
	@ViewBinding(id = R.id.view_ehr_datachart_tv_description)
	protected TextView mTxtDescription;
	@ViewBinding(id = R.id.view_ehr_datachart_tv_xleft)
	protected TextView mTxtXLeft;
	@ViewBinding(id = R.id.view_ehr_datachart_tv_xmid)
	protected TextView mTxtXMid;
	@ViewBinding(id = R.id.view_ehr_datachart_tv_xright)
	protected TextView mTxtXRight;
	@ViewBinding(id = R.id.view_ehr_datachart_tv_ytop)
	protected TextView mTxtYTop;
	@ViewBinding(id = R.id.view_ehr_datachart_tv_ybot)
	protected TextView mTxtYBottom;
	@ViewBinding(id = R.id.view_ehr_datachart_datachart)
	protected LineChartView mLineChartView;
	@ViewBinding(id = R.id.view_ehr_datachart_emptyview)
	protected View mEmptyView;

	/**
	 * 默认构造器
	 * @param context
	 */
	public DataChart(Context context) {
		super(context);
		// Each constructor runs init() straight after super. That means init and the abstract
		// getters it calls run before any subclass field initializer or constructor body, so
		// overrides of getTitle, getIconResourceID and getEHRTypeID must not rely on subclass
		// instance fields.
		init();
	}
	/**
	 * 构造器
	 * @param context
	 */
	public DataChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * 构造器
	 * @param context
	 */
	public DataChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * 初始化
	 */
	protected void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the layout's children are added under this view and inflate
		// returns this view itself. ViewBinder then searches that view for the annotated ids.
		View rootLayout = inflater.inflate(R.layout.view_ehr_datachart, this, true);
		ViewBinder.bindView(rootLayout,  this);
		
		mTxtTitle.setText(getTitle());
		getIconImageView().setImageResource(getIconResourceID());

		// initView must come after binding because it writes to mLineChartView and every label
		// view.
		initView();
	}
	/**
	 * 得到icon视图
	 * @return
	 */
	public ImageView getIconImageView() {
		return mImageView;
	}
	/**
	 * 初始化视图
	 */
	protected void initView() {
		// The type info for this chart's ID supplies themeColor, which is used for both shadow
		// colors and the stroke.
		me.garsavio.GarsavioDoctor.d.b_2 type = a_2.getEHRTypeInfo(getEHRTypeID());
		mLineChartView.setMainShadowColor(type.themeColor);
		mLineChartView.setMinorShadowColor(type.themeColor);
		mLineChartView.setStrokeColor(type.themeColor);
		
		// Blanks every label so nothing shows until an update call fills them.
		setDescriptionText("");
		setTimeText("");
		setYHighText("");
		setYLowText("");
		setXLowText("");
		setXMidText("");
		setXHighText("");
	}
	/**
	 * 得到标题
	 * @return
	 */
	protected abstract CharSequence getTitle();
	/**
	 * 获取图标资源ID
	 * @return
	 */
	protected abstract int getIconResourceID();
	/**
	 * 获取健康类型ID
	 * @return
	 */
	public abstract int getEHRTypeID();
	/**
	 * 获取某个时间部分的纵坐标数值
	 * @param r
	 * @return
	 */
	protected abstract float getDataY(EHRDatabaseRecord r);

	protected abstract String getRecentRecordText(EHRDatabaseRecord r);
	/**
	 * 获取图标数据，并在两端各补上范围外最近的一条记录
	 * @param userPrimaryKey
	 * @param rangeStart
	 * @param rangeEnd
	 */
	protected List<? extends b_2> getDatasOfTimeRange(int userPrimaryKey, long rangeStart, long rangeEnd) {
		o helper = o.getInstance(getContext());
		me.garsavio.GarsavioDoctor.d.b_2 t = a_2.getEHRTypeInfo(getEHRTypeID());
		
		// The helper's result is cast to LinkedList so that addFirst and addLast can be used.
		// Subclass updateLineChart overrides cast the list again and rely on this.
		LinkedList<b_2> list = 
				(LinkedList<b_2>) helper.getEHRRecordsOfTimeRange(t.clazz, userPrimaryKey, rangeStart, rangeEnd, true);
		
		List<b_2> backRanger2 = helper.getNearbyEHRRecords(t.clazz,
				userPrimaryKey, rangeStart, "<", 1);
		List<b_2> frontRange2 = helper.getNearbyEHRRecords(t.clazz,
				userPrimaryKey, rangeEnd, ">", 1);
		
		// Prepends the first record of the "<" query at rangeStart and appends the first record of
		// the ">" query at rangeEnd. Each is skipped when its query yields null or nothing, so the
		// list is the in-range records plus at most one record on each side.
		if (backRanger2 != null && backRanger2.size() > 0) {
			list.addFirst(backRanger2.get(0));
		}
		if (frontRange2 != null && frontRange2.size() > 0) {
			list.addLast(frontRange2.get(0));
		}
		
		return list;
	}

	public final List<? extends b_2> getDefaultDatas(int userPrimaryKey) {
		long rangeEnd = getDefaultTimeRangeHigh();
		// The window is [end - range, end]. For a 7-day range that is 604,800,000 ms back from
		// getDefaultTimeRangeHigh.
		long rangeStart = getDefaultTimeRangeHigh() - getDefaultTimeRange();
		
		return getDatasOfTimeRange(userPrimaryKey, rangeStart, rangeEnd);
	}
	/**
	 * 用时间范围内的数据更新图表
	 * @param userPrimaryKey
	 * @param rangeStart
	 * @param rangeEnd
	 */
	public void updateWithTimeRange(int userPrimaryKey, long rangeStart, long rangeEnd) {
		// Loads the records and draws them in one call. The step is still the subclass default,
		// whatever the length of the window.
		updateWithDatasOfRange(getDatasOfTimeRange(userPrimaryKey, rangeStart, rangeEnd), rangeStart, rangeEnd);
	}
	
	private void updateWithDatasOfRange(List<? extends b_2> datas, long rangeStart, long rangeEnd) {
		long timeRange = rangeEnd - rangeStart;
		showEmptyView(false);
		updateLineChart(datas, timeRange, this.getDefaultTimeRangeStep(), rangeStart);
		// Windows of 86,400,000 ms (24 hours) or less label the X axis with HH:mm; longer windows
		// use MM.dd.
		updateXAxis(timeRange <= (1000 * 60 * 60 * 24), rangeStart, rangeEnd);
		updateDescribe(datas);
	}
	
	public void updateWithDefaultDatas(int userPrimaryKey) {
		updateWithDatas(getDefaultDatas(userPrimaryKey));
	}
	
	/**
	 * Unlike updateWithTimeRange, this method draws a caller-supplied list. The list is not
	 * filtered: records after the window are never placed, and records before it fall into slot 0.
	 */
	public void updateWithDatas(List<? extends b_2> datas) {
		// The window is always the default one ending at getDefaultTimeRangeHigh().
		long rangeEnd = getDefaultTimeRangeHigh();
		long defaultTimeRange = getDefaultTimeRange();
		long rangeStart = rangeEnd - defaultTimeRange;
		
		showEmptyView(false);
		
		updateLineChart(datas, defaultTimeRange, this.getDefaultTimeRangeStep(), rangeStart);
		// For the 7-day and 30-day defaults in this package the test is false, so the labels use
		// MM.dd.
		updateXAxis(defaultTimeRange <= (1000 * 60 * 60 * 24), rangeStart, rangeEnd);
		updateDescribe(datas);
	}
	/**
	 * 显示空视图或图表
	 * @param isEmpty
	 */
	protected void showEmptyView(boolean isEmpty) {
		if (isEmpty) {
			mEmptyView.setVisibility(VISIBLE);
			mLineChartView.setVisibility(GONE);
		} else {
			mEmptyView.setVisibility(GONE);
			mLineChartView.setVisibility(VISIBLE);
		}
	}
	/**
	 * 描述最近更新的数据
	 * @param datas
	 */
	protected void updateDescribe(List<? extends b_2> datas) {
		// Takes the last element as the most recent record, relying on ascending time order as
		// updateLineChart does. For lists from getDatasOfTimeRange this may be the record appended
		// after rangeEnd. A null or empty list clears both texts.
		if (datas != null && datas.size() > 0) {
			EHRDatabaseRecord last = (EHRDatabaseRecord)datas.get(datas.size() - 1);
			setDescriptionText(getRecentRecordText(last));
			setTimeText(ao.getDisplayedTimestamp(System.currentTimeMillis(), last.getDateTimeMills()));
		} else {
			setDescriptionText(null);
			setTimeText(null);
		}
	}
	/**
	 * 获得默认的时间范围的最大值
	 * @return
	 */
	protected long getDefaultTimeRangeHigh() {
		Date date = new Date();
		// Takes year, month and day from the deprecated Date getters (year counted from 1900,
		// month from 0) and passes them to ao with hour 24. The result is the end of every default
		// window.
		return ao.getUTCOfLocalDateTime(date.getYear(), date.getMonth(), date.getDate(), 24, 0, 0, 0);
	}
	/**
	 * 获得默认的时间范围
	 * @return
	 */
	protected abstract long getDefaultTimeRange();
	/**
	 * 获得默认的时间步长
	 * @return
	 */
	protected abstract long getDefaultTimeRangeStep();
	/**
	 * 更新横坐标
	 * @param isOneDay
	 * @param rangeStart
	 * @param rangeEnd
	 */
	protected void updateXAxis(boolean isOneDay, long rangeStart, long rangeEnd) {
		// SimpleDateFormat formats in the default locale and time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(isOneDay ? "HH:mm" : "MM.dd");

		setXLowText(simpleDateFormat.format(new Date(rangeStart)));
		// The middle label is the exact midpoint of the window.
		setXMidText(simpleDateFormat.format(new Date((rangeStart + rangeEnd) / 2)));
		// Subtracting 1 ms labels the last instant inside the window, so a window ending at
		// midnight shows the day before rather than the next day.
		setXHighText(simpleDateFormat.format(new Date(rangeEnd - 1)));
	}
	/**
	 * 将0填入空闲处
	 * @param ds
	 * @param daysOfMonth
	 */
	protected void fillData(ArrayList<PointF> ds, int daysOfMonth) {
		// Pads the series to span 0 to daysOfMonth - 1 (really the slot count). For example, with
		// 31 slots and points at x 5 to 10, it adds (4,0) and (0,0) in front and (11,0) and (30,0)
		// after. If the first point is at x 1, only (0,0) is added because the second check then
		// fails. An empty series gets just the two end points.
		if (ds.size() == 0) {
			ds.add(0, new PointF(0, 0));
			ds.add(new PointF(daysOfMonth - 1, 0));
		} else {
			if (ds.get(0).x > 0) {
				ds.add(0, new PointF(ds.get(0).x - 1, 0));
			}
			if (ds.get(0).x > 0) {
				ds.add(0, new PointF(0, 0));
			}
			if (ds.get(ds.size() - 1).x < daysOfMonth - 1) {
				ds.add(new PointF(ds.get(ds.size() - 1).x + 1, 0));
			}
			if (ds.get(ds.size() - 1).x < daysOfMonth - 1) {
				ds.add(new PointF(daysOfMonth - 1, 0));
			}
		}
	}
	/**
	 * 制作表格
	 * @param datas 数据
	 * @param timeRange 时间范围
	 * @param step 每步的时间间隔
	 * @param rangeStart 范围开头
	 */
	protected void updateLineChart(List<? extends b_2> datas, long timeRange, long step, long rangeStart) {
		// datas must be a LinkedList or null. null becomes an empty list, giving a flat zero line
		// and a top label of "0".
		LinkedList<EHRDatabaseRecord> ds = (LinkedList<EHRDatabaseRecord>)(datas != null ? datas : new LinkedList<EHRDatabaseRecord>());
		
		// The +1 includes both ends. For example, 30 days at 1-day steps gives 31 slots.
		int numPoint = (int)(timeRange / step + 1);
		// Float.MIN_VALUE is the smallest positive float, so the first positive value replaces it.
		float maxValue = Float.MIN_VALUE;
		String maxValueString = "0";
		
		ArrayList<PointF> arr = new ArrayList<PointF>();
		
		// 数据点放置到对应的位置上，没有数据的位置不添加点
		int index = 0, i;
		for (i = 0; i < numPoint; ++i) {
			long timeNow = step * i + rangeStart;
			float newData = 0.0f;
			// Consumes every record dated at or before this slot and keeps the last value. With
			// 6-hour steps from 00:00, records at 01:00 and 05:00 both land in the 06:00 slot,
			// which shows the 05:00 value. Records must be in ascending time order.
			for (; index < ds.size() && timeNow >= ds.get(index).getDateTimeMills(); ++index) {
				newData = ds.get(index).getValue();
			}
			// A value of exactly 0 is treated as an empty slot, and no point is added for it.
			if (newData != 0.0f) {
				arr.add(new PointF(i, newData));
				if (newData > maxValue) {
					maxValue = newData;
					// index - 1 is the last record consumed, whose value text becomes the Y-axis
					// top label.
					maxValueString = ds.get(index - 1).getValueText();
				}
			}
		}
		
		// 两边补上值为0的点
		fillData(arr, numPoint);
		
		setYHighText(maxValueString);
		// The Y axis always starts its label at "0", which matches the zero-valued padding points.
		setYLowText("0");
			
		mLineChartView.setDataMain(arr.toArray(new PointF[arr.size()]));
	}
	/**
	 * 设置标题
	 * @param str
	 */
	public void setTitleText(CharSequence str) {
		mTxtTitle.setText(str);
	}
	/**
	 * 设置时间
	 * @param str
	 */
	public void setTimeText(CharSequence str) {
		mTxtTime.setText(str);
	}
	/**
	 * 设置描述
	 * @param str
	 */
	boolean mDisplayDescription = true;
	/**
	 * When mDisplayDescription is false, setDescriptionText writes null instead of its argument.
	 * Changing the flag does not alter the text already shown.
	 */
	public void setDisplayDescription(boolean displayDescription) {
		mDisplayDescription = displayDescription;
	}
	public void setDescriptionText(CharSequence str) {
		mTxtDescription.setText(mDisplayDescription ? str : null);
	}
	/**
	 * 设置横坐标中间值 
	 * @param str
	 */
	public void setXMidText(CharSequence str) {
		mTxtXMid.setText(str);
	}
	/**
	 * 设置横坐标高值
	 * @param str
	 */
	public void setXHighText(CharSequence str) {
		mTxtXRight.setText(str);
	}
	/**
	 * 设置横坐标底值
	 * @param str
	 */
	public void setXLowText(CharSequence str) {
		mTxtXLeft.setText(str);
	}
	/**
	 * 设置纵坐标高值
	 * @param str
	 */
	public void setYHighText(CharSequence str) {
		mTxtYTop.setText(str);
	}
	/**
	 * 设置纵坐标底值
	 * @param str
	 */
	public void setYLowText(CharSequence str) {
		mTxtYBottom.setText(str);
	}
	
	boolean mLinkOnlyAdjacentPeaks = false;
	/**
	 * Stores the flag, default false, and calls invalidate() to request a redraw.
	 */
	public void setLinkMode(boolean onlyAdjacent) {
		mLinkOnlyAdjacentPeaks = onlyAdjacent;
		invalidate();
	}
	
	public static DataChart createDataChart(int type, Context ctx) {
    	DataChart dataChart = null;

        // Each case matches the value its subclass returns from getEHRTypeID wherever that method
        // appears here. Any type outside 0 to 8 leaves dataChart null, so callers must check the
        // result.
        switch (type) {
        case 1: // 体重
        	dataChart = new WeightChart(ctx);
            break;
            
        case 2: // 饮食
        	dataChart = new DietDataChart(ctx);
            break;
            
        case 3: // 运动
        	dataChart = new SportsDataChart(ctx);
            break;
            
        case 0: // 步数
        	dataChart = new StepCounterDataChart(ctx);
            break;

        case 4: // 体温
        	dataChart = new BodyTemperatureChart(ctx);
            break;
            
        case 5: // 血压
        	dataChart = new BloodPressureChart(ctx);
            break;
            
        case 6: // 血糖
			dataChart = new GlucoseChart(ctx);
            break;
            
        case 7: // 心率
        	dataChart = new HeartRateDataChart(ctx);
            break;
            
        case 8: // 宝宝体重
        	dataChart = new BabyWeightChart(ctx);
        }
        
         return dataChart;
	}
}
