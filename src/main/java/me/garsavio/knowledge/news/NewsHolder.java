/*
 * Renders one SearchResultNewsSubItem as a cell_search_result_news row. setData picks a remote or
 * default image and shows the video icon and duration only for "video_segment" items. It then
 * writes the title and type label. The view fields must already be bound by the matching processor
 * before setData runs.
 */
package me.garsavio.knowledge.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.search.model.data.SearchResultNewsSubItem;

public class NewsHolder extends G7ViewHolder<SearchResultNewsSubItem> {

    @ViewBinding(idStr = "image")
    protected WebImageView imageView;

    @ViewBinding(idStr = "title")
    protected TextView titleView;

    @ViewBinding(idStr = "type")
    protected TextView typeView;

    @ViewBinding(idStr = "video_icon")
    protected ImageView videoIcon;

    @ViewBinding(idStr = "video_duration")
    protected TextView videoDuration;

    @Override
    public int getViewLayout(SearchResultNewsSubItem data) {
        return ResourceIds.Layout2.cell_search_result_news;
    }

    @Override
    protected void setData(Context context, SearchResultNewsSubItem data) {
        // A null or empty imgUrl counts as empty in TextUtils.isEmpty, so the default news
        // drawable is shown.
        if (!TextUtils.isEmpty(data.imgUrl))
            imageView.setImageURL(data.imgUrl, context.getApplicationContext());
        else
            imageView.setImageResource(ResourceIds.Drawable2.img_news_default);

        // TextUtils.equals also accepts a null type, which counts as not a video.
        boolean isVideo = TextUtils.equals(data.type, "video_segment");
        // Both video views are toggled together. The duration text is only written for videos, so
        // a non-video row may keep old text, but that view is hidden.
        videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        videoDuration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo)
            videoDuration.setText(data.duration);

        titleView.setText(data.title);
        typeView.setText(data.typeText);
    }
}
