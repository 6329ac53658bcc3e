package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.ClinicInfo;

/**
 * One clinic of the clinic chooser dialog: its icon and name, the "recommended" tip on the
 * clinic the system chose, and a tick on the one the user chose.
 */
public class DialogClinicsViewHolder extends G7ViewHolder<ClinicInfo> {

    protected View clinicNameView;
    protected View defaultSelectedTip;
    protected View iconView;
    protected View selectedView;

    @Override
    public int getViewLayout(ClinicInfo clinic) {
        return R.layout.cell_dialog_clinic;
    }

    @Override
    protected void setData(Context context, ClinicInfo clinic) {
        ((TextView) clinicNameView).setText(clinic.getClinicName());
        int icon = clinic.getClinicIconRes();
        if (icon != 0) {
            ((ImageView) iconView).setImageResource(icon);
        }
    }

    public void setDefaultSelectedTip(boolean isDefault) {
        defaultSelectedTip.setVisibility(isDefault ? View.VISIBLE : View.GONE);
    }

    public void setSelectedView(boolean selected) {
        selectedView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
