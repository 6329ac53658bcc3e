/*
 * Shows a user's past services in a list that can load more pages, and opens the screen that fits
 * each row. initView builds the empty view, the ServiceHistoryModel and the adapter. It then
 * applies the bundle arguments to the model, wires the list listeners and starts the first load. A
 * tap branches on the row's serviceType and status to choose a target screen. A long press offers
 * deletion; on success it broadcasts the id and removes the row. The generated processor routes
 * login-change and delete-history broadcasts to onLoginReload and onDeleteService.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import me.garsavio.GarsavioDoctor.Fragment.myservice.model.ConfirmDialogCallback;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.DeleteServiceCallback;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.HistoryServiceListHolder;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.ServiceDeleteDialogHelper;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.ServiceDetail;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.ServiceHistoryModel;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegPayActivity;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegStatusActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemLimitActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskFamousActivity;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.FastPhoneServiceDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneCompleteActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceWaitingActivity;
import me.garsavio.askdoc.DoctorService.video.VideoServiceDetailActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.base.fragment.ListStatusListener;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.family.startup.VipBoundActivity;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.DoctorReplayManager;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.ListState;

/**
 * 历史服务列表
 *
 */
@ContentView(id = R.layout.fragment_history_service_list)
public class HistoryServiceListFragment extends Data4G7ListModelFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Second tip line inside the empty layout; the status listener sets its text when the list
     * becomes empty.
     */
    private TextView mEmptyTipView2;
    /**
     * Service type filter taken from argument "z4". Empty or null means all types. It decides
     * load-more handling and whether long-press delete is wired.
     */
    private String mType = "";
    /**
     * Shared by setModel, the status listener, getModel and the delete paths; it stays null until
     * initView runs.
     */
    private ServiceHistoryModel mModel;
    /**
     * Read by initModel, and by the argument parsing that runs after it.
     */
    private String doctorID;

    /**
     * Stores the type under "z4", which initView reads back into mType and the model.
     */
    public static HistoryServiceListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("z4", type);
        HistoryServiceListFragment fragment = new HistoryServiceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores a search key under "z7"; initView hands it to the model only when it is
     * non-empty.
     */
    public static HistoryServiceListFragment newInstance(String type, String searchKey) {
        Bundle bundle = new Bundle();
        bundle.putString("z4", type);
        bundle.putString("z7", searchKey);
        HistoryServiceListFragment fragment = new HistoryServiceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public HistoryServiceListFragment() {

    }

    @Override
    protected void initView(View v) {
        // The empty view is built and registered before the base class sets up the list.
        initEmptyView();
        super.initView(v);
        // Released in onDestroy with the same activity.
        mDoctorReplayManager = DoctorReplayManager.getInstance(getActivity());
        // initModel runs before the arguments are read, so only a doctorID set through setDoctorID
        // beforehand reaches the model.
        initModel();
        initAdapter();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so mType can be null; every later
            // check tolerates null.
            mType = bundle.getString("z4");
            String keyWord = bundle.getString("z7");
            doctorID = bundle.getString("f4");
            if (!TextUtils.isEmpty(mType)) {
                mModel.setServiceType(mType);
            }
            if (!TextUtils.isEmpty(keyWord)) {
                // 有搜索关键字时设置关键字
                mModel.setSearchKey(keyWord);
            }
        }
        // After the type is read, so an importable list gets no long-press delete.
        iniListView();

        // Runs last, once the model has its type, search key and listeners, so the first page is
        // requested with them.
        reload();
    }

    private DoctorReplayManager mDoctorReplayManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers a destroy that happens before initView assigned the manager.
        if (mDoctorReplayManager != null) {
            mDoctorReplayManager.destroy(getActivity());
        }
    }

    /**
     * Stays -1 unless setMaskResourceIdInNextView is called. It is sent only on the default
     * "graph" route.
     */
    private int maskResourceIdInNextView = -1;

    /**
     * Takes effect on the next tap that opens a graph problem.
     */
    public void setMaskResourceIdInNextView(int resourceId) {
        maskResourceIdInNextView = resourceId;
    }

    /**
     * Affects the model only if called before initView, because initModel copies it then.
     */
    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    protected void initEmptyView() {
        // Needs an attached activity; it is called from initView.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, so full-size layout params are set by hand before it becomes
        // the empty view.
        View guide_layout = inflater.inflate(R.layout.view_history_service_empty, null);
        guide_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mEmptyTipView2 = (TextView) guide_layout.findViewById(R.id.history_service_empty_tip2);
        setEmptyView(guide_layout);
    }

    private void initModel() {
        mModel = new ServiceHistoryModel();
        if (!TextUtils.isEmpty(doctorID)) {
            mModel.setDoctorID(doctorID);
        }
        setModel(mModel);

        // The model reports status changes to the fragment, and the base class is expected to
        // forward them to the listener below.
        mModel.setOnModelStatusChangedListener(this);
        setOnStatusChangeListener(new ListStatusListener() {

            @Override
            public void onListStatusChange(ListState status, String errorInfo) {
                Activity activity = getActivity();
                // Skips updates that arrive after the fragment lost its activity or the activity
                // is finishing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Footers are cleared on each status change and added back only when another page
                // exists.
                getListAdapter().clearFooters();
                getListView().removeFooterView(getListView().getLoadMoreFooterView());
                // With no type filter, an idle list always turns pull-load off. With a type,
                // load-more and its footer stay on only while hasMore is true. For example, a
                // filtered list with a second page shows the footer.
                if (TextUtils.isEmpty(mType)) {
                    if (ListState.STATE_EMPTY == status) {
                        mEmptyTipView2.setText(R.string.history_service_empty_tip3);
                    } else if (ListState.STATE_IDLE == status) {
                        getListView().setPullLoadEnable(false);
                    }
                } else {
                    if (ListState.STATE_EMPTY == status) {
                        mEmptyTipView2.setText(R.string.history_service_empty_tip3);
                    } else if (ListState.STATE_IDLE == status) {
                        if (getModel().hasMore()) {
                            getListView().setPullLoadEnable(true);
                            getListView().addFooterView(getListView().getLoadMoreFooterView());
                        } else {
                            getListView().setPullLoadEnable(false);
                        }
                    }
                }
            }
        });
    }

    private void initAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        // Every ServiceData row is drawn by HistoryServiceListHolder.
        adapter.setHolderForObject(ServiceDetail.ServiceData.class, HistoryServiceListHolder.class);
        setListAdapter(adapter);
    }

    protected void iniListView() {
        // Lists of type "importable_service" get no long-press handler, so they offer no delete.
        if (!"importable_service".equals(mType)) {
            getListView().setOnItemLongClickListener(this);
        }
        getListView().setOnItemClickListener(this);
        this.getListView().setDividerHeight(0);
        // A colour value of 0 is fully transparent, which hides the pressed-row highlight.
        getListView().setSelector(new ColorDrawable(0));
        getListView().setAutoLoadMore(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceDetail.ServiceData data;
        Object object;
        if (this.getListView() == null || this.getListView().getAdapter() == null) {
            return;
        }

        EventTracker.getInstance(this.getActivity()).addEvent("HistoryServicePage", "click_position", "Service_List");
        // Taken through the list view so the position lines up with the adapter the list shows;
        // any non-ServiceData row is ignored.
        object = this.getListView().getItemAtPosition(position);
        if (object == null || !(object instanceof ServiceDetail.ServiceData)) {
            return;
        }
        data = (ServiceDetail.ServiceData) object;

        // Graph routing order: a famous service comes first, then "w" or "f" for non-VIP users,
        // then "bl", and anything else opens the problem directly.
        if ("graph".equals(data.serviceType)) {
            // The VIP flag only matters for the "w" and "f" statuses; VIP users with those
            // statuses take the default branch.
            boolean vipFlag = User.getUser(getActivity().getApplicationContext()).isVip();
            if (data.isFamousService) {
                // 图文问题是否为空
                if (isBlank(data)) {
                    // Relative questionnaire path filled with the serviceId, sent to the web view
                    // under "z5" with automatic titles.
                    String url = String.format("/clinic/v4/questionnaire/detail_user/?problem_id=%s", data.serviceId);
                    Intent intent = new Intent(getActivity(), CommonWebViewActivity40.class);
                    intent.putExtra("z5", url);
                    intent.putExtra("ARG_AUTO_SET_TITLE", true);
                    startActivity(intent);
                } else {
                    NV.or(getActivity(), (int) id
                            , "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", data.serviceId);
                }
            } else if ("w".equals(data.status) && !vipFlag) {
                // A "w" status goes to ProblemLimitActivity with hp15=1 and hp16=0.
                NV.o(getActivity(), ProblemLimitActivity.class
                        , "hp19", data.serviceId, "hp15", 1, "hp16", 0);
            } else if ("f".equals(data.status) && !vipFlag) {
                // An "f" status goes to the same screen but with hp16=1 and normal_flag_key=false.
                NV.o(getActivity(), ProblemLimitActivity.class
                        , "hp19", data.serviceId, "hp16", 1, "normal_flag_key", false);
            } else if ("bl".equals(data.status)) {
                // 图文问题是否为空
                String url = String.format("/clinic/v4/questionnaire/detail_user/?problem_id=%s", data.serviceId);
                Intent intent = new Intent(getActivity(), CommonWebViewActivity40.class);
                intent.putExtra("z5", url);
                intent.putExtra("ARG_AUTO_SET_TITLE", true);
                startActivity(intent);
            } else {
                // Clears the reply toast for this graph service before opening it; the
                // hospital_guide branch does the same with its own type.
                mDoctorReplayManager.hideToast(data.serviceId, "graph");
                NV.or(this, (int) id
                        , "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", data.serviceId, "mask_resource_id_in_next_view",
                        maskResourceIdInNextView);
            }
        } else if ("inquiry".equals(data.serviceType)) {
            // For famous_doctor: "bl" starts the ask flow with both problemId and serviceId, "ts"
            // opens the completed screen, "og" opens the problem detail, and any other status
            // opens phone detail.
            if (TextUtils.equals(data.subType, "famous_doctor")) {
                // 名医电话
                if (isBlank(data)) {
                    NV.o(getActivity(), StartAskFamousActivity.class
                            , "f1", data.problemId, "h18", data.serviceId, "famous_need_go_current", false);
                } else if ("ts".equals(data.status)) {
                    NV.o(getActivity(), PhoneCompleteActivity.class, "h14", data.serviceId);
                } else if ("og".equals(data.status)) {
                    NV.o(this, MineProblemDetailActivity.class
                            , "ARG_PHONE_ID", data.serviceId, "f1", data.problemId);
                } else {
                    NV.o(getActivity(), PhoneServiceDetailActivity.class
                            , "h18", data.serviceId, "is_from_list", true);
                }
            } else {
                // For other inquiries: "ing" opens the waiting screen, "ts" the completed screen,
                // and the rest the detail screen. This branch reads doctorInfo, so the row must
                // carry it.
                if ("ing".equals(data.status)) {
                    NV.o(getActivity(), PhoneServiceWaitingActivity.class
                            , "h14", data.serviceId, "f5", data.doctorInfo.name
                            , "Arg.ARG_PHONE_WAITING_CALLING", true);
                } else if ("ts".equals(data.status)) {
                    NV.o(getActivity(), PhoneCompleteActivity.class, "h14", data.serviceId);
                } else {
                    NV.o(getActivity(), PhoneServiceDetailActivity.class
                            , "h18", data.serviceId, "is_from_list", true);
                }
            }
        } else if ("fast_phone".equals(data.serviceType)) {
            NV.o(getActivity(), FastPhoneServiceDetailActivity.class
                    , "h18", data.serviceId, "is_from_list", true);
        } else if ("hospital_guide".equals(data.serviceType)) {
            mDoctorReplayManager.hideToast(data.serviceId, "hospital_guide");
            NV.o(getActivity(), HospGuideProblemDetailActivity.class
                    , "f1", data.serviceId, "f5", data.doctorInfo.name);
        } else if ("family_doctor".equals(data.serviceType)) {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the doctor home screen
            // to the front instead of stacking a new one.
            NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    , ClinicDoctorHomeActivity.class, "f4", data.doctorInfo.id, "f5", data.doctorInfo.name);
        } else if ("register_apply".equals(data.serviceType)) {
            // Status "i" goes to the payment screen with the doctor's id, image and name; every
            // other status goes to the status screen.
            if ("i".equals(data.status)) {
                NV.o(getActivity(), AddRegPayActivity.class,
                        "add_reg_id", data.serviceId,
                        "f4", data.doctorInfo.id,
                        "g8", data.doctorInfo.image,
                        "f5", data.doctorInfo.name);
            } else {
                NV.o(getActivity(), AddRegStatusActivity.class
                        , "add_reg_id", data.serviceId);
            }
        } else if ("video".equals(data.serviceType)) {
            NV.o(getActivity(), VideoServiceDetailActivity.class,
                    "z0", data.serviceId, "is_from_list", true);
        } else if ("personal_doctor".equals(data.serviceType)) {
            // 专属医生
            doActionByPersoanlStatus(data);
        } else if ("personal_appointment".equals(data.serviceType)) {
            // 预约转诊
            NV.or(getActivity(), 1047,
                    "me.garsavio.family.appoint.AppointDetailActivity",
                    "h0", data.status, "z5", data.url, "z0", data.serviceId);
        } else if ("special_service".equals(data.serviceType)) {
            // 特殊服务
            NV.o(getActivity(), CommonWebViewActivity40.class,
                    "z5", data.url, "z6", data.h5Title);
        } else if ("medicine_sale".equals(data.serviceType)) {
            // 售药渠道
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT",
                    "conversation_id", data.conversationId);
        } else if ("expert_consultation".equals(data.serviceType)) {
            // Uses h5Url, while special_service uses url; a serviceType that matches no branch
            // does nothing.
            NV.o(getActivity(), CommonWebViewActivity40.class,
                    "z5", data.h5Url, "ARG_AUTO_SET_TITLE", true);
        }

    }

    /**
     * 未填写图文问题
     */
    private boolean isBlank(ServiceDetail.ServiceData data) {
        // "bl" means no graph question text was filled in yet; several routes treat it as "open
        // the questionnaire".
        return TextUtils.equals(data.status, "bl");
    }

    private void doActionByPersoanlStatus(ServiceDetail.ServiceData data) {
        // The three setup statuses route by subtype; "vip" and "vip_expired" open chat; any other
        // status does nothing.
        if ("to_select_doctor".equals(data.status)
                || "to_create_record".equals(data.status)
                || "to_create_archive".equals(data.status)) {

            if ("quanke".equals(data.serviceSubType)) {
                NV.o(getActivity(), VipBoundActivity.class, "f4", data.doctorInfo.id, "vertical_type", data.serviceSubType);
                // Records the row's status on the user object, after starting VipBoundActivity
                // with the doctor id and subtype.
                User.getUser(getAppContext()).setServiceStatus(data.status);
            } else {
                PatientProfileManager.getProfileDataToJump(getActivity(), data.doctorInfo.id, data.serviceSubType,
                        new PatientProfileManager.ProfileDataJumpListener() {
                            @Override
                            public void OnGetProfileDataFinishStart() {
                                // Closes the progress dialog when the profile fetch reports it has
                                // finished.
                                dismissProgressDialog();
                            }

                            @Override
                            public void OnGetProfileDataFinishEnd() {

                            }
                        });
            }
        } else if ("vip".equals(data.status) ||
                "vip_expired".equals(data.status)) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_UNLIMIT_CHAT",
                    "f4", data.doctorInfo.id, "f5", data.doctorInfo.name,
                    "z4", data.serviceSubType);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the parent's adapter; a non-ServiceData row is ignored.
        Object obj = parent.getAdapter().getItem(position);
        if (obj == null || !(obj instanceof ServiceDetail.ServiceData)) {
            return true;
        }
        final ServiceDetail.ServiceData serviceData = (ServiceDetail.ServiceData) obj;

        // The dialog appears only for rows flagged canDelete, and the press is consumed either
        // way.
        if (serviceData.canDelete) {
            ServiceDeleteDialogHelper.getInstance().showDeleteWindow(getActivity(), serviceData,
                    new DeleteServiceCallback() {
                        @Override
                        public void onDeleteServiceSucceded() {
                            deleteServiceSucceded(serviceData);
                        }

                        @Override
                        public void onDeleteServiceFailed(CommonResult result) {
                            deleteServiceFailed(result);
                        }
                    }, new ConfirmDialogCallback() {
                        @Override
                        public void onConfirmButton() {
                            // Confirm logs a tracking event with the serviceId as problemId and
                            // "total_list" as the source; the delete result comes back through the
                            // callback above.
                            HashMap<String, String> param = new HashMap<>();
                            param.put("problemId", serviceData.serviceId);
                            param.put("delete_source", "total_list");
                            EventTracker.getInstance(getAppContext()).addEvent("ServiceListDelClick", param);
                        }

                        @Override
                        public void onCancelButton() {

                        }
                    });
        }
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    public void deleteServiceSucceded(ServiceDetail.ServiceData serviceData) {
        Intent intent = new Intent();
        // Uses a different action from the one this fragment subscribes to, so its own broadcast
        // does not reach onDeleteService.
        intent.setAction("me.garsavio.GarsavioIntent.ACTION_DELETE_CURRENT_SERVICE");
        intent.putExtra("DELETE_SERVICE_ID", serviceData.serviceId);
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
        showToast(R.string.delete_service_succeded);
        // Removes the row locally instead of waiting for a reload.
        removeDataAndRefresh(serviceData);
    }

    private void removeDataAndRefresh(ServiceDetail.ServiceData serviceData) {
        this.getListAdapter().removeItems(serviceData);
        this.getListAdapter().notifyDataSetChanged();
        // If the model holds at most one page, the list reloads to fill the screen. For example,
        // with a page size of 20 and a count that drops from 21 to 20, 20 <= 20 triggers refresh.
        if (this.getModel().getCount() <= getModel().getPageSize()) {
            //如果剰下的数量不够一屏,需要加载下一页
            refresh();
        }
    }

    public void deleteServiceFailed(CommonResult result) {
        String msg = getString(R.string.delete_service_failed);
        // Prefers the server's errorMsg and falls back to the generic failure string when the
        // result or its message is empty.
        if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
            msg = result.errorMsg;
        }
        // Uses the application context, so the toast can show even if the fragment has detached.
        ToastManager.getInstance(GarsavioApp.getInstance().getApplicationContext())
                .showToast(msg);
    }

    /**
     * 登陆之后，重新加载
     */
    @BroadcastResponder(action = "login_changed")
    protected void onLoginReload(Context context, Intent intent) {
        // Only a logged-in user triggers a reload; any exception is printed and swallowed.
        try {
            if (User.getUser(getAppContext()).isLoggedIn()) {
                reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public @Nullable
    ServiceHistoryModel getModel() {
        // Returns null until initView has created the model.
        return mModel;
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_DELETE_HISTORY_SERVICE")
    protected void onDeleteService(Context context, Intent intent) {
        // The same extra key that deleteServiceSucceded puts on its own broadcast.
        String serviceId = intent.getStringExtra("DELETE_SERVICE_ID");
        if (!TextUtils.isEmpty(serviceId) && getModel() != null) {
            List<Object> allData = getModel().getDataAsList();
            if (allData != null && !allData.isEmpty()) {
                for (Object obj : allData) {
                    // Assumes every model item is a ServiceData.
                    ServiceDetail.ServiceData serviceData = (ServiceDetail.ServiceData) obj;
                    if (serviceId.equals(serviceData.serviceId)) {
                        // Every entry whose serviceId matches is removed through the same path as
                        // a local delete, including the one-page refresh.
                        removeDataAndRefresh(serviceData);
                    }
                }
            }
        }
    }
}
