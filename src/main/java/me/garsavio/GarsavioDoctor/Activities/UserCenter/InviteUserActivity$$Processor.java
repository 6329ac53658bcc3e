/*
 * Binds the invite screen's five view fields and supplies its layout for the ActivityProcessor
 * base. bindViewsInternal assigns each field from getView, passing the field's current value as
 * the last argument, and layoutResource returns the same layout the activity names in its
 * ContentView annotation.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class InviteUserActivity$$Processor<T extends InviteUserActivity> extends ActivityProcessor<T> {
    @Override
    protected void bindViewsInternal(final T activity) {
        // The result is cast to RoundedImageView, so the view with this id must be of that type or
        // the cast throws.
        activity.mAvatarView = (RoundedImageView) getView(activity, R.id.user_drawer_portrait_wiv, activity.mAvatarView);
        activity.mNameView = (TextView) getView(activity, R.id.name_view, activity.mNameView);
        activity.mInviteNumView = (TextView) getView(activity, R.id.invite_num_view, activity.mInviteNumView);
        activity.mInviteTextContentView = (TextView) getView(activity, R.id.invite_content, activity.mInviteTextContentView);
        activity.mSubmitButton = (Button) getView(activity, R.id.invite_now, activity.mSubmitButton);
    }

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_invite_user;
    }
}
