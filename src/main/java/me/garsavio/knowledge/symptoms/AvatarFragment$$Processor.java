/*
 * Supplies the avatar fragment's layout id and, once that layout's view exists, hooks two tap
 * targets to the fragment's side-switch and profile handlers. It then fills the fragment's four
 * view fields from the same view. Click wiring runs before the fields are assigned, and the
 * profile text view serves both as a tap target and as a field.
 */
package me.garsavio.knowledge.symptoms;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class AvatarFragment$$Processor<T extends AvatarFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return ResourceIds.Layout2.fragment_avatar;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        View clickView;
        // Click lookups pass null as the last argument; a lookup that returns null gets no
        // listener, so a layout without that id is simply skipped.
        clickView = getView(view, ResourceIds.Id.avatar_tv_change_side, null);
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    fragment.onChangeSide(view);
                }
            });
        }
        clickView = getView(view, ResourceIds.Id.avatar_tv_current_profile, null);
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    fragment.onProfileClick(view);
                }
            });
        }

        // Field lookups pass the field's current value as the last argument instead of null.
        fragment.mTvProfile = ((TextView) getView(view, ResourceIds.Id.avatar_tv_current_profile, fragment.mTvProfile));
        fragment.mAvatarView = ((ImageView) getView(view, ResourceIds.Id.avatar_imageview_body, fragment.mAvatarView));
        fragment.mIvBody = ((ImageView) getView(view, ResourceIds.Id.avatar_iv_bodypart, fragment.mIvBody));
        fragment.mAvatorTipContainer = getView(view, ResourceIds.Id.avator_hand_tip_container, fragment.mAvatorTipContainer);
    }
}
