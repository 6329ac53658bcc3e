/*
 * Two-button confirmation dialog with a fixed title and fixed button texts. Only the confirm
 * choice is reported, to an optional listener the caller sets. Both buttons close the dialog
 * first, and cancel does nothing more.
 */
package me.garsavio.family.offlineclinic;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.family.AppResources;

public class ClinicFollowDialog extends DialogFragment implements View.OnClickListener {
    protected TextView mCancelBtn;
    protected TextView mConfirmBtn;
    /**
     * Optional. If it is not set before the user confirms, the confirm tap only closes the dialog.
     */
    private DialogInterface.OnClickListener onButtonClickListener;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // 1 is the value of DialogFragment.STYLE_NO_TITLE, so the title view in the layout stands
        // in for the system title bar.
        setStyle(1, AppResources.StyleRes2.cyDialogTheme);
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener clickListener) {
        this.onButtonClickListener = clickListener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Inflating with a null root drops the layout params of the root element.
        View view = inflater.inflate(AppResources.Layout2.dialog_clinic_follow, null);
        mConfirmBtn = ((TextView) view.findViewById(AppResources.IdRes2.dialog_clinic_btn_right));
        mCancelBtn = ((TextView) view.findViewById(AppResources.IdRes2.dialog_clinic_btn_left));
        TextView title = ((TextView) view.findViewById(AppResources.IdRes2.dialog_alert_textview_title));
        title.setText(AppResources.StringRes2.dialog_alert_cancel_clinic);
        mConfirmBtn.setOnClickListener(this);
        this.mCancelBtn.setOnClickListener(this);
        this.mConfirmBtn.setText("确认");
        this.mCancelBtn.setText("取消");
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes2.dialog_clinic_btn_right) {
            dismiss();
            if (this.onButtonClickListener != null) {
                // The listener receives 1 as the which argument, and it runs after dismiss has
                // been called.
                this.onButtonClickListener.onClick(getDialog(), 1);
            }
        } else if (v.getId() == AppResources.IdRes2.dialog_clinic_btn_left) {
            dismiss();
        }
    }
}
