/*
 * Builds list rows for topic replies and wires taps on each row to a TopicRepliesEventListener.
 * After the base adapter produces the row view, tapping the reply button or the content text
 * reports the reply's author and id. Tapping the doctor icon, portrait or name opens the doctor
 * home page and logs a tracking event, but only for replies where isAuthor is true.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicReply;
import me.garsavio.model.utils.EventTracker;

public class TopicRepliesAdapter extends G7BaseAdapter{

    /**
     * May stay null: reply taps are then ignored, and home-page taps only log the tracking event.
     */
    private TopicRepliesEventListener mTopicRepliesEventListener;

    public void setTopicRepliesEventListener (TopicRepliesEventListener listener){
        mTopicRepliesEventListener = listener;
    }

    public TopicRepliesAdapter(Context context) {
        super(context);
    }

    @Override
    public View viewForObject(Object obj, View convertView, ViewGroup parent) {
        // Listeners are set again on every call, including for a recycled convertView, so each
        // handler captures the item now shown rather than the item the view was first built for.
        View v = super.viewForObject(obj, convertView, parent);
        if (v != null){
            setClickReplyListener(v.findViewById(AppResourceIds.IdRes2.topic_replies_button_reply), obj);
            setClickReplyListener(v.findViewById(AppResourceIds.IdRes2.topic_replies_textview_content), obj);
            setDocHomePageClickListener(v.findViewById(AppResourceIds.IdRes2.topic_list_item_doc_icon), obj, "咨询医生按钮");
            setDocHomePageClickListener(v.findViewById(AppResourceIds.IdRes2.topic_replies_imageview_portrait), obj, "医生头像") ;
            setDocHomePageClickListener(v.findViewById(AppResourceIds.IdRes2.topic_replies_textview_name), obj, "医生头像");

        }
        return v;
    }

    private void setClickReplyListener(View view, Object obj){
        if (view != null){
            // Every list item is expected to be a TopicReply, because obj is cast here.
            final TopicReply topicReply = (TopicReply)obj;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTopicRepliesEventListener != null){
                        String author = topicReply.getNickname();
                        // The nickname is used when present. Otherwise the clinic doctor's name is
                        // used, and an empty nickname with no clinic doctor is passed on
                        // unchanged.
                        if (TextUtils.isEmpty(author)&&topicReply.getClinicDoctor() != null){
                            author = topicReply.getClinicDoctor().mDoctorName;
                        }
                        mTopicRepliesEventListener.onClickReply(author, topicReply.getReplyId());
                    }
                }
            });
        }
    }

    private void setDocHomePageClickListener(View view, Object obj, final String position){
        final TopicReply topicReply = (TopicReply)obj;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a non-author reply returns here, so neither the listener nor the
                // tracker fires.
                if (!topicReply.isAuthor())
                    return;
                if (mTopicRepliesEventListener != null) {
                    mTopicRepliesEventListener.openDocHomePage();
                }
                // position labels which control was tapped; the portrait and the name share one
                // label.
                EventTracker.getInstance(view.getContext()).addEvent("TopicDetailsPage", "click_position", position);

            }
        });
    }
}
