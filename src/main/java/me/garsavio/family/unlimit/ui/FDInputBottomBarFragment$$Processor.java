/*
 * Supplies the layout and view bindings for the input bar fragment. The layout id matches the
 * fragment's @ContentView name, and each field is assigned from getView using the id named in that
 * field's @ViewBinding, then cast to the field's declared type. The fragment's bound views are
 * only usable after bindViewsInternal has run on its content view.
 */
package me.garsavio.family.unlimit.ui;

import android.content.Context;
import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FDInputBottomBarFragment$$Processor<T extends FDInputBottomBarFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        // Same layout named by idStr "input_bottom_bar_v2" on the fragment's @ContentView.
        return AppResources.Layout2.input_bottom_bar_v2;
    }

    @Override
    protected void bindViewsInternal(T target, View contentView) {
        // The current field value is passed in as the third argument of every getView call,
        // alongside the view and id.
        target.mInputLayout = (android.widget.LinearLayout) getView(contentView, AppResources.IdRes2.input_bottom_bar_layout_input, target.mInputLayout);
        target.mEtInputView = (android.widget.EditText) getView(contentView, AppResources.IdRes2.input_bottom_bar_et_input, target.mEtInputView);
        target.mSendButton = (android.widget.Button) getView(contentView, AppResources.IdRes2.input_bottom_bar_button_send, target.mSendButton);
        target.mIvVoiceButton = (android.widget.ImageView) getView(contentView, AppResources.IdRes2.input_bottom_bar_iv_voice, target.mIvVoiceButton);
        target.mIvPictureButton = (android.widget.ImageView) getView(contentView, AppResources.IdRes2.input_bottom_bar_iv_picture, target.mIvPictureButton);
        target.mIvEmojiButton = (android.widget.ImageView) getView(contentView, AppResources.IdRes2.input_bottom_bar_iv_emoji, target.mIvEmojiButton);
        target.mIvMoreButton = (android.widget.ImageView) getView(contentView, AppResources.IdRes2.input_bottom_bar_iv_more, target.mIvMoreButton);
        target.mRlMoreLayout = (android.widget.RelativeLayout) getView(contentView, AppResources.IdRes2.input_bottom_bar_rl_more_layout, target.mRlMoreLayout);
        // No cast here because mMoreBadge is declared as a plain View.
        target.mMoreBadge = getView(contentView, AppResources.IdRes2.input_bottom_bar_view_more_badge, target.mMoreBadge);
    }
}
