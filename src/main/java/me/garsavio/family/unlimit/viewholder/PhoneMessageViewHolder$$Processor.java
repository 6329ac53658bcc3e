/*
 * Finds the phone-message text view in a PhoneMessageViewHolder's inflated layout and assigns it
 * to mMessageTextView for showContentView.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class PhoneMessageViewHolder$$Processor<T extends PhoneMessageViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T viewHolder, View view) {
        viewHolder.mMessageTextView = ((TextView)getView(view, AppResources.IdRes2.chat_phone_message_textview, viewHolder.mMessageTextView));
    }
}
