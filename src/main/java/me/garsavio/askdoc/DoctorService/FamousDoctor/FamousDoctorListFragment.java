/*
 * Shows a paged, filterable list of famous doctors and opens a doctor's home activity when a row
 * is tapped. Each page load builds a FamousDoctorListRequest from the current city, clinic and
 * page. On success only the doctor list goes on to the base list callback, while the first
 * response loaded with filter data requested is also passed once to the FilterFetchedListener.
 * setFilter changes the city and clinic and reloads the list.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

/**
 * 名医列表的fragment
 */
public class FamousDoctorListFragment extends RemoteDataList2Fragment {

    //是否要获取filter更新，第一次加载的时候需要加载
    private boolean mGetFilter = true;

    /**
     * While this is null, mGetFilter is never cleared, so every request keeps asking for filter
     * data.
     */
    private FamousDoctorListFragment.FilterFetchedListener mFilterFetchedListener;

    //地域ID
    private String mCity = "";

    //科室ID
    private String mClinicNo = null;

    /**
     * 设置过滤器，并且重新加载数据.
     */
    public void setFilter(String city, String clinicNo) {
        this.mCity = city;
        this.mClinicNo = clinicNo;
        this.loadDataList(false, false);
    }

    /**
     * 当Filter的内容获取成功之后，通知绑定的上层Activity
     */
    public void setFilterFetchedListener(FamousDoctorListFragment.FilterFetchedListener listener) {
        mFilterFetchedListener = listener;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int pageStart, int pageSize) {
        // The base list class supplies this callback for the given page start; the wrapper below
        // forwards both results and failures to it.
        final NetworkOperation.OperationCallback callback = this.getWebOperationCallback(pageStart);
        ToastFailureCallback listener = new ToastFailureCallback(getActivity()) {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                FamousDoctorListInfo info = (FamousDoctorListInfo) result.getData();

                //列表只接收医生数据
                callback.operationExecutedSuccess(operation, new NetworkOperation.OperationResult<>(info.doctorList));

                //评估是否回调上层Activity
                if(mGetFilter && mFilterFetchedListener != null) {
                    // Cleared before the callback, so later pages and filter reloads request no
                    // filter data and the listener fires only once.
                    mGetFilter = false;
                    mFilterFetchedListener.onFilterFetched(info);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
                callback.operationExecutedFailed(operation, ex);
            }
        };

        // Converts the zero-based item offset to a one-based page: offset 20 with page size 10
        // gives page 3, and offset 0 gives page 1.
        int page = pageStart / pageSize + 1;
        return new FamousDoctorListRequest(mCity, mClinicNo, page, mGetFilter, listener);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        // Rows are FamousDoctorDetail objects, matching the doctorList forwarded on success, and
        // each is drawn by FamousDoctorViewHolder.
        adapter.setHolderForObject(FamousDoctorDetail.class, FamousDoctorViewHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list view's adapter already accounts for header rows when the doctor is looked up.
                FamousDoctorDetail detail = (FamousDoctorDetail) adapterView.getItemAtPosition(i);

                //跳转到医生介绍页
                NV.o(
                        FamousDoctorListFragment.this.getActivity(), ClinicDoctorHomeActivity.class,
                        "f4", detail.mDoctorId,
                        "f5", detail.mDoctorName);
            }
        };
    }

    /**
     * Receives the whole FamousDoctorListInfo of the first successful response that was loaded
     * with filter data requested.
     */
    public static interface FilterFetchedListener {

        void onFilterFetched(FamousDoctorListInfo info);
    }
}
