/*
 * Fills each view field of a DocTopicViewHolder. For each field it calls getView with the holder's
 * root view, the field's id from AppResources.IdRes2 and the field's current value, then stores
 * the cast result back. The ids match the idStr names in the holder's @ViewBinding annotations, so
 * renaming one side alone breaks the link.
 */
package me.garsavio.base.model;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DocTopicViewHolder$$Processor<T extends DocTopicViewHolder> extends GeneralProcessor<T> {

  @Override
  protected void bindViewsInternal(T mHolder, View mHolderView) {
    // Each cast assumes the layout puts a view of that exact type under the id; a mismatch throws
    // ClassCastException here.
    mHolder.mRivAvatar = (RoundedImageView) getView(mHolderView, AppResources.IdRes2.doc_topic_riv_avatar, mHolder.mRivAvatar);
    mHolder.mTvName = (TextView) getView(mHolderView, AppResources.IdRes2.doc_topic_tv_name, mHolder.mTvName);
    mHolder.mTvDate = (TextView) getView(mHolderView, AppResources.IdRes2.doc_topic_tv_date, mHolder.mTvDate);
    mHolder.mTvTitle = (TextView) getView(mHolderView, AppResources.IdRes2.doc_topic_tv_title, mHolder.mTvTitle);
    mHolder.mTvContent = (TextView) getView(mHolderView, AppResources.IdRes2.doc_topic_tv_content, mHolder.mTvContent);
    mHolder.mReadNum = (TextView) getView(mHolderView, AppResources.IdRes2.read_num, mHolder.mReadNum);
    mHolder.mApprovalNum = (TextView) getView(mHolderView, AppResources.IdRes2.approval_num, mHolder.mApprovalNum);
    mHolder.mClinicName = (TextView) getView(mHolderView, AppResources.IdRes2.clinic_name, mHolder.mClinicName);
    mHolder.mTitle = (TextView) getView(mHolderView, AppResources.IdRes2.title, mHolder.mTitle);
    mHolder.mTopicImage = (WebImageView) getView(mHolderView, AppResources.IdRes2.topic_image, mHolder.mTopicImage);
    // No cast here, since the field is a plain View.
    mHolder.mOriginTag = getView(mHolderView, AppResources.IdRes2.origin_tag, mHolder.mOriginTag);
  }
}
