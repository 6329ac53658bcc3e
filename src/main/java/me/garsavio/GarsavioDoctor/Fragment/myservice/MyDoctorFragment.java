/*
 * Shows the user's doctors as a paged list loaded from /api/v7/my_doctors, with pull-to-refresh
 * and automatic load-more. The header and the custom empty view both open the doctor quick-find
 * screen. Reloads on resume are throttled: the throttle window restarts each time the list reaches
 * idle, and isFirstVisit picks a full reload until the first load finishes. Tapping a row opens
 * that doctor's home. A long-press on a followed ("f") or paid ("p") doctor offers deletion
 * through a network call, followed by a refresh. A login change triggers a refresh when a user is
 * logged in.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorQuickFindActivity;
import me.garsavio.base.fragment.ListStatusListener;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.refresh.RefreshThrottle;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.JsonListOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.ChoiceDialogFragment;
import me.garsavio.widget.widget.ListState;

@Deprecated
public class MyDoctorFragment extends RemoteDataList2Fragment {
    private MainActivity mActivity;
    private String tag = getClass().getSimpleName();
    /**
     * Built with 3000 ms and restarted whenever the list becomes idle, so resumes within that
     * window after a load do not reload.
     */
    private RefreshThrottle mRefreshLimitManger;
    /**
     * Stays true until the first load reaches idle, and decides between reload and refresh in
     * onResume.
     */
    private boolean isFirstVisit = true;

    @Override
    protected void initView(View view) {
        mRefreshLimitManger = new RefreshThrottle(3000L);
        // The empty view is installed before super.initView runs, and the empty text and list
        // setup come after it.
        initContentView();
        super.initView(view);
        this.setEmptyContent(getResources().getString(R.string.myservice_no_guanzhu));
        initListView();
        enablePullRefresh(true);
        enableAutoLoadMore(true);
    }

    private void initContentView() {
        View emptyContentView = this.getActivity().getLayoutInflater().inflate(R.layout.list_empty_view_with_bottom, null);
        // Full-size RelativeLayout params make the empty view fill its parent.
        emptyContentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        View emptyViewBottomLayout = emptyContentView.findViewById(R.id.list_empty_view_bottom_layout);
        ImageView imgViewHotLine = (ImageView) emptyContentView.findViewById(R.id.list_empty_view_icon);
        TextView txtViewDescTip1 = (TextView) emptyContentView.findViewById(R.id.list_empty_view_tip1);
        TextView txtViewDescTip2 = (TextView) emptyContentView.findViewById(R.id.list_empty_view_tip2);
        TextView txtViewFindDoc = (TextView) emptyContentView.findViewById(R.id.list_empty_view_content);

        imgViewHotLine.setImageResource(R.drawable.my_doctor_empty);
        txtViewDescTip1.setText(R.string.mydoc_empty_tip1);
        txtViewDescTip2.setText(R.string.mydoc_empty_tip2);
        txtViewFindDoc.setText(R.string.mydoc_empty_find_doc);

        // The whole bottom area of the empty view is clickable, not just its text.
        emptyViewBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(getActivity(), DoctorQuickFindActivity.class);
            }
        });
        this.setEmptyView(emptyContentView);
    }

    private void initListView() {
        // A transparent divider removes visible separators between rows.
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        View headView = this.getActivity().getLayoutInflater().inflate(R.layout.view_my_doctors_head, null);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(MyDoctorFragment.this, DoctorQuickFindActivity.class);
            }
        });
        // The header takes list position 0, which is why the click handlers look items up through
        // the list view rather than the adapter.
        getListView().addHeaderView(headView);

        setOnStatusChangeListener(new ListStatusListener() {
            @Override
            public void onListStatusChange(ListState state, String msg) {
                // Only the idle state counts as a finished load, which ends the first visit and
                // restarts the throttle window.
                if (ListState.STATE_IDLE.equals(state)) {
                    isFirstVisit = false;
                    mRefreshLimitManger.updateLastTime();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens when the fragment is not visible to the user or the throttle window has
        // not passed. Otherwise the first visit does a full reload and later visits do a refresh.
        if (getUserVisibleHint()) {
            if (mRefreshLimitManger.isCanRefresh()) {
                if (isFirstVisit) {
                    onRequestReload();
                } else {
                    onRequestRefresh();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // Converts offset to a one-based page number, e.g. start 40 with limit 20 gives page 3.
        // limit must be non-zero.
        String url = "/api/v7/my_doctors/?page=" + (start / limit + 1);
        return new JsonListOperation(url, MyDoctorDetail.class, getWebOperationCallback(start));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(MyDoctorDetail.class, MyDoctorViewHolder.class);
        return adapter;
    }

    @Override
    protected void postProcessData(List<?> objList) {
        // 标记最后一个item
        int len = objList.size();
        // Exactly one item, the last in the list passed here, gets isLast true, and every other
        // item is reset to false. An empty list does nothing.
        for (int i = 0; i < len; i++) {
            MyDoctorDetail detail = (MyDoctorDetail) objList.get(i);
            if (i == len - 1) {
                detail.isLast = true;
            } else {
                detail.isLast = false;
            }
        }
        super.postProcessData(objList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached activity reference so it is not held past destroy.
        mActivity = null;
    }

    /**
     * Caches the host as MainActivity on first use. Returns true only when the current tab index
     * is 3. Any exception, such as a host that is not MainActivity, yields false.
     */
    private boolean isMyserviceTab() {
        try {
            if (mActivity == null) {
                mActivity = (MainActivity) this.getActivity();
            }
            int tabId = mActivity.getTabHost().getCurrentTab();

            if (3 == tabId) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = getListView().getItemAtPosition(position);// 位置已包含headerView
                // Header and footer rows are not MyDoctorDetail and are ignored.
                if (!(obj instanceof MyDoctorDetail)) {
                    return;
                }

                MyDoctorDetail detail = (MyDoctorDetail) obj;
                if (detail.isReCheckup) { // 如果是复查是直接的点击
                    // Recheck rows also pass service type "graph" and is_re_checkup true. Other
                    // rows pass only id and name and reuse an existing home screen via
                    // REORDER_TO_FRONT.
                    NV.o(getActivity(), ClinicDoctorHomeActivity.class,
                            "arg_service_type", "graph",
                            "f4", detail.doctorId,
                            "f5", detail.name,
                            "is_re_checkup", Boolean.valueOf(true));
                } else {
                    NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, ClinicDoctorHomeActivity.class, "f4", detail.doctorId, "f5", detail.name);
                }
            }
        };
    }

    @Override
    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same lookup as the click handler, so both map a row to the same item.
                Object obj = getListView().getItemAtPosition(position);
                if (obj instanceof MyDoctorDetail) {
                    final MyDoctorDetail detail = (MyDoctorDetail) obj;
                    // Only types "f" and "p" offer deletion. Any other row, or a non-doctor row,
                    // returns false so the long-press is not consumed.
                    if ("f".equals(detail.type) || "p".equals(detail.type)) {
                        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
                        dialog.setTitle("是否删除医生").addButton(-1, "继续删除")
                                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int position) {
                                        // Deletion proceeds only when the dialog reports position
                                        // 0. The type is checked again to choose between the
                                        // unfollow call and the paid-record call.
                                        if (position == 0) {
                                            if ("f".equals(detail.type)) {
                                                deleteFollowDoc(detail);
                                            } else if ("p".equals(detail.type)) {
                                                deletePayDoc(detail);
                                            }
                                        }
                                    }
                                });

                        dialog.show(getActivity().getSupportFragmentManager(), "");
                        return true;
                    }
                }
                return false;
            }
        };
    }

    protected void deleteFollowDoc(MyDoctorDetail detail) {
        // Sends a follow operation with false for this doctor. Success refreshes the list, and
        // failure shows a network-error toast and leaves the list as it was.
        NetworkOperation op = new DoctorFollowOperation(detail.doctorId, false, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(final NetworkOperation operation, final NetworkOperation.OperationResult result) {
                onRequestRefresh();
            }

            @Override
            public void operationExecutedFailed(final NetworkOperation operation, final Exception error) {
                showToast(R.string.default_network_error);
            }
        });
        op.sendOperation(getScheduler());
    }

    protected void deletePayDoc(MyDoctorDetail detail) {
        // The doctor id is put into the path and sent as an HTTP DELETE with no body. Results are
        // handled the same way as for an unfollow.
        NetworkOperation op = new ObjectRequestOperation(String.format("/api/v7/doctor/%s/paid_record", detail.doctorId),
                null, null, HttpMethod.DELETE, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(final NetworkOperation operation, final NetworkOperation.OperationResult result) {
                onRequestRefresh();
            }

            @Override
            public void operationExecutedFailed(final NetworkOperation operation, final Exception error) {
                showToast(R.string.default_network_error);
            }
        });
        op.sendOperation(getScheduler());
    }

    @BroadcastResponder(action = "login_changed")
    protected void onLogout(Context context, Intent intent) {
        // Refreshes only when a user is logged in; a logout leaves the list as is. Any exception
        // from the user lookup is printed and swallowed.
        try {
            User user = User.getUser(getAppContext());
            if (user.isLoggedIn()) {
                onRequestRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Paging stays on for every list state.
        return true;
    }
}
