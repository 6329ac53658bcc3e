/*
 * Lets the user choose between recording diet or sports data. Each option opens EHREditActivity
 * with an "ehrtype" of 2 or 3, the same ids EHRTargetSlimRecordFragment uses for diet and sports,
 * and then closes the dialog.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctor.Activities.EHR.EHREditActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ClickUtils;

public class SlimRecordDialog extends DialogFragment {

    @ClickResponder(id = R.id.dialog_ehr_target_slim_record_tv_cancel)
    private void onCloseClick(View view) {
        dismiss();
    }

    @ClickResponder(id = R.id.dialog_ehr_target_slim_record_tv_record_diet)
    private void onRecordDietClick(View view) {
        NV.o(getActivity(), EHREditActivity.class, "ehrtype", Integer.valueOf(2));
        dismiss();
    }

    @ClickResponder(id = R.id.dialog_ehr_target_slim_record_tv_record_sports)
    private void onRecordSportsClick(View view) {
        NV.o(getActivity(), EHREditActivity.class, "ehrtype", Integer.valueOf(3));
        dismiss();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so the dialog has no title bar and
        // cyDialogTheme supplies the rest of its look.
        setStyle(1, R.style.cyDialogTheme);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflating with a null parent means the layout params on the root element are not
        // applied. ClickUtils.p gets the new view and this fragment before the view is returned.
        View view = layoutInflater.inflate(R.layout.dialog_ehr_target_slim_record, null);
        ClickUtils.p(view, this);
        return view;
    }
}
