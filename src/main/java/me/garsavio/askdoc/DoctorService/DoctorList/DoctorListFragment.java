/*
 * Loads doctors page by page from one of two requests and shows each ClinicDoctorDetail with a
 * configurable view holder. The host sets clinic, province, good-at and sort through the setters
 * before adding the fragment, while mType and the holder class come from its arguments.
 * getLoadDataWebOperation picks the request. getWebOperationCallback unwraps the result for the
 * base list callback and then calls onOperationExecutedSuccess, so subclasses can use the full
 * response. Tapping a row opens the doctor's home page with extras chosen by the type.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.askdoc.DoctorService.DoctorListByGoodAtRequest;

/**
 * 根据筛选条件和页面跳转条件，获取指定的医生集合，并显示
 */
public class DoctorListFragment extends RemoteDataList2Fragment {

    protected int mClinicId = -1;
    protected String mProvince;
    protected String mSort;
    protected String mGoodAt;
    @IntentArgs(key = "z4")
    protected String mType;
    @IntentArgs(key = "view_holder_class")
    protected Class<? extends DoctorListViewHolder> mViewHolderClass = DoctorListViewHolder.class;

    @Override
    protected NetworkOperation getLoadDataWebOperation(int startIndex, int count) {
        // Pages are numbered from 1: startIndex 0 with count 20 gives page 1, and startIndex 40
        // gives page 3. A count of 0 throws ArithmeticException.
        int pageIndex = startIndex / count + 1;
        NetworkOperation op = null;
        // The good-at request is used only for an untyped list with a good-at value. Otherwise the
        // clinic/province request is built, which also sends mType.
        if (isGoodAtList()) {
            NetworkOperation.OperationCallback callback = getWebOperationCallback(startIndex);
            op = new DoctorListByGoodAtRequest(pageIndex, mGoodAt, mSort, callback);
        } else {
            NetworkOperation.OperationCallback callback = getWebOperationCallback(startIndex);
            op = new DoctorListRequest(mClinicId, mProvince, mSort, mType, pageIndex, callback);
        }
        return op;
    }

    @Override
    protected NetworkOperation.OperationCallback getWebOperationCallback(final int startIndex) {
        final NetworkOperation.OperationCallback delegate = super.getWebOperationCallback(startIndex);
        return new ToastFailureCallback(getActivity()) {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                                                 NetworkOperation.OperationResult result) {
                // The good-at request's result is passed to the base callback unchanged. The other
                // request returns a GetDoctorListResult: only its doctors list goes on, wrapped in
                // a new OperationResult, and the whole object then goes to the hook, e.g. for its
                // province.
                if (isGoodAtList()) {
                    delegate.operationExecutedSuccess(operation, result);
                } else {
                    GetDoctorListResult data = (GetDoctorListResult) result.getData();
                    delegate.operationExecutedSuccess(operation, new NetworkOperation.OperationResult<>(
                            data.doctors));
                    onOperationExecutedSuccess(data);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation,
                                                Exception error) {
                // Failures go straight to the base list callback.
                delegate.operationExecutedFailed(operation, error);
            }
        };
    }

    /**
     * Hook with no default behaviour, called after each successful non-good-at load once the rows
     * have been handed over.
     */
    protected void onOperationExecutedSuccess(GetDoctorListResult getDoctorListResult) {

    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter listAdapter = new G7BaseAdapter(getActivity());
        // Every ClinicDoctorDetail item is bound with mViewHolderClass.
        listAdapter.setHolderForObject(ClinicDoctorDetail.class, mViewHolderClass);
        return listAdapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return getOnItemClickListener(getActivity(), mType);
    }

    /**
     * Static and given its context and type explicitly, so it does not depend on a fragment
     * instance. Each branch opens ClinicDoctorHomeActivity with the doctor id under "f4" and the
     * name under "f5". The register, family-doctor and volunteer types also pass
     * "arg_service_type" as "register_apply", "personal_doc" or "graph". A non-empty type matching
     * none of these does nothing on tap.
     */
    public static AdapterView.OnItemClickListener getOnItemClickListener(final Context context, final String type) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The list's adapter counts its header row: the tapped position is the item's place.
                final ClinicDoctorDetail i = (ClinicDoctorDetail) parent.getAdapter().getItem(position);
                if (TextUtils.isEmpty(type)) {
                    NV.of(
                            context, 0x00020000, ClinicDoctorHomeActivity.class, "f4", i.mDoctorId, "f5", i.mDoctorName);
                } else if (DoctorListActivity.TYPE_ADD_REG.equals(type)) {
                    NV.of(
                            context, 0x00020000, ClinicDoctorHomeActivity.class, "arg_service_type", "register_apply", "f4", i.mDoctorId, "f5", i.mDoctorName);
                } else if (DoctorListActivity.TYPE_FAMILY_DOC.equals(type)) {
                    NV.of(
                            context, 0x00020000, ClinicDoctorHomeActivity.class, "arg_service_type", "personal_doc", "f4", i.mDoctorId, "f5", i.mDoctorName);
                } else if (DoctorListActivity.TYPE_VOLUNTEER.equals(type)) {
                    NV.of(
                            context, 0x00020000, ClinicDoctorHomeActivity.class, "arg_service_type", "graph", "f4", i.mDoctorId, "f5", i.mDoctorName);
                }
            }
        };
    }

    /**
     * The setters only store values; they take effect in the next request the fragment builds.
     */
    public void setClinicId(int clinicId) {
        mClinicId = clinicId;
    }

    public void setProvince(String mProvince) {
        this.mProvince = mProvince;
    }

    public void setSort(String mSort) {
        this.mSort = mSort;
    }

    public void setGoodAt(String mGoodAt) {
        this.mGoodAt = mGoodAt;
    }

    public Class<? extends DoctorListViewHolder> getViewHolderClass() {
        return mViewHolderClass;
    }

    /**
     * True only for an untyped list with a good-at value, e.g. null type with good-at set. An
     * empty good-at uses the regular request.
     */
    private boolean isGoodAtList() {
        return TextUtils.isEmpty(mType) && !TextUtils.isEmpty(mGoodAt);
    }

}
