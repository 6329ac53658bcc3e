/*
 * Drives the confirmation flow for deleting a service and then runs the deletion. showDeleteWindow
 * shows a choice dialog with one delete button. Confirming it opens showDeleteTipDialog, whose
 * delete button calls deleteService; when no PIN code is set, that dialog also offers to open
 * PinCodeActivity. deleteService runs a DeleteServiceModel and turns its status into
 * DeleteServiceCallback calls. The helper holds no per-call state, so one shared instance serves
 * every screen.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.UserCenter.PinCodeActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.datamanager.PinCodeManager;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

public class ServiceDeleteDialogHelper {
    /**
     * Fragment tag under which the choice dialog is added to the activity's fragment manager.
     */
    public static final String DIALOG_TAG_FOR_DELETE_WINDOW = "deleteWindow";
    public static final String DIALOG_TAG_FOR_DELETE_TIP_DIALOG = "deleteTipDialog";

    /**
     * Created on the first getInstance() call; with no instance fields, sharing it carries no
     * state between callers.
     */
    private static ServiceDeleteDialogHelper sInstance;

    private ServiceDeleteDialogHelper(){

    }

    public static ServiceDeleteDialogHelper getInstance(){
        if (sInstance == null) {
            sInstance = new ServiceDeleteDialogHelper();
        }
        return sInstance;
    }

    /**
     * Does nothing for a null or finishing activity. confirmCallback is called on every button
     * click, so it must not be null.
     */
    public void showDeleteWindow(final FragmentActivity activity, final ServiceDetail.ServiceData data, final DeleteServiceCallback callback, final ConfirmDialogCallback confirmCallback){
        if (!isActivityAvailable(activity)){
            return;
        }
        final ChoiceDialogFragment choiceDialog = new ChoiceDialogFragment();

        choiceDialog.setTitle(activity.getString(R.string.delete_service_confirm_title))
                .addButton(0, activity.getString(R.string.delete),
                        R.drawable.dialog_button_bkg_red)
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Button id 0 is the red delete button added above; it opens the tip
                        // dialog and then calls onConfirmButton. Any other id counts as cancel,
                        // and the choice dialog is dismissed in both cases.
                        if (which == 0) {
                            showDeleteTipDialog(activity, data, callback);
                            confirmCallback.onConfirmButton();
                        } else {
                            confirmCallback.onCancelButton();
                        }
                        choiceDialog.dismiss();
                    }
                });
        Bundle buildData = new Bundle();
        // 17 is the value of Gravity.CENTER. The arguments are attached before show so the
        // fragment has them when it is created.
        buildData.putInt("hp10", 17);//Gravity.CENTER
        buildData.putInt("hp11", R.style.cyDialogTheme);
        choiceDialog.setArguments(buildData);
        // show throws IllegalStateException once the activity has saved its state; the exception
        // is swallowed, so in that case no dialog appears and no callback runs.
        try {
            choiceDialog.show(activity.getSupportFragmentManager(), DIALOG_TAG_FOR_DELETE_WINDOW);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * The negative button is the one that deletes and the positive button is cancel, which falls
     * to the default branch and only dismisses. The neutral button exists only when no PIN code is
     * enabled.
     */
    public void showDeleteTipDialog(final FragmentActivity activity, final ServiceDetail.ServiceData data, final DeleteServiceCallback callback){
        if (!isActivityAvailable(activity)) return;

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Logs the click with the service id under "problemId" and opens the PIN code
                    // screen without deleting anything.
                    case DialogInterface.BUTTON_NEUTRAL:
                        EventTracker.getInstance(activity.getApplicationContext()).addEvent("ServiceListPopupSetPwdClick", "problemId", data.serviceId);
                        NV.o(activity, PinCodeActivity.class);
                        break;
                    // Logs the click, then starts the deletion, whose outcome arrives later
                    // through callback.
                    case DialogInterface.BUTTON_NEGATIVE:
                        EventTracker.getInstance(activity.getApplicationContext()).addEvent("ServiceListPopupDelClick", "problemId", data.serviceId);
                        deleteService(data.serviceId, data.serviceType, callback);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };

        // The message tells the user whether a PIN code is already set, matching whether the
        // neutral button is added below.
        int messageRes = R.string.delete_service_tip_has_not_code_title1;
        if (PinCodeManager.isPinCodeEnabled(activity.getApplicationContext())) {
            messageRes = R.string.delete_service_tip_has_code_title;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setNegativeButton(R.string.delete_service_confirm_button_content, dialogClickListener)
                .setPositiveButton(R.string.cancel, dialogClickListener)
                .setTitle(R.string.delete_service_tip_content)
                .setMessage(messageRes)
                .setCancelable(true);

        // The PIN state is read again here, so the neutral button appears exactly when the no-code
        // message was chosen above.
        if (!PinCodeManager.isPinCodeEnabled(activity.getApplicationContext())) {
            builder.setNeutralButton(R.string.delete_service_set_privacy_code, dialogClickListener);
        }
        builder.create().show();
    }

    /**
     * Returns plain text when a PIN code is enabled. Otherwise it returns the no-code text with
     * its link part coloured blue, underlined and clickable; a click logs the event, opens
     * PinCodeActivity and dismisses the given dialog. The span only reacts to taps if the TextView
     * showing it uses a movement method such as LinkMovementMethod.
     */
    public CharSequence getDeleteTipTitle(FragmentActivity activity,final CYAlertDialogFragment dialog,
                                          final ServiceDetail.ServiceData data) {
        if (!PinCodeManager.isPinCodeEnabled(activity.getApplicationContext())) {
            ClickableSpan claspan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    EventTracker.getInstance(activity.getApplicationContext()).addEvent("ServiceListPopupSetPwdClick", "problemId", data.serviceId);
                    NV.o(activity, PinCodeActivity.class);
                    dialog.dismiss();
                }
            };
            // The second string must occur inside the first. If indexOf returns -1, the setSpan
            // calls below get a negative start and throw IndexOutOfBoundsException.
            String tagertString = activity.getString(R.string.delete_service_tip_has_not_code_title1);
            String linkString = activity.getString(R.string.delete_service_tip_has_not_code_title2);
            int linkLength = linkString.length();
            // All three spans cover the same range: a link of length 4 found at index 6 spans
            // characters 6 up to, but not including, 10.
            int linkIndex = tagertString.indexOf(linkString);
            SpannableStringBuilder ssb = new SpannableStringBuilder(tagertString);
            ForegroundColorSpan fcs = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_tag_blue));
            ssb.setSpan(fcs, linkIndex, linkIndex + linkLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            UnderlineSpan uls = new UnderlineSpan();
            ssb.setSpan(uls, linkIndex, linkIndex + linkLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(claspan, linkIndex, linkIndex + linkLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableString ss = new SpannableString(ssb);
            return ss;
        }

        return activity.getString(R.string.delete_service_tip_has_code_title);
    }

    /**
     * Null counts as unavailable, as does an activity that is finishing, because a dialog cannot
     * be shown on it.
     */
    private boolean isActivityAvailable(FragmentActivity activity){
        return !(activity == null || activity.isFinishing());
    }

    /**
     * A new model is built for each call. The listener is set before loadData so no status change
     * is missed.
     */
    public void deleteService(String serviceId, String serviceType, final DeleteServiceCallback callback){
        DeleteServiceModel deleteServiceModel = new DeleteServiceModel(serviceId, serviceType);
        deleteServiceModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // 3: data loaded, 5: loading failed
                if (status == BaseModel.STATUS_LOADED){
                    CommonResult commonResult = (CommonResult) model.getData();
                    // A loaded result counts as success only when it is non-null and its success
                    // flag is true; a null result or a false flag goes to onDeleteServiceFailed
                    // with whatever was parsed.
                    if (commonResult != null && commonResult.success){
                        callback.onDeleteServiceSucceded();
                    }else {
                        callback.onDeleteServiceFailed(commonResult);
                    }
                }else if (status == BaseModel.STATUS_ERROR){
                    // On a network or parse error the callback gets null, so callers must handle a
                    // null CommonResult.
                    callback.onDeleteServiceFailed(null);
                }
            }
        });
        // Status values other than loaded and error are ignored, so the callback is called at most
        // once per load.
        deleteServiceModel.loadData();
    }


}
