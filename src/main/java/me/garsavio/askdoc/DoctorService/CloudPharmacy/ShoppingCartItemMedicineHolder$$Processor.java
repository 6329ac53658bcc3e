/*
 * Binds the six view fields of a ShoppingCartItemMedicineHolder: each gets the result of getView
 * for its AppResourceIds.IdRes2 id in source, with the field's current value passed along. The ids
 * match each field's @ViewBinding idStr, and each result is cast to the field's type, including
 * the WebImageView image and the IncreaseOrDecreaseButton count stepper.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.IncreaseOrDecreaseButton;

public class ShoppingCartItemMedicineHolder$$Processor<T extends ShoppingCartItemMedicineHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source){
        target.selectButton = (CheckBox)getView(source, AppResourceIds.IdRes2.item_medicine_select_button, target.selectButton);
        target.imageView = (WebImageView)getView(source, AppResourceIds.IdRes2.item_medicine_image, target.imageView);
        target.nameView = (TextView)getView(source, AppResourceIds.IdRes2.item_medicine_name, target.nameView);
        // The view at count_layout_change_button must be an IncreaseOrDecreaseButton, or the cast
        // fails.
        target.updateCountView = (IncreaseOrDecreaseButton)getView(source, AppResourceIds.IdRes2.count_layout_change_button, target.updateCountView);
        target.priceView = (TextView)getView(source, AppResourceIds.IdRes2.item_medicine_price, target.priceView);
        target.deleteButton = (TextView)getView(source, AppResourceIds.IdRes2.item_medicine_content_delete, target.deleteButton);
    }
}
