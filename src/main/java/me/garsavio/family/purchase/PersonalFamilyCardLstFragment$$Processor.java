/*
 * Supplies the layout for PersonalFamilyCardLstFragment and binds familyCardLayout from the
 * fragment's root view.
 */
package me.garsavio.family.purchase;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * auto generated file
 */
public class PersonalFamilyCardLstFragment$$Processor<T extends PersonalFamilyCardLstFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context mContext) {
        return me.garsavio.family.AppResources.Layout2.fragment_personal_family_card_list;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View view) {

        // bind view 
        fragment.familyCardLayout = (LinearLayout)getView(view, me.garsavio.family.AppResources.IdRes2.family_card_layout, fragment.familyCardLayout);
    }
}
