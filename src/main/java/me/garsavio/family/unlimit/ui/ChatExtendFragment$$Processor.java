/*
 * Binds the layout and click handlers for ChatExtendFragment through V4FragmentProcessor.
 * layoutResource supplies the fragment_chat_extend layout. bindViewsInternal looks up five
 * bottom-bar views and routes each click to onExtendItemCLick, which posts an ExtendItemEvent. The
 * five ids match the @ClickResponder list on that method.
 */
package me.garsavio.family.unlimit.ui;

import android.content.Context;
import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ChatExtendFragment$$Processor<T extends ChatExtendFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return AppResources.Layout2.fragment_chat_extend;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View rootView) {
        // Each lookup is null-checked, so a layout without that id leaves the item unbound instead
        // of failing. A new bottom-bar item needs its own block like this one to receive clicks.
        View thankDocView = getView(rootView, AppResources.IdRes2.input_bottom_bar_tv_thank_doc, null);
        if (thankDocView != null) {
            thankDocView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The listener holds the fragment passed in, so clicks reach that instance.
                    // The clicked view is forwarded so that subscribers can tell the items apart.
                    fragment.onExtendItemCLick(v);
                }
            });
        }
        View renewView = getView(rootView, AppResources.IdRes2.input_bottom_bar_tv_renew, null);
        if (renewView != null) {
            renewView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    fragment.onExtendItemCLick(v);
                }
            });
        }
        View helpView = getView(rootView, AppResources.IdRes2.input_bottom_bar_tv_help, null);
        if (helpView != null) {
            helpView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    fragment.onExtendItemCLick(v);
                }
            });
        }
        View feedbackView = getView(rootView, AppResources.IdRes2.input_bottom_bar_tv_feedback, null);
        if (feedbackView != null) {
            feedbackView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    fragment.onExtendItemCLick(v);
                }
            });
        }
        View phoneTimeView = getView(rootView, AppResources.IdRes2.input_bottom_bar_tv_phone_time, null);
        if (phoneTimeView != null) {
            phoneTimeView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    fragment.onExtendItemCLick(v);
                }
            });
        }
    }
}
