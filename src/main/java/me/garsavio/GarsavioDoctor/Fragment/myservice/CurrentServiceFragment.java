/*
 * Shows the logged-in user's current services as a list of cards fetched by
 * CurrentServiceListRequest, with an empty view whose bottom strip starts a new question. Each
 * card is a ServiceCardData whose type string decides what a tap does. A long press offers
 * deletion through DeleteServiceItemRequest, except for family, personal and trial doctor cards.
 * The list refreshes on resume when the host MainActivity shows tab 3 and the user is logged in,
 * and again after a successful delete. It is cleared by the logout broadcast, which the processor
 * routes to onLogout; paging is off.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegStatusActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceCardData;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceDetailActivity;
import me.garsavio.askdoc.DoctorService.video.VideoServiceDetailActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.family.appoint.AppointDetailActivity;
import me.garsavio.family.startup.VipBoundActivity;
import me.garsavio.family.trycard.ClinicDoctorTrycardHomeActivity;
import me.garsavio.family.unlimit.ui.ChatActivity;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.DoctorReplayManager;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

@Deprecated
public class CurrentServiceFragment extends RemoteDataList2Fragment {
    private static final String tag = "CurrentServiceFragment";
    /**
     * Host activity cached lazily by isMyserviceTab and set back to null in onDestroy, so the
     * fragment does not hold the activity after it is destroyed.
     */
    private MainActivity mActivity;

    @Override
    protected void initView(View view) {
        // The empty view and its text are set before super.initView runs, so they are in place
        // when the base class sets up the list; keep this order when changing setup.
        initEmptyView();
        setEmptyContent(getResources().getString(R.string.myservice_current_empty_tip));
        super.initView(view);
        getListView().setDivider(new ColorDrawable(getResources().getColor(17170445)));
        getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The footer adds a row after the last card; since it is added without data,
        // getItemAtPosition returns null for it, and the instanceof checks in the handlers skip
        // it.
        getListView().addFooterView(getActivity().getLayoutInflater().inflate(R.layout.myservice_listview_footerview, null));
    }

    private void initEmptyView() {
        // Inflated without a parent, so match_parent RelativeLayout params are set by hand to make
        // it fill the list area.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.list_empty_view_with_bottom, null, false);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ImageView iconView = (ImageView) emptyView.findViewById(R.id.list_empty_view_icon);
        TextView tip1View = (TextView) emptyView.findViewById(R.id.list_empty_view_tip1);
        TextView tip2View = (TextView) emptyView.findViewById(R.id.list_empty_view_tip2);
        TextView contentView = (TextView) emptyView.findViewById(R.id.list_empty_view_content);
        TextView badgeView = (TextView) emptyView.findViewById(R.id.list_empty_view_badge);
        View bottomLayout = emptyView.findViewById(R.id.list_empty_view_bottom_layout);
        iconView.setImageResource(R.drawable.current_service_empty);
        tip1View.setText(R.string.current_service_empty_tip);
        // Only the first tip line is used; the second is hidden.
        tip2View.setVisibility(View.GONE);
        contentView.setText(R.string.quick_ask);
        // Tapping the empty view's bottom strip passes the ACTION_START_ASK action string to NV.o.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NV.o(CurrentServiceFragment.this.getActivity(), "me.garsavio.GarsavioIntent.ACTION_START_ASK");
            }
        });
        setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the user is logged in and the host's current tab is index 3;
        // isMyserviceTab returns false if the host cannot be read as a MainActivity.
        if (isMyserviceTab() && User.getUser(getAppContext()).isLoggedIn()) {
            try {
                // The refresh is posted on mHandler with a 100 ms delay rather than run inline;
                // any exception from posting is swallowed.
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CurrentServiceFragment.this.onRequestRefresh();
                    }
                }, 100L);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int batchSize) {
        // start and batchSize are ignored, so each load requests the whole list, which fits
        // isLoadMoreEnabled returning false.
        return new CurrentServiceListRequest(getWebOperationCallback(0));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter g7BaseAdapter = new G7BaseAdapter(getActivity());
        // Rows are expected to be ServiceCardData, shown with ServiceCardViewHolder.
        g7BaseAdapter.setHolderForObject(ServiceCardData.class, ServiceCardViewHolder.class);
        return g7BaseAdapter;
    }

    @Override
    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The list view's adapter already accounts for the header row, as in the tap
                // handler.
                Object itemAtPosition = CurrentServiceFragment.this.getListView().getItemAtPosition(i);
                if (itemAtPosition != null && (itemAtPosition instanceof ServiceCardData)) {
                    ServiceCardData serviceCardData = (ServiceCardData) itemAtPosition;
                    // Family doctor, personal doctor and family doctor trial cards never open the
                    // delete dialog, yet the long press is still consumed by the return true
                    // below.
                    if (!"family_doctor".equals(serviceCardData.type) && !"personal_doctor".equals(serviceCardData.type) && !"family_doctor_trial".equals(serviceCardData.type)) {
                        CurrentServiceFragment.this.deleteCard(serviceCardData);
                    }
                }
                return true;
            }
        };
    }

    private void deleteCard(final ServiceCardData serviceCardData) {
        final ChoiceDialogFragment choiceDialogFragment = new ChoiceDialogFragment();
        // Only button 0 is added; index 0 sends the delete request and any other index only
        // dismisses. The title and button texts are literal strings, not resources.
        choiceDialogFragment.setTitle("是否删除服务").addButton(0, "继续删除").setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    new DeleteServiceItemRequest(new NetworkOperation.OperationCallback() {
                        @Override
                        public void operationExecutedSuccess(NetworkOperation networkOperation, NetworkOperation.OperationResult operationResult) {
                            // A successful delete refetches the whole list instead of removing the
                            // row locally.
                            CurrentServiceFragment.this.onRequestRefresh();
                        }

                        @Override
                        public void operationExecutedFailed(NetworkOperation networkOperation, Exception exc) {
                            CurrentServiceFragment.this.showToast("删除失败");
                        }
                    }, serviceCardData.serviceId, serviceCardData.type).sendOperation(CurrentServiceFragment.this.getScheduler());
                    return;
                }
                choiceDialogFragment.dismiss();
            }
        });
        Bundle bundle = new Bundle();
        // The dialog gets a value of 17 under "hp10" and the cyDialogTheme style under "hp11", set
        // before show.
        bundle.putInt("hp10", 17);
        bundle.putInt("hp11", R.style.cyDialogTheme);
        choiceDialogFragment.setArguments(bundle);
        choiceDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // A tap that arrives before the list view or its adapter exists does nothing.
                if (CurrentServiceFragment.this.getListView() != null && CurrentServiceFragment.this.getListView().getAdapter() != null) {
                    Object itemAtPosition = CurrentServiceFragment.this.getListView().getItemAtPosition(i);
                    if (itemAtPosition != null && (itemAtPosition instanceof ServiceCardData)) {
                        ServiceCardData serviceCardData = (ServiceCardData) itemAtPosition;
                        // Each known type string gets its own branch; a type not listed here is
                        // ignored. The personal_doctor, graph, hospital_guide and special_service
                        // branches clear the card's badge and redraw the list before acting.
                        if ("family_doctor".equals(serviceCardData.type)) {
                            NV.of(CurrentServiceFragment.this.getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, ClinicDoctorHomeActivity.class, "f4", serviceCardData.doctorId, "f5", serviceCardData.name);
                        } else if ("personal_doctor".equals(serviceCardData.type)) {
                            if (serviceCardData.badge) {
                                serviceCardData.badge = false;
                                CurrentServiceFragment.this.mAdapter.notifyDataSetChanged();
                            }
                            // Personal doctor cards are routed further by their status in
                            // doActionByPersoanlStatus.
                            CurrentServiceFragment.this.doActionByPersoanlStatus(serviceCardData);
                        } else if ("family_doctor_trial".equals(serviceCardData.type)) {
                            // The trial and graph branches pass the row id j, cast to int, as the
                            // second argument of NV.or.
                            NV.or(CurrentServiceFragment.this.getActivity(), (int) j, ClinicDoctorTrycardHomeActivity.class, "f4", serviceCardData.doctorId);
                        } else if ("graph".equals(serviceCardData.type)) {
                            if (serviceCardData.badge) {
                                serviceCardData.badge = false;
                                CurrentServiceFragment.this.mAdapter.notifyDataSetChanged();
                            }
                            // For graph and hospital_guide cards, DoctorReplayManager.hideToast is
                            // given the service id and the card type before NV is called.
                            DoctorReplayManager.getInstance(CurrentServiceFragment.this.getActivity()).hideToast(serviceCardData.serviceId, "graph");
                            NV.or(CurrentServiceFragment.this.getActivity(), (int) j, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", serviceCardData.serviceId);
                        } else if ("inquiry".equals(serviceCardData.type)) {
                            NV.o(CurrentServiceFragment.this.getActivity(), PhoneServiceDetailActivity.class, "h18", serviceCardData.serviceId, "is_from_list", true);
                        } else if ("register_apply".equals(serviceCardData.type)) {
                            NV.o(CurrentServiceFragment.this.getActivity(), AddRegStatusActivity.class, "add_reg_id", serviceCardData.serviceId);
                        } else if ("personal_appointment".equals(serviceCardData.type)) {
                            NV.o(CurrentServiceFragment.this.getActivity(), AppointDetailActivity.class, "h0", serviceCardData.status, "z0", serviceCardData.serviceId, "z5", serviceCardData.url);
                        } else if ("video".equals(serviceCardData.type)) {
                            NV.o(CurrentServiceFragment.this.getActivity(), VideoServiceDetailActivity.class, "z0", serviceCardData.serviceId, "is_appoint", true);
                        } else if ("hospital_guide".equals(serviceCardData.type)) {
                            if (serviceCardData.badge) {
                                serviceCardData.badge = false;
                                CurrentServiceFragment.this.mAdapter.notifyDataSetChanged();
                            }
                            DoctorReplayManager.getInstance(CurrentServiceFragment.this.getActivity()).hideToast(serviceCardData.serviceId, "hospital_guide");
                            NV.o(CurrentServiceFragment.this.getActivity(), HospGuideProblemDetailActivity.class, "f1", serviceCardData.serviceId, "f5", serviceCardData.name);
                        } else if ("special_service".equals(serviceCardData.type)) {
                            // A special_service card with an empty url does nothing at all; its
                            // badge stays set, because this return comes before the badge check.
                            if (TextUtils.isEmpty(serviceCardData.url)) {
                                return;
                            }
                            if (serviceCardData.badge) {
                                serviceCardData.badge = false;
                                CurrentServiceFragment.this.mAdapter.notifyDataSetChanged();
                            }
                            NV.o(CurrentServiceFragment.this.getActivity(), CommonWebViewActivity40.class, "z5", serviceCardData.url, "z6", serviceCardData.mH5Title);
                        }
                    }
                    return;
                }
            }
        };
    }

    /**
     * Dispatches a personal doctor card by status. The statuses to_select_doctor, to_create_record
     * and to_create_archive either pass VipBoundActivity to NV.o and store the status on the User
     * (quanke vertical), or call PatientProfileManager.getProfileDataToJump (other verticals). The
     * vip status passes ChatActivity and the doctor id to NV.o. Any other status does nothing.
     */
    private void doActionByPersoanlStatus(ServiceCardData serviceCardData) {
        if ("to_select_doctor".equals(serviceCardData.status) || "to_create_record".equals(serviceCardData.status) || "to_create_archive".equals(serviceCardData.status)) {
            if ("quanke".equals(serviceCardData.verticalType)) {
                NV.o(getActivity(), VipBoundActivity.class);
                User.getUser(getAppContext()).setServiceStatus(serviceCardData.status);
                return;
            }
            PatientProfileManager.getProfileDataToJump(getActivity(), serviceCardData.doctorId, serviceCardData.verticalType, new PatientProfileManager.ProfileDataJumpListener() {
                @Override
                public void OnGetProfileDataFinishStart() {
                    // The progress dialog is dismissed when the profile fetch reports
                    // OnGetProfileDataFinishStart; the end callback does nothing.
                    CurrentServiceFragment.this.dismissProgressDialog();
                }

                @Override
                public void OnGetProfileDataFinishEnd() {
                }
            });
        } else if ("vip".equals(serviceCardData.status)) {
            NV.o(getActivity(), ChatActivity.class, "f4", serviceCardData.doctorId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a later isMyserviceTab call would cache getActivity() again.
        this.mActivity = null;
    }

    private boolean isMyserviceTab() {
        int i;
        // Any failure, such as no host activity, a host that is not a MainActivity or a missing
        // tab host, is caught, printed and reported as false.
        try {
            if (this.mActivity == null) {
                this.mActivity = (MainActivity) getActivity();
            }
            i = this.mActivity.getTabHost().getCurrentTab();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Only tab index 3 counts; if MainActivity's tab order changes, this constant has to
        // change with it.
        return 3 == i;
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LOGOUT")
    protected void onLogout(Context context, Intent intent) {
        try {
            // Clearing the adapter on logout empties the list at once; any exception here is
            // caught and printed.
            this.mAdapter.clearItems();
            this.mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Turns paging off, which matches getLoadDataWebOperation ignoring start and batchSize.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }
}
