/*
 * Shows the doctor list fragment under a city selector placed on the action bar's navi button. The
 * city comes from the intent extra, then the cached location, then a fixed fallback. With the
 * fallback, location is activated so onLocationChanged can replace it. A city picked in
 * LocateCityActivity sets mIsManualSeleceted, and location updates stop overriding it after that.
 * updateCity pushes each new city to both the button text and the fragment.
 */
package me.garsavio.family.appoint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.family.AppResources;
import me.garsavio.family.startup.location.LocationManager;
import me.garsavio.family.startup.profile.HealthPersonalDetailManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

@ContentView(idStr = "activity_appoint_doctor_list")
public class AppointDoctorListActivity extends CYSupportActivity implements LocationManager.OnLocationChangedListener {

    @IntentArgs(key = "m6")
    String mCity;

    @IntentArgs(key = "z0")
    String mAppointId;

    @IntentArgs(key = "z5")
    String mUrl;

    private TextView mRightNaviView;

    private boolean mIsManualSeleceted = false;

    private AppointDoctorListFragment mFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.select_doctor);
        // Resolution order is the intent extra "m6", then the cached city name from
        // LocationManager, then the fixed fallback below.
        if (TextUtils.isEmpty(mCity)) {
            String currentCity = LocationManager.getCityName();
            if (TextUtils.isEmpty(currentCity)) {
                mCity =  "北京市";
                // Location is activated only when no city is known at all, and onDestroy
                // deactivates it.
                LocationManager.getInstance(getApplicationContext()).activate(this);
            }else {
                mCity = currentCity;
            }
        }
        mRightNaviView = getCYSupportActionBar().getNaviButton();
        mRightNaviView.setVisibility(View.VISIBLE);
        mRightNaviView.setCompoundDrawablesWithIntrinsicBounds(
                AppResources.DrawableRes2.select_doc_location_tip, 0, 0, 0);
        mRightNaviView.setCompoundDrawablePadding(10);
        mRightNaviView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLocationClick();
            }
        });

        mRightNaviView.setText(mCity);

        FragmentManager fm = getSupportFragmentManager();
        String tag = getClass().getName();
        // After recreation the restored fragment is still attached under this tag, so adding
        // another would stack a duplicate. In that case mFragment refers to the restored fragment
        // so city changes still reach the list.
        if (null == fm.findFragmentByTag(tag)) {
            AppointDoctorListFragment f = createFragment();
            FragmentTransaction t = fm.beginTransaction();
            t.add(AppResources.IdRes2.appoint_doc_list_rl_root, f, tag);
            t.commit();
        } else {
            mFragment = (AppointDoctorListFragment) fm.findFragmentByTag(tag);
        }
        // Fetch the health profile from the server
        HealthPersonalDetailManager.getInstance(this).getRemoteData(getApplicationContext(), null);
    }

    /**
     * Storing the new fragment in mFragment lets updateCity reach it later. It receives the intent
     * extras as arguments and the city resolved so far.
     */
    protected AppointDoctorListFragment createFragment() {
        mFragment = new AppointDoctorListFragment();
        mFragment.setArguments(getIntent().getExtras());
        mFragment.setCity(mCity);
        return mFragment;
    }

    /**
     * An empty or null city is ignored, so the button and the fragment keep their previous value.
     */
    private void updateCity() {
        if (!TextUtils.isEmpty(mCity)) {
            mRightNaviView.setText(mCity);
            if (mFragment != null) {
                mFragment.setCity(mCity);
            }
        }
    }

    private void onLocationClick() {
        // Request code 0x402 is the one onActivityResult checks for to read back the chosen city.
        NV.or(this, 0x402, LocateCityActivity.class,
                "c4", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance(getApplicationContext()).deactivate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from this launch that end with RESULT_OK are handled; the city is read from
        // the "m6" extra of the returned intent.
        if (requestCode == 0x402 && resultCode == RESULT_OK) {
            mCity = data.getStringExtra("m6");
            // Setting this flag makes later location callbacks leave the chosen city alone.
            mIsManualSeleceted = true;
            updateCity();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (!mIsManualSeleceted) {
            String city = LocationManager.getCityName();
            // For example, when the fallback city is showing and the located city differs, the
            // located one replaces it. A repeat of the same city causes no update.
            if (!TextUtils.isEmpty(city) && !city.equals(mCity)) {
                mCity = city;
                updateCity();
            }
        }
    }
}
