/*
 * Gives the fragment processor the snacks layout and binds the fragment's ListView field from the
 * source view, with the field's current value as the third argument of getView.
 */
package me.garsavio.ehr.tool.diets;

import android.content.Context;
import android.view.View;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * The Processor for DietEditSnacksFragment
 */
public class DietEditSnacksFragment$$Processor<T extends DietEditSnacksFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T injectTarget, Context context) {
        return AppResources.LayoutRes2.fragment_ehr_snacks;
    }

    @Override
    protected void bindViewsInternal(final T holder, final View source) {
        holder.mListView = (android.widget.ListView) getView(source,
                AppResources.Id.fragment_ehr_snacks_listview, holder.mListView);
    }
}
