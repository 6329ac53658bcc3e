/*
 * Shows, as one list without paging, the doctors a referral may go to, fetched with the current
 * clinic and filter fields. The host activity sets those fields through arguments at creation and
 * later through reloadByFilter. Tapping a row opens the select-doctor screen for that doctor and
 * carries the referral id along.
 */
package me.garsavio.family.referral;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;

public class OnlineReferralDoctorListFragment extends RemoteDataList2Fragment {
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @IntentArgs(key = "f2")
    String mClinicNo;

    @IntentArgs(key = "second_clinic_no")
    String mSecondClinicNo;

    @IntentArgs(key = "z12")
    String mSortType;

    @IntentArgs(key = "province")
    String mProvince;

    @IntentArgs(key = "city")
    String mCity;

    @IntentArgs(key = "z0")
    String mReferralId;

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // The callback is told whether start is past zero. The server reply is an
        // OnlineReferralDoctorList wrapper whose doctorDetails rows, of type ClinicDoctorDetail,
        // are what the adapter receives.
        return new ReferralDoctorListRequest(new DataResponseCallback(start > 0) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A missing result or payload goes to the failure path with a null error instead
                // of being cast.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);

                    return;
                }

                OnlineReferralDoctorList doctors = (OnlineReferralDoctorList) result.getData();

                // Hand the inner doctor list to the default list handling
                super.operationExecutedSuccess(operation, new NetworkOperation.OperationResult<>(doctors.doctorDetails));
            }
        }, mClinicNo, mSecondClinicNo, mSortType, mProvince, mCity);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        // Each ClinicDoctorDetail row is drawn by OnlineReferralDocHolder, and this adapter
        // registers no holder for any other type.
        final G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(ClinicDoctorDetail.class, OnlineReferralDocHolder.class);
        return adapter;
    }

    /**
     * Stores the new filters before onRequestReload, so the request it triggers is built from
     * them; mReferralId is left unchanged.
     */
    public void reloadByFilter(String clinicNo, String secondClinicNo, String type, String province, String city) {
        mClinicNo = clinicNo;
        mSecondClinicNo = secondClinicNo;
        mSortType = type;
        mProvince = province;
        mCity = city;

        onRequestReload();
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Class<OnlineReferralSelectDocActivity> cls = OnlineReferralSelectDocActivity.class;

                ClinicDoctorDetail doctorDetail = (ClinicDoctorDetail) getListView().getItemAtPosition(position);
                // The z0 and f4 keys match what OnlineReferralSelectDocActivity reads as the
                // referral id and the doctor id.
                NV.o(OnlineReferralDoctorListFragment.this, cls,
                        "z0", mReferralId, "f4", doctorDetail.mDoctorId);
            }
        };
    }
}
