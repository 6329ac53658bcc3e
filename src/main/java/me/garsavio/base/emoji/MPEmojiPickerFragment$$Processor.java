/*
 * Gives the annotation-driven fragment base class the layout of MPEmojiPickerFragment and fills
 * its three view fields. layoutResource returns the picker layout, and bindViewsInternal looks
 * each view up by id and writes it straight into the target field.
 */
package me.garsavio.base.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MPEmojiPickerFragment$$Processor<T extends MPEmojiPickerFragment> extends V4FragmentProcessor<T> {

    protected int layoutResource(T target, Context context) {
        return AppResources.LayoutRes2.fragment_mp_emoji_picker;
    }

    /**
     * The fields are assigned directly from this class, so they must stay visible to the package
     * and keep these ids.
     */
    protected void bindViewsInternal(T target, View view) {
        target.mLlMain = (LinearLayout) this.getView(view, AppResources.IdRes2.mp_emoji_ll_main, target.mLlMain);
        target.mVpContainer = (ViewPager) this.getView(view, AppResources.IdRes2.mp_emoji_vp_container, target.mVpContainer);
        target.mLlIndicator = (LinearLayout) this.getView(view, AppResources.IdRes2.mp_emoji_ll_indicator, target.mLlIndicator);
    }
}
