/*
 * Shows the user's current services as a list backed by the CurrentServiceModel instance. A tap on
 * a row opens a screen chosen by the row's serviceType, status and sub-type. A long press opens a
 * delete dialog through ServiceDeleteDialogHelper. A successful delete removes the row, refreshes
 * the list and broadcasts the service id for the history list. Deletions from other screens, login
 * changes and service-type choices reach the handlers through the processor's switch. Loading on
 * resume is gated by a RefreshThrottle that restarts each time the list goes idle, and
 * isFirstVisit chooses reload over refresh until the first idle.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import me.garsavio.GarsavioDoctor.Fragment.myservice.model.ConfirmDialogCallback;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.CurrentServiceListHolder;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.CurrentServiceModel;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.DeleteServiceCallback;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.ServiceDeleteDialogHelper;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.ServiceDetail;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegStatusActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskFamousActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.WatchAdActivity;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.FastPhoneServiceDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneCompleteActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceWaitingActivity;
import me.garsavio.askdoc.DoctorService.video.VideoServiceDetailActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.base.fragment.ListStatusListener;
import me.garsavio.base.refresh.RefreshThrottle;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.family.appoint.AppointDetailActivity;
import me.garsavio.family.startup.VipBoundActivity;
import me.garsavio.family.trycard.ClinicDoctorTrycardHomeActivity;
import me.garsavio.family.unlimit.ui.ChatActivity;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.DoctorReplayManager;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.ListState;

public class CurrentServiceListFragment extends Data4G7ListModelFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Throttle built with 3000L in initView and read in onResume. The status listener restarts it
     * each time the list reaches STATE_IDLE, so resume-time loads are measured from the last
     * finished load.
     */
    private RefreshThrottle mRefreshLimitManger;
    /**
     * True until the list first reports STATE_IDLE. While it is true, onResume calls reload()
     * instead of refresh().
     */
    private boolean isFirstVisit = true;

    @Override
    protected void initView(View view) {
        mRefreshLimitManger = new RefreshThrottle(3000L);
        initEmptyView();
        super.initView(view);
        CurrentServiceModel model = CurrentServiceModel.getInstance();
        // The fragment registers itself as the model's status listener, so model changes drive the
        // list state and the idle callback below.
        setModel(model);
        model.setOnModelStatusChangedListener(this);
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        // Only ServiceDetail.ServiceData rows get a holder here, and they are drawn by
        // CurrentServiceListHolder. Item clicks are handled for that same type only.
        adapter.setHolderForObject(ServiceDetail.ServiceData.class, CurrentServiceListHolder.class);
        setListAdapter(adapter);

        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
        getListView().setDividerHeight(0);
        getListView().setAutoLoadMore(true);

        setOnStatusChangeListener(new ListStatusListener() {
            @Override
            public void onListStatusChange(ListState listState, String s) {
                // Each idle state marks the first visit as done and restarts the throttle. A
                // resume soon after a load therefore skips loading, and later resumes use
                // refresh().
                if (ListState.STATE_IDLE.equals(listState)) {
                    isFirstVisit = false;
                    mRefreshLimitManger.updateLastTime();
                }
            }
        });

    }

    /**
     * Builds the empty-state view: an icon, one tip line with the second tip hidden, and a bottom
     * bar. The bottom bar opens the ACTION_START_ASK screen and logs a Quick_Question click event.
     */
    protected void initEmptyView() {
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.list_empty_view_with_bottom, null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        ImageView iconView = (ImageView) emptyView.findViewById(R.id.list_empty_view_icon);
        TextView tipTextView = (TextView) emptyView.findViewById(R.id.list_empty_view_tip1);
        TextView tip2TextView = (TextView) emptyView.findViewById(R.id.list_empty_view_tip2);
        TextView bottomTextView = (TextView) emptyView.findViewById(R.id.list_empty_view_content);
        View bottomLayout = emptyView.findViewById(R.id.list_empty_view_bottom_layout);

        iconView.setImageResource(R.drawable.current_service_empty);
        tipTextView.setText(R.string.current_service_empty_tip);
        tip2TextView.setVisibility(View.GONE);
        bottomTextView.setText(R.string.quick_ask);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_START_ASK");
                EventTracker.getInstance(getActivity()).addEvent("MyServicePage", "click_position", "Quick_Question");
            }
        });
        setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the fragment is marked user-visible and the throttle allows it. The
        // first visit does a full reload(), and later visits do refresh().
        if (getUserVisibleHint() && mRefreshLimitManger.isCanRefresh()) {
            if (isFirstVisit) {
                reload();
            } else {
                refresh();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getListView() != null && getListView().getAdapter() != null) {
            Object obj = getListView().getItemAtPosition(position);
            // Rows of any other type do nothing on click.
            if (obj != null && obj instanceof ServiceDetail.ServiceData) {
                final ServiceDetail.ServiceData serviceData = (ServiceDetail.ServiceData) obj;
                // Chooses the target screen by serviceType. A type that matches no branch opens
                // nothing, but the badge is still cleared below.
                if ("family_doctor".equals(serviceData.serviceType)) {
                    NV.of(
                            getActivity(),
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                            ClinicDoctorHomeActivity.class,
                            "f4", serviceData.doctorInfo.id,
                            "f5", serviceData.doctorInfo.name);
                } else if ("personal_doctor".equals(serviceData.serviceType)) {
                    doActionByPersoanlStatus(serviceData);
                } else if ("family_doctor_trial".equals(serviceData.serviceType)) {
                    NV.or(
                            getActivity(),
                            (int) id,
                            ClinicDoctorTrycardHomeActivity.class,
                            "f4", serviceData.doctorInfo.id);
                } else if ("graph".equals(serviceData.serviceType)) {
                    // For graph rows, the serviceAction show_qa_ad opens WatchAdActivity.
                    // Otherwise the pending reply toast for this problem is hidden, and the screen
                    // is chosen by whether the problem is still blank.
                    if ("show_qa_ad".equals(serviceData.serviceAction)) {
                        NV.o(getActivity(), WatchAdActivity.class, "f1", serviceData.serviceId, "k1", "CurrentServiceListFragment");
                    } else {
                        DoctorReplayManager.getInstance(getActivity()).hideToast(serviceData.serviceId,
                                "graph");
                        // For a blank problem, a famous service goes to StartAskFamousActivity.
                        // Any other service goes to a web questionnaire whose path holds the
                        // service id; for example, serviceId "123" gives
                        // /clinic/v4/questionnaire/detail_user/?problem_id=123.
                        if (ClinicDoctorDetail.isBlankProblem(serviceData.status)) {
                            if (serviceData.isFamousService) {
                                NV.o(getActivity(), StartAskFamousActivity.class, "f1", serviceData.serviceId);
                            } else {
                                String url = String.format("/clinic/v4/questionnaire/detail_user/?problem_id=%s", serviceData.serviceId);
                                Intent intent = new Intent(getActivity(), CommonWebViewActivity40.class);
                                intent.putExtra("z5", url);
                                intent.putExtra("ARG_AUTO_SET_TITLE", true);
                                startActivity(intent);
                            }
                        } else {
                            // A problem that is not blank is opened through an intent action
                            // instead of a class.
                            NV.or(getActivity(), (int) id, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", serviceData.serviceId);
                        }
                    }
                } else if ("inquiry".equals(serviceData.serviceType)) {
                    // For famous_doctor inquiries, a blank problem goes to StartAskFamousActivity
                    // with both problemId and serviceId. Otherwise status "ts" opens
                    // PhoneCompleteActivity, "og" opens MineProblemDetailActivity, and any other
                    // status opens PhoneServiceDetailActivity.
                    if (TextUtils.equals(serviceData.subType, "famous_doctor")) {
                        if (ClinicDoctorDetail.isBlankProblem(serviceData.status)) {
                            NV.o( getActivity(), StartAskFamousActivity.class,
                                    "f1", serviceData.problemId,
                                    "h18", serviceData.serviceId);
                        } else {
                            if ("ts".equals(serviceData.status)) {
                                NV.o(getActivity(), PhoneCompleteActivity.class, "h14", serviceData.serviceId);
                            } else if ("og".equals(serviceData.status)) {
                                // This branch passes the fragment itself, not getActivity(), as
                                // the navigation source.
                                NV.o(this, MineProblemDetailActivity.class,
                                        "ARG_PHONE_ID", serviceData.serviceId,
                                        "f1", serviceData.problemId);
                            } else {
                                NV.o(
                                        getActivity(),
                                        PhoneServiceDetailActivity.class,
                                        "h18", serviceData.serviceId,
                                        "is_from_list", true);
                            }
                        }
                    } else {
                        // For other inquiry sub-types, status "ing" opens the waiting screen with
                        // the calling flag set, "ts" opens the complete screen, and everything
                        // else opens the detail screen.
                        if ("ing".equals(serviceData.status)) {
                            NV.o(
                                    getActivity(),
                                    PhoneServiceWaitingActivity.class,
                                    "h14", serviceData.serviceId,
                                    "f5", serviceData.doctorInfo.name,
                                    "Arg.ARG_PHONE_WAITING_CALLING", true);
                        } else {
                            if ("ts".equals(serviceData.status)) {
                                NV.o(getActivity(), PhoneCompleteActivity.class, "h14", serviceData.serviceId);
                            } else {
                                NV.o(
                                        getActivity(),
                                        PhoneServiceDetailActivity.class,
                                        "h18", serviceData.serviceId,
                                        "is_from_list", true);
                            }
                        }
                    }
                } else if ("fast_phone".equals(serviceData.serviceType)) {
                    NV.o(
                            getActivity(),
                            FastPhoneServiceDetailActivity.class,
                            "h18", serviceData.serviceId,
                            "is_from_list", true);
                } else if ("register_apply".equals(serviceData.serviceType)) {
                    NV.o(
                            getActivity(),
                            AddRegStatusActivity.class,
                            "add_reg_id", serviceData.serviceId);
                } else if ("personal_appointment".equals(serviceData.serviceType)) {
                    NV.o(
                            getActivity(),
                            AppointDetailActivity.class,
                            "h0", serviceData.status,
                            "z0", serviceData.serviceId,
                            "z5", serviceData.url);
                } else if ("video".equals(serviceData.serviceType)) {
                    NV.o(
                            getActivity(),
                            VideoServiceDetailActivity.class,
                            "z0", serviceData.serviceId,
                            "is_appoint", true);
                } else if ("hospital_guide".equals(serviceData.serviceType)) {
                    // As in the graph branch, the pending reply toast for this service is hidden
                    // before its detail screen opens.
                    DoctorReplayManager.getInstance(getActivity()).hideToast(serviceData.serviceId,
                            "hospital_guide");
                    NV.o(
                            getActivity(),
                            HospGuideProblemDetailActivity.class,
                            "f1", serviceData.serviceId,
                            "f5", serviceData.doctorInfo.name);
                } else if ("special_service".equals(serviceData.serviceType)) {
                    // A special_service row with no url returns here, which also skips
                    // changeBadge, so its badge stays set.
                    if (TextUtils.isEmpty(serviceData.url)) {
                        return;
                    }
                    NV.o(
                            getActivity(), CommonWebViewActivity40.class,
                            "z5", serviceData.url,
                            "ARG_AUTO_SET_TITLE", true,
                            "z6", serviceData.h5Title);
                } else if ("medicine_sale".equals(serviceData.serviceType)) {
                    // Opened through an intent action keyed by conversationId rather than by
                    // serviceId.
                    NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT", "conversation_id", serviceData.conversationId);
                } else if ("expert_consultation".equals(serviceData.serviceType)) {
                    NV.o(
                            getActivity(), CommonWebViewActivity40.class,
                            "z5", serviceData.h5Url,
                            "ARG_AUTO_SET_TITLE", true);
                }

                // Reached after every branch except the special_service early return, so unmatched
                // types also lose their badge.
                changeBadge(serviceData);
            }
        }
    }

    /**
     * Changes the row object in place and redraws only when a badge was set, so taps on rows
     * without a badge cause no redraw.
     */
    private void changeBadge(ServiceDetail.ServiceData serviceData) {
        if (serviceData.badge) {
            serviceData.badge = false;
            getListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Statuses to_select_doctor, to_create_record and to_create_archive branch on the sub-type.
     * "quanke" opens VipBoundActivity and stores the status on the User; any other sub-type hands
     * the jump to PatientProfileManager. Statuses vip and vip_expired open ChatActivity. Any other
     * status does nothing.
     */
    private void doActionByPersoanlStatus(ServiceDetail.ServiceData serviceData) {
        if ("to_select_doctor".equals(serviceData.status) || "to_create_record".equals(serviceData.status) || "to_create_archive".equals(serviceData.status)) {
            if ("quanke".equals(serviceData.serviceSubType)) {
                NV.o(getActivity(), VipBoundActivity.class, "f4", serviceData.doctorInfo.id, "vertical_type", serviceData.serviceSubType);
                // Stores the row's status on the User object returned for the app context.
                User u = User.getUser(getAppContext());
                u.setServiceStatus(serviceData.status);
            } else {
                PatientProfileManager.getProfileDataToJump(
                        getActivity(),
                        serviceData.doctorInfo.id,
                        serviceData.serviceSubType,
                        new PatientProfileManager.ProfileDataJumpListener() {
                    @Override
                    public void OnGetProfileDataFinishStart() {
                        // The manager's start callback dismisses this fragment's progress dialog;
                        // the end callback does nothing.
                        CurrentServiceListFragment.this.dismissProgressDialog();
                    }
                    @Override
                    public void OnGetProfileDataFinishEnd() {

                    }
                });
            }
        } else if ("vip".equals(serviceData.status) || "vip_expired".equals(serviceData.status)) {
            NV.o(
                    getActivity(),
                    ChatActivity.class,
                    "f4", serviceData.doctorInfo.id);
        }
    }

    /**
     * Always returns true, which consumes the long press so no item click follows. This holds even
     * when no dialog is shown: for rows that are not ServiceData, or that have canDelete false.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj == null || !(obj instanceof ServiceDetail.ServiceData)) {
            return true;
        }
        final ServiceDetail.ServiceData serviceData = (ServiceDetail.ServiceData) obj;
        if (!serviceData.canDelete) {
            return true;
        }
        // The helper shows the dialog and performs the deletion, and its result comes back through
        // DeleteServiceCallback. The confirm button only logs an event.
        ServiceDeleteDialogHelper.getInstance().showDeleteWindow(getActivity(), serviceData, new DeleteServiceCallback() {
            @Override
            public void onDeleteServiceSucceded() {
                CurrentServiceListFragment.this.deleteServiceSucceded(serviceData);
            }
            @Override
            public void onDeleteServiceFailed(CommonResult result) {
                CurrentServiceListFragment.this.deleteServiceFailed(result);
            }
        }, new ConfirmDialogCallback() {
            @Override
            public void onConfirmButton() {
                // Logs the confirm click with the service id under the problemId key and the
                // source current_list.
                HashMap<String, String> map = new HashMap<>();
                map.put("problemId", serviceData.serviceId);
                map.put("delete_source", "current_list");
                EventTracker.getInstance(getAppContext()).addEvent("ServiceListDelClick", map);
            }
            @Override
            public void onCancelButton() {

            }
        });

        return true;
    }

    /**
     * Sends ACTION_DELETE_HISTORY_SERVICE with DELETE_SERVICE_ID through the app's
     * LocalBroadcastManager so the history list can drop the same service. It then shows a success
     * toast and removes the row locally.
     */
    public void deleteServiceSucceded(ServiceDetail.ServiceData serviceData) {
        Intent intent = new Intent();
        intent.setAction("me.garsavio.GarsavioIntent.ACTION_DELETE_HISTORY_SERVICE");
        intent.putExtra("DELETE_SERVICE_ID", serviceData.serviceId);
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
        showToast(R.string.delete_service_succeded);
        removeAndRefreshData(serviceData);
    }

    /**
     * Removes the row from the adapter and redraws at once, so it disappears before refresh()
     * reloads. refresh() also refreshes the parent tab's ad when there is one.
     */
    private void removeAndRefreshData(ServiceDetail.ServiceData serviceData) {
        getListAdapter().removeItems(serviceData);
        getListAdapter().notifyDataSetChanged();
        refresh();
    }

    /**
     * Prefers the server's errorMsg. A null result or an empty message falls back to the generic
     * delete_service_failed string. The toast is shown through ToastManager on the application
     * context.
     */
    public void deleteServiceFailed(CommonResult result) {
        String toastString = getString(R.string.delete_service_failed);
        if(result != null && !TextUtils.isEmpty(result.errorMsg)){
            toastString = result.errorMsg;
        }
        ToastManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).showToast(toastString);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void refresh() {
        super.refresh();
        // The parent's ad is refreshed only when this fragment sits inside
        // MyServiceTabV12Fragment; otherwise this is a plain refresh.
        if (getParentFragment() instanceof MyServiceTabV12Fragment) {
            ((MyServiceTabV12Fragment) getParentFragment()).refreshAd();
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_DELETE_CURRENT_SERVICE")
    protected void onDeleteService(Context context, Intent intent) {
        String deleteServiceId = intent.getStringExtra("DELETE_SERVICE_ID");
        if (TextUtils.isEmpty(deleteServiceId)) {
            return;
        }
        if (getModel() == null) {
            return;
        }
        List<ServiceDetail.ServiceData> list = getModel().getDataAsList();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Every row whose serviceId matches is removed, and each removal triggers its own
        // refresh().
        for (ServiceDetail.ServiceData data : list) {
            if (deleteServiceId.equals(data.serviceId)) {
                removeAndRefreshData(data);
            }
        }
    }

    @BroadcastResponder(action = "login_changed")
    protected void onLogout(Context context, Intent intent) {
        try {
            User u = User.getUser(getAppContext());
            if (u.isLoggedIn()) {
                reload();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @BroadcastResponder(action = {"me.garsavio.GarsavioIntent.ACTION_CHOOSE_HISTORY_SERVICE",
            "me.garsavio.GarsavioIntent.ACTION_CHOOSE_CURRENT_SERVICE"})
    protected void onServiceTypeChoose(Context context, Intent intent) {
        if (intent != null) {
            reload();
        }
    }

}
