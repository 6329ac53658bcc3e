/*
 * Binds MedicineDetailActivity's views and intent extras for the annotation framework's
 * ActivityProcessor. layoutResource supplies the activity_medicine_detail layout.
 * bindViewsInternal assigns each @ViewBinding field by its id. parseExtrasInternal copies the
 * three @IntentArgs strings from the launch bundle into the activity's fields.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MedicineDetailActivity$$Processor<T extends MedicineDetailActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResourceIds.LayoutRes2.activity_medicine_detail;
    }

    @Override
    protected void bindViewsInternal(T activity) {
        // Each field is looked up by the id from its @ViewBinding and cast to the field's declared
        // type, and getView also receives the field's current value. A cast must match the view
        // type in the layout, or a ClassCastException is thrown.
        activity.mMedicineDetailTip1 = (TextView)this.getView(activity, AppResourceIds.IdRes2.medicine_detail_tip_1, activity.mMedicineDetailTip1);
        activity.mMedicineNameView = (TextView)this.getView(activity, AppResourceIds.IdRes2.medicine_name, activity.mMedicineNameView);
        activity.mMedicineDescriptionView = (TextView)this.getView(activity, AppResourceIds.IdRes2.medicine_description, activity.mMedicineDescriptionView);
        activity.mMedicinePriceView = (TextView)this.getView(activity, AppResourceIds.IdRes2.medicine_price, activity.mMedicinePriceView);
        activity.mSelectedMedicineView = (TextView)this.getView(activity, AppResourceIds.IdRes2.selected_medicine, activity.mSelectedMedicineView);
        activity.mContentLayout = (LinearLayout)this.getView(activity, AppResourceIds.IdRes2.medicine_detail_content_layout, activity.mContentLayout);
        activity.mBottomAssistantView = (TextView)this.getView(activity, AppResourceIds.IdRes2.medicine_detail_bottom_assistant, activity.mBottomAssistantView);
        activity.mBottomShoppingCartView = (FrameLayout)this.getView(activity, AppResourceIds.IdRes2.medicine_detail_bottom_shopping_cart_layout, activity.mBottomShoppingCartView);
        activity.mBottomGoodNumberView = (TextView)this.getView(activity, AppResourceIds.IdRes2.medicine_detail_bottom_good_number, activity.mBottomGoodNumberView);
        activity.mBottomBuyButtonView = (LinearLayout)this.getView(activity, AppResourceIds.IdRes2.medicine_detail_bottom_buy_button, activity.mBottomBuyButtonView);
        activity.mBottomBuyTipView1 = (TextView)this.getView(activity, AppResourceIds.IdRes2.medicine_detail_bottom_buy_tip_1, activity.mBottomBuyTipView1);
        activity.mBottomBuyTipView2 = (TextView)this.getView(activity, AppResourceIds.IdRes2.medicine_detail_bottom_buy_tip_2, activity.mBottomBuyTipView2);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // A null bundle leaves all three fields at their current values, which start as empty
        // strings.
        if(bundle != null) {
            // getString with a default keeps the field's existing value when the key is absent or
            // maps to null. For example, a bundle holding only problem_id leaves mGoodsCode
            // unchanged.
            activity.mGoodsCode = bundle.getString("goods_code", activity.mGoodsCode);
            activity.mProblemId = bundle.getString("problem_id", activity.mProblemId);
            activity.mSource = bundle.getString("source", activity.mSource);
        }
    }
}
