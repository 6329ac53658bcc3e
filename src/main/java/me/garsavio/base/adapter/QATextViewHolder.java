/*
 * Renders a post in the cell_qa_item_text layout. It adjusts the avatar by sender kind, then hands
 * the post and the event bus to QATextView, which draws the text itself.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.view.View;

import de.greenrobot.event.EventBus;

import me.garsavio.base.AppResources;
import me.garsavio.base.view.QATextView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QATextViewHolder extends QABaseViewHolder {

    @ViewBinding(idStr = "qa_text_view")
    protected QATextView mTextView;

    public QATextViewHolder(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void showContentView(Context context, ProblemPost post) {
        if (post.isSystemPost()) {
            mAvatarView.setVisibility(View.GONE);
        } else {
            // Only left-side messages force the avatar visible. Other non-system posts leave it as
            // an earlier binding set it.
            if (post.mIsLeftMessage) {
                mAvatarView.setVisibility(View.VISIBLE);
            }
        }
        mTextView.initTextView(post, mEventBus);

    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return AppResources.LayoutRes2.cell_qa_item_text;
    }

}
