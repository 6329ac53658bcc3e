/*
 * Fills one row of the emergency call list from an EmergencyCall, reusing the video-history cell
 * layout. Its five views are bound by the id names given in @ViewBinding.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.emergency.EmergencyCall;

/**
 * One emergency call of the list: its doctor, its state, its clinic and when it was made.
 */
public class EmergencyCallHolder extends G7ViewHolder<EmergencyCall> {
    @ViewBinding(idStr = "myservice_doctorname")
    TextView mDocName;

    @ViewBinding(idStr = "myservice_status")
    TextView mStatus;

    @ViewBinding(idStr = "myservice_content")
    TextView mTitle;

    @ViewBinding(idStr = "myservice_time")
    TextView mTime;

    @ViewBinding(idStr = "myservice_badge")
    View mBadge;

    @Override
    public int getViewLayout(EmergencyCall call) {
        return R.layout.cell_video_history;
    }

    @Override
    protected void setData(Context context, EmergencyCall call) {
        // A call with no doctor shows an empty name rather than failing on the null doctor.
        mDocName.setText(call.doctor == null ? "" : call.doctor.mDoctorName);
        mStatus.setText(call.getStatusText());
        mTitle.setText(call.clinicName);
        mTime.setText(call.createTime);
        // The badge is hidden for every call; this holder has no case that shows it.
        mBadge.setVisibility(View.GONE);
    }
}
