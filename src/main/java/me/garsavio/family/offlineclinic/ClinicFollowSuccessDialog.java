/*
 * Notice dialog showing the follow_success title and content strings over the
 * dialog_clinic_success layout. Its one button only closes it.
 */
package me.garsavio.family.offlineclinic;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.family.AppResources;

public class ClinicFollowSuccessDialog extends DialogFragment {
    TextView confirmBtn;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // As in ClinicFollowDialog, style 1 removes the system title bar.
        setStyle(1, AppResources.StyleRes2.cyDialogTheme);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(AppResources.Layout2.dialog_clinic_success, null);

        // The button label is set here in code, not taken from the layout.
        this.confirmBtn = ((TextView) view.findViewById(AppResources.IdRes2.dialog_alert_clinic_btn));
        this.confirmBtn.setText("知道了");
        TextView title = ((TextView) view.findViewById(AppResources.IdRes2.dialog_alert_textview_title));
        title.setText(AppResources.StringRes2.follow_success);
        TextView message = ((TextView) view.findViewById(AppResources.IdRes2.dialog_alert_textview_content));
        message.setText(AppResources.StringRes2.follow_success_content);
        // Dismiss is the only action; no result or listener is passed back.
        this.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

}
