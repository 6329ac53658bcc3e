/*
 * Routes the actions of a problem-detail screen, which arrive as EventBus events, to dialogs,
 * screens and network calls, and uploads a message's media. init builds one instance, binds it to
 * an activity and registers it on the bus; the caller gets no reference back. A ProblemDetailEvent
 * must arrive before any ActionEvent, because each action reads the cached detail and is dropped
 * while it is null. Network actions run through the activity's scheduler as blocking operations.
 * Outcomes are reported back through the same bus as events such as FavorInfo, LoadEvent and the
 * upload result events.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemAssessActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemFavorManager;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemRefundDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.SuggestionActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.chat.ProblemActionHandler;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemDetailActivity361;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDialog;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideRefundOperation;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceAssessActivity;
import me.garsavio.askdoc.DoctorService.ProblemReview.ProblemReviewActivity;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.adapter.ShowOptions;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.sns.ShareHelper;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.knowledge.search.Level2SearchResultActivity;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CallOnlineDocResult;
import me.garsavio.model.data.ProblemInfo;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.ShareData;
import me.garsavio.model.data.ShareInfo;
import me.garsavio.model.datamanager.FavorManager;
import me.garsavio.model.network.MediaUploader;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.CallOnlineDocOperation;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.router.core.Router;
import me.garsavio.router.core.callback.RouterCallback;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

public class ProblemExtensions {
    
    /**
     * Host activity; supplies the fragment manager, the scheduler and the contexts used by every
     * handler.
     */
    private CYSupportNetworkActivity mActivity;
    /**
     * Bus this instance is registered on; it is used both to receive events and to post results
     * such as FavorInfo, LoadEvent and the upload results.
     */
    private EventBus mEventBus;
    /**
     * Prepended to the description in the QQ share entry only.
     */
    private String mSharePrefix;
    /**
     * Latest detail from a ProblemDetailEvent; stays null until the first one, and ActionEvent
     * handling is skipped until then.
     */
    private ProblemDetail mProblemDetail;
    /**
     * Overrides the server's share title when non-empty; the ProblemDetailActivity361 overload of
     * init passes an empty string, so the server title is used there.
     */
    private String mShareTitle;
    
    public static final String tag = "ProblemExtensions";

    public static final String KEY_FIRST_FETCHED = "KEY_FIRST_FETCHED";
    public static final String TAG_ASKMORE_DIALOG = "TAG_ASKMORE_DIALOG";
    
    /**
     * Requested action, dispatched by onEvent(ActionEvent) to one handler each.
     */
    public enum ActionType {
        Assess,
        Analysis,
        ThankDoctor,
        Share,
        Refund,
        SecondOpinion,
        AskMore,
        Suggest,
        Phone, 
        Favor, 
        UnFavor,
        CaseBook;
    }
    
    /**
     * Service kind of the problem; Refund uses it to pick the request and the follow-up, and Phone
     * uses it to pick the service type sent with the call.
     */
    public enum ServiceType2 {
        TextGraph, Phone, Video, AddReg, HospGuide;
    }

    /**
     * Request for one ActionType; the extra fields matter only to some actions and otherwise keep
     * their defaults.
     */
    public static class ActionEvent {
        public ActionType type;
     
        /**
         * Defaults to TextGraph unless the two-argument service constructor is used; only Refund
         * and Phone read it.
         */
        public ServiceType2 serviceType = ServiceType2.TextGraph;
        
        public ActionEvent(ActionType type) {
            this.type = type;
        }
        
        /**
         * Origin label passed on to the assess and thank-doctor screens; null when set by the
         * other constructors.
         */
        public String fromType;
        public ActionEvent(ActionType type, ServiceType2 serviceType) {
            this.serviceType = serviceType;
            this.type = type;
        }
        
        public ActionEvent(ActionType type, String fromType) {
            this.type = type;
            this.fromType = fromType;
        }

        /**
         * Field initializers run before any constructor body regardless of where they are
         * declared, so this is true for every constructor; only AskMore reads it.
         */
        public boolean mFromMoreBottomBar = true;
    }
    
    /**
     * Posted to ask for a post's media to be uploaded; handled on a background thread by
     * onEventBackgroundThread.
     */
    public static class UploadMediaEvent {
        public UploadMediaEvent(ProblemPost postToUpload) {
            this.postToUpload = postToUpload;
        }
        
        public ProblemPost postToUpload;
    }
    
    /**
     * Result of an image upload, carrying the post with its remote URI set on success.
     */
    public static class UploadResultEvent {
        public UploadResultEvent(boolean success, ProblemPost post) {
            this.success = success;
            this.post = post;
        }
        
        public boolean success;
        public ProblemPost post;
    }
    
    public static void init(ProblemDetailActivity361 activity, String sharePrefix,
            EventBus eventBus) {
        // An empty title makes shareProblem fall back to the title returned by the share-info
        // request.
        init(activity, "", sharePrefix, eventBus);
        
    }
    
    /**
     * Registering the new instance on the bus is what keeps it reachable and receiving events; it
     * is never unregistered here, so it lives as long as the bus holds it.
     */
    public static void init(CYSupportNetworkActivity activity, String shareTitle, String sharePrefix, EventBus eventBus) {
        ProblemExtensions pe = new ProblemExtensions();
        pe.mActivity = activity;
        pe.mSharePrefix = sharePrefix;
        pe.mShareTitle = shareTitle;
        pe.mEventBus = eventBus;
        pe.mEventBus.register(pe);
    }
    
    private void showProgressDialog(String message) {
        // Uses the class name as the fragment tag so dismissProgressDialog can find the same
        // fragment.
        new ProgressDialogFragment().setTitle(message).show(mActivity.getSupportFragmentManager(), ProgressDialogFragment.class.getName());
    }

    private void dismissProgressDialog() {
        // Looks the dialog up by the tag showProgressDialog used; if none is shown, nothing
        // happens.
        DialogFragment f = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getName());
        if (f != null)
            try {
                f.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
    }
    
    /**
     * Runs on the posting thread; only caches the detail that later actions read.
     */
    public void onEvent(ProblemDetailEvent event) {
        mProblemDetail = event.problemDetail;
    }
    
    /**
     * Runs on the posting thread. Every branch reads mProblemDetail, so the null guard must come
     * first; an event that arrives before any detail is silently ignored.
     */
    public void onEvent(ActionEvent event) {
        if (mProblemDetail == null) {
            return;
        }
        
        if (event.type == ActionType.Assess) {
            assessProblem(mProblemDetail, event.fromType);
        } else if (event.type == ActionType.Analysis) {
            analysisProblem(mProblemDetail);
        } else if (event.type == ActionType.ThankDoctor) {
            thankDoctor(mProblemDetail, event.fromType);
        } else if (event.type == ActionType.Share) {
            getShareInfoFromNet(mProblemDetail.getProblemId());
        } else if (event.type == ActionType.Refund) {
            showRefundDialog(event.serviceType);
        } else if (event.type == ActionType.SecondOpinion) {
            ToSecondOpinion(mProblemDetail);
        } else if (event.type == ActionType.AskMore) {
            showAskMoreDialog(mProblemDetail, event.mFromMoreBottomBar);
        } else if (event.type == ActionType.Suggest) {
            gotoSuggest(mProblemDetail);
        } else if (event.type == ActionType.Phone) {
            gotoPhone(event.serviceType);
        } else if (event.type == ActionType.UnFavor) {
            favorProblem(mProblemDetail.getProblemId(), false);
        } else if (event.type == ActionType.Favor) {
            favorProblem(mProblemDetail.getProblemId(), true);
        } else if (event.type == ActionType.CaseBook) {
            // 打开病历本
            openCaseBook(mActivity, mProblemDetail.getProblemId());
        }
    }

    /**
     * Opens the case book through the router's Flutter bridge: options name the page and title,
     * params carry the problem id, a not-creating flag and a request code. Router failures are
     * only logged, so the user sees nothing on error.
     */
    private void openCaseBook(Activity activity, String mProblemId) {

        HashMap<String, Object> options = new HashMap<>();
        options.put("activity", activity);
        options.put("router", "case_book");
        options.put("title", "病历本");
        HashMap<String, Object> params = new HashMap<>();
        params.put("problem_id", mProblemId);
        params.put("is_create", false);
        params.put("requestCode", 0x501);
        options.put("params", params);
        Router.build("garsavio://FlutterBridgeProvider/openFlutter",
                options).done(new RouterCallback() {
            @Override
            public void exception(Exception e) {
                LogUtil.e("lx", e.getMessage());
            }
        });
    }

    private void favorProblem(String mProblemId, boolean isFavor) {
        // The manager comes from the application context, so it does not depend on the activity's
        // lifetime.
        ProblemFavorManager manager = ProblemFavorManager.getInstance(GarsavioApp.getAppContext());
        manager.favor(mProblemId, isFavor, new FavorManager.FavorCallback() {
            @Override
            public void onOperationFavorReturn(String problemId, boolean favored) {
                // Toast text depends on both the requested action and the outcome, e.g. isFavor
                // false with favored true shows favor_remove_ok, and isFavor true with favored
                // false shows favor_add_failed.
                int str_id;
                if(isFavor) {
                    str_id = favored ? R.string.favor_add_ok : R.string.favor_add_failed;
                } else {
                    str_id = favored ? R.string.favor_remove_ok : R.string.favor_remove_failed;
                }
                ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(str_id);

                // Only on success is a FavorInfo posted; its flag is re-read from the manager
                // rather than taken from isFavor, so subscribers get the state the manager now
                // holds.
                if (favored) {
                    FavorInfo info = new FavorInfo();
                    info.isFavor = ProblemFavorManager.getInstance(GarsavioApp.getAppContext()).isFavored(mProblemId);
                    mEventBus.post(info);

                    // 埋点
                    EventTracker.getInstance(GarsavioApp.getAppContext())
                            .addEvent("FavoriteQA", "focus_cancel", isFavor ? "关注" : "取消");
                }
            }
        },mActivity);
    }
    
    /**
     * Asks the server to connect a call with the problem's doctor; hospital-guide problems send
     * the service type "hospital_guide", all others send null.
     */
    private void gotoPhone(ServiceType2 serviceType) {
        final Context context = mActivity.getBaseContext();
        final ToastFailureCallback callback = new ToastFailureCallback(context) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                    OperationResult result) {
                // A call is placed only when the result has a non-empty phone number and status
                // "call"; otherwise the server's error message, or a fixed fallback text, is
                // toasted on the UI thread.
                if (result != null && result.getData() != null) {
                    final CallOnlineDocResult callOnlineDocResult = (CallOnlineDocResult) result.getData();
                    if (!TextUtils.isEmpty(callOnlineDocResult.phoneNumber) && "call".equals(callOnlineDocResult.status)) {
                        ForegroundChecker.makeCall(mActivity, callOnlineDocResult.phoneNumber);
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastManager.getInstance(context).showToast(!TextUtils.isEmpty(callOnlineDocResult.errMsg) ? callOnlineDocResult.errMsg : "医生不在线，可与医生文字沟通合适的通话时间");
                            }
                        });
                    }
                } else {
                    // A missing result or data is handed to the failure path inherited from
                    // ToastFailureCallback.
                    operationExecutedFailed(operation, null);
                }
            }
        };

        String siceType = null;
        if (ServiceType2.HospGuide.equals(serviceType)) {
            siceType = "hospital_guide";
        }

        // Without a doctor there is no id to call, so the request is not sent; the callback built
        // above is simply dropped.
        if (mProblemDetail.getDoctor() == null) {
            return;
        }

        CallOnlineDocOperation operation = new CallOnlineDocOperation(mProblemDetail.getDoctor().mDoctorId, siceType, callback);
        // Sent as a blocking operation that shows the "submitting" message while it runs.
        mActivity.getScheduler().sendBlockOperation(mActivity, operation, context.getString(R.string.submitting));
    }

    /**
     * Logs the click, then opens the review screen for this problem with request code 0.
     */
    private void ToSecondOpinion(ProblemDetail detail) {
        EventTracker.getInstance(mActivity).addEvent("QASecondPlanClick");
        NV.or(mActivity, 0, ProblemReviewActivity.class, "f1", detail.getProblemId());
    }
    
    /**
     * Problems whose service type is "inquiry" open the phone-service assess screen with the phone
     * id added; all others open the regular assess screen. Both use request code 1281.
     */
    private void assessProblem(ProblemDetail detail, String fromType) {
        ProblemInfo info = detail.getProblemInfo();
        if (info != null && !TextUtils.isEmpty(info.mServiceType) && info.mServiceType.equals("inquiry")) {
            EventTracker.getInstance(GarsavioApp.getAppContext())
                    .addEvent("InquiryAssessShow", "from_type", "inquiry_summary");
            NV
                    .or(mActivity, 1281,
                            PhoneServiceAssessActivity.class, "f4", detail.getDoctorId(),
                            "f1", detail.getProblemId(), "z0", detail.getPhoneId(), "f5", detail.getDoctorName(),
                            "g0", detail.getDoctor().mTitle, "g8", detail.getDoctorImageUrl(), "z13",
                            detail.getDoctor().mGoodAt,"k1", fromType);
        } else {
            NV
                    .or(mActivity, 1281, ProblemAssessActivity.class, "f4",
                            detail.getDoctorId(), "f1", detail.getProblemId(), "f5",
                            detail.getDoctorName(), "g0", detail.getDoctor().mTitle, "g8",
                            detail.getDoctorImageUrl(), "z13", detail.getDoctor().mGoodAt,
                            "arg_qa_biz_type",
                            (null != info && info.is_advanced_graph) ? "heart_sel" : "",
                            "k1", fromType);
        }
    }

    /**
     * An empty or null problem gets a toast instead of the related-content search screen; the
     * search is keyed by the problem id.
     */
    private void analysisProblem(ProblemDetail detail) {
        if (detail == null || detail.isEmptyProblem()){
            ToastManager.getInstance(mActivity).showToast("请先描述您的问题，再查看相关问题");
        }else{
            NV.o(mActivity, Level2SearchResultActivity.class, "z0", detail.getProblemId(), "z1", "", "z4", "related_content", "k1", 10);
        }
    }

    private void thankDoctor(ProblemDetail detail, String fromType) {
        // A problem with no doctor id yet cannot be thanked, so only a toast is shown.
        if (TextUtils.isEmpty(detail.getDoctorId())) {
            ToastManager.getInstance(mActivity).showToast("你的问题还未收到医生答复，等会再去送吧");
        } else {
            // Hospital-guide details open the thank-doctor screen without the problem id; others
            // include it.
            if (detail.isHospGuideDetail()) {
                NV.or(mActivity, 0, ThankDoctorActivity.class,
                        "f4", detail.getDoctorId(), "k1", fromType);
            } else {
                NV.or(mActivity, 0, ThankDoctorActivity.class,
                        "f4", detail.getDoctorId(), "k1", fromType,
                        "f1", detail.getProblemId());
            }

        }
    }


    /**
     * Builds and shows the share dialog from server share info, and does nothing if that info is
     * null.
     */
    private void shareProblem(String problemId, ShareInfo shareInfo) {
        ShareInfo info = shareInfo;
        if (info == null) {
            return;
        }

        // Each text falls back in turn. With an empty mShareTitle, info.mTitle is used; an empty
        // mDesc reuses the title; an empty mLink gives the problem_share_url resource followed by
        // the problem id.
        final String title = TextUtils.isEmpty(mShareTitle) ? info.mTitle : mShareTitle;
        final String desc = TextUtils.isEmpty(info.mDesc) ? title : info.mDesc;
        final String url = TextUtils.isEmpty(info.mLink) ? mActivity.getString(R.string.problem_share_url) + problemId : info
                .mLink;

        GarsavioShareDialog dialog = new GarsavioShareDialog()
        .addSMSshare(title + ": " + desc + " " + url)
        .addQQFriendsShare(title, mSharePrefix + desc, mActivity.getResources().getString(R.string.share_weixin_logo),url, null)
        .addMiniPragram(info.wxMiniTitle, info.wxMiniImage, info.mLink, info.wxMiniUrl, info.wxMiniAppId,
                null, null);
        dialog.setShareClickListener(new GarsavioShareDialog.ShareClickListener() {

            @Override
            public void onClick(int clickType) {
                shareCountly(clickType);
            }
        });
        dialog.setSourcePage(ShareHelper.SharePage.recommend_problem);
        dialog.show(mActivity.getSupportFragmentManager(), dialog.getClass().getName());

    }
    /**
     * Records a share click. Click types 1 to 6 map to the platform labels below; any other value
     * adds no click_position but is still logged.
     */
    private void shareCountly(int cilikType){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("platform_source", "app");
        map.put("from_type", "医生主页");
        switch (cilikType) {
            case 2:
                map.put("click_position", "weixin_friend");
                break;
            case 3:
                map.put("click_position", "weixin_timeline");
                break;
            case 4:
                map.put("click_position", "sms");
                break;
            case 1:
                map.put("click_position", "weibo");
                break;
            case 5:
                map.put("click_position", "QQ");
                break;
            case 6:
                map.put("click_position", "QZone");
                break;
            default:
                break;
        }
        EventTracker.getInstance(mActivity).addEvent("AppClick", map);
    }

    /**
     * A dialog already shown under TAG_ASKMORE_DIALOG blocks a second one, so repeated AskMore
     * events open at most one.
     */
    private void showAskMoreDialog(ProblemDetail detail, boolean fromMoreBottomBar) {
        Fragment f = mActivity.getSupportFragmentManager().findFragmentByTag(TAG_ASKMORE_DIALOG);
        if (f != null) {
            return;
        }

        AskMoreDialog dialog = AskMoreDialog.newInstance(detail.getProblemId(),
                fromMoreBottomBar);
        // Not cancelable, so the dialog must close itself; it gets the bus so it can post its own
        // events.
        dialog.setCancelable(false);
        dialog.setEventBus(mEventBus);
        mActivity.showDialog(dialog, TAG_ASKMORE_DIALOG);
        // Posts ShowOptions(false) to the bus once the dialog is shown.
        mEventBus.post(new ShowOptions(false));
        // The event name tells the fixed bottom-bar entry apart from the popup entry.
        EventTracker.getInstance(mActivity).addEvent(
                fromMoreBottomBar ? "QAAskManyDoctorsFixedPlay" : "QAAskManyDoctorsPopupPlay");
    }

    private void gotoSuggest(ProblemDetail detail) {
        NV.o(mActivity, SuggestionActivity.class,
        		"k1", "mine_problem",
                "f1", detail.getProblemId());
    }

    /**
     * Asks for confirmation before a refund: button index 1 calls refund and index 0 dismisses the
     * dialog.
     */
    private void showRefundDialog(final ServiceType2 serviceType) {
        final Context context = mActivity.getBaseContext();
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setTitle(context.getString(R.string.myproblem_refund_tip_title))
                .setMessage(context.getString(R.string.myproblem_refund_tip_content))
                .setButtons(context.getString(R.string.myproblem_refund_ok),
                        context.getString(R.string.cancel))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 1) {
                            refund(serviceType);
                        }else if (which == 0){
                            dialog.dismiss();
                        }
                    }
                });

        dialog.show(mActivity.getSupportFragmentManager(), "refund");
    }

    /**
     * Sends the refund request that matches the service type: hospital guide uses
     * HospGuideRefundOperation and all others use RefundRequest.
     */
    private void refund(final ServiceType2 serviceType) {
        ToastFailureCallback callback = new ToastFailureCallback(mActivity) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                                                 OperationResult result) {
                // On success a LoadEvent is posted before moving on; text-graph problems then open
                // the refund detail screen, and other services only get a toast.
                mEventBus.post(new ProblemEvents.LoadEvent(false, true));
                if (ServiceType2.TextGraph.equals(serviceType)) {
                    NV.o(mActivity,
                            ProblemRefundDetailActivity.class,
                            "f1", mProblemDetail.getProblemId());
                } else {
                    ToastManager.getInstance(mActivity).showToast(R.string.refund_query);
                }
            }
        };

        GetOperation request = null;
        if (ServiceType2.HospGuide.equals(serviceType)) {
            request = new HospGuideRefundOperation(mProblemDetail.getProblemId(), callback);
        } else {
            request = new RefundRequest(mProblemDetail.getProblemId(), callback);
        }

        // Blocking operation, so the "submitting" message stays up until the server answers.
        mActivity.getScheduler().sendBlockOperation(mActivity, request, mActivity.getString(R.string.submitting));
    }
    
    
    /**
     * Delivered on the main thread; passes the tapped post to QaMessageClickHandler.
     */
    public void onEventMainThread(ProblemEvents.PostActivityEvent event) {
        QaMessageClickHandler.handleQAMessageClick(event.activity, mEventBus, event.post);
    }
    
    /**
     * Delivered on the main thread; opens the operation menu for the post.
     */
    public void onEventMainThread(ProblemEvents.PostDeleteEvent event) {
        showOptionDialog(mActivity, event.post);
    }
    
    /**
     * Builds the menu from the post: copy for "text" or "welcome" posts, resend and delete for
     * removable posts. If no buttons were added, no dialog is shown.
     */
    private void showOptionDialog(FragmentActivity activity, final ProblemPost post) {
        final Context context = activity.getBaseContext();

        final ChoiceDialogFragment choiceDialog = new ChoiceDialogFragment();
        if ("text".equals(post.getContentTypeText()) || "welcome".equals(post.getContentTypeText())) {
            choiceDialog.addButton(R.drawable.myproblem_dialog_icon_copy,
                    context.getString(R.string.myproblem_copy));
        }

        if (post.removable()) {
            choiceDialog.addButton(R.drawable.myproblem_dialog_icon_resend,
                    context.getString(R.string.myproblem_resend));
            choiceDialog.addButton(R.drawable.myproblem_dialog_icon_delete,
                    context.getString(R.string.myproblem_delete));
        }

        if (choiceDialog.getButtonTitles().isEmpty()) {
            return;
        }

        choiceDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                // Buttons are added conditionally, so an index does not map to a fixed action; the
                // tapped title is matched against the same string resources instead.
                String buttonTitle = choiceDialog.getButtonTitles().get(index);
                if (buttonTitle.equals(context.getString(R.string.myproblem_copy))) {
                    ClipboardManager cm = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(post.getPlainContent());
                    ToastManager.getInstance(mActivity).showToast(R.string.myproblem_copy_success);
                } else if (buttonTitle.equals(context.getString(R.string.myproblem_resend))) {
                    // Resend posts PostRefreshEvent for the post and logs the resend to Flurry.
                    mEventBus.post(new ProblemEvents.PostRefreshEvent(post));
                    FlurryLogger.logFlurry("AskContentResend", "msg_type",
                            post.getContentTypeText(), "op", "resend");
                } else if (buttonTitle.equals(context.getString(R.string.myproblem_delete))) {
                    // Delete posts a PostAddEvent carrying the post for another subscriber to act
                    // on.
                    mEventBus.post(new ProblemEvents.PostAddEvent(post));
                } else if (buttonTitle.equals(context.getString(R.string.cancel))) {
                    dialogInterface.cancel();
                }
            }
        });

        choiceDialog.setTitle(context.getString(R.string.myproblem_msg_operation));
        choiceDialog.show(activity.getSupportFragmentManager(), choiceDialog.getClass().getName());
    }
    
    /**
     * EventBus runs this off the main thread, so the file reads and uploads below do not block the
     * UI.
     */
    public void onEventBackgroundThread(UploadMediaEvent event) {
        uploadMedia(event.postToUpload);
    }
    
    /**
     * Images go through the uploader's list API as a single item; any other content type is
     * treated as audio, read into memory and uploaded as bytes.
     */
    private void uploadMedia(final ProblemPost post) {
        if ("image".equals(post.getContentTypeText())) { // upload image
            final Context context = mActivity.getBaseContext();

            QiniuUploader.UploadCallback callback = new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadOneSuccess(UploadResult result) {
                    post.setRemoteURI(result.result);
                    mEventBus.post(new UploadResultEvent(true, post));
                }

                @Override
                public void onUploadOneFail(UploadResult result) {
                    mEventBus.post(new UploadResultEvent(false, post));
                }
            };
            ArrayList<Object> mediaItems = new ArrayList<Object>();
            mediaItems.add(post.getMediaURI());
            // A list of exactly one media URI, so each callback fires for that one item.
            QiniuUploader.upload(context, mediaItems, null, callback, null, true, 49);
        } else { // upload audio
            MediaUploader.MediaItem2 mediaItem = new MediaUploader.MediaItem2(
                    post.getMediaURI(), post.getContentTypeText());
            uploadAudioByQiniu(mActivity.getBaseContext(), post, mediaItem);
        }
    }
    
    /**
     * Result events here are ProblemActionHandler.UploadResultEvent rather than this class's
     * UploadResultEvent, so image and audio results reach subscribers as different types.
     */
    private void uploadAudioByQiniu(Context context, final ProblemPost post,
            MediaUploader.MediaItem2 mediaItem) {

        QiniuUploader.UploadCallback callback = new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadOneFail(UploadResult result) {
                ToastManager.getInstance(mActivity).showToast("上传失败");
                mEventBus.post(new ProblemActionHandler.UploadResultEvent(false, post));
            }

            @Override
            public void onUploadOneSuccess(UploadResult result) {

                post.setRemoteURI(result.result);
                mEventBus.post(new ProblemActionHandler.UploadResultEvent(true, post));
            }
        };

        try {
            FileInputStream input = new FileInputStream(new File(mediaItem.path));
            byte data[];
            try {
                // The buffer is sized by available(), which for a local file stream gives the
                // bytes left to read.
                data = new byte[(int) input.available()];
                // read the whole audio file into the upload buffer
                int offset = 0;
                int count;
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or read returns 0 or -1. For example, a 10000-byte file read as 8192
                // then 1808 bytes ends with offset 10000.
                while (offset < data.length
                        && (count = input.read(data, offset, data.length - offset)) > 0) {
                    offset += count;
                }
            } finally {
                // Closed in finally so the stream is released even if a read throws.
                input.close();
            }
            // Fetches an upload token, then uploads the bytes with a null bucket.
            String token = QiniuUploader.getToken(context);
            String bucket = null;
            QiniuUploader.uploadOne(context, data, bucket, token, null, callback);
        } catch (FileNotFoundException e) {
            ToastManager.getInstance(mActivity).showToast("上传失败");
            mEventBus.post(new ProblemActionHandler.UploadResultEvent(false, post));
            return;
        } catch (IOException e) {
            ToastManager.getInstance(mActivity).showToast("上传失败");
            mEventBus.post(new ProblemActionHandler.UploadResultEvent(false, post));
            return;
        } catch (Exception e) {
            ToastManager.getInstance(mActivity).showToast("上传失败");
            mEventBus.post(new ProblemActionHandler.UploadResultEvent(false, post));
            return;
        }
    }

    /**
     * Fetches share info for the problem behind a blocking "please wait" operation; sharing goes
     * ahead only if the response carries share data.
     */
    public void getShareInfoFromNet(final String problemId) {
        final ToastFailureCallback callback = new ToastFailureCallback(mActivity) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                // Assumes the result data is ShareData; a null mData ends the action with no
                // dialog and no message.
                ShareData data = (ShareData) result.getData();
                if(data.mData!=null)
                    shareProblem(problemId ,data.mData);
            }            
        };
 
        ShareInfoRequest shareInfoRequest = new ShareInfoRequest(problemId, callback);
        mActivity.getScheduler().sendBlockOperation(mActivity, shareInfoRequest,
                mActivity.getString(R.string.please_wait));
    }
    
 
}
