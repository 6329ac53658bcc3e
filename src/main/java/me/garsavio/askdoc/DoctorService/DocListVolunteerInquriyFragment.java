/*
 * Paged list of doctors. Each page is fetched by a GetDocListVolunteerInquiryOperation built from
 * the current sort and clinic number. ClinicDoctorDetail rows are drawn by PhoneDoctorViewHolder,
 * and tapping a row opens ClinicDoctorHomeActivity with the doctor's id. The setters only store
 * new filter values. refresh also reloads, but only after initView has run.
 */
package me.garsavio.askdoc.DoctorService;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.PhoneDoctorViewHolder;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;

public class DocListVolunteerInquriyFragment extends RemoteDataList2Fragment {

    private String mSort = "default";
    /**
     * Passed to the operation unchanged while no clinic has been set.
     */
    private int mClinicNo = -1;
    /**
     * Set after the base view setup, so refresh knows the list view exists.
     */
    private boolean mInited = false;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mInited = true;
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(ClinicDoctorDetail.class, PhoneDoctorViewHolder.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // Turns an item offset into a 1-based page number. For example, start 40 with count 20
        // gives page 3, and start 0 gives page 1.
        int page = start / count + 1;
        return new GetDocListVolunteerInquiryOperation(page, mSort, mClinicNo, getWebOperationCallback(start));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list view's adapter already accounts for the header row.
                Object obj = adapterView.getItemAtPosition(position);
                // Clicks on any other kind of item, such as header rows, are ignored.
                if (obj instanceof ClinicDoctorDetail) {
                    ClinicDoctorDetail detail = (ClinicDoctorDetail) obj;
                    NV.o(DocListVolunteerInquriyFragment.this, ClinicDoctorHomeActivity.class,
                            "arg_service_type", "inquiry",
                            "f4", detail.mDoctorId);
                }
            }
        };
    }

    public void setSort(String sort) {
        mSort = sort;
    }

    public void setClinicNo(int clinicNo) {
        mClinicNo = clinicNo;
    }

    public void refresh(int clinicNo, String sort) {
        boolean needRfresh = false;
        if (mClinicNo != clinicNo) {
            mClinicNo = clinicNo;
            needRfresh = true;
        }

        // TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(mSort, sort)) {
            mSort = sort;
            needRfresh = true;
        }

        // Before init, the new values are still stored and used by the first load.
        if (needRfresh && mInited) {
            this.getListView().setSelection(0);
            // The list first jumps to the top. forceReload then runs from the list view's message
            // queue 50 ms later, not inside this call.
            this.getListView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DocListVolunteerInquriyFragment.this.forceReload();
                }
            }, 50);
        }
    }
}
