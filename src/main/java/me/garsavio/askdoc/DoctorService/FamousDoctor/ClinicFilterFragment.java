/*
 * Clinic filter list built on FilterItemFragment. setData puts the all-clinics entry from
 * FamousClinicInfo.getAllClinicInfo first. The adapter shows each entry's clinic name. Selecting
 * an entry writes its name into the header. getSelectedClinicNo returns the chosen entry's id.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.askdoc.AppResourceIds;

public class ClinicFilterFragment extends FilterItemFragment<FamousDoctorListInfo.FamousClinicInfo> {

	@Override
	public void setData(List<FamousDoctorListInfo.FamousClinicInfo> data) {
		// This changes the caller's list in place, so the list must accept add. Reusing the same
		// list inserts the all-clinics entry again.
		data.add(0, FamousDoctorListInfo.FamousClinicInfo.getAllClinicInfo(getActivity()));
		super.setData(data);
	}

	@Override
	protected BaseAdapter createAdapter(Context context,
			List<FamousDoctorListInfo.FamousClinicInfo> data) {
		return new ClinicAdapter(context, data);
	}

	@Override
	protected void onItemSelected(FamousDoctorListInfo.FamousClinicInfo clinicInfo) {
		super.onItemSelected(clinicInfo);
		mFilterNameView.setText(clinicInfo.getClinicName());
	}

	/**
	 * 选中科室的编号
	 *
	 * @return 选中科室的id
	 */
	public String getSelectedClinicNo() {
		FamousDoctorListInfo.FamousClinicInfo clinicInfo = getSelectedItem();
		// Returns null when no item is selected, and otherwise whatever id that entry holds,
		// including the all-clinics entry's id.
		return clinicInfo != null ? clinicInfo.getClinicId() : null;
	}

	private class ClinicAdapter extends BaseAdapter {

		private List<FamousDoctorListInfo.FamousClinicInfo> mData = new ArrayList<FamousDoctorListInfo.FamousClinicInfo>(0);
		private LayoutInflater mInflater;

		private ClinicAdapter(Context context, List<FamousDoctorListInfo.FamousClinicInfo> data) {
			mInflater = LayoutInflater.from(context);
			if (data != null) {
				// A null list leaves the initial empty list, giving a count of 0.
				mData = data;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView clinicNameView;
			if (convertView == null) {
				convertView = mInflater.inflate(AppResourceIds.LayoutRes2.cell_simple_filter, null);
				// Only the primary text view is used. The TextView itself is stored as the row's
				// tag instead of a holder object, and the secondary view is never filled here.
				clinicNameView = (TextView) convertView.findViewById(AppResourceIds.IdRes2.filter_tv_primary);
				convertView.setTag(clinicNameView);
			} else {
				clinicNameView = (TextView) convertView.getTag();
			}
			clinicNameView.setText(getClinicInfo(position).getClinicName());
			return convertView;
		}

		private FamousDoctorListInfo.FamousClinicInfo getClinicInfo(int position) {
			return (FamousDoctorListInfo.FamousClinicInfo) getItem(position);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is the row position.
			return position;
		}
	}
}
