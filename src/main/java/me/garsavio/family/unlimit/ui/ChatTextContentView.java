/*
 * Renders a chat text message as a bubble whose side, colors and padding depend on whether the
 * message is incoming. initChatTextView applies the side, renders any text through setContent,
 * makes links tappable and posts an operate event on long press. setContent turns escaped HTML
 * into spans once per message and caches the result on the content. It then applies emoji
 * conversion on every bind.
 */
package me.garsavio.family.unlimit.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.base.emoji.EmojiManager;
import me.garsavio.cyutil.garsavio.ClickableUrlSpan;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.model.data.protocol.CyRedirectHandler;
import me.garsavio.cyutil.os.AppUtils;

import org.apache.commons.lang.StringEscapeUtils;

public class ChatTextContentView extends TextView {

    private static final String tag = "PD_textview";

    Context ctx;
    boolean mIsLeftSide;

    CharSequence mContent;

    private EventBus mEventBus;

    /**
     * 初始化聊天内容 文本 View
     */
    public ChatTextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        mIsLeftSide = getLeftFromAttrs(context, attrs);
    }

    public void initChatTextView(@NonNull final UnlimitMsg msg,@NonNull final EventBus eventBus) {
        setLeftSide(msg.isComing);
        this.mEventBus = eventBus;

        // Empty text skips setContent and the link handling, so the view keeps whatever text it
        // already had.
        if (!TextUtils.isEmpty(msg.content.text)) {
            setContent(msg);
            // An exception thrown while handling a touch on a link is printed and the touch is
            // reported as handled, so it does not propagate out of the view.
            setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    try {
                        return super.onTouchEvent(widget, buffer, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mEventBus.post(new ChatActivity.OperateEvent(msg));
                return false;
            }
        });
    }

    public void setLeftSide(boolean left) {
        mIsLeftSide = left;
        // dp is the pixel size of one density-independent pixel, so 20 * dp is 20 dp on any
        // screen.
        int dp = AppUtils.dpToPx(ctx, 1.0f);
        // This assumes layout params already exist and are MarginLayoutParams. The bottom padding
        // from XML is kept on both sides.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int paddingBottom = getPaddingBottom();
        if (mIsLeftSide) {
            setTextColor(Color.BLACK);
            setBackgroundResource(AppResources.DrawableRes2.icon_left_content_bubble);
            // Incoming messages get black text, the left bubble, wider left padding and a 50 dp
            // right margin that keeps the bubble short of the right edge.
            setPadding(20 * dp, 7 * dp, 15 * dp, paddingBottom);
            params.setMargins(0, 0, 50 * dp, 0);
        } else {
            setTextColor(getResources().getColor(AppResources.ColorRes2.color_qa_user_text_content));
            setBackgroundResource(AppResources.DrawableRes2.icon_right_content_bubble);
            // Outgoing messages get the user text color, the right bubble, mirrored padding and no
            // margin.
            setPadding(15 * dp, 7 * dp, 20 * dp, paddingBottom);
            params.setMargins(0, 0, 0, 0);
        }
    }

    public void setContent(UnlimitMsg msg) {
        // The cache guard matters because text is overwritten in place. A second pass would
        // unescape again, turning "&amp;lt;" into "&lt;" and then "<".
        if (TextUtils.isEmpty(msg.content.formattedContent)) {
            msg.content.text = StringEscapeUtils.unescapeXml(msg.content.text);
            // Html.fromHtml treats raw newlines as spaces, so each one becomes <br/> first: "a\nb"
            // turns into "a<br/>b" and renders on two lines.
            Spanned sp = Html.fromHtml(msg.content.text.replaceAll("\n", "<br/>"));
            // Each URL span opens its link through CyRedirectHandler with this view's context.
            msg.content.formattedContent = HtmlSpanHelper.setURLSpan(sp, new
                ClickableUrlSpan.OnUrlClickListener() {
                @Override
                public void onClickUrl(String url, String source) {
                    CyRedirectHandler handler = new CyRedirectHandler();
                    handler.onClick(ctx, url, null);
                }
            });
        }
        this.mContent = msg.content.formattedContent;
        // Emoji conversion runs over the cached spans on every bind, and its result is not stored
        // on the message.
        this.setText(EmojiManager.getInstance().getExpressionString(getContext(), mContent));
    }

    public boolean getLeftFromAttrs(Context context, AttributeSet attrs) {
        boolean left = true;
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleRes.PlayBtn);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            if (attr == AppResources.StyleRes.PlayBtn_left) {
                left = a.getBoolean(attr, true);
            }
        }
        a.recycle();
        return left;
    }

}
