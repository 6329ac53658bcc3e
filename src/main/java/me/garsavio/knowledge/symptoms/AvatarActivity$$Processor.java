/*
 * Gives AvatarActivity its layout id and wires two text views. A click on the body view calls
 * onBodyClick and a click on the symptom view calls onAvatarClick, and both views are then stored
 * in the activity's fields.
 */
package me.garsavio.knowledge.symptoms;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class AvatarActivity$$Processor<T extends AvatarActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T activity, Context context) {
  
    return ResourceIds.Layout2.activity_avatar;
  
  }

  @Override
  protected void bindViewsInternal(final T activity) {
  
          // When getView returns null for the body view, no listener is attached and the method
          // moves on.
          View cyEl = getView(activity, ResourceIds.Id.avatar_tv_body, null);
    if (cyEl != null) {
      cyEl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.onBodyClick(v);
        }
      });
    }
    cyEl = getView(activity, ResourceIds.Id.avatar_tv_symptom, null);
    if (cyEl != null) {
      cyEl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.onAvatarClick(v);
        }
      });
    }

          // Both fields are dereferenced in onBodyClick and onAvatarClick, so a null stored here
          // would make those calls fail.
          activity.mTvBody = (TextView)getView(activity, ResourceIds.Id.avatar_tv_body, activity.mTvBody);
          activity.mTvSymptom = (TextView)getView(activity, ResourceIds.Id.avatar_tv_symptom, activity.mTvSymptom);
        }

}
