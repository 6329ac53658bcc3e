/*
 * Fills a video-history cell from a PhoneHistory: a booked order fills every field from the order,
 * an emergency call fills the name, status and creation time, and the divider is hidden on the
 * list's last row.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;

/**
 * One phone consultation of the service history: the doctor, its state, the question and the
 * booked time. The badge shows on an order the user has not opened yet.
 */
public class PhoneHistoryViewHolder extends G7ViewHolder<PhoneHistory> {
    public TextView mDocName;
    public ImageView mBadge;
    public TextView mStatus;
    public TextView mTitle;
    public TextView mStartTime;
    public View mDivider;

    @Override
    public int getViewLayout(PhoneHistory history) {
        return R.layout.cell_video_history;
    }

    @Override
    protected void setData(Context context, PhoneHistory history) {
        PhoneOrder order = history.getPhoneOrder();
        // The booked order is checked first, so it takes precedence when a history item carries
        // both.
        if (order != null) {
            mDocName.setText(order.getDoctorName());
            mStatus.setText(order.getStatusText());
            mTitle.setText(order.getProblemTitle());
            mStartTime.setText(order.getTime());
            mBadge.setVisibility(order.isViewed() ? View.GONE : View.VISIBLE);
        } else if (history.getEmergencyCall() != null) {
            // An emergency call may have no chosen doctor, and then the name is left blank.
            mDocName.setText(history.getEmergencyCall().doctor == null ? "" : history.getEmergencyCall().doctor.mDoctorName);
            mStatus.setText(history.getEmergencyCall().getStatusText());
            mTitle.setText("");
            mStartTime.setText(history.getEmergencyCall().createTime);
            // Emergency calls never show the unread badge.
            mBadge.setVisibility(View.GONE);
        }
        mDivider.setVisibility(history.isLast ? View.GONE : View.VISIBLE);
    }
}
