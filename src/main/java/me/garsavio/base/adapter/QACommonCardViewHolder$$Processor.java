/*
 * Binds the common card's four views (root, image, title and description) onto a
 * QACommonCardViewHolder by resource id, casting the image and text views to their field types;
 * the root stays a plain View.
 */
package me.garsavio.base.adapter;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QACommonCardViewHolder$$Processor<T extends QACommonCardViewHolder> extends GeneralProcessor<T> {


    @Override
    protected void bindViewsInternal(T target, View found) {
        target.mRootView = getView(found, R.id.problem_common_card_layout, target.mRootView);
        target.mImageView = (WebImageView)getView(found, R.id.problem_common_card_image,target.mImageView);
        target.mTitleView = (TextView)getView(found, R.id.problem_common_card_title, target.mTitleView);
        target.mDescView = (TextView)getView(found, R.id.problem_common_card_desc, target.mDescView);
    }
}
