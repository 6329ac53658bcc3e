/*
 * Supplies the layout resource and view lookups for DrugDetailActivity. layoutResource returns the
 * drug detail layout id. bindViewsInternal assigns each of the activity's four annotated view
 * fields from the view with the matching resource id, and passes each field's current value to
 * getView.
 */
package me.garsavio.knowledge.drugs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DrugDetailActivity$$Processor<T extends DrugDetailActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.activity_drug_detail_40;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // The view is looked up through the target activity itself, since no inflated root view is
        // passed to this processor.
        target.mContentLayout = (LinearLayout) getView(target, ResourceIds.Id.drug_detail_linearlayout_content, target.mContentLayout);
        target.mImageView = (WebImageView) getView(target, ResourceIds.Id.drug_detail_webimageview_image, target.mImageView);
        target.mPriceText = (TextView) getView(target, ResourceIds.Id.drug_detail_textview_price, target.mPriceText);
        target.mTitleView = (TextView) getView(target, ResourceIds.Id.drug_detail_textview_name, target.mTitleView);
    }
}
