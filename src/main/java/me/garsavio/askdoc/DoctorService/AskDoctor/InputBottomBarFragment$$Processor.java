/*
 * Binds the eleven views of the input bar layout to the matching InputBottomBarFragment fields,
 * looking each one up by the id name given in its @ViewBinding annotation.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

public class InputBottomBarFragment$$Processor<T extends me.garsavio.askdoc.DoctorService.AskDoctor.InputBottomBarFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> { @Override protected int layoutResource(T $T$, android.content.Context context) {
       // The layout is resolved by name at run time, so getIdentifier returns 0 when no layout of
       // that name exists in the app package.
       return $T$.getResources().getIdentifier("input_bottom_bar", "layout", context.getPackageName());
    }@Override protected void bindViewsInternal(T $T$, android.view.View view) {
    // Each call passes the resource name together with the field's current value, and the names
    // must match ids in input_bottom_bar.
    $T$.mInputLayout = getView(view, "input_bottom_bar_layout_input", $T$.mInputLayout);
        $T$.mInputView = getView(view, "input_bottom_bar_et_input", $T$.mInputView);
        $T$.mSendButton = getView(view, "input_bottom_bar_button_send", $T$.mSendButton);
        $T$.mActionView = getView(view, "input_bottom_bar_view_action", $T$.mActionView);
        $T$.mKeyboardButton = getView(view, "input_bottom_bar_rb_keyboard", $T$.mKeyboardButton);
        $T$.mVoiceButton = getView(view, "input_bottom_bar_rb_voice", $T$.mVoiceButton);
        $T$.mPictureButton = getView(view, "input_bottom_bar_rb_picture", $T$.mPictureButton);
        $T$.mMoreBtnLayout = getView(view, "input_bottom_bar_layout_more_btn", $T$.mMoreBtnLayout);
        $T$.mMoreButton = getView(view, "input_bottom_bar_rb_more", $T$.mMoreButton);
        $T$.mMoreBadge = getView(view, "input_bottom_bar_view_more_badge", $T$.mMoreBadge);
        $T$.mIVAlert = getView(view, "input_bottom_bar_iv_alert", $T$.mIVAlert);
    }
 }
