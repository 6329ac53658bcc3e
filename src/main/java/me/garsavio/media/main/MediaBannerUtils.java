/*
 * Static helpers for the media main screen. onBannerClick picks a destination screen from a
 * banner's content type and passes the banner's id, topic name or URL to it; for ad banners it
 * also logs an event and reports the click URLs once. renderHotTagStr puts a digest tag image in
 * front of a title in a TextView, and DigestTagSpan sizes and vertically centres that image within
 * the text line.
 */
package me.garsavio.media.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.net.URLEncoder;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.ad.AdUtils;
import me.garsavio.base.utils.WebUtils;
import me.garsavio.media.R;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;
import me.garsavio.media.model.data.BannerInfo;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.utils.EventTracker;

public class MediaBannerUtils {

    /**
     * Null banners, null content types and unknown types do nothing. Each known type opens exactly
     * one screen through NV.o with key/value extras.
     */
    public static void onBannerClick(Context context, BannerInfo bannerInfo) {
        if (bannerInfo == null || bannerInfo.contentType == null) {
            return;
        }
        switch (bannerInfo.contentType) {
            case "news": {
                NV.o(context, NewsDetailActivity.class, "z0", bannerInfo.id);
                break;
            }
            case "post": {
                NV.o(context, CommunityPostDetailActivity.class,
                        "post_id", bannerInfo.id);
                break;
            }
            case "topic": {
                // The topic name is URL-encoded before it goes into the query string, so spaces or
                // non-ASCII names still give a valid relative URL for the web screen.
                NV.o(context, CommunityDetailWapActivity.class,
                        "z5",
                        String.format("/community/wap/topic/?topic_name=%s", URLEncoder.encode(bannerInfo.topicName)));
                break;
            }
            case "url": {
                NV.o(context, CommonWebViewActivity40.class,
                        "z5", bannerInfo.url,
                        "ARG_AUTO_SET_TITLE", true);
                break;
            }
            case "live": {
                // The lecture id falls back to the string "0" when extraInfo or its lectureId is
                // missing. The room id is the banner id converted to a string.
                String lectureId = "0";
                if (bannerInfo.extraInfo != null && bannerInfo.extraInfo.lectureId != null) {
                    lectureId = bannerInfo.extraInfo.lectureId;
                }
                NV.o(context, "me.garsavio.GarsavioIntent.ACTION_LIVE_DETAIL",
                        "ARG_LIVE_ROOM_ID", Integer.toString(bannerInfo.id),
                        "ARG_LIVE_LECTURE_ID", lectureId);
                break;
            }
            case "ad": {
                EventTracker.getInstance(context.getApplicationContext()).addEvent("ADTalkChannelBannerClick");
                // The click URLs are uploaded at most once per BannerInfo object: the uploaded
                // flag is set right after the upload, so a repeat click still logs the event and
                // opens the URL but does not report the click again.
                if (bannerInfo.clickUrls != null && bannerInfo.clickUrls.size() > 0 && !bannerInfo.isClickUploaded()) {
                    AdUtils.uploadClickUrls(context.getApplicationContext(), bannerInfo.clickUrls);
                    bannerInfo.setClickUploaded(true);
                }
                WebUtils.jumpWithNormalUrl(context, bannerInfo.url);
                break;
            }
            default:

        }
    }

    /**
     * The placeholder text is appended first and the span is set over its whole length, so the
     * image replaces those characters. The title follows after two spaces. Any exception, such as
     * a failed resource lookup or a division by a zero intrinsic height, is printed and leaves the
     * TextView unchanged.
     */
    public static void renderHotTagStr(Context context, String title, TextView tv) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            ssb.append("[精华]");

            Drawable d = context.getResources().getDrawable(
                    R.drawable.post_tag_digest);

            // The image height is the average of the text size and the line height. Example: text
            // size 30 and line height 40 give 35. The width keeps the drawable's aspect ratio, so
            // an 80x40 drawable becomes 70x35.
            int size = (int) ((tv.getTextSize() + tv.getLineHeight()) / 2);
            int width = size * d.getIntrinsicWidth() / d.getIntrinsicHeight();
            d.setBounds(0, 0, width, size);
            ssb.setSpan(new DigestTagSpan(d), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append("  ").append(title);
            tv.setText(new SpannableString(ssb));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An ImageSpan whose reported line metrics and drawing position centre the image vertically on
     * the line, rather than leaving it on the baseline.
     */
    public static class DigestTagSpan extends ImageSpan {

        public DigestTagSpan(Drawable d) {
            super(d);
        }

        /**
         * When font metrics are requested, the line box is made as tall as the image and is raised
         * by a quarter of the paint's font height. Example: image height 40 gives mid 20; a font
         * height of 48 gives offset 12; the ascent is then -32 and the descent 8. The advance
         * width is the right bound, which is the image width because the bounds start at 0.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();

            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();

                int height = pfm.bottom - pfm.top;
                int mid = (rect.bottom - rect.top) / 2;
                int offset = height / 4;
                fm.ascent = -(mid + offset);
                fm.descent = mid - offset;
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }

            return rect.right;
        }


        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();

            // The drawable is centred within the line's top-to-bottom space. Example: top 0,
            // bottom 60 and image height 40 give transY 10. save and restore keep the translation
            // from affecting later drawing on the canvas.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;

            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
