/*
 * Turns limited HTML-like markup into Android spannable text and wires click handling into
 * TextViews. Each parser walks the string with indexOf, copies the text between tags into a
 * builder, and records output offsets so spans line up with the text once the tags are stripped.
 * fromHtmlWithLocalCSS maps span class names to fixed colors and sizes, getSpannable adds
 * strikethrough, and getFontSizeSpannable scales font sizes. The setURLSpan overloads replace
 * URLSpans with ClickableUrlSpan, and setQAUnknowMessage makes one substring clickable. Every
 * parser expects well-formed, non-nested tags.
 */
package me.garsavio.cyutil.garsavio;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.cyutil.R;
import me.garsavio.cyutil.os.DeviceInfo;

/**
 * 用于处理html文本格式
 */
@Deprecated
public class HtmlSpanHelper {

    /**
     * 使用本地自定义的style来解析Html中的文字
     *
     * @param preParsedStr HTML
     * @return 富文本
     */
    public static SpannableStringBuilder fromHtmlWithLocalCSS(Context context, String preParsedStr) {

        // Uses the text_large dimension and a fixed dark color as the defaults for text outside
        // recognised classes.
        return fromHtmlWithLocalCSS(context,
                preParsedStr,
                context.getResources().getDimensionPixelSize(R.dimen.text_large),
                Color.parseColor("#061218")
        );
    }

    public static SpannableStringBuilder fromHtmlWithLocalCSS(Context context,
                                                              String preParsedStr,
                                                              int defaultTextSize,
                                                              int defaultTextColor) {
        // 全局文字大小
        int globalFontSize = defaultTextSize;
        int globalFontColor = defaultTextColor;

        // Self-closing paragraph and break tags become newlines before parsing; other tags outside
        // spans stay in the text as written.
        preParsedStr = preParsedStr.replaceAll("<p/>", "\n\n");
        preParsedStr = preParsedStr.replaceAll("<br/>", "\n");

        SpannableStringBuilder sb = new SpannableStringBuilder();

        // Trimming happens after the tag replacement, so a "<p/>" at either end adds no blank
        // lines.
        String temp = preParsedStr.trim();
        int lastIdx = 0;
        int largeText25Size = context.getResources().getDimensionPixelSize(R.dimen.text_huge);

        int startSpan = temp.indexOf("<span", lastIdx);
        while (startSpan >= 0) {
            // Append non span html
            if (startSpan - lastIdx > 0) {
                // Text between spans keeps the caller's default color and size.
                sb.append(getSpannable(temp.substring(lastIdx, startSpan), globalFontColor, globalFontSize, context));
            }
            // 取到样式
            int startStyle = temp.indexOf(">", startSpan);
            // The style string runs from "<span" up to, but not including, the first ">", so the
            // class checks below match anywhere in the opening tag's attributes.
            String spanStyle = temp.substring(startSpan, startStyle);
            // 取到style之间的文字
            int endStyle = temp.indexOf("</span>", startStyle + 1);
            String styleContent = temp.substring(startStyle + 1, endStyle);

            lastIdx = endStyle + "</span>".length();

            //拼装style
            if (spanStyle.contains("greenText") || spanStyle.contains("dsGreenText")) {
                sb.append(getSpannable(styleContent, Color.parseColor("#63b60f"), globalFontSize, context));
            } else if (spanStyle.contains("blueText")) {
                sb.append(getSpannable(styleContent, Color.parseColor("#76aceb"), globalFontSize, context));
            } else if (spanStyle.contains("grey")) {
                sb.append(getSpannable(styleContent, Color.parseColor("#9f9f9f"), globalFontSize, context));
            } else if (spanStyle.contains("redText")) {
                sb.append(getSpannable(styleContent, Color.parseColor("#ff0000"), globalFontSize, context));
            } else if (spanStyle.contains("largeText25")) {
                // The only branch that changes size: it uses the text_huge dimension with a fixed
                // color instead of the caller's defaults.
                sb.append(getSpannable(styleContent, Color.parseColor("#061218"), largeText25Size, context));
            } else if (spanStyle.contains("brownText")) {
                sb.append(getSpannable(styleContent, Color.parseColor("#fd6817"), globalFontSize, context));
            } else if (spanStyle.contains("s-hl")) {
                sb.append(getSpannable(styleContent, Color.parseColor("#e82d02"), globalFontSize, context));
            } else {
                sb.append(getSpannable(styleContent, globalFontColor, globalFontSize, context));
            }
            startSpan = temp.indexOf("<span", lastIdx);
        }

        // Whatever follows the last closing tag, or the whole string when there are no spans, gets
        // the default style.
        if (temp.length() - lastIdx > 0) {
            sb.append(getSpannable(temp.substring(lastIdx, temp.length()), globalFontColor, globalFontSize, context));
        }

        return sb;
    }

    /**
     * get relative font size scaled by screen density
     */
    public static int getRelativeFontSize(Context context, float fontSize) {
        // Multiplies by screen density and truncates toward zero, e.g. 15 at density 1.5 gives
        // 22.5, returned as 22.
        return (int) (fontSize * DeviceInfo.getInstance(context.getApplicationContext()).getScreenDensity());
    }

    /**
     * 基于原生的style属性的格式解析，目前只支持删除线样式的解析
     *
     * @param prasedHtmlStr HTML格式文字
     * @return 富文本
     */
    public static SpannableStringBuilder getSpannable(String prasedHtmlStr) {
        //删除前导后缀空格
        prasedHtmlStr = prasedHtmlStr.trim();

        StringBuilder sbl = new StringBuilder();
        List<Pair<Integer, Integer>> delPair = new ArrayList<Pair<Integer, Integer>>();
        int lastIdx = 0;

        int start = prasedHtmlStr.indexOf("<span", lastIdx);
        while (start != -1) {
            // The tags are dropped and only their inner text is kept; idx1 and idx2 are offsets in
            // the stripped output. For example, "a<span
            // style='text-decoration:line-through'>bc</span>d" becomes "abcd" with a strikethrough
            // over 1 to 3.
            String append = prasedHtmlStr.substring(lastIdx, start);
            sbl.append(append);
            int idx1 = sbl.length();

            int styleEndIdx = prasedHtmlStr.indexOf(">", start);
            String style = prasedHtmlStr.substring(start, styleEndIdx);
            int endIdx = prasedHtmlStr.indexOf("</span>", start);
            append = prasedHtmlStr.substring(styleEndIdx + 1, endIdx);
            sbl.append(append);
            int idx2 = sbl.length();

            lastIdx = endIdx + "</span>".length();

            // Lower-casing makes the match case-insensitive; spans without line-through just lose
            // their tags and get no style.
            if (style.toLowerCase().contains("line-through")) {
                delPair.add(new Pair<Integer, Integer>(idx1, idx2));
            }

            start = prasedHtmlStr.indexOf("<span", lastIdx);
        }
        sbl.append(prasedHtmlStr.substring(lastIdx));

        SpannableStringBuilder ssb = new SpannableStringBuilder(sbl.toString());
        for (Pair<Integer, Integer> pair : delPair) {
            // Exclusive-exclusive flags keep text later inserted at either edge from picking up
            // the strikethrough.
            ssb.setSpan(new StrikethroughSpan(), pair.first, pair.second,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    private static SpannableString getSpannable(String text, int color, int size, Context context) {
        // Size and color cover the whole text with inclusive flags, so text inserted at either
        // edge takes the same style.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(size),
                0, text.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color),
                0, text.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 对Spanned中的url进行处理，使用ClickableUrlSpan处理url点击事件
     *
     * @param src           需要处理的Spanned
     * @param listener      处理url点击事件的监听器
     */
    public static SpannableStringBuilder setURLSpan(Spanned src, ClickableUrlSpan.OnUrlClickListener listener, int from, boolean isDocLink) {
        URLSpan[] urlSpans = src.getSpans(0, src.length(), URLSpan.class);
        // The copy keeps the source offsets, so the source's span positions can be reused on it
        // directly; spans other than URLSpan are kept.
        SpannableStringBuilder ssb = new SpannableStringBuilder(src);
        for (URLSpan span : urlSpans) {
            ssb.removeSpan(span);
            CharSequence spanString = src.subSequence(src.getSpanStart(span), src.getSpanEnd(span));
            // The new span covers the same range and gets the link's own text, the URL, the
            // listener and the two caller-supplied values.
            ssb.setSpan(new ClickableUrlSpan(span.getURL(), spanString, listener, from, isDocLink),
                    src.getSpanStart(span), src.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * 对Spanned中的url进行处理，使用ClickableUrlSpan处理url点击事件
     *
     * @param src       需要处理的Spanned
     * @param listener  处理url点击事件的监听器
     */
    public static SpannableStringBuilder setURLSpan(Spanned src, ClickableUrlSpan.OnUrlClickListener listener) {
        URLSpan[] urlSpans = src.getSpans(0, src.length(), URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(src);
        // 先移除，再设置
        ssb.clearSpans();
        for (URLSpan span : urlSpans) {
            CharSequence spanString = src.subSequence(src.getSpanStart(span), src.getSpanEnd(span));
            ssb.setSpan(new ClickableUrlSpan(span.getURL(), spanString, listener),
                    src.getSpanStart(span), src.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * 使用本地自定义的style来解析Html中的文字大小
     *
     * @param html HTML字符串
     * @return 富文本
     */
    public static SpannableStringBuilder getFontSizeSpannable(String html, Context context) {
        //删除前导后缀空格
        html = html.trim();

        StringBuilder sbl = new StringBuilder();
        List<Pair<Integer, Pair<Integer, Integer>>> fontSizeAndPair = new ArrayList<Pair<Integer, Pair<Integer, Integer>>>();

        int lastIdx = 0;
        int start = html.indexOf("<font", lastIdx);
        int endIdx;
        // Captures the first quoted run of digits in the opening tag, such as size="18"; an
        // unquoted value does not match, and that tag keeps the base size.
        Pattern pattern = Pattern.compile("\"(\\d+)\"");
        while (start != -1) {
            String append = html.substring(lastIdx, start);
            sbl.append(append);
            int idx1 = sbl.length();

            int styleEndIdx = html.indexOf(">", start);
            String style = html.substring(start, styleEndIdx);

            Matcher matcher = pattern.matcher(style);

            int fontSize = context.getResources().getDimensionPixelSize(R.dimen.text_large);
            if (matcher.find()) {
                int rawVal = Integer.parseInt(matcher.group(1));
                // Scales the text_large dimension by rawVal/15, multiplying first to keep integer
                // precision: a base of 45px with size "18" gives 45*18/15 = 54.
                fontSize = fontSize * rawVal / 15;
            }
            // The search starts from the tag's start rather than its ">", and the first "</font>"
            // closes the tag, so nested font tags are not supported.
            endIdx = html.indexOf("</font>", start);
            append = html.substring(styleEndIdx + 1, endIdx);
            sbl.append(append);
            int idx2 = sbl.length();

            lastIdx = endIdx + "</font>".length();

            // Every font tag gets a size entry, including those without a matched number, which
            // keep the base size.
            fontSizeAndPair.add(new Pair<Integer, Pair<Integer, Integer>>(fontSize, new Pair<Integer, Integer>(idx1, idx2)));
            start = html.indexOf("<font", lastIdx);
        }
        sbl.append(html.substring(lastIdx));

        SpannableStringBuilder ssb = new SpannableStringBuilder(sbl.toString());
        for (Pair<Integer, Pair<Integer, Integer>> pair : fontSizeAndPair) {
            ssb.setSpan(new AbsoluteSizeSpan(pair.first), pair.second.first, pair.second.second,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return ssb;
    }

    private static SpannableString getSpannable(String text, int size, Context context) {
        // Like the color variant above, but it sets only an absolute size over the whole text.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(size),
                0, text.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 对没有处理过的问题未回答问题进行处理
     *
     * @param context 上下文
     * @param view    需要添加点击事件并需要进行样式处理的TextView
     * @param msg     TextView中需要显示到界面的文字
     * @param url     msg中需要添加点击事件的文字
     */
    public static TextView setQAUnknowMessage(final Context context, TextView view, String msg, String url, final View.OnClickListener listener) {
        // When there is nothing to link, the view is returned untouched and its existing text and
        // movement method are kept.
        if (view == null || TextUtils.isEmpty(msg) || TextUtils.isEmpty(url)) {
            return view;
        }

        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // The listener is called directly when clicked, so it must not be null.
                listener.onClick(widget);
            }
        };
        SpannableStringBuilder ssb;
        int urlLen = url.length();
        // Only the first occurrence of url is linked, and url must appear in msg: a -1 index makes
        // setSpan throw.
        int indexApplication = msg.indexOf(url);
        ssb = new SpannableStringBuilder(msg);
        ssb.setSpan(span, indexApplication, indexApplication + urlLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.default_url_span_color)),
                indexApplication, indexApplication + urlLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString sp = new SpannableString(ssb);
        view.setText(sp);
        return view;
    }
}
