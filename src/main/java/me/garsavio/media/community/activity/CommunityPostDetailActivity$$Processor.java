/*
 * Connects a CommunityPostDetailActivity subclass to its detail layout. Clicks on the reply text
 * view call the activity's replyHost, and the post_id and from_subject bundle entries are copied
 * into its fields.
 */
package me.garsavio.media.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class CommunityPostDetailActivity$$Processor
  <T extends CommunityPostDetailActivity>
  extends ActivityProcessor<T>
{

  @Override
  protected int layoutResource(T owner, Context context)
  {
    return MediaResources.LayoutRes2.activity_community_post_detail;
  }

  @Override
  protected void bindViewsInternal(final T owner)
  {
    View view = getView(owner, MediaResources.IdRes2.activity_post_detail_textview_reply, null);
    if (view != null)
    {
      view.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          owner.replyHost(v);
        }
      });
    }
  }

  @Override
  protected void parseExtrasInternal(T owner, Bundle bundle)
  {
    if (bundle == null)
      return;
    // Current field values are the defaults, so a missing key leaves that field unchanged, and a
    // null bundle above changes nothing.
    owner.mPostId = bundle.getInt("post_id", owner.mPostId);
    owner.mFromSubject = bundle.getBoolean("from_subject", owner.mFromSubject);
  }
}
