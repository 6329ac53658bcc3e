/*
 * Turns each #topic# run in a string into a blue clickable span that opens
 * CommunityDetailWapActivity with the topic name URL-encoded in the topic_name query. The spans
 * are laid over the original text, so the string itself is unchanged.
 */
package me.garsavio.media.community.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.media.R;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;

/**
 * #话题#解析
 */
public class TopicParser {

    /**
     * Matches one or more #, then one or more non-# characters, then one or more #. In "a ##b#
     * c#d#" it finds "##b#" and "#d#".
     */
    private static final String TOPIC_PATTERN = "#+[^#]+#+";

    public static SpannableString parse(final Context context, String src) {
        Pattern pattern = Pattern.compile(TOPIC_PATTERN);
        Matcher matcher = pattern.matcher(src);

        SpannableStringBuilder builder = new SpannableStringBuilder(src);
        while (matcher.find()) {
            // Each span covers the whole match, including the hash signs.
            addTopicSpan(context, builder, matcher.group(), matcher.start(), matcher.end());
        }
        return new SpannableString(builder);
    }

    private static void addTopicSpan(final Context context, SpannableStringBuilder builder, String src, int start,
            int end) {
        final String topicName = getTopicName(src);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NV.o(context, CommunityDetailWapActivity.class, "z5", String.format(
                        "/community/wap/topic/?topic_name=%s", URLEncoder.encode(topicName)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.text_blue_1));
            }
        };
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static String getTopicName(String src) {
        // Every # is removed, so "##b#" gives the topic name "b".
        return src.replace("#", "");
    }
}
