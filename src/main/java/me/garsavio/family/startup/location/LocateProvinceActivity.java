/*
 * Lets the user pick a province, either from a list read from assets or from the one found by the
 * device's location. The choice goes back to the caller as the "m6" extra with RESULT_OK. On
 * create it fills the list and starts location through LocationManager behind a cancellable
 * progress dialog with a two-minute timeout. A fix updates the shown province, and if that
 * province is not in the list, disables it and shows a hint. Cancelling, timing out or a fix with
 * no province name stops location and shows a failure hint; onDestroy also stops it.
 */
package me.garsavio.family.startup.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.family.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkUtils;

@ContentView(idStr = "acitivity_locate_province")
public class LocateProvinceActivity extends CYSupportActivity implements AdapterView.OnItemClickListener,
		LocationManager.OnLocationChangedListener {
	@ViewBinding(idStr = "locate_province_listview")
	ListView mProvinceListView;

	@ViewBinding(idStr = "locate_province_tv_now")
	TextView mPosition;

	@ViewBinding(idStr = "locate_province_tv_no_doc_hint")
	TextView mHintView;

	private ArrayList<ProvinceManager.ProvinceItem> mProvinceList;

	/**
	 * This default is shown before any fix, and it is returned if the user taps the
	 * current-location view before a fix arrives.
	 */
	private String mProvince = "北京市";
	
	/**
	 * Set when the dialog is cancelled or times out, so a late fix does not change the views.
	 */
	private boolean mLocateCancel = false;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(R.string.select_doctor_by_location);

		mPosition.setText(mProvince);

		initProvinceListView();

		// init location.
		locateProvinceByGaode();
	}

	@ClickResponder(idStr = { "locate_province_tv_now" })
	protected void selectCurrentProvince(View v) {
		selectProvice(mProvince);
	}

	private void selectProvice(String province) {
		Intent intent = new Intent();
		// The caller reads the chosen province name from the "m6" extra.
		intent.putExtra("m6", province);

		setResult(RESULT_OK, intent);
		finish();
	}

	private void initProvinceListView() {
		mProvinceList = ProvinceManager.getProviceList(this);

		// If the asset cannot be loaded, no adapter or click listener is set and the list stays
		// empty.
		if (mProvinceList != null) {
			mProvinceListView.setAdapter(new ProvinceAdapter());
			mProvinceListView.setOnItemClickListener(this);
		}
	}

	public class ProvinceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (mProvinceList == null) {
				return 0;
			}
			return mProvinceList.size();
		}

		@Override
		public Object getItem(int position) {
			return mProvinceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is taken from the item's hash, because items carry no numeric id.
			return getItem(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when possible. The cast below assumes the root of
			// cell_province_family is a TextView.
			if (convertView == null) {
				convertView = LayoutInflater.from(LocateProvinceActivity.this).inflate(
						R.layout.cell_province_family, parent, false);
			}
			TextView tv = (TextView) convertView;
			Object obj = getItem(position);
			tv.setText(((ProvinceManager.ProvinceItem) obj).name);
			return convertView;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {

		// Every fix closes the dialog, and that keeps the timeout from acting, since it first
		// checks whether the dialog is still showing.
		dismissProgressDialog();

		// The province is read before the cancel check, so even after a cancel the latest name is
		// what selectCurrentProvince returns.
		mProvince = LocationManager.getProvinceName();
		
		if (mLocateCancel) {
			return ;
		}

		// A fix that has no city or province name yet counts as a failed locate.
		if (TextUtils.isEmpty(mProvince)) {
			cancelLocate();
			return;
		}

		mPosition.setText(mProvince);

		// Names must match exactly. For example, a fix naming a place missing from the list
		// finishes the loop, and the hint is shown.
		for (int i = 0; i < mProvinceList.size(); i++) {
			if (mProvinceList.get(i).name.equals(mProvince)) {
				mHintView.setVisibility(View.GONE);
				mPosition.setEnabled(true);
				return;
			}
		}

		mHintView.setText(R.string.your_city_has_no_doc);
		mHintView.setVisibility(View.VISIBLE);

		// A disabled view receives no clicks, so a province missing from the list cannot be
		// returned through it.
		mPosition.setEnabled(false);
	}

	private void locateProvinceByGaode() {
		// With no network only a toast is shown, with no dialog or timeout, yet location is still
		// started below.
		if (!NetworkUtils.getNetworkState(this)) {
			showToast(R.string.network_not_available);
		} else {
			// Reset so that a cancel from an earlier attempt does not block this one.
			mLocateCancel = false;
			
			final ProgressDialogFragment dialogFragment= new ProgressDialogFragment();
			dialogFragment.setTitle(getString(R.string.locating));
			dialogFragment.setCancelable(true);
			dialogFragment.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mLocateCancel = true;
					cancelLocate();
				}
			});
			showDialog(dialogFragment, "progress_dialog");
			
			// 1200 * 100 = 120000 ms, two minutes. If the dialog is still up by then, no fix has
			// come and the attempt is handled like a cancel.
			getSafeHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
						mLocateCancel = true;
						dismissDialog("progress_dialog");
						cancelLocate();
					}
				}
			}, 1200 * 100);
		}
		
		// This registers the activity as the location listener; it runs whether or not the network
		// is available.
		LocationManager.getInstance(getApplicationContext()).activate(this);
	}

	private void cancelLocate() {
		showToast(R.string.locate_failed);
		// Hiding the current-location view leaves the list as the only way to pick.
		mPosition.setVisibility(View.GONE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText(R.string.locate_failed_hint);
		mHintView.postInvalidate();

		// deactivate also clears LocationManager's listener, so no further fixes reach this
		// activity.
		LocationManager.getInstance(getApplicationContext()).deactivate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location is stopped here even after a successful fix, because fixes keep coming until
		// deactivate.
		LocationManager.getInstance(getApplicationContext()).deactivate();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProvinceManager.ProvinceItem item = (ProvinceManager.ProvinceItem) mProvinceListView.getItemAtPosition(position);
		selectProvice(item.name);
	}
}
