/*
 * Shows a paged list of clinics for the user's city, fetched with ClinicListRequest and drawn by
 * ClinicViewHolder. City and coordinates are read from preferences once, in onCreate. The county,
 * time and department filters start empty; each reset method changes one of them and reloads the
 * list only when the value actually differs. A follow broadcast triggers a refresh, and tapping a
 * row opens either a community clinic page or a regular clinic page.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.cyutil.garsavio.GarsavioPrefs;
import me.garsavio.family.R;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.g7anno.annotation.BroadcastResponder;

public class FindClinicFragment extends RemoteDataList2Fragment {
    /**
     * mCity and the two coordinates are filled by initData. The three private filters below start
     * empty and change only through the reset methods.
     */
    protected String mCity = "";
    protected double mLatitude = 0d;
    protected double mLongitude = 0d;
    private String mTime = "";
    private String mConty = "";
    private String mDepartment = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        setEmptyContent(getString(R.string.offline_clinic_city_doc_list_empty_tips));
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

    }

    private void initData() {
        String locationCity = GarsavioPrefs.getLocationCity(getAppContext());
        String userSelectCity = GarsavioPrefs.getUserSelectCity(getAppContext());
        // A city the user picked takes priority. The located city is used only when no pick is
        // stored, and it may itself be empty.
        if (!TextUtils.isEmpty(userSelectCity)) {
            mCity = userSelectCity;
        } else {
            mCity = locationCity;
        }
        Pair latLon = GarsavioPrefs.getLatLon(getAppContext());
        // The raw Pair's elements are cast to Double and unboxed, so both must be non-null Doubles
        // or this line throws.
        mLatitude = (Double) latLon.first;
        mLongitude = (Double) latLon.second;

    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // Offsets become 1-based page numbers: with limit 20, start 0 requests page 1 and start 40
        // requests page 3. limit must not be zero.
        return new ClinicListRequest(start / limit + 1, mCity, mLatitude,
                mLongitude, mTime, mConty, mDepartment, getWebOperationCallback(start));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter((getActivity()));
        // Only ClinicDetail items have a holder registered here.
        adapter.setHolderForObject(ClinicDetail.class, ClinicViewHolder.class);
        return adapter;
    }

    public void resetConty(String mCounty) {
        // The argument must be non-null. An equal value skips the reload, so picking the same
        // county twice sends no request.
        if (!mCounty.equals(this.mConty)) {
            this.mConty = mCounty;
            // Once a filter is applied, the empty-list text switches from the city-specific tip to
            // the generic no-content message.
            setEmptyContent(getString(R.string.no_content));
            forceReload();
        }
    }

    public void resetTime(String mTime) {
        if (!mTime.equals(this.mTime)) {
            this.mTime = mTime;
            setEmptyContent(getString(R.string.no_content));
            forceReload();
        }
    }

    public void resetDepartment(String mDepartment) {
        if (!mDepartment.equals(this.mDepartment)) {
            this.mDepartment = mDepartment;
            setEmptyContent(getString(R.string.no_content));
            forceReload();
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_CLINIC_FOLLOW")
    protected void isFollowChange(Context context, Intent intent) {
        // Any exception from the refresh is printed and swallowed, so a failure never propagates
        // out of the broadcast handler.
        try {
            onRequestRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is fetched by the row id cast to int rather than by position, and its
                // isCommunity flag picks which page opens. Both targets receive the clinic id
                // under the same key.
                if (((ClinicDetail)FindClinicFragment.this.mAdapter.getItem((int) id)).isCommunity) {
                    NV.o(FindClinicFragment.this.getActivity(), CommunityClinicMainActivity.class,
                            "clinic_appoint_info_id", ((ClinicDetail) FindClinicFragment.this.mAdapter.getItem((int) id)).id);
                } else {
                    NV.o(FindClinicFragment.this.getActivity(), ClinicMainPageActivity.class,
                            "clinic_appoint_info_id", ((ClinicDetail) FindClinicFragment.this.mAdapter.getItem((int) id)).id);
                }
            }
        };
    }
}
