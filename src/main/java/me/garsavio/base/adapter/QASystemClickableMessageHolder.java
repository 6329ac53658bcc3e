/*
 * System notice cell: hides the avatar and its tag, then renders the post content as HTML with
 * clickable links in the hint text view. A link ending in the balance-home path opens the recharge
 * screen, and any other link goes through JumpWithUrl, which reads the plainText set here.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cycommon.utils.ViewUtil;
import me.garsavio.cyutil.garsavio.ClickableUrlSpan;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QASystemClickableMessageHolder extends QABaseViewHolder {

    @ViewBinding(idStr = "myproblem_system_hint_icon")
    public WebImageView mIconView;

    @ViewBinding(idStr = "myproblem_system_hint_textview")
    public TextView mContentView;

    public QASystemClickableMessageHolder(EventBus bus) {
        super(bus);
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return R.layout.layout_myproblem_system_hint;
    }

    @Override
    protected void showContentView(final Context context, final ProblemPost post) {
        // 不显示头像
        mAvatarView.setVisibility(View.GONE);
        // The tag is checked for null here, unlike mAvatarView above.
        if(mAvatarViewTag != null) ViewUtil.gone(mAvatarViewTag);

        plainText = post.getContent();
        // Newlines become <br/> first, because Html.fromHtml treats plain line breaks as
        // whitespace; HtmlSpanHelper then attaches the click listener to the URL spans.
        SpannableStringBuilder message = HtmlSpanHelper.setURLSpan(
                Html.fromHtml(post.getContent().replaceAll("\n", "<br/>")),
                new ClickableUrlSpan.OnUrlClickListener() {

                    @Override
                    public void onClickUrl(String url, String text) {
                        // Example: a URL ending in "/balance/home/" opens ACTION_RECHARGE, while
                        // the same URL with a query string after it does not match and falls
                        // through to JumpWithUrl.
                        if(!TextUtils.isEmpty(url) && url.endsWith("/balance/home/")) {
                            NV.o(context, "me.garsavio.GarsavioIntent.ACTION_RECHARGE");
                        } else {
                            JumpWithUrl(context, url);
                        }
                    }
                }, Color.parseColor("#ea500e"), false);
        mContentView.setTextColor(Color.parseColor("#666666"));
        mContentView.setText(message);
        // Without LinkMovementMethod, taps on the URL spans would not reach the click listener.
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
