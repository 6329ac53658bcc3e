/*
 * Binds a text chat message to a right-hand cell for the user's own messages and a left-hand cell
 * for others. setData runs after the base binding and fills the body, a quote block for a replied
 * text or image message, the content width and, for own messages, the send-status indicators.
 * Admin text first passes through proccedTextMessage so that bracketed web addresses become
 * tappable links. Taps on those links, on a quoted image and on the failure icon are posted as
 * events on mEventBus.
 */
package me.garsavio.live.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.cyutil.garsavio.ClickableUrlSpan;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.AppResources;
import me.garsavio.live.LiveEvents;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.live.widget.LiveWebImageView;
import me.garsavio.widget.widget.DelayedClickLinkMovement;
import me.garsavio.widget.widget.MaxLinearLayout;

public class LiveTextViewHolder extends LiveMsgViewHolder<LiveMessage.TextMessage> {

    @ViewBinding(idStr = "live_text_tv_text")
    protected TextView mTextView;

    /**
     * Quote block for the replied message; it stays visible only when replyMsg is set and is a
     * text or image message.
     */
    @ViewBinding(idStr = "live_text_layout_replyto")
    protected ViewGroup mReplyToLayout;
    @ViewBinding(idStr = "live_text_tv_replyto_name")
    protected TextView mReplayToNameView;
    @ViewBinding(idStr = "live_text_tv_replyto_text")
    protected TextView mReplayToTextView;
    @ViewBinding(idStr = "live_text_tv_replyto_image")
    protected LiveWebImageView mReplayToImageView;

    /**
     * Content container whose maximum width is capped in setData; its width is also forced to that
     * maximum while the quote block shows.
     */
    @ViewBinding(idStr = "live_msg_layout_content")
    protected MaxLinearLayout mMLLContent;
    @ViewBinding(idStr = "live_text_right_progressbar")
    protected ProgressBar mProgressBarRight;
    @ViewBinding(idStr = "live_text_right_iv_fail")
    protected ImageView mIVRightFail;

    @Override
    public int getViewLayout(LiveMessage.TextMessage message) {
        if (message.isMine) {
            return AppResources.LayoutRes2.cell_live_text_right;
        } else {
            return AppResources.LayoutRes2.cell_live_text_left;
        }
    }

    @Override
    protected void setData(Context context, final LiveMessage.TextMessage message) {
        // The base class binds first, and the system-message branch below then overrides the name,
        // avatar click and role view it set.
        super.setData(context, message);

        mMLLContent.setMaxWidth(getMaxContentWidth(context));

        // Installs the movement method that handles taps on the link spans built for admin
        // messages.
        mTextView.setMovementMethod(DelayedClickLinkMovement.getInstance());
        // Only admin senders get link parsing; all other senders get getSimpleText with no link
        // processing here.
        if (LiveUserInfo.UserRole.admin.equals(message.senderInfo.mRole)) {
            SpannableStringBuilder builder = proccedTextMessage(context, message.text);
            mTextView.setText(builder);
        } else {
            mTextView.setText(message.getSimpleText());
        }

        // System messages get a fixed name, a fixed text color and a hidden role view. The else
        // branch sets the normal color explicitly so that a view earlier bound to a system message
        // does not keep that color.
        if ("sys".equals(message.fromType)) {
            mNameView.setText("系统消息");
            //头像置空,防止点击头像
            mAvatarView.setOnClickListener(null);
            mTextView.setTextColor(0xffffa800);
            mRoleView.setVisibility(View.INVISIBLE);
        } else {
            mTextView.setTextColor(context.getResources().getColor(AppResources.ColorRes2.color_323232));
        }

        // Made visible first; the last branch below sets it back to GONE when the reply is neither
        // text nor image.
        mReplyToLayout.setVisibility(message.replyMsg != null ? View.VISIBLE : View.GONE);
        if (message.replyMsg != null) {
            if (message.isMine) {
                mReplyToLayout.setBackgroundResource(android.R.color.white);
            } else {
                mReplyToLayout.setBackgroundResource(AppResources.ColorRes2.color_fafafa);
            }

            if (message.replyMsg.isMine) {
                mReplayToNameView.setTextColor(context.getResources().getColor(AppResources.ColorRes2.text_green_5));
                mReplayToNameView.setText(AppResources.StringRes2.live_replyto_me);
            } else {
                mReplayToNameView.setTextColor(context.getResources().getColor(AppResources.ColorRes2.text_gray_7));
                String replyString = context.getString(AppResources.StringRes2.live_replyto_others,
                        message.replyMsg.senderInfo.mName);
                mReplayToNameView.setText(replyString);
            }
            if (message.replyMsg instanceof LiveMessage.TextMessage) {
                mReplayToImageView.setVisibility(View.GONE);
                mReplayToTextView.setVisibility(View.VISIBLE);
                // Shows the replied message's raw text, not the link-processed form used for admin
                // message bodies.
                mReplayToTextView.setText(((LiveMessage.TextMessage) message.replyMsg).text);
            } else if (message.replyMsg instanceof LiveMessage.ImageMessage) {
                mReplayToTextView.setVisibility(View.GONE);
                mReplayToImageView.setVisibility(View.VISIBLE);

                mReplayToImageView.setDefaultResourceId(AppResources.DrawableRes2.default_thumb);
                // With newMsg true, setImageURL also resizes the thumbnail from the size encoded
                // in the URL before loading.
                mReplayToImageView.setMaxWidth(getMaxReplyImageWidth(context));
                mReplayToImageView.setImageURL(((LiveMessage.ImageMessage) message.replyMsg).remoteUrl, context, true);

                final LiveMessage.ImageMessage imageMessage = (LiveMessage.ImageMessage) message.replyMsg;
                mReplayToImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEventBus.post(new LiveEvents.ImageMessageSend(imageMessage));
                    }
                });
                mReplayToImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });
            } else {
                // Other reply types hide the quote block even though it was made visible above.
                mReplyToLayout.setVisibility(View.GONE);
            }
        }
        // Reads the visibility only after the branches above, so the width follows the final
        // state. A visible quote block forces full maximum width; otherwise the bubble wraps its
        // content.
        ViewGroup.LayoutParams params = mMLLContent.getLayoutParams();
        params.width = mReplyToLayout.getVisibility() == View.VISIBLE ?
                getMaxContentWidth(context) : ViewGroup.LayoutParams.WRAP_CONTENT;
        mMLLContent.setLayoutParams(params);

        if (message.isMine) {
            // The spinner shows only while the message is uploading and the failure icon only when
            // it has failed. Tapping the icon posts MessageReceived with this message.
            mProgressBarRight
                    .setVisibility(LiveMessage.SendStatus.uploading.equals(message.status) ? View.VISIBLE : View.GONE);
            mIVRightFail.setVisibility(LiveMessage.SendStatus.failed.equals(message.status) ? View.VISIBLE : View.GONE);
            mIVRightFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventBus.post(new LiveEvents.MessageReceived(message));
                }
            });
        }
    }

    private SpannableStringBuilder proccedTextMessage(Context context, String text) {
        // Non-greedy and excluding '<', so a match ends at the first '>' and never spans two
        // bracketed addresses.
        final String regex = "<(http|https)://[^<]*?>";
        StringBuilder builder = new StringBuilder();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        // index marks the end of the last replaced match; text from there up to the next accepted
        // match is copied unchanged.
        int index = 0;
        while (matcher.find()) {
            String url = matcher.group();
            if (url.length() < 1) {
                continue;
            }
            url = url.substring(1, url.length() - 1);
            // A match that java.net.URL rejects is skipped without advancing index, so its
            // original text is copied out with the next chunk.
            try {
                URL youko = new URL(url);
                if (!"http".equals(youko.getProtocol()) && !"https".equals(youko.getProtocol())) {
                    continue;
                }
                builder.append(text.substring(index, matcher.start()));
                builder.append(String.format("<a href=\"%s\">点击查看>></a>", url));
                index = matcher.end();
            } catch (MalformedURLException exception) {
                continue;
            }
        }
        // Appends the tail after the last replaced link, or the whole text when no link was
        // replaced.
        if (index < text.length()) {
            builder.append(text.substring(index));
        }
        return HtmlSpanHelper.setURLSpan(Html.fromHtml(builder.toString()), new ClickableUrlSpan.OnUrlClickListener() {
            @Override
            public void onClickUrl(String url, String title) {
                // Link taps are posted as WebLinkOpen events instead of being opened here.
                mEventBus.post(new LiveEvents.WebLinkOpen(url, true, ""));
            }
        }, context.getResources().getColor(AppResources.ColorRes2.default_url_span_color), true);
    }

    @Override
    public boolean fitObject(LiveMessage.TextMessage object, View view) {
        // Claims a view only when its id is the content id of the message's own side.
        return view.getId() == (object.isMine ? AppResources.IdRes2.cell_live_text_right_content : AppResources.IdRes2.cell_live_text_left_content);
    }
}
