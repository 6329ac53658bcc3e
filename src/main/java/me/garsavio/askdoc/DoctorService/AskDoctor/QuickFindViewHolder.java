/*
 * Fills the cell_quick_find_clinic cell with the clinic's name and its true-colour icon resource.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.ClinicInfo;

/**
 * One clinic of the "find a doctor by clinic" grid: its icon and name.
 */
public class QuickFindViewHolder extends G7ViewHolder<ClinicInfo> {

    protected TextView clinicNameView;
    protected ImageView iconView;

    @Override
    public int getViewLayout(ClinicInfo clinic) {
        return R.layout.cell_quick_find_clinic;
    }

    @Override
    protected void setData(Context context, ClinicInfo clinic) {
        clinicNameView.setText(clinic.getClinicName());
        // A resource id of 0 means the clinic has no icon; the ImageView is then not touched and
        // keeps whatever image the layout or an earlier bind gave it.
        int icon = clinic.getClinicIconResTrueColor();
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
    }
}
