/*
 * Fills the seven view fields of a CommunityMessageViewHolder from an inflated cell. Each field is
 * looked up in rootView by the layout id its @ViewBinding names, cast to the field's type, and
 * handed to GeneralProcessor.getView together with its current value.
 */
package me.garsavio.GarsavioDoctor.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class CommunityMessageViewHolder$$Processor<T extends CommunityMessageViewHolder> extends GeneralProcessor<T>  {

  @Override
  protected void bindViewsInternal(final T target, View rootView) {
    // This cast assumes the avatar id belongs to a WebImageView in the layout; any other view
    // class there throws ClassCastException.
    target.mAvatar = (WebImageView) getView(rootView,R.id.cell_community_message_imageview_avatar,target.mAvatar);
    target.mBadge = (ImageView) getView(rootView,R.id.cell_community_message_imageview_badge,target.mBadge);
    target.mDetailText = (TextView) getView(rootView,R.id.cell_community_message_textview_detail,target.mDetailText);
    target.mName = (TextView) getView(rootView,R.id.cell_community_message_textview_name,target.mName);
    target.mTime = (TextView) getView(rootView,R.id.cell_community_message_textview_time,target.mTime);
    target.mContent = (TextView) getView(rootView,R.id.cell_community_message_textview_content,target.mContent);
    target.mContainer = (View) getView(rootView,R.id.cell_community_message_layout,target.mContainer);
  }
}
