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
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_topic_replies;
    }

    @Override
    protected void bindViewsInternal(final T t) {
        // A click handler is attached only when its view exists in the layout, so a missing view
        // leaves that click unhandled without failing.
        View view = getView(t, AppResourceIds.IdRes2.input_topic_support, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t.onTopicSupportClick(v);
                }
            });
        }
        View view2 = getView(t, AppResourceIds.IdRes2.topic_button_reply, null);
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t.onClickReply(v);
                }
            });
        }
        t.mInputTopicSupport = (ImageView) getView(t, AppResourceIds.IdRes2.input_topic_support, t.mInputTopicSupport);
        t.mTopicReply = (TextView) getView(t, AppResourceIds.IdRes2.topic_button_reply, t.mTopicReply);
        t.mETReply = (EditText) getView(t, AppResourceIds.IdRes2.topic_edittext_reply, t.mETReply);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        if (bundle != null) {
            // topic_detail is assigned only when the key is present. The other keys fall back to
            // the current field values, so mFrom keeps its initial empty string when k1 is absent.
            if (bundle.containsKey("topic_detail")) {
                t.mTopicDetail = (TopicDetail) bundle.get("topic_detail");
            }
            t.mTopicId = bundle.getString("topic_id", t.mTopicId);
            t.mTopicContent = bundle.getString("topic_content", t.mTopicContent);
            t.mTopicImage = bundle.getString("topic_image", t.mTopicImage);
            t.mTopicUsers = bundle.getInt("topic_users", t.mTopicUsers);
            t.mFrom = bundle.getString("k1", t.mFrom);
        }
    }
}
