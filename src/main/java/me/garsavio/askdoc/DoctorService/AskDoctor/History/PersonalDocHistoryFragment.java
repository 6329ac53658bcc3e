/*
 * Lists the user's personal-doctor service cards. Pages are fetched through
 * PersonalDoctorListRequest, each ServiceCardData is drawn by PersonalDoctorViewHolder, and a tap
 * clears the card's badge and opens a screen chosen from the card's status and vertical type. The
 * list is refreshed when the fragment resumes after having been stopped, which isOnStopFlag
 * tracks.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;

public class PersonalDocHistoryFragment extends RemoteDataList2Fragment {

    /**
     * Set in onStop and cleared in onResume, so only a resume that follows a stop triggers a
     * refresh; the first resume after creation does not.
     */
    private boolean isOnStopFlag = false;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setEmptyContent(getResources().getString(AppResourceIds.StringRes2.myservice_mypersonaldoc_empty_tip));
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The same footerview layout is inflated twice, once as header and once as footer, so the
        // cards are framed by the same view above and below.
        getListView().addHeaderView(
                getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));
        getListView().addFooterView(
                getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));
        getListView().setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes2.myservice_bg));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOnStopFlag) {
            onRequestRefresh();
        }
        isOnStopFlag = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isOnStopFlag = true;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int startIndex, int count) {
        // Converts the item offset to a 1-based page number: startIndex 20 with count 10 gives
        // page 3. count must be non-zero for the integer division.
        int startPage = startIndex / count + 1;
        return new PersonalDoctorListRequest(getWebOperationCallback(startIndex), startPage);
    }

    @SuppressWarnings("deprecation")
	@Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(ServiceCardData.class, PersonalDoctorViewHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
                // The header and footer views have id -1 and carry no item.
                if (id < 0) {
                    return;
                }
                final ServiceCardData data = (ServiceCardData) mAdapter.getItem((int) id);
                // The badge is cleared on the in-memory card, and notifyDataSetChanged redraws the
                // row without it before the app navigates away.
                if (data.badge) {
                    data.badge = false;
                    mAdapter.notifyDataSetChanged();
                }
                doActionByPersoanlStatus(data);
            }
        };
    }

    private void doActionByPersoanlStatus(final ServiceCardData data) {
        // The three setup statuses route by verticalType, and vip or vip_expired opens the chat.
        // Any other status, including null, does nothing.
        if ("to_select_doctor".equals(data.status) || "to_create_record".equals(data.status) || "to_create_archive".equals(data.status)) {
            if ("quanke".equals(data.verticalType)) {
                // 选择私人医生流程
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_PERSOANL_VIP_BIND");
                // The tapped card's status is stored on the user once the bind screen has been
                // launched.
                final User user = User.getUser(getAppContext());
                user.setServiceStatus(data.status);
            } else if ("baby".equals(data.verticalType)) {
                // 婴儿档案
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_VIEW_BABY_HEALTH", "f4", data.doctorId);
            } else {
                // 普通档案
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_VIEW_HEALTH", "activity_from", true, "f4", data.doctorId, "z4",
                        data.verticalType);
            }
        } else if ("vip".equals(data.status) || "vip_expired".equals(data.status)) {
            // 进入聊天页面
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_UNLIMIT_CHAT", "f4", data.doctorId, "f5", data.name, "z4",
                    data.verticalType);
        }
    }
}
