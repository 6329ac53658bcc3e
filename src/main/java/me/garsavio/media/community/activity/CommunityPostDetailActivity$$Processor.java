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
  protected int layoutResource(T paramT, Context paramContext)
  {
    return MediaResources.LayoutRes2.activity_community_post_detail;
  }

  @Override
  protected void bindViewsInternal(final T paramT)
  {
    // The reply click is wired only when the view exists. Otherwise replyHost is never called from
    // it.
    View localView = getView(paramT, MediaResources.IdRes2.activity_post_detail_textview_reply, null);
    if (localView != null)
    {
      localView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          paramT.replyHost(paramAnonymousView);
        }
      });
    }
  }

  @Override
  protected void parseExtrasInternal(T paramT, Bundle paramBundle)
  {
    if (paramBundle == null)
      return;
    // A missing key falls back to the field's current value, so absent extras leave fields
    // unchanged.
    paramT.mPostId = paramBundle.getInt("post_id", paramT.mPostId);
    paramT.mFromSubject = paramBundle.getBoolean("from_subject", paramT.mFromSubject);
  }
}
