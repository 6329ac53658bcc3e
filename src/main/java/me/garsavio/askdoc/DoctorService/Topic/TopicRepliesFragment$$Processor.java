/*
 * Supplies the fragment's layout resource and copies the topic_id extra into mTopicId. The current
 * value is kept when the key is absent, and nothing happens when the Bundle is null.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class TopicRepliesFragment$$Processor <T extends TopicRepliesFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T object, Context context) {
        return R.layout.fragment_refreshable_listview_demo;
    }

    @Override
    protected void parseExtrasInternal(T fragment, Bundle extras) {
        if (extras == null) return;
        fragment.mTopicId = extras.getString("topic_id", fragment.mTopicId);
    }
}
