/*
 * Shows the user's patient profiles as one unpaged list: a single PatientProfileOperation2 request
 * loads them, and pull-to-refresh and load-more are both off. MoreViewHolder draws each
 * PatientProfileInfo row. Tapping a row whose profile has a record in ProfileRecordManager logs an
 * event and sends a local ACTION_SWITCH_EHR broadcast. It then passes EHRMainActivity, the profile
 * id and the list's row count to NV.o, and finishes the host activity.
 */
package me.garsavio.ehr.more;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PatientProfileOperation2;
import me.garsavio.model.utils.EventTracker;

public class EHRMoreFragment extends RemoteDataList2Fragment {
    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // A transparent divider hides row separators, and the scrollbar is drawn over the
        // content's outer edge.
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        getListView().setBackgroundColor(getResources().getColor(AppResources.ColorIds.ehr_more_bg));
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int startIndex, int pageSize) {
        // startIndex and pageSize are unused, so every load builds the same full request; this
        // fits with load-more being disabled.
        return new PatientProfileOperation2(getWebOperationCallback(0));
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        // Only PatientProfileInfo items are mapped to a holder here, and that holder is
        // MoreViewHolder.
        adapter.setHolderForObject(PatientProfileInfo.class, MoreViewHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's adapter counts its header rows, so the row position is its index. A
                // null or non-profile result is ignored.
                Object object = getListView().getItemAtPosition(position);
                if (object != null && object instanceof PatientProfileInfo) {
                    PatientProfileInfo info = (PatientProfileInfo) object;

                    // A profile with no local record makes the tap a no-op, so nothing is logged,
                    // broadcast or finished.
                    if (ProfileRecordManager.getInstance().getProfileRecordById(info.getPatientId()) == null) {
                        return;
                    }

                    EventTracker.getInstance(getContext()).addEvent("UCEhrListClick");
                    LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_SWITCH_EHR"));
                    // more_ehr_size is getListView().getCount(), which includes any header or
                    // footer rows the list holds, not just profiles.
                    NV.o(
                            getActivity(),
                            EHRMainActivity.class,
                            "more_ehr_id",
                            info.getPatientId(),
                            "more_ehr_size",
                            getListView().getCount());
                    getActivity().finish();
                }
            }
        };
    }
}
