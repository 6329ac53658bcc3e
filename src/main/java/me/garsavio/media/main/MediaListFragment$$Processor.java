/*
 * Copies launch arguments into a MediaListFragment and supplies its layout: parseExtrasInternal
 * reads four keys from the extras bundle into the fragment's fields, and layoutResource returns
 * one fixed list layout whatever the context.
 */
package me.garsavio.media.main;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.media.MediaResources.LayoutRes2;

public class MediaListFragment$$Processor<T extends me.garsavio.media.main.MediaListFragment> extends V4FragmentProcessor<T> {

  @Override
  protected void parseExtrasInternal(T activity, Bundle extras) {
    if (extras == null) {
      return;
    } else {
      // Each getter falls back to the field's current value, so an absent key keeps the field's
      // initializer value.
      activity.mChannelId = extras.getString("h3", activity.mChannelId);
      activity.mChannelName = extras.getString("h4", activity.mChannelName);
      activity.mHasDivide = extras.getBoolean("has_divide", activity.mHasDivide);
      activity.isHot = extras.getBoolean("is_hot", activity.isHot);
    }
  }

  @Override
  protected int layoutResource(T fragment, Context context) {
    return LayoutRes2.fragment_data_list_model;
  }
}
