/*
 * Shows one day of a subscribed health plan: a web page with the day's task detail, a status bar
 * with a complete button, and action-bar buttons for a day list and for sharing. onCreate checks
 * the ids, and initView sends three independent requests. The plan-info reply sets offsetDay and
 * totalDays and calls loadPageStatus, which loads that day's page and fetches its task state to
 * pick the button state. Choosing a day in HistoryListDialog calls loadPageStatus for that day.
 * The complete button posts the finish request, and its reply leads to a feedback screen or a
 * stats request.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.DailyPlanTask;
import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanShareInfo;
import me.garsavio.GarsavioDoctor.Modules.healthplan.models.SimplePlanInfo;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.CompleteTaskOperation;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.DailyTaskListOperation;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.HistoryTaskListOperation;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.PlanDayStatsOperation;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.PlanShareInfoOperation;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.SubscribeRecordInfoOperation;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.CommonWebViewFragment;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.data.healthplan.HistoryTaskList;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

@ContentView(id=R.layout.activity_health_plan_detail)
public class HealthPlanDetailActivity extends CYSupportNetworkActivity
        implements CommonWebViewFragment.WebClientHandler
{
    private static final String HEALTH_DIALOG_TAG = "HEALTH_DIALOG_TAG";
    /**
     * For this program type the day list opens and colors every day alike, not only days up to one
     * past today.
     */
    public static final String PROGRAM_TYPE_YUER = "yuer";
    /**
     * Set, along with communityName, from a completion reply when all tasks are done but the plan
     * still has days left.
     */
    int communityId;
    String communityName;

    @IntentArgs(key="health_plan_current")
    protected int mCurrent = 0;

    @ViewBinding(idStr="status_icon")
    public ImageView mStatusIcon;

    @IntentArgs(key="z4")
    protected String mProgramType = "";

    @ViewBinding(idStr="status_text")
    public TextView mStatusText;

    @ViewBinding(idStr="submit_button")
    protected LinearLayout mSubmitButton;
    private HistoryListDialog mHistoryListDialog;

    /**
     * -1 marks the id as missing, and checkIntent tests for that.
     */
    @IntentArgs(key="health_plan_id")
    protected int planId = -1;
    /**
     * Current plan day, used as a 1-based number: its entry in historyList is at index offsetDay -
     * 1. It stays 0 until the plan-info reply arrives.
     */
    private int offsetDay = 0;

    @IntentArgs(key="health_plan_subscribe_id")
    protected int subscribeId = -1;
    /**
     * -1 until plan info arrives; the completion reply compares it with offsetDay to detect the
     * plan's last day.
     */
    private int totalDays = -1;

    @ViewBinding(idStr="fragment_webview")
    public CommonWebViewFragment webview;
    /**
     * Non-null only after getCompletionHistory receives a non-empty list; the completion callback
     * checks it for null.
     */
    HistoryTaskList historyList;

    /**
     * Used for PlanDayStatsOperation; only a failure is reported, and success needs no action
     * here.
     */
    private NetworkOperation.OperationCallback getPlanCompletionOperationCallback()
    {
        return new NetworkOperation.OperationCallback() {
            public void operationExecutedFailed(NetworkOperation operation, Exception exception)
            {
                HealthPlanDetailActivity.this.showToast(R.string.network_error);
            }

            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result)
            {
            }
        };
    }

    /**
     * The three requests run independently and share results only through fields, so nothing that
     * needs offsetDay works before the plan-info reply.
     */
    private void initView() {
        setTitle(getString(R.string.health_plan_title));
        NetworkOperation.OperationCallback planInfoCallback = getPlanInfoCallback();

        getScheduler().sendOperation(new SubscribeRecordInfoOperation(this.subscribeId, planInfoCallback));
        getCompletionHistory();
        getShareInfoFromRemote();
    }

    public void loadWebView(int day) {
        // Path from subscribeId and offsetDay, with no host prefix, unlike the full URL built in
        // loadPageStatus.
        String url = String.format("/product_operation/health_program/%s/%d/task_detail/", new Object[] { Integer.valueOf(this.subscribeId), Integer.valueOf(this.offsetDay) });
        this.webview.loadUrl(url);
    }

    /**
     * Plain request operation used by sendFinishOperation; the reply is parsed into the result
     * class it is given.
     */
    class FinishLocalTaskOperation extends ObjectRequestOperation
    {
        public FinishLocalTaskOperation(String url, Class<?> resultClass)
        {
            super(url, resultClass);
        }
    }

    /**
     * Right-edge panel listing the plan's days under a header row. It keeps its own task list,
     * parsed from its arguments, so later changes to the activity's historyList do not reach an
     * existing dialog.
     */
    public static class HistoryListDialog extends DialogFragment
    {
        private HistoryTaskList historyTaskList;
        private G7BaseAdapter mAdapter;
        private String mProgramType;
        private ListView taskListview;

        /**
         * Selects only the row at position and clears every other row; position counts the header
         * row as 0.
         */
        private void updateSelectItem(ArrayList<HistoryTaskList.Task> list, int position)
        {
            for (int i = 0; ; i++)
            {
                if (i >= list.size())
                    return;
                list.get(i).isSelected = (position == i);
            }
        }

        /**
         * setArguments must come before init, because init reads the list and type back from
         * getArguments. The list travels as its toString form and is rebuilt with fromJSONString.
         */
        public static HistoryListDialog getInstance(HistoryTaskList list, String programType)
        {
            HistoryListDialog dialog = new HistoryListDialog();
            Bundle bundle = new Bundle();
            bundle.putString("list", list.toString());
            bundle.putString("type", programType);
            dialog.setArguments(bundle);
            dialog.init();
            return dialog;
        }

        private void init()
        {
            String json = getArguments().getString("list");
            this.mProgramType = getArguments().getString("type");
            this.historyTaskList = ((HistoryTaskList)new HistoryTaskList().fromJSONString(json));
            // Stamps todayOffset on every task and preselects index todayOffset - 1. Once the
            // header is inserted at 0, day d sits at list position d. Example: todayOffset 3
            // selects original index 2, which becomes position 3.
            for (int i = 0; ; i++)
            {
                if (i >= this.historyTaskList.taskList.size())
                {
                    // header row shown above the day list
                    HistoryTaskList.Task header = new HistoryTaskList.Task();
                    header.first = true;
                    this.historyTaskList.taskList.add(0, header);
                    // Every row, header included, gets the program type so ListViewHolder can
                    // color it.
                    Iterator iterator = this.historyTaskList.taskList.iterator();
                    while (iterator.hasNext()) {
                        ((HistoryTaskList.Task)iterator.next()).programType = this.mProgramType;
                    }
                    break;
                }
                this.historyTaskList.taskList.get(i).today = this.historyTaskList.todayOffset;
                if (i == -1 + this.historyTaskList.todayOffset)
                    this.historyTaskList.taskList.get(i).isSelected = true;
            }
        }

        public void onCreate(Bundle bundle)
        {
            super.onCreate(bundle);
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Widget_Dialog_Theme);
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
        {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // With a 180dp width and MATCH_PARENT height, the
            // dialog becomes a full-height panel on the right edge.
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.width = AppUtils.dpToPx(getActivity(), 180.0F);
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = R.style.Widget_Dialog_Animation_SlideRight;
            window.setAttributes(layoutParams);
            View view = inflater.inflate(R.layout.health_plan_history_list_dialog, container);
            this.taskListview = ((ListView)view.findViewById(R.id.history_list));
            this.mAdapter = new G7BaseAdapter(getActivity());
            // Every item is a Task, so this single mapping renders the header and the day rows.
            this.mAdapter.setHolderForObject(HistoryTaskList.Task.class, HealthPlanDetailActivity.ListViewHolder.class);
            this.mAdapter.addAllItems(this.historyTaskList.taskList);
            this.taskListview.setAdapter(this.mAdapter);
            this.taskListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // Position 0 is the header row, and clicking it does nothing.
                    if (position == 0) {
                        return;
                    }

                    // For yuer plans any day opens, becomes the selected row and closes the panel.
                    if (HealthPlanDetailActivity.PROGRAM_TYPE_YUER.equals(HealthPlanDetailActivity.HistoryListDialog.this.mProgramType)) {
                        ((HealthPlanDetailActivity)HealthPlanDetailActivity.HistoryListDialog.this.getActivity()).loadPageStatus(position);
                        HealthPlanDetailActivity.HistoryListDialog.this.updateSelectItem(HealthPlanDetailActivity.HistoryListDialog.this.historyTaskList.taskList, position);
                        HealthPlanDetailActivity.HistoryListDialog.this.dismiss();
                        return;
                    }

                    // Other plans open only days up to one past today. Example: with todayOffset
                    // 5, positions 1 to 6 respond; a click on 7 or later is ignored and the panel
                    // stays open.
                    if (position <= 1 + HealthPlanDetailActivity.HistoryListDialog.this.historyTaskList.todayOffset)
                    {
                        ((HealthPlanDetailActivity)HealthPlanDetailActivity.HistoryListDialog.this.getActivity()).loadPageStatus(position);
                        HealthPlanDetailActivity.HistoryListDialog.this.updateSelectItem(HealthPlanDetailActivity.HistoryListDialog.this.historyTaskList.taskList, position);
                        HealthPlanDetailActivity.HistoryListDialog.this.dismiss();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Renders one HistoryTaskList.Task row; the four views are filled by its generated processor.
     */
    public static class ListViewHolder extends G7ViewHolder<HistoryTaskList.Task>
    {

        @ViewBinding(idStr="day")
        public TextView day;

        @ViewBinding(idStr="green_tick")
        public ImageView image;

        @ViewBinding(idStr="health_plan_history_list_item_layout")
        public View mLayout;

        @ViewBinding(idStr="title")
        public TextView title;

        protected void setData(Context context, HistoryTaskList.Task task)
        {
            if (task == null)
                return;
            // The header shows the title, and day rows show
            // the day text.
            this.day.setVisibility(task.first ? View.GONE : View.VISIBLE);
            this.title.setVisibility(task.first ? View.VISIBLE : View.GONE);
            // The tick is hidden first, so the header row never shows it; day rows show it only
            // when completed.
            this.image.setVisibility(View.GONE);
            // The selected row gets the section background, and all others get white.
            this.mLayout.setBackgroundResource(task.isSelected ? R.color.grouped_list_section_title_bkg : R.color.text_white);
            if (task.first)
                return;
            this.image.setVisibility(task.isCompleted ? View.VISIBLE : View.GONE);
            // The row whose day equals today is labeled as today in A1. Example: today 4 and
            // offsetDay 4.
            if (task.today == task.offsetDay)
            {
                this.day.setText(R.string.today);
                this.day.setTextColor(context.getResources().getColor(R.color.A1));
                return;
            }
            this.day.setText(String.format(context.getString(R.string.health_plan_which_day), Integer.valueOf(task.offsetDay)));
            // A2 marks yuer rows and rows up to one day past today, the same rule the click
            // handler uses. Example: with today 4, day 5 is A2 and day 6 is A4.
            if (((!TextUtils.isEmpty(task.programType)) && (task.programType.equals("yuer"))) || (task.offsetDay < 2 + task.today))
            {
                this.day.setTextColor(context.getResources().getColor(R.color.A2));
                return;
            }
            this.day.setTextColor(context.getResources().getColor(R.color.A4));
        }

        public int getViewLayout(HistoryTaskList.Task task)
        {
            return R.layout.health_plan_history_list_item;
        }
    }

    /**
     * The four states setButtonstatus turns into status text, tick visibility and whether the
     * button is enabled.
     */
    private enum ButtonStatus
    {
        NOT_BEGIN,
        CLICK_TO_COMPLETE,
        NOT_COMPLETE,
        COMPLETED
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only this redirect path is intercepted, and only when both community_name and
        // community_id are present.
        if (url.contains("/webapp/health_plan/redirect_to_community/")) {
            Uri uri = Uri.parse(url);
            String name = uri.getQueryParameter("community_name");
            String id = uri.getQueryParameter("community_id");
            if ((name != null) && (id != null)) {
                // The path is built from the id alone; the name only has to be present.
                NV.o(this, CommunityDetailWapActivity.class, "z5", String.format("/community/wap/channel/%s/", id));
                return true;
            }
        }

        // Returning false lets the WebView load the URL itself.
        return false;
    }

    private void getShareInfoFromRemote() {
        // Share info is requested for planId, as a string, with "detail". A failure is silent, so
        // no share button appears.
        getScheduler().sendOperation(new PlanShareInfoOperation(new NetworkOperation.OperationCallback() {
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
            }

            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A missing result is routed to the empty failure handler.
                if ((result == null) || (result.getData() == null)) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                HealthPlanShareInfo shareInfo = (HealthPlanShareInfo)result.getData();
                HealthPlanDetailActivity.this.showShareButton(shareInfo);
            }
        }, Integer.toString(this.planId), "detail"));
    }

    private void showShareButton(@NonNull final HealthPlanShareInfo shareInfo)
    {
        // The share button uses the action bar's second image button, which leaves the first one
        // free for the day list.
        getCYSupportActionBar().setNaviImgBtn2(R.drawable.share_icon, new View.OnClickListener() {
            public void onClick(View view) {
                HealthPlanDetailActivity.this.showShareDialog(shareInfo);
            }
        });
        getCYSupportActionBar().showNaviImgBtn(true);
    }

    private void showShareDialog(@NonNull HealthPlanShareInfo info) {
        GarsavioShareDialog dialog = new GarsavioShareDialog();
        // All four targets get the same content, but the Weibo entry takes no title.
        dialog.addWeixinFriendsShare(info.title, info.desc, info.imageUrl, info.url, null);
        dialog.addWeixinSessionShare(info.title, info.desc, info.imageUrl, info.url, null);
        dialog.addQZoneShare(info.title, info.desc, info.imageUrl, info.url, null);
        dialog.addWeiboShare(info.desc, info.imageUrl, info.url, null);
        dialog.show(getSupportFragmentManager(), "share");
    }

    private void checkIntent() {
        // -1 is the initializer for both ids, so either one still at -1 means it never arrived.
        if ((this.subscribeId == -1) || (this.planId == -1)) {
            showToast("subscribeId or planId cannot be null.");
            finish();
        }
    }

    @ClickResponder(idStr="submit_button")
    public void onCompleteButtonClicked(View view)
    {
        getScheduler().sendBlockOperation(this, new CompleteTaskOperation(this.subscribeId, new NetworkOperation.OperationCallback() {
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                HealthPlanDetailActivity.this.showToast(R.string.network_error);
            }

            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult operationResult) {
                CompleteTaskOperation.Result result = (CompleteTaskOperation.Result)operationResult.getData();
                // When success is false, the server's errorMsg is shown and the button state is
                // left as it was.
                if (result.success) {
                    HealthPlanDetailActivity.this.setButtonstatus(ButtonStatus.COMPLETED);
                    // A first-task-done reply also reports the local task FINISH_HEALTH_PROGRAM.
                    if (result.isFirstTaskDone) {
                        HealthPlanDetailActivity.this.sendFinishOperation("FINISH_HEALTH_PROGRAM");
                    }
                    if (HealthPlanDetailActivity.this.historyList != null)
                        HealthPlanDetailActivity.this.historyList.taskList.get(-1 + HealthPlanDetailActivity.this.offsetDay).isCompleted = true;
                    // All tasks done on the last day opens feedback; all done earlier stores the
                    // community and requests day stats; otherwise nothing else happens. Example:
                    // with totalDays 21, completing everything on day 21 opens feedback, and on
                    // day 14 it requests stats.
                    if ((!result.isAllTaskDone) || (HealthPlanDetailActivity.this.totalDays != HealthPlanDetailActivity.this.offsetDay)) {
                        if (result.isAllTaskDone) {
                            HealthPlanDetailActivity.this.communityId = result.communityId;
                            HealthPlanDetailActivity.this.communityName = result.communityName;
                            HealthPlanDetailActivity.this.getScheduler().sendOperation(new PlanDayStatsOperation(HealthPlanDetailActivity.this.subscribeId, HealthPlanDetailActivity.this.getPlanCompletionOperationCallback()));
                        }
                    }
                    else {
                        // The plan title goes under "hp12" and the current day under
                        // health_plan_day_num, along with the ids and the community.
                        NV.o(HealthPlanDetailActivity.this, HealthPlanFeedbackActivity.class, "health_plan_subscribe_id", Integer.valueOf(HealthPlanDetailActivity.this.subscribeId), "health_plan_id", Integer.valueOf(HealthPlanDetailActivity.this.planId), "community_id", Integer.valueOf(result.communityId), "community_name", result.communityName, "hp12", HealthPlanDetailActivity.this.getTitle(), "health_plan_day_num", Integer.valueOf(HealthPlanDetailActivity.this.offsetDay));
                    }
                }
                else {
                    HealthPlanDetailActivity.this.showToast(result.errorMsg);
                }
            }
        }));
    }

    private void sendFinishOperation(String taskName)
    {
        // The task name is appended to the query unencoded.
        String url = "/api/gold/task/local/finish?name=" + taskName;
        HealthPlanDetailActivity.FinishLocalTaskOperation operation = new HealthPlanDetailActivity.FinishLocalTaskOperation(url, CoinTask.class);
        // Sent through a new OperationScheduler with no callback; the reply is parsed as a
        // CoinTask.
        new OperationScheduler(this).sendOperation(operation);
    }

    public void getCompletionHistory() {
        getScheduler().sendOperation(new HistoryTaskListOperation(this.subscribeId, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                HistoryTaskList list = (HistoryTaskList)result.getData();
                // The day-list button is installed only for a non-empty list, so an empty history
                // leaves the action bar unchanged.
                if ((list != null) && (!list.taskList.isEmpty())) {
                    HealthPlanDetailActivity.this.historyList = list;
                    HealthPlanDetailActivity.this.getCYSupportActionBar().setNaviImgBtn(R.drawable.task_list_icon, new View.OnClickListener() {
                        public void onClick(View view) {
                            FragmentManager fragmentManager = HealthPlanDetailActivity.this.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // The literal matches HEALTH_DIALOG_TAG. Removing any fragment with
                            // that tag in the same transaction keeps only one copy of the dialog
                            // showing.
                            Fragment fragment = fragmentManager.findFragmentByTag("HEALTH_DIALOG_TAG");
                            if (fragment != null)
                                transaction.remove(fragment);
                            // The dialog is built once, from historyList as it is at the first
                            // click, and reused afterwards.
                            if (HealthPlanDetailActivity.this.mHistoryListDialog == null) {
                                HealthPlanDetailActivity.this.mHistoryListDialog = HealthPlanDetailActivity.HistoryListDialog.getInstance(HealthPlanDetailActivity.this.historyList, mProgramType);
                            }
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            HealthPlanDetailActivity.this.mHistoryListDialog.show(transaction, "HEALTH_DIALOG_TAG");
                        }
                    });
                }
            }

            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                HealthPlanDetailActivity.this.showToast(R.string.network_error);
            }
        }));
    }

    private void setButtonstatus(ButtonStatus status) {
        // Every call starts from hidden icon and a disabled button, so only CLICK_TO_COMPLETE
        // turns the button on.
        this.mStatusIcon.setVisibility(View.GONE);
        this.mSubmitButton.setClickable(false);
        this.mSubmitButton.setEnabled(false);
        if (status == ButtonStatus.NOT_BEGIN) {
            this.mStatusText.setText(R.string.health_plan_not_started);
            return;
        }

        if (status == ButtonStatus.CLICK_TO_COMPLETE) {
            this.mStatusText.setText(R.string.health_plan_done);
            this.mSubmitButton.setClickable(true);
            this.mSubmitButton.setEnabled(true);
            return;
        }

        if (status == ButtonStatus.NOT_COMPLETE) {
            this.mStatusText.setText(R.string.health_plan_not_complete);
            return;
        }

        if (status == ButtonStatus.COMPLETED) {
            this.mStatusIcon.setVisibility(View.VISIBLE);
            this.mStatusText.setText(R.string.health_plan_completed);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ids are checked before initView sends requests that use them.
        checkIntent();
        initView();
        this.webview.getWebView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back closes the screen instead of stepping back
                // through the web history. Returning false still passes the event on.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    HealthPlanDetailActivity.this.finish();
                return false;
            }
        });
        // Registers this activity so shouldOverrideUrlLoading and the page callbacks receive the
        // web fragment's events.
        this.webview.setWebClientHandler(this);
    }

    public void onPageFinished(WebView view, String url)
    {
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // A launch URI's query parameters override the extras.
        Uri data = getIntent().getData();
        if (data != null)
            try {
                // A missing parameter makes parseInt throw; the catch keeps any field already
                // assigned. Example: without health_plan_id, subscribeId is set but planId stays
                // -1.
                this.subscribeId = Integer.parseInt(data.getQueryParameter("health_plan_subscribe_id"));
                this.planId = Integer.parseInt(data.getQueryParameter("health_plan_id"));
                this.mProgramType = data.getQueryParameter("plan_type");
                // Written back under the extra keys that the processor reads, so the intent
                // matches the fields.
                getIntent().putExtra("health_plan_subscribe_id", this.subscribeId);
                getIntent().putExtra("health_plan_id", this.planId);
                getIntent().putExtra("z4", this.mProgramType);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
    }

    /**
     * dayOffset is the day that was requested; it is compared with offsetDay when the reply
     * arrives.
     */
    private NetworkOperation.OperationCallback getTaskCallback(final int dayOffset) {
        return new NetworkOperation.OperationCallback() {
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                HealthPlanDetailActivity.this.showToast(R.string.network_error);
                // On failure the complete button is disabled, so a day with an unknown state
                // cannot be completed.
                HealthPlanDetailActivity.this.mSubmitButton.setClickable(false);
                HealthPlanDetailActivity.this.mSubmitButton.setEnabled(false);
            }

            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                DailyPlanTask task = (DailyPlanTask)result.getData();
                if (task.isCompleted) {
                    HealthPlanDetailActivity.this.setButtonstatus(ButtonStatus.COMPLETED);
                    return;
                }
                // Example with offsetDay 3: an unfinished day 3 can be completed, day 2 shows as
                // not completed and day 4 as not started.
                if (HealthPlanDetailActivity.this.offsetDay == dayOffset) {
                    HealthPlanDetailActivity.this.setButtonstatus(ButtonStatus.CLICK_TO_COMPLETE);
                } else if (dayOffset < HealthPlanDetailActivity.this.offsetDay)
                    HealthPlanDetailActivity.this.setButtonstatus(ButtonStatus.NOT_COMPLETE);
                else
                    HealthPlanDetailActivity.this.setButtonstatus(ButtonStatus.NOT_BEGIN);
            }
        };
    }

    public GarsavioActionBar getCYSupportActionBar()
    {
        // The custom action bar view is set up once, then wrapped.
        if (this.mActionBar == null)
        {
            getSupportActionBar().setCustomView(R.layout.view_action_bar);
            this.mActionBar = new GarsavioActionBar(this);
        }
        // If the wrapper reports no initialized view, the field is cleared, so this call returns
        // null and the next call tries again.
        if (!this.mActionBar.isViewInited())
            this.mActionBar = null;
        return this.mActionBar;
    }

    private NetworkOperation.OperationCallback getPlanInfoCallback()
    {
        return new NetworkOperation.OperationCallback()
        {
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result)
            {
                SimplePlanInfo planInfo = (SimplePlanInfo)result.getData();
                HealthPlanDetailActivity.this.setTitle( planInfo.title);
                // Stored before loadPageStatus, so the task callback compares against the real day
                // rather than 0.
                HealthPlanDetailActivity.this.offsetDay = planInfo.offsetDay;
                totalDays = planInfo.totalDays;
                loadPageStatus(offsetDay);
            }

            public void operationExecutedFailed(NetworkOperation operation, Exception exception)
            {
                HealthPlanDetailActivity.this.showToast(R.string.network_error);
            }
        };
    }

    private void loadPageStatus(int day)
    {
        // The online host is prepended here, and the day goes into the path as text.
        this.webview.loadUrl(NetworkConfig.getInstance().onlineHost() + String.format("/product_operation/health_program/%s/%s/task_detail/", Integer.valueOf(this.subscribeId), Integer.valueOf(day)));
        // The same day is captured by getTaskCallback, so the reply sets the button state for the
        // day shown.
        getScheduler().sendOperation(new DailyTaskListOperation(day, this.subscribeId, getTaskCallback(day)));
    }

}
