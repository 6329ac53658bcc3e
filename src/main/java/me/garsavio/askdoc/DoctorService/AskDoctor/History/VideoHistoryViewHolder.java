/*
 * Binds a VideoServiceDetail into the cell_video_history row. setData first calls resetStatus on
 * the detail, then writes the doctor's name, the status text, the question title and the inquiry
 * time. It shows the badge only for a completed call that still needs assessing, and hides the
 * divider under the last row.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.DoctorService.video.VideoServiceDetail;
import me.garsavio.askdoc.R;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * One video consultation of the service history: the doctor, its state, the question and when
 * it was booked. The badge shows on a finished call that still waits for the user's assessment.
 */
public class VideoHistoryViewHolder extends G7ViewHolder<VideoServiceDetail> {

    @ViewBinding(idStr = "myservice_doctorname")
    protected TextView mDocName;

    @ViewBinding(idStr = "myservice_badge")
    protected ImageView mBadge;

    @ViewBinding(idStr = "myservice_status")
    protected TextView mStatus;

    @ViewBinding(idStr = "myservice_content")
    protected TextView mTitle;

    @ViewBinding(idStr = "myservice_time")
    protected TextView mStartTime;

    @ViewBinding(idStr = "myservice_divider")
    protected View mDivider;

    @Override
    public int getViewLayout(VideoServiceDetail detail) {
        return R.layout.cell_video_history;
    }

    @Override
    protected void setData(Context context, VideoServiceDetail detail) {
        // Called on the detail before its status is read below, so whatever it adjusts is already
        // in place for getStatusStr and the STATUS_COMPLETED test.
        detail.resetStatus();
        mDocName.setText(detail.doctor == null ? "" : detail.doctor.name);
        mStatus.setText(detail.getStatusStr());
        mTitle.setText(detail.problemTile);
        mStartTime.setText(detail.inquiryTime);
        // Both conditions must hold: a completed call that has been assessed, or an unfinished
        // call flagged needAssess, shows no badge.
        mBadge.setVisibility(VideoServiceDetail.STATUS_COMPLETED.equals(detail.status) && detail.needAssess
                ? View.VISIBLE : View.GONE);
        mDivider.setVisibility(detail.isLast ? View.GONE : View.VISIBLE);
    }
}
