/*
 * Renders a post as a fixed tip read from string resources, ignoring the post's own content, in
 * the same hint layout the system message holder uses. showContentView hides the avatar and builds
 * the tip text. It marks one phrase with a click span and a color span. Tapping the phrase sends a
 * local broadcast.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QAUnknownHolder extends QABaseViewHolder {
    @ViewBinding(idStr = "myproblem_system_hint_textview")
    public TextView mContentView;

    public QAUnknownHolder(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void showContentView(final Context context, ProblemPost post) {
        mAvatarView.setVisibility(View.GONE);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                // LocalBroadcastManager delivers the intent only to receivers registered with it
                // inside this app's process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent("me.garsavio.GarsavioIntent.ACTION_QA_SHOW_UPDATE_TIP")
                );
            }
        };

        String content = context.getString(AppResources.StringRes2.qa_unrecognized_tip);
        String key = context.getString(AppResources.StringRes2.qa_unrecognized_tip_span);
        // The span key must occur in the tip text, and the spans cover its first occurrence. For
        // example, a key of length 4 found at index 10 spans 10 to 14, with 14 excluded.
        int start = content.indexOf(key);
        int end = start + key.length();

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(AppResources.ColorIds.span_color_for_unrecognized_message)),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        mContentView.setText(new SpannableString(ssb));
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return AppResources.LayoutRes2.layout_myproblem_system_hint;
    }
}
