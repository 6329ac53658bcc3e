/*
 * Wires the nickname editing screen: bindViewsInternal attaches a click listener to the save
 * button that forwards to the activity's save method, then assigns the nickname text field and
 * save button fields, and layoutResource returns the screen's layout.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ModCommentNicknameActivity$$Processor<T extends ModCommentNicknameActivity> extends ActivityProcessor<T> {
    @Override
    protected void bindViewsInternal(final T activity) {
        View modnick_button_save = getView(activity, R.id.modnick_button_save, null);
        // The listener is attached only when the save view is found; a null lookup skips it.
        if (modnick_button_save != null) {
            modnick_button_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.save(view);
                }
            });
        }
        activity.mNickname = (TextView) getView(activity, R.id.modnick_edittext_nick, activity.mNickname);
        activity.mSave = (Button) getView(activity, R.id.modnick_button_save, activity.mSave);
    }

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_modify_comment_nickname;
    }
}
