/*
 * Extends the recent-records list for blood pressure. After the base class reloads a non-empty
 * list, it fetches heart rate records over the same time span. It attaches each one whose
 * timestamp equals a blood pressure record's, then refreshes the adapter.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.BloodPressureRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.HeartRateRecord;

public class EHRTargetBloodPressureRecordFragment extends EHRTargetRecordsFragment {
	
	@Override
	protected boolean updateRecordList() {
		// Returning early on false also means the list passed below is non-empty, which the get(0)
		// call needs.
		if (!super.updateRecordList())
			return false;
		
		addHeartRateToBloodPressure(getData()); // 在血压记录中添加心率数据的引用（找到匹配的）
		mAdapter.notifyDataSetChanged();
		return true;
	}
	/**
	 * 在血压记录列表中添加心率数据的引用。
	 */
	private void addHeartRateToBloodPressure(List<BloodPressureRecord> bpRecords) {
		long startMills = bpRecords.get(0).getDateTimeMills();
		long endMills = bpRecords.get(bpRecords.size()-1).getDateTimeMills();
		List<HeartRateRecord> heartRateRecords = getEHRDataManager()
				.getEHRRecordsOfTimeRange(HeartRateRecord.class, getEHRDataManager().getCurrentEhrID(), endMills, startMills, false);

		/// 找出时间一致的，相匹配的数据
		if (heartRateRecords == null || heartRateRecords.isEmpty())
			return;
		int hi = 0;
		int bi = 0;
		// Two-index merge: on equal timestamps both indexes advance; otherwise the index at the
		// larger timestamp advances, which pairs entries when both lists run newest to oldest. For
		// example, bp times 300,200 and hr times 300,250,200 link 300, skip 250, then link 200.
		while (bi < bpRecords.size() && hi < heartRateRecords.size()) {
			long bloodPressureMills = bpRecords.get(bi).getDateTimeMills();
			long heartRateMills = heartRateRecords.get(hi).getDateTimeMills();
			if (bloodPressureMills == heartRateMills) { // 两者是相匹配的
				bpRecords.get(bi).setHeartRateRecord(heartRateRecords.get(hi));
				hi++;
				bi++;
			} else if (bloodPressureMills > heartRateMills) {
				bi++;
			} else if (bloodPressureMills < heartRateMills) {
				hi++;
			}
		}
	}
}
