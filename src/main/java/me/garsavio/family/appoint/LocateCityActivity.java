/*
 * Lets the user pick a city for appointments, either by tapping a city from the locally cached
 * launch data or by tapping the position found by location lookup. On create it lays out the city
 * grid, then starts locating with a cancelable progress dialog and a two-minute timeout.
 * onLocationChanged shows the found city and enables it only if it appears in the city list. The
 * dialog cancel, the timeout and the callback share mLocateCancel so that a late location result
 * is ignored. A tapped city is returned to the caller in the result intent.
 */
package me.garsavio.family.appoint;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.family.R;
import me.garsavio.family.launch.LaunchRequestDataManager;
import me.garsavio.family.startup.location.LocationManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr="activity_locate_city")
public class LocateCityActivity extends CYSupportActivity implements LocationManager.OnLocationChangedListener {
	@ViewBinding(idStr = "locate_city_tv_now")
	TextView mPosition;
	@ViewBinding(idStr = "locate_city_ll_city_group")
	LinearLayout mCityGroup;
	@ViewBinding(idStr = "locate_city_tv_no_doc_hint")
	TextView mHintView;

	private ArrayList<String> mCityList;
	private String mCity;
	private boolean mLocateCancel;

	/**
	 * The city list is read from local launch data while the activity is being constructed. The
	 * shown position starts as a fixed default city until locating finishes.
	 */
	public LocateCityActivity() {
		LaunchRequestDataManager manager = new LaunchRequestDataManager();
		mCityList = manager.getLocalData().cityList;
		mCity = "北京市";
		mLocateCancel = false;
	}
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(R.string.locate_your_city);
		fillCityViews();
		locateCityByGaode();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// The dialog is dismissed first so that it closes even when the result is ignored below.
		dismissProgressDialog();
		// The city name comes from LocationManager's static state, not from the location object
		// passed in.
		mCity = LocationManager.getCityName();
		if (!mLocateCancel) {
			// An empty city name is handled as a failed location.
			if (TextUtils.isEmpty(mCity)) {
				cancelLocate();
				return;
			}
			mPosition.setText(mCity);
			boolean hasDoctor = false;
			// This is an exact string match, so the located name must be written in the same form
			// as the list entries.
			for(int i = 0; i < mCityList.size(); ++i) {
				if (mCityList.get(i).equals(mCity)) {
					hasDoctor = true;
					break;
				}
			}
			// Disabling the position view stops a city that has no doctors from being tapped and
			// returned.
			if (hasDoctor) {
				mHintView.setVisibility(View.GONE);
				mPosition.setEnabled(true);
			} else {
				mHintView.setText(R.string.your_city_has_no_doc);
				mHintView.setVisibility(View.VISIBLE);
				mPosition.setEnabled(false);
			}
		}
	}

	private void locateCityByGaode() {
		// The flag is reset so that this attempt can report its result even after an earlier
		// cancel.
		mLocateCancel = false;
		final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
		progressDialog.setTitle(getString(R.string.locating));
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mLocateCancel = true;
				cancelLocate();
			}
		});
		showDialog(progressDialog, "progress_dialog");
		// After 120000 ms, if the dialog is still showing, locating is treated as failed. Any
		// later callback is then ignored through mLocateCancel.
		getSafeHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
					mLocateCancel = true;
					dismissDialog("progress_dialog");
					cancelLocate();
				}
			}
		}, 120000);  //longest 2min
		// Updates are activated last, after the dialog and the timeout exist, so that even a fast
		// callback finds them in place.
		LocationManager.getInstance(getApplicationContext()).activate(this);
	}

	/**
	 * Shared by the empty-city, cancel and timeout paths: it hides the position, shows the failure
	 * hint and stops location updates.
	 */
	private void cancelLocate() {
		showToast(R.string.locate_failed);
		mPosition.setVisibility(View.GONE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText(R.string.locate_failed_hint);
		LocationManager.getInstance(getApplicationContext()).deactivate();
	}

	private void fillCityViews() {
		LinearLayout view = null;
		for(int i = 0; i < mCityList.size(); ++i) {
			// Every third city starts a new row, so each row holds at most three cells. For
			// example, 7 cities give rows of 3, 3 and 1.
			if (i % 3 == 0) {
				view = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_city_line, null);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
				));
				mCityGroup.addView(view);
			}
			if (view != null) {
				view.addView(getCityCell(mCityList.get(i)));
			}
		}
		mPosition.setText(mCity);
		// The position view shares the click listener, so tapping it returns the city currently
		// shown there.
		mPosition.setOnClickListener(mCityClickListener);
	}

	private View getCityCell(String cityName) {
		View cellView = getLayoutInflater().inflate(R.layout.cell_selector_location, null);
		TextView tv = (TextView)cellView.findViewById(R.id.cell_city_tv_city_name);
		tv.setText(cityName);
		tv.setOnClickListener(mCityClickListener);
		tv.setBackgroundResource(R.drawable.trans_stroke_clickable_bkg);
		return cellView;
	}

	private View.OnClickListener mCityClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The trimmed text of the tapped view is what gets returned, whether that view is a
			// grid cell or the position view.
			String city = ((TextView)v).getText().toString().trim();
			Intent intent = new Intent();
			// The city goes back under the extra key m6, so the calling screen must read that same
			// key.
			intent.putExtra("m6", city);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates are stopped here as well, in case the activity closes while locating is
		// still running.
		LocationManager.getInstance(getApplicationContext()).deactivate();
	}
}
