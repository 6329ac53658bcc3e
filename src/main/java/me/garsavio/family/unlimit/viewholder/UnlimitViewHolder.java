/*
 * Base holder for one chat message row. Inflation picks a left or right base layout from isComing,
 * attaches the subclass's content layout inside the content container, then binds annotated fields
 * through the processor found for the runtime class. Binding a message fills the doctor avatar for
 * incoming messages or the send status for outgoing ones, and then calls the subclass's
 * showContentView. The conversation info and event bus passed to the constructor are shared with
 * subclasses through fields and click listeners.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.event.MsgEvent;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * 每条消息的基类ViewHolder
 * 子类必须实现showContentView方法，
 * 子类的布局（getContentViewLayout）会被填充到mContentLayout中
 */

public abstract class UnlimitViewHolder extends G7ViewHolder<UnlimitMsg> {

    @ViewBinding(idStr = "group_title")
    TextView mSendTimeView;

    @ViewBinding(idStr = "avatar")
    RoundedImageView mAvatarView;

    @ViewBinding(idStr = "status_send_failed")
    View mStatusSendFailed;

    @ViewBinding(idStr = "status_send_start")
    View mStatusSendStart;

    @ViewBinding(idStr = "contentLayout")
    LinearLayout mContentLayout;

    /**
     * May be null. setData then leaves the avatar untouched for incoming messages.
     */
    private ConversationInfo mConversationInfo;

    /**
     * Subclasses and the failed-status click post their events on this bus. It is declared
     * non-null in the constructor.
     */
    protected EventBus mEventBus;

    public UnlimitViewHolder(ConversationInfo info, @NonNull EventBus eventBus) {
        mConversationInfo = info;
        mEventBus = eventBus;
    }

    @Override
    public int getViewLayout(UnlimitMsg unlimitMsg) {
        // isComing true gives chat_item_base_left and false gives chat_item_base_right, so
        // incoming and outgoing rows use different base layouts.
        return unlimitMsg.isComing ? AppResources.Layout2.chat_item_base_left : AppResources.Layout2.chat_item_base_right;
    }

    @Override
    protected void setData(Context context, final UnlimitMsg msg) {
        if (msg.isComing) {
            // Without conversation info or doctor info the avatar is neither loaded nor made
            // clickable.
            if (mConversationInfo != null && mConversationInfo.doctorInfo != null) {
                // With an image URL, the default portrait is registered on the view before the URL
                // is loaded. With no URL, the portrait itself is shown.
                if (!TextUtils.isEmpty(mConversationInfo.doctorInfo.image)) {
                    mAvatarView.setDefaultResourceId(AppResources.DrawableRes2.default_doc_portrait);
                    mAvatarView.setImageURL(mConversationInfo.doctorInfo.image, context);
                } else {
                    mAvatarView.setImageResource(AppResources.DrawableRes2.default_doc_portrait);
                }

                final String doctorId = mConversationInfo.doctorInfo.doctorId;
                // Only a non-empty id other than "-1" makes the avatar tappable. The tap opens the
                // doctor home through NV.o with the id under "f4" and the doctor's name under
                // "f5". The name is read from mConversationInfo at tap time.
                if (!TextUtils.isEmpty(doctorId) && !doctorId.equals("-1")) {
                    mAvatarView.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            NV.o(context, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                                    "f4", doctorId,
                                    "f5", mConversationInfo.doctorInfo.name);
                        }
                    });
                }
            }
        } else {
            // Both status views are hidden before the switch so that only the current status
            // shows, even if a message bound earlier to this holder left one visible.
            hideStatusViews(mStatusSendStart, mStatusSendFailed);
            // Tapping the failed marker posts a MsgEvent carrying this message on the bus. The
            // listener is replaced on each bind, so it refers to the latest message.
            mStatusSendFailed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mEventBus.post(new MsgEvent(msg));
                }
            });

            switch (msg.status) {
                case SendFailed:
                    mStatusSendFailed.setVisibility(View.VISIBLE);
                    break;
                case SendStart:
                    mStatusSendStart.setVisibility(View.VISIBLE);
                    break;
                // Any other status leaves both views hidden by the reset above.
                default:
                    //don't show status
                    break;
            }
        }
        // Subclass content is filled last, after the shared views are set up, so a subclass can
        // still change them, as the holders that hide the avatar do.
        showContentView(context, msg);
    }

    @Override
    public View inflateView(Context context, UnlimitMsg info, ViewGroup parent) {
        // The content layout is attached to mContentLayout, so that field must already hold the
        // base layout's container when the parent inflation returns. The processor bind that
        // follows can then find the subclass's own views under v.
        View v = super.inflateView(context, info, parent);
        LayoutInflater.from(context).inflate(getContentViewLayout(), mContentLayout);
        ((GeneralProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, v);
        return v;
    }

    /**
     * Layout resource that inflateView adds inside mContentLayout on top of the base row layout.
     */
    protected abstract int getContentViewLayout();

    /**
     * Called at the end of each setData with the same context and message.
     */
    protected abstract void showContentView(Context context, UnlimitMsg msg);

    /**
     * A null or empty string hides the time header. Any other string shows the header with that
     * text.
     */
    public void showTimeString(String timestring) {
        if (!TextUtils.isEmpty(timestring)) {
            mSendTimeView.setVisibility(View.VISIBLE);
            mSendTimeView.setText(timestring);
        } else {
            mSendTimeView.setVisibility(View.GONE);
        }
    }

    private void hideStatusViews(View first, View second) {
        second.setVisibility(View.GONE);
        first.setVisibility(View.GONE);
    }
}
