/*
 * Supplies CommunityReplyEditActivity with its edit layout, attaches its title and
 * community-chooser LinearLayouts by id, and restores its four reply arguments from a Bundle. Each
 * lookup passes the field's current value as the fallback, so a missing view or key leaves that
 * field unchanged.
 */
package me.garsavio.media.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class CommunityReplyEditActivity$$Processor<T extends CommunityReplyEditActivity> extends ActivityProcessor<T>{
    @Override
    protected int layoutResource(T target, Context context) {
        return MediaResources.layout.activity_community_edit_post;
    }

    @Override
    protected void bindViewsInternal(T activity) {
        activity.titleLayout = (LinearLayout) this.getView(activity, MediaResources.id.post_edit_edittext_title_layout, activity.titleLayout);
        activity.communityLayout = (LinearLayout) this.getView(activity, MediaResources.id.choose_community_layout, activity.communityLayout);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle savedInstanceState) {
        // A null bundle skips restoration entirely, so every argument field keeps whatever value
        // it already held.
        if (null == savedInstanceState) return;
        activity.type = savedInstanceState.getString("z4", activity.type);
        activity.id = savedInstanceState.getInt("z0", activity.id);
        activity.replyId = savedInstanceState.getInt("reply_id", activity.replyId);
        activity.mReplyName = savedInstanceState.getString("z1", activity.mReplyName);
    }
}
