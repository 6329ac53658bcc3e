/*
 * Maps positions on a wheel to times of day in five-minute steps, 12 per hour and 288 per day, and
 * maps clock times back to positions. The item text, the hour and the minute are all worked out
 * from the index by division and remainder, so no list of times is kept.
 */
package me.garsavio.assistant.stepdata;

import java.util.Calendar;

import me.garsavio.widget.widget.wheel.WheelAdapter;

public class FiveMinuteWheelAdapter implements WheelAdapter {

	/**
	 * Minute values for the twelve slots in an hour; the index into this array is the slot number.
	 */
	private static int[] sMinList = { 0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55 };
	private static final int HOUR_IN_FIVE_MINUTE = sMinList.length;
	

	@Override
	public int getItemsCount() {
		return HOUR_IN_FIVE_MINUTE * 24;
	}

	@Override
	public String getItem(int index) {
		return getDateStr(index);
	}

	@Override
	public int getMaximumLength() {
		return 0;
	}

	private String getDateStr(int item) {
		// Index 13 gives hour 13 / 12 = 1 and slot 13 % 12 = 1, which is minute 5, so the text is
		// "01:05".
		int hour = ( item / HOUR_IN_FIVE_MINUTE ) % 24;
		int minute = item % HOUR_IN_FIVE_MINUTE;
		StringBuffer sb = new StringBuffer();
		if(hour < 10){
			sb.append("0");
			sb.append(hour);
		}else{
			sb.append(hour);
		}
		sb.append(":");
		int tempMin = sMinList[minute];
		if(tempMin < 10){
			sb.append("0");
			sb.append(tempMin);
		}else{
			sb.append(tempMin);
		}
		return sb.toString();
	}
	
	
	public int getHour(int item) {
		int hour = ( item / HOUR_IN_FIVE_MINUTE ) % 24;
		return hour;
	}

	public int getMinute(int item) {
		// The minute is looked up from the slot, so index 287 gives sMinList[11] = 55.
		int min = sMinList[item % HOUR_IN_FIVE_MINUTE];
		return min;
	}
	
	/**
	 * 返回当前时间最相近的分钟值的Index
	 */
	public int getCurrentItemIndex() {
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int minuteIndex =  getFitMinuteIndex(minute);
		// 14:07 gives slot 2, which is minute 10, so the index is 14 * 12 + 2 = 170.
		int currentIndex = hour * HOUR_IN_FIVE_MINUTE + minuteIndex;
		return currentIndex;
	}
	
	/**
	 * 返回指定时间最相近的分钟值的Index
	 */
	public int getAssignTimeItemIndex(long time) {
		Calendar cal = Calendar.getInstance();
		// The hour and minute are read in the default time zone of Calendar.getInstance.
		cal.setTimeInMillis(time);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int minuteIndex = getFitMinuteIndex(minute);
		int currentIndex = hour * HOUR_IN_FIVE_MINUTE + minuteIndex;
		return currentIndex;
	}

	
	/**
	 * 从数组中获取第一个不小于给定分钟的值的Index，超出时取最后一个
	 * @param minute
	 */
	private int getFitMinuteIndex(int minute) {
		int index = 0;
		while (index < HOUR_IN_FIVE_MINUTE && sMinList[index] < minute) {
			index++;
		}
		// Minutes 56 to 59 run past every entry, so they take slot 11, which is minute 55.
		if(index == HOUR_IN_FIVE_MINUTE){
			index = HOUR_IN_FIVE_MINUTE -1;
		}
		return index;
	}

}
