/*
 * Supplies the layout for CommunityPostEditFragment and, after inflation, finds its title and
 * content EditText views in the result and stores them in the fragment's fields.
 */
package me.garsavio.media.community.fragment;

import android.content.Context;
import android.view.View;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.media.MediaResources;

public class CommunityPostEditFragment$$Processor<T extends CommunityPostEditFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return MediaResources.LayoutRes2.fragment_community_edit_post;
    }

    @Override
    protected void bindViewsInternal(T t, View result) {
        t.mTitleEditText = (android.widget.EditText) getView(result, MediaResources.IdRes2.post_edit_edittext_title, t.mTitleEditText);
        t.mContentEditText = (android.widget.EditText) getView(result, MediaResources.IdRes2.post_edit_edittext_content, t.mContentEditText);
    }
}
