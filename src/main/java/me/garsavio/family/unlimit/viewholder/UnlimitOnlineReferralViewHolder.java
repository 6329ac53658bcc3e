/*
 * Shows an online referral message. The detail text view gets the message's text, and tapping the
 * referral container opens OnlineReferralDetailActivity through NV.o, passing the message's
 * referralId under the key "z0".
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.family.AppResources;
import me.garsavio.family.referral.OnlineReferralDetailActivity;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7anno.annotation.ViewBinding;

public class UnlimitOnlineReferralViewHolder extends UnlimitViewHolder {

    @ViewBinding(idStr = "chat_referral_layout")
    View mReferralLayout;

    @ViewBinding(idStr = "chat_referral_textview_title")
    TextView mTitleView;

    @ViewBinding(idStr = "chat_referral_textview_detail")
    TextView mDetailView;

    public UnlimitOnlineReferralViewHolder(ConversationInfo info, @NonNull EventBus eventBus) {
        super(info, eventBus);
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.chat_item_referral;
    }

    @Override
    protected void showContentView(Context context, final UnlimitMsg msg) {

        // The content is read without a null check, so msg and msg.content must both be set when
        // this holder is bound.
        mDetailView.setText(msg.content.text);

        // A new listener is set on every bind and replaces any earlier one, so a tap opens the
        // referral of the message bound most recently.
        mReferralLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(context, OnlineReferralDetailActivity.class, "z0", msg.content.referralId);
            }
        });
    }
}
