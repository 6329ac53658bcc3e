/*
 * Supplies the layout and the view lookups for BaseInputBarFragment and its subclasses.
 * layoutResource names the input bar layout. bindViewsInternal finds each child by id in the
 * inflated view and stores it in the matching protected field of the host, cast to that field's
 * type. Each id matches the idStr of the field's @ViewBinding annotation, and the layout matches
 * the @ContentView annotation.
 */
package me.garsavio.base.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * T is bounded by the fragment type, so every subclass is bound through this class.
 */
public class BaseInputBarFragment$$Processor<T extends me.garsavio.base.fragment.BaseInputBarFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T host, Context context) {
        return me.garsavio.base.AppResources.LayoutRes2.input_bottom_bar_v2;
    }

    @Override
    protected void bindViewsInternal(T host, View view) {
        host.mEtInputView = (EditText) getView(view, me.garsavio.base.AppResources.IdRes2.input_bottom_bar_et_input, host.mEtInputView);
        host.mSendButton = (Button) getView(view, me.garsavio.base.AppResources.IdRes2.input_bottom_bar_button_send, host.mSendButton);
        host.mIvVoiceButton = (ImageView) getView(view, me.garsavio.base.AppResources.IdRes2.input_bottom_bar_iv_voice, host.mIvVoiceButton);
        host.mIvPictureButton = (ImageView) getView(view, me.garsavio.base.AppResources.IdRes2.input_bottom_bar_iv_picture, host.mIvPictureButton);
        host.mIvEmojiButton = (ImageView) getView(view, me.garsavio.base.AppResources.IdRes2.input_bottom_bar_iv_emoji, host.mIvEmojiButton);
        host.mIvMoreButton = (ImageView) getView(view, me.garsavio.base.AppResources.IdRes2.input_bottom_bar_iv_more, host.mIvMoreButton);
        host.mRlMoreLayout = (RelativeLayout) getView(view, me.garsavio.base.AppResources.IdRes2.input_bottom_bar_rl_more_layout, host.mRlMoreLayout);
        // There is no cast here because mMoreBadge is declared as a plain View.
        host.mMoreBadge = getView(view, me.garsavio.base.AppResources.IdRes2.input_bottom_bar_view_more_badge, host.mMoreBadge);
        host.mIvAlert = (ImageView) getView(view, me.garsavio.base.AppResources.IdRes2.input_bottom_bar_iv_alert, host.mIvAlert);
    }
}
