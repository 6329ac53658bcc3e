/*
 * Renders a banner row from the first FeedItem of a MediaItem: it loads the image URL, sets the
 * title, and makes the whole layout clickable. A click opens CommonWebViewActivity40 on the item's
 * url with the auto-title flag set, then records an event carrying the item's index. A null or
 * empty contentList leaves the row unchanged from its previous bind.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.R;
import me.garsavio.media.model.data.FeedItem;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.model.utils.EventTracker;

public class SpecialViewHolder extends G7ViewHolder<MediaItem> {

    @ViewBinding(idStr = "media_item_special_imageview")
    WebImageView mImageView;

    @ViewBinding(idStr = "media_item_special_textview_title")
    TextView mTitle;

    @ViewBinding(idStr = "media_item_special_layout")
    LinearLayout mLayout;

    @Override
    public int getViewLayout(MediaItem item) {
        return R.layout.cell_media_item_special;
    }

    @Override
    protected void setData(final Context context, final MediaItem item) {
        ArrayList<FeedItem> contentList = item.contentList;
        if (contentList == null || contentList.isEmpty()) {
            return;
        }

        final FeedItem content = contentList.get(0);
        // The image URL is passed as is, with no empty check and no default resource, unlike the
        // news holders.
        mImageView.setImageURL(content.image, context);
        mTitle.setText(content.title);
        // The listener captures this bind's content and is replaced on every bind, so a recycled
        // row opens its current banner.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(context, CommonWebViewActivity40.class,
                        "z5", content.url,
                        "ARG_AUTO_SET_TITLE", true
                );
                // The banner's index is sent as text, so an index of 3 is recorded as "3".
                EventTracker.getInstance(context).addEvent("SubjectBanner", "banner_rank", String.valueOf(content.index));
            }
        });
    }
}
