/*
 * Generates the glue for the past live list fragment: it resolves a shared refreshable list layout
 * by name and copies the room id argument into mRoomId.
 */
package me.garsavio.askdoc.DoctorService.live.fragment;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class PastLiveListFragment$$Processor<T extends me.garsavio.askdoc.DoctorService.live.fragment.PastLiveListFragment> extends V4FragmentProcessor<T> {

  @Override
  protected int layoutResource(T t, Context context) {
    return t.getResources().getIdentifier("fragment_refreshable_listview_demo", "layout", context.getPackageName());
  }

  @Override
  protected void parseExtrasInternal(T t, Bundle extras) {
    if (extras != null) {
      // The current mRoomId is the fallback when the key is absent, so a missing argument leaves
      // the field unchanged.
      t.mRoomId = extras.getString("ARG_LIVE_ROOM_ID", t.mRoomId);
    }
  }
}
