/*
 * Shows a dialog of recommended doctors for one problem, where the user can pick extra doctors and
 * pay for them. newInstance stores the problem id and a flag in the arguments. onCreateView binds
 * the views, disables the ask button and fetches the list, switching between loading, failed,
 * empty and content states. Selection events on the bus recompute the ask button's label and
 * enabled state. The button opens MultiGraphPayActivity with the chosen doctors, and a successful
 * result closes the dialog. Each dismissAndUpload reports the close to the server. dismiss then
 * posts ShowOptions on the bus, so setEventBus must be called before the dialog can close.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.DocSelectAdapter;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.base.adapter.ShowOptions;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.widget.dialog.CYAlertDialogFragment;


public class AskMoreDialog extends DialogFragment {
    /**
     * Argument key for the bottom-bar flag; onCreate reads it into mFromMoreBottomBar.
     */
    public static final String KEY_FROM_MORE_BOTTOM_BAR = "KEY_FROM_MORE_BOTTOM_BAR";

    /**
     * The view fields below are filled by AskMoreDialog$$Processor in onCreateView, matched by the
     * idStr values.
     */
    @ViewBinding(idStr = "dialog_askmore_lv_doctorlist")
    protected ListView mLVDcotorList;

    @ViewBinding(idStr = "dialog_alert_ll_container")
    protected LinearLayout mLLContainer;

    @ViewBinding(idStr = "dialog_askmore_tv_tips")
    protected TextView mTVTips;

    @ViewBinding(idStr = "dialog_askmore_loading")
    protected LinearLayout mLLLoading;

    @ViewBinding(idStr = "dialog_askmore_loading_progress")
    protected ProgressBar mProgressBar;

    @ViewBinding(idStr = "dialog_askmore_loading_fail")
    protected ImageView mIVLoadingFail;

    @ViewBinding(idStr = "dialog_askmore_loading_tip")
    protected TextView mTVLoadingFail;

    @ViewBinding(idStr = "dialog_askmore_bt_ask")
    protected TextView mTVAsk;

    /**
     * Problem id from argument f1. It fills both request URLs and is passed on to the payment
     * screen.
     */
    private String mProblemId;
    /**
     * Latest response that had at least one doctor; null until such a response arrives. The click
     * and event handlers read it assuming it is loaded.
     */
    private AskMoreDocDetail mAskMoreDocDetail;
    private AskMoreDocAdapter mAdapter;
    private EventBus mEventBus;
    /**
     * Created lazily by getScheduler from the application context and reused for every request
     * this dialog sends.
     */
    private OperationScheduler mScheduler;
    private boolean mFromMoreBottomBar = false;

    /**
     * Keeping both values in the arguments lets onCreate read them back after the system recreates
     * the fragment.
     */
    public static AskMoreDialog newInstance(String problemId, boolean fromMoreBottomBar) {
        AskMoreDialog instance = new AskMoreDialog();
        Bundle args = new Bundle();
        args.putString("f1", problemId);
        args.putBoolean(KEY_FROM_MORE_BOTTOM_BAR, fromMoreBottomBar);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Registers this dialog on the given event bus.
     *
     * @param eventBus the bus this dialog listens on and posts to.
     */
    public void setEventBus(EventBus eventBus) {
        this.mEventBus = eventBus;
        // The bus keeps a reference to this dialog until onDestroy unregisters it. Registering
        // also routes SelectionChangedEvent, FollowEvent and ShowTipEvent to the handlers below.
        mEventBus.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, AppResourceIds.style.Widget_Dialog_Theme_FullScreen);

        Bundle args = getArguments();
        // Without arguments the problem id stays null, and String.format then puts the text null
        // into the request URLs.
        if(args != null){
            mProblemId = args.getString("f1");
            mFromMoreBottomBar = args.getBoolean(KEY_FROM_MORE_BOTTOM_BAR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 宽度设置
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is the screen width minus 80 pixels, so a 1080-pixel screen gives a 1000-pixel
        // dialog; height wraps the content.
        getDialog().getWindow().setLayout(dm.widthPixels - 80, ViewGroup.LayoutParams.WRAP_CONTENT);

        View v = inflater.inflate(AppResourceIds.LayoutRes2.dialog_ask_more, container);
        // Binding has to come before loadRemoteData, because showLoading uses the bound views
        // straight away.
        V4FragmentProcessor<AskMoreDialog> processor = (V4FragmentProcessor<AskMoreDialog>)ProcessorLookup.adaptProcessor(getClass());
        processor.bindViews(this, v);

        // default setting
        mTVAsk.setEnabled(false);

        // The fetch runs on every view creation, so a recreated view loads the list again.
        loadRemoteData();

        return v;
    }

    private OperationScheduler getScheduler(){
        if(mScheduler == null) {
            mScheduler = new OperationScheduler(getActivity().getApplicationContext());
        }
        return mScheduler;
    }

    /**
     * Shows the loading state, then sends a GET for the recommended doctors of mProblemId, parsed
     * into AskMoreDocDetail. Success with at least one doctor stores the data and calls
     * refreshView. A null result, null data, or a null or empty list shows the empty state. A
     * failure shows the retry state, whose tap calls this method again.
     */
    protected void loadRemoteData() {
        showLoading();

        String url = String.format("/api/v7/recommend_doctor_list/%s/", mProblemId);
        ObjectRequestOperation operation = new ObjectRequestOperation(url, AskMoreDocDetail.class,
                null, HttpMethod.GET, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                dismissLoading();
                // The null checks come first so the casts and size() call never see null; 0 >=
                // size() means the list is empty.
                if(null == result || null == result.getData() || null == ((AskMoreDocDetail)result.getData()).mDoctors
                        || 0 >= ((AskMoreDocDetail)result.getData()).mDoctors.size()){
                    showLoadedEmpty();
                    return;
                }

                mAskMoreDocDetail = (AskMoreDocDetail)result.getData();
                refreshView();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception e) {
                showLoadingFail();
            }
        });

        operation.sendOperation(getScheduler());
    }

    /**
     * Loading, failed and empty states all show the mLLLoading panel and hide mLLContainer. They
     * differ in spinner versus image and text, and in whether the panel can be tapped.
     */
    private void showLoading(){
        mLLLoading.setVisibility(View.VISIBLE);
        // Clearing the listener keeps a tap from starting a second request while one is running.
        mLLLoading.setOnClickListener(null);

        mLLContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mIVLoadingFail.setVisibility(View.GONE);
        mTVLoadingFail.setVisibility(View.GONE);
    }

    private void showLoadingFail(){
        mLLLoading.setVisibility(View.VISIBLE);
        // Tapping the failure panel repeats the whole load.
        mLLLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRemoteData();
            }
        });

        mLLContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mIVLoadingFail.setVisibility(View.VISIBLE);
        mIVLoadingFail.setImageResource(AppResourceIds.DrawableRes2.icon_load_error);
        mTVLoadingFail.setVisibility(View.VISIBLE);
        mTVLoadingFail.setText(AppResourceIds.StringRes2.listview_load_data_failed_and_retry);
    }

    private void showLoadedEmpty(){
        mLLLoading.setVisibility(View.VISIBLE);
        // Unlike the failure state, the empty state offers no retry.
        mLLLoading.setOnClickListener(null);

        mLLContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mIVLoadingFail.setVisibility(View.VISIBLE);
        mIVLoadingFail.setImageResource(AppResourceIds.DrawableRes2.icon_load_empty);
        mTVLoadingFail.setVisibility(View.VISIBLE);
        mTVLoadingFail.setText("暂时没有可推荐医生");
    }

    private void dismissLoading(){
        // Hiding the whole panel also hides the spinner and error views inside it, so they are not
        // reset here.
        mLLLoading.setVisibility(View.GONE);
        mLLContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the tip text, ask button and doctor list from mAskMoreDocDetail, and does nothing
     * if no data has loaded.
     */
    protected void refreshView() {
        if(null == mAskMoreDocDetail) return;

        if(null != mAskMoreDocDetail.mAskMoreTips && !TextUtils.isEmpty(mAskMoreDocDetail.mAskMoreTips.mText)){
            mTVTips.setVisibility(View.VISIBLE);
            mTVTips.setText(Html.fromHtml(mAskMoreDocDetail.mAskMoreTips.mText));
            // The server font size is halved to get sp; for example, 28 becomes 14sp.
            mTVTips.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    (float) (mAskMoreDocDetail.mAskMoreTips.mFontSize / 2.0f));
            // Color.parseColor expects a string such as #RRGGBB and throws on anything it cannot
            // parse.
            mTVTips.setTextColor(Color.parseColor(mAskMoreDocDetail.mAskMoreTips.mFontColor));
        }else{
            mTVTips.setVisibility(View.GONE);
        }

        // default
        mTVAsk.setText(AppResourceIds.StringRes2.ask_more_ask);
        // The button starts disabled with the plain label until a SelectionChangedEvent recomputes
        // its label and state.
        mTVAsk.setEnabled(false);

        // Any activity_info object, even one with empty fields, sets the adapter's free flag.
        boolean hasFree = mAskMoreDocDetail.activityInfo != null;
        mAdapter = new AskMoreDocAdapter(getActivity(), mAskMoreDocDetail.mDoctors, mEventBus, hasFree);
        mLVDcotorList.setAdapter(mAdapter);

        // With more than two doctors, the list height is capped at twice the first row's measured
        // height plus 70dp. For example, a 100-pixel row at density 3 gives 2*100 + 210 = 410
        // pixels. With two or fewer doctors the layout height is left as it is.
        if (mAskMoreDocDetail.mDoctors.size() > 2) {
            // limit the list to two rows plus extra space
            View itemView = mAdapter.getView(0, null, mLVDcotorList);
            // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height.
            itemView.measure(0, 0);
            ViewGroup.LayoutParams params = mLVDcotorList.getLayoutParams();
            params.height = itemView.getMeasuredHeight() * 2 + (int) (getResources().getDisplayMetrics().density * 70);
            mLVDcotorList.setLayoutParams(params);
        }
    }

    @ClickResponder(idStr = "dialog_askmore_bt_ask")
    protected void onClickAsk(View v) {
        // Collects the doctors flagged mSelected, in list order. The button only becomes enabled
        // after onEvent has read the loaded list, so mAskMoreDocDetail is set by the time this
        // runs.
        ArrayList<AskMoreDocDetail.Doctor> selectedList = new ArrayList<>();
        for (int i = 0; i < mAskMoreDocDetail.mDoctors.size(); i++) {
            if (mAskMoreDocDetail.mDoctors.get(i).mSelected) {
                selectedList.add(mAskMoreDocDetail.mDoctors.get(i));
            }
        }

        // Request code 1280 must match the check in onActivityResult, which closes the dialog
        // after payment.
        NV.or(this, 1280, MultiGraphPayActivity.class,
                "ARG_DOCTOR_LIST", selectedList, "f1", mProblemId, "ARG_IS_ASK_MORE", true);
    }

    @ClickResponder(idStr = "dialog_askmore_iv_close")
    protected void onClickClose(View v){
        // Closing through the icon reports user_close as 1.
        dismissAndUpload(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the payment screen closes the dialog; cancelling payment
        // leaves it open for another choice.
        if (requestCode == 1280 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // An optional message in extra z13 is shown for 3 seconds.
                String toast = data.getStringExtra("z13");
                if (!TextUtils.isEmpty(toast)) {
                    new me.garsavio.widget.toast.ToastManager(getActivity()).setShowDuration(3000L).setAnimationDuration(3000L)
                            .setMessage(toast).show();
                }
            }
            // A close after payment reports user_close as 0.
            dismissAndUpload(false);
        }
    }

    /**
     * Posts the close notice with user_close 1 or 0 and ignores its outcome. The dialog closes at
     * once without waiting for the reply.
     */
    public void dismissAndUpload(boolean userClose){
        String formatUrl = "/api/v7/recommend_dialog_closed/%s/";
        String url = String.format(formatUrl, mProblemId);
        ObjectRequestOperation newRequest = new ObjectRequestOperation(url, null,
                new String[]{ "user_close", Integer.toString(userClose ? 1 : 0) },
                HttpMethod.POST, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception e) {}

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {}
        });
        newRequest.sendOperation(getScheduler());

        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!(Boolean)PreferenceUtils.get(getActivity(), "KEY_TRIGGER_FIXED_ASK_MORE_ALERT", false)) {
            mEventBus.post(new ShowOptions());
        }
    }

    // 计算选择的医生结果
    public void onEvent(SelectionChangedEvent event) {
        // Recounts every selected doctor on each event instead of applying changes, so the totals
        // stay right however many events arrive. For example, selecting doctors priced 30 and 50
        // gives cnt 2 and moneySum 80, which fills the price format.
        int cnt = 0;
        int moneySum = 0;
        for (int i = 0; i < mAskMoreDocDetail.mDoctors.size(); i++) {
            AskMoreDocDetail.Doctor doctor = mAskMoreDocDetail.mDoctors.get(i);
            if (doctor.mSelected) {
                ++cnt;
                moneySum += doctor.mPrice;
            }
        }

        mTVAsk.setEnabled(cnt > 0);

        if (0 >= cnt) {
            mTVAsk.setText(AppResourceIds.StringRes2.ask_more_ask);
        } else {
            String format = getString(AppResourceIds.StringRes2.ask_more_ask_withPrice);
            mTVAsk.setText(String.format(format, moneySum));
        }
    }

    /**
     * Toggles following for the event's doctor by sending the opposite of mFollowed as a blocking
     * operation that shows a submitting message. Only on success does it flip mFollowed and
     * restyle the event's TextView. Once a doctor is followed the button is disabled, so
     * unfollowing is not offered from this dialog.
     */
    public void onEventMainThread(final DocSelectAdapter.FollowEvent event) {
        getScheduler().sendBlockOperation(getActivity(),
                new DoctorFollowOperation(event.mDocId, !event.mFollowed, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                event.mFollowed = !event.mFollowed;
                if(event.mFollowed) {
                    ToastManager.getInstance(getActivity().getApplicationContext()).showToast(
                            getString(AppResourceIds.StringRes2.doctor_follow_success), Toast.LENGTH_SHORT, Gravity.CENTER, AppResourceIds.DrawableRes2.toast_status_succeded);
                }

                TextView tv = event.mView;
                tv.setText(event.mFollowed ? AppResourceIds.StringRes2.doctor_has_followed : AppResourceIds.StringRes2.doctor_follow);
                tv.setBackgroundResource(event.mFollowed ? AppResourceIds.DrawableRes2.shape_doc_select_unfollow : AppResourceIds.DrawableRes2.shape_doc_select_follow);
                // Stores the new followed state on the view under tag_1.
                tv.setTag(AppResourceIds.IdRes2.tag_1, event.mFollowed);
                tv.setEnabled(!event.mFollowed);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception e) {
                // On failure the view is left unchanged, and the toast shows the exception text
                // or, if there is none, a generic network error.
                ToastManager.getInstance(getActivity()).showToast(e != null ? e.toString() : getString(AppResourceIds.StringRes2.default_network_error));

            }
        }), getString(AppResourceIds.StringRes2.submitting));
    }

    /**
     * showTip reads activityInfo directly, so this event only works when the loaded response
     * included activity_info.
     */
    public void onEventMainThread(ShowTipEvent event){
        showTip();
    }

    private void showTip() {
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        // Title and message come from activity_info, with a single acknowledge button.
        dialog.setTitle(mAskMoreDocDetail.activityInfo.title)
                .setMessage(mAskMoreDocDetail.activityInfo.content)
                .setButtons(getContext().getString(AppResourceIds.StringRes2.already_know), null)
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int which) {
                        if (which == 1) {
                            dialog.dismiss();
                        }
                    }
                });

        dialog.show(getActivity().getSupportFragmentManager(), "selectdoc_tip");
    }

    /**
     * Marker events with no data; their arrival alone triggers showTip or the price recount.
     */
    public static class ShowTipEvent{}

    public static class SelectionChangedEvent {
    }
}
