/*
 * Paged, pull-to-refresh news list for famous doctors, loaded through FamousDocNewsRequest. The
 * doctor id given by the host sets both the request filter and the row holder: an empty id uses
 * FamousDocNewsViewHolder, any other uses FamousSingleDocNewsViewHolder. Tapping a news row logs
 * an event with the doctor name and id, then opens the news detail by its id.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;

public class FamousDocNewsListFragment extends RemoteDataList2Fragment {

    private String mDoctorId;
    private String mDoctorName;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        enableLoadMore(true);
        enablePullRefresh(true);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // Converts an offset into a 1-based page. For example, start 20 and limit 10 give 20/10 =
        // 2, so page 3 is requested, and start 25 rounds down to the same page. A limit of 0
        // throws ArithmeticException.
        int page = start / limit;
        return new FamousDocNewsRequest(page + 1, mDoctorId, getWebOperationCallback(start));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getAppContext());
        // The holder is chosen from mDoctorId when this method runs. A null or empty id selects
        // the multi-doctor holder.
        Class holderClass =
                TextUtils.isEmpty(mDoctorId)
                ? FamousDocNewsViewHolder.class
                : FamousSingleDocNewsViewHolder.class;
        adapter.setHolderForObject(FamousDocNewsDetail.class, holderClass);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list counts its header row, so the tapped position is the item's place. The
                // instanceof check ignores anything that is not a news item.
                Object object = getListView().getItemAtPosition(position);
                if (object != null && object instanceof FamousDocNewsDetail) {
                    EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent(
                            "DocHomePageFamousDoctorClick", getCommonStatisticMap());
                    FamousDocNewsDetail detail = (FamousDocNewsDetail) object;
                    // Opens the news detail through the "me.garsavio.action.NewsDetail" action,
                    // passing the news id under "z0".
                    NV.o(getActivity(),
                            "me.garsavio.action.NewsDetail", "z0", detail.mNewsId);
                }
            }
        };
    }

    public void setDoctorId(String id) {
        mDoctorId = id;
    }

    private Map<String, String> getCommonStatisticMap() {
        Map<String, String> map = new HashMap<String, String>();
        // HashMap accepts null values, so an unset name or id is logged as null.
        map.put("doctor_name", mDoctorName);
        map.put("doctor_id", mDoctorId);
        return map;
    }

    public void setDoctorName(String name) {
        mDoctorName = name;
    }
}
