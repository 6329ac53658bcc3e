/*
 * Shows a paged, remotely loaded list of doctors narrowed by city, coordinates, time, county and
 * department. initView reads the city and coordinates from saved preferences before styling the
 * list, and each page request packs those values plus the three filter strings into a
 * DoctorListRequest. Outside callers change one filter through a reset method, which reloads only
 * when the value differs. Tapping an ExpertDetail row opens the appointment intro screen for that
 * doctor.
 */
package me.garsavio.family.offlineclinic;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.cyutil.garsavio.GarsavioPrefs;
import me.garsavio.model.network.NetworkOperation;

public class FindExpertFragment extends RemoteDataList2Fragment {
    /**
     * City and coordinates sent with every page request; filled from preferences in initData, with
     * the defaults kept until then.
     */
    protected String mCity = "";
    protected double mLatitude = 0;
    protected double mLongitude = 0;
    
    /**
     * Filter values, empty until a reset method sets them; the request receives an empty string
     * for any filter not chosen.
     */
    private String mTime = "";
    private String mConty = "";
    private String mDepartment = "";

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView(View container) {
        super.initView(container);
        initData();
        
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        
        setEmptyContent(getString(me.garsavio.family.AppResources.StringRes2.offline_clinic_city_doc_list_empty_tips));
    }

    private void initData() {
        String locationCity = GarsavioPrefs.getLocationCity(getAppContext());
        String selectCity = GarsavioPrefs.getUserSelectCity(getAppContext());
        // A city the user picked wins over the located city; a null or empty pick falls back to
        // the located one.
        if (!TextUtils.isEmpty(selectCity)) {
            mCity = selectCity;
        } else {
            mCity = locationCity;
        }

        Pair<Double, Double> latlon = GarsavioPrefs.getLatLon(getAppContext());
        mLatitude = latlon.first;
        mLongitude = latlon.second;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // Converts the item offset to a 1-based page number: start 0 with count 20 gives page 1,
        // start 40 gives page 3; count must be nonzero.
        int startPage = start / count + 1;
        return new DoctorListRequest(startPage, mCity, mTime, mConty, mDepartment, mLatitude, mLongitude, getWebOperationCallback(start));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(ExpertDetail.class, ExpertViewHolder.class);
        return adapter;
    }

    public void resetConty(String conty) {
        // conty must be non-null; an unchanged value skips the reload, while a new one swaps the
        // empty-list text from the city tip to the generic no-content text before reloading.
        if (!conty.equals(mConty)) {
            mConty = conty;
            setEmptyContent(getString(me.garsavio.family.AppResources.StringRes2.no_content));
            forceReload();
        }
    }

    public void resetTime(String time) {
        if (!time.equals(mTime)) {
            mTime = time;
            setEmptyContent(getString(me.garsavio.family.AppResources.StringRes2.no_content));
            forceReload();
        }
    }

    public void resetDepartment(String department) {
        if (!department.equals(mDepartment)) {
            mDepartment = department;
            setEmptyContent(getString(me.garsavio.family.AppResources.StringRes2.no_content));
            forceReload();
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int positon, long id) {
                // The list counts its header row, so the tapped position is the item's place. Rows
                // that are not ExpertDetail are ignored.
                Object obj = getListView().getItemAtPosition(positon);
                if (obj instanceof ExpertDetail) {
                    ExpertDetail detail = (ExpertDetail) obj;
                    // Opens the appointment intro screen with the doctor's id under the key
                    // clinic_doctor_id.
                    NV.o(getActivity(), OfflineClinicAppointIntroActivity.class, "clinic_doctor_id", detail.id);
                }
            }
        };
    }
}
