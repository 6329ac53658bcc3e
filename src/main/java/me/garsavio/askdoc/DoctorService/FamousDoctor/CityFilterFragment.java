/*
 * City filter list built on FilterItemFragment. setData puts an "all cities" entry first. The
 * adapter marks the row that matches the located city. getSelectedCity returns an empty string
 * when the "all cities" entry is chosen. setCurrentCity works before or after the adapter exists.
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
import me.garsavio.g7anno.annotation.ViewBinding;

public class CityFilterFragment extends FilterItemFragment<String> {

	// 当前定位城市
	private String mCurrCity;

	@Override
	public void setData(List<String> data) {
		// This changes the caller's list in place, so the list must accept add. Passing the same
		// list twice inserts the entry twice.
		data.add(0, getString(AppResourceIds.StringRes2.famous_doctor_all_city));
		super.setData(data);
	}

	public void setCurrentCity(String city) {
		mCurrCity = city;
		// When the adapter does not exist yet, the stored city is still used once the rows are
		// first drawn.
		if (mAdapter != null) {
		    mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected BaseAdapter createAdapter(Context context, List<String> data) {
		return new CityAdapter(context, data);
	}

	@Override
	public void onItemSelected(String city) {
		super.onItemSelected(city);
		// Writes the chosen city's name into the filter's header view.
		mFilterNameView.setText(city);
	}

	public String getSelectedCity() {
		String selectedCity = getSelectedItem();
		// The "all" entry is recognized by its display text. Any item whose text equals that label
		// returns "", and a null selection is returned as null.
		if (getString(AppResourceIds.StringRes2.famous_doctor_all_city).equals(selectedCity)) {
			return "";
		} else {
			return selectedCity;
		}
	}

	public class CityAdapter extends BaseAdapter {

		private List<String> mData = new ArrayList<String>(0);
		private LayoutInflater mInflater;

		/**
		 * A null list leaves the initial empty list in place, so getCount returns 0.
		 */
		private CityAdapter(Context context, List<String> data) {
			mInflater = LayoutInflater.from(context);
			if (data != null) {
				mData = data;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(AppResourceIds.LayoutRes2.cell_simple_filter, null);
				holder = new ViewHolder();

				holder.mPrimaryView = (TextView) convertView.findViewById(AppResourceIds.IdRes2.filter_tv_primary);
				holder.mSecondaryView = (TextView) convertView.findViewById(AppResourceIds.IdRes2.filter_tv_secondary);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String city = getCity(position);
			holder.mPrimaryView.setText(city);
			// Match by substring. If mCurrCity is "Beijing City", the row "Beijing" is marked. An
			// empty-string row would match any located city.
			if (mCurrCity != null && mCurrCity.contains(city)) {
				holder.mSecondaryView.setText("当前定位");
			} else {
				holder.mSecondaryView.setText("");
			}
			return convertView;
		}

		private String getCity(int position) {
			return (String) getItem(position);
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
			// The item id is just the row position.
			return position;
		}

		public class ViewHolder {
			@ViewBinding(idStr = "filter_tv_primary")
			public TextView mPrimaryView;
			@ViewBinding(idStr = "filter_tv_secondary")
			public TextView mSecondaryView;
		}
	}
}
