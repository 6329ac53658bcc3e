/*
 * Gives DocServiceTopicFragment its layout and binds its views. Clicks on doc_home_tv_more call
 * the fragment's onClickMore, and the topic-list container is assigned to mLLList.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class DocServiceTopicFragment$$Processor<T extends DocServiceTopicFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T instance, Context context) {
        return R.layout.doc_service_home_topic_layout;
    }

    @Override
    protected void bindViewsInternal(final T holder, View view) {
        // Passes null as the fallback, so a layout without this view returns null.
        View moreView = getView(view, R.id.doc_home_tv_more, null);
        // The listener is attached only when the view exists.
        if (moreView != null) {
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.onClickMore(view);
                }
            });
        }
        holder.mLLList = (LinearLayout) getView(view, R.id.doc_home_ll_more_topic_list, holder.mLLList);
    }
}
