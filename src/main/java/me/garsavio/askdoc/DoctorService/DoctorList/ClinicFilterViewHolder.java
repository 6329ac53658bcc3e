/*
 * Binds a ClinicInfo into the filter-cell layout, showing the clinic's icon only when it has one,
 * and its name.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.ClinicInfo;

/**
 * A row of the doctor list's clinic filter: the clinic's icon and name.
 */
public class ClinicFilterViewHolder extends G7ViewHolder<ClinicInfo> {
    public ImageView mImageView;
    public TextView mTextView;

    @Override
    public int getViewLayout(ClinicInfo clinicInfo) {
        return R.layout.cell_doc_list_filter;
    }

    @Override
    protected void setData(Context context, ClinicInfo clinicInfo) {
        int icon = clinicInfo.getClinicIconRes();
        // A resource id of 0 means the clinic has no icon, so the image is set to GONE and the
        // name takes its space. The other branch sets VISIBLE again so that a row that hid the
        // image before shows it once more.
        if (icon != 0) {
            mImageView.setImageResource(icon);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        mTextView.setText(clinicInfo.getClinicName());
    }
}
