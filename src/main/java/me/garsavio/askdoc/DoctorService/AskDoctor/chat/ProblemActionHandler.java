/*
 * Turns user actions on a problem chat into navigation, dialogs, network requests and media
 * uploads, all driven by events on a shared EventBus. init creates an instance and registers it on
 * the bus. The instance then caches the problem detail from each ChatState event, and it ignores
 * ActionEvents until that detail is non-null. Refund and phone requests go through the activity's
 * scheduler as blocking operations. Post-delete events open resend or option dialogs, and those
 * dialogs post refresh or add events back onto the bus. Media upload events run on a background
 * thread and report their outcome as an UploadResultEvent.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemAssessActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemRefundDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.SuggestionActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.RefundRequest;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDialog;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideRefundOperation;
import me.garsavio.askdoc.DoctorService.ProblemReview.ProblemReviewActivity;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.adapter.ShowOptions;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.audio.AudioConverterProvider;
import me.garsavio.audio.callback.FileConvertCallback;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.knowledge.search.Level2SearchResultActivity;
import me.garsavio.model.data.CallOnlineDocResult;
import me.garsavio.model.data.ProblemDetail;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.MediaUploader;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.CallOnlineDocOperation;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

public class ProblemActionHandler {
    /**
     * Fragment tag that showAskMoreDialog checks, so a second ask-more dialog is not stacked on
     * one already showing.
     */
    public static final String TAG_ASKMORE_DIALOG = "TAG_ASKMORE_DIALOG";
    public static final String tag = "ProblemExtensions";
    /**
     * Owning chat screen; it supplies the fragment manager, the scheduler, strings and the context
     * for navigation.
     */
    private BaseChatActivity mActivity;
    private EventBus mEventBus;
    /**
     * Set only by ChatState events and null until the first one arrives; every action except a
     * null-guarded share or analysis assumes it is non-null.
     */
    private ProblemDetail mProblemDetail;
    private String mSharePrefix;

    /**
     * Request for one action. serviceType defaults to TextGraph and mFromMoreBottomBar defaults to
     * true; each constructor sets the type and at most one of fromType or serviceType. fromType is
     * not read in this file.
     */
    public static class ActionEvent {
        public ServiceType2 serviceType = ServiceType2.TextGraph;
        public boolean mFromMoreBottomBar = true;
        public ActionType type;
        public String fromType;

        public ActionEvent(ActionType actionType) {
            this.type = actionType;
        }

        public ActionEvent(ActionType actionType, String from) {
            this.type = actionType;
            this.fromType = from;
        }

        public ActionEvent(ActionType actionType, ServiceType2 serviceType2) {
            this.serviceType = serviceType2;
            this.type = actionType;
        }
    }

    public enum ActionType {
        Assess,
        Analysis,
        ThankDoctor,
        Share,
        Refund,
        SecondOpinion,
        AskMore,
        Suggest,
        Phone
    }

    public static class MediaUploadEvent {
        public ProblemPost postToUpload;

        public MediaUploadEvent(ProblemPost problemPost) {
            this.postToUpload = problemPost;
        }
    }

    /**
     * Only HospGuide and TextGraph change behaviour here. HospGuide selects the hospital-guide
     * phone and refund paths, and TextGraph alone opens the refund detail page after a successful
     * refund.
     */
    public enum ServiceType2 {
        TextGraph,
        Phone,
        Video,
        AddReg,
        HospGuide
    }

    /**
     * Outcome of an upload. On success the post already holds its remote URI when the event is
     * posted.
     */
    public static class UploadResultEvent {
        public ProblemPost post;
        public boolean success;

        public UploadResultEvent(boolean succeeded, ProblemPost problemPost) {
            this.success = succeeded;
            this.post = problemPost;
        }
    }

    /**
     * The new instance is returned to no one, so the bus registration is the only reference to it
     * here. Registering is also what starts delivery of the ChatState, action, delete and upload
     * events.
     */
    public static void init(BaseChatActivity baseChatActivity, String sharePrefix, EventBus eventBus) {
        ProblemActionHandler problemActionHandler = new ProblemActionHandler();
        problemActionHandler.mActivity = baseChatActivity;
        problemActionHandler.mSharePrefix = sharePrefix;
        problemActionHandler.mEventBus = eventBus;
        eventBus.register(problemActionHandler);
    }

    /**
     * The fragment is tagged with the ProgressDialogFragment class name, which is the tag
     * dismissProgressDialog looks up.
     */
    private void showProgressDialog(String title) {
        ProgressDialogFragment prog = new ProgressDialogFragment();
        prog.setTitle(title);
        prog.show(this.mActivity.getSupportFragmentManager(), ProgressDialogFragment.class.getName());
    }

    private void dismissProgressDialog() {
        // The lookup uses the same tag as showProgressDialog. dismiss can throw
        // IllegalStateException, for example after the activity state is saved, so the exception
        // is caught and logged instead of crashing.
        DialogFragment progressDialog = (DialogFragment) this.mActivity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getName());
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each ChatState replaces the cached detail. A ChatState whose detail is null therefore turns
     * off all actions until a later one supplies a detail.
     */
    public void onEvent(ChatState chatState) {
        this.mProblemDetail = chatState.problemDetail;
    }

    /**
     * Dispatches on the action type. Refund and Phone pass the event's serviceType, AskMore passes
     * mFromMoreBottomBar, and the other types use only the cached detail.
     */
    public void onEvent(final ActionEvent actionEvent) {
        if (this.mProblemDetail == null) {
            return;
        }
        if (actionEvent.type == ActionType.Assess) {
            assessProblem(this.mProblemDetail);
        } else if (actionEvent.type == ActionType.Analysis) {
            analysisProblem(this.mProblemDetail);
        } else if (actionEvent.type == ActionType.ThankDoctor) {
            thankDoctor(this.mProblemDetail);
        } else if (actionEvent.type == ActionType.Share) {
            shareProblem(this.mProblemDetail);
        } else if (actionEvent.type == ActionType.Refund) {
            showRefundDialog(actionEvent.serviceType);
        } else if (actionEvent.type == ActionType.SecondOpinion) {
            ToSecondOpinion(this.mProblemDetail);
        } else if (actionEvent.type == ActionType.AskMore) {
            showAskMoreDialog(this.mProblemDetail, actionEvent.mFromMoreBottomBar);
        } else if (actionEvent.type == ActionType.Suggest) {
            gotoSuggest(this.mProblemDetail);
        } else if (actionEvent.type == ActionType.Phone) {
            gotoPhone(actionEvent.serviceType);
        }
    }

    private void gotoPhone(ServiceType2 serviceType2) {
        final Context baseContext = this.mActivity.getBaseContext();
        // Asks the server to connect the answering doctor by phone, sending "hospital_guide" as
        // the extra argument only for HospGuide and null otherwise. This needs getDoctor() to be
        // non-null.
        CallOnlineDocOperation initCallOnlineDoc = new CallOnlineDocOperation(Integer.toString(this.mProblemDetail.getDoctor().mDoctorUserId), ServiceType2.HospGuide.equals(serviceType2) ? "hospital_guide" : null, new ToastFailureCallback(baseContext) {
            @Override
            public void operationExecutedSuccess(NetworkOperation networkOperation, NetworkOperation.OperationResult operationResult) {
                // A missing result or missing data is routed through the callback's own failure
                // handling with a null result, so the user sees the same failure toast as for a
                // network error.
                if (operationResult == null || operationResult.getData() == null) {
                    operationExecutedFailed(networkOperation, null);
                    return;
                }
                final CallOnlineDocResult callOnlineDocResult = (CallOnlineDocResult) operationResult.getData();
                // The call is placed only when the server returns a non-empty number and a status
                // of exactly "call". Otherwise the server's errMsg is shown, or a fixed offline
                // message when errMsg is empty, and the toast is posted to the UI thread.
                if (TextUtils.isEmpty(callOnlineDocResult.phoneNumber) || !"call".equals(callOnlineDocResult.status)) {
                    ProblemActionHandler.this.mActivity.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            Context context = baseContext;
                            ToastManager toastManager = ToastManager.getInstance(context);
                            CallOnlineDocResult callOnlineDocResult2 = callOnlineDocResult;
                            toastManager.showToast(!TextUtils.isEmpty(callOnlineDocResult2.errMsg) ? callOnlineDocResult2.errMsg : "医生不在线，可与医生文字沟通合适的通话时间");
                        }
                    });
                } else {
                    ForegroundChecker.makeCall(ProblemActionHandler.this.mActivity, callOnlineDocResult.phoneNumber);
                }
            }
        });
        // The submitting string is passed as the text shown while the blocking request runs.
        this.mActivity.getScheduler().sendBlockOperation(this.mActivity, initCallOnlineDoc, baseContext.getString(AppResourceIds.StringRes2.submitting));
    }

    private void ToSecondOpinion(ProblemDetail problemDetail) {
        // Opens the second-opinion review screen with request code 0, passing the problem id under
        // key f1.
        NV.or(this.mActivity, 0, ProblemReviewActivity.class, "f1", problemDetail.getProblemId());
    }

    private void assessProblem(ProblemDetail problemDetail) {
        // Passes the doctor's id, name, title, image URL and good-at text with the problem id as
        // keyed extras. getDoctor() must be non-null here.
        NV.or(this.mActivity, 0, ProblemAssessActivity.class, "f4", problemDetail.getDoctorId(), "f1", problemDetail.getProblemId(), "f5", problemDetail.getDoctorName(), "g0", problemDetail.getDoctorTitle(), "g8", problemDetail.getDoctorImageUrl(), "z13", problemDetail.getDoctor().mGoodAt);
    }

    private void analysisProblem(ProblemDetail problemDetail) {
        // Related-question search needs a title. With no detail or an empty title, the user is
        // asked to describe the problem first.
        if (problemDetail == null || TextUtils.isEmpty(problemDetail.getProblemTitle())) {
            ToastManager.getInstance(this.mActivity).showToast("请先描述您的问题，再查看相关问题");
        } else {
            // Opens the search-result screen for the problem id with an empty z1 value, the source
            // "related_content" and 10 under key k1.
            NV.o(this.mActivity, Level2SearchResultActivity.class, "z0", problemDetail.getProblemId(), "z1", "", "z4", "related_content", "k1", 10);
        }
    }

    private void thankDoctor(ProblemDetail problemDetail) {
        // An empty doctor id means no doctor has replied yet, so no thank-you screen opens.
        // Hospital-guide details pass only the doctor id, and all others also pass the problem id.
        if (TextUtils.isEmpty(problemDetail.getDoctorId())) {
            ToastManager.getInstance(this.mActivity).showToast("你的问题还未收到医生答复，等会再去送吧");
        } else if (problemDetail.isHospGuideDetail()) {
            NV.or(this.mActivity, 0, ThankDoctorActivity.class, "f4", problemDetail.getDoctorId());
        } else {
            NV.or(this.mActivity, 0, ThankDoctorActivity.class, "f4", problemDetail.getDoctorId(), "f1", problemDetail.getProblemId());
        }
    }

    private void shareProblem(ProblemDetail problemDetail) {
        if (problemDetail == null) {
            return;
        }
        String problemTitle = problemDetail.getProblemTitle();
        // The share text is the prefix joined directly to the title: a prefix "Q: " and the title
        // "Headache" give "Q: Headache".
        String shareText = this.mSharePrefix + problemTitle;
        String shareLink = problemDetail.getShareLink();
        // When the server gives no link, the link becomes the problem_share_url string followed by
        // the problem id.
        if (TextUtils.isEmpty(shareLink)) {
            shareLink = this.mActivity.getString(AppResourceIds.StringRes2.problem_share_url) + problemDetail.getProblemId();
        }
        // The SMS body is the text, a space, then the link. The WeChat session share gets the
        // title, the text, an empty string, the link and null.
        GarsavioShareDialog garsavioShareDialog = new GarsavioShareDialog().addSMSshare(shareText + " " + shareLink).addWeixinSessionShare(problemTitle, shareText, "", shareLink, null);
        garsavioShareDialog.show(this.mActivity.getSupportFragmentManager(), garsavioShareDialog.getClass().getName());
    }

    private void showAskMoreDialog(ProblemDetail problemDetail, boolean fromMoreBottomBar) {
        // Returns early if a fragment with this tag already exists, so repeated taps show one
        // dialog.
        if (this.mActivity.getSupportFragmentManager().findFragmentByTag(TAG_ASKMORE_DIALOG) != null) {
            return;
        }
        AskMoreDialog dialog = AskMoreDialog.newInstance(problemDetail.getProblemId(), fromMoreBottomBar);
        // The dialog cannot be cancelled by back or outside touch, and it gets the same bus so it
        // can post events.
        dialog.setCancelable(false);
        dialog.setEventBus(this.mEventBus);
        this.mActivity.showDialog(dialog, TAG_ASKMORE_DIALOG);
        // Posts ShowOptions(false) on the bus when the dialog is shown.
        this.mEventBus.post(new ShowOptions(false));
        String eventName = "QAAskManyDoctorsPopupPlay";
        // The tracked event name depends on the entry point: "Fixed" for the bottom bar, "Popup"
        // otherwise.
        if (fromMoreBottomBar) {
            eventName = "QAAskManyDoctorsFixedPlay";
        }
        EventTracker.getInstance(this.mActivity).addEvent(eventName);
    }

    private void gotoSuggest(ProblemDetail problemDetail) {
        NV.o(this.mActivity, SuggestionActivity.class, "k1", "mine_problem", "f1", problemDetail.getProblemId());
    }

    private void showRefundDialog(final ServiceType2 serviceType2) {
        final Context baseContext = this.mActivity.getBaseContext();
        final CYAlertDialogFragment cYAlertDialogFragment = new CYAlertDialogFragment();
        // Confirmation dialog built from the refund tip strings, with OK and cancel buttons.
        cYAlertDialogFragment.setTitle(baseContext.getString(AppResourceIds.StringRes2.myproblem_refund_tip_title)).setMessage(baseContext.getString(AppResourceIds.StringRes2.myproblem_refund_tip_content)).setButtons(baseContext.getString(AppResourceIds.StringRes2.myproblem_refund_ok), baseContext.getString(AppResourceIds.StringRes2.cancel));
        cYAlertDialogFragment.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                // Button index 1 starts the refund and index 0 only dismisses. Any other index
                // does nothing.
                if (i == 1) {
                    ProblemActionHandler.this.refund(serviceType2);
                } else if (i == 0) {
                    cYAlertDialogFragment.dismiss();
                }
            }
        });
        cYAlertDialogFragment.show(this.mActivity.getSupportFragmentManager(), "refund");
    }

    private void refund(final ServiceType2 serviceType2) {
        GetOperation refundRequest;
        ToastFailureCallback toastFailureCallback = new ToastFailureCallback(this.mActivity) {
            @Override
            public void operationExecutedSuccess(NetworkOperation networkOperation, NetworkOperation.OperationResult operationResult) {
                // On success the screen is refreshed first. Only a TextGraph refund then opens the
                // refund detail page, and the other types show a refund_query toast.
                ProblemActionHandler.this.mActivity.refresh(false, true);
                if (ServiceType2.TextGraph.equals(serviceType2)) {
                    // This reads mProblemDetail when the response arrives, so a ChatState received
                    // during the request decides which problem id is used.
                    NV.o(ProblemActionHandler.this.mActivity, ProblemRefundDetailActivity.class, "f1", ProblemActionHandler.this.mProblemDetail.getProblemId());
                } else {
                    ToastManager.getInstance(ProblemActionHandler.this.mActivity).showToast(AppResourceIds.StringRes2.refund_query);
                }
            }
        };
        // HospGuide refunds use their own operation, and every other service type uses
        // RefundRequest. Both send the problem id and share the same callback.
        if (ServiceType2.HospGuide.equals(serviceType2)) {
            refundRequest = new HospGuideRefundOperation(this.mProblemDetail.getProblemId(), toastFailureCallback);
        } else {
            refundRequest = new RefundRequest(this.mProblemDetail.getProblemId(), toastFailureCallback);
        }
        this.mActivity.getScheduler().sendBlockOperation(this.mActivity, refundRequest, this.mActivity.getString(AppResourceIds.StringRes2.submitting));
    }

    /**
     * Runs on the posting thread because of EventBus onEvent naming, and only asks whether to
     * resend.
     */
    public void onEvent(QAEvents.PostDeleteEvent postDeleteEvent) {
        showRepostDialog(postDeleteEvent.post);
    }

    private void showRepostDialog(final ProblemPost problemPost) {
        // The parameter is already a ProblemPost, so this check only filters out null.
        if (!(problemPost instanceof ProblemPost)) {
            return;
        }
        final Context baseContext = this.mActivity.getBaseContext();
        final CYAlertDialogFragment cYAlertDialogFragment = new CYAlertDialogFragment();
        cYAlertDialogFragment.setTitle(baseContext.getString(AppResourceIds.StringRes2.myproblem_resend)).setMessage(baseContext.getString(AppResourceIds.StringRes2.myproblem_confirm_resend)).setButtons(baseContext.getString(AppResourceIds.StringRes2.myproblem_resend), baseContext.getString(AppResourceIds.StringRes2.cancel));
        cYAlertDialogFragment.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                // Index 1 logs the resend and asks subscribers to resend by posting
                // PostRefreshEvent. Any other index just dismisses.
                if (i == 1) {
                    FlurryLogger.logFlurry("AskContentResend", "op", "resend", "msg_type", problemPost.getContentTypeText());
                    ProblemActionHandler.this.mEventBus.post(new ProblemEvents.PostRefreshEvent(problemPost));
                    return;
                }
                cYAlertDialogFragment.dismiss();
            }
        });
        cYAlertDialogFragment.show(this.mActivity.getSupportFragmentManager(), "");
    }

    /**
     * The MainThread suffix makes EventBus deliver this on the UI thread, where the dialog can be
     * shown.
     */
    public void onEventMainThread(ProblemEvents.PostDeleteEvent postDeleteEvent) {
        showOptionDialog(this.mActivity, postDeleteEvent.post);
    }

    private void showOptionDialog(final FragmentActivity fragmentActivity, final ProblemPost problemPost) {
        final Context baseContext = fragmentActivity.getBaseContext();
        final ChoiceDialogFragment choiceDialogFragment = new ChoiceDialogFragment();
        // The copy option appears only for "text" and "welcome" posts. Resend and delete appear
        // only for removable posts, and with no options no dialog is shown.
        if ("text".equals(problemPost.getContentTypeText()) || "welcome".equals(problemPost.getContentTypeText())) {
            choiceDialogFragment.addButton(AppResourceIds.DrawableRes2.myproblem_dialog_icon_copy, baseContext.getString(AppResourceIds.StringRes2.myproblem_copy));
        }
        if (problemPost.removable()) {
            choiceDialogFragment.addButton(AppResourceIds.DrawableRes2.myproblem_dialog_icon_resend, baseContext.getString(AppResourceIds.StringRes2.myproblem_resend));
            choiceDialogFragment.addButton(AppResourceIds.DrawableRes2.myproblem_dialog_icon_delete, baseContext.getString(AppResourceIds.StringRes2.myproblem_delete));
        }
        if (choiceDialogFragment.getButtonTitles().isEmpty()) {
            return;
        }
        choiceDialogFragment.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clicks are matched by comparing the title at index i with the localized strings,
                // so each option's title must stay distinct.
                if (choiceDialogFragment.getButtonTitles().get(i).equals(baseContext.getString(AppResourceIds.StringRes2.myproblem_copy))) {
                    ((ClipboardManager) baseContext.getSystemService("clipboard")).setText(problemPost.getPlainContent());
                    ToastManager.getInstance(ProblemActionHandler.this.mActivity).showToast(AppResourceIds.StringRes2.myproblem_copy_success);
                } else if (choiceDialogFragment.getButtonTitles().get(i).equals(baseContext.getString(AppResourceIds.StringRes2.myproblem_resend))) {
                    ProblemActionHandler.this.mEventBus.post(new ProblemEvents.PostRefreshEvent(problemPost));
                    FlurryLogger.logFlurry("AskContentResend", "msg_type", problemPost.getContentTypeText(), "op", "resend");
                } else if (choiceDialogFragment.getButtonTitles().get(i).equals(baseContext.getString(AppResourceIds.StringRes2.myproblem_delete))) {
                    // The delete choice posts a PostAddEvent carrying the post.
                    ProblemActionHandler.this.mEventBus.post(new ProblemEvents.PostAddEvent(problemPost));
                } else if (choiceDialogFragment.getButtonTitles().get(i).equals(baseContext.getString(AppResourceIds.StringRes2.cancel))) {
                    dialogInterface.cancel();
                }
            }
        });
        choiceDialogFragment.setTitle(baseContext.getString(AppResourceIds.StringRes2.myproblem_msg_operation));
        choiceDialogFragment.show(fragmentActivity.getSupportFragmentManager(), choiceDialogFragment.getClass().getName());
    }

    /**
     * The BackgroundThread suffix keeps upload setup off the UI thread, and results come back only
     * as bus events.
     */
    public void onEventBackgroundThread(MediaUploadEvent mediaUploadEvent) {
        uploadMedia(mediaUploadEvent.postToUpload);
    }

    private void uploadMedia(final ProblemPost problemPost) {
        final Context baseContext = this.mActivity.getBaseContext();
        // An "image" post is uploaded directly as a one-item list, and any other content type
        // takes the audio path.
        if ("image".equals(problemPost.getContentTypeText())) {
            QiniuUploader.UploadCallback uploadCallback = new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadOneSuccess(UploadResult uploadResult) {
                    // The remote URI is stored before the success event is posted, so subscribers
                    // read the uploaded address.
                    problemPost.setRemoteURI(uploadResult.result);
                    ProblemActionHandler.this.mEventBus.post(new UploadResultEvent(true, problemPost));
                }

                @Override
                public void onUploadOneFail(UploadResult uploadResult) {
                    ProblemActionHandler.this.uploadImageFail(problemPost);
                }
            };
            ArrayList<Object> arrayList = new ArrayList<>();
            arrayList.add(problemPost.getMediaURI());
            QiniuUploader.upload(baseContext, arrayList, null, uploadCallback, null, true, 49);
            return;
        }
        // Wraps the local media URI and content type for the audio path.
        uploadAudioByQiniu(baseContext, problemPost, new MediaUploader.MediaItem2(problemPost.getMediaURI(), problemPost.getContentTypeText()));
    }

    private void uploadAudioByQiniu(final Context context, final ProblemPost problemPost, final MediaUploader.MediaItem2 mediaItem2) {
        // The recording is converted to mp3 before it is uploaded
        AudioConverterProvider.createAudioConverter().toMp3(mediaItem2.path, new FileConvertCallback() {
            @Override
            public void onSuccess(File file) {
                // The converted mp3 file is uploaded with the application context and a freshly
                // fetched upload token.
                QiniuUploader.upload(AppContextUtil.getAppContext(), file.getPath(), (String) null, QiniuUploader.getToken(AppContextUtil.getAppContext()), new QiniuUploader.UploadCallback() {
                    @Override
                    public void onUploadOneSuccess(UploadResult uploadResult) {
                        problemPost.setRemoteURI(uploadResult.result);
                        ProblemActionHandler.this.mEventBus.post(new UploadResultEvent(true, problemPost));
                    }

                    @Override
                    public void onUploadOneFail(UploadResult uploadResult) {
                        // An upload failure and a conversion failure both produce
                        // UploadResultEvent(false), so subscribers see a single failure signal.
                        ProblemActionHandler.this.mEventBus.post(new UploadResultEvent(false, problemPost));
                    }
                }, (com.qiniu.android.storage.UploadOptions) null);
            }

            @Override
            public void onFailure(Exception exc) {
                ProblemActionHandler.this.mEventBus.post(new UploadResultEvent(false, problemPost));
            }
        });
    }

    /**
     * Image failures post the same failure event as audio failures.
     */
    private void uploadImageFail(ProblemPost problemPost) {
        this.mEventBus.post(new UploadResultEvent(false, problemPost));
    }
}
