package me.garsavio.media.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class CommunityPostEditActivity$$Processor
  <T extends CommunityPostEditActivity>
  extends ActivityProcessor<T>
{

  @Override
  protected int layoutResource(T paramT, Context paramContext)
  {
    return MediaResources.LayoutRes2.activity_community_edit_post;
  }

  @Override
  protected void bindViewsInternal(final T paramT)
  {
    // The chooser click is wired only when the container view exists.
    View localView = getView(paramT, MediaResources.IdRes2.edit_post_community_name_container, null);
    if (localView != null)
    {
      localView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          paramT.chooseCommunity(paramAnonymousView);
        }
      });
    }
    // The current field value is passed as the fallback argument to getView.
    paramT.mCommunityNameTv = ((TextView)getView(paramT, MediaResources.IdRes2.edit_post_community_name_tv, paramT.mCommunityNameTv));
    paramT.mTitleEditText = ((EditText)getView(paramT, MediaResources.IdRes2.post_edit_edittext_title, paramT.mTitleEditText));
    paramT.mContentEditText = ((EditText)getView(paramT, MediaResources.IdRes2.post_edit_edittext_content, paramT.mContentEditText));
    paramT.mAnonymitCheckBox = ((CheckBox)getView(paramT, MediaResources.IdRes2.anonymit_cb, paramT.mAnonymitCheckBox));
    paramT.mAskHelpCheckBox = ((CheckBox)getView(paramT, MediaResources.IdRes2.ask_help_cb, paramT.mAskHelpCheckBox));
  }

  @Override
  protected void parseExtrasInternal(T paramT, Bundle paramBundle)
  {
    if (paramBundle == null)
      return;
    // Each missing key keeps the field's current value. That keeps mFromCommunity at true when
    // "activity_from" is absent.
    paramT.mCommunityId = paramBundle.getInt("community_id", paramT.mCommunityId);
    paramT.mCommunityName = paramBundle.getString("community_name", paramT.mCommunityName);
    // The bundle key here is "topic_content", while the URI path in parseExtras reads
    // "topic_name".
    paramT.mTopic = paramBundle.getString("topic_content", paramT.mTopic);
    paramT.mFromCommunity = paramBundle.getBoolean("activity_from", paramT.mFromCommunity);
    paramT.mFromSubject = paramBundle.getBoolean("from_subject", paramT.mFromSubject);
  }
}
