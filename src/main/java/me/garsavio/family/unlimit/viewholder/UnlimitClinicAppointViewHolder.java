/*
 * Renders a clinic_appointment message as a card whose title names the appointment doctor. Taps
 * post a ClinicAppointEvent carrying the message to the shared event bus.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7anno.annotation.ViewBinding;

public class UnlimitClinicAppointViewHolder extends UnlimitViewHolder {
    @ViewBinding(idStr = "layout_problem_doc_post_clinic_appoint")
    public View mLayout;
    @ViewBinding(idStr = "problem_item_tv_appoint_title")
    public TextView mTVTitle;
    @ViewBinding(idStr = "problem_item_tv_appoint_tips")
    public TextView mTVTips;

    public UnlimitClinicAppointViewHolder(ConversationInfo conversationInfo, @NonNull EventBus eventBus) {
        super(conversationInfo, eventBus);
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.problem_doc_post_clinic_appoint_content;
    }

    @Override
    protected void showContentView(Context context, final UnlimitMsg msg) {
        // The doctor name fills the title string's format argument; a null name would show as the
        // text null, since formatting renders null that way.
        mTVTitle.setText(context.getString(AppResources.StringRes2.clinic_appoint_msg_title, msg.content.appointmentDoctorName));
        mTVTips.setText(context.getString(AppResources.StringRes2.clinic_appoint_msg_content));
        // A new listener replaces the old one on each bind and captures this row's message, so a
        // recycled view never reports a previous row.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventBus.post(new ClinicAppointEvent(msg));
            }
        });
    }

    /**
     * Event object that carries the tapped appointment message to subscribers on the bus.
     */
    public static class ClinicAppointEvent{
        public UnlimitMsg msg;

        public ClinicAppointEvent(UnlimitMsg msg) {
            this.msg = msg;
        }
    }
}
