package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import me.garsavio.GarsavioDoctor.Activities.Account.BindPhoneActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.InviteUserActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanDetailActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanMainListActivity;
import me.garsavio.GarsavioDoctor.Modules.survey.SurveySexSelectActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.askdoc.DoctorService.DownloadApps.GoldModuleDownloadAppsActivity;
import me.garsavio.assistant.activity.AssistantEntryActivity;
import me.garsavio.assistant.activity.HealthStatisticActivity;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.ehr.EHRDataManager;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class TaskListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CoinTaskNew> data;
    private LayoutInflater inflater;
    // Task attribute -> activity that completes the task
    private HashMap<String, Class<? extends Activity>> mLinkMap;
    /**
     * Looked up once per adapter for the ViewHolder class, and used in getView only when a new row
     * is inflated.
     */
    GeneralProcessor mGeneralProcessor = (GeneralProcessor) ProcessorLookup.adaptProcessor(ViewHolder.class);

    /**
     * The list is stored as given, not copied, so later changes to it show once the adapter is
     * redrawn. Several attributes share one destination, for example FINISH_HEALTH_PROGRAM and
     * FINISH_ALL_HEALTH_PROGRAM both map to HealthPlanMainListActivity, and setClick reads this
     * map only for attributes it does not handle itself.
     */
    public TaskListAdapter(Context context, ArrayList<CoinTaskNew> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mLinkMap = new LinkedHashMap();
        this.mLinkMap.put("BIND_PHONE", BindPhoneActivity.class);
        this.mLinkMap.put("SET_IMAGE", UserInfoActivity.class);
        this.mLinkMap.put("EVALUATE_DOCTOR", StartAskActivity.class);
        this.mLinkMap.put("FINISH_HEALTH_PROGRAM", HealthPlanMainListActivity.class);
        this.mLinkMap.put("STEPS_SHARE", HealthStatisticActivity.class);
        this.mLinkMap.put("SET_DNA_INFO", SurveySexSelectActivity.class);
        this.mLinkMap.put("USE_ROBOT", AssistantEntryActivity.class);
        this.mLinkMap.put("FINISH_ALL_HEALTH_PROGRAM", HealthPlanMainListActivity.class);
        this.mLinkMap.put("STEPS_EVER_DAY", HealthStatisticActivity.class);
        this.mLinkMap.put("STEPS_FIVE_DAY", HealthStatisticActivity.class);
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return this.data.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable across changes to the list.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Inflates with a null parent, so the row root's layout params are not resolved against the
     * list. The holder is bound and tagged once per new row, and recycled rows read it back from
     * the tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.cell_mytask_today_task, null);
            holder = new ViewHolder();
            this.mGeneralProcessor.bindViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoinTaskNew item = (CoinTaskNew) getItem(position);
        // Concatenating with an empty string shows a null name as the text "null" instead of
        // throwing.
        holder.nameView.setText("" + item.name);
        // For example, coinIncNum 20 is shown as "+20".
        holder.coinNumView.setText("+" + item.coinIncNum);
        // A row counts as done only when isFinished is set and getFinishStatus() returns null, so
        // a finished task that still has a finish status stays clickable through setClick.
        if (item.isFinished && item.getFinishStatus() == null) {
            holder.finishedView.setVisibility(View.VISIBLE);
            // Cleared so a recycled row does not keep the previous task's listener.
            convertView.setOnClickListener(null);
            // INVISIBLE keeps the link's space in the row, unlike the GONE that setClick uses when
            // no destination exists.
            holder.gotoView.setVisibility(View.INVISIBLE);
        } else {
            holder.finishedView.setVisibility(View.INVISIBLE);
            // setClick reads the holder from the view tag, which the branch above has already set
            // for new rows.
            setClick(item, convertView);
        }
        return convertView;
    }

    /**
     * Attributes are tested in order, and the first branches call equals on ctn.attribute, so a
     * null attribute throws there. Each branch either installs a listener and shows gotoView, or,
     * in the fallback when the map has no entry, clears the listener and hides gotoView with GONE.
     */
    private void setClick(CoinTaskNew ctn, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (ctn.attribute.equals("INSTALL_APP")) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NV.o(TaskListAdapter.this.context, GoldModuleDownloadAppsActivity.class, new Object[0]);
                }
            });
            holder.gotoView.setVisibility(View.VISIBLE);
        } else if (ctn.attribute.equals("INVITE_VIP")) {
            boolean isVipWX = ctn.getFinishStatus().isFinishedWX;
            boolean isVipSMS = ctn.getFinishStatus().isFinishedSMS;
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    NV.o(TaskListAdapter.this.context, InviteUserActivity.class, new Object[0]);
                }
            });
            holder.gotoView.setVisibility(View.VISIBLE);
        } else if (ctn.attribute.equals("READ_PREOFESSADVICE")) {
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    TaskListAdapter.this.gotoEHRHealthData();
                }
            });
            holder.gotoView.setVisibility(View.VISIBLE);
        } else if (ctn.attribute.equals("COMPLETED_EHR")) {
            // Fetches EHR profiles first. On success, a stored profile record means the task is
            // reported finished to the server; otherwise the create-profile screen opens. Failures
            // use ToastFailureCallback's handling, which is not overridden here.
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ToastFailureCallback cb = new ToastFailureCallback(
                            TaskListAdapter.this.context) {
                        @Override
                        public void operationExecutedSuccess(
                                NetworkOperation operation,
                                OperationResult result) {
                            if (ProfileRecordManager.getInstance()
                                    .getProfileRecord() != null) {
                                TaskListAdapter.this
                                        .sendFinishOperation("COMPLETED_EHR");
                            } else {
                                TaskListAdapter.this.gotoCreateEHRProfile();
                            }
                        }
                    };
                    // A fresh manager and scheduler are built on every tap, and setActivity needs
                    // the adapter's context to be a FragmentActivity.
                    EHRDataManager ehrManager = EHRDataManager
                            .createInstance(new OperationScheduler(
                                    TaskListAdapter.this.context));
                    ehrManager.setActivity((FragmentActivity) TaskListAdapter.this.context);
                    ehrManager.fetchEHRProfiles(cb);
                }
            });
            holder.gotoView.setVisibility(View.VISIBLE);
        } else if (ctn.attribute.equals("RECORD_HEALTHCENTER")) {
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    TaskListAdapter.this.gotoEHRHealthData();
                }
            });
            holder.gotoView.setVisibility(View.VISIBLE);
        } else if ("FINISH_HEALTH_PROGRAM".equals(ctn.attribute) || "FINISH_ALL_HEALTH_PROGRAM".equals(ctn.attribute)) {
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    NV.o(TaskListAdapter.this.context, HealthPlanMainListActivity.class, new Object[0]);
                }
            });
            holder.gotoView.setVisibility(View.VISIBLE);
        } else if ("SET_DNA_INFO".equals(ctn.attribute)) {
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Passes the pair activity_from and true as extras, which the plain mLinkMap
                    // launch does not.
                    NV.o(TaskListAdapter.this.context, SurveySexSelectActivity.class, "activity_from", true);
                }
            });
            holder.gotoView.setVisibility(View.VISIBLE);
        } else if ("COMMENT_NEWS".equals(ctn.attribute)) {
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The dialog is hosted by the row view's own context, cast to
                    // CYSupportActivity. Both news branches show instructions instead of
                    // navigating.
                    CommonInstructionDialogFragment.showDialog((CYSupportActivity) v.getContext(), R.string.task_instruction, R.string.task_instruction_comment_news, R.string.i_know_it);
                }
            });
            holder.gotoView.setVisibility(View.VISIBLE);
        } else if ("SHARE_NEWS".equals(ctn.attribute)) {
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    CommonInstructionDialogFragment.showDialog((CYSupportActivity) v.getContext(), R.string.task_instruction, R.string.task_instruction_share_news, R.string.i_know_it);
                }
            });
            holder.gotoView.setVisibility(View.VISIBLE);
        } else {

            // Every attribute not handled above is looked up here. For example, BIND_PHONE opens
            // BindPhoneActivity, while an unknown attribute leaves the row with no listener and a
            // GONE link. The variable is final so the listener can capture it.
            final Class linkActivity = (Class)this.mLinkMap.get(ctn.attribute);
            if(linkActivity == null) {
                view.setOnClickListener(null);
                holder.gotoView.setVisibility(View.GONE);
            } else {
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        NV.o(TaskListAdapter.this.context, linkActivity, new Object[0]);
                    }
                });
                holder.gotoView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void gotoNewsCenter() {
        Intent it = new Intent();
        it.setData(Uri.parse("garsavio://launch/news"));
        // Limiting the implicit intent to this app's package means only this app's activities can
        // resolve the URI.
        it.setPackage(this.context.getPackageName());
        this.context.startActivity(it);
    }

    /**
     * Requests the user's health programs and opens the detail screen for the first one, passing
     * its program id and subscribe record id. An empty list does nothing, and a null result or
     * null data is routed to operationExecutedFailed with a null exception.
     */
    private void gotoHealthPlanDetail() {
        OperationCallback cb = new ToastFailureCallback(this.context) {
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                if (result != null && result.getData() != null) {
                    PlanList planList = (PlanList) result.getData();
                    if (planList.mPlanInfoArrayList.size() > 0) {
                        NV.o(TaskListAdapter.this.context, HealthPlanDetailActivity.class, "health_plan_id", Integer.valueOf(((PlanInfo) planList.mPlanInfoArrayList.get(0)).planId), "health_plan_subscribe_id", Integer.valueOf(((PlanInfo) planList.mPlanInfoArrayList.get(0)).subscribeRecordId));
                    }
                } else {
                    operationExecutedFailed(op, null);
                }
            }

            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                super.operationExecutedFailed(op, exception);
            }
        };
        ObjectRequestOperation mPlanListOperation = new ObjectRequestOperation("/product_operation/health_program/my/", PlanList.class, cb);
        new OperationScheduler(this.context).sendOperation(mPlanListOperation);
    }

    /**
     * After the profile fetch succeeds, the decision comes from the ProfileRecordManager singleton
     * rather than from the result passed in. A stored record opens the EHR main screen on its
     * health_data tab; otherwise the create-profile screen opens.
     */
    private void gotoEHRHealthData() {
        ToastFailureCallback cb = new ToastFailureCallback(this.context) {
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                if (ProfileRecordManager.getInstance().getProfileRecord() != null) {
                    Intent it = new Intent();
                    it.setData(Uri.parse("garsavio://launch/ehr/main?tab=health_data"));
                    it.setPackage(TaskListAdapter.this.context.getPackageName());
                    TaskListAdapter.this.context.startActivity(it);
                } else {
                    TaskListAdapter.this.gotoCreateEHRProfile();
                }
            }
        };
        EHRDataManager ehrManager = EHRDataManager.createInstance(new OperationScheduler(this.context));
        ehrManager.setActivity((FragmentActivity) this.context);
        ehrManager.fetchEHRProfiles(cb);
    }

    private void gotoCreateEHRProfile() {
        Intent it = new Intent();
        it.setData(Uri.parse("garsavio://launch/ehr/create_profile"));
        it.setPackage(this.context.getPackageName());
        this.context.startActivity(it);
    }

    /**
     * Appends attr unencoded to the query, so COMPLETED_EHR gives
     * /api/gold/task/local/finish?name=COMPLETED_EHR. Success reloads the list through the hosting
     * TaskListActivity, and failure shows the generic error toast.
     */
    private void sendFinishOperation(String attr) {
        String url = "/api/gold/task/local/finish?name=" + attr;
        OperationCallback cb = new OperationCallback() {
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                ((TaskListActivity) TaskListAdapter.this.context).loadAndRenderTaskInfo();
            }

            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                ToastManager.getInstance(TaskListAdapter.this.context).showToast(R.string.error_msg);
            }
        };
        ObjectRequestOperation mFinishOperation = new ObjectRequestOperation(url, CoinTask.class, cb);
        new OperationScheduler(this.context).sendOperation(mFinishOperation);
    }

    /**
     * The idStr on each field names the resource id that TaskListAdapter$ViewHolder$$Processor
     * uses to fill it.
     */
    public static class ViewHolder {
        @ViewBinding(idStr = "todaytask_tv_name")
        TextView nameView;
        @ViewBinding(idStr = "todaytask_tv_coin_num")
        TextView coinNumView;
        @ViewBinding(idStr = "todaytask_iv_finished")
        ImageView finishedView;
        @ViewBinding(idStr = "todaytask_tv_goto")
        TextView gotoView;
    }

    /**
     * gotoHealthPlanDetail reads both ids from the first plan in the list.
     */
    public static class PlanInfo extends JSONableObject {
        @JSONDict(key = {"health_program_id"})
        public int planId;
        @JSONDict(key = {"subscribe_record_id"})
        public int subscribeRecordId;
    }

    /**
     * The decoded body of the health program request; only its first element is used.
     */
    public static class PlanList extends JSONableObject {
        @JSONDict(key = {"health_program_list"})
        public ArrayList<PlanInfo> mPlanInfoArrayList;
    }
}
