/*
 * Wires up TopicRepliesActivity. It returns the layout, attaches click listeners for the support
 * icon and the reply button, fills the view fields, and copies intent extras into the activity.
 * Listeners are attached only when their view is found, and each field lookup passes the field's
 * current value as its fallback. Extras that are absent leave the activity defaults in place.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.TopicDetail;

public class TopicRepliesActivity$$Processor<T extends TopicRepliesActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResourceIds.LayoutRes2.activity_topic_replies;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // The support icon and the reply button route to onTopicSupportClick and onClickReply. A
        // missing view simply gets no listener.
        View supportView = getView(activity, AppResourceIds.IdRes2.input_topic_support, null);
        if (supportView != null) {
            supportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onTopicSupportClick(v);
                }
            });
        }
        View replyView = getView(activity, AppResourceIds.IdRes2.topic_button_reply, null);
        if (replyView != null) {
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickReply(v);
                }
            });
        }
        // These fields feed the activity's keyboard and support-status handlers, which dereference
        // them without null checks.
        activity.mInputTopicSupport = (ImageView) getView(activity, AppResourceIds.IdRes2.input_topic_support, activity.mInputTopicSupport);
        activity.mTopicReply = (TextView) getView(activity, AppResourceIds.IdRes2.topic_button_reply, activity.mTopicReply);
        activity.mETReply = (EditText) getView(activity, AppResourceIds.IdRes2.topic_edittext_reply, activity.mETReply);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        if (bundle != null) {
            // topic_detail is read only when the key exists. The raw bundle value is cast to
            // TopicDetail, so a value of another type would throw ClassCastException.
            if (bundle.containsKey("topic_detail")) {
                activity.mTopicDetail = (TopicDetail) bundle.get("topic_detail");
            }
            // Each getString or getInt falls back to the field's current value when its key is
            // missing. For mFrom that keeps its "" default.
            activity.mTopicId = bundle.getString("topic_id", activity.mTopicId);
            activity.mTopicContent = bundle.getString("topic_content", activity.mTopicContent);
            activity.mTopicImage = bundle.getString("topic_image", activity.mTopicImage);
            activity.mTopicUsers = bundle.getInt("topic_users", activity.mTopicUsers);
            activity.mFrom = bundle.getString("k1", activity.mFrom);
        }
    }
}
