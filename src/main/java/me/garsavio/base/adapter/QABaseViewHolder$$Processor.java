/*
 * Binds the seven views shared by QA message cells onto a QABaseViewHolder's fields by resource
 * id: the root, the time title, the avatar and its tag, the running and failed status markers, and
 * the content container.
 */
package me.garsavio.base.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QABaseViewHolder$$Processor<T extends QABaseViewHolder> extends GeneralProcessor<T> {


    /**
     * Image and text views are cast to their field types, while the root and the two status
     * markers stay plain Views and need no cast.
     */
    @Override
    protected void bindViewsInternal(T target, View found) {
        target.mQARootView = getView(found, R.id.cell_qa_root_view, target.mQARootView);
        target.mCreateTimeView = (TextView)getView(found, R.id.qa_group_title, target.mCreateTimeView);
        target.mAvatarView = (RoundedImageView)getView(found, R.id.avatar, target.mAvatarView);
        target.mAvatarViewTag = (WebImageView)getView(found, R.id.avatar_tag, target.mAvatarViewTag);
        target.mStatusRunningView = getView(found, R.id.qa_status_running, target.mStatusRunningView);
        target.mStatusFailedView = getView(found, R.id.qa_status_failed, target.mStatusFailedView);
        target.mContentLayout = (LinearLayout)getView(found, R.id.content_layout, target.mContentLayout);
    }
}
