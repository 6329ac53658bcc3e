/*
 * Lets the user pick a city from the cities that have clinics, and shows the device's located city
 * and whether it has a clinic. onContinueCreate starts location listening, requests the clinic
 * list and wires a grid adapter over the shared mClinics list. Both the request's success callback
 * and the location broadcast call setCurrentHasClinic, so the no-clinic hint is rechecked
 * whichever arrives last. Tapping a city saves it as the user's choice; depending on mIsResetCity
 * and whether the city changed, the tap opens OfflineClinicListMainActivity, may set RESULT_OK,
 * and then finishes.
 */
package me.garsavio.family.offlineclinic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.clinic.CityClinicInfo;
import me.garsavio.askdoc.DoctorService.clinic.CityClinicRequest;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.BroadcastUtils;
import me.garsavio.cyutil.garsavio.GarsavioPrefs;
import me.garsavio.cyutil.garsavio.Locator;
import me.garsavio.cyutil.garsavio.LocationSyncUtils;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

@ContentView(idStr = "activity_clinic_location")
public class ClinicLocationActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "activity_clinic_location_current")
    protected TextView mLocationTv;
    @ViewBinding(idStr = "activity_clinic_location_tip")
    protected TextView mLocationTipTv;

    /**
     * When true, the screen is reselecting a city, so picking the current city only closes it.
     */
    @IntentArgs(key = "clinic_location_flag")
    protected boolean mIsResetCity = false;

    @ViewBinding(idStr = "activity_clinic_location_no_tip")
    protected TextView mNoClinicTv;

    @ViewBinding(idStr = "activity_clinic_location_gv")
    protected GridView mGridView;

    /**
     * Stays empty until a location broadcast arrives; while it is empty, setCurrentHasClinic does
     * nothing.
     */
    protected String mCurrentLocationCity = "";
    /**
     * Latitude and longitude stay 0 until a fix with latitude above 0.001 arrives; any later fix
     * at or below that value keeps the previous pair.
     */
    protected double mLatitude = 0;
    protected double mLongitude = 0;

    private ClinicAdapter mClinicAdapter;
    /**
     * Null until the request returns a non-empty list; getCount treats null as zero rows, so
     * getItem and getView are not reached while it is null.
     */
    private ArrayList<CityClinicInfo.Clinic> mClinics = null;

    public static class ViewHolder {
        TextView mTextView;
    }

    class ClinicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mClinics == null ? 0 : mClinics.size();
        }

        @Override
        public Object getItem(int position) {
            return mClinics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mClinics.get(position).hashCode();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A cell is inflated and its name TextView cached in a ViewHolder tag only when no
            // recycled view is passed in.
            if (view == null) {
                view = LayoutInflater.from(ClinicLocationActivity.this).inflate(AppResources.Layout2.cell_all_clinics, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.mTextView = ((TextView) view.findViewById(AppResources.IdRes2.cell_all_clinics_name));
                view.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.mTextView.setText(mClinics.get(position).cityName);
            return view;
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        //顶部title
        setTitle(getResources().getString(AppResources.StringRes2.selected_city));

        //定位
        initAmap();

        //门诊列表
        loaddata();

        // mClinicAdapter must exist before the success callback calls notifyDataSetChanged on it.
        mClinicAdapter = new ClinicAdapter();
        mGridView.setAdapter(mClinicAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String cityName = mClinics.get(position).cityName;
                // changed is computed from getNowCity before the new choice is saved; saving first
                // would make it always false.
                final boolean changed = !cityName.equals(getNowCity());

                GarsavioPrefs.saveUserSelectCity(getApplicationContext(), cityName);

                // In normal mode the clinic list always opens. In reset mode it opens with
                // RESULT_OK only when the city changed, and picking the same city just closes the
                // screen.
                if (!mIsResetCity) {

                    NV.o(ClinicLocationActivity.this, OfflineClinicListMainActivity.class);

                }else if(changed){
                    setResult(RESULT_OK);

                    NV.o(ClinicLocationActivity.this, OfflineClinicListMainActivity.class);
                }

                // Every branch finishes, so this screen does not stay on the back stack after a
                // pick.
                finish();
            }
        });
    }

    /**
     * Returns the user-selected city when it is non-empty, and the located city otherwise; for
     * example, located "A" with no selection gives "A", and located "A" with "B" selected gives
     * "B".
     */
    private String getNowCity() {
        String locationCity = GarsavioPrefs.getLocationCity(getApplicationContext());
        String userSelectedCity = GarsavioPrefs.getUserSelectCity(getApplicationContext());

        String currentCity = locationCity;

        if (!TextUtils.isEmpty(userSelectedCity)) {
            currentCity = userSelectedCity;
        }

        return currentCity;
    }

    private void loaddata() {
        CityClinicRequest androidAllClinicInfoRequest = new CityClinicRequest("", new ToastFailureCallback(this) {
            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                super.operationExecutedFailed(operation, error);
            }

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                CityClinicInfo resultData = (CityClinicInfo) result.getData();

                if (resultData != null) {
                    // A null result or an empty list leaves mClinics and the grid as they were.
                    if (resultData.mClinics != null && resultData.mClinics.size() > 0) {
                        mClinics = resultData.mClinics;

                        // Entries without a city name are dropped through the iterator, which
                        // allows removal during traversal; for example, three entries with one
                        // blank name leave two cells.
                        for (Iterator<CityClinicInfo.Clinic> iterator = mClinics.iterator(); iterator.hasNext(); ) {
                            CityClinicInfo.Clinic clinic = iterator.next();
                            if (TextUtils.isEmpty(clinic.cityName)) {
                                iterator.remove();
                            }
                        }
                        mClinicAdapter.notifyDataSetChanged();
                    }
                }

                // This runs even when no list came back; setCurrentHasClinic then leaves the hint
                // untouched.
                setCurrentHasClinic();
            }
        });
        getScheduler().sendBlockOperation(this, androidAllClinicInfoRequest);
    }

    private void initAmap() {

        // Without location permission no receiver is registered, so mCurrentLocationCity stays
        // empty and this screen never updates the location text or the hint.
        if(!LocationSyncUtils.isPermissionValid(this)){
            return;
        }

        Locator.setup(getSupportFragmentManager());

        //注册定位广播
        registerActivityBroadcastReceiver("me.garsavio.cyutil.garsavio.Locator.LOCATION_CHANGED", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AMapLocation l = BroadcastUtils.getBroadcastData(intent, AMapLocation.class);
                mCurrentLocationCity = l.getCity();
                setLocationText(mCurrentLocationCity);
                // Rechecks the hint against the new city, which covers the case where the clinic
                // list loaded before the location.
                setCurrentHasClinic();

                if (l.getLatitude() > 0.001) {//定位服务有时延，定位信息缺失情况下，按住上次定位数据
                    mLatitude = l.getLatitude();
                    mLongitude = l.getLongitude();
                }
            }
        });
    }

    /**
     * An empty city shows the not-located text and reveals the tip line; otherwise the city fills
     * the current_location format string and the tip is hidden.
     */
    private void setLocationText(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            mLocationTv.setText(getResources().getString(AppResources.StringRes2.not_location_tip1));
            mLocationTipTv.setVisibility(View.VISIBLE);
        } else {
            mLocationTv.setText(getResources().getString(AppResources.StringRes2.current_location, cityName));
            mLocationTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the index of the first clinic whose cityName equals the located city. With clinics [A,
     * B, C] and city B, i stops at 1 and the hint hides; with city D, i reaches size 3 and the
     * hint shows. If the city is empty or the list is null or empty, visibility is left as it is.
     */
    private void setCurrentHasClinic() {
        int size;
        if (!TextUtils.isEmpty(mCurrentLocationCity)) {
            if (mClinics != null && mClinics.size() > 0) {
                size = mClinics.size();

                int i = 0;

                for (CityClinicInfo.Clinic clinic : mClinics) {
                    if (mCurrentLocationCity.equals(clinic.cityName)) {
                        break;
                    }
                    i++;
                }

                if (i == size) {
                    mNoClinicTv.setVisibility(View.VISIBLE);
                } else {
                    mNoClinicTv.setVisibility(View.GONE);
                }
            }
        }
    }
}
