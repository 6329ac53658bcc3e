/*
 * Fills one cell_add_reg row from an AddRegDetail: setData writes the doctor's name, the time, the
 * state text and the address into the four text views, and hides the divider under the last
 * registration so the list ends without a trailing line.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;

/**
 * A registration of "my registrations": the doctor, the time, its state and the address.
 */
public class AddRegDetailViewHolder extends G7ViewHolder<AddRegDetail> {
    public TextView nameView;
    public TextView datetimeView;
    public TextView statusView;
    public TextView addressView;
    public View divider;

    @Override
    public int getViewLayout(AddRegDetail detail) {
        return R.layout.cell_add_reg;
    }

    @Override
    protected void setData(Context context, AddRegDetail detail) {
        // A detail without a doctor shows an empty name, and a null status shows empty text
        // without calling getStatusText.
        nameView.setText(detail.doctor == null ? "" : detail.doctor.mDoctorName);
        datetimeView.setText(detail.availableTime);
        statusView.setText(detail.status == null ? "" : detail.getStatusText());
        addressView.setText(detail.address);
        divider.setVisibility(detail.isLast ? View.GONE : View.VISIBLE);
    }
}
