/*
 * Builds the views for community posts: a grid of image thumbnails, a column of full images, and
 * reply rows whose text is one styled SpannableString. Click handling is passed to a single caller
 * listener, and the kind of click travels as a view tag. Image views carry an ImageClickInfo under
 * R.string.common_tag, a reply row carries its FloorReply, and the delete icon carries a
 * ReplyAction. Reply text gets a custom touch listener so that tapping a span inside it works, and
 * a long press offers to copy the reply. setMaxInputLength limits an EditText and shows a toast at
 * the limit.
 */
package me.garsavio.media.community.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.media.R;
import me.garsavio.media.community.widget.CommunityWebImageView;
import me.garsavio.media.community.widget.TextViewFixTouchConsume;
import me.garsavio.media.model.data.FloorReply;
import me.garsavio.model.user.User;
import me.garsavio.widget.menu.DirectionalPopupMenu;

public class CommunityViewHelper {

    /**
     * Sent to the listener when an image is tapped. url is the full image URL, not the thumbnail,
     * and index is the image's position in the list. imageList is filled only by
     * inflateImageContentLayout.
     */
    public static class ImageClickInfo {

        public String url;
        public int index;
        public ArrayList<String> imageList;

        public ImageClickInfo(String url, int index) {
            this.url = url;
            this.index = index;
        }

        public void setImageList(ArrayList<String> imageList) {
            this.imageList = imageList;
        }

    }

    /**
     * Tag put on the reply TextView when its delete icon is tapped. In this class only
     * OPERATION_DELETE is ever created.
     */
    public static class ReplyAction {

        public static final int OPERATION_REPLY = 1;
        public static final int OPERATION_DELETE = 2;

        public FloorReply mReplyInfo;
        public int operation;

        public ReplyAction(FloorReply replyInfo, int operation) {
            mReplyInfo = replyInfo;
            this.operation = operation;
        }
    }

    // Shows the given toast once the input reaches maxLength
    public static void setMaxInputLength(EditText editText, final int maxLength, final String info,
            final Context context) {
        InputFilter[] filters = new InputFilter[1];
        // The toast fires when non-empty text is inserted while the field already holds exactly
        // maxLength characters. With maxLength 10 and 10 characters typed, an 11th keystroke shows
        // info and LengthFilter drops it. Pasting 5 characters into 9 is cut to 1 without a toast.
        filters[0] = new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart,
                    int dend) {
                if (src.length() > 0) {
                    if (dest.length() == maxLength) {
                        ToastManager.getInstance(context).showToast(info);
                    }
                }
                return super.filter(src, start, end, dest, dstart, dend);
            }
        };
        // setFilters replaces every filter set on the EditText earlier.
        editText.setFilters(filters);
    }

    public static void inflateImageDetailContentLayout(Context context, LinearLayout containerLayout,
            ArrayList<String> urls, final View.OnClickListener listener) {
        // Nothing is inflated for a null or empty list or a null context. The container is not
        // cleared, so a repeat call appends another set of views.
        if (urls == null || urls.size() == 0 || context == null) {
            return;
        }
        int imageSize = urls.size();
        for (int i = 0; i < imageSize; i++) {
            CommunityWebImageView webImageView = (CommunityWebImageView) LayoutInflater.from(context)
                    .inflate(R.layout.view_community_image_content, containerLayout, false);
            String url = urls.get(i);
            webImageView.setDefaultResourceId(R.color.A7);
            // The full URL is loaded here, unlike the thumbnail grid below.
            webImageView.setImageURL(url, context);
            final ImageClickInfo info = new ImageClickInfo(url, i);
            webImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener, a tap does nothing and no tag is set.
                    if (listener != null) {
                        view.setTag(R.string.common_tag, info);
                        listener.onClick(view);
                    }
                }
            });
            containerLayout.addView(webImageView);
        }
    }

    public static void inflateImageContentLayout(Context context, LinearLayout containerLayout,
            final ArrayList<String> urls, final View.OnClickListener listener) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        // The container becomes visible only when there is at least one URL.
        containerLayout.setVisibility(View.VISIBLE);
        int imageSize = urls.size();
        String url;
        LinearLayout community_content_image_layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.cell_thumb_show_six, containerLayout, false);

        WebImageView imageSix = (WebImageView) community_content_image_layout
                .findViewById(R.id.cell_community_imageview_pic1);
        LinearLayout layoutLineOne = (LinearLayout) community_content_image_layout
                .findViewById(R.id.cell_community_layout_image_1);
        LinearLayout layoutLineTwo = (LinearLayout) community_content_image_layout
                .findViewById(R.id.cell_community_layout_image_2);
        // Each index picks a fixed slot in the six-slot layout, and only indexes 0 to 5 are
        // handled. With exactly 4 images they go to pic1, pic2, pic4 and pic5, two per row.
        // Otherwise image i goes to pic(i+1), so 5 images fill pic1 to pic5. Row two is shown at
        // the third image when there are 4 images and at the fourth image otherwise.
        for (int i = 0; i < imageSize; i++) {
            url = urls.get(i);
            // The grid shows 240 by 240 thumbnails, but the click info keeps the full URL.
            String thumbUrl = urlToThumb(urls.get(i));
            if (i == 0) {
                imageSix = (WebImageView) community_content_image_layout
                        .findViewById(R.id.cell_community_imageview_pic1);
                imageSix.setVisibility(View.VISIBLE);
                layoutLineOne.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                imageSix = (WebImageView) community_content_image_layout
                        .findViewById(R.id.cell_community_imageview_pic2);
                imageSix.setVisibility(View.VISIBLE);
            } else if (i == (2) && imageSize != 4) {
                imageSix = (WebImageView) community_content_image_layout
                        .findViewById(R.id.cell_community_imageview_pic3);
                imageSix.setVisibility(View.VISIBLE);
            } else if (i == (2) && imageSize == 4) {
                imageSix = (WebImageView) community_content_image_layout
                        .findViewById(R.id.cell_community_imageview_pic4);
                layoutLineTwo.setVisibility(View.VISIBLE);
                imageSix.setVisibility(View.VISIBLE);
            } else if (i == (3) && imageSize != 4) {
                imageSix = (WebImageView) community_content_image_layout
                        .findViewById(R.id.cell_community_imageview_pic4);
                imageSix.setVisibility(View.VISIBLE);
                layoutLineTwo.setVisibility(View.VISIBLE);
            } else if (i == (3) && imageSize == 4) {
                imageSix = (WebImageView) community_content_image_layout
                        .findViewById(R.id.cell_community_imageview_pic5);
                imageSix.setVisibility(View.VISIBLE);
            } else if (i == (4)) {
                imageSix = (WebImageView) community_content_image_layout
                        .findViewById(R.id.cell_community_imageview_pic5);
                imageSix.setVisibility(View.VISIBLE);
            } else if (i == (5)) {
                imageSix = (WebImageView) community_content_image_layout
                        .findViewById(R.id.cell_community_imageview_pic6);
                imageSix.setVisibility(View.VISIBLE);
            }
            imageSix.setDefaultResourceId(R.color.A7);
            imageSix.setImageURL(thumbUrl, context);

            final ImageClickInfo info = new ImageClickInfo(url, i);
            // The whole list goes with each image, so the receiver can page through all of the
            // post's images starting at index.
            info.setImageList(urls);
            if (null != listener) {
                imageSix.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setTag(R.string.common_tag, info);
                        listener.onClick(view);
                    }
                });
            }
        }
        // The grid is added once, after all its slots are filled.
        containerLayout.addView(community_content_image_layout);
    }

    /**
     * Drops any query and appends a fixed thumbnail query. For example, a.jpg?x=1 becomes
     * a.jpg?imageView2/5/w/240/h/240. A null or empty url returns null.
     */
    public static String urlToThumb(String url) {
        if (TextUtils.isEmpty(url))
            return null;

        return url.split("\\?")[0] + "?imageView2/5/w/240/h/240";
    }

    /**
     * Makes spans inside the reply text tappable without taking every touch. On a down or up event
     * over a ClickableSpan, the touch is consumed, and the span fires only on the up event. Any
     * other touch returns false and is left to the view's normal handling.
     */
    private static void setTextViewTouchZone(final TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                // The text is wrapped in a new Spannable so its spans can be looked up by offset.
                Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);

                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Subtracting padding and adding scroll turns view coordinates into layout
                    // coordinates, so the offset matches the character under the finger even after
                    // scrolling.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        textView.setMovementMethod(TextViewFixTouchConsume.FixTouchConsumeMovement.getInstance());
    }

    public static void addReplyMessage(final Context context, LinearLayout containerLayout,
            ArrayList<FloorReply> replyInfoList, final View.OnClickListener listener, boolean needDelete,
            final int floorId) {
        // The rows are rebuilt from scratch on each call. replyInfoList must not be null.
        containerLayout.removeAllViews();
        for (final FloorReply reply : replyInfoList) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.cell_reply_floor_message,
                    containerLayout, false);
            TextView textPush = (TextView) itemView.findViewById(R.id.cell_message_textview);
            setTextViewTouchZone(textPush);
            // A reply without mFromUserInfo gets null here, and the TextView shows it as empty
            // text.
            textPush.setText(getSpannableStringByMessage(context, reply, listener, needDelete));
            // Long-press copy uses the raw reply content, not the styled line.
            addTextCopy(textPush, context, reply.content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // floorId is stamped onto the reply only at tap time, and the reply becomes
                    // the row's tag, so the listener can tell a row tap from a delete (ReplyAction
                    // tag).
                    reply.floorId = floorId;
                    itemView.setTag(reply);
                    if (null != listener) {
                        listener.onClick(view);
                    }
                }
            });

            containerLayout.addView(itemView);
        }
    }

    /**
     * Builds one line for a reply: nickname, then 回复 and the target, then the content, the time,
     * and an optional delete icon. Each part gets its own colour span. The flag 33 equals
     * Spanned.SPAN_INCLUSIVE_INCLUSIVE.
     */
    public static SpannableString getSpannableStringByMessage(final Context context, final FloorReply reply,
            final View.OnClickListener listener, boolean needDelete) {
        if (reply == null || reply.mFromUserInfo == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int startPosition = builder.length();
        builder.append(reply.mFromUserInfo.nickName);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Anonymous authors keep the link styling, but tapping their name opens nothing.
                if (!TextUtils.equals(reply.mFromUserInfo.userType, "anonymous")) {
                    CommunityNavigator.gotoHomePage(reply.mFromUserInfo.id, context);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.A1));
                ds.setUnderlineText(false);
            }
        }, startPosition, builder.length(), 33);

        // 回复
        startPosition = builder.length();
        // Without a target user the middle part is just 回复 followed by a colon and two spaces.
        if (reply.mTargetUserInfo != null) {
            builder.append("回复").append(reply.mTargetUserInfo.nickName).append(":  ");
        } else {
            builder.append("回复").append(":  ");
        }
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.A5)), startPosition,
                builder.length(), 33);

        // 留言
        startPosition = builder.length();
        // Empty content adds neither text nor a span, so the time follows the 回复 part directly.
        if (!TextUtils.isEmpty(reply.content)) {
            builder.append(reply.content);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.A2)),
                    startPosition, builder.length(), 33);
        }

        // 时间
        startPosition = builder.length();
        builder.append("   ").append(reply.timeStr);
        builder.append("   ");
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.A5)), startPosition,
                builder.length(), 33);

        // 删除
        final int replyUserId = User.getUser(context.getApplicationContext()).getUserId();
        if (replyUserId == reply.mFromUserInfo.id && null != listener && needDelete) {
            startPosition = builder.length();
            // The placeholder text is covered by the ImageSpan, so the icon is drawn in its place,
            // and a ClickableSpan on the same range handles the tap.
            builder.append("[delete]");
            ImageSpan imageSpan = new ImageSpan(context, R.drawable.community_message_delete_icon,
                    ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(imageSpan, startPosition, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (null != listener) {
                        // The tag goes on the TextView, not the row, so the listener sees a
                        // ReplyAction here and a FloorReply for a row tap.
                        widget.setTag(new ReplyAction(reply, ReplyAction.OPERATION_DELETE));
                        listener.onClick(widget);
                    }
                }
            }, startPosition, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return new SpannableString(builder);
    }

    public static void addTextCopy(final TextView textview, final Context context, final String message) {
        textview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long press inflates a new popup anchored below the text view.
                View contentView = LayoutInflater.from(context).inflate(R.layout.view_text_copy, null);
                final DirectionalPopupMenu popupMenu = new DirectionalPopupMenu(contentView);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // A null message falls back to the text as displayed, including nickname
                        // and time.
                        cm.setText(message == null ? textview.getText() : message);
                        popupMenu.dismiss();
                        ToastManager.getInstance(context).showToast(R.string.general_copy_success);
                    }
                });
                popupMenu.showAsDropDown(textview);
                // Returning false reports the long press as unhandled.
                return false;
            }
        });
    }

}
