/*
 * Drives a ListView of chat messages for one conversation. getItemViewType turns each message's
 * content type and direction into a MsgViewType number. createViewByType builds the matching view
 * holder, inflates its view and keeps the holder in the view's tag, so getView can rebind recycled
 * rows through it. getView puts rows meant for other audiences behind an empty layout, binds the
 * rest through their holder and asks ChatUtils whether a time label is due against the previous
 * row. The message list, conversation info and event bus are shared with every holder, and each
 * setter calls notifyDataSetChanged to redraw.
 */
package me.garsavio.family.unlimit.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.event.MsgEvents;
import me.garsavio.family.unlimit.chat.ChatUtils;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.family.unlimit.viewholder.PhoneMessageViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitAudioViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitClinicAppointViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitCommonCardViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitImageViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitOnlineReferralViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitRewardTipViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitSimpleTextViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitSystemMessageViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitTextViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitUnknowMessageViewHolder;
import me.garsavio.family.unlimit.viewholder.UnlimitViewHolder;

/**
 * 用户侧的聊天消息页面adapter
 */
public class MsgAdapter extends BaseAdapter implements View.OnLongClickListener {
    private Context mContext;
    /**
     * Backing list for every position-based method; setMsgList swaps in the caller's list object
     * itself, so remove() and later binds act on that same list.
     */
    private List<UnlimitMsg> mMsgList = new ArrayList<>();
    /**
     * Handed to each holder when it is constructed; replacing it later reaches only holders built
     * afterwards.
     */
    private ConversationInfo mConversationInfo;
    /**
     * Passed to every holder, and also used directly by the photo_tip click handler to post
     * MsgDeleteEvent.
     */
    private EventBus mEventBus;

    public MsgAdapter(Context context, ConversationInfo conversationInfo, @NonNull EventBus eventBus) {
        this.mContext = context;
        this.mConversationInfo = conversationInfo;
        this.mEventBus = eventBus;
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the hash of the message's objectId, so two messages with equal objectIds
        // report the same id.
        return ((UnlimitMsg) getItem(position)).objectId.hashCode();
    }

    /**
     * Row kinds for ListView recycling; getItemViewType returns each constant's value, not its
     * ordinal.
     */
    public enum MsgViewType {
        /**
         * -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView neither recycles rows of this
         * kind nor hands them a convertView.
         */
        UnknownType(-1),
        ComeText(0),
        ToText(1),
        ComeImage(2),
        ToImage(3),
        ComeAudio(4),
        ToAudio(5),
        Referral(6),
        OfflineReferral(7),
        ToPhoneMsg(8),
        ComePhoneMsg(9),
        ClinicAppointMsg(10),
        RewardTip(11),
        Topic(12),                      // 话题消息
        SurveyTable(13),            // 表格消息
        photoTip(14),                   // 发送图片的提示语消息
        systemMessage(15);               // 系统消息

        int value;
        /**
         * values().length is 17, which covers the non-negative values 0 to 15 that getItemViewType
         * can return.
         */
        private static int sTypeNum = values().length;

        MsgViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static int getTypeCount() {
            return sTypeNum;
        }
    }

    @Override
    public int getItemViewType(int position) {
        UnlimitMsg message = mMsgList.get(position);
        boolean comeMsg = message.isComing;
        MsgViewType viewType;
        switch (message.content.type) {
            case "text":
                viewType = comeMsg ? MsgViewType.ComeText : MsgViewType.ToText;
                break;
            case "image":
                viewType = comeMsg ? MsgViewType.ComeImage : MsgViewType.ToImage;
                break;
            case "audio":
                viewType = comeMsg ? MsgViewType.ComeAudio : MsgViewType.ToAudio;
                break;
            case "online_referral":
                viewType = MsgViewType.Referral;
                break;
            case "offline_referral":
                viewType = MsgViewType.OfflineReferral;
                break;
            case "clinic_appointment":
                viewType = MsgViewType.ClinicAppointMsg;
                break;
            case "reward_tip":
                viewType = MsgViewType.RewardTip;
                break;
            case "topic":
                viewType = MsgViewType.Topic;
                break;
            case "survey_table":
                viewType = MsgViewType.SurveyTable;
                break;
            case "photo_tip":
                viewType = MsgViewType.photoTip;
                break;
            case "hint":
                viewType = MsgViewType.systemMessage;
                break;
            default:
                viewType = MsgViewType.UnknownType;
                break;
        }
        // The assistant role overrides every content type, in step with createViewByType, which
        // gives such messages the unknown-message holder.
        if ("assistant".equals(message.role)) {
            viewType = MsgViewType.UnknownType;
        }
        return viewType.getValue();
    }

    @Override
    public int getViewTypeCount() {
        // ListView sizes its recycle pools from this count, so it has to exceed every non-negative
        // value getItemViewType returns.
        return MsgViewType.getTypeCount();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 只显示目标为all或patient、且不是助手角色的消息
        final UnlimitMsg msg = mMsgList.get(position);
        if ((!"all".equals(msg.showTarget) && !"patient".equals(msg.showTarget))
                || "assistant".equals(msg.role)) {
            // The placeholder carries no holder tag, so if it later comes back as convertView the
            // check below rejects it and a real view is built.
            return LayoutInflater.from(mContext).inflate(AppResources.Layout2.empty_msg_layout, parent, false);
        }
        // A recycled view keeps the holder it was first created with. A new one is built when none
        // is passed in or the one passed in carries no holder.
        if (convertView == null || !(convertView.getTag() instanceof UnlimitViewHolder)) {
            convertView = createViewByType(msg, parent);
        }
        // Falls back to the placeholder if building still left no view or no holder tag on it.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof UnlimitViewHolder)) {
            return LayoutInflater.from(mContext).inflate(AppResources.Layout2.empty_msg_layout, parent, false);
        }

        UnlimitViewHolder viewHolder = (UnlimitViewHolder) convertView.getTag();
        // Image rows receive every image message in list order, rebuilt by scanning the whole list
        // on each bind.
        if (viewHolder instanceof UnlimitImageViewHolder) {
            ((UnlimitImageViewHolder) viewHolder).setImageList(getImageList());
        }
        // Binding runs for new and recycled views alike, so each holder has to overwrite all state
        // left from its previous row.
        viewHolder.showData(mContext, msg);
        // The first row compares against 0; every other row compares against the row just above,
        // even when that row is hidden behind the placeholder. For example, position 3 passes
        // message 2's timestamp and message 3's timestamp to haveTimeGap.
        long preTimeStamp = 0;
        if (position != 0) {
            preTimeStamp = mMsgList.get(position - 1).timestamp;
        }
        viewHolder.showTimeString(ChatUtils.haveTimeGap(preTimeStamp, msg.timestamp));

        return convertView;
    }

    /**
     * Collects image messages by content type; TextUtils.equals tolerates a null type, and a null
     * list gives an empty result.
     */
    private List<UnlimitMsg> getImageList() {
        List<UnlimitMsg> imageList = new ArrayList<>();
        if (mMsgList == null) {
            return imageList;
        }
        for (UnlimitMsg msg : mMsgList) {
            if (TextUtils.equals(msg.content.type, "image")) {
                imageList.add(msg);
            }
        }
        return imageList;
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    /**
     * topic and survey_table share the card holder. hint and photo_tip share the system-message
     * holder, and only photo_tip gets a click listener, which posts MsgDeleteEvent. Unknown types
     * and the assistant role get the unknown-message holder. content.type must be non-null for
     * this switch.
     */
    public View createViewByType(final UnlimitMsg msg, ViewGroup parent) {
        UnlimitViewHolder viewHolder;
        switch (msg.content.type) {
            case "text":
                viewHolder = new UnlimitTextViewHolder(mConversationInfo, mEventBus);
                break;
            case "audio":
                viewHolder = new UnlimitAudioViewHolder(mConversationInfo, mEventBus);
                break;
            case "image":
                viewHolder = new UnlimitImageViewHolder(mConversationInfo, mEventBus);
                break;
            case "online_referral":
                viewHolder = new UnlimitOnlineReferralViewHolder(mConversationInfo, mEventBus);
                break;
            case "offline_referral":
                viewHolder = new UnlimitSimpleTextViewHolder(mConversationInfo, mEventBus);
                break;
            case "call_information":
                viewHolder = new PhoneMessageViewHolder(mConversationInfo, mEventBus);
                break;
            case "clinic_appointment":
                viewHolder = new UnlimitClinicAppointViewHolder(mConversationInfo, mEventBus);
                break;
            case "reward_tip":
                viewHolder = new UnlimitRewardTipViewHolder(mConversationInfo, mEventBus);
                break;
            case "topic":
            case "survey_table":
                viewHolder = new UnlimitCommonCardViewHolder(mConversationInfo, mEventBus);
                break;
            case "photo_tip":
                viewHolder = new UnlimitSystemMessageViewHolder(mConversationInfo, mEventBus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEventBus.post(new MsgEvents.MsgDeleteEvent());
                    }
                });
                break;
            case "hint":
                viewHolder = new UnlimitSystemMessageViewHolder(mConversationInfo, mEventBus, null);
                break;
            default:
                viewHolder = createUnknowMessageHolder();
                break;
        }
        if ("assistant".equals(msg.role)){
            viewHolder = createUnknowMessageHolder();
        }

        // The holder inflates its own layout; storing it as the tag is what lets getView find and
        // reuse it when this view is recycled.
        View convertView = viewHolder.inflateView(mContext, msg, parent);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private UnlimitUnknowMessageViewHolder createUnknowMessageHolder() {
        return new UnlimitUnknowMessageViewHolder(mConversationInfo, mEventBus);
    }


    /**
     * Removes the first element equal to msg, if there is one, from the shared list and redraws.
     */
    public void remove(UnlimitMsg msg) {
        mMsgList.remove(msg);
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, not copied, so a caller that changes it elsewhere needs
     * another notifyDataSetChanged for the rows to follow.
     */
    public void setMsgList(List<UnlimitMsg> msgList) {
        this.mMsgList = msgList;
        notifyDataSetChanged();
    }

    /**
     * Rows are redrawn, but holders already attached to views were constructed with the earlier
     * object; only holders created afterwards are passed this one.
     */
    public void setConversationInfo(ConversationInfo conversationInfo) {
        this.mConversationInfo = conversationInfo;
        notifyDataSetChanged();
    }
}
