/*
 * Step-count chart tool. getDataWithTimeRange loads records through the parent and sums their
 * steps into mTotalStep, which getRecordText then shows. The text therefore reflects the last
 * range loaded, not the record passed in.
 */
package me.garsavio.ehr.tool.pedometers;

import android.graphics.Color;

import java.util.ArrayList;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.HealthToolChart;

public class PedometerTool extends HealthToolChart<PedometerRecord>
{
	private int mTotalStep;

	@Override
	public int getTypeID()
	{
		return 0;
	}

	@Override
	public String getTitle()
	{
		return "计步";
	}

	@Override
	protected int getThemeColor()
	{
		return Color.rgb(252, 121, 99);
	}

	@Override
	protected int getIcon()
	{
		return AppResources.Drawable2.icon_health_card_step;
	}

	@Override
	public Class<PedometerRecord> getType()
	{
		return PedometerRecord.class;
	}

	@Override
	protected String getRecordText(PedometerRecord record)
	{
		// With records of 3000 and 4500 steps in range, this yields 走了7500步.
		return "走了" + mTotalStep + record.getUnitText();
	}

	/*
	 * 统计时间范围内的总步数
	 */
	@Override
	protected ArrayList<PedometerRecord> getDataWithTimeRange(int interval, long start, long end)
	{
		ArrayList<PedometerRecord> list = super.getDataWithTimeRange(interval, start, end);

		mTotalStep = 0;
		for (PedometerRecord record : list)
		{
			mTotalStep += record.step;
		}

		return list;
	}

	@Override
	protected long getTimeInterval()
	{
		// 86,400,000 ms, one day. getTimeStep below gives 3,600,000 ms, one hour.
		return 24 * 60 * 60 * 1000;
	}

	@Override
	protected long getTimeStep()
	{
		return 1 * 60 * 60 * 1000;
	}
}
