/*
 * Shows a text message from a ProblemPost as a chat bubble whose links either go through
 * CyRedirectHandler or open an in-app search for the clicked keyword. initTextView applies side
 * styling, builds the formatted text once and caches it on the post, and makes a long press post a
 * PostUpdateEvent. Redirect clicks that resolve to ad info are logged as an AdClick event, and
 * those with a positive ad id also send an AdShowOperation request for the post's problem.
 */
package me.garsavio.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.AppResources;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.emoji.EmojiManager;
import me.garsavio.base.model.AdShowOperation;
import me.garsavio.cyutil.garsavio.ClickableUrlSpan;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.cyutil.os.LogUtils2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.app.SearchUrls;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.protocol.CyRedirectHandler;
import me.garsavio.model.data.protocol.JumpInfo;
import me.garsavio.model.utils.EventTracker;

public class QATextView extends TextView {

    protected boolean mIsLeftSide = true;
    protected Context mContext;
    
    private static final String tag = "QATextView";
    private EventBus mEventBus;

    public QATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * setLeftSide runs first and casts the current layout params to MarginLayoutParams, so they
     * must already be set. Empty content leaves whatever text the view already had.
     */
    public void initTextView(@NonNull final ProblemPost problemPost, @NonNull EventBus eventBus) {
        setLeftSide(problemPost.mIsLeftMessage);
        mEventBus = eventBus;
        if(!TextUtils.isEmpty(problemPost.content)) {
            setContent(problemPost);
        } 
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The event is posted but false is returned, so the long press is not marked as
                // handled.
                mEventBus.post(new QAEvents.PostUpdateEvent(problemPost));
                return false;
            }
        });
    }

    /**
     * The current bottom padding is read first and kept; only left, top and right come from
     * dimensions. Left bubbles get black text and a right margin, while right bubbles swap the
     * left and right padding and clear all margins.
     */
    public void setLeftSide(boolean isLeftSide) {
        mIsLeftSide = isLeftSide;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int paddingBottom = getPaddingBottom();
        if (mIsLeftSide) {
            setTextColor(Color.BLACK);
            setBackgroundResource(AppResources.DrawableRes2.icon_left_content_bubble);
            setPadding(getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_text_view_padding_left),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_text_view_padding_top),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_text_view_padding_right),
                    paddingBottom);
            params.setMargins(0, 0, getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_text_view_margin_right), 0);
        } else {
            setTextColor(getResources().getColor(AppResources.ColorIds.color_qa_user_text_content));
            setBackgroundResource(AppResources.DrawableRes2.icon_right_content_bubble);
            setPadding(getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_text_view_padding_right),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_text_view_padding_top),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_text_view_padding_left),
                    paddingBottom);
            params.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * The listener captures this post and its problem id, which is empty when there is no problem
     * info. It is attached only when the spanned text is first built, so text already cached on
     * the post keeps the listener from that first build.
     */
    public void setContent(final ProblemPost problemPost) {
        final String problemId = problemPost.mProblemInfo != null ? problemPost.mProblemInfo.mId : "";
        ClickableUrlSpan.OnUrlClickListener onUrlClickListener = new ClickableUrlSpan.OnUrlClickListener() {
            @Override
            public void onClickUrl(final String url, final String keyword) {
                LogUtils2.logE(problemPost.toString());
                final CyRedirectHandler redirectHandler = new CyRedirectHandler();
                // URLs that CyRedirectHandler accepts go through it, and the ad logging runs in
                // its finished callback; any other URL is treated as a search keyword.
                if (CyRedirectHandler.isAccordWithCyRedirect(url)) {
                    CyRedirectHandler.CyRedirectCallback callback = new CyRedirectHandler.CyRedirectCallback() {
                        @Override
                        public void onCyRedirectFinished() {
                            // Ad info is looked up by the same URL once the redirect has finished.
                            JumpInfo info = redirectHandler.getJumpInfo(url);
                            if (info != null && info.param != null) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("ad_position", "ADQA命中关键词标红点击");
                                // A missing ad title is recorded as a fixed fallback label.
                                map.put("ad_title", TextUtils.isEmpty(info.param.countluAdTitle) ? "第三方" : info.param.countluAdTitle);
                                map.put("ad_id", String.valueOf(info.param.adId));
                                EventTracker.getInstance(mContext).addEvent("AdClick", map);
                            }
                            // Only a positive ad id reports the show to the server, tagged with
                            // the problem id.
                            if (info != null && info.param != null && info.param.adId > 0) {
                                RequestManager.getInstance(mContext).sendRequest(new AdShowOperation(problemId, info.param.adId));
                            }
                        }
                    };
                    redirectHandler.onClick(mContext, url, callback); 
                } else {
                    // Plain keyword links are tracked, then open the search result web view with
                    // the keyword and a search URL tagged with the click_qa source.
                    EventTracker.getInstance(mContext).addEvent("QAMsgStreamTextLintClick", "keyword", keyword);
                    
                    NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW",
                            "z7", keyword, "z5", SearchUrls.appendHomeSearchClickInfo(keyword, "click_qa"));
                }
            }
        };
        if (TextUtils.isEmpty(problemPost.getFormattedContent())) {
            // Newlines become <br/> before HTML parsing, because Html.fromHtml would otherwise
            // fold them into spaces; setURLSpan then binds the link spans to the listener.
            Spanned spanned = Html.fromHtml(problemPost.getContent().replaceAll("\n", "<br/>"));
            spanned = HtmlSpanHelper.setURLSpan(spanned, onUrlClickListener);
            problemPost.setFormattedContent(spanned);
        }
   
        // LinkMovementMethod is what lets taps on the URL spans reach the listener.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Emoji replacement runs on the cached spanned text each time this method is called.
        setText(EmojiManager.getInstance().getExpressionString(mContext, problemPost.getFormattedContent()));
    }
}
