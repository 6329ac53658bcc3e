/*
 * Turns an HTML body into styled text whose links call a listener instead of running the default
 * URLSpan action. Newlines become <br/> so they survive Html.fromHtml, the parser's URLSpans are
 * read out, all spans are cleared, and each link range gets a new URLSpan that passes its URL to
 * OnUrlClickListener and draws in the link colour without an underline.
 */
package me.garsavio.cycommon.utils;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

public class SpanUtil {
    /**
     * 将 在线文章的 html 换为 SpannableStringBuilder ;
     */
    public static SpannableStringBuilder resolveUrlSpanFromHtml(String body, final OnUrlClickListener listener) {
        // A null or empty body returns null.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        Spanned spanned = Html.fromHtml(body.replaceAll("\n", "<br/>"));
        URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);//已有的spans
        SpannableStringBuilder span = new SpannableStringBuilder(spanned);
        // clearSpans also removes formatting spans such as bold, so the result keeps only the
        // rebuilt links.
        span.clearSpans();

        for (URLSpan urlSpan : spans) {
            URLSpan linkSpan = makeURLSpan(urlSpan.getURL(), listener);
            span.setSpan(linkSpan, spanned.getSpanStart(urlSpan),
                    spanned.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    private static URLSpan makeURLSpan(String url, final OnUrlClickListener onUrlClickListener) {
        return new URLSpan(url) {
            @Override
            public void onClick(View widget) {
                if (onUrlClickListener != null) {
                    onUrlClickListener.onClick(getURL());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the theme's link colour but drops the underline that URLSpan draws by
                // default.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
    }


    public interface OnUrlClickListener {
        void onClick(String url);
    }


}
