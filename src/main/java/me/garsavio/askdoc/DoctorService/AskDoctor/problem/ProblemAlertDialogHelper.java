/*
 * Decides, for one problem and one alert kind named by fragmentTag, whether to show a tip dialog,
 * a bottom tip bar, or nothing. updateAlertDialog looks up the alert detail and hides everything
 * when there is none or when isNeedShowDialog rejects it. Otherwise a stored boolean, keyed by tag
 * and problem id, picks the bar when true and the dialog when false. Dialog buttons are wired per
 * tag to events, screens, a network model or a refund request. Failures clear the stored flag
 * through onDialogLoadFailed, and the tag also names the dialog fragment.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.emergency.EmergencyWaitModel;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.CommonTipAndSelectDialoag;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.RefundRequest;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.data.protocol.CyRedirectHandler;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYDialogFragment;

public class ProblemAlertDialogHelper {

    /**
     * Returns without touching any view when the detail or the activity is null, or when the
     * activity is finishing.
     */
    public void updateAlertDialog(final FragmentActivity activity, final TextView bottomTipView, ProblemDetail problemDetail,
                                  final String fragmentTag, final EventBus eventBus) {
        if (problemDetail == null || activity == null || activity.isFinishing()) {
            return;
        }
        // The application context is used for preferences, strings, events and toasts; the
        // activity itself is still needed for fragments and screen changes.
        final Context context = activity.getApplicationContext();

        final String problemId = problemDetail.getProblemId();
        // A null detail means this alert kind does not apply to this problem right now, so any bar
        // or dialog of this kind is removed.
        final ProblemDetail.AlertDetail alertDetail = ProblemDetail.AlertDetail.getDetail(problemDetail, fragmentTag);
        if (alertDetail == null) {
            hideAllTipView(activity, bottomTipView, fragmentTag);
            return;
        }

        if (!isNeedShowDialog(problemDetail, alertDetail, fragmentTag)) {
            hideAllTipView(activity, bottomTipView, fragmentTag);
            return;
        }

        // The flag defaults to false, so a problem seen for the first time gets the dialog. Once
        // the flag is true, later updates show the bottom bar instead.
        if (PreferenceUtils.getFrom(context, fragmentTag, problemId, false)) {
            setBottomTipView(context, activity, bottomTipView, fragmentTag, alertDetail, problemId);
        } else {
            showAlertDialog(context, activity, fragmentTag, alertDetail, bottomTipView, problemId, eventBus);
        }
    }

    /**
     * Only an attached CommonTipAndSelectDialoag under this tag is dismissed.
     * dismissAllowingStateLoss lets this run even after the activity state has been saved.
     */
    private void hideAllTipView(FragmentActivity activity, TextView bottomTipView, final String fragmentTag) {
        bottomTipView.setVisibility(View.GONE);
        Fragment customDialog = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (customDialog != null && customDialog instanceof CommonTipAndSelectDialoag) {
            ((CommonTipAndSelectDialoag) customDialog).dismissAllowingStateLoss();
        }
    }

    /**
     * Every tag needs problem info and an alert detail. For "recommend_doctor", the status must
     * also not be 5, 7, 12, 15 or 16; for example, status 7 gives false. Other tags skip the
     * status check.
     */
    private boolean isNeedShowDialog(ProblemDetail problemDetail, ProblemDetail.AlertDetail alertDetail, final String fragmentTag) {
        boolean needShowDialog = problemDetail.getProblemInfo() != null && alertDetail != null;
        if (needShowDialog && "recommend_doctor".equals(fragmentTag)) {
            int status = problemDetail.getProblemInfo().mStatus;
            needShowDialog = needShowDialog && status != 5 && status != 7 && status != 12 && status != 15 && status != 16;
        }

        return needShowDialog;
    }

    private void showAlertDialog(final Context context, final FragmentActivity activity, final String fragmentTag,
                                 final ProblemDetail.AlertDetail alertDetail, final TextView bottomTipView, final String key,
                                 final EventBus eventBus) {
        // The bar is hidden before any checks, so it stays hidden even when the early return below
        // is taken.
        bottomTipView.setVisibility(View.GONE);
        // A fragment already attached under this tag means the dialog is showing, so a second one
        // is not added.
        if (activity.isFinishing() || activity.getSupportFragmentManager().findFragmentByTag(fragmentTag) != null) {
            return;
        }

        // A tag that matches no branch keeps a null listener and empty button texts, yet the
        // dialog is still shown with its title and description.
        CYDialogFragment.SelectListener selectListener = null;
        String confirmStr = "";
        String cancelStr = "";

        // Confirm logs an event and passes the problem id and extras to NV.o with
        // DoctorRecommendActivity. Cancel only logs an event.
        if ("recommend_doctor".equals(fragmentTag)) {
            selectListener = new CYDialogFragment.SelectListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    EventTracker.getInstance(context).addEvent("QARecommendDoctorlistClick", "problemId", key);
                    NV.o(activity, DoctorRecommendActivity.class,
                            "f1", key, "k1", "from_anxious_dialog",
                            "Args.ARG_DOC_RCM_TYPE", 2);
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    EventTracker.getInstance(context).addEvent("QARecommendWaitClick", "problemId", key);
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            };

            confirmStr = context.getString(AppResourceIds.StringRes2.qa_recommend_doctor_dialog_confirm);
            cancelStr = context.getString(AppResourceIds.StringRes2.qa_recommend_doctor_dialog_cancel);
        } else if ("emergency_tip".equals(fragmentTag)) {
            selectListener = new CYDialogFragment.SelectListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    EmergencyWaitModel model = new EmergencyWaitModel(key);
                    // Model event 5 counts as a failure with no message. Event 3 counts as a
                    // failure only when the CommonResult is unsuccessful, using its errorMsg.
                    // Success does nothing here.
                    model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                        @Override
                        public void onModelStatusChanged(BaseModel model, int modelEvent, Exception exception) {
                            if (modelEvent == 5) {
                                onDialogLoadFailed(context, null, key, fragmentTag);
                            } else if (modelEvent == 3) {
                                CommonResult commonResult = (CommonResult) model.getData();
                                if (!commonResult.success) {
                                    onDialogLoadFailed(context, commonResult.errorMsg, key, fragmentTag);
                                }
                            }
                        }
                    });
                    model.loadData();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    // A result with a non-empty errorMsg goes through onDialogLoadFailed.
                    // Otherwise a refund toast is shown and the activity may refresh. An exception
                    // reports its text as the failure message.
                    RefundRequest refundRequest = new RefundRequest(key, new NetworkOperation.OperationCallback() {
                        @Override
                        public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                            CommonResult commonResult = (CommonResult) result.getData();
                            if (!TextUtils.isEmpty(commonResult.errorMsg)) {
                                onDialogLoadFailed(context, commonResult.errorMsg, key, fragmentTag);
                            } else {
                                ToastManager.getInstance(context).showToast(AppResourceIds.StringRes2.refund_query);
                                if (activity instanceof MineProblemDetailActivity) {
                                    ((MineProblemDetailActivity361) activity).refresh(false, true);
                                }
                            }
                        }

                        @Override
                        public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                            onDialogLoadFailed(context, exception.toString(), key, fragmentTag);
                        }
                    });
                    // The request is sent only when the activity is a
                    // MineProblemDetailActivity361, as a blocking operation with a loading text;
                    // with any other activity nothing is sent.
                    if (activity instanceof MineProblemDetailActivity361) {
                        ((MineProblemDetailActivity361) activity).getScheduler().sendBlockOperation(activity, refundRequest,
                                context.getString(AppResourceIds.StringRes2.qa_refund_loading));
                    }
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            };
            confirmStr = context.getString(AppResourceIds.StringRes2.qa_emergency_dialog_confirm);
            cancelStr = context.getString(AppResourceIds.StringRes2.qa_emergency_dialog_cancel);
        } else if ("famous_doctor".equals(fragmentTag)) {
            confirmStr = context.getString(AppResourceIds.StringRes2.qa_famous_doctor_confirm);
            cancelStr = context.getString(AppResourceIds.StringRes2.qa_famous_doctor_cancel);
            // The button texts are copied into final locals so the listener can log the label of
            // the button that was pressed.
            final String finalConfirmStr = confirmStr;
            final String finalCancelStr = cancelStr;
            selectListener = new CYDialogFragment.SelectListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    EventTracker.getInstance(GarsavioApp.getInstance().getApplicationContext())
                            .addEvent("FamousDoctorShowPopupClick", "button_name", finalConfirmStr);
                    // Confirm opens the alert's URL through goToWeb, which ignores an empty link.
                    String link = alertDetail.mUrl;
                    goToWeb(activity, link);
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    EventTracker.getInstance(GarsavioApp.getInstance().getApplicationContext())
                            .addEvent("FamousDoctorShowPopupClick", "button_name", finalCancelStr);
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            };

            // Logged each time this dialog is built for the famous-doctor tag, before it is shown.
            EventTracker.getInstance(GarsavioApp.getInstance().getApplicationContext())
                    .addEvent("FamousDoctorShowPopup");
        }
        final CYDialogFragment.SelectListener finalSelectListener = selectListener;
        CommonTipAndSelectDialoag tipDialog = CommonTipAndSelectDialoag.newInstance(
                fragmentTag, finalSelectListener, alertDetail.mTitle,
                alertDetail.mDesc, confirmStr, cancelStr, key, eventBus);
        // Showing under fragmentTag is what lets the findFragmentByTag checks in this class find
        // and dismiss this dialog later.
        tipDialog.show(activity.getSupportFragmentManager(), fragmentTag);
    }

    /**
     * Fills the bar for "recommend_doctor" and "famous_doctor" with text and a click action. Any
     * other tag clears the text and hides the bar.
     */
    private void setBottomTipView(final Context context, final FragmentActivity activity,
                                  final TextView bottomTipView, final String fragmentTag, final ProblemDetail.AlertDetail alertDetail, final String key) {
        if (alertDetail == null) {
            return;
        }

        if ("recommend_doctor".equals(fragmentTag)) {
            bottomTipView.setText(AppResourceIds.StringRes2.qa_bottom_tip_for_recommend_doctor);
            bottomTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is true whenever updateAlertDialog shows this bar. So the set and
                    // the event run only if the flag was cleared in between, for example by
                    // onDialogLoadFailed.
                    if (!PreferenceUtils.getFrom(context, fragmentTag, key, false)) {
                        PreferenceUtils.setTo(context, fragmentTag, key, true);
                        EventTracker.getInstance(context).addEvent("QARecommendCannotwaitClick",
                                "problemId", key);
                    }

                    NV.o(activity, DoctorRecommendActivity.class,
                            "f1", key, "k1", "from_cannot_wait",
                            "Args.ARG_DOC_RCM_TYPE", 2);
                }
            });
            bottomTipView.setVisibility(View.VISIBLE);
        } else if ("famous_doctor".equals(fragmentTag)) {
            bottomTipView.setText(AppResourceIds.StringRes2.qa_bottom_tip_for_famous_doctor);
            bottomTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the recommend bar, this event is logged on every click.
                    EventTracker.getInstance(context).addEvent("FamousDoctorShowToolTipClick");
                    if (!PreferenceUtils.getFrom(context, fragmentTag, key, false)) {
                        PreferenceUtils.setTo(v.getContext(), fragmentTag, key, true);
                    }

                    String link = alertDetail.mUrl;
                    goToWeb(activity, link);
                }
            });
            bottomTipView.setVisibility(View.VISIBLE);
        } else {
            bottomTipView.setText("");
            bottomTipView.setVisibility(View.GONE);
        }
    }

    /**
     * A toast appears only for a non-empty message. The flag is always reset to false, so the next
     * update shows the dialog again instead of the bar.
     */
    private void onDialogLoadFailed(final Context context, final String errorMsg, final String key, String fragmentTag) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastManager.getInstance(context).showToast(errorMsg);
        }
        PreferenceUtils.setTo(context, fragmentTag, key, false);
    }

    /**
     * An empty or null link is ignored. Links accepted by isAccordWithCyRedirect go to
     * CyRedirectHandler with an empty callback; all others go to NV.o with the webview action and
     * auto title.
     */
    private void goToWeb(final FragmentActivity activity, final String link) {
        if (!TextUtils.isEmpty(link)) {
            CyRedirectHandler cyRedirectHandler = new CyRedirectHandler();
            if (CyRedirectHandler.isAccordWithCyRedirect(link)) {
                cyRedirectHandler.onClick(activity, link, new CyRedirectHandler.CyRedirectCallback() {
                    @Override
                    public void onCyRedirectFinished() {
                    }
                });
            } else {
                NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", link,
                        "ARG_AUTO_SET_TITLE", true);
            }
        }
    }
}
