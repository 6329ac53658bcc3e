/*
 * Fills one reply cell from a TopicReply. It sets the name and time first, then an optional quote
 * block and the content. It then picks a portrait by whether the reply has a clinic doctor, and
 * finally shows or hides an author badge.
 */
package me.garsavio.askdoc.DoctorService.Topic.ViewHolder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicReply;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

public class TopicRepliesViewHolder extends G7ViewHolder<TopicReply> {

    @ViewBinding(idStr = "topic_list_item_doc_icon")
    protected ImageView mDocFlagIcon;
    @ViewBinding(idStr = "topic_replies_imageview_portrait")
    protected WebImageView portraitView;
    @ViewBinding(idStr = "topic_replies_textview_name")
    protected TextView nameView;
    @ViewBinding(idStr = "topic_replies_textview_time")
    protected TextView timeView;
    @ViewBinding(idStr = "topic_replies_textview_content")
    protected TextView contentView;
    @ViewBinding(idStr = "topic_replies_textview_quote")
    protected TextView quoteView;
    @ViewBinding(idStr = "topic_replies_quote_layout")
    protected View quoteLayoutView;
    @ViewBinding(idStr = "topic_replies_button_reply")
    protected ImageButton replyView;

    @Override
    public int getViewLayout(TopicReply obj) {
        return AppResourceIds.LayoutRes2.cell_topic_replies;
    }

    @Override
    protected void setData(Context context, TopicReply data) {
        // The nickname is set first. For a doctor reply it is overwritten below with the doctor's
        // name plus the 医生 suffix.
        nameView.setText(data.getNickname());
        timeView.setText(data.getCreatedTime());

        // A null or empty quote hides the whole quote block. Otherwise the block shows the
        // referred nickname and the quote through an HTML string resource.
        if (TextUtils.isEmpty(data.getQuote())) {
            quoteLayoutView.setVisibility(View.GONE);
        } else {
            quoteLayoutView.setVisibility(View.VISIBLE);
            quoteView.setText(Html.fromHtml(context.getString(AppResourceIds.StringRes2.topic_item_quote,
                    data.getReferNickName(), data.getQuote())));
            // Tapping the quote raises its line limit to Integer.MAX_VALUE, so a clipped quote
            // expands in place.
            quoteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 展开
                    ((TextView)view).setMaxLines(Integer.MAX_VALUE);
                }
            });
        }

        contentView.setText(data.getContent());

        // Doctor replies start with the default doctor portrait and load the avatar URL only when
        // it is non-empty, so a missing avatar leaves the placeholder.
        if (data.getClinicDoctor() != null) {
            portraitView.setDefaultResourceId(AppResourceIds.DrawableRes2.default_doc_portrait);
            portraitView.setImageResource(AppResourceIds.DrawableRes2.default_doc_portrait);
            if (!TextUtils.isEmpty(data.getClinicDoctor().mAvatar)) {
                portraitView.setImageURL(data.getClinicDoctor().mAvatar, context);
            }

            nameView.setText(data.getClinicDoctor().mDoctorName + "医生");
        } else {
            // User replies show the default user photo unless a non-empty avatar URL is given.
            portraitView.setImageResource(AppResourceIds.DrawableRes2.icon_default_user_photo);
            if (!TextUtils.isEmpty(data.getUserAvatarUrl())) {
                portraitView.setImageURL(data.getUserAvatarUrl(), context);
            }
        }

        // The badge icon appears only when the reply is by the author.
        mDocFlagIcon.setVisibility(data.isAuthor() ? View.VISIBLE : View.GONE);

    }
}
