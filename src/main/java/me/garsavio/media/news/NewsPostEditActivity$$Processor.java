/*
 * Supplies the community post-edit layout for NewsPostEditActivity, binds its community chooser
 * layout, and copies the title, reply id and news id extras into the activity. Each extra falls
 * back to the field's current value when its key is absent, and a null bundle leaves all three
 * unchanged.
 */
package me.garsavio.media.news;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.R;

public class NewsPostEditActivity$$Processor<T extends NewsPostEditActivity> extends ActivityProcessor<T>{

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_community_edit_post;
    }

    @Override
    protected void bindViewsInternal(T activity) {
        activity.communityLayout = (LinearLayout)getView(activity, R.id.choose_community_layout, activity.communityLayout);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        if(extras ==null){
            return;
        }
        activity.mTitle = extras.getString("d5", activity.mTitle);
        activity.mCommentId = extras.getString("reply_id", activity.mCommentId);
        activity.mNewsId = extras.getInt("z0", activity.mNewsId);
    }

}
