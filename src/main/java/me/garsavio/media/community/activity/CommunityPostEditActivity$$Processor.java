/*
 * Wires a CommunityPostEditActivity subclass to its layout. Clicks on the community-name container
 * call chooseCommunity, five views are bound into the activity's fields, and five bundle entries
 * fill its intent-argument fields.
 */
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
  protected int layoutResource(T owner, Context context)
  {
    return MediaResources.LayoutRes2.activity_community_edit_post;
  }

  @Override
  protected void bindViewsInternal(final T owner)
  {
    View view = getView(owner, MediaResources.IdRes2.edit_post_community_name_container, null);
    if (view != null)
    {
      view.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          owner.chooseCommunity(v);
        }
      });
    }
    // Each lookup passes the field's current value to getView and casts the result to that field's
    // widget type.
    owner.mCommunityNameTv = ((TextView)getView(owner, MediaResources.IdRes2.edit_post_community_name_tv, owner.mCommunityNameTv));
    owner.mTitleEditText = ((EditText)getView(owner, MediaResources.IdRes2.post_edit_edittext_title, owner.mTitleEditText));
    owner.mContentEditText = ((EditText)getView(owner, MediaResources.IdRes2.post_edit_edittext_content, owner.mContentEditText));
    owner.mAnonymitCheckBox = ((CheckBox)getView(owner, MediaResources.IdRes2.anonymit_cb, owner.mAnonymitCheckBox));
    owner.mAskHelpCheckBox = ((CheckBox)getView(owner, MediaResources.IdRes2.ask_help_cb, owner.mAskHelpCheckBox));
  }

  @Override
  protected void parseExtrasInternal(T owner, Bundle bundle)
  {
    // A null bundle leaves every argument field at its initial value.
    if (bundle == null)
      return;
    // Current values serve as defaults, so a missing activity_from keeps mFromCommunity at its
    // initializer value of true.
    owner.mCommunityId = bundle.getInt("community_id", owner.mCommunityId);
    owner.mCommunityName = bundle.getString("community_name", owner.mCommunityName);
    owner.mTopic = bundle.getString("topic_content", owner.mTopic);
    owner.mFromCommunity = bundle.getBoolean("activity_from", owner.mFromCommunity);
    owner.mFromSubject = bundle.getBoolean("from_subject", owner.mFromSubject);
  }
}
