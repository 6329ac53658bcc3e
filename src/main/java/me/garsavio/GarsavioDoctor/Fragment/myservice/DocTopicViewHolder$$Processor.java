/*
 * Fills each view field of a DocTopicViewHolder by passing the container, an id name and the
 * field's current value to GeneralProcessor.getView, then casting the result. The names are the
 * idStr values declared on the holder's @ViewBinding fields, so renaming a layout id means
 * changing it in both places.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DocTopicViewHolder$$Processor<T extends DocTopicViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T host, View container) {
        host.mRivAvatar = (RoundedImageView) getView(container, "doc_topic_riv_avatar", host.mRivAvatar);
        host.mTvName = (TextView) getView(container, "doc_topic_tv_name", host.mTvName);
        host.mTvDate = (TextView) getView(container, "doc_topic_tv_date", host.mTvDate);
        host.mTvTitle = (TextView) getView(container, "doc_topic_tv_title", host.mTvTitle);
        host.mTvContent = (TextView) getView(container, "doc_topic_tv_content", host.mTvContent);
        host.mReadNum = (TextView) getView(container, "read_num", host.mReadNum);
        host.mApprovalNum = (TextView) getView(container, "approval_num", host.mApprovalNum);
        host.mCommentNum = (TextView) getView(container, "comment_num", host.mCommentNum);
        host.mClinicName = (TextView) getView(container, "clinic_name", host.mClinicName);
        host.mTitle = (TextView) getView(container, "title", host.mTitle);
    }

}
