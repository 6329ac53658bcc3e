/*
 * Fills the view fields of a FindDoctorCommonItemHolder from an inflated root view. It resolves
 * each field by its id in AppResourceIds.IdRes2 through the inherited getView, which is also
 * passed the field's current value. The ids match the idStr values in the holder's ViewBinding
 * annotations, so setData can use the fields once bindViewsInternal has run.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FindDoctorCommonItemHolder$$Processor<T extends FindDoctorCommonItemHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T keeper, View root) {
        // mRootView is kept as a plain View, but every other result is cast to its field's
        // declared type, so a layout whose view with that id has another class throws
        // ClassCastException here.
        keeper.mRootView = getView(root, AppResourceIds.IdRes2.find_doctor_common_item, keeper.mRootView);
        keeper.mPortraitView = (RoundedImageView) getView(root, AppResourceIds.IdRes2.find_doctor_common_item_portrait, keeper.mPortraitView);
        keeper.mNameView = (TextView) getView(root, AppResourceIds.IdRes2.find_doctor_common_item_name, keeper.mNameView);
        keeper.mTagListView = (LinearLayout) getView(root, AppResourceIds.IdRes2.find_doctor_common_item_tag_list, keeper.mTagListView);
        keeper.mDescriptionListView = (LinearLayout) getView(root, AppResourceIds.IdRes2.find_doctor_common_item_doctor_description_list, keeper.mDescriptionListView);
        keeper.mPriceView = (TextView) getView(root, AppResourceIds.IdRes2.find_doctor_common_item_price, keeper.mPriceView);
        keeper.mOriginalPriceView = (TextView) getView(root, AppResourceIds.IdRes2.find_doctor_common_item_original_price, keeper.mOriginalPriceView);
        keeper.mBuyNumberView = (TextView) getView(root, AppResourceIds.IdRes2.find_doctor_common_item_buy_number, keeper.mBuyNumberView);
        keeper.mInquiryTag = (TextView) getView(root, AppResourceIds.IdRes2.inquiry_available_text, keeper.mInquiryTag);
    }
}
