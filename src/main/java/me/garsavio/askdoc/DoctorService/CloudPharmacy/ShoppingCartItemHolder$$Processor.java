/*
 * Binds the three view fields of a ShoppingCartItemHolder: each gets whatever getView returns for
 * its AppResourceIds.IdRes2 id within source, with the field's current value passed along. The ids
 * match the idStr values in the holder's @ViewBinding annotations.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ShoppingCartItemHolder$$Processor<T extends ShoppingCartItemHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source){
        target.selectButton = (CheckBox)getView(source, AppResourceIds.IdRes2.shopping_cart_list_item_head_select_button, target.selectButton);
        target.sourceView = (TextView)getView(source, AppResourceIds.IdRes2.shopping_cart_list_item_head_source, target.sourceView);
        target.contentLayout = (LinearLayout)getView(source, AppResourceIds.IdRes2.shopping_cart_list_item_content, target.contentLayout);
    }
}
