/*
 * Binds the regular header holder of MediaListFragment to an inflated header view.
 * bindViewsInternal resolves eight ids from IdRes2 through getView, casts the result where the
 * field has a specific widget type, and stores it on the holder. The ids match those named in the
 * holder's ViewBinding annotations. updateNormalHeader binds its holder through a processor looked
 * up for this holder class, once, before touching any holder field.
 */
package me.garsavio.media.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.MediaResources.IdRes2;

public class MediaListFragment$NormalHeaderViewHolder$$Processor<T extends me.garsavio.media.main.MediaListFragment.NormalHeaderViewHolder> extends GeneralProcessor<T> {

  @Override
  protected void bindViewsInternal(T holder, View view) {
    holder.title = (TextView) getView(view, IdRes2.cell_media_textview_title, holder.title);
    holder.image = (WebImageView) getView(view, IdRes2.cell_media_webimageview_image, holder.image);
    holder.communityContainer = getView(view, IdRes2.media_list_layout_community, holder.communityContainer);
    holder.communityIcon = (WebImageView) getView(view, IdRes2.media_list_imageview_community_icon, holder.communityIcon);
    holder.communityName = (TextView) getView(view, IdRes2.media_list_textview_community_name, holder.communityName);
    holder.postNum = (TextView) getView(view, IdRes2.media_list_textview_post_num, holder.postNum);
    holder.postContainer = (LinearLayout) getView(view, IdRes2.media_list_textview_post_container, holder.postContainer);
    holder.banner = getView(view, IdRes2.cell_media_banner, holder.banner);
  }
}
